/*
 * Used to build automated gun sentries. Needs
 * SecuritySystem.
 */
public class SecurityCannon extends ChromeActor implements ISecuritySystemComponent, ICannonMesh
{

	// PARAMS ================================================

	// references
	/**
	 * The parent security system
	 */
	public SecuritySystem cSecuritySystem = null;

	// behaviour
	/**
	 * Is this object active on startup?
	 */
	public boolean bEnabledOnStart = true;
	
	// fire params for a cannon
	/**
	 * The number of shots per shoot.
	 */
	public int   		nRoundShots = 30;
	/**
	 * The shooting frequency
	 */
    public float		fRateOfFire = 600.0f;
	/**
	 * The time between shoots
	 */
    public float        fLongDelay = 0.5f;

	/**
	 * The maximum shooting range.
	 */
    public float		fFireRange = 2000.0f;
	/**
	 * The damage (the maximum) each bullet causes
	 */
    public float		fFireDamage = 60.0f;
	
	// geometry
	/**
	 * The turning angle range (20 = don't turn any further than 20 degrees)
	 */
    public float		m_fMaxHAngle = 180.0f;
	/**
	 * The turning angle range (-100 = don't turn any further than -100 degrees)
	 */
    public float		m_fMinVAngle = -90.0f;
	/**
	 * The turning angle range (100 = don't turn any further than 100 degrees)
	 */
    public float		m_fMaxVAngle = 30.0f;
	
	// characteristics
	/**
	 * Vertical turning speed
	 */
    public float		m_fRotationSpeedVert = 500.0f;
	/**
	 * Horizontal turning speed
	 */
    public float		m_fRotationSpeedHoriz = 500.0f;
	/**
	 * How long before shooting on an sentry who is not aiming at an enemy
	 */
    public float		m_fShootVisibleDelay = 0.5f;

	
	// PRIVATE ===============================================
	
	protected ICannonController m_Cannon = null;
	protected boolean m_bIsEnabled = false;
	
	
	// initialize this class and set health parameters
	public SecurityCannon()
	{
		fDamageThreshold = 100.0f;
		fHealth = 10000.0f;
		bIsAITarget = true;
	}
	
	void OnCreate()
	{
		super.OnCreate();
		
		bSG = true;
		
		InitCannon();

		m_iRevolvingBarrel = GetElementID( "lufy" );
		if ( m_iRevolvingBarrel != -1 )
		{
			SetElementAnimType( m_iRevolvingBarrel, (byte) 3, false );
			SetAnimMorphTime( "lufy", 0.0f );
		}
		
		SetTraceCollType( 5 );
		SetCollType( 2 );
		
		ClearFlag( 4358 );
		SetFlag( 40 );
		
		SetLighting( true );
		
		// register or enable
		if ( cSecuritySystem != null )
		{
			// With a parent system, enabling is left to the system so all its components switch
			// together; bEnabledOnStart is then not used here.
			cSecuritySystem.RegisterComponent(this);
		}
		else
		{
			if ( bEnabledOnStart )
				Enable();
			else
				Disable();
		}
	}
	
	public void Enable()
	{
		m_bIsEnabled = true;
		m_Cannon.StartAutonomicHuntingByUser(this);
	}
	
	public void Disable()
	{
		m_bIsEnabled = false;
		m_Cannon.StopAutonomicHunting();
	}
	
	public void ChangeConflictSide( int nNewConflictSide )
	{
		super.ChangeConflictSide( nNewConflictSide );
		
		// Re-enabling restarts hunting so the controller picks targets for the new side.
		if ( m_bIsEnabled )
			Enable();
	}
	
	public void LogState()
	{
		CrashLog( GetName() + " enabled: " + m_bIsEnabled + " side: " + cConflictSide.GetValue() + "\n" );
	}
	
