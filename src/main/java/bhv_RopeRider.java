/**
 * Drives an AI human sliding down a rope. It builds a rope mesh at the left finger bone, stretches
 * it every tick and plays the rope slide and land animations in a fixed state order, optionally
 * firing at a waypoint, at an object or straight ahead on the way down. StartActivity registers
 * two timed callbacks and builds the rope. UpdateRopePosition reschedules itself every 0.05 s to
 * rescale and place the rope and to refresh the forced fire direction, while RopeRiderUpdate
 * advances m_nState each time OnEndTask sees the behavior's own task end. SaveAdditionalData and
 * LoadAdditionalData must keep the same field order, and UpdateAdditionalData rebuilds the rope
 * and callbacks after a load.
 */
public class bhv_RopeRider extends ChromeBehavior
{
	//---------------------------------------------------------------- DANE ZE SCENARIUSZA -------

	//SHOOTING
	public ChromeActor     m_cShootAtObject      = null;		//Cel strzalow
	public Waypoint        m_cShootAtDirection   = null;	    //Kierunek strzalow
	public EnumBlindSootingStyle	m_nShootingStyle = null;	//Styl ognia: pojedynczo, seriami, ciagle
    /**
     * Shared default style with value 2, used when the scenario leaves m_nShootingStyle null or
     * zero; in the firing switch, 2 means a burst of random length.
     */
    protected static EnumBlindSootingStyle sm_nDefaultBSStyle = new EnumBlindSootingStyle(2);

	//ROPE
	public Waypoint          m_cNextWaypoint = null;			//WP na ktory ma zjechac
	/**
	 * When set, UpdateRopePosition hangs the rope from this waypoint instead of following the
	 * hand.
	 */
	public Waypoint          m_cPodwieszenie = null;
	public MeshObject        m_cRopeFull=null;
	public final static String s_sRopeUpMeshName="Data/Meshes/_Characters/RopeFull.3DA";

	// STATES
	protected final static int _INIT			= 0;
	protected final static int _GO_KURWA		= 1;
	protected final static int _LANDING			= 2;
	protected final static int _SHOOT			= 3;
	protected final static int _FINISHING		= 4;
	protected final static int _FINISH			= 5;

	public int m_nState=_INIT;



	protected final static int	SHOOT_AT_DIRECTION=0;
	protected final static int	SHOOT_AT_OBJECT=1;
	protected final static int	SHOOT_TOTALLY_BLIND=2;
	/**
	 * -1 means no aiming mode, set when the target object is already dead; then no aiming case
	 * matches and the fire direction stays null.
	 */
	protected int m_nShootAtMode=-1;

	public float	m_fWaitTimeMin = 1.0f;			// miedzy jak ilu sekundami puszczac seria
	public float	m_fWaitTimeMax = 3.0f;			// miedzy jak ilu sekundami puszczac seria
	public Condition		cEndCondition=null;
	public boolean m_bCanShoot=false;
	/**
	 * Loop count for the second slide task, so the slide plays 1 plus this many times before
	 * landing.
	 */
	public int m_nAnimsBeforeLand=3;

	// PRIVATE //
	//---------------------------------------------------------------------------------------
	protected boolean m_bOver=false;
	/**
	 * Task last queued by RopeRiderUpdate; OnEndTask and BreakFireAnimo act only while it is the
	 * AI's current task.
	 */
	protected Task m_CurrTask=null;

	/**
	 * Handles from RegisterCallMethod; they are zero until StartActivity or UpdateAdditionalData
	 * registers them.
	 */
	int	METHOD_BreakFireAnimo						= 0;
	int	METHOD_UpdateRopePosition						= 0;

	NewAI		m_MeshAI		= null;
	AIControllerHuman		m_AI			= null;

	public int m_nBulletsMin=3;
	public int m_nBulletsMax=10;
	public float m_fSpreadAngle=10.0f;


	/**
	 * Finger bone height when the rope was built, used as the rope's top anchor height.
	 */
	public float m_fWysokoscZaczepuLiny=0.0f;
	/**
	 * Distance below the finger where the rope end is placed, and also the shortest length the
	 * rope is stretched to.
	 */
	public float m_fWysokoscZaczepuGosciaNaLinie=160.0f;
	/**
	 * Unscaled rope mesh length in world units; the wanted length divided by this gives the Y
	 * scale.
	 */
	public float m_fDlugoscLiny=1200.0f;
	public float m_fCurrRopeScale=1.0f;
	/**
	 * Last world position given to the rope, saved so the rope can be rebuilt at the same spot
	 * after a load.
	 */
	public Vector m_vLastRopePos=new Vector(Vector.Zero);

