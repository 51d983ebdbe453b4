/**
 * A scenario generator that omits GotoHideoutShoot and GotoHideout, setting all bits only when a
 * nearby hideout and a destination position exist, the controller is not already behind one, and
 * morale is low, a ricochet was heard recently, or the enemy is hittable from the hideout.
 */
public class HideoutsCheck extends Generator
{
	HideoutsCheck(AIController controller)
	{
		super(controller);
		m_GenScenarios.SetAllBits();
		m_GenScenarios.ClearBit(GotoHideoutShoot._ID);
		m_GenScenarios.ClearBit(GotoHideout._ID);
	}
	
	void UpdateScenarios()
	{
		super.UpdateScenarios();
		boolean bGotoHideout = m_Controller.HideoutsNear() != null && m_Controller.GetDestHideoutPos() != null && !m_Controller.IsBehindHideout();
		boolean bMoraleLow = m_Controller.IsMoraleLow();
		// Counts as recent while the time since the last ricochet is still under
		// _TIME_AFTER_RICOCHET_TO_GO_TO_HIDEOUT, and only when the active enemy is not really
		// visible.
		boolean bAfterRicochet = (!AIController.TimePassed(m_Controller.m_fLastHeardRicochetTime, AIControllerHuman._TIME_AFTER_RICOCHET_TO_GO_TO_HIDEOUT, m_Controller.GetTime())) && !m_Controller.ActiveEnemyReallyVisible();
		boolean bHideoutFoundForFight = m_Controller.ActiveEnemyReallyVisible() && m_Controller.CanHitActiveEnemyFromHideout();
		if (bGotoHideout && (bMoraleLow || bAfterRicochet || bHideoutFoundForFight))
			m_CurrScenarios.SetAllBits();
		else
			m_CurrScenarios.Set(m_GenScenarios);
	}
}