	void InitCannon()
	{
		// m_Cannon is only set here and on load; Enable, Disable and Die dereference it without a
		// null check.
		m_Cannon = (ICannonController)CreateObject( "CannonController" );
		m_Cannon.InitController( this );
		
		m_Cannon.SetIsSecurity();
		
		m_Cannon.SetHorizAngSpeed( m_fRotationSpeedHoriz );
		m_Cannon.SetVertAngSpeed( m_fRotationSpeedVert );
		
		m_Cannon.SetFireParams( nRoundShots, fRateOfFire, fLongDelay, fFireRange, fFireDamage );
		m_Cannon.SetAccuracy( 1.5f, 1.5f );
		
		m_Cannon.SetTargetFindingAngle( m_fMaxHAngle );
		m_Cannon.SetMaxHorizAngle( m_fMaxHAngle );
		m_Cannon.SetMinVertAngle( m_fMinVAngle );
		m_Cannon.SetMaxVertAngle( m_fMaxVAngle );
		
		m_Cannon.SetInitialFireDelay( m_fShootVisibleDelay );
	}
	
	
	public void Die()
	{
		super.Die();
		
		ExecuteFX( "FXBlowBarrel", GetPosition() );
		PlaySound( "Data/Sounds/Weapon/GrenadeExplosion" );
		
		DetachFromParentAndKeepWorldPos();
		
		// Disable runs before the controller dies, so hunting stops while the controller is still
		// alive.
		Disable();
		
		EnableRendering( false );
		DeactivateOnModuleAlways();
		FreezeCallMethods();
		
		// The controller dies after rendering and call methods are frozen; the barrel loop sound
		// is detached last.
		m_Cannon.Die();
		
		DetachCannonSound();
	}

	public void OnTakeDamage( float fDamage, float fPhSimDamage, GameObject Assassin, Vector vHitLocation, Vector vSpeed, int nMeshElementorBoneID, int nDamageType )
	{
		if ( Assassin instanceof ChromeActor )
		{
			ChromeActor cActor = (ChromeActor)Assassin;
			cActor.NotifyHit( this, nDamageType );
		}
		
		Damage( fDamage, nDamageType );
	}
	
	void TakeDamage( float fDamage )
	{
		// No attacker is passed, so no actor is notified; the damage counts as a bullet.
		OnTakeDamage( fDamage, fDamage, null, null, null, 0, EnumDamageType._BULLET );
	}
	
	
	public void SetFXSizeX( float fSizeX ) { fFXSizeX = fSizeX; }
	public void SetFXSizeY( float fSizeY ) { fFXSizeY = fSizeY; }
	public void SetFXZero( float fZero ) { fFXZero = fZero; }
	public void SetFXPosY( float fPosY ) { fFXPosY = fPosY; }


	// new rotation stuff
	//========================================================================
	// globals

	public int GetRole() { return Role; }
	
	int m_iRevolvingBarrel = -1;
	
	float   _MAX_ANGLE_SPEED = 1080.0f;
	float   _ANGLE_ACCEL = 3000.0f;	

	// runtime vars
	float 	m_fCurrAngle = 0.0f;
	float 	m_fCurrAngleAccel = 0.0f;
	float 	m_fCurrAngleSpeed = 0.0f;
	float 	m_fLastUpdateTime = 0.0f;

	boolean m_bFiring = false;
	byte    m_iMode = 0;


	//========================================================================
	// implementation of fire methods
	
	public void FireStarted( byte iMode )
	{
		// NOTE: don't fire, just start spinning & when it hits max, fire
		m_iMode = iMode;
		// FireStarted only arms the spin-up; actual firing waits until the barrel reaches maximum
		// speed in UpdateRotationBarrel, or starts at once on a model without a revolving barrel.
		m_bFiring = false;
		m_fCurrAngleAccel = _ANGLE_ACCEL;
		m_fLastUpdateTime = GetTime();
		if ( m_iRevolvingBarrel == -1 )
		{
			m_bFiring = true;
			m_Cannon.SuperStartFire( m_iMode );
		}
	}
	//------------------------------------------------------------------------
	public void FireStopped()
	{
		// NOTE: don't stop firing; reverse accel.
		m_bFiring = false;
		// Reversing acceleration spins the barrel down to zero instead of stopping it at once.
		m_fCurrAngleAccel = -_ANGLE_ACCEL;
	}

	//========================================================================