	//---------------------------------------------------------------------------------------
	public bhv_RopeRider()
	{
		m_ValidScenarios.SetBit(EditorRopeRider._ID); 
		// Field initializers run before this body, so the style is still null here and the shared
		// default is applied.
		if (m_nShootingStyle==null||m_nShootingStyle.nValue==0)
			m_nShootingStyle=sm_nDefaultBSStyle;
	}

	//---------------------------------------------------------------------------------------
	public void StartActivity(AIController ai) 
	{
		// Registered on every start so the handles are valid before CallMethodIn uses them below.
		METHOD_BreakFireAnimo				= RegisterCallMethod("BreakFireAnimo");	
		METHOD_UpdateRopePosition				= RegisterCallMethod("UpdateRopePosition");	

		// With no end condition, or one already true, the activity ends at once through a cleaning
		// task and no rope is built.
		if (cEndCondition==null || cEndCondition.Evaluate())
		{
			m_bOver=true;
			ai.AddCleaningTask(new TaskEditorActivityEnd());
			return;
		}
		else
			m_bOver=false;

		// The state is forced to _INIT, so the setup block below always runs.
		m_nState=_INIT;
		// **************** _INIT *********
		if (m_nState==_INIT)
		{
			// A direction waypoint takes precedence over a target object; with neither, the rider
			// fires blind.
			if (m_cShootAtDirection!=null)
				m_nShootAtMode=SHOOT_AT_DIRECTION;
			else if (m_cShootAtObject!=null)
			{
				if (m_cShootAtObject.IsDead())
				{
					// OBJECT IS DEAD => NO SHOOTING MODE
					m_nShootAtMode=-1;
					CrashLog("---> Shooting at dead object!!!");
				}
				else
					m_nShootAtMode=SHOOT_AT_OBJECT;
			}
			else
				m_nShootAtMode=SHOOT_TOTALLY_BLIND;

			m_MeshAI=ai.GetMesh();
			m_AI=(AIControllerHuman)ai;

			// The rope is created at runtime; the same flags are cleared before activation
			// wherever the rope is built.
			m_cRopeFull=(MeshObject)GetModule().CreateObject("MeshObject");
			m_cRopeFull.LoadMesh(s_sRopeUpMeshName);
			m_cRopeFull.ClearFlag(1);
			m_cRopeFull.ClearFlag(4);
			m_cRopeFull.ClearFlag(2);
			m_cRopeFull.ClearFlag(32);
			m_cRopeFull.ClearFlag(8);
			m_cRopeFull.ActivateOnModule();
			m_cRopeFull.SetPosition(m_MeshAI.GetElementPos(m_MeshAI.GetElementID("Bip01 L Finger11")));
			// Anchor height is taken once here; later ticks measure the rope length from it as the
			// hand moves down.
			m_fWysokoscZaczepuLiny=m_MeshAI.GetElementPos(m_MeshAI.GetElementID("Bip01 L Finger11")).fY;
			m_vLastRopePos.Set(m_MeshAI.GetElementPos(m_MeshAI.GetElementID("Bip01 L Finger11")));

			// Frames 20 to 21 form the "linacenter" sequence, played with a very long duration so
			// it holds during the slide.
			m_cRopeFull.InitAnimSeq("linacenter",20,21);
			m_cRopeFull.PlayAnim("Lips","linacenter",100000);

			// Starts the self-rescheduling rope update chain.
			CallMethodIn(METHOD_UpdateRopePosition, 0.05f);

			m_CurrTask=null;
		}
	}

	//---------------------------------------------------------------------------------------
	public void StopActivity(AIController ai) 
	{
		// Cancels any pending fire interruption and clears the weapon's forced parameters so it
		// aims normally again.
		DisableCallMethod(METHOD_BreakFireAnimo);
		m_nState=_INIT;
		m_bOver=true;

		Weapon w=(m_AI!=null)?m_AI.GetActiveWeapon():null;
		if (w!=null) w.ResetForcedParams();
	}

