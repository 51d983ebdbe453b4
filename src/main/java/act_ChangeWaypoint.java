//###############################################################################
public class act_ChangeWaypoint extends Action
{
  public iact_ChangeWaypoint cTarget;
  public iact_ChangeWaypoint[] aTargets;
  public Waypoint        cNewWaypoint;
  public boolean         bStopCurrActivity;
//-------------------------------------------------------------------------------
public act_ChangeWaypoint()
{
  sEditorComment = "Action of changing objects next waypoint";
  cTarget          = null;
  aTargets		   = null;
  cNewWaypoint        = null;
  // By default the targets' current activity is stopped.
  bStopCurrActivity   = true;
}
//-------------------------------------------------------------------------------
public void  InvokeAction()
{
	// This stays false when cTarget is null and aTargets is null or holds only nulls; only then is
	// the default target used, and only if it is an AIController, through its mesh.
	boolean bAnyTargets = false;
	
	// The single target and the array are both used when both are set.
	if (cTarget != null)
	{
	  cTarget.ChangeWaypoint(cNewWaypoint, bStopCurrActivity);
		bAnyTargets = true;
	}
	
	if (aTargets != null) 
	{
		for (int i = 0; i < aTargets.length; i++)
		{
			if (aTargets[i] != null)
			{
				aTargets[i].ChangeWaypoint(cNewWaypoint, bStopCurrActivity);
				bAnyTargets = true;
			}
		}
	}
	
	// If there are no specific targets, then just use m_cDefaultTarget.
	if (!bAnyTargets && (m_cDefaultTarget != null))
		if (m_cDefaultTarget instanceof AIController)
		  ((AIController)m_cDefaultTarget).GetMesh().ChangeWaypoint(cNewWaypoint, bStopCurrActivity);
}
//-------------------------------------------------------------------------------
} // end of act_ChangeWaypoint
//###############################################################################