	public void UpdateRotationBarrel()
	{
		if ( !bDead )
			UpdateCannonSounds( m_fCurrAngleSpeed );

		// With no acceleration the barrel neither spins up nor down, so the angle is left as is;
		// sounds were already updated above.
		if ( m_fCurrAngleAccel == 0.0f )
			return;
		if ( m_iRevolvingBarrel == -1 )
			return;

		float fT = GetTime();
		// Speed integrates acceleration over the time since the last update, e.g. 0.1 s at 3000
		// gives +300 deg/s per update.
		m_fCurrAngleSpeed = m_fCurrAngleSpeed + ( fT - m_fLastUpdateTime ) * m_fCurrAngleAccel;

		// Spin-down ends here: once speed reaches zero, acceleration is cleared so later frames
		// return early and leave the barrel still.
		if ( m_fCurrAngleSpeed <= 0.0f )
		{
			m_fCurrAngleAccel = 0.0f;
			m_fCurrAngleSpeed = 0.0f;
		}

		// Reaching 1080 deg/s is what really starts fire; the first crossing calls SuperStartFire
		// once, and m_bFiring keeps it from repeating while the speed stays clamped.
		if ( m_fCurrAngleSpeed > _MAX_ANGLE_SPEED )
		{
			if ( !m_bFiring )
			{
				m_bFiring = true;
				m_Cannon.SuperStartFire( m_iMode );
				m_fCurrAngleAccel = _ANGLE_ACCEL;
			}
			m_fCurrAngleSpeed = _MAX_ANGLE_SPEED;
		}

		m_fCurrAngle += (fT - m_fLastUpdateTime) * m_fCurrAngleSpeed;

		RotateElementWithAnim( m_iRevolvingBarrel, Vector.Forward, m_fCurrAngle );
		
		// The timestamp is only advanced on frames that rotate, so after an idle stretch
		// FireStarted must reset it, or the first delta would be huge.
		m_fLastUpdateTime = fT;
	}


	//========================================================================
	// cannon sound stuff.
	//========================================================================

	String  m_CannonSoundName = "Data/Sounds/_weapons/DefaultCannon";
	int     m_iSoundLoopId = 0;
	float   m_fMinCannonFreq = (float)0.7;
	float   m_fMaxCannonFreq = (float)1.6;

	void AttachCannonSound()
	{
		// assert: No sound on, attach this one.
		if ( m_CannonSoundName != null && m_iSoundLoopId == 0 )
			m_iSoundLoopId = AttachSound(
				m_CannonSoundName, 1000, 5000 );
	}
	void DetachCannonSound()
	{
		if ( m_iSoundLoopId != 0 )
		{
			DetachSound( m_iSoundLoopId );
			m_iSoundLoopId = 0;
		}
	}

	void UpdateCannonSounds( float fSpeed )
	{
		//   cannon is stopped, sound is not on
		// or
		//   bot is dead, sound is off
		// -> nothing to do
			
		if ( fSpeed == 0.0f && m_iSoundLoopId == 0 )
			return;
		
		//   cannon is stopped, sound is on
		// or
		//   bot dead, sound is on
		// -> stop cannon sound
		if ( fSpeed == 0.0f )
		{
			DetachCannonSound();
			return;
		}
			
		// Sound is attached lazily the first time the barrel turns.
		if ( m_iSoundLoopId == 0 )
			AttachCannonSound();
		
		// assert: Everything is fine, just set the sound speed
		if ( m_iSoundLoopId != 0 ) 
		{
			// Pitch scales linearly with barrel speed, e.g. at 540 of 1080 deg/s: 0.7 + 0.9 * 0.5
			// = 1.15.
			float fFreq = ( m_fMinCannonFreq + 
		                   (m_fMaxCannonFreq - m_fMinCannonFreq) *
						    fSpeed / _MAX_ANGLE_SPEED );
			SetSoundFreq( m_iSoundLoopId, fFreq );
		}
	}


	//========================================================================

	public void OnFrame()
	{
		UpdateRotationBarrel();
	}
	

	public void SetFireParams( int nShots, float flocalRateOfFire, float flocalLongDelay, float fRange, float fDamage )
	{
		// Before InitCannon has run there is no controller, so the call is ignored.
		if ( m_Cannon == null )
			return;
		
		m_Cannon.SetFireParams( nShots, flocalRateOfFire, flocalLongDelay, fRange, fDamage );
	}
	
	// ===== SERIALIZATION ===================================================
	