	/**
	 * Scratch vector reused on every 0.05 s tick and in UpdateAdditionalData instead of allocating
	 * a new one.
	 */
	Vector vFingerPos=new Vector(Vector.Zero);
	//---------------------------------------------------------------------------------------
	public void UpdateRopePosition() 
	{
		// Disabled first and re-armed at the end, so at most one call is pending; any early return
		// ends the chain.
		DisableCallMethod(METHOD_UpdateRopePosition);
		if (m_nState==_FINISH)
			return;

		// On death the rope gets the same teardown as in _FINISHING: detached in place, swinging,
		// and queued for removal.
		if (m_MeshAI.IsDead())
		{
			m_nState=_FINISH;
			m_AI.AddCleaningTask(new TaskEditorActivityEnd());
			m_cRopeFull.DetachFromParentAndKeepWorldPos();
			m_cRopeFull.PlayAnim("Lips","Swing",100);
			DisableCallMethod(METHOD_UpdateRopePosition);
			ChromeModuleSingle level=(ChromeModuleSingle)GetModule();
			level.AddObjectToRemove(m_cRopeFull);
			m_cRopeFull.bSG=true;
			m_cRopeFull.m_bDynamicalyCreated=true;
			return;
		}
		vFingerPos.Set(m_MeshAI.GetElementPos(m_MeshAI.GetElementID("Bip01 L Finger11")));
		// The rope's lower end sits this far below the finger.
		vFingerPos.fY-=m_fWysokoscZaczepuGosciaNaLinie;

		if(m_cRopeFull==null)
		{
			CrashLog("m_cRopeFull=="+m_cRopeFull);
		}
		else
		if(m_cRopeFull.GetScale()==null)
		{
			CrashLog("m_cRopeFull.scale==null");
		}
		// stretch the rope between the hook height and the hand
		float fIleBrakuje=(m_fWysokoscZaczepuLiny-vFingerPos.fY);
		// Example: anchor 500 and rope end 140 give 360 missing, so scale 360/1200 = 0.3; if the
		// gap is 160 or less, the scale is clamped to 160/1200, about 0.133.
		float fOldScale=m_cRopeFull.GetScale().fY;
		if (fIleBrakuje<=m_fWysokoscZaczepuGosciaNaLinie)
		{
			// chyba wylazl ?
			m_fCurrRopeScale=m_fWysokoscZaczepuGosciaNaLinie/m_fDlugoscLiny;
		}
		else
			m_fCurrRopeScale=fIleBrakuje/m_fDlugoscLiny;

		// The target ratio is divided by the current Y scale before SetScale, e.g. target 0.3 with
		// current 0.5 passes 0.6.
		m_fCurrRopeScale/=fOldScale;
		m_cRopeFull.SetScale(1.0f,m_fCurrRopeScale,1.0f);

		if (m_cPodwieszenie!=null)
		{
			// The rope end is set at the hanger's Y minus the scaled length, so it hangs down from
			// that point; the same vector is kept for saving.
			m_cRopeFull.SetPositionWorld(new Vector(m_cPodwieszenie.GetPosition().fX, m_cPodwieszenie.GetPosition().fY-m_cRopeFull.GetScale().fY*m_fDlugoscLiny, m_cPodwieszenie.GetPosition().fZ));
			m_vLastRopePos.Set(new Vector(m_cPodwieszenie.GetPosition().fX, m_cPodwieszenie.GetPosition().fY-m_cRopeFull.GetScale().fY*m_fDlugoscLiny, m_cPodwieszenie.GetPosition().fZ));
		}
		else
		{
			m_cRopeFull.SetPositionWorld(vFingerPos);
			m_vLastRopePos.Set(vFingerPos);			
		}

		// update fire dir
		if (m_bCanShoot)
		{
			WeaponBullet w = (WeaponBullet)m_AI.GetActiveWeapon();
			Vector vDir=null;
			switch (m_nShootAtMode)
			{
			case SHOOT_AT_DIRECTION:
				vDir=new Vector(m_cShootAtDirection.GetPosition());
				vDir.Sub(m_MeshAI.GetPosition());
				break;
			case SHOOT_AT_OBJECT:
				vDir=new Vector(m_cShootAtObject.GetPosition());
				vDir.Sub(m_MeshAI.GetPosition());
				break;
			case SHOOT_TOTALLY_BLIND:
				vDir=new Vector(w.GetForwardVector());
				break;
			}
			w.ForceFireDir(vDir);
		}

		// Re-arms the next tick, unless an earlier branch returned.
		CallMethodIn(METHOD_UpdateRopePosition, 0.05f);
	}

