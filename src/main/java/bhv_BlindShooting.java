/**
 * Makes a human AI repeatedly lean out of cover, fire without aiming, and hide again. It aims at a
 * direction waypoint or an object, or straight along the weapon. StartActivity proceeds only when
 * cEndCondition is set and currently false; it picks the target mode and caches the mesh and
 * controller. OnEndTask then advances BlindShoootingUpdate's states from _INIT through _WAIT,
 * _SHOW, _SHOOT and _HIDE back to _WAIT, queuing one task per step. BreakFireAnimo, scheduled from
 * the shot count, cuts the firing animation short. StopActivity resets state and weapon, and the
 * save, load and update methods persist state across loads.
 */
public class bhv_BlindShooting extends ChromeBehavior
{
	public ChromeActor			m_cShootAtObject = null;
	public Waypoint 			m_cShootAtDirection = null;
	public EnumBlindSootingStyle m_nShootingStyle = null;
	/**
	 * A single static instance shared by every object that falls back to the default style. Style
	 * 2 fires a burst of random length.
	 */
	protected static EnumBlindSootingStyle sm_nDefaultBSStyle = new EnumBlindSootingStyle(2);
	protected static final int	_INIT =		0;
	protected static final int	_WAIT =		1;
	protected static final int	_SHOW =		2;
	protected static final int	_SHOOT =	3;
	protected static final int	_HIDE =		4;
	/**
	 * Current step of the state machine; set back to _INIT by StopActivity.
	 */
	public int					m_nState = _INIT;
	protected static final int	SHOOT_AT_DIRECTION = 	0;
	protected static final int	SHOOT_AT_OBJECT =		1;
	protected static final int	SHOOT_TOTALLY_BLIND =	2;
	/**
	 * One of the SHOOT_AT_ values, chosen in StartActivity. It is -1 when the object target is
	 * already dead, and then no tracking and no direction case matches.
	 */
	protected int m_nShootAtMode = -1;
	/**
	 * Bounds, in seconds, for the random pause between hiding and showing again.
	 */
	public float				m_fWaitTimeMin = 1.f;
	public float				m_fWaitTimeMax = 3.f;
	public Condition 			cEndCondition = null;
	
	//sprawdzenie, czy zakoñczono behaviour
	protected boolean			m_bOver = false;
		
	//cachowany task
	protected Task				m_CurrTask = null;
	//metoda wywo³ywana, aby zatrzymaæ animacjê strzelania
	int METHOD_BreakFireAnimo = 0;
	//cachowana referencja do meshbrana
	NewAIHuman m_MeshAI = null;
	//cachowana referencja do control'era ai'a
	AIControllerHuman m_AI = null;
	
	/**
	 * Bullet-count bounds used by shooting styles 1 and 2.
	 */
	public int	m_nBulletsMin = 3;
	public int	m_nBulletsMax = 10;
	/**
	 * Full cone angle. The weapon gets half of it as its randomization angle, e.g. 10 gives 5.
	 */
	public float m_fSpreadAngle = 10.f;
	/**
	 * Copied to the mesh's m_bFakeShooting for the shooting step.
	 */
	public boolean m_bFakeShooting = false;
	
