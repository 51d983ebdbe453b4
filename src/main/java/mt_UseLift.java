/**
 * Motion type holding a LiftPlatformButton, a call-lift flag, walk speed and a radius of 70 by
 * default; valid for EditorUseLift.
 */
public class mt_UseLift extends ChromeMotionType
{
	public LiftPlatformButton cButton;
	public boolean bCanCallLift;
	public EnumMotionSpeeds cSpeed;
	public float fRadius;

	//--------------------------------------------
	//Constructor
	//--------------------------------------------
	public mt_UseLift()
	{
		cButton = null;
		bCanCallLift = true;
		cSpeed = new EnumMotionSpeeds(EnumMotionSpeeds._WALK);
		fRadius = 70.0f;

		m_ValidScenarios.SetBit(EditorUseLift._ID);
	}
}