	//---------------------------------------------------------------------------------------
	public void RopeRiderUpdate() 
	{
		int recAnim=-1;

		// A dead rider queues no new task; UpdateRopePosition handles the teardown.
		if (m_MeshAI.IsDead())
			return;

		Weapon w=null;

		switch (m_nState)
		{
			
			// **************** _INIT *********
		case _INIT:
			// Any firing is stopped before the first slide.
			m_AI.ResetCanFire();
			m_AI.AddTask(new TaskStopFire());
			recAnim=AIAnimationsHuman.A_ROPE_SLIDE;
			m_CurrTask=new TaskPlayAnim(recAnim,1);
			m_nState=_GO_KURWA;
			// Only the direction and object modes start head tracking; blind mode does not track
			// anything.
			if (m_bCanShoot)
			{
				switch (m_nShootAtMode)
				{
				case SHOOT_AT_DIRECTION:
					m_MeshAI.StartTrackingObject(m_cShootAtDirection,false,true,false);
					break;
				case SHOOT_AT_OBJECT:
					m_MeshAI.StartTrackingObject(m_cShootAtObject,false,true,false);
					break;
				}
			}
			break;
		case _GO_KURWA:
			m_nState=_LANDING;

			// The weapon is switched to automatic fire before the repeated slide.
			w=m_MeshAI.ActiveWeapon; w.FireModeAuto();
			recAnim=AIAnimationsHuman.A_ROPE_SLIDE;
			m_CurrTask=new TaskPlayAnim(recAnim,m_nAnimsBeforeLand);

			// UPDATE SHOOTING
			if (m_bCanShoot)
			{
				WeaponBullet w1 = (WeaponBullet)m_AI.GetActiveWeapon();
				w1.nCurrentMode=Weapon.MODE_AUTO;
				Vector vDir=null;
				switch (m_nShootAtMode)
				{
				case SHOOT_AT_DIRECTION:
					vDir=new Vector(m_cShootAtDirection.GetPosition());
					vDir.Sub(m_MeshAI.GetPosition());
					break;
				case SHOOT_AT_OBJECT:
					vDir=new Vector(m_cShootAtObject.GetPosition());
					vDir.Sub(m_MeshAI.GetPosition());
					break;
				case SHOOT_TOTALLY_BLIND:
					vDir=new Vector(w1.GetForwardVector());
					break;
				}
				// Random spread of half the configured angle, e.g. 10 gives 5.
				w1.m_bRandomizeFireDir=true;
				w1.m_fRandomizeFireDirAngle=m_fSpreadAngle/2.0f;
				w1.ForceFireDir(vDir);
				int nObsiwajuWStyl=m_nShootingStyle.nValue;
				// Style 4 is replaced by 1 plus RandomInt(3), choosing one of the styles handled
				// below.
				if (nObsiwajuWStyl==4)
					nObsiwajuWStyl=1+this.RandomInt(3);
				switch (nObsiwajuWStyl)
				{
				case 1:
					m_AI.m_nMaxBulletsToFire=m_nBulletsMin;
					m_AI.m_nMinBulletsToFire=m_nBulletsMax;
					m_AI.FireSingle();
					// BreakFireAnimo runs after 0.3 s per bullet; if the slide task is still
					// current, it cuts the slide short, so OnEndTask moves on to _LANDING.
					CallMethodIn(METHOD_BreakFireAnimo, m_AI.m_nBulletsToFire*0.3f);
					break;
				case 2:
					// Burst length is random between m_nBulletsMin and m_nBulletsMax;
					// FireBurstOf's return value is the delay before the interruption.
					CallMethodIn(METHOD_BreakFireAnimo, m_AI.FireBurstOf(RandomInt(m_nBulletsMin,m_nBulletsMax)));
					break;
				case 3:
					// Style 3 calls FireBurstOf(-1) and uses its return value as the delay.
					CallMethodIn(METHOD_BreakFireAnimo, m_AI.FireBurstOf(-1));
					break;
				}
			}
			break;
		case _LANDING:
			m_nState=_FINISHING;
			recAnim=AIAnimationsHuman.A_ROPE_LAND;
			m_CurrTask=new TaskPlayAnim(recAnim,1);
			break;
		case _FINISHING:
			// Teardown matches the death branch in UpdateRopePosition, and the self-rescheduling
			// rope update is disabled.
			m_nState=_FINISH;
			m_AI.AddCleaningTask(new TaskEditorActivityEnd());
			m_cRopeFull.DetachFromParentAndKeepWorldPos();
			m_cRopeFull.PlayAnim("Lips","Swing",100);
			DisableCallMethod(METHOD_UpdateRopePosition);

			ChromeModuleSingle level=(ChromeModuleSingle)GetModule();
			level.AddObjectToRemove(m_cRopeFull);
			m_cRopeFull.bSG=true;
			m_cRopeFull.m_bDynamicalyCreated=true;

			break;
		}


		// Each call queues m_CurrTask; the next step runs only when OnEndTask sees this same task
		// end.
		m_AI.AddTask(m_CurrTask);
	}

