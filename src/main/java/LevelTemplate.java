/**
 * Level script skeleton built on ChromeModuleSingle. OnCreate checks that two linked scene objects
 * exist, names the level and fills one-scene chat and movie scenario tables; Init then enables
 * three objectives. Hotspot entries dispatch on the hotspot name: hotStart and hotEnd schedule
 * Start and TheEnd one second later, hotMovie starts the movie chain and hotChat plays chat scene
 * 0. Opening Gate00 completes X1 and Y1, and TheEnd reports mission success.
 */
public class LevelTemplate extends ChromeModuleSingle
{
	void OnCreate()
	{
		super.OnCreate();
		
		//
		// Sprawdzamy, czy obiekty zlinkowane mamy obecne.
		//
		if( GetObjectByName("Object01") == null ) CrashLog( "[Level.OnCreate]: ERROR: Object01 NOT FOUND\n" );
		if( GetObjectByName("Object02") == null ) CrashLog( "[Level.OnCreate]: ERROR: Object02 NOT FOUND\n" );
		
		sLevelName = "Template";
	
		//
		// Scenariusze dialogow i filmow.
		//
		aChatScenario  = new String[][]
		{
			// Scena nr 0 ["Scene00_"]
			{ 
				"C Scene00_Chat00",
				"L Scene00_Chat01"
			}
		};
		
		sMovieScenario = new String[][]
		{
			// Scena nr 0 ["Movie00_"]
			{
				"Film00/Movie00_Chat00",
				"Film00/Movie00_Chat01"				
			}
		};
		
		RegisterKeyRequest();
	}
	
	void Init()
	{
		//
		// Wlaczenie celow misji.
		//
		m_ObjectivesManager.EnableObjective( OBJECTIVE_GROUP_X );
		m_ObjectivesManager.EnableObjective( OBJECTIVE_GROUP_Y );
		m_ObjectivesManager.EnableObjective( OBJECTIVE_Z ); 

	}
	
	void OnEnterHotSpot(Actor Adventurer, HotSpot Point)
	{
		LogLine( "Aktor <" + Adventurer.getClass().getName() + "> wszedl w punkt " + "\"" + Point.GetName() + "\"");
		
		if( Point.GetName().compareTo( "hotStart" ) == 0 )
		{
			// bStart turns true only when Start runs a second later, so from then on re-entering
			// hotStart schedules nothing.
			if( !bStart ) CallMethodIn( "Start", 1.0f );
		}
		else
		if( Point.GetName().compareTo( "hotEnd" ) == 0 )
		{
			if( !bEnd ) CallMethodIn( "TheEnd", 1.0f );
		}
		else
		if( Point.GetName().compareTo( "hotMovie" ) == 0 )
		{
			Movie00_Take00();
		}
		else
		if( Point.GetName().compareTo( "hotChat" ) == 0 )
		{
			PlayScene( 0 );
		}
	}
	
	void OnLeaveHotSpot(Actor Adventurer, HotSpot Point)
	{
		Log( "Aktor <" + Adventurer.getClass().getName() + "> wyszedl z punktu " + "\"" + Point.GetName() + "\"");
	}
	
	public void GateOpened( String sGateName )
	{
		if(sGateName.compareTo("Gate00") == 0)
		{
			m_ObjectivesManager.SetAccomplished( OBJECTIVE_GROUP_X, OBJECTIVE_X1 );
			m_ObjectivesManager.SetAccomplished( OBJECTIVE_GROUP_Y, OBJECTIVE_Y1 );
		}
	}
	
	boolean bStart = false;
	boolean bEnd = false;
	
	/**
	 * Objective ids are scoped by group, so X1 and Y1 can both be 1.
	 */
	static final int OBJECTIVE_GROUP_X = 1;
	static final int OBJECTIVE_X1 = 1;
	static final int OBJECTIVE_X2 = 2;
	
	static final int OBJECTIVE_GROUP_Y = 2;
	static final int OBJECTIVE_Y1 = 1;
	
	static final int OBJECTIVE_Z = 3;
	
	void Start()
	{
		bStart = true;
	}
	
	void TheEnd()
	{
		bEnd = true;
		MissionSuccess("");
	}
	
	void Movie00_Take00()
	{
		float fTime = MovieSpeak(MainPlayer, sMovieScenario[0][0] );
		// The next take is scheduled after the time MovieSpeak returns for the first movie line,
		// "Film00/Movie00_Chat00".
		CallMethodIn("Movie00_Take01", fTime);
	}
	
	void Movie00_Take01()
	{ 
	}
	
	void Movie00_Stop()
	{
	}
		
}
