public class VehicleAttacker extends VehicleCar implements ICannonMesh
{
//////////////////////////////////////////////////////////////////////////////////////
// Properties
//////////////////////////////////////////////////////////////////////////////////////
/*PROP
<Prop name = "m_cCannonControllerClass" type = "Class" editable = "1">
			<META_AVCPropertyInfo group = "BEHAVIOR" ActorClass = "CannonController">
			</META_AVCPropertyInfo>
</Prop>
  	<prop name = "bAllowPlayerAsDriver" type = "boolean" editable = "1"
  			tooltip = "Allow the Player to take the driver seat"
  	>
  		<META_AVCPropertyInfo group = "BEHAVIOR">
		</META_AVCPropertyInfo>
  	</prop>

  	<prop name = "bPlayerShootsAsDriver" type = "boolean" editable = "1"
  			tooltip = "Player can shoot from the driver seat also"
  	>
  		<META_AVCPropertyInfo group = "BEHAVIOR">
		</META_AVCPropertyInfo>
  	</prop>
	
  	<prop name = "fFireRange" type = "float" value = "30000.0f" editable = "1">
  		<META_AVCPropertyInfo group = "BEHAVIOR">
  			<META_PROP_MinMax Min = "0.0" Max = "50000.0" Step = "100">
  			</META_PROP_MinMax>
  		</META_AVCPropertyInfo>
  	</prop>
				
  	<prop name = "fFireDamage" type = "float" value = "80.0" editable = "1">
  		<META_AVCPropertyInfo group = "BEHAVIOR">
			<META_PROP_MinMax Min = "0.0" Max = "100.0" Step = "1">
  			</META_PROP_MinMax>
  		</META_AVCPropertyInfo>
	</prop>

  	<prop name = "nRoundShots" type = "int" value = "12" editable = "1">
  		<META_AVCPropertyInfo group = "BEHAVIOR">
  		</META_AVCPropertyInfo>
  	</prop>
   		
  	<prop name = "fRateOfFire" type = "float" value = "600.0" editable = "1">
  		<META_AVCPropertyInfo group = "BEHAVIOR">
			<META_PROP_MinMax Min = "1.0" Max = "1000.0" Step = "40">
  			</META_PROP_MinMax>
  		</META_AVCPropertyInfo>
	</prop>
	
  	<prop name = "fLongDelay" type = "float" value = "1.0" editable = "1">
  		<META_AVCPropertyInfo group = "BEHAVIOR">
  		</META_AVCPropertyInfo>
  	</prop>

   	<prop name = "bAttackInMovie" type = "boolean" editable = "0">
  		<META_AVCPropertyInfo group = "SCRIPTING">
  		</META_AVCPropertyInfo>
  	</prop>

 	<prop name = "m_fOverCannonHeightDrive" value = "75.0f" type = "float" editable = "1">
  		<META_AVCPropertyInfo group = "CAMERA">
  		</META_AVCPropertyInfo>
 	</prop>

 	<prop name = "m_fFromCannonBackDrive" value = "600.0f" type = "float" editable = "1">
  		<META_AVCPropertyInfo group = "CAMERA">
  		</META_AVCPropertyInfo>
 	</prop>

 	<prop name = "m_fOverCannonFOV" value = "82.0f" type = "float" editable = "1">
  		<META_AVCPropertyInfo group = "CAMERA">
  		</META_AVCPropertyInfo>
 	</prop>

 	<prop name = "m_fOverCannonAimFOV" value = "60.0f" type = "float" editable = "1">
  		<META_AVCPropertyInfo group = "CAMERA">
  		</META_AVCPropertyInfo>
 	</prop>

 	<prop name = "m_fOverCannonHeightShoot" value = "300.0f" type = "float" editable = "1">
  		<META_AVCPropertyInfo group = "CAMERA">
  		</META_AVCPropertyInfo>
 	</prop>

 	<prop name = "m_fFromCannonBackShoot" value = "800.0f" type = "float" editable = "1">
  		<META_AVCPropertyInfo group = "CAMERA">
  		</META_AVCPropertyInfo>
 	</prop>

 	<prop name = "m_fCannonMaxHAngle" value = "180.0f" type = "float" editable = "1">
  		<META_AVCPropertyInfo group = "BEHAVIOR">
  		</META_AVCPropertyInfo>
 	</prop>

 	<prop name = "m_fCannonMinVAngle" value = "-30.0f" type = "float" editable = "1">
  		<META_AVCPropertyInfo group = "BEHAVIOR">
  		</META_AVCPropertyInfo>
 	</prop>

 	<prop name = "m_fCannonMaxVAngle" value = "30.0f" type = "float" editable = "1">
  		<META_AVCPropertyInfo group = "BEHAVIOR">
  		</META_AVCPropertyInfo>
	 </prop>

	<prop name = "m_fAIControlledCannonHAngle" type = "float" value = "180.0f" editable = "1">
  		<META_AVCPropertyInfo group = "BEHAVIOR">
  		</META_AVCPropertyInfo>
 	</prop> 
	
 	<prop name = "m_fAIControlledCannonVMinAngle" type = "float" value = "0.0f" editable = "1">
  		<META_AVCPropertyInfo group = "BEHAVIOR">
  		</META_AVCPropertyInfo>
 	</prop> 
	
 	<prop name = "m_fAIControlledCannonVMaxAngle" type = "float" value = "0.0f" editable = "1">
  		<META_AVCPropertyInfo group = "BEHAVIOR">
  		</META_AVCPropertyInfo>
 	</prop> 

 	<prop name = "m_fCannonHorizAngSpeed" type = "float" value = "500.0f" editable = "1">
  		<META_AVCPropertyInfo group = "BEHAVIOR">
  		</META_AVCPropertyInfo>
 	</prop> 

 	<prop name = "m_fCannonVertAngSpeed" type = "float" value = "500.0f" editable = "1">
  		<META_AVCPropertyInfo group = "BEHAVIOR">
  		</META_AVCPropertyInfo>
 	</prop> 
	
	<prop name = "m_CannonSoundName" type = "String" value = "Data/Sounds/Weapon/JeepCannonSpin" editable = "1">
  		<META_AVCPropertyInfo group = "SOUNDS">
  		</META_AVCPropertyInfo>
	</prop>
	
   	<prop name = "m_fMinCannonFreq" value = "0.7f" type = "float" editable = "1">
  		<META_AVCPropertyInfo group = "SOUNDS">
  		</META_AVCPropertyInfo>
 	</prop>

   	<prop name = "m_fMaxCannonFreq" value = "1.6f" type = "float" editable = "1">
  		<META_AVCPropertyInfo group = "SOUNDS">
  		</META_AVCPropertyInfo>
 	</prop>

 	<prop name = "fCannonDir" value = "0.0f" type = "float" editable = "0">
  		<META_AVCPropertyInfo group = "NETWORK">
  		</META_AVCPropertyInfo>
 	</prop>

	<prop name = "bCannonFiring" value = "false" type = "boolean" editable = "0">
  		<META_AVCPropertyInfo group = "NETWORK">
  		</META_AVCPropertyInfo>
 	</prop>
//////////////////////////////////////////////////////////////////////////////////////
// Vars
//////////////////////////////////////////////////////////////////////////////////////
META*/
	/*VAR*/ Class	m_cCannonControllerClass = CannonController.class;
	/*VAR*/ ICannonController cCannon = null;
	/*VAR*/ public boolean bAllowPlayerAsDriver = false;
	/*VAR*/ public boolean bPlayerShootsAsDriver = false;
	/*VAR*/ public float fFireRange = 30000;
	/*VAR*/ public float fFireDamage = 80;
	/*VAR*/ public int nRoundShots = 12;
	/*VAR*/ public float fRateOfFire = 600;
	/*VAR*/ public float fLongDelay = 1;
	/*VAR*/ public boolean bAttackInMovie = false;
	/*VAR*/ float m_fOverCannonHeightDrive = 75;
	/*VAR*/ float m_fFromCannonBackDrive = 600;
	/*VAR*/ float m_fOverCannonFOV = 82;
	/*VAR*/ float m_fOverCannonAimFOV = 60;
	/*VAR*/ float m_fOverCannonHeightShoot = 300;
	/*VAR*/ float m_fFromCannonBackShoot = 800;
	/*VAR*/ float m_fCannonMaxHAngle = 180;
	/*VAR*/ float m_fCannonMinVAngle = -30;
	/*VAR*/ float m_fCannonMaxVAngle = 30;
	/*VAR*/ boolean m_bCannonControllingByAI = false;
	/*VAR*/ public float m_fAIControlledCannonHAngle = 180;
	/*VAR*/ float m_fAIControlledCannonVMinAngle = 0;
	/*VAR*/ float m_fAIControlledCannonVMaxAngle = 0;
	/*VAR*/ public float m_fCannonHorizAngSpeed = 500;
	/*VAR*/ public float m_fCannonVertAngSpeed = 500;
	/*VAR*/ Pawn m_CannonController = null;
	/*VAR*/ float fOldTargetFindingAngle = 0;
	/*VAR*/ float fOldTargetHoldingAngle = 0;
	/*VAR*/ float fOldTargetMaxVAngle = 0;
	/*VAR*/ boolean	m_bSteeringByAI = false;
	/*VAR*/ int METHOD_StartControllingCannonByPlayerDo = 0;
	/*VAR*/ int m_iRevolvingBarrel = -1;
	/*VAR*/ float _MAX_ANGLE_SPEED = 1080.0f;	// degrees per second
	/*VAR*/ float _ANGLE_ACCEL = 3 * 1000;	// degrees per second / second
	/*VAR*/ float m_fCurrAngle = 0;
	/*VAR*/ float m_fCurrAngleAccel = 0;
	/*VAR*/ float m_fCurrAngleSpeed = 0;
	/*VAR*/ float m_fLastUpdateTime = 0;
	/*VAR*/ boolean	m_bFiring = false;
	/*VAR*/ byte m_iMode = 0;
	/*VAR*/ boolean m_bDriveAndShootMode = false;
	/*VAR*/ String m_CannonSoundName = "Data/Sounds/Weapon/JeepCannonSpin";
	/*VAR*/ int m_nCannonLoopId = 0;
	/*VAR*/ float m_fMinCannonFreq = 0.7f;
	/*VAR*/ float m_fMaxCannonFreq = 1.6f;
	// replication vars
	/*VAR*/ float fCannonDir = 0;
	/*VAR*/ boolean bCannonFiring = false;
//////////////////////////////////////////////////////////////////////////////////////
// Initialization Methods
//////////////////////////////////////////////////////////////////////////////////////
	void OnCreate()
	{
		super.OnCreate();

		METHOD_StartControllingCannonByPlayerDo = RegisterCallMethod("StartControllingCannonByPlayerDo");
		InitCannon();
		m_iRevolvingBarrel = GetElementID("lufy");
		if( m_iRevolvingBarrel != -1 )
		{
			SetElementAnimType(m_iRevolvingBarrel,(byte)3,false);
			SetAnimMorphTime("lufy",0.0f);
		}
	}