	static final int ChunkClassID                     = 1537;
	

	public void SGLoadChunk( FileChunk cParentFC )
	{
		FileChunk.Log("[SecurityCannon.SGLoadChunk]\n");
		FileChunk cFC = GameObject.LoadChunk( cParentFC );
		
		switch( cFC.GetID() )
		{
		  // Load order must match SGSaveChunk field for field; a chunk with another ID is skipped
		  // and leaves every field unchanged.
		  case ChunkClassID:
			// base class
			super.SGLoadChunk( cFC );
						
			// references
			cSecuritySystem = (SecuritySystem)cFC.LoadObjectRef();
			
			// behaviour
			bEnabledOnStart = cFC.LoadBool();
			
			// fire params for a cannon
			nRoundShots = cFC.LoadInt();
			fRateOfFire = cFC.LoadFloat();
			fLongDelay = cFC.LoadFloat();
			fFireRange = cFC.LoadFloat();
			fFireDamage = cFC.LoadFloat();
			
			// geometry
			m_fMaxHAngle = cFC.LoadFloat();
			m_fMinVAngle = cFC.LoadFloat();
			m_fMaxVAngle = cFC.LoadFloat();
			
			// characteristics
			m_fShootVisibleDelay = cFC.LoadFloat();
			
			// cannon
			m_Cannon = (ICannonController)cFC.LoadObject( m_Cannon, this );
			
			// state
			m_bIsEnabled = cFC.LoadBool();
			
			// revolving barrels
			m_fCurrAngle = cFC.LoadFloat();
			m_fCurrAngleAccel = cFC.LoadFloat();
			m_fCurrAngleSpeed = cFC.LoadFloat();
			m_fLastUpdateTime = cFC.LoadFloat();

			m_bFiring = cFC.LoadBool();
			m_iMode = cFC.LoadByte();
			

			break;
		}
		cFC.delete();
	}
	//------------------------------------------------------------------------
	public void SGSaveChunk( FileChunk cFCParent )
	{
		FileChunk.Log("[SecurityCannon.SGSaveChunk]\n");
		FileChunk cFC = NewChunk( ChunkClassID, cFCParent );
		// base class
		super.SGSaveChunk( cFC );
				
		
		// references
		cFC.SaveObjectRef( cSecuritySystem );
		
		// behaviour
		cFC.SaveBool( bEnabledOnStart );

		// fire params for a cannon
		cFC.SaveInt( nRoundShots );
		cFC.SaveFloat( fRateOfFire );
		cFC.SaveFloat( fLongDelay );
		cFC.SaveFloat( fFireRange );
		cFC.SaveFloat( fFireDamage );
		
		// geometry
		cFC.SaveFloat( m_fMaxHAngle );
		cFC.SaveFloat( m_fMinVAngle );
		cFC.SaveFloat( m_fMaxVAngle );
		
		// characteristics
		cFC.SaveFloat( m_fShootVisibleDelay );
		
		// cannon
		cFC.SaveObject( m_Cannon );

		// state
		cFC.SaveBool( m_bIsEnabled );

		// revolving barrels
		cFC.SaveFloat( m_fCurrAngle );
		cFC.SaveFloat( m_fCurrAngleAccel );
		cFC.SaveFloat( m_fCurrAngleSpeed );
		cFC.SaveFloat( m_fLastUpdateTime );

		cFC.SaveBool( m_bFiring );
		cFC.SaveByte( m_iMode );

		
		cFC.delete();
	}
	
	public void SGUpdate()
	{
		super.SGUpdate();
		
		// hack to disable cannon sounds
		DetachCannonSound();
		// reenable
		if ( m_bIsEnabled )
			Enable();
		else
			Disable();
		// The handle is zeroed after Enable or Disable so that a restored game never reuses a loop
		// id saved with the old audio state.
		m_iSoundLoopId = 0;
	}
	
	public void OnAudioReinitialize()
	{
		// when audio is rebooted, resummon cannon sounds
		if ( m_iSoundLoopId != 0 )
		{
			// The old id is stale after an audio restart, and AttachCannonSound only attaches
			// while the id is zero.
			m_iSoundLoopId = 0;
			AttachCannonSound();
		}
	}

};
