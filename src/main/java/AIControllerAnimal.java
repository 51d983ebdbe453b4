/**
 * Drives an animal AI. On init it creates hearing and pain senses, then a sight sense whose ranges
 * and angle come from the NewAIAnimal fields, and it installs the animal generator list. Alarm
 * level 2 switches the animal's aggressive flag on, an enemy that is unseen and beyond the keeping
 * distance is dropped, and any actor that bumps into the animal is added and recognized as an
 * enemy. The vehicle, cannon and hideout hooks do nothing or return false or null. The casts
 * require the controlled AI to be a NewAIAnimal.
 */
public class AIControllerAnimal extends AIController
{
	/**
	 * See AIController#InitController(NewAI) method comment.
	 * 
	 * @see AIController#InitController(NewAI)
	 */
	public void InitController( NewAI ai )
	{
		// The base init runs first, so the controller is set up before the senses are created and
		// bound to it.
		super.InitController( ai );
		
		m_HearingSense = (HearingSense)CreateObject( "HearingSense" );
		m_HearingSense.Init( this );
		m_PainSense = (PainSense)CreateObject( "PainSense" );
		m_PainSense.Init( this );
		
		// The sight sense is built last, through Refresh, so that Refresh can also be called on
		// its own later to rebuild it when the sight fields change.
		Refresh( ai );
	}

	/**
	 * Recreates the objects sense using the sight parameters of the given animal.
	 */
	public void Refresh( NewAI ai )
	{
		// The object is created without init so that the range fields can be set before InitObject
		// runs. For example, a sight range of 40 with a multiplier of 0.5 gives a recognize range
		// of 20.
		m_ObjectsSense = (ObjectsSense) CreateObjectNoInit( "ObjectsSense" );
		m_ObjectsSense._AI_SIGHT_RANGE = ((NewAIAnimal)ai).fSightRange;
		m_ObjectsSense._AI_RECOGNIZE_RANGE = ((NewAIAnimal)ai).fSightRange * ((NewAIAnimal)ai).fSightRangeRecognitionMult;
		m_ObjectsSense._AI_SIGHT_ANGLE = ((NewAIAnimal)ai).fSightAngle;
		m_ObjectsSense.InitObject();
		m_ObjectsSense.Init( this );
	}
	
	/**
	 * See AIController#AddGenerators() method comment.
	 * 
	 * @see AIController#AddGenerators()
	 */
	public void AddGenerators()
	{
		super.AddGenerators();

		// This is assigned after the base call, so this five-entry array is what m_aGenerators
		// holds when the method returns.
		m_aGenerators = new Generator[]
		{ 
				new CanAttack_Animal( this ),
				new IdleAllowed_Animal( this ),
				new PerformEditorActivity( this ),
				new ScenariosFilterAnimal( this ),
				new SilenceBroken_Animal( this )
		};
	}
	
	/**
	 * The flag is true only at level 2 and false at every other level, so any call here, including
	 * the reset in TryToReduceAlarmLevel, keeps it in sync.
	 */
	void SetAlarmLevel( int iAlarmLevel )
	{
		super.SetAlarmLevel( iAlarmLevel );
		
		((NewAIAnimal)m_MeshAI).bAggressive = m_iCurrAlarmLevel == 2;
	}
	
	void TryToReduceAlarmLevel()
	{
		super.TryToReduceAlarmLevel();

		// Squared distances are compared, so no square root is needed. For example, with a keeping
		// distance of 30 the limit is 900, and an unseen enemy at distance 31 (961) is dropped.
		if( m_cActiveEnemy != null && !ActiveEnemyReallyVisible() && GetActiveEnemyDistance2() > ( ((NewAIAnimal)m_MeshAI).fMaxEnemyKeepingDistance*((NewAIAnimal)m_MeshAI).fMaxEnemyKeepingDistance ) )
		{
			RemoveEnemy( m_cActiveEnemy );
			m_cActiveEnemy = null;
			
			// Dropping to level 0 through the override also clears the aggressive flag.
			SetAlarmLevel( 0 );
		}
	}
	
	public void CollisionMsg( ControlObject obstacle, Vector point, Vector normal )
	{
		super.CollisionMsg( obstacle, point, normal );

		if( obstacle instanceof ChromeActor )
		{
			// AddEnemy can return null, and then nothing is recognized.
			EnemyInfo enemy = AddEnemy( (ChromeActor)obstacle );
			
			if( enemy != null )
				RecognizeEnemy( enemy );
		}
	}
	
	void RedistributeObjects( ControlObject[] aObjs )
	{
		// The time is read once, so every actor added in this pass gets the same timestamp.
		float fTime = GetTime();
		
		for( int i = 0; i < aObjs.length; i++ )
		{
			if( aObjs[i] == m_MeshAI ) continue;
			// Only NewAI, Vehicle and Player objects are tracked, and anything else in the array
			// is ignored.
			if( (aObjs[i] instanceof NewAI) || (aObjs[i] instanceof Vehicle) || (aObjs[i] instanceof Player) )
				AddToProperList( (ChromeActor)aObjs[i], fTime );
		}
	}
	
	/**
	 * From here down, the seat, driving, cannon and hideout hooks are empty or return false or
	 * null, so an animal never enters a vehicle and never uses a hideout.
	 */
	void SetObjectToGetIn( ISeatVehicle cObjectToGetIn, EnumGetInType cGetInAs )
	{
		
	}
	
	SeatInfo GetSeat()
	{
		return null;
	}
	
	public void GotIn()
	{
		
	}
	
	public void GotOut()
	{
		
	}
	
	boolean InsideVehicle()
	{
		return false;
	}
	
	void SetObjectToDrive( IDrivenVehicle cObjectToDrive )
	{
		
	}
	
	IDrivenVehicle GetDrivenVehicle()
	{
		return null;
	}
	
	void Drive()
	{
		
	}
	
	public void Checkpoint()
	{
		
	}
	
	public void MovingEnd()
	{
		
	}

	boolean InsideCannon()
	{
		return false;
	}

	void SetInCannon( boolean bInCannon )
	{
		
	}
	
	public boolean CanAttackFromCurrentHideout()
	{
		return false;
	}
	
	public ChromeActor HideoutsNear()
	{
		return null;
	}
	
	public Vector GetDestHideoutPos()
	{
		return null;
	}
	
	public boolean IsHidingBehindHideout()
	{
		return false;
	}
	
	public boolean IsBehindHideout()
	{
		return false;
	}
	
	public boolean CanHitActiveEnemyFromHideout()
	{
		return false;
	}
}