	//! Initializes the cannon if this must be done here and now
	void InitCannon()
	{
		if (!CannonController.HasCannonMounted(this))
		{
			return;
		}

		// Only the instance with Role 4 creates the controller; the others have cCannon null,
		// which StartControllingCannonByPlayerDo handles by retrying on the network module.
		if (Role == 4)
		{
			ICannonController cNewCannon = (ICannonController)CreateObject(m_cCannonControllerClass.getName());
			InitCannonController(cNewCannon);
		}
	}

	public boolean IsArmed()
	{
		if( cCannon != null )
			return true;
		else
			return false;
	}

	//! Initializes a (already created) cannon controller
	void InitCannonController(ICannonController cNewCannon)
	{
		cCannon = cNewCannon;
		cCannon.InitController(this);
		cCannon.SetMaxHorizAngle(m_fCannonMaxHAngle);
		cCannon.SetMinVertAngle(m_fCannonMinVAngle);
		cCannon.SetMaxVertAngle(m_fCannonMaxVAngle);
		// AI vertical limits default to the manual limits, overwriting the editor values for them.
		m_fAIControlledCannonVMinAngle = m_fCannonMinVAngle;
		m_fAIControlledCannonVMaxAngle = m_fCannonMaxVAngle;
		cCannon.SetHorizAngSpeed(m_fCannonHorizAngSpeed);
		cCannon.SetVertAngSpeed(m_fCannonVertAngSpeed);
		cCannon.SetFireParams(nRoundShots,fRateOfFire, fLongDelay, fFireRange, fFireDamage);
		cCannon.SetAccuracy(3.5f, 2.0f);		
	}
//////////////////////////////////////////////////////////////////////////////////////
// Refresh Methods
//////////////////////////////////////////////////////////////////////////////////////
public void PawnGotIn(SeatInfo info, Pawn p)
{
	super.PawnGotIn(info, p);

	// On the network module only the role 1 seat controls the cannon; offline a player driver also
	// shoots when bPlayerShootsAsDriver is set, and role 2 seats never do.
	if (m_bModuleNet)
	{
		if ((p instanceof Player) && (info.GetRole() == EPassengerRole._VEHICLE_PASSENGER))
		{
			StartControllingCannonByPlayer(false);
		}
		SetAnimMorphTime("lufy",0.0f);
	}	
	else
	{
		if (p instanceof Player)
		{
			if (info.GetRole() == EPassengerRole._VEHICLE_PASSENGER_IDLE)
				return;
			else if (info.GetRole() == EPassengerRole._VEHICLE_DRIVER && 
					 bPlayerShootsAsDriver )
			{
				StartControllingCannonByPlayer(true);
			}
			else if (info.GetRole() == EPassengerRole._VEHICLE_PASSENGER)
			{
				StartControllingCannonByPlayer(false);
			}
		}
		else
		{
			if (info.GetRole() == EPassengerRole._VEHICLE_PASSENGER)
			{
				StartControllingCannonByAI(p);
			}
		}
	}
}

public void PawnGotOut(SeatInfo info, Pawn p)
{
	super.PawnGotOut(info, p);

	if (m_bModuleNet)
	{
		if ((p instanceof Player) && (info.GetRole() == EPassengerRole._VEHICLE_PASSENGER))
		{
			StopControllingCannonByPlayer();
		} 
	}	
	else
	{
		// Offline any player leaving stops manual control, whatever seat they had.
		if (p instanceof Player)
		{
			StopControllingCannonByPlayer();
		}
		else
		{
			if (info.GetRole() == EPassengerRole._VEHICLE_PASSENGER)
			{
				StopControllingCannonByAI();
			}
		}
	}
}