	//---------------------------------------------------------------------------------------
	public boolean OnEndTask()
	{
		// Ends of tasks queued by anything else are ignored; the method always returns false.
		if (m_AI.m_CurrentTask==m_CurrTask)
			RopeRiderUpdate();

		return false;
	}

	//---------------------------------------------------------------------------------------
	public void BreakFireAnimo()
	{
		// Stops the animation and the task only if our slide task is still current; ending it
		// early triggers OnEndTask.
		if (m_AI.m_CurrentTask==m_CurrTask)
		{
			m_MeshAI.StopAIAnim(true);
			m_AI.StopCurrTask(true);
		}
	}

	//---------------------------------------------------------------------------------------
	public void SaveAdditionalData(FileChunk cFC)
	{
		// Write order must match LoadAdditionalData read for read.
		cFC.SaveInt(m_nState);
		cFC.SaveBool(m_bOver);
		cFC.SaveObjectRef(m_CurrTask);
		cFC.SaveFloat(m_fWysokoscZaczepuLiny);
		cFC.SaveFloat(m_vLastRopePos.fX);
		cFC.SaveFloat(m_vLastRopePos.fY);
		cFC.SaveFloat(m_vLastRopePos.fZ);
		// A float is always written, so LoadAdditionalData can read the same number of values.
		if (m_cRopeFull==null)
			cFC.SaveFloat(0.0f);
		else
			cFC.SaveFloat(m_cRopeFull.GetScale().fY);
	}

