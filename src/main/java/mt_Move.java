/**
 * Motion type with walk speed, shooting allowed, radius 100 and a pathfinding switch that
 * GetUsePathFinding returns directly; valid for EditorMove.
 */
public class mt_Move extends ChromeMotionType
{
	public EnumMotionSpeeds cSpeed;
	public boolean bCanShoot;
	public float fRadius;
	public boolean bPathFinding;

	public boolean GetUsePathFinding()
	{
		return bPathFinding;
	}

	//--------------------------------------------
	//Constructor
	//--------------------------------------------
	public mt_Move()
	{
		cSpeed = new EnumMotionSpeeds(EnumMotionSpeeds._WALK);
		bCanShoot = true;
		fRadius = 100.0f;
		bPathFinding = true;

		m_ValidScenarios.SetBit(EditorMove._ID);
	}
}