	void StartControllingCannonByPlayer(boolean bDriveAndShootMode)
	{
		// A player takes the cannon over from an AI gunner, but an existing player controller is
		// kept.
		if (m_CannonController != null)
		{
			if (m_CannonController instanceof Player)
				return;

			StopControllingCannonByAI();
		}

		Pawn cannonController = null;

		Pawn[] acPaw = this.GetAllOccupants();
		if (acPaw != null)
		{
			for (int i = 0; i < acPaw.length; i++)
			{
				// Offline any player occupant qualifies; on the network module only one in the
				// seat with role 1.
				if( (acPaw[i] instanceof Player) &&
					((m_bModuleNet == false) ||
					((acPaw[i].cSeatInfo != null && acPaw[i].cSeatInfo.GetRole()==EPassengerRole._VEHICLE_PASSENGER)) ))
				{
					cannonController = acPaw[i];
					break;
				}
			}
		}
		if (cannonController == null)
		{
			CrashLog("Cannot start controlling cannon in this vehicle !!!");
			return;
		}

		m_CannonController = cannonController;
		m_bCannonControllingByAI = false;
		m_bDriveAndShootMode = bDriveAndShootMode;
		
		StartControllingCannonByPlayerDo();
	}

	void StartControllingCannonByPlayerDo()
	{
		if (cCannon != null)
		{
			if (m_bDriveAndShootMode)
			{
				cCannon.StartManualControl(m_CannonController, m_fOverCannonHeightDrive, m_fFromCannonBackDrive, 
										m_fOverCannonHeightShoot, m_fFromCannonBackShoot, m_fOverCannonFOV, m_fOverCannonAimFOV, false);
			}
			else
			{
				cCannon.StartManualControl(m_CannonController, m_fOverCannonHeightShoot, m_fFromCannonBackShoot, 
										m_fOverCannonHeightShoot, m_fFromCannonBackShoot, m_fOverCannonFOV, m_fOverCannonAimFOV, true);
			}
		}
		else
		{
			// On the network module the cannon may be created after the seat change, so the call
			// re-queues itself every 0.1 s until cCannon is set; StopControllingCannonByPlayer
			// cancels it.
			if (m_bModuleNet)
			{
				// cannon not there yet, retry shortly
				CallMethodIn(METHOD_StartControllingCannonByPlayerDo, 0.1f);
			}
		}
	}

