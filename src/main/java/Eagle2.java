/**
 * A destroyable eagle prop that loops its fly animation until it dies, then drops straight down to
 * the terrain while spinning and deletes itself. Die marks it dead, schedules DelayedBlow for the
 * effect and sound, and switches to FallingDown. FallingDown lowers the eagle each frame by the
 * time elapsed times fFallingSpeed, then hands over to OnGround once it reaches the terrain
 * height. The outer fields hold the fall target and the frame timing that these states share.
 */
public class Eagle2 extends Destroyable
{
	Vector				vHitPos = null;
	Vector				vDestPos = null;
	/**
	 * Distance dropped per unit of GetTime(); a frame lasting 0.01 moves the eagle 60 units down.
	 */
	float				fFallingSpeed = 6000.0f;
	float				fRotateSpeed = 40.0f;
	float				fPrevTime = 0.0f;
	float				fActualTime = 0.0f;
	String				sAnimName = "fly";

	Eagle2()
	{
		MeshName			= "Data/Meshes/animals/orzel2.3da";
		fHealth				= 10.0f;
		fBlastRange			= 100.0f;
		fBlastDamage		= 1.0f;

		fDelayTime			= 0.0f;
		sBlowFX				= "FXWoodAmmo";
		sBlowSound			= "Data/Sounds/desert_birds/Canyonbird_hit.wav";
	}

	public void OnCreate()
	{
		super.OnCreate();
		ClearFlag(32);
		ClearFlag(4);
		InitAnimSeq(sAnimName,0,750);
		PlayAnim(sAnimName,0);
	}

	public void OnTakeDamage(float fDamage, float fPhSimDamage, GameObject Assassin, Vector vHitLocation, Vector vSpeed, int nMeshElementorBoneID, int nDamageType)
	{
		super.OnTakeDamage(fDamage,fPhSimDamage,Assassin,vHitLocation,vSpeed,nMeshElementorBoneID,nDamageType);
	}

	public void SpawnFX()
	{
		if(sBlowFX!=null)
		{
				ExecuteFX(sBlowFX,GetPosition(),Vector.Up);
				ExecuteFXTrace(sBlowFX,GetPosition(),Vector.Up);
				ExecuteParticleSystem(sBlowFX,GetPosition(),Vector.Up);
		}
		if(sBlowSound!=null)
					PlaySound(sBlowSound);
	}

	void DelayedBlow()
	{
		SpawnFX();
	}

	public void Die()
	{
		bDead=true;
		// The blow effect and sound wait RandomFloat(fDelayTime) through DelayedBlow, while the
		// fall starts at once.
		CallMethodIn("DelayedBlow",RandomFloat(fDelayTime));
		SetState("FallingDown");
	}

	public class FallingDown extends State
	{
		 float fDelay = 0.0f;
		 float fMove = 0.0f;
		 float fDegree = 0.0f;

		 public void OnEnter()
		{
			 StopAnim("");
			 vHitPos = GetPosition();
			 // A new Vector is built from the components, so setting its fY below leaves vHitPos
			 // untouched.
			 vDestPos = new Vector(vHitPos.fX,vHitPos.fY,vHitPos.fZ);
			 vDestPos.fY = TerrainHeight(vDestPos.fX,vDestPos.fZ);
			 // Seeds the timer so the first OnFrame measures from state entry, not from a stale
			 // value.
			 fActualTime = GetTime();
		}

		 public void OnFrame()
		 {
			 fDelay = 0.0f;
			 fMove = 0.0f;
			 fPrevTime = fActualTime;
			 fActualTime = GetTime();
			 fDelay = fActualTime-fPrevTime;
			 fMove = fDelay*fFallingSpeed;
			 SetPosition(new Vector(GetPosition().fX,GetPosition().fY-fMove,GetPosition().fZ));
			 // Overshooting the terrain is clamped to the exact target before the state changes.
			 if (GetPosition().fY <= vDestPos.fY)
			 {
				 SetPosition(vDestPos);
				 SetState("OnGround");
			 }
			 // Spin also scales with frame time: 0.01 elapsed times 40 gives 0.4 of rotation
			 // around each of the two axes.
			 fDegree = fDelay*fRotateSpeed;
			 RotateLocal(new Vector(0,1,0),-fDegree);
			 RotateLocal(new Vector(0,0,1),-fDegree);
		 }
	}

	public class OnGround extends State
	{
		public void OnEnter()
		{
			DeactivateOnModuleAlways();
			CallMethodIn("delete",0);
		}
	}
}
