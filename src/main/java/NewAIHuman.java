/**
 * Drives a humanoid AI body: it sets the body's mesh, sounds, per-speed motion tables and
 * controller class, then prepares animations, hand and eyelid element IDs, and caches local hand
 * and head-top positions for every speed and aiming pose through StartGym. Motion commands edit
 * m_Motion and call UpdateMotion, which normalizes the state, picks a moving or still animation
 * and schedules StepDone sounds. Tracking turns a target direction into head and torso twist
 * angles, which UpdateBodyDeformations applies to bones 0, 1, 2, 4 and 5. GetFireDir scatters
 * shots by target distance, difficulty level and the main player's stance held in m_fPlayerState.
 * Damage, hit reactions, death, respawn and the save chunk 1301 cover the rest of the lifecycle;
 * SGSaveChunk and SGLoadChunk must keep the same field order.
 */
public class NewAIHuman extends NewAI
	implements
		ipar_SightRange,
		ipar_SightAngle
{

	/**
	 * The root and torso names are handed to the animation helper in OnCreate; the hand names are
	 * turned into element IDs there.
	 */
	protected String m_sRootElementName			= "";
	protected String m_sTorsoElementName		= "Spine";
	protected String m_sRightHandName			= "Right_hand";
	protected String m_sLeftHandName			= "Left_hand";
	/**
	 * -1 means the element was not found; StartGym, PlaceWeapons and GetFireOrigin each fall back
	 * when the right hand is -1.
	 */
	protected int m_nLeftHandID = -1;
	protected int m_nRightHandID = -1;

	/**
	 * Indexed by motion speed 0..5 and compared in TwistBody against angles in degrees. At speeds
	 * 1 and 2 the head limit is 0, so any horizontal look turn goes to the torso.
	 */
	public float[] m_aMaxHeadTurnAngleH			= { 45, 0, 0, 30, 45, 45 };
	public float[] m_aMaxTorsoTurnAngleH		= { 45, 25, 15, 30, 45, 45 };
	/**
	 * Vertical limits in degrees, the same for every speed.
	 */
	public float m_fMaxHeadTurnAngleV			= 25;
	public float m_fMaxTorsoTurnAngleV			= 90;
	/**
	 * Used as the ellipsoid radius in OnPostCreate and again after death in Die.
	 */
	public float fEllipsoidRadius				= 45;
	public float fSightRange					= 4000;
	/**
	 * ChangeSightRange multiplies the sight range by these when the main player ducks or crawls.
	 */
	public float fDuckPercentageSight			= 0.8f;
	public float fCrawlPercentageSight			= 0.5f;
	public float fSightRangeRecognitionMult		= 0.25f;
	public float fSightAngle					= 180;
	public float fMaxEnemyRecognitionTime		= 0;
	public float fMaxEnemyRecognitionTimeAlarmed= 0;
	public float fMaxFireDeviation				= 0.1f;
	/**
	 * 0 means OnCreate gives sound group 3 a noise range of 1000 instead.
	 */
	public float fEnemySpottedNoiseRange		= 0;
	/**
	 * Respawn picks one of these five skins at random.
	 */
	public String sRandomSkin1					= "01_A HA";
	public String sRandomSkin2					= "09_DC HI";
	public String sRandomSkin3					= "03_C HC";
	public String sRandomSkin4					= "07_AB HG";
	public String sRandomSkin5					= "05_CBD HE";
	public float fOverallAIAccMult				= 1;
	public int fGrenadeChanceWhenEnemyVisible		= 50;
	public int fGrenadeChanceWhenEnemyNotVisible	= 90;
	/**
	 * When true, UpdateAllTrackings plays animation slot 91 at random intervals between
	 * m_fMinTimeBtwEyeBlinks and m_fMaxTimeBtwEyeBlinks.
	 */
	public boolean bEyesBlink					= false;



public int m_nShotsFired = 0;


	float m_fMinTimeBtwEyeBlinks	= 0.5f;
	float m_fMaxTimeBtwEyeBlinks	= 5;
	/**
	 * Set from GetTime() plus a random interval after each blink, and rescheduled in SGUpdate
	 * after a load.
	 */
	float m_fNextBlinkTime			= 0;
	int m_nEyelidsID				= -1;

	/**
	 * MakeDamage lets a pain scream through only when this interval has passed since
	 * m_fLastPainScreamTime; the start value of -100 puts the last scream far in the past.
	 */
	float m_fPainScreamInterval		= 5;
	float m_fLastPainScreamTime		= -100;

	/**
	 * UpdateMorphTime uses the long time while unalarmed and standing still, the normal time
	 * otherwise.
	 */
	float m_fNormalMorphTime		= 0.2f;
	float m_fLongMorphTime			= 0.7f;
	

	float fAIMinStepSoundDist = 50.0f;
	public float fAIMaxStepSoundDist = 500.0f;
	/**
	 * Squared in OnCreate so StepDone can compare against GetDistance2To without a square root; a
	 * later change to fAIMaxStepSoundDist has no effect until OnCreate runs again.
	 */
	float fAIMaxStepSoundDist2 = 0.f;
	/**
	 * Call-method handle for StepDone, filled in by RegisterCallMethod in OnCreate.
	 */
	int METHOD_StepDone = 0;

	NewAIHuman()
	{
		super();
		MeshName			= "Data/Meshes/ai/LSoldier.3da";
		ActiveElement		= "Bip01 Spine1";
		sDefaultSoundsPaths = "Data/Sounds/_ai";

		// Nine slots indexed by sound event; slots 3 to 6 and 8 share the same "stranger"
		// settings, and OnCreate later overrides the noise range of slot 3.
		SoundsGroup [] aSI = new SoundsGroup[9];
		aSI[0] = new SoundsGroup("shot", 0.f);
		aSI[1] = new SoundsGroup("shot", 3000.f);
		aSI[2] = new SoundsGroup("dead", 3000.f);
		aSI[3] = new SoundsGroup("stranger", 1000.f, 10.f,10.f);
		aSI[4] = new SoundsGroup("stranger", 1000.f, 10.f,10.f);
		aSI[5] = new SoundsGroup("stranger", 1000.f, 10.f,10.f);
		aSI[6] = new SoundsGroup("stranger", 1000.f, 10.f,10.f);
		aSI[8] = new SoundsGroup("stranger", 1000.f, 10.f,10.f);
		m_aSoundsGroups = aSI;
		m_sControllerClassName = AIControllerHuman.class.getName();

		// Speed-indexed tables 0..5, the same six speeds that StartGym poses.
		m_aMotionVelocity				= new float[] {0, 70, 70, 100, 165, 500};
		m_aMotionVelocityStrafeMultiplier= new float[] {0, 0,  0.6f,  0.6f,    0.8f,    0.8f};
		m_aMotionAngularVelocity		= new float[]{0, 0, 60, 150, 280, 500};

		// Cosine of 130 degrees, about -0.643, kept as a cosine so it can be compared with a dot
		// product instead of an angle.
		m_fMinAngleToTurnWhileMovingCos	= (float)Math.cos( (float)( 130.0 / 180.0 * Math.PI ) );

		bUsePhysicsToDeathFall			= true;
		bHitReactionAllowed				= true;
		m_bHitReactionDisabled			= false;
		bCanUseRadioCommunication		= true;
	}

	public void OnCreate()
	{
		super.OnCreate();

		// Registering gives an int handle that CallMethodEvery and DisableCallMethod use to start
		// and stop the repeating step sound.
		METHOD_StepDone = RegisterCallMethod("StepDone");
		m_Anims = new AIAnimationsHuman(0);
		// Must exist before OnPostCreate runs StartGym, which reads m_Anims.m_aAnims.
		m_Anims.Initialize( this, sAnimSeqFile, m_sRootElementName, m_sTorsoElementName );

		m_Motion.SetSpeed((byte)4);
		// The whole-object morph time is set first, then each element's own.
		SetAnimMorphTime(0.2f);
		for(int elem=0; elem<GetElementsNumber(); elem++)
			SetAnimMorphTime(elem, 0.2f, true);

		// Code elsewhere treats -1 here as an absent element.
		m_nLeftHandID = GetElementID(m_sLeftHandName);
		m_nRightHandID = GetElementID(m_sRightHandName);
		m_nEyelidsID = GetElementID("Eyelids");
		bForceWholeObjectCollision = true;

		// Moves one side of the collision boxes of the mesh elements tied to bones 1 and 2 by 10
		// units.
		MoveElementBoxSide(GetMeshElemFromBoneID((byte)1), 0, -10);
		MoveElementBoxSide(GetMeshElemFromBoneID((byte)2), 0, -10);

        	ImplantTermovision.AddToSystem(this);

		fAIMaxStepSoundDist2 = fAIMaxStepSoundDist * fAIMaxStepSoundDist;

		// Slot 3 of the sound groups takes fEnemySpottedNoiseRange, or 1000 when that field is
		// left at 0.
		if(m_aSoundsGroups!=null && m_aSoundsGroups[3]!=null){
			if(fEnemySpottedNoiseRange==0.0f)
				m_aSoundsGroups[3].fNoiseRange = 1000.0f;
			else
				m_aSoundsGroups[3].fNoiseRange = fEnemySpottedNoiseRange;
		}
	}

	public void OnPostCreate()
	{
		// StartGym must run first: both ellipsoid calls read the cached head top at [0][4], the
		// not-aiming pose at speed 4, using its height and half of it.
		StartGym();

		SetEllipsoid( fEllipsoidRadius, m_aTopmostLocalPos[0][4].fY , m_aTopmostLocalPos[0][4].fY/2);
		SetEllipsoidNoExtents(10, m_aTopmostLocalPos[0][4].fY , m_aTopmostLocalPos[0][4].fY/2);

		super.OnPostCreate();

		// Schedules UpdateMotion with zero delay so the first animation is picked.
		CallMethodIn(METHOD_CallUpdateMotion, 0);
	}

	boolean m_bHelmet = true;
	int m_nHeadElement = -1;
	boolean m_bAllBody = true;
	public void InitParamsFromMesh()
	{
		// Cleared first and set true only for the last two recognized meshes.
		m_bAllBody = false;
		// Meshes are matched by file-name suffix, ignoring case. An fHealth of -1 means no preset
		// value, so a preset health is always kept.
		final String meshNames = MeshName.toLowerCase();
		if( meshNames.endsWith( "hsoldier.3da" ) )
		{
			if( fHealth == -1.0f )
			{
				fHealth = RandomFloat(200.0f, 250.0f);
			}
			int helmet = GetElementID("HSHelm");
			// Head damage is doubled only when the helmet element exists and is visible; otherwise
			// m_bHelmet turns false and the bare head element is looked up below for
			// GetHitMaterial.
			if(helmet>=0 && !IsElementHidden(helmet))
				aDamageMultipliers[1] = 2.0f;
			else
				m_bHelmet = false;
		}
		else
		   if ( meshNames.endsWith( "lsoldier.3da" )
		          || meshNames.endsWith( "lsoldiermask.3da" ) )
		   {
			if( fHealth == -1.0f )
			{
				fHealth = RandomFloat(100.0f, 130.0f);
			}
			int helmet = GetElementID("Helm");
			if(helmet>=0 && !IsElementHidden(helmet))
				aDamageMultipliers[1] = 2.0f;
			else
				m_bHelmet = false;
		}
		else
		   if ( meshNames.endsWith( "shybkow.3da" ) )
		   {
			if( fHealth == -1.0f )
			{
				fHealth = RandomFloat(100.0f, 130.0f);
			}
			aDamageMultipliers[1] = 2.0f;
			m_bAllBody = true;
		}
		else
			if ( meshNames.endsWith( "blueshift.3da" ) )
			{
				if( fHealth == -1.0f )
				{
					fHealth = RandomFloat(100.0f, 130.0f);
				}
				aDamageMultipliers[1] = 2.0f;
				m_bAllBody = true;
			}
		else
		{
			if( fHealth == -1.0f )
			   fHealth = fDefaultAIHealth;
		}

		if(!m_bHelmet){
			m_nHeadElement = GetElementID("Bip01 Head");
		}

	}

	public int GetHitMaterial(int iMaterialType, int iObstacleElem)
	{
		// Returns 7 for the bare head of a helmetless body or for any part of an all-body mesh,
		// and 8 otherwise; iMaterialType is not used.
		if(!m_bHelmet && iObstacleElem == m_nHeadElement)
			return 7;
		if(m_bAllBody)
			return 7;
		 
		return 8;
	}


	/**
	 * Indexed [aiming 0 or 1][speed]; each inner array has 7 slots, but StartGym fills only speeds
	 * 0..5.
	 */
	protected Vector[][] m_aBarrelLocalPos = null;
	protected Vector[][] m_aTopmostLocalPos = null;

	// Poses the body at the last frame of every speed/aiming state and caches
	// the right hand and head-top positions in local space.
	void StartGym()
	{
		// ActiveWeapon is swapped for cAIWeapon while the poses are sampled and put back at the
		// end.
		Weapon cWeapon = ActiveWeapon;
		ActiveWeapon = cAIWeapon;

		if( m_aBarrelLocalPos == null )
		{
			m_aBarrelLocalPos = new Vector[2][];
			m_aBarrelLocalPos[0] = new Vector[7];
			m_aBarrelLocalPos[1] = new Vector[7];
		}
		if( m_aTopmostLocalPos == null )
		{
			m_aTopmostLocalPos = new Vector[2][];
			m_aTopmostLocalPos[0] = new Vector[7];
			m_aTopmostLocalPos[1] = new Vector[7];
		}
		// The motion speed and aiming flag are saved so the sampling loop leaves m_Motion as it
		// found it.
		byte nOldSpeed = m_Motion.GetSpeed();
		boolean bOldAiming = m_Motion.bAiming;
		int nAnimID = -1;
		int nTopmostID = GetElementID("Head");

		Vector vMin = new Vector();
		Vector vMax = new Vector();

		for ( byte iSpeed = 0; iSpeed <= 5; iSpeed++)
		{
			m_Motion.SetSpeed( iSpeed );
			for ( int nAiming = 0; nAiming <= 1; nAiming++)
			{
				m_Motion.bAiming = ( nAiming != 0 );
				m_Anims.SetupAnimations( m_Motion );
				// Each pose is sampled at the last frame of the first animation slot chosen for
				// that speed and aiming state.
				nAnimID = m_Anims.m_aAnims[ 0 ];
				float fFrame = GetLastFrame(nAnimID);
				SetFrame( nAnimID, fFrame, -1);

				if( m_nRightHandID == -1 )
				{
					// With no right hand, a point 100 units up the local Y axis stands in as the
					// barrel position.
					m_aBarrelLocalPos[ nAiming ][ iSpeed ] = new Vector(0, 100, 0);
				}
				else
				{
					m_aBarrelLocalPos[ nAiming ][ iSpeed ] = PointWorldToLocal( GetElementPos( m_nRightHandID ) );
				}

				// The head top is the centre of the head's world box raised by 30% of its height:
				// a box from Y 160 to 180 gives centre 170 plus 6, so 176, then converted to local
				// space so it moves with the actor.
				GetElementExtentsInWorld(vMin,vMax,nTopmostID);
				m_aTopmostLocalPos[ nAiming ][ iSpeed ] = new Vector(vMax);
				m_aTopmostLocalPos[ nAiming ][ iSpeed ].Add(vMin);
				m_aTopmostLocalPos[ nAiming ][ iSpeed ].Mul(0.5f);
				m_aTopmostLocalPos[ nAiming ][ iSpeed ].fY += (vMax.fY - vMin.fY) * 0.3f;
				m_aTopmostLocalPos[ nAiming ][ iSpeed ] = PointWorldToLocal( m_aTopmostLocalPos[ nAiming ][ iSpeed ] );
			}
		}
		m_Motion.SetSpeed( nOldSpeed );
		m_Motion.bAiming = bOldAiming;

		ActiveWeapon = cWeapon;
	}

	public Vector GetBarrelPos(byte iSpeed, boolean bAiming)
	{
		// iSpeed must be 0..5; the array is filled only for those speeds.
		return PointLocalToWorld(m_aBarrelLocalPos[bAiming ? 1 : 0][iSpeed]);
	}

	public float GetBarrelHeightOverGround(byte iSpeed, boolean bAiming)
	{
		// The local Y of the cached hand point, measured from the actor's origin.
		return m_aBarrelLocalPos[bAiming ? 1 : 0][iSpeed].fY;
	}

	public Vector GetTopmostPoint(byte iSpeed, boolean bAiming)
	{
		return PointLocalToWorld(m_aTopmostLocalPos[bAiming ? 1 : 0][iSpeed]);
	}

	private Vector m_vFXBarrelPos = new Vector();
	/**
	 * Fires a barrel effect offset along local Y by minus the barrel Z, by the barrel Y less 10
	 * for pistols, or by zero with no barrel position. A beam weapon also gets a beam along the
	 * last fire direction, or its default direction when that vector has zero length.
	 */
	void ExecuteFXBarrel( String sFXName )
	{
		if(ActiveWeapon!=null) {
			if(ActiveWeapon.vBarrelElementPos == null) {
				m_vFXBarrelPos.Set(Vector.Zero);
			}
			else
				m_vFXBarrelPos.Set( 0, -ActiveWeapon.vBarrelElementPos.fZ, 0 );

			if( ( ActiveWeapon instanceof WeaponPistol || ActiveWeapon instanceof WeaponPistolHeavy ) && ActiveWeapon.vBarrelElementPos != null )
			{
				m_vFXBarrelPos.Set( 0,  ActiveWeapon.vBarrelElementPos.fY - 10, 0 );
			}
			ExecuteFX( ActiveWeapon, "Barrel", sFXName, m_vFXBarrelPos);
			if(ActiveWeapon.m_bShowFXBeam)
			{
				if(GetLastFireDir().Len2()>0)
					ActiveWeapon.ExecuteFX(ActiveWeapon, "WeaponBeam", ActiveWeapon.vBarrelElementPos, ActiveWeapon.VectorWorldToLocal(GetLastFireDir()));
				else
					ActiveWeapon.ExecuteFX(ActiveWeapon, "WeaponBeam", ActiveWeapon.vBarrelElementPos);
			}
		}
	}

	void PlaceWeapons()
	{
		super.PlaceWeapons();
		if(m_nRightHandID==-1)
			return;
		if (ActiveWeapon==null)
			return;
		// The weapon is lined up with the hand's up, forward and position first; attaching while
		// keeping world position then binds it in that pose.
		ActiveWeapon.FromUpForwardPos(GetElementUpVector(m_nRightHandID), GetElementForwardVector(m_nRightHandID), GetElementPos(m_nRightHandID));
		AttachChildAndKeepWorldPos(ActiveWeapon, m_nRightHandID);
	}
	
	public Vector GetLookFromPoint()
	{
		// Bone 5 is the bone that UpdateBodyDeformations turns by the head twist.
		return GetBoneJointPos((byte)5);
	}

	public Vector GetLookDir()
	{
		return GetBonePerpVector((byte)5);
	}

	boolean m_bShootingDuringMovie = false;
	/**
	 * Fires one shot in single mode when bit 1 of nAIFireModes is set, topping ammo up to 1 so the
	 * shot has a round. While m_bShootingDuringMovie is set, GetFireDir fires along the weapon's
	 * forward vector, until MessageWeapon gets a state with bit 1 and clears it.
	 */
	public void MovieShoot()
	{
		if(ActiveWeapon==null)
		{
			LogR("[NewAIHuman.MovieShoot]@" + GetName() + ": ActiveWeapon == null!!!");
			return;
		}


		if( (ActiveWeapon.nAIFireModes & 1) != 0 )
		{
			if( ActiveWeapon.nAmmo < 1 )
			{
				ActiveWeapon.nAmmo = 1;
			}

			ActiveWeapon.StartFire( (byte)1 );
			m_bShootingDuringMovie = true;
		}
		else
		{
			LogR("[NewAIHuman.MovieShoot]@" + GetName() + ": Weapon doesn't have single fire mode!!!");
		}
	}
	void MessageWeapon( int nState )
	{
		super.MessageWeapon( nState );
		if( (nState & 1) != 0 )
			m_bShootingDuringMovie = false;
	}
	
	public Vector GetFireOrigin()
	{
		if(m_nRightHandID==-1)
			return super.GetFireOrigin();
		// Shots start from the right hand when it exists.
		return GetElementPos(m_nRightHandID);
	}

	private Vector m_vDev = new Vector();
	private Vector m_vLastFireDir = new Vector();

	public Vector GetFireDir()
	{
		Vector vDir;
		ChromeActor cEnemy = m_Controller.GetActiveEnemy();
		// The base direction is used with no active enemy outside a movie shot, or with no weapon.
		if( (cEnemy == null && !m_bShootingDuringMovie) || ActiveWeapon == null )
			vDir = super.GetFireDir();
		else
		{
			if( m_bShootingDuringMovie )
			{
				vDir = ActiveWeapon.GetForwardVector();
			}
			else
			{


			// Aims at the enemy's look point, taken relative to the fire origin, so vDir holds the
			// full offset before it is normalized.
			vDir = cEnemy.GetPointToLookAt(0);

			vDir.Sub( GetFireOrigin() );

			// Close targets reduce fAccMod, and so both the spread angle and the spread size.
			float fAccMod = GetDistAccMod( vDir );

			// The deviation vector comes from a cross product of vDir and Vector.Up, then turns
			// about vDir by a random angle within plus or minus fAccMod times the spread angle;
			// half the time 180 degrees is added so it can fall on either side.
			vDir.CrossStatic( Vector.Up, m_vDev );
			float rv = RandomFloat( ( - fAccMod * GetMaxShotSpreadAngle() ), ( fAccMod * GetMaxShotSpreadAngle() ) );
			if( RandomInt(2) == 0 )
			{
				rv += 180;
			}
			RotateVector( m_vDev, rv, vDir, m_vDev  );

			// The deviation length is then scaled by a random coefficient between the
			// difficulty-scaled minimum and maximum, both times fAccMod.
			m_vDev.Mul( RandomFloat( ( fAccMod * GetMinShotSpreadCoef() ), ( fAccMod * GetMaxShotSpreadCoef() ) ) );

			vDir.Add( m_vDev );
			}

			vDir.Normalize();
			// Stored for GetLastFireDir, the beam effect in ExecuteFXBarrel, and the save game.
			m_vLastFireDir.Set( vDir );
		}

		return vDir;
	}

	/**
	 * Maps distance to a 0..1 spread factor: the length divided by 100 is clamped to 10..30 and
	 * rescaled. For 2000 units: 20, giving (20-10)/20 = 0.5; 1000 or less gives 0, and 3000 or
	 * more gives 1.
	 */
	float GetDistAccMod(Vector vDist) {
		float MAX_ACC = 10f;
		float NOR_ACC = 30f;

		float fDistance = vDist.Len();
		fDistance /= 100f;
		if(fDistance<MAX_ACC)
			fDistance = MAX_ACC;
		if(fDistance>NOR_ACC)
			fDistance = NOR_ACC;
		return (fDistance-MAX_ACC)/(NOR_ACC-MAX_ACC);
	}

	 /**
	  * Stance factors set by ChangeSightRange from the main player's stance; ducking or crawling
	  * gives a larger factor and so wider spread.
	  */
	 final float m_fPlayerStand = 1.0f;
	 final float m_fPlayerDuck = 1.3f;
	 final float m_fPlayerCrawl = 1.73f;
	 float m_fPlayerState = m_fPlayerStand;

	/**
	 * Scales the maximum spread coefficient by difficulty; any unlisted level takes the full value
	 * like 0 and 4. For example, at level 3 a coefficient of 2 with a crouching player gives 2
	 * times 0.3 times 1.3, so 0.78.
	 */
	float GetMaxShotSpreadCoef()
	{
		switch( ChromeGame.GetDiffLevel() )
		{
			default:
			case 0:
			case 4:
				return fMaxShotSpreadCoef * m_fPlayerState;

			case 3:
				return fMaxShotSpreadCoef * 0.3f * m_fPlayerState;

			case 2:
				return fMaxShotSpreadCoef * 0.6f * m_fPlayerState;

			case 1:
				return fMaxShotSpreadCoef * 0.9f * m_fPlayerState;
		}
	}

	/**
	 * Same scaling for the minimum spread coefficient, with 0.6 at level 1.
	 */
	float GetMinShotSpreadCoef()
	{
		switch( ChromeGame.GetDiffLevel() )
		{

			default:
			case 0:
			case 4:
				return fMinShotSpreadCoef * m_fPlayerState;

			case 3:
				return fMinShotSpreadCoef * 0.3f * m_fPlayerState;

			case 2:
				return fMinShotSpreadCoef * 0.6f * m_fPlayerState;

			case 1:
				return fMinShotSpreadCoef * 0.6f * m_fPlayerState;
		}
	}

	/**
	 * Spread angle scaling; levels 1 and 2 both use 0.4.
	 */
	float GetMaxShotSpreadAngle()
	{
		switch( ChromeGame.GetDiffLevel() )
		{
			case 3:
				return fMaxShotSpreadAngle * 0.1f * m_fPlayerState;

			case 2:
				return fMaxShotSpreadAngle * 0.4f * m_fPlayerState;

			case 1:
				return fMaxShotSpreadAngle * 0.4f * m_fPlayerState;

			default:
			case 0:
			case 4:
				return fMaxShotSpreadAngle * m_fPlayerState;
		}
	}

	public Vector GetLastFireDir()
	{
		return m_vLastFireDir;
	}





	/**
	 * Twist angles in degrees, written by TwistBody, applied by UpdateBodyDeformations and saved
	 * with the game.
	 */
	protected float	 m_fTwistHeadAngleH;
	protected float	 m_fTwistHeadAngleV;

	protected float	 m_fTwistTorsoAngleH;
	protected float	 m_fTwistTorsoAngleV;

	/**
	 * In look mode the head takes the angle up to its limit and the torso takes the rest up to its
	 * own. At speed 0, where both limits are 45, a 70 degree turn gives head 45 and torso 25, and
	 * a 100 degree turn gives head 45 and torso 45. Otherwise the head stays straight and the
	 * torso alone turns, capped at its limit.
	 */
	void TwistBody(float fHorizAngle, float fVertAngle, boolean bLookTwist){

		float fAbsAngleH = Math.abs(fHorizAngle);
		float fAbsAngleV = Math.abs(fVertAngle);

		float fMaxHeadTurnAngleH  = m_aMaxHeadTurnAngleH[m_ActualMotion.GetSpeed()];
		float fMaxTorsoTurnAngleH = m_aMaxTorsoTurnAngleH[m_ActualMotion.GetSpeed()];


		if(bLookTwist) {
			if(fAbsAngleH> fMaxHeadTurnAngleH){
				m_fTwistHeadAngleH  = fMaxHeadTurnAngleH*MathUtils.sign(fHorizAngle);
				m_fTwistTorsoAngleH = Math.min(fMaxTorsoTurnAngleH, fAbsAngleH-fMaxHeadTurnAngleH)*MathUtils.sign(fHorizAngle);
			} else {
			m_fTwistHeadAngleH = fHorizAngle;
			m_fTwistTorsoAngleH = 0;
			}
			if(fAbsAngleV> m_fMaxHeadTurnAngleV){
				m_fTwistHeadAngleV  = m_fMaxHeadTurnAngleV *MathUtils.sign(fVertAngle);
				m_fTwistTorsoAngleV = Math.min(m_fMaxTorsoTurnAngleV , fAbsAngleV-m_fMaxHeadTurnAngleV )*MathUtils.sign(fVertAngle);
			} else {
				m_fTwistHeadAngleV = fVertAngle;
				m_fTwistTorsoAngleV = 0;
			}
		} else {
			m_fTwistHeadAngleV = 0;
			m_fTwistHeadAngleH = 0;
			m_fTwistTorsoAngleH = Math.min(fMaxTorsoTurnAngleH, fAbsAngleH)*MathUtils.sign(fHorizAngle);
			m_fTwistTorsoAngleV = Math.min(m_fMaxTorsoTurnAngleV , fAbsAngleV)*MathUtils.sign(fVertAngle);
		}
		UpdateBodyDeformations();
	}

	void BodyDeformStrafe(byte byDir) {
		// A direction of 0 always re-applies the deformation, so twist changes show up even when
		// no strafe is active.
		if(m_byLastBodyDeformStrafeDir!=byDir || byDir==0){
			m_byLastBodyDeformStrafeDir=byDir;
			UpdateBodyDeformations();
		}
	}
	protected byte m_byLastBodyDeformStrafeDir =0;


	/**
	 * The horizontal head twist goes to bone 5, and half the torso twist to each of bones 1 and 2,
	 * less 15 per strafe step; bone 0 leans 30 per strafe step. With a strafe of 1 and a torso
	 * twist of 20, bones 1 and 2 each get 10 - 15 = -5, and bone 0 gets 30.
	 */
	void UpdateBodyDeformations() {
		BoneRotate((byte)5, Vector.Right, m_fTwistHeadAngleH);
		BoneRotate((byte)1, Vector.Right, m_fTwistTorsoAngleH*0.5f - m_byLastBodyDeformStrafeDir*15);
		BoneRotate((byte)2, Vector.Right, m_fTwistTorsoAngleH*0.5f - m_byLastBodyDeformStrafeDir*15);
		BoneRotate((byte)0, Vector.Right, m_byLastBodyDeformStrafeDir*30);

		// Vertical twist: all of the head angle on bone 5, 40% of the torso angle on bone 4, and
		// 30% on each of bones 1 and 2.
		BoneRotate((byte)5, Vector.Up, m_fTwistHeadAngleV, true);
		BoneRotate((byte)4, Vector.Up, m_fTwistTorsoAngleV*0.4f);
		BoneRotate((byte)1, Vector.Up, m_fTwistTorsoAngleV*0.3f, true);
		BoneRotate((byte)2, Vector.Up, m_fTwistTorsoAngleV*0.3f, true);

	}

		/**
		 * Remembers whether the weapon was visible, so TermovisionOff shows only a weapon that was
		 * visible before.
		 */
		private boolean l_bWeaponRenderable			= true;

	void TermovisionOn()
	{
		super.TermovisionOn();
		
		if(ActiveWeapon!=null) {
			l_bWeaponRenderable = ActiveWeapon.IsRenderable();
			if(l_bWeaponRenderable)
				ActiveWeapon.EnableRendering(false);
		}
	
	}
	
	void TermovisionOff()
	{
		super.TermovisionOff();
		
		if (ActiveWeapon!=null && l_bWeaponRenderable)
			ActiveWeapon.EnableRendering(true);
	}

	protected  void UpdateAllTrackings()
	{
		super.UpdateAllTrackings();
		if(bEyesBlink)
			if( !IsDead() && !IsFrozen() )
			{
				// Slot 91 is taken as the blink animation; -1 means none, and no blink is played.
				final int nAnimID = m_Anims.m_aAnims[ 91 ];
				final float fTime = GetTime();
				if( nAnimID > -1 && fTime > m_fNextBlinkTime )
				{
					m_fNextBlinkTime = fTime + RandomFloat( m_fMinTimeBtwEyeBlinks, m_fMaxTimeBtwEyeBlinks );
					PlayAnim( nAnimID, 1 );
				}
			}
	}

	protected void UpdateTrackingObject()
	{

		// A waypoint target is placed at twice the offset from the actor, on the waypoint's side
		// or on the opposite side for inverse tracking. With the actor at 0 and a waypoint at 10,
		// the point is 20, or -20 when inverse. Any other target uses its look point.
		Vector vWorldDir = new Vector( m_TrackedWaypoint != null ? ( m_TrackedWaypoint.m_bInverseTracking ? GetPositionVectorVolatile().Add2( GetPositionVectorVolatile().Sub2( m_TrackedWaypoint.GetPositionVectorVolatile() ).Mul2( 2 ) ) : GetPositionVectorVolatile().Add2( m_TrackedWaypoint.GetPositionVectorVolatile().Sub2( GetPositionVectorVolatile() ).Mul2( 2 ) ) ) : m_TrackedObject.GetPointToLookAt(0 ) );
		Vector vCenteredLookFromPoint = GetPositionVectorVolatile();
		// The direction is measured from the actor's position raised to eye height, so the
		// vertical angle is taken from eye level.
		vCenteredLookFromPoint.fY = GetLookFromPoint().fY;
		vWorldDir.Sub( vCenteredLookFromPoint );




		Vector vLocalDir = VectorWorldToLocal( vWorldDir );
		// The horizontal angle is atan2(x, z) in degrees: local (1, 0, 1) gives 45. The vertical
		// angle is the negative elevation, so a target above comes out negative.
		float fHorizAngle = (float)(Math.atan2(vLocalDir.fX, vLocalDir.fZ)*180.0/Math.PI);
		float fLenXZ = (float)Math.sqrt(vLocalDir.fX*vLocalDir.fX + vLocalDir.fZ*vLocalDir.fZ) ;
		float fVertAngle = (float) (- Math.atan2( vLocalDir.fY, fLenXZ )*180.0/Math.PI);

		// While moving straight the body gets no horizontal twist; unless tracking is look-only,
		// the actor turns to face the direction.
		if( m_ActualMotion.IsMovingLinear() )
		{
			TwistBody( 0, fVertAngle, m_bTrackLookOnly );
			if( !m_bTrackLookOnly )
			{

				TryToVerticalize();
				SetMaxAngSpeed( m_aMotionAngularVelocity[m_Motion.GetSpeed()] );
				SetFacingDestDir( vWorldDir );
			}
		}
		else
		{
			float fMaxTwistAngle = m_aMaxTorsoTurnAngleH[m_ActualMotion.GetSpeed()];
			// Look-only tracking may also use the head's range: at speed 0, 45 + 45 = 90 degrees
			// before turning is needed.
			if( m_bTrackLookOnly ) fMaxTwistAngle += m_aMaxHeadTurnAngleH[m_ActualMotion.GetSpeed()];

			float fAbsAngle = Math.abs( fHorizAngle );
			if( fAbsAngle > fMaxTwistAngle )
			{
				// Past the limit the actor turns when allowed; otherwise it stops turning and
				// holds the twist at the limit on the target's side.
				if( m_bTrackCanTurn )
				{
					if( m_bCanRotateY )
					{
						TwistBody(0, fVertAngle, m_bTrackLookOnly);
					}
					else
					{
						TwistBody(0, 0, m_bTrackLookOnly);
					}
					Turn( fHorizAngle );
				}
				else
				{
					TurnDone();
					if( m_bCanRotateY )
					{
						TwistBody(fMaxTwistAngle*MathUtils.sign(fHorizAngle), fVertAngle, m_bTrackLookOnly);
					}
					else
					{
						TwistBody(fMaxTwistAngle*MathUtils.sign(fHorizAngle), 0, m_bTrackLookOnly);
					}
				}
			}
			else
			{
				TurnDone();
				if( m_bCanRotateY )
				{
					TwistBody(fHorizAngle, fVertAngle,  m_bTrackLookOnly);
				}
				else
				{
					TwistBody(fHorizAngle, 0,  m_bTrackLookOnly);
				}
			}
		}

	}

	public boolean StartTrackingObject( ChromeActor cTarget, boolean bLookOnly, boolean bCanTurn )
	{
		boolean bRet = super.StartTrackingObject( cTarget, bLookOnly, bCanTurn );
		// Applies the twist as soon as the base class has accepted a target.
		if( m_TrackedObject!=null )
			UpdateTrackingObject();
		return bRet;
	}

	public boolean StartTrackingObject( Waypoint cTarget, boolean bLookOnly, boolean bCanTurn )
	{
		boolean bRet = super.StartTrackingObject( cTarget, bLookOnly, bCanTurn );
		if( m_TrackedWaypoint!=null )
			UpdateTrackingObject();
		return bRet;
	}

	public boolean StopTrackingObject()
	{
		// The twist is reset before the base call, because the null checks depend on the tracked
		// targets still being set.
		if(m_TrackedObject !=null || m_TrackedWaypoint!=null){

			TwistBody(0, 0, m_bTrackLookOnly);

		}
		return super.StopTrackingObject();
	}


	AIMotionState GetCorrectMotionState( AIMotionState cMotion )
	{


	    // Works on a copy so m_Motion keeps the requested speed; speed 5 becomes 4 when aiming or
	    // when not moving.
	    AIMotionState cResult = new AIMotionState( cMotion );

		if( cMotion.GetSpeed() == 5 && cMotion.bAiming )
			cResult.SetSpeed( (byte)4 );

		if( cResult.GetSpeed() == 5 && !cMotion.IsMoving() )
			cResult.SetSpeed( (byte)4 );

		return cResult;
	}

	protected float UpdateMotion_Moving( AIMotionState cMotion )
	{
		int nAnimID=-1;
		// Picks a looping animation slot by direction. Forward and back lean into a strafe only at
		// speed 4 and above, and pure sidestep leans only at speed 5; slower sidesteps use slot 3
		// or 4 by side.
		if ( cMotion.IsMovingLinear() )
			switch(cMotion.iMoveZ)
			{
				case -1:
					nAnimID = 2;
					// Walking backward flips the strafe sign so the lean matches the direction.
					if( cMotion.GetSpeed() >= 4 ) BodyDeformStrafe( (byte)(-cMotion.iMoveX) );
					else BodyDeformStrafe( (byte)0 );
					break;
				case 0:
					if( cMotion.GetSpeed() == 5 )
					{
						nAnimID = 1;
						BodyDeformStrafe( cMotion.iMoveX );
					}
					else
					{
						BodyDeformStrafe( (byte)0 );
						if( cMotion.iMoveX > 0 )
						{
							nAnimID = 3;
						}
						else
						{
							nAnimID = 4;
						}
					}
					break;
				case 1:
					nAnimID = 1;
					if( cMotion.GetSpeed() >= 4 ) BodyDeformStrafe( cMotion.iMoveX );
					else BodyDeformStrafe( (byte)0 );
					break;
			}
		else if ( cMotion.iTurn != 0 ) {
			BodyDeformStrafe((byte)0);
			if( cMotion.iTurn > 0 )
				if( cMotion.GetSpeed() == 5 )
				{
					nAnimID = 7;
				}
				else
				{
					nAnimID = 5;
			}
			else
			{
				if( cMotion.GetSpeed() == 5 )
					nAnimID = 8;
				else
					nAnimID = 6;
			}
		}

		// The loop restarts only when direction, speed or turn changed, so a repeated UpdateMotion
		// does not reset it.
		if( nAnimID != -1 &&
			(
				m_OldMotion.iMoveX != cMotion.iMoveX
				||
				m_OldMotion.iMoveZ != cMotion.iMoveZ
				||
				m_OldMotion.GetSpeed() != cMotion.GetSpeed()
				||
				m_OldMotion.iTurn != cMotion.iTurn
			)
		)
		{
			PlayAIAnimLoop( nAnimID );

			float fAnimLength = GetAIAnimLength(nAnimID);
			// Plays one step now and then every half loop: a 1.2 loop steps every 0.6. Loops of
			// 0.1 or less get no steps.
			if(fAnimLength > 0.1f){
				StepDone();
				CallMethodEvery(METHOD_StepDone, fAnimLength/2);
			}
		}

		return 0;
	}

	private Vector m_vSD_Start = new Vector();
	private Vector m_vSD_End = new Vector();
	void StepDone(){
		// Steps are heard only when the listener's inside-building state matches flag 131072 on
		// this actor, or when flag 2048 is set, and only within the squared step distance of the
		// active camera.
		if( SoundEmitter.bListenerInsideBuilding == IsSetFlag(131072) ||
			IsSetFlag(2048)
		)
		{
			Camera cam = ((ChromeModule) GetModule()).GetActiveViewCamera();

			float fDist2 = GetDistance2To(cam.GetPositionVolatile());
			if(fDist2 < fAIMaxStepSoundDist2){
				boolean bInWaterSound = false;
				ControlObject cParent = GetParent();
				// Standing in water counts only when sinking is enabled and the actor is not
				// riding a lift platform.
				if( bInWater && !bSinkingDisabled && !( cParent instanceof LiftPlatformBase ) )
					bInWaterSound = true;

				if( !bInWaterSound )
				{
					// Traces from 20 above to 50 below the feet to find the floor material; a miss
					// plays material 0.
					GetPosition( m_vSD_Start );
					m_vSD_End.Set( m_vSD_Start );
					m_vSD_Start.fY+=20.0f;
					m_vSD_End.fY-=50.0f;
					Collision coll = TraceForCollision( m_vSD_Start, m_vSD_End, this );
					int nMaterial;
					if(coll!=null)
					{
						nMaterial = coll.nMaterial;
					}
					else
						nMaterial = 0;


					PlayStepSound( m_ActualMotion, nMaterial, fAIMinStepSoundDist, fAIMaxStepSoundDist );
				} else {

					// Water steps use material 9 and a splash effect at the water surface above
					// the actor.
					PlayStepSound( m_ActualMotion, 9 );
					float fWaterLevel = GetModule().GetWaterLevel();
					Vector vWaterFXPos = GetPositionVectorVolatile();
					vWaterFXPos.fY = fWaterLevel;
					ExecuteFX( "FXWaterStep", vWaterFXPos, Vector.Up );

				}
			}
		}
	}


	public void OnFrame()
	{
		super.OnFrame();

			// Swimming state is refreshed every frame, before the tracer check.
			CheckIfSwimming();

		// Registers with the enemy tracer once, while alive; the flag is set even when the tracer
		// is missing, so the warning is logged only once.
		if(!m_bAddedToTracer)
		{
			if( HUDCompass.cEnemyTracer != null && !bDead )
			{
				if(EnemyTracer.cSingleton!=null)
					EnemyTracer.cSingleton.AddAIPointer(this);
				else
					CrashLog( "WARNING: Can't add AI(" + this + ") to EnemyTrace - Tracer doesn't exist." );
				m_bAddedToTracer = true;
			}
		}
	}

	void CheckIfSwimming()
	{
		Vector vPos = GetPositionVectorVolatile();
		float fWaterLevel = GetModule().GetWaterLevel();
		// In water means below the surface but above a floor set by the swimming depth plus 20.
		// With water at 100 and a depth of 50, that is any Y between 30 and 100.
		float fWaterBottom = fWaterLevel - Player._MIN_DEEP_TO_START_SWIMMING - 20;
		bInWater = fWaterLevel > vPos.fY && fWaterBottom < vPos.fY;
	}

	protected float UpdateMotion_Still( AIMotionState cMotion )
	{
		BodyDeformStrafe((byte)0);
		float fChangeTime = 0;
		int nAnimID = -1;

		boolean bIsPlayingAnim = true;
		// Leaving speed 2 plays slot 9 or 10, and entering it plays slot 10 or 12. These play
		// once, and UpdateMotion is called again when they finish.
		if( m_OldMotion.GetSpeed() == 2 && cMotion.GetSpeed() != 2 )
		{
			if( cMotion.GetSpeed() == 3 )
				nAnimID = 9;
			else
				nAnimID = 10;
		}
		else if( m_OldMotion.GetSpeed() != 2 && m_Motion.GetSpeed() == 2 )
		{
			if( cMotion.GetSpeed() == 3 )
				nAnimID =  10;
			else
				nAnimID =  12;
		}
		else if( m_Controller.GetCurrTask() instanceof TaskThrowGrenade )
		{
			bIsPlayingAnim = true;
			nAnimID = -1;
		}
		else
		{
			bIsPlayingAnim = false;
			nAnimID = 0;
		}

		// Stops the repeating step sound once the previous state was moving.
		if(m_OldMotion.IsMoving())
			DisableCallMethod(METHOD_StepDone);

		if( nAnimID != -1 )
		{
			if( bIsPlayingAnim )
			{
				PlayAIAnim( nAnimID );
				fChangeTime = GetAIAnimLength( nAnimID );
				CallMethodOnceIn(METHOD_CallUpdateMotion, fChangeTime);
			}
			else
			{
				PlayAIAnimLoop( nAnimID );
				// The idle loop returns the morph time as its change time.
				fChangeTime = GetAnimMorphTime(0);
			}
		}
		return fChangeTime;
	}

	public float UpdateMotion()
	{
		// Cancels any pending scheduled call, since this call does the work now.
		DisableCallMethod(METHOD_CallUpdateMotion);

		float fTime = 0;
		m_ActualMotion = GetCorrectMotionState( m_Motion );
		// Runs only for a living, unfrozen actor, and only when the state changed or nothing is
		// playing; m_OldMotion is updated after, so the movers compare against the old state.
		if ( !( IsDead() || IsFrozen() ) && ( !m_ActualMotion.IsEqual( m_OldMotion ) || !IsPlaying("") ) )
		{
			m_Anims.SetupAnimations( m_ActualMotion );
			if ( m_ActualMotion.IsMoving() )
				fTime = UpdateMotion_Moving( m_ActualMotion );
			else
				fTime = UpdateMotion_Still( m_ActualMotion );

			m_OldMotion = new AIMotionState( m_ActualMotion );
			m_Controller.MotionStateChanged();
		}
		return fTime;
	}



	void UpdateMorphTime()
	{
		if( m_Controller!=null && m_Controller.GetAlarmLevel()<=0 && !m_Motion.IsMoving() )
		{
			SetAnimMorphTime( m_fLongMorphTime );
		}
		else
		{
			SetAnimMorphTime( m_fNormalMorphTime );
		}
		// The eyelids get morph time 0, so blinks switch instantly.
		if( m_nEyelidsID > 0 )	SetAnimMorphTime( m_nEyelidsID, 0, false );

	}

	public void OnTakeDamage( float fDamage, float fPhSimDamage, GameObject Assassin, Vector vHitLocation, Vector vSpeed, int nMeshElementorBoneID, int nDamageType )
	{
		super.OnTakeDamage( fDamage, fPhSimDamage, Assassin, vHitLocation, vSpeed, nMeshElementorBoneID, nDamageType );
		// Bleeding follows the base damage handling.
		Bleed( fDamage, Assassin, vHitLocation, vSpeed, nMeshElementorBoneID, nDamageType );
	}

	/**
	 * Sorts the hit by the reversed, normalized hit direction, and changes the caller's vector in
	 * place. Frontal hits use slot 21, rear hits 22, and side hits 23 or 24 by the right-vector
	 * dot product; a null direction uses 21. The controller and the weapon's call methods are
	 * frozen, then HitReactionCont and HitReactionEnd follow, each after half the morph time.
	 */
	public void HitReaction(Vector vHitDir)
	{
		if(!IsFrozen() && !IsDead())
		{
			int nHitAnimID = 21;

			if( vHitDir != null )
			{
				vHitDir.Normalize();
				vHitDir.Negate();

				float fFwdDot = vHitDir.Dot( GetForwardVectorVolatile() );
				if( fFwdDot > _COS_2_PI_BY_8 )
				{
					nHitAnimID = 21;
				}
				else if( fFwdDot < _COS_6_PI_BY_8 )
				{
					nHitAnimID = 22;
				}
				else if( vHitDir.Dot( GetRightVectorVolatile() ) > 0 )
				{
					nHitAnimID = 23;
				}
				else
				{
					nHitAnimID = 24;
				}
			}

			if(!m_Controller.IsFrozen()) {
				m_Controller.Freeze();
				if( ActiveWeapon != null )
				{
					ActiveWeapon.FreezeCallMethods();
				}
			}

			if(m_Motion.IsMoving())
				StopGoTo();


			StopAIAnim(true);
			CallUpdateMotion();

			m_Anims.Play(nHitAnimID);
			DisableCallMethod("HitReactionEnd");
			DisableCallMethod("HitReactionCont");
			CallMethodIn("HitReactionCont", GetAnimMorphTime(0)/2);
		}
	}

	public void HitReactionCont()
	{
		// Ends the reaction pose, then HitReactionEnd unfreezes the controller and weapon and
		// raises controller event 6.
		StopAIAnim(false);
		CallUpdateMotion();
		DisableCallMethod("HitReactionEnd");
		CallMethodIn("HitReactionEnd", GetAnimMorphTime(0)/2);
	}

	public void HitReactionEnd() {
		if( ActiveWeapon != null )
		{
			ActiveWeapon.UnfreezeCallMethods();
		}
		m_Controller.Unfreeze();
		m_Controller.RequestEvent(6, true);
	}

	public void MakeDamage(float fDamage, float fPhSimDamage, GameObject Assassin, Vector vHitLocation, Vector vSpeed, int nMeshElementorBoneID, int nDamageType, boolean bClampDamage)
	{
		final boolean bDeadBeforeDamage = bDead;

		// Element or bone 5 or 4 counts as a head hit, which makes death silent apart from the
		// body-fall noise.
		boolean bHitInHead = nMeshElementorBoneID == 5 || nMeshElementorBoneID == 4;

		float fMultiplier = GetDamageMultiplier(nMeshElementorBoneID);
		fDamage *= fMultiplier;

		// Bullets fired by a friendly NewAI do no damage.
		if( Assassin instanceof Bullet && ( ( Bullet ) Assassin ).Owner instanceof NewAI && IsFriend( ( ( Bullet ) Assassin ).Owner ) )
		{
			fDamage = 0.0f;
		}

		Damage(fDamage, nDamageType);

		// On the killing hit with a fall direction set, the body is pushed level toward
		// cFallDirection at bone 4 with force 100 times fFallForce.
		if(  bDead && !bDeadBeforeDamage && bUsePhysicsToDeathFall && cFallDirection != null )
		{
			nMeshElementorBoneID = 4;
			vHitLocation = GetBoneJointPos( ( byte ) nMeshElementorBoneID );
			if( vSpeed == null )
				vSpeed = new Vector();
			vSpeed.Set( cFallDirection.GetPosition().Sub2( GetPosition() ) );
			vSpeed.fY = 0;
			Physics.Simulate( this, vHitLocation, vSpeed.Normalize2().Mul2( 100.0f*fFallForce ), 50*fFallForce, nMeshElementorBoneID, false );
		}else if ( bDead && bUsePhysicsToDeathFall ){
			// Otherwise a dead body gets a push: blasts hit bone 4 with the speed times 10,
			// collisions hit bone 4 level, and other hits keep their own point, level.
			if( nDamageType == EnumDamageType._BLAST || nDamageType == EnumDamageType._BLAST_SPECIAL )
			{
				fDamage *= 100.5f;
				if( vSpeed != null )
					vSpeed.Mul(10);
				nMeshElementorBoneID = 4;
				vHitLocation = GetBoneJointPos((byte)4);
			}
			else if( nDamageType == EnumDamageType._COLLISION )
			{
				if( vSpeed != null )
					vSpeed.fY = 0;
				nMeshElementorBoneID = 4;
				vHitLocation = GetBoneJointPos((byte)4);
			}
			else
			{
				fDamage /= 3;
				if( vSpeed != null )
					vSpeed.fY = 0;
			}

			// A body that was already dead is pushed again only when s_nLocale is not 1.
			if(!bDeadBeforeDamage || s_nLocale != 1)
				Physics.Simulate( this, vHitLocation, vSpeed, fPhSimDamage, nMeshElementorBoneID, false );
		}


		if(!bDeadBeforeDamage && bDead ) {
			if(Assassin instanceof ChromeActor)
				m_Killer = (ChromeActor) Assassin;
			if(!bHitInHead)
				Scream(2);
			else
				MakeNoise(m_fDeathBodyFallRange * GetMakeNoiseMult(), 6);
		} else if( !bDead ) {
			// A pain scream of 0 for a friendly attacker and 1 for others, limited by
			// m_fPainScreamInterval.
			float fTime = GetTime();
			if( AIController.TimePassed( m_fLastPainScreamTime, m_fPainScreamInterval, fTime ) )
			{
				m_fLastPainScreamTime = fTime;
				if( Assassin instanceof ChromeActor && IsFriend( ( ChromeActor ) Assassin ) )
				{
					Scream( 0 );
				}
				else
				{
					Scream( 1 );
				}
			}
		}
	}

	void DisableBodyActivities()
	{
		// The repeating step sound is stopped before the base class shuts activities down.
		DisableCallMethod( METHOD_StepDone );
		super.DisableBodyActivities();
	}

	public void  Die()
	{
		if(!IsDead()) {
			boolean  bDieInVehicle  = false;
			if( cSeatInfo != null && cSeatInfo.GetOccupant() == this )
			{
				// When this was the last living occupant, the vehicle switches to conflict side 2.
				if(
					cSeatInfo.GetOccupiedObject().GetNumOfAliveOccupants() == 1 &&
					cSeatInfo.GetOccupiedObject() instanceof ChromeActor
				)
				{
					final ChromeActor vehicleActor = ( ChromeActor ) cSeatInfo.GetOccupiedObject();
					vehicleActor.ChangeConflictSide( 2 );
				}

				if( cSeatInfo.GetRole() == EPassengerRole._VEHICLE_DRIVER )
				{
					if( GetController().GetDrivenVehicle() != null )
						GetController().GetDrivenVehicle().FinishDrive();
					if( cSeatInfo.GetOccupiedObject() instanceof StationaryCannon )
					{
						final StationaryCannon cannon = ( StationaryCannon ) cSeatInfo.GetOccupiedObject();
						cannon.StopControllingByAI();
					}
				}
				else if( cSeatInfo.GetRole() == EPassengerRole._VEHICLE_PASSENGER && cSeatInfo.GetOccupiedObject() instanceof VehicleAttacker )
				{
					final VehicleAttacker vehicle = ( VehicleAttacker ) cSeatInfo.GetOccupiedObject();
					vehicle.StopControllingCannonByAI();
				}

				// A body marked as sitting on its seat stays in the vehicle; otherwise it gets out
				// first.
				if( GetController().m_bSitsInVehicleOnSeat )
					bDieInVehicle=true;
				else
					GetOut();
			}

			( ( ChromeModuleSingle )GetModule()).MessageToHints(8);

			super.Die();

			ClearFlag( 32 );
			SetCollFlags( 524288 );

			UpdatePathMap( false );

			// The position is saved before the ellipsoid changes and set again after them.
			Vector vPos = GetPosition();
			final float m_fMeshScale = 2.0f;
			// Swaps to a lying collision shape from the head-top height: at height 170 the calls
			// get (170, 340, 0) and (fEllipsoidRadius, 170, 85).
			SetEllipsoid( m_aTopmostLocalPos[0][4].fY , m_aTopmostLocalPos[0][4].fY*m_fMeshScale , 0 );
			SetEllipsoidNoExtents(fEllipsoidRadius, m_aTopmostLocalPos[0][4].fY , m_aTopmostLocalPos[0][4].fY/m_fMeshScale);
			SetPositionWorld(vPos);

			// An animated death ends through DyingEnd after the animation, and a physics death
			// through DyingEndOnPhysic after 0.5; zombies schedule neither.
			if( !bUsePhysicsToDeathFall && !bDieInVehicle )
			{
				m_Anims.SetupAnimations(m_ActualMotion);
				final int nAnimID = AIAnimationsHuman.A_DEATH;
				float fTime = GetAIAnimLength( nAnimID );
				PlayAIAnim( nAnimID );
				if(!m_bZombie){
					DisableCallMethod("DyingEnd");
					CallMethodIn("DyingEnd", fTime);
				}
			}
			else
			{
				bUsePhysicsToDeathFall = true;
				if(!m_bZombie){
					DisableCallMethod("DyingEndOnPhysic");
					CallMethodIn("DyingEndOnPhysic", 0.5f);
				}
			}

			if( bDieInVehicle )
			{
				ChromeActor vehicle = null;
				if( cSeatInfo.GetOccupiedObject() instanceof ChromeActor )
					vehicle = (ChromeActor)cSeatInfo.GetOccupiedObject();
				// In a vehicle that is still alive the body plays the seat's death animation
				// without physics; in a wrecked one it leaves the seat, moves to the grandparent
				// object or detaches, and falls under physics.
				if( vehicle.fHealth > 0 )
				{
					m_Anims.SetupAnimations(m_ActualMotion);
					final int nAnimID = cSeatInfo.GetDieAnimID();
					float fTime = GetAIAnimLength( nAnimID );
					PlayAIAnim( nAnimID );
					if(!m_bZombie)
						CallMethodIn("DyingEnd", fTime);
					bUsePhysicsToDeathFall = false;
				}
				else
				{
					cSeatInfo.Occupy(null);
					cSeatInfo.Reserve(null);
					cSeatInfo = null;
					GetController().m_bSitsInVehicleOnSeat = false;

					ControlObject newParent = GetParent();
					if(newParent != null) {
						newParent = newParent.GetParent();
					}

					if( newParent == null )
						DetachFromParentAndKeepWorldPos();
					else
						AttachAsChildToAndKeepWorldPos( newParent );
					bUsePhysicsToDeathFall = true;
				}
			}
		}
	}

	void DyingEndOnPhysic()
	{
		// After the physics fall, death-fall physics is turned off and five flags are cleared.
		DisableCallMethod("DyingEndOnPhysic");
		if(!m_bZombie){
			bUsePhysicsToDeathFall = false;

	        ClearFlag(64);
			ClearFlag(16777216);
			ClearFlag(8);
			ClearFlag(1);
			ClearFlag(8192);
		}
	}

		/**
		 * Empty, so this body drops nothing.
		 */
		public void DropInventory() {}

	void DelayedRespawn()
	{
		DisableCallMethod("DelayedRespawn");
		// Setting the previous speed to 2 and playing slot 10 gives the rise animation before
		// Respawn; each respawn uses up one zombie life, and the last one clears m_bZombie.
		m_OldMotion.iSpeed = 2;
		final int nAnimID = 10;
		PlayAIAnim( nAnimID );
		if(m_nZombieLives>0)
			m_nZombieLives--;
		if(m_nZombieLives==0)
			m_bZombie = false;
		Respawn();
		bUsePhysicsToDeathFall = true;
	}

	void Execute(Actor executor)
	{
		// A seated body is freed from its seat, moved to the vehicle's checked exit point when
		// there is one, and dropped with a small downward physics push; otherwise the base handles
		// it.
		if( GetController().m_bSitsInVehicleOnSeat )
		{
			Vector vPos = null;
			if( cSeatInfo.GetOccupiedObject() instanceof ISeatVehicle )
			{
				vPos = ((ISeatVehicle)cSeatInfo.GetOccupiedObject()).GetCheckedPosToGetOut( cSeatInfo );
			}
			cSeatInfo.Occupy(null);
			cSeatInfo.Reserve(null);
			cSeatInfo = null;
			GetController().m_bSitsInVehicleOnSeat = false;

			ControlObject newParent = GetParent();
			if(newParent != null)
				newParent = newParent.GetParent();

			if( newParent == null )
				DetachFromParentAndKeepWorldPos();
			else
				AttachAsChildToAndKeepWorldPos( newParent );

			if(vPos != null)
				SetPositionWorld(vPos);

			bUsePhysicsToDeathFall = true;
			Physics.Simulate( this, new Vector(0,0,0), new Vector(0,-1,0), 1f, 4, true );
		}
		else
			super.Execute(executor);
	}

	String GetTip()
	{
		// Returns the text key for the prompt: removing a seated body or searching one.
		if(GetController().m_bSitsInVehicleOnSeat)
			return "&REMOVE_BODY&";
		return "&SEARCH_BODY&";
	}
	
	void VehicleCrashed()
	{
		GetOut();
		Deactivate();
	}

	public void Respawn(Vector vPos){
		// m_bIsActive is cleared so that the Activate below does its full work; this re-runs
		// creation and mesh setup before the base Respawn.
		m_bIsActive = false;
		OnCreate();
		OnPostCreate();
		InitParamsFromMesh();
		SetPosition(vPos);
		Activate();
		Respawn();
		if(m_nZombieLives>0)
			m_nZombieLives--;
		if(m_nZombieLives==0)
			m_bZombie = false;
		InvokeActionChain(aOnRespawned);
	}

	public void Respawn()
	{
		// RandomInt(5) + 1 picks a skin number; the clamps keep it in 1..5.
		int nSkin = RandomInt(5)+1;
		if (nSkin > 5) nSkin = 5;
		if (nSkin < 1) nSkin = 1;

		switch(nSkin){
			case 1:
				SetSkin(sRandomSkin1);
				break;
			case 2:
				SetSkin(sRandomSkin2);
				break;
			case 3:
				SetSkin(sRandomSkin3);
				break;
			case 4:
				SetSkin(sRandomSkin4);
				break;
			case 5:
				SetSkin(sRandomSkin5);
				break;
		}

		DisableCallMethod("DisapearBody");
		super.Respawn();
		
		// Flags are set after the base respawn, which runs first.
		SetFlag(96);
		ClearFlag( 2 );
		ClearFlag( 4 );
	}

	public void DyingEnd()
	{
		StopAIAnim(false);
		DisableCallMethod("DyingEnd");
	}


	/**
	 * Captured in Deactivate so Activate can restore the weapon's module state and visibility.
	 */
	protected boolean m_bWeaponRenderableBeforeDisappear= true;
	protected boolean m_bWeaponActivatedBeforeDisappear= true;

	public boolean m_bFakeShooting = false;
	public void Activate()
	{
		// Guarded so repeated calls neither re-add the thermal-vision entry nor re-enable the
		// weapon.
		if( !m_bIsActive )
		{
			super.Activate();
			if( ActiveWeapon != null )
			{
				if( m_bWeaponActivatedBeforeDisappear )
				{
					ActiveWeapon.ActivateOnModule();
				}
				if( m_bWeaponRenderableBeforeDisappear )
				{
					ActiveWeapon.EnableRendering( true );
				}
			}
				ImplantTermovision.AddToSystem(this);
		}
	}

	public void Deactivate()
	{
		if( m_bIsActive )
		{
			super.Deactivate();
			if( ActiveWeapon != null )
			{
				// The weapon's state is saved before it is forced off and hidden.
				m_bWeaponActivatedBeforeDisappear = ActiveWeapon.IsActiveOnModule();
				m_bWeaponRenderableBeforeDisappear = ActiveWeapon.IsRenderable();
				ActiveWeapon.DeactivateOnModuleAlways();
				ActiveWeapon.EnableRendering( false );
			}

				ImplantTermovision.RemoveFromSystem(this);
		}
	}



	/**
	 * Each motion command updates m_Motion and applies it at once through UpdateMotion.
	 */
	public void CM_Move(int iMoveZ, int iMoveX)
	{ m_Motion.iMoveZ=(byte) iMoveZ; m_Motion.iMoveX=(byte) iMoveX; UpdateMotion(); }

	public void CM_Rotate(int iTurn)
	{ m_Motion.iTurn=(byte) iTurn; UpdateMotion(); }

	public void CM_Speed(int iSpeed)
	{ m_Motion.SetSpeed((byte) iSpeed); UpdateMotion(); }

	public void CM_Fire(boolean bFiring, boolean bAiming)
	{

		m_Motion.bFiring = bFiring;
		m_Motion.bAiming = bAiming;
		UpdateMotion();
	}

	public void SGLoadChunk( FileChunk cParentFC )
	{
		FileChunk.Log( "[NewAIHuman.SGLoadChunk]\n" );

		FileChunk cFC = GameObject.LoadChunk( cParentFC );

		// Fields are read only from a chunk with ID 1301, in exactly the order SGSaveChunk writes
		// them.
		if( cFC.GetID() == 1301 )
		{
			super.SGLoadChunk( cFC );

			m_fLastPainScreamTime = cFC.LoadFloat();
		
				m_vLastFireDir = cFC.LoadVector();
		
				m_fTwistHeadAngleH = cFC.LoadFloat();
				m_fTwistHeadAngleV = cFC.LoadFloat();
				m_fTwistTorsoAngleH = cFC.LoadFloat();
				m_fTwistTorsoAngleV = cFC.LoadFloat();

			m_byLastBodyDeformStrafeDir = ( byte )cFC.LoadInt();
			
			l_bWeaponRenderable = cFC.LoadBool();
				m_bWeaponRenderableBeforeDisappear = cFC.LoadBool();
			m_bWeaponActivatedBeforeDisappear = cFC.LoadBool();
		
			m_bShootingDuringMovie = cFC.LoadBool();
		}
		cFC.delete();
	}

	public void SGSaveChunk( FileChunk cFCParent )
	{
		FileChunk.Log( "[NewAIHuman.SGSaveChunk]\n" );

		// The chunk ID and field order must match SGLoadChunk.
		FileChunk cFC = NewChunk(1301 , cFCParent);

		super.SGSaveChunk( cFC );

		cFC.SaveFloat( m_fLastPainScreamTime );
		
			cFC.SaveVector( m_vLastFireDir );
		
			cFC.SaveFloat(m_fTwistHeadAngleH);
			cFC.SaveFloat(m_fTwistHeadAngleV);
			cFC.SaveFloat(m_fTwistTorsoAngleH);
			cFC.SaveFloat(m_fTwistTorsoAngleV);
			cFC.SaveInt((int)m_byLastBodyDeformStrafeDir);
			
			cFC.SaveBool( l_bWeaponRenderable );
			
			cFC.SaveBool( m_bWeaponRenderableBeforeDisappear );
			cFC.SaveBool(m_bWeaponActivatedBeforeDisappear);
		
			cFC.SaveBool(m_bShootingDuringMovie);
		cFC.delete();
	}

	public void SGUpdate()
	{
		FileChunk.Log("[NewAIHuman.SGUpdate]\n");

		super.SGUpdate();

			// The thermal-vision entry is removed, then added back only for active bodies, so it
			// matches the loaded state.
			ImplantTermovision.RemoveFromSystem(this);
			if(m_bIsActive)
				ImplantTermovision.AddToSystem(this);
		m_fNextBlinkTime = GetTime() + RandomFloat(m_fMinTimeBtwEyeBlinks, m_fMaxTimeBtwEyeBlinks);

		float fDuration = GetParticlePhysicsDuration();
		// A dead, unseated body with no physics duration gets physics restarted briefly so it
		// settles.
		if( fDuration == 0f && bDead && !GetController().m_bSitsInVehicleOnSeat )
		{
		    PhysicsOn();
		    ForceParticleSimulate();
			SetParticlePhysicsDuration( 0.1f );
		}
		if(bDead)
		{
			// A dead body leaves the tracer and is marked as added, so OnFrame does not add it
			// again.
			m_bAddedToTracer = true;
			if(EnemyTracer.cSingleton!=null)
				EnemyTracer.cSingleton.RemoveAIPointer(this);
		}

	}


	// The stance-scaled sight range is only used for the controller refresh.
	public void ChangeSightRange(float fVal)
	{
		// Crawling is checked before ducking. The stance factor written to m_fPlayerState stays
		// after fSightRange is restored, and it scales shot spread; for example, crawling with a
		// value of 4000 refreshes at 2000.
		if( ( ( ChromeModuleSingle ) GetModule() ).GetMainPlayer().bCrawling )
		{
			fSightRange = fVal * fCrawlPercentageSight ;
			m_fPlayerState = m_fPlayerCrawl;
		}
		else
			if( ( ( ChromeModuleSingle ) GetModule() ).GetMainPlayer().bDucking )
			{
				fSightRange = fVal * fDuckPercentageSight ;
				m_fPlayerState = m_fPlayerDuck;
			}
			else
			{
				fSightRange = fVal;
				m_fPlayerState = m_fPlayerStand;
			}

		m_Controller.Refresh(this);
		fSightRange = fVal;
	}

	public void ChangeSightAngle(float fVal)
	{
		fSightAngle = fVal;
		// Refreshes the controller so the new angle takes effect.
		m_Controller.Refresh(this);
	}

	public void FajaMadaFaka()
	{
		// Reschedules itself every 0.05, each time spawning a barrel-fire effect within 30 units
		// sideways and 30 to 170 above the actor, until DisableCallMethod stops it.
		DisableCallMethod("FajaMadaFaka");
		ExecuteFX("FXBarrelFire1", new Vector(GetPosition().fX + RandomFloat(-30, 30), GetPosition().fY + RandomFloat(30, 170), GetPosition().fZ + RandomFloat(-30, 30)));
		CallMethodIn("FajaMadaFaka", 0.05f);
	}

	public void UseWeapon( Weapon weapon )
	{
		super.UseWeapon( weapon );
		// Picking a heavy rocket launcher starts a controller routine, which needs the controller
		// to be an AIControllerHuman as the constructor sets it.
		if( ActiveWeapon!=null && ActiveWeapon instanceof WeaponHeavyRocketLauncher )
		{
			( ( AIControllerHuman )m_Controller ).StartRocketLauncherHack();
		}
	}
}