	void StopControllingCannonByPlayer()
	{
		// Cancels any pending retry first, so leaving a seat before the cannon exists does not
		// start manual control later.
		DisableCallMethod(METHOD_StartControllingCannonByPlayerDo);
		m_CannonController = null;
		if (cCannon == null)
			return;

		cCannon.StopManualControl();
	}

	void StartControllingCannonByAI(Pawn p)
	{
		if (m_CannonController instanceof Player)
			return;

		if (p == null)
		{
			CrashLog("ERROR: StartControllingCannonByAI() ai == null\n");
			return;
		}

		m_bCannonControllingByAI = true;
		m_CannonController = p;

		if (cCannon != null)
		{
			// The current limits are stored so StopControllingCannonByAI can restore them; the
			// minimum vertical angle is not stored or restored.
			fOldTargetFindingAngle = cCannon.GetTargetFindingAngle();
			fOldTargetHoldingAngle = cCannon.GetMaxHorizAngle();
			fOldTargetMaxVAngle = cCannon.GetMaxVertAngle();

			cCannon.SetTargetFindingAngle(m_fAIControlledCannonHAngle);
			cCannon.SetMaxHorizAngle(m_fAIControlledCannonHAngle);
			cCannon.SetMinVertAngle(m_fAIControlledCannonVMinAngle);
			cCannon.SetMaxVertAngle(m_fAIControlledCannonVMaxAngle);
			cCannon.StartAutonomicHuntingByUser(p);
		}
		else
		{
			CrashLog("Cannon == null ?????");
			m_bCannonControllingByAI = false;
			m_CannonController = null;
			return;
		}		
		// Hunting is started and then stopped at once when this object is not active on the
		// module, but m_CannonController stays set so Appear can resume it.
		if( IsActiveOnModule() == false )
		{
			m_bCannonControllingByAI = false;
			cCannon.StopAutonomicHunting();
		}
	}
	