	//pamiêta stan przed startem
	private boolean m_bStartingFakeShooting = false;
//---------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	public bhv_BlindShooting()
	{
		m_ValidScenarios.SetBit(EditorBlindShooting._ID);
		// The field initializer leaves this null, so the constructor always installs the shared
		// default. Any value assigned later replaces it.
		if(m_nShootingStyle == null || m_nShootingStyle.nValue == 0)
			m_nShootingStyle = sm_nDefaultBSStyle;
	}
//---------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	public void StartActivity(AIController ai)
	{
		// Registered on every start so BreakFireAnimo has a current id.
		METHOD_BreakFireAnimo = RegisterCallMethod("BreakFireAnimo");
		// A null end condition also takes the else branch and ends the activity at once.
		if(cEndCondition != null && !cEndCondition.Evaluate())
		{
			m_bOver = false;
			// Setup runs only from _INIT. Otherwise the cached references and target mode are left
			// as they were.
			if(m_nState == _INIT)
			{
				if(m_cShootAtDirection != null)
				{
					m_nShootAtMode = SHOOT_AT_DIRECTION;
				}
				else if(m_cShootAtObject != null)
				{
					if(m_cShootAtObject.IsDead())
					{
						m_nShootAtMode = -1;
						CrashLog("---> Shooting at dead object!!!");
					}
					else
					{
						m_nShootAtMode = SHOOT_AT_OBJECT;
					}
				}
				else
				{
					m_nShootAtMode = SHOOT_TOTALLY_BLIND;
				}
				//cachowanie ref
				m_MeshAI = (NewAIHuman)ai.GetMesh();
				m_AI = (AIControllerHuman)ai;
				
				//cachowanie starego stanu FakeShooting
				m_bStartingFakeShooting = m_MeshAI.m_bFakeShooting;
				return;
			}
		}
		else
		{
			m_bOver = true;
			// Queues the task that ends the editor activity.
			ai.AddCleaningTask(new TaskEditorActivityEnd());
			return;
		}
	}
//---------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	public void StopActivity(AIController ai)
	{
		//wywlacz ewentualne CallMethodIn od funkcji z AIHumana
		DisableCallMethod(METHOD_BreakFireAnimo);
		//zdecydowanie zniszcz state
		m_nState = _INIT;
		//wylacz dzialanie refow
		m_bOver = true;
		
		// m_AI is set only during setup in StartActivity, so it can still be null here.
		if(m_AI != null)
		{
			//zresetuj wartosc ForcedParams jesli jakas instnieje
			Weapon weapon = m_AI.GetActiveWeapon();
			if(weapon != null)
			{
				// Clears the forced parameters applied in the shooting step, such as the forced
				// fire direction.
				weapon.ResetForcedParams();
			}
			//usun task tremootora, ktory go uspil
			m_AI.BreakWaitTask();
		}
	}
//---------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	public void BlindShoootingUpdate()
	{
		int nAnimToPlay = -1;
		float fSecsToUpdate = 0.2f;
		switch(m_nState)
		{
			// Stops any firing and queues a motion-state change. The target is tracked only in the
			// direction and object modes; blind mode tracks nothing.
			case _INIT:
				m_AI.ResetCanFire();
				m_AI.AddTask(new TaskStopFire());
				m_CurrTask = new TaskMotionStateChange((byte)3);
				m_nState = _WAIT;
				switch(m_nShootAtMode)
				{
					case SHOOT_AT_DIRECTION:
						m_MeshAI.StartTrackingObject(m_cShootAtDirection, false, true);
						break;
					case SHOOT_AT_OBJECT:
						m_MeshAI.StartTrackingObject(m_cShootAtObject, false, true);
						break;
				}
			break;
			
			case _WAIT:
				m_nState = _SHOW;
				nAnimToPlay = AIAnimationsHuman.A_BLIND_SHOOT_SHOW;
				// The show step's delay is the show animation's length.
				fSecsToUpdate = m_MeshAI.m_Anims.GetLength(nAnimToPlay);
				m_CurrTask = new TaskPlayAnim(nAnimToPlay, 1);
			break;
			
			case _SHOW:
				m_nState = _SHOOT;
				//zapnij flage niewidzialnego fakeshooting'u
				m_MeshAI.m_bFakeShooting = m_bFakeShooting;
				//taka tam znikomo mozliwa, chyba ze ktoœ w trakcie ida³ z jakiemœ hybrydakiem
				//która ma broñ
				int nRepeats = 10;
				// Without a weapon, the method returns before AddTask. No task is queued, and the
				// state has already moved to _SHOOT.
				if( m_MeshAI.ActiveWeapon == null)
				{
					//huj wie co jest grane
					return;
				}
				m_MeshAI.ActiveWeapon.FireModeAuto();
					
				// Ten repeats of the shoot animation. BreakFireAnimo normally ends it sooner.
				m_CurrTask = new TaskPlayAnim(AIAnimationsHuman.A_BLIND_SHOOT, nRepeats);
				//Wlacz strzelanie odpowiedniej liczby pociskow
				WeaponBullet weapon = (WeaponBullet)m_AI.GetActiveWeapon();
				weapon.nCurrentMode = Weapon.MODE_AUTO;
				
				Vector vDir = null;
				switch(m_nShootAtMode)
				{
					case SHOOT_AT_DIRECTION:
						// Target position minus own position gives the vector from the shooter to
						// the target.
						vDir = new Vector(m_cShootAtDirection.GetPosition());
						vDir.Sub(m_MeshAI.GetPosition());
						break;
					case SHOOT_AT_OBJECT:
						vDir = new Vector(m_cShootAtObject.GetPosition());
						vDir.Sub(m_MeshAI.GetPosition());
						break;
					case SHOOT_TOTALLY_BLIND:
						// Blind mode fires along the weapon's own forward vector.
						vDir = new Vector(weapon.GetForwardVector());
						break;
				}
				//ustaw linie prostej mierzenia
				weapon.m_bRandomizeFireDir = true;
				weapon.m_fRandomizeFireDirAngle = m_fSpreadAngle/2.f;
				weapon.ForceFireDir(vDir);
				//ustaw typ strzelania
				int nShootingStyle = m_nShootingStyle.nValue;
				// Style 4 is replaced, on each shooting step, by a random style from 1 to 3.
				if(nShootingStyle == 4) nShootingStyle = RandomInt(3) + 1;
				switch(nShootingStyle)
				{
					case 1:
						m_AI.m_nMaxBulletsToFire = m_nBulletsMax;
						m_AI.m_nMinBulletsToFire = m_nBulletsMin;
						m_AI.FireSingle();
						// Allows 0.3 s per bullet before breaking the animation, e.g. 6 bullets
						// give 1.8 s.
						CallMethodIn(METHOD_BreakFireAnimo, m_AI.m_nBulletsToFire*0.3f);
						break;
					case 2:
						// Bursts a random count between min and max, using FireBurstOf's return
						// value as the delay before the break.
						CallMethodIn(METHOD_BreakFireAnimo, m_AI.FireBurstOf(RandomInt(m_nBulletsMin, m_nBulletsMax)));
						break;
					case 3:
						// Passes -1 as the burst count, and the return value again sets the break
						// delay.
						CallMethodIn(METHOD_BreakFireAnimo, m_AI.FireBurstOf(-1));
						break;
				}
				break;
			
			case _SHOOT:
				m_nState = _HIDE;				
				nAnimToPlay = AIAnimationsHuman.A_BLIND_SHOOT_HIDE;
				fSecsToUpdate = m_MeshAI.m_Anims.GetLength(nAnimToPlay);
				m_CurrTask = new TaskPlayAnim(nAnimToPlay, 1);
				Weapon weapon2 = m_AI.GetActiveWeapon();
				if(weapon2 != null)
				{
					weapon2.StopFire();
					// The weapon is stopped and reloaded to full capacity while hiding.
					weapon2.Reload(weapon2.nCapacity);
				}
				break;
			
			case _HIDE:
				m_nState = _WAIT;
				// Random pause between the wait bounds before the next show.
				fSecsToUpdate = RandomFloat(m_fWaitTimeMin, m_fWaitTimeMax);
				m_CurrTask = new TaskWait(fSecsToUpdate, 1);
				break;
				
		}
		// Every step that reaches this line queues one task. It is kept in m_CurrTask so OnEndTask
		// can recognise this behavior's own task.
		m_AI.AddTask(m_CurrTask);
	}
//---------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	public boolean OnEndTask()
	{
		if(m_AI == null || m_MeshAI == null) return false;
		
		// The fake-shooting flag is restored whenever any task ends.
		m_MeshAI.m_bFakeShooting = m_bStartingFakeShooting;
		
		// Only the end of the cached task advances the state machine; other tasks ending are
		// ignored.
		if(m_AI.m_CurrentTask == m_CurrTask)
		{
			BlindShoootingUpdate();
		}
		// Always returns false, whichever branch ran.
		return false;
	}
//---------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	public void BreakFireAnimo()
	{
		// Does nothing if the shooting task has already been replaced.
		if(m_AI.m_CurrentTask == m_CurrTask)
		{
			//zakoncz animacje strzelania
			m_MeshAI.StopAIAnim(true);//optional param
			//zakoncz task
			m_AI.StopCurrTask(true); //przekazanie tez parametru binarnego
			//wylacz flage niewidzialnego fakeshooting'u
			m_MeshAI.m_bFakeShooting = m_bStartingFakeShooting;
		}
	}
//---------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	public void SaveAdditionalData(FileChunk cFC)
	{
		// Write order must match the read order in LoadAdditionalData: state, over flag, task
		// reference.
		cFC.SaveInt(m_nState);
		cFC.SaveBool(m_bOver);
		cFC.SaveObjectRef(m_CurrTask);
	}
//---------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	public void LoadAdditionalData(FileChunk cFC)
	{
		m_nState = cFC.LoadInt();
		m_bOver = cFC.LoadBool();
		m_CurrTask = (Task)cFC.LoadObjectRef();
	}
//---------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	public void  UpdateAdditionalData(AIControllerHuman ai)
	{
		//method ref
		METHOD_BreakFireAnimo = RegisterCallMethod("BreakFireAnimo");
	}
}
