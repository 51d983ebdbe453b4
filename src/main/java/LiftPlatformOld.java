/**
 * A platform that starts moving once the player has stood on it long enough. Init sets the first
 * direction, enters the "Stoped" state and starts a half-second CheckPlayer poll. CheckPlayer
 * stamps the moment the player steps on. After fPlatformStartTime of continuous standing it calls
 * SetStateMoving, then not again until the player steps off and back on.
 */
public class LiftPlatformOld extends LiftPlatformBase
{

	public float		fFirstMoveDirection		= 1.0f;	// 1 or -1
	
	void OnCreate() {
		super.OnCreate();
		ClearFlag(4);
		ClearFlag(2);
		SetFlag(2048);
		sMovingSound = sStartSound = sStopSound = "Data/Sounds/WallDoor_Open"; 
	}
		
	void Init() 
	{
		super.Init();
		fMovingDirection = fFirstMoveDirection;
		SetState("Stoped");
		CallMethodEvery("CheckPlayer", 0.5f);
	}
	
	String GetTip()
	{
		return "Move";
	}
	
	public boolean IsActive(ControlObject Activator)
	{
		return false;
	}
	
	void Stoped() {
		bActive = true;
		if (nSoundId != -1 )
			DetachSound(nSoundId);
	
		CallMethodEveryMinMax("CheckPlayer", 0.5f, 1000.0f);
	}
	
	boolean bPlayerAbove	= false;
	float fPlayerAboveEnterTime	= 0.0f;
	boolean bPlayerRuning	= false;
	
	void CheckPlayer()
	{
		if (IsPlayerAbove())
		{
			if (bPlayerRuning)
				return;
			
			if (bPlayerAbove)
			{
				float fAboveInterval = GetTime() - fPlayerAboveEnterTime;
				if (fAboveInterval >= fPlatformStartTime)
				{
					SetStateMoving(GetTime());
					bPlayerRuning = true;
				}
			}
			else 
			{			
				fPlayerAboveEnterTime = GetTime();
				bPlayerAbove = true;
			}	
		}
		else 
		{
			bPlayerAbove = false;
			if (bPlayerRuning)
			{
				bPlayerRuning = false;
			}
		}
	}
}