	void StopControllingCannonByAI()
	{
		CrashLog("[VehicleAttacker.StopControllingCannonByAI]\n");
		m_bCannonControllingByAI = false;
		m_CannonController = null;

		if (cCannon == null)
		{
			return;
		}

		cCannon.SetTargetFindingAngle(fOldTargetFindingAngle);
		cCannon.SetMaxHorizAngle(fOldTargetHoldingAngle);
		cCannon.SetMaxVertAngle(fOldTargetMaxVAngle);
		
		cCannon.StopAutonomicHunting();

		java.lang.Thread.dumpStack();
		CrashLog("[VehicleAttacker.StopControllingCannonByAI] ended\n");
	}


	public void Appear(ControlObject destination)
	{
		super.Appear(destination);

		// Appear and Disappear use cCannon without a null check; they rely on a controller only
		// being set while a cannon exists.
		if (m_CannonController != null)
		{
			m_bCannonControllingByAI = true;
			cCannon.StartAutonomicHuntingByUser( m_CannonController );
		}
	}
	
	public void Disappear(ControlObject destination)
	{
		super.Disappear(destination);

		if (m_CannonController != null)
		{
			// Disable cannon control
			m_bCannonControllingByAI = false;
			cCannon.StopAutonomicHunting();
		}
	}
	
