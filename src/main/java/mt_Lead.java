/**
 * mt_Move variant with a target object, a maximum distance of 700 and look-at settings;
 * ClearAllBits drops the EditorMove bit the parent constructor set, leaving only EditorLead.
 */
public class mt_Lead extends mt_Move
{
	public ControlObject cObject;
	public float fMaxDistance;
	public boolean bLookAtObjectWhileWaiting;
	public Action[] aOnLookAtObject;

	//--------------------------------------------
	//Constructor
	//--------------------------------------------
	public mt_Lead()
	{
		cObject = null;
		fMaxDistance = 700.0f;
		bLookAtObjectWhileWaiting = true;
		aOnLookAtObject = null;

		m_ValidScenarios.ClearAllBits();
		m_ValidScenarios.SetBit(EditorLead._ID);
	}
}
