/**
 * Flying actor that moves in a straight, randomly chosen direction once FlyAway has given it a
 * start position. FlyAway must come first, because OnPostUpdate moves that stored position and
 * cannot run while it is null. On creation the direction is picked with X and Z drawn from 0 to 6
 * with random signs and Y from 0.5 to 6, then normalized and used as the facing. Each post-update
 * adds direction × speed × elapsed time to the position; at 650 speed, 0.1 s moves 65 units, and
 * the first frame moves nothing. StopFly deactivates the bird and schedules its deletion.
 */
public class Bird extends Actor
{
	Vector vDirection = null;
	Vector vDirChange = new Vector( 0.0f, 0.0f, 0.0f );
	Vector vPosition = null;
	float  fMoveSpeed = 650.0f;
	String sFlyingSound = "Data/Sounds/dzungla/papuga_02.wav"; 

	Bird()
	{
		MeshName = "Data/Meshes/_Characters/FARC Big.3DA";
	}
  
	public void OnCreate()
	{
		super.OnCreate();
		GenerateDirectionVect();
		ClearFlag( 1 );
		ClearFlag( 32 );
		ClearFlag( 8 );
		ClearFlag( 8192 );
		ClearFlag( 4 );
		ClearFlag( 2 );
		
	}
	
	void GenerateDirectionVect()
	{
		float fMaxValue = 6.0f;
		float fGen = 0.0f;
		vDirection = new Vector();
		
		fGen = RandomFloat( fMaxValue );
		vDirection.fX = fGen;
		fGen = RandomFloat( 1.0f );
		if( fGen >= 0.5f )
		{
			vDirection.fX *= -1.0f;
		}
		
		fGen = RandomFloat( fMaxValue - 0.5f ) + 0.5f;
		vDirection.fY = fGen;
		
		fGen = RandomFloat( fMaxValue );
		vDirection.fZ = fGen;
		fGen = RandomFloat( 1.0f );
		if( fGen >= 0.5f )
		{
			vDirection.fZ *= -1.0f;
		}
		
		vDirection.Normalize();
		SetDir( vDirection );
		
		fGen = RandomFloat( fMaxValue );
		vDirChange.fX = fGen;
		fGen = RandomFloat( 1.0f );
		if( fGen >= 0.5f )
		{
			vDirChange.fX *= -1.0f;
		}
		
		fGen = RandomFloat( fMaxValue );
		vDirChange.fZ = fGen;
		fGen = RandomFloat( 1.0f );
		if( fGen >= 0.5f )
		{
			vDirChange.fZ *= -1.0f;
		}
		vDirChange.Normalize();
		
	}

	public void FlyAway( Vector vPos )
	{
		vPosition = vPos;
		ActivateOnModule();
		InitAnimSeq( "fly", 0, 10 );
		SetAnimFreq( "fly", 40.0f );
		PlayAnim( "", "fly", -1 );
	}
	Vector vMove = new Vector();
	float  fLastTime = 0;
	
	void OnPostUpdate()
	{
		vMove.Set( vDirection );
		float fTime = GetTime();
		if( fLastTime == 0 )
		{
			fLastTime = fTime;
		}
		float fTimeDelta =  fTime - fLastTime;
		fLastTime = fTime;
		vMove.Mul( fMoveSpeed * fTimeDelta );
		vPosition.Add( vMove );
		
		SetPosition( vPosition );
	}
	
	public void StopFly()
	{
		DeactivateOnModuleAlways();
		CallMethodIn( "delete", 0.0f );
	}
}