	public void Die()
	{
		super.Die();
		
		DetachCannonSound();
	}
	
	public void OnDestroy()
	{
		// The cannon user link is cleared before delete so the deleted controller does not keep a
		// reference to the pawn.
		if (cCannon instanceof GameObject)
		{
			if( cCannon instanceof CannonController )
				((CannonController)cCannon).m_CannonUser = null;
			((GameObject)cCannon).delete();
			cCannon = null;
		}
	}

	public void SetVehicleForMovie(boolean bIsInMovie, boolean bPlayEngineStartSound)
	{
		super.SetVehicleForMovie(bIsInMovie, bPlayEngineStartSound);

		// cCannon is used without a null check, so bAttackInMovie must only be set on vehicles
		// with a mounted cannon.
		if (bAttackInMovie && IsActiveOnModule())
		{
			if (bIsInMovie)
			{
				cCannon.StartAutonomicHuntingByConflictSide(GetConflictSide());
			}
			else 
			{
				cCannon.StopAutonomicHunting();
			}
		}
	}

	public void SetFXSizeX(float lfFXSizeX)
	{
		fFXSizeX = lfFXSizeX;
	}
	
	public void SetFXSizeY(float lfFXSizeY)
	{
		fFXSizeY = lfFXSizeY;
	}
	
	public void SetFXZero(float lfFXZero)
	{
		fFXZero = lfFXZero;
	}
	
	public void SetFXPosY(float lfFXPosY)
	{
		fFXPosY = lfFXPosY;
	}

	/**
	 * Starts barrel spin-up only; the real fire is started later from UpdateRotationBarrel once
	 * full speed is reached, or at once on a model without a revolving barrel.
	 */
	public void FireStarted( byte iMode)
	{
		m_iMode = iMode;
		m_bFiring = false;
		m_fCurrAngleAccel = _ANGLE_ACCEL;
		// Resetting the timestamp keeps the first update from integrating time spent idle.
		m_fLastUpdateTime = GetTime();
		if( m_iRevolvingBarrel == -1 )
		{
			m_bFiring = true;
			cCannon.SuperStartFire(m_iMode);
		}
	}
	
	/**
	 * Negative acceleration spins the barrel down; the speed clamps at zero in
	 * UpdateRotationBarrel.
	 */
	public void FireStopped()
	{
		m_bFiring = false;
		m_fCurrAngleAccel = -_ANGLE_ACCEL;
	}
	