	//---------------------------------------------------------------------------------------
	public void LoadAdditionalData(FileChunk cFC)
	{
		m_nState=cFC.LoadInt();
		m_bOver=cFC.LoadBool();
		m_CurrTask=(Task)cFC.LoadObjectRef();
		m_fWysokoscZaczepuLiny=cFC.LoadFloat();
		m_vLastRopePos.fX=cFC.LoadFloat();
		m_vLastRopePos.fY=cFC.LoadFloat();
		m_vLastRopePos.fZ=cFC.LoadFloat();
		// The float is read in both branches to keep later reads in the stream aligned.
		if (m_cRopeFull==null)
			cFC.LoadFloat();
		else
			m_fCurrRopeScale=cFC.LoadFloat();
	}
	//---------------------------------------------------------------------------------------
	public void UpdateAdditionalData(AIControllerHuman ai)
	{
		// Rebinds the AI references and registers the call methods again, because the handles are
		// not saved.
		m_AI=ai;
		m_MeshAI=ai.GetMesh();
		METHOD_BreakFireAnimo				= RegisterCallMethod("BreakFireAnimo");	
		METHOD_UpdateRopePosition				= RegisterCallMethod("UpdateRopePosition");	

		// After death or finish the rope is rebuilt at the saved position and scale, set swinging
		// and queued for removal, and no rope updates are scheduled.
		if (m_MeshAI.IsDead()||m_nState==_FINISH)
		{
			// m_cRopeFull nie jest zapisany w sg => trzeba go odtworzyc
			m_cRopeFull=(MeshObject)GetModule().CreateObject("MeshObject");
			m_cRopeFull.LoadMesh(s_sRopeUpMeshName);
			m_cRopeFull.ClearFlag(1);
			m_cRopeFull.ClearFlag(4);
			m_cRopeFull.ClearFlag(2);
			m_cRopeFull.ClearFlag(32);
			m_cRopeFull.ClearFlag(8);
			m_cRopeFull.ActivateOnModule();
			m_cRopeFull.SetPosition(m_vLastRopePos);
			vFingerPos.Set(m_MeshAI.GetElementPos(m_MeshAI.GetElementID("Bip01 L Finger11")));
			vFingerPos.fY-=m_fWysokoscZaczepuGosciaNaLinie;

			if(m_cRopeFull==null)
			{
				CrashLog("m_cRopeFull=="+m_cRopeFull);
			}
			else
				if(m_cRopeFull.GetScale()==null)
				{
					CrashLog("m_cRopeFull.scale==null");
				}
			m_cRopeFull.SetScale(1.0f,m_fCurrRopeScale,1.0f);

			m_cRopeFull.PlayAnim("Lips","Swing",100);

			ChromeModuleSingle level=(ChromeModuleSingle)GetModule();
			level.AddObjectToRemove(m_cRopeFull);
		}
		else
		{
		// A rope whose GetScale returns null is discarded and rebuilt.
		if (m_cRopeFull!=null&&m_cRopeFull.GetScale()==null)
		{
			m_cRopeFull.DeactivateOnModule();
			m_cRopeFull.delete();
			m_cRopeFull=null;
		}
		if (m_cRopeFull==null)
		{
			m_cRopeFull=(MeshObject)GetModule().CreateObject("MeshObject");
			m_cRopeFull.LoadMesh(s_sRopeUpMeshName);
			m_cRopeFull.ClearFlag(1);
			m_cRopeFull.ClearFlag(4);
			m_cRopeFull.ClearFlag(2);
			m_cRopeFull.ClearFlag(32);
			m_cRopeFull.ClearFlag(8);
			m_cRopeFull.ActivateOnModule();
			m_cRopeFull.SetPosition(m_MeshAI.GetElementPos(m_MeshAI.GetElementID("Bip01 L Finger11")));
			// Anchor height is read again from the finger, replacing the loaded value.
			m_fWysokoscZaczepuLiny=m_MeshAI.GetElementPos(m_MeshAI.GetElementID("Bip01 L Finger11")).fY;
			
			m_cRopeFull.InitAnimSeq("linacenter",20,21);

			m_cRopeFull.PlayAnim("Lips","linacenter",100000);

			CallMethodIn(METHOD_UpdateRopePosition, 0.05f);
		}
		else
		{
			// An existing rope only has its mesh reloaded.
			m_cRopeFull.LoadMesh(s_sRopeUpMeshName);
		}
		CallMethodIn(METHOD_UpdateRopePosition, 0.05f);

	// shooting
		if (m_bCanShoot&&m_AI.GetActiveWeapon()!=null)
		{
			WeaponBullet w = (WeaponBullet)m_AI.GetActiveWeapon();
			w.nCurrentMode=Weapon.MODE_AUTO;
			
			Vector vDir=null;
			switch (m_nShootAtMode)
			{
			case SHOOT_AT_DIRECTION:
				vDir=new Vector(m_cShootAtDirection.GetPosition());
				vDir.Sub(m_MeshAI.GetPosition());
				break;
			case SHOOT_AT_OBJECT:
				vDir=new Vector(m_cShootAtObject.GetPosition());
				vDir.Sub(m_MeshAI.GetPosition());
				break;
			case SHOOT_TOTALLY_BLIND:
				vDir=new Vector(w.GetForwardVector());
				break;
			}
			w.m_bRandomizeFireDir=true;
			w.m_fRandomizeFireDirAngle=m_fSpreadAngle/2.0f;
			w.ForceFireDir(vDir);
			int nObsiwajuWStyl=m_nShootingStyle.nValue;
			if (nObsiwajuWStyl==4)
				nObsiwajuWStyl=1+this.RandomInt(3);
			switch (nObsiwajuWStyl)
			{
			case 1:
				m_AI.m_nMaxBulletsToFire=m_nBulletsMin;
				m_AI.m_nMinBulletsToFire=m_nBulletsMax;
				m_AI.FireSingle();
				CallMethodIn(METHOD_BreakFireAnimo, m_AI.m_nBulletsToFire*0.3f);
				break;
			case 2:
				CallMethodIn(METHOD_BreakFireAnimo, m_AI.FireBurstOf(RandomInt(m_nBulletsMin,m_nBulletsMax)));
				break;
			case 3:
				CallMethodIn(METHOD_BreakFireAnimo, m_AI.FireBurstOf(-1));
				break;
			}
		}
		}
	}
}
