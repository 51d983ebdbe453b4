/**
 * A proximity mine that polls for pawns (or only players) within its sensor radius. When one is
 * found it runs its trigger actions, plays an arming sound and its open animation, and schedules
 * Die to explode after fTimeToExplode. If Die is reached without a detection, for example through
 * damage, it still runs the trigger actions once and stops polling. bTriggered is saved so a
 * loaded mine shows the matching animation.
 */
public class Mine extends Destroyable
{
	String sArmingSound = "bombbeep.wav";
	float fCheckInterval = 0.1f;
	public float fSensorRadius = 300;
	public boolean bDetectAI = true;
	public float fTimeToExplode = 2.0f;
	public Action aOnTriggered[];

	Mine()
	{
		fHealth = 10;
		bDeleteAfterDestroy = true;
		fBlastRange = 350;
		fBlastDamage = 1000;
		fBlowUpShakeStrength = 300;
		fBlowUpShakeDistMin = 50;
		fBlowUpShakeDistMax = 800;
		fMinSoundRange = 800;
		fMaxSoundRange = 2500;
		sBlowFX = "FXBlowGrenade";
		sBlowSound = "Data/Sounds/_explosions/mineExplosion";
		fDelayTime = 0.1f;
	}

	public void OnCreate()
	{
		super.OnCreate();

		// Checked after super.OnCreate, so a negative health is replaced with 100.
		if (fHealth < 0) fHealth = 100;

		SetAnimMorphTime( 0 );
		ClearFlag( 4 );
		ClearFlag( 2 );
		
		PlayAnim( "", "closed", 1 );

		// The randomised first delay keeps mines created together from all polling on the same
		// frame.
		CallMethodEvery( "Check", fCheckInterval, RandomFloat( fCheckInterval ) );
	}

	//! Called periodically; triggers the mine when something is within the sensor radius.
public void Check()
	{
		Vector vPos = GetPositionVectorVolatile();
		//
		GameObject[]	tObjects	= null;
		// With AI detection off, only Player objects trigger the mine; otherwise any Pawn does.
		if (!bDetectAI)
		{
			tObjects = GetObjectsInRadiusFromClass( vPos, fSensorRadius, "Player" );
		}
		else
		{
			tObjects = GetObjectsInRadiusFromClass( vPos, fSensorRadius, "Pawn" );
		}
		if (tObjects == null || tObjects.length == 0) return;
		//
		InvokeActionChain( aOnTriggered );
		AttachOneShotSound(sArmingSound);
		// Polling stops so detection triggers the mine only once.
		DisableCallMethod( "Check" );
		//
		bTriggered = true;
		
		PlayAnim( "", "open", 1 );
		
		// With the default 2.0 s, the explosion comes two seconds after detection.
		CallMethodIn( "Die", fTimeToExplode );
	}

	//
	boolean	bTriggered = false;

	public void Die()
	{
		super.Die();

		// The flag keeps the trigger actions from running twice when Die follows a detection in
		// Check.
		if (!bTriggered)
		{
			InvokeActionChain( aOnTriggered );
			DisableCallMethod( "Check" );

			bTriggered = true;
		}
	}
	
	//==========================================
	//	Save Game stuff.
	//==========================================
	public void SGLoadChunk( FileChunk cParentFC )
	{
		FileChunk.Log( "[Mine.SGLoadChunk]\n" );

		FileChunk cFC = GameObject.LoadChunk( cParentFC );
		if (cFC.GetID() != 1159)
		{
			cFC.delete();
			return;
		}

		// bTriggered is read before the base data because SGSaveChunk writes it first; the
		// animation is then set to match the saved state.
		bTriggered = cFC.LoadBool();
		if( bTriggered )
			PlayAnim( "", "opened", 1 );
		else
			PlayAnim( "", "closed", 1 );
		
		super.SGLoadChunk( cFC );


		cFC.delete();
	}

	public void SGSaveChunk( FileChunk cFCParent )
	{
		FileChunk.Log( "[Mine.SGSaveChunk]\n" );

		FileChunk cFC = NewChunk( 1159, cFCParent );
		
		cFC.SaveBool( bTriggered );

		super.SGSaveChunk( cFC );
		cFC.delete();
	}

	public void SGUpdate()
	{
		FileChunk.Log( "[Mine.SGUpdate]\n" );
		super.SGUpdate();
	}	
}