	public void UpdateRotationBarrel()
	{
		// Sounds are updated before the early return so a stopped barrel still detaches its loop.
		if( !bDead )
			UpdateCannonSounds( m_fCurrAngleSpeed );

		// With no acceleration the barrel is at rest or at full speed, so no angle update is
		// needed; a model without the "lufy" element never spins.
		if( m_fCurrAngleAccel == 0 || m_iRevolvingBarrel == -1 )
			return;
		
		float fT = GetTime();
		// Speed integrates acceleration over real elapsed time; at 3000 deg/s² the barrel reaches
		// 1080 deg/s after 0.36 s of spin-up.
		m_fCurrAngleSpeed += (fT-m_fLastUpdateTime)*m_fCurrAngleAccel;
		// Spin-down ends here: clamping at zero and clearing the acceleration stops further
		// updates until the next FireStarted.
		if( m_fCurrAngleSpeed < 0 )
		{
			m_fCurrAngleAccel = 0;
			m_fCurrAngleSpeed = 0;
		}
		// Fire is deferred until the barrel is at full speed, and m_bFiring makes SuperStartFire
		// run once per trigger pull rather than every frame.
		if( m_fCurrAngleSpeed > _MAX_ANGLE_SPEED )
		{
			// barrel at full speed: start the actual fire
			if( m_bFiring == false )
			{
				m_bFiring = true;
				cCannon.SuperStartFire(m_iMode);
			}
			m_fCurrAngleSpeed = _MAX_ANGLE_SPEED;
		}

		m_fCurrAngle += (fT-m_fLastUpdateTime)*m_fCurrAngleSpeed;
		RotateElementWithAnim( m_iRevolvingBarrel, Vector.Forward, m_fCurrAngle );
		m_fLastUpdateTime = fT;
	}
	
	void AttachCannonSound()
	{
		if( m_CannonSoundName == null || m_nCannonLoopId != 0 )
			return; // No sound or sound already attached
		
		m_nCannonLoopId = AttachSound( m_CannonSoundName, 1.0f * 1000, 5.0f * 1000 );
		if( m_nCannonLoopId == 0 )
			return; // creating sound was failed
	}
	
	void DetachCannonSound()
	{
		if( m_nCannonLoopId == 0 )
			return; // Sound already detached
		DetachSound(m_nCannonLoopId);   
		m_nCannonLoopId = 0;
	}
	
	void UpdateCannonSounds(float fSpeed)
	{
		if( fSpeed == 0 &&
			m_nCannonLoopId == 0 )
			return; // All already stopped
		else
		if( fSpeed == 0   )
		{
			DetachCannonSound();
			return;
		}
		
		
		if( m_nCannonLoopId == 0 )
			AttachCannonSound();
			
		if( m_nCannonLoopId == 0 )
			return; // creating sound was failed

		// Pitch scales linearly with barrel speed: with 0.7..1.6 and a max of 1080, a speed of 540
		// gives 0.7 + 0.9*0.5 = 1.15.
		float fFreq = m_fMinCannonFreq + (m_fMaxCannonFreq - m_fMinCannonFreq) *fSpeed/_MAX_ANGLE_SPEED;
		SetSoundFreq( m_nCannonLoopId, fFreq );
		
	}

	public void GlobalOnFrame()
	{
		super.GlobalOnFrame();

		UpdateRotationBarrel();
	}

	/**
	* Sets the fire parameters of the weapon //see SetFireParams(int nShots, float localRateOfFire, float localLongDelay, float fRange, float fDamage) of ICannonController
	*/
	public void SetFireParams(int nShots, float flocalRateOfFire, float flocalLongDelay, float fRange, float fDamage) 
	{
		if (cCannon == null)
			return; // nothing to do, no cannon set
		
		cCannon.SetFireParams(nShots, flocalRateOfFire, flocalLongDelay, fRange, fDamage);
	}

	static int repSetCannonState = -1;

	public void ReplicationInit()
	{
		super.ReplicationInit();

		// Registers cCannonDir and bCannonFiring as one set; it is sent each server replication
		// unless bDontReplicate is set.
		repSetCannonState = NewReplicationSet("fCannonDir,bCannonFiring");
		SetNetPriority( 2.0f );
	}

	public void OnReplicateServer()
	{
		super.OnReplicateServer();

		if (bDontReplicate)
		{
			return;
		}

		Replicate(repSetCannonState);
	}

	public int GetRole()
	{
		return Role;
	}


//////////////////////////////////////////////////////////////////////////////////////
// Save&Races
//////////////////////////////////////////////////////////////////////////////////////
	static final int CHUNK_ATTACKER = 1151;

