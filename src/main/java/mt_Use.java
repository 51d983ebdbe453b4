/**
 * Motion type holding a TriggerObject plus run speed, no shooting and a radius of 100 by default;
 * valid for the EditorUse scenario.
 */
public class mt_Use extends ChromeMotionType
{
	public EnumMotionSpeeds cSpeed;
	public boolean bCanShoot;
	public float fRadius;
	public TriggerObject cObject;

	//--------------------------------------------
	//Constructor
	//--------------------------------------------
	public mt_Use()
	{
		cSpeed = new EnumMotionSpeeds(EnumMotionSpeeds._RUN);
		bCanShoot = false;
		fRadius = 100.0f;
		cObject = null;

		m_ValidScenarios.SetBit(EditorUse._ID);
	}
}
