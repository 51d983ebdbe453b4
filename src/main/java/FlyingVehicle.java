/**
 * Drives a flying vehicle actor: it owns a physics object, keeps a looping fly sound, deals heat
 * damage to nearby actors through FryActors, runs configured action chains when damaged, and saves
 * and restores its state. OnCreate creates the physics object from m_sPhysicsClassName, sets it to
 * IdleState and leaves the vehicle deactivated. ActivateVehicle and DeactivateVehicle then switch
 * module activation, physics, rendering and the fly sound together. The fly-sound handle
 * m_iFlySound, 0 when nothing is attached, is shared by AttachFlySound, DetachFlySound, the save
 * code and OnAudioReinitialize, while m_bRestoreFlySoundAfterDeactivate records whether activation
 * should reattach it. On load, SGUpdate detaches the sound and DelayedSGUpdate reattaches it when
 * one was attached at save time.
 */
public class FlyingVehicle extends ChromeActor implements ipar_MovieVehicle
{
	public float fBlendStart					= 30000;
	public float fVisibilityEnd				= 35000;
	public boolean bGridIndependent				= false;

	public Action[] aOnDamageFromFriend;
	public Action[] aOnDamageFromEnemy;
	public Action[] aOnDamageFromPlayer;
	
	public String _START_SOUND_NAME				= "Data/Sounds/_vehicles/huey_start";
	public String _FLY_SOUND_NAME				= "Data/Sounds/_vehicles/huey";
	public float fMinSound				= 5000;
	public float fMaxSound				= 15000;

	FlyingVehiclePhysics m_Physics			= null;
	int				 m_iFlySound			= 0;
	boolean				 m_bRestoreFlySoundAfterDeactivate = true;

	float				 m_fActorFryingUpdateTime = 0.5f;
	/**
	 * Radius for FryActors; a value of 0 or less turns frying off.
	 */
	public float				 m_fActorFryingDistance = 1200;
	float				 m_fActorFryingDamage = 500;

	String				 m_sPhysicsClassName = "FlyingVehiclePhysics";
	
	boolean					m_bVehicleActive = false;
	
	static String			_VEHICLE_DUST_START = "DustStartFlyingVehicle";
	static String			_VEHICLE_DUST_LAND = "DustLandFlyingVehicle";

	boolean					m_bStarting = false;
	boolean					m_bLanding = false;
	
	FlyingVehicle()
	{
		MeshName = "Data/Meshes/_Vehicles/TransportowiecMaly.3DA";
		
		bIsAITarget = true;
	}
	
	public void OnCreate()
	{
		super.OnCreate();

		bSG = true;
		
		SetCollType( 2 );
		SetCollAction( 16 );
		SetCollHandler( 0 );
		SetTraceCollType( 5 );
		SetFlag( 1 );
		SetFlag( 8 );
		SetFlag( 32 );
		SetPhysicsType( 0 );
		SetPhysicsActive( false );
		  
		// m_sPhysicsClassName must name FlyingVehiclePhysics or a subclass, such as
		// FlyingVehiclePhysicsNet, for this cast to succeed.
		m_Physics = (FlyingVehiclePhysics) CreateObject( m_sPhysicsClassName );
		m_Physics.InitPhysics( this );
		m_Physics.SetState( "IdleState" );
		
		SetBlobMapSize( 1300 );

		// The vehicle starts deactivated; ActivateVehicle switches it on.
		DeactivateOnModuleAlways();
	}
	
	public void OnDestroy()
	{
		if ( m_Physics != null )
		{
			m_Physics.delete();
			m_Physics = null;
		}

		DetachFlySound();
	}

	public void ActivateVehicle()
	{
		m_bVehicleActive = true;

		SetMeshVisibilityRange( fBlendStart, fVisibilityEnd );
		if ( bGridIndependent )
		{
			ActivateOnModuleGridIndependent();
		}
		else
		{
			ActivateOnModule();
		}
		if ( m_Physics != null )
		{
			m_Physics.ActivatePhysics();
		}

		// The flag starts true, so the first activation attaches the fly sound; DeactivateVehicle
		// sets it again only if a sound was attached.
		if ( m_bRestoreFlySoundAfterDeactivate )
		{
			m_bRestoreFlySoundAfterDeactivate = false;
			AttachFlySound();
		}

		EnableRendering( true );
	}