	public void SGLoadChunk(FileChunk cParentFC)
	{
		FileChunk.Log("[VehicleAttacker.SGLoadChunk]\n");
		FileChunk cFC = GameObject.LoadChunk( cParentFC);

		// The read order must match SGSaveChunk field for field; a chunk with a different id is
		// skipped and only deleted.
		if( cFC.GetID() == CHUNK_ATTACKER )
		{
			super.SGLoadChunk(cFC);
			boolean bCannonsLoaded = cFC.LoadBool();
			// The flag written by SGSaveChunk marks whether cannon data follows; reading it needs
			// cCannon to exist already.
			if(bCannonsLoaded)
				cCannon.SGLoadChunk(cFC);
			bAttackInMovie = cFC.LoadBool();
			m_bCannonControllingByAI = cFC.LoadBool();
			m_CannonController = (Pawn)cFC.LoadObjectRef();
			fOldTargetFindingAngle= cFC.LoadFloat();
			fOldTargetHoldingAngle= cFC.LoadFloat();
			fOldTargetMaxVAngle= cFC.LoadFloat();
			m_bSteeringByAI= cFC.LoadBool();
			m_bDriveAndShootMode= cFC.LoadBool();
			m_fCurrAngle= cFC.LoadFloat();
			m_fCurrAngleAccel= cFC.LoadFloat();
			m_fCurrAngleSpeed= cFC.LoadFloat();
			m_fLastUpdateTime= cFC.LoadFloat();
			m_bFiring= cFC.LoadBool();
			m_iMode= (byte)cFC.LoadInt();
			m_fAIControlledCannonHAngle= cFC.LoadFloat();
			m_fAIControlledCannonVMinAngle= cFC.LoadFloat();
			m_fAIControlledCannonVMaxAngle= cFC.LoadFloat();

		}
		
		cFC.delete();
	}

	public void SGSaveChunk(FileChunk cFCParent)
	{
		FileChunk.Log("[VehicleAttacker.SGSaveChunk]\n");
		FileChunk		cFC = NewChunk(CHUNK_ATTACKER, cFCParent);
		super.SGSaveChunk( cFC);

		cFC.SaveBool(cCannon != null);
		if (cCannon != null)
		{
			cCannon.SGSaveChunk(cFC);
		}

		cFC.SaveBool( bAttackInMovie );
		cFC.SaveBool( m_bCannonControllingByAI );
		cFC.SaveObjectRef( m_CannonController );
		cFC.SaveFloat( fOldTargetFindingAngle);
		cFC.SaveFloat( fOldTargetHoldingAngle);
		cFC.SaveFloat( fOldTargetMaxVAngle);
		cFC.SaveBool( m_bSteeringByAI);
		cFC.SaveBool( m_bDriveAndShootMode);
		cFC.SaveFloat( m_fCurrAngle);
		cFC.SaveFloat( m_fCurrAngleAccel);
		cFC.SaveFloat( m_fCurrAngleSpeed);
		cFC.SaveFloat( m_fLastUpdateTime);
		cFC.SaveBool( m_bFiring);
		cFC.SaveInt( m_iMode);
		cFC.SaveFloat( m_fAIControlledCannonHAngle);
		cFC.SaveFloat( m_fAIControlledCannonVMinAngle);
		cFC.SaveFloat( m_fAIControlledCannonVMaxAngle);

		cFC.delete();
	}
	
	public void SGUpdate()
	{
		FileChunk.Log("[VehicleAttacker.SGUpdate]\n");
		super.SGUpdate();
		if( cCannon != null )
		{
			cCannon.SGUpdate();
			cCannon.StopFire();
		}
		// Sound handles do not survive a load or audio reset, so the id is cleared without
		// detaching and the next update attaches a new loop.
		m_nCannonLoopId = 0;
	}
	
	public void OnAudioReinitialize() 
	{
		super.OnAudioReinitialize();
		m_nCannonLoopId = 0;
	}
}
