//----------------------------------------------------------------------------------------------------
public class ArmoredTransporter extends Jeep {
	//-------------------------------------------------------------------------------------------------------------
	ArmoredTransporter()
	{
		m_sSoundStartName	= "Data/Sounds/_vehicles/ArmoredEngineStart";
		m_sSoundLoopName	= "Data/Sounds/_vehicles/ArmoredEngineLoop";
		m_sSoundStopName	= "Data/Sounds/_vehicles/ArmoredEngineStop";
		LoadSoundParams(										"Data/Sounds/_vehicles/Armored.scr");
		
		fBlobMapSize		= 420.0f;
		sBlobMaterial		= "blob_pancer.mat";
		
		m_fObservedSightVAngle = 20.0f;

		m_fOverObservedHeight = 500.0f;
		m_fOverObservedBack   = 800.0f;

		m_fOverCannonHeightDrive= 100.0f;
		m_fFromCannonBackDrive	= 100.0f;
		
		m_fOverCannonHeightShoot = 100.0f;
		m_fFromCannonBackShoot   = 100.0f;
		
		m_fAIControlledCannonHAngle = 40.0f;
		
		m_sSoundSlideName	= null;
		
		// Indexes 0 to 5 feed the six speed fields below, e.g. fSpeed1Swim gets 100 and fSpeed5Run
		// gets 1200.
		m_aSpeeds = new float[] { 0.0f, 100.0f, 300.0f, 600.0f, 900.0f, 1200.0f };
		fSpeed0Still		= 0.0f;
		fSpeed1Swim			= m_aSpeeds[1];
		fSpeed2Crawl		= m_aSpeeds[2];
		fSpeed3Duck			= m_aSpeeds[3];
		fSpeed4Walk			= m_aSpeeds[4];
		fSpeed5Run			= m_aSpeeds[5];
		
		bActiveTrigger		= true;
		
		m_iStampSize		= 17;

		//------------------------------------------------------------------------ ========= Destroyable
		fMaxHealth		= 12000.0f;  
		fHealth			= 12000.0f;  
		fDamageThreshold= 1100.0f;  
		fFireDamage     = 100.0f;
		fRateOfFire		= 400.0f;  
		
		m_sWreckMeshName= null;   	     
		fBlowUpShakeStrength	= 1000.0f;
		fBlowUpShakeDistMin		= 700.0f;
		fBlowUpShakeDistMax		= 4000.0f;
		
		m_vFXDir = new Vector(Vector.Forward);
		m_vPositionModifier = new Vector(0, 120, 0);
	}
	
	void OnCreate()
	{
		super.OnCreate();
		
		// Inherited seats are cleared so only these two remain, Driver at index 0 and Passenger at
		// 1, offset -50 and +50 on X at -260 on Y.
		DeleteAllSeatsInfos();		
		AddSeatInfo(new SeatInfo(this, "Driver",		0,	EGetInOutAnimType._UNKNOWN, new Vector(-50,-260,0)));
		AddSeatInfo(new SeatInfo(this, "Passenger",	1,	EGetInOutAnimType._UNKNOWN, new Vector(50,-260,0)));		
		
		// Physics tuning is skipped entirely when m_Physics is null.
		if(m_Physics != null)
		{
			m_Physics.m_Params._TIME_BETWEEN_SLIDE_SOUNDS = 0.15f;
			m_Physics.m_Params._TIME_BETWEEN_ACCEL_SOUNDS = 0.1f;

			// 600 equals m_aSpeeds[3], half the top table entry of 1200.
			m_Physics.m_Params.SetMaxSpeed(600.0f);
			m_Physics.m_Params._SLIDE_COEF = 0.0f;
			m_Physics.m_Params._SLIDE_SUPRESS = 0.0f;
			m_Physics.m_Params._ACCELERATION_COEF = 300.0f;
			m_Physics.m_Params._TREE_HIT_SUPR = 0.2f;
			m_Physics.m_Params._TURNING_SPEED = 1000.0f;
			m_Physics.m_Params._MAX_TURN_ANGLE = 70.0f;

			m_Physics.m_Params._WHEEL_MOVE_SPEED_COEF = 0.6f;

			m_Physics.m_Params._MAX_VERT_DEV = 0.0f;
			m_Physics.m_Params._HORIZ_DEV_ACCEL = 10.0f; 
		}
		
		sBlowUpFX			= "FXBlowArmoredTransporter";
		sBlowUpSound		= "Data/Sounds/_explosions/ArmoredTransporterExplosion";
		
		m_fAttenuation = 0.92f;
		m_fForceFactor = 100.0f;	
		m_fAmplitudeCoeff = 0.1f;

	}
	
	// Occupants only take damage from the environment
	void OccupantsDamage(float fDamage, GameObject Assassin, boolean bEnvironment)
	{
		// Non-environment hits still reach the parent but with 0 damage, e.g. a 500 weapon hit
		// passes 0 to occupants.
		if(bEnvironment)
		{
			super.OccupantsDamage(fDamage, Assassin, bEnvironment);
		}
		else
		{
			super.OccupantsDamage(0, Assassin, bEnvironment);	
		}
	}


	
	public void FireStarted(byte iMode)
	{
		// Firing starts the cannon directly; FireStopped only clears m_bFiring and makes no cannon
		// call.
		cCannon.SuperStartFire(iMode);
		m_bFiring = true;
	}
	
	//-------------------------------------------------------------------------------------------------------------
	public void FireStopped()
	{
		m_bFiring = false;
	}

	//-------------------------------------------------------------------------------------------------------------
	public Vector GetPointToLookAt(int nPoint)
	{		
		// Every nPoint gives the same point, 200 units above the vehicle position.
		Vector vReturn = GetPosition();
		
		vReturn.fY += 200.0f;
		
		return vReturn;
	}
   
   public void PawnGotIn(SeatInfo info, Pawn pawn)
   {
       super.PawnGotIn(info, pawn);
      // Only when m_bModuleNet is false: the pawn leaves the ImplantTermovision system and its
      // weapon is hidden.
      if(!m_bModuleNet)
      {
         ImplantTermovision.RemoveFromSystem(pawn);
         if(pawn.ActiveWeapon != null)
        	 pawn.ActiveWeapon.EnableRendering(false);
      }
   }
   
   public void PawnGotOut(SeatInfo info, Pawn pawn)
   {
      super.PawnGotOut(info, pawn);
      if(!m_bModuleNet)
      {
         // Only NewAI pawns get their weapon shown and are re-added, while every pawn gets flags
         // 1, 8 and 32 set.
         if(pawn instanceof NewAI)
         {
        	 if(pawn.ActiveWeapon != null)
        		 pawn.ActiveWeapon.EnableRendering(true);
        		 
        	 ImplantTermovision.AddToSystem(pawn);
         }
         
         pawn.SetFlag(1);
         pawn.SetFlag(8);
         pawn.SetFlag(32);
      }
      
      // Runs whether or not m_bModuleNet is set, zeroing the exiting pawn's damage threshold.
      pawn.fDamageThreshold = 0.0f;
   }
   
   /**
    * Empty override: no physics changes come from the seat or pawn.
    */
   void ModifyPhysics(SeatInfo info, Pawn pawn)
   {
   }
   
   void VehicleCrashed()
   {
	   super.VehicleCrashed();
	  
	   // Children are deactivated after the parent's crash handling.
	   DeactivateChildren();
   }
   
  
}