	public void DeactivateVehicle()
	{
		m_bVehicleActive = false;

		if ( m_Physics != null )
		{
			m_Physics.DeactivatePhysics();
		}
		if ( m_iFlySound != 0 )
		{
			DetachFlySound();
			m_bRestoreFlySoundAfterDeactivate = true;
		}
		
		DeactivateOnModuleAlways();
	
		EnableRendering( false );
	}

	void VehicleStarted( float fTime )
	{
		m_Physics.SetState( "IdleState" );

		AttachFlySound();
	}

	void VehicleLanded( float fTime )
	{
		m_Physics.SetState( "IdleState" );

		DetachFlySound();
	}

	void OnDestinationPos()
	{
	    m_Physics.SetState( "IdleState" );
	}

	void OnDestinationPos(int dest_point)
	{
	}
	
	public void Die()
	{
		// Once bDead is set, later calls do nothing.
		if ( bDead )
		{
		  return;
		}
		DetachFlySound();
		DetachAllSounds();
		
		if ( m_Physics != null )
		{
          	m_Physics.DeactivatePhysics();
		}

		super.Die();
	}

	/**
	 * Calls the base Die directly, skipping the sound detach and physics deactivation above.
	 */
	public void SuperDie() { super.Die(); }

	
	public boolean IsActive( ControlObject Activator )
	{
		return false;
	}

	void SetPreciseMoving( boolean bPrecise )
	{
	  // Needs m_Physics, which OnCreate sets.
	  m_Physics.m_bPreciseMoving = bPrecise;
	}

	public void PlayStartSound( float fTimeToIgnoreInSinglePlayer )
	{
		PlayStartSound();
	}

	public void PlayStartSound()
	{
		if ( _START_SOUND_NAME != null )
		{
			AttachOneShotSound( _START_SOUND_NAME, fMinSound, fMaxSound );
		}
	}

	void AttachFlySound()
	{
		// A nonzero handle means a sound is already attached, so repeated calls do not attach a
		// second one.
		if ( ( m_iFlySound == 0 ) && ( _FLY_SOUND_NAME != null ) )
		{
			m_iFlySound = AttachSound( _FLY_SOUND_NAME, fMinSound, fMaxSound );
		}
	}

	void DetachFlySound()
	{
		
		if ( m_iFlySound != 0 )
		{
			DetachSound( m_iFlySound );
			m_iFlySound = 0;
		}
	}

	void ActivatePhysics()
	{
		if ( m_Physics != null )
		{
          	m_Physics.ActivatePhysics();
		}
	}

	void DeactivatePhysics()
	{
		if ( m_Physics != null )
		{
			m_Physics.DeactivatePhysics();
		}
	}

	void FryActors()
	{
		if ( m_fActorFryingDistance > 0 )
		{
			GameObject[] aObjs = GetObjectsInRadiusOfFlagsFromClass( GetPosition(), m_fActorFryingDistance, 33554432, "ChromeActor" );

			if ( aObjs != null )
			{
				for ( int i = 0; i < aObjs.length; i++ )
				{
					Actor cActor = (Actor)aObjs[ i ];

					if ( cActor.fHealth > 0 )
					{
						// Actors attached to this vehicle are not damaged
					    ControlObject parent = cActor;
	          		  	boolean bFound = false;
					    while ( true )
    					{
						    // Walks the parent chain until it reaches this vehicle or runs out at
						    // null; e.g. actor, then an intermediate parent, then this vehicle
						    // sets bFound.
						    parent = parent.GetParent();
						    if ( parent == this )
						    {
						        bFound = true;
						        break;
						    }
						    if ( parent == null )
						    {
							    break;
						    }
    					}

    					if ( !bFound )
						{
							cActor.TakeDamage( m_fActorFryingDamage, m_fActorFryingDamage, this, null, null, -1 , EnumDamageType._HEAT );
						}
					}
				}
			}
		}
	}	

	public void OnTakeDamage( float fDamage, float fPhSimDamage, GameObject Assassin, Vector vHitLocation, Vector vSpeed, int nMeshElementorBoneID, int nDamageType )
	{
		// Attackers are notified before the bDead check, so they hear of hits even on a dead
		// vehicle.
		if (Assassin instanceof ChromeActor)
		{
			((ChromeActor)Assassin).NotifyHit( this, nDamageType );
		}

		if (bDead)
		{
			return;
		}
		
		Damage( fDamage, nDamageType );

		if ( Assassin instanceof Player )
		{
			if ( aOnDamageFromPlayer != null )
			{
				InvokeActionChain( aOnDamageFromPlayer );
			}
		}
		// These checks are independent of the player check, so one hit can run several chains.
		if ( Assassin instanceof ChromeActor )
		{
			ChromeActor actor = (ChromeActor)Assassin;

			if ( aOnDamageFromFriend != null )
			{
				if ( IsFriend( actor ) )
				{
					InvokeActionChain( aOnDamageFromFriend );
				}
			}
			if ( aOnDamageFromEnemy != null )
			{
				if ( IsEnemy( actor ) )
				{
					InvokeActionChain( aOnDamageFromEnemy );
				}
			}
		}
	}

	void PlayFXDustStart()
	{
	}

	void PlayFXDustLand()
	{
	}
	
	public void SetVehicleForMovie( boolean bEnable, boolean bPlayEngineStartStopSound )
	{
	  	if ( bEnable )
    	{
	  		DeactivatePhysics();
	  		
			if (  bPlayEngineStartStopSound )
			{
				PlayStartSound();
			}
    	}
	}

	public Vector GetPointToLookAt( int nPoint )
	{
		Vector vPosToLookAt = null;
		
		// Only point 0 is defined, 250 units above the vehicle's position; any other index returns
		// null.
		if ( nPoint == 0 )
		{
			vPosToLookAt = GetPosition();
			vPosToLookAt.fY += 250;
		}
			  
		return vPosToLookAt;
	}
	
	
	int m_iFlySoundSG = 0;
	
    public void SGLoadChunk(FileChunk cParentFC)
    {
        FileChunk.Log("[FlyingVehicle.SGLoadChunk]\n");
        FileChunk cFC = GameObject.LoadChunk(cParentFC);
        // Fields are read only for the chunk ID SGSaveChunk writes, in the order it saves them.
        if (cFC.GetID() == 0x65a)
        {
            super.SGLoadChunk(cFC);
            m_Physics = (FlyingVehiclePhysics)cFC.LoadObject( m_Physics, this );
            m_bRestoreFlySoundAfterDeactivate = cFC.LoadBool();
            m_bVehicleActive = cFC.LoadBool();
            m_bStarting = cFC.LoadBool();
            m_bLanding = cFC.LoadBool();
            // The saved m_iFlySound lands here and is only tested for nonzero in DelayedSGUpdate.
            m_iFlySoundSG = cFC.LoadInt();
        }
        cFC.delete();
    }

    public void SGSaveChunk(FileChunk cFCParent)
    {
        FileChunk.Log("[FlyingVehicle.SGSaveChunk]\n");
        FileChunk cFC = NewChunk(0x65a, cFCParent);
        super.SGSaveChunk(cFC);
        cFC.SaveObject( m_Physics );
        cFC.SaveBool( m_bRestoreFlySoundAfterDeactivate );
        cFC.SaveBool( m_bVehicleActive );
        cFC.SaveBool( m_bStarting );
        cFC.SaveBool( m_bLanding );
        cFC.SaveInt( m_iFlySound );
        cFC.delete();
    }

    public void SGUpdate()
    {
        FileChunk.Log("[FlyingVehicle.SGUpdate]\n");
        DetachFlySound();
        // The sound is reattached through a zero-delay scheduled call rather than here, right
        // after it was detached.
        CallMethodIn( "DelayedSGUpdate", 0.0F );
        super.SGUpdate();
        if (m_Physics != null)
        	m_Physics.SGUpdate();
    }

    public void DelayedSGUpdate()
	{
		if (m_iFlySoundSG!=0)
		{
			AttachFlySound();
		}
	}
	
	public void OnAudioReinitialize()
	{
		if ( m_iFlySound != 0 )
		{
			// The old handle is dropped rather than detached and a new fly sound is attached.
			m_iFlySound = 0;
			AttachFlySound();
		}
	}
	
}
