/*
 * Sets up the game's top level: difficulty multipliers, the start-up flow, command-line options
 * for input replay, recording and level autoload, gating of load and save, screenshot side files,
 * and weapon parameters read from a script. OnInitialize relies on bNoMenu and m_iAutoloadLevel,
 * which ReadExecuteParams sets when called from OnPreInitialize, to choose between a menu movie
 * module, the menu, or an automatic level start. Difficulty is one static index shared by all
 * instances and used to read five per-level multiplier arrays. Weapon settings are applied by
 * reflection, calling static setters on the class named in each Weapon block.
 */
import java.lang.reflect.Method;
import java.util.Locale;

public class ChromeGame extends Game
{
	/**
	 * Created in OnInitialize with an empty name; null before that.
	 */
	Cheat s_cCheat = null;

	/**
	 * The levels index the five-entry arrays below; SetDiffLevel and SetDiff do not check the
	 * range, and a value outside 0..4 makes the getters throw ArrayIndexOutOfBoundsException.
	 */
	static final int DIFF_VERY_EASY = 0;
	static final int DIFF_EASY = 1;
	static final int DIFF_NORMAL = 2;
	static final int DIFF_HARD = 3;
	static final int DIFF_VERY_HARD = 4;

	static MovieModule movieModule = null;

	/**
	 * Static, so the static SetDiffLevel and the instance SetDiff write the same value.
	 */
	static int m_nDiffLevel = DIFF_EASY;
	/**
	 * The arrays start at the neutral 1 at every level; only SetCannonAimMult writes them later.
	 */
	static float[] m_tHackDiffLevelMult = { 1, 1, 1, 1, 1 }; 
	static float[] m_tTakeDamageDiffLevelMult = { 1, 1, 1, 1, 1 };
	static float[] m_aAIDetectionDelayDiffLevelMult = { 1, 1, 1, 1, 1 };
	static float[] m_aCannonAimingDiffLevelMult = { 1, 1, 1, 1, 1 };
	static float[] m_aAICloakingDeviceRecogMult = { 1, 1, 1, 1, 1 };

	static boolean ms_bPreviewDemo = false;

	ChromeGame()
	{
		// Load weapons script when creating the game instance
		LoadWeaponParams();	
	}

	/**
	 * Changes only the entry for the current difficulty; the other levels keep theirs.
	 */
	void SetCannonAimMult( float fMult )
	{
		m_aCannonAimingDiffLevelMult[ m_nDiffLevel ] = fMult;
	}

	static void SetDiffLevel( int nDiff )
	{
		m_nDiffLevel = nDiff;
	}

	void SetDiff( int nDiff )
	{
		m_nDiffLevel = nDiff;
	}

	static float GetTakeDamageDiffLevelMult()
	{
		return m_tTakeDamageDiffLevelMult[ m_nDiffLevel ];
	}

	static float GetHackDiffLevelMult()
	{
		return m_tHackDiffLevelMult[ m_nDiffLevel ];
	}

	static float GetAIDetectionDelayDiffLevelMult()
	{
		return m_aAIDetectionDelayDiffLevelMult[ m_nDiffLevel ];
	}

	static float GetCannonAimingDiffLevelMult()
	{
		return m_aCannonAimingDiffLevelMult[ m_nDiffLevel ];
	}

	static float GetCloakingDeviceDiffLevelMult()
	{
		return m_aAICloakingDeviceRecogMult[ m_nDiffLevel ];
	}

	static int GetDiffLevel()
	{
		return m_nDiffLevel;
	}

	int GetDiff()
	{
		return m_nDiffLevel;
	}

	/**
	 * Non-zero makes CreateMenu start a level straight after activating the menu.
	 */
	int bNoMenu = 0;
	MethodCaller m_cMethodCaller = null;
	ChromeMenuModule Menu = null;
	ChromeModule DedicatedModule = null;
	GameInitInfoSingle cGameInfo = null;
	boolean bLoadSaveEnabled = true;

	public void OnPreInitialize(String[] aParams)
	{
		SetGameName("TT CO");

		ReadExecuteParams(aParams);
		// run.ini is read after the command line; its 3D menu scene and UI editor flags are used
		// later in OnInitialize and CreateMenu.
		ChromeGameRunInfo.LoadRunInfo( "run.ini" );
	}

	static Locale cExeLocale = null;

	public void OnInitialize()
	{
		// The locale from GetLocaleID is kept in cExeLocale while the JVM default becomes English,
		// so formatting that uses the default locale follows English rules.
		cExeLocale = new Locale(GetLocaleID());
		Locale.setDefault( new Locale("EN"));

		ControlLoadSave.LoadKeySeting("Data/UserControls.scr");		
		ControlLoadSave.SetGameControls();
		// the view distance saved in the options, for the levels' cameras
		ChromeVideoMenu.LoadViewDistance();

		s_cCheat = (Cheat)CreateObject("Cheat");
		s_cCheat.SetName("");
		
		// The base initialization runs only after controls, view distance and the cheat object are
		// set up.
		super.OnInitialize();

		ForceRender();

		m_cMethodCaller = (MethodCaller)CreateObject("MethodCaller");
		m_cMethodCaller.Activate();
		m_cMethodCaller.TimerStart();

		// Input replay or recording skips the interactive menu the same way an autoload level
		// does.
		if (bPlayingInputs || bRecordingInputs)
			bNoMenu = 1;

		// Sound ranges are looking at whether user switched off default setting of sound ranges
		EChromeAudioMenuUI.bNoDefSound = SetDefaultSoundRanges( 4000.0f, 15000.0f );

		// An autoload level bypasses the menu scene; since bNoMenu is set, CreateMenu goes
		// straight to LoadLevelAutomatically.
		if (m_iAutoloadLevel != -1)
		{
			bNoMenu = 1;
			CreateMenu();
			return;
		}

		// This path activates the movie module and does not call CreateMenu.
		if( ChromeGameRunInfo.s_bLoadMenu3dScene )
		{
			movieModule = (MovieModule)CreateObject("MovieModule");
			movieModule.Activate();
		}
		else
			CreateMenu();
	}

	void CreateMenu()
	{
		// Both branches create and activate the menu module, because LoadLevelAutomatically starts
		// the game through Menu.
		if (bNoMenu == 0)
		{
			Menu = (ChromeMenuModule)CreateObject("ChromeMenuModule");
			Menu.Activate();
			// run.ini's UIEditor opens the UI editor on the menu module.
			if (ChromeGameRunInfo.s_bUIEditor)
			{
				MenuEditorApp cEditor = new MenuEditorApp();
				cEditor.Run();
				cEditor.SetModule(Menu);
			}
		}
		else
		{
			Menu = (ChromeMenuModule)CreateObject("ChromeMenuModule");
			Menu.Activate();

			LoadLevelAutomatically();
		}
	}

	void LoadLevelAutomatically()
	{
		String sLevelScript = null;

		// With no autoload index a fixed script is used; otherwise the index picks a name from the
		// loaded mission list, e.g. name N gives Data/LevelsSpecFo//N/N.scr, and get throws if the
		// index is not below the list size.
		if (m_iAutoloadLevel == -1)
			sLevelScript = "LevelsSingle_T.scr";
		else
		{
			ChromeMenuLevelSelection.LoadMissionOrder();
			ChromeMenuLevelSelection.LoadMissions();

			String sLevelName = (String)ChromeMenuLevelSelection.s_aLevelsNamesNew.get(m_iAutoloadLevel);
			sLevelScript = "Data/LevelsSpecFo//" + sLevelName + "/" + sLevelName + ".scr";
		}

		GameInitInfoSingle game = new GameInitInfoSingle(sLevelScript);
		Menu.NewGame(game);
		Menu.StartGame();
	}

	static boolean bFilms = false;
	boolean bRecordingInputs = false;
	boolean bPlayingInputs = false;
	String sInputFile = "demo.rec";
	String sAVIFile = "OUTPUT.avi";
	float fFPS = 25.0f;
	int m_iAutoloadLevel = -1;

	public void ReadExecuteParams(String[] aParams)
	{
		super.ReadExecuteParams(aParams);

		// Options match whole (play, record, logmeshes, level, levelbyname) or by prefix before
		// '=' (input, avi, fps); every test runs for each argument and unknown arguments are
		// ignored.
		if( aParams.length > 0 )
		{
			// Marks arguments consumed as an option's value so they are not read as options; only
			// levelbyname marks its value.
			boolean[] aUsedParams = new boolean[aParams.length];

			for( int i = 0 ; i < aParams.length ; i++)
			{
				if (aUsedParams[i])
					continue;

				if( aParams[i].startsWith("input=") )
					sInputFile = aParams[i].substring( aParams[i].indexOf('=') + 1 );
				if( aParams[i].startsWith("avi=") )
					sAVIFile = aParams[i].substring( aParams[i].indexOf('=') + 1 );
				if( aParams[i].startsWith("fps=") )
					fFPS = new Float( aParams[i].substring( aParams[i].indexOf('=') + 1 ) ).floatValue();
				if( aParams[i].compareTo("play") == 0 )
					bPlayingInputs = true;
				if( aParams[i].compareTo("record") == 0 )
					bRecordingInputs = true;
				if( aParams[i].compareTo("logmeshes") == 0 )
					LogLoadingMeshes();
				// The name is compared ignoring case; with no match m_iAutoloadLevel keeps its
				// earlier value.
				if( aParams[i].compareTo("levelbyname") == 0  && aParams.length > i + 1 )
				{
					String sLvlName = aParams[ i + 1 ];
					ChromeMenuLevelSelection.LoadMissionOrder();
					ChromeMenuLevelSelection.LoadMissions();

					for (int vv=0;vv< ChromeMenuLevelSelection.s_aLevelsNamesNew.size();vv++)
					{
						if( ((String)ChromeMenuLevelSelection.s_aLevelsNamesNew.get(vv)).equalsIgnoreCase( sLvlName ) )
						{
							m_iAutoloadLevel = vv;
							aUsedParams[ i + 1 ] = true;
							break;
						}
					}
				}
				// The index is clamped to 0..15, e.g. "level 20" gives 15 and "level -3" gives 0;
				// with no following argument the default -1 becomes 0, and a non-numeric value
				// throws NumberFormatException.
				if( aParams[i].compareTo("level") == 0 )
				{
					if (aParams.length > i+1)
						m_iAutoloadLevel = Integer.valueOf( aParams[ i + 1 ] ).intValue();

					if (m_iAutoloadLevel < 0)
						m_iAutoloadLevel = 0;
					else if (m_iAutoloadLevel > 15)
						m_iAutoloadLevel = 15;
				}
			}
		}

		// If we are playing inputs we should enable AVI recording
		if( bPlayingInputs )
			EnableRecordingAVI(sAVIFile, fFPS );

		// Called after parsing so it sees the final play and record flags; with both set, playing
		// and recording use the same input file.
		SetupAVIRecording();
	}

	public void SetupAVIRecording()
	{
		if( bPlayingInputs )
		{
			EnableInputPlaying(sInputFile, fFPS);

			bFilms = true;
		}

		if( bRecordingInputs )
		{
			EnableInputRecording(sInputFile, fFPS);

			bFilms = true;
		}	
	}

	void EnableLoadSave( boolean bEnable )
	{
		bLoadSaveEnabled = bEnable;
	}

	boolean IsLoadSaveEnabled()
	{
		// The HUD checks apply only to a single-player level with a main player; in every other
		// case the plain flag decides.
		if( Menu != null && Menu.ActiveLevelModule != null 
			&& Menu.ActiveLevelModule.GetMainPlayer() != null 
			&& Menu.ActiveLevelModule instanceof ChromeModuleSingle )
		{
			// Load/save is blocked while the binoculars are active
			HUDManager cHUD = ((PlayerHUD)Menu.ActiveLevelModule.GetMainPlayer()).HUD;
			// True when the binoculars are not active.
			boolean bHUDBinoculars = cHUD.GetHUDBinoculars().bActiveFlag == true ? false : true;

			// Loading and saving are enabled only in single player and if it isn't disabled by game flow,
			// no blocking HUD menu is open and no credits are shown
			if( bLoadSaveEnabled && cHUD.m_nActiveHudMenu != 20
				&& cHUD.m_nActiveHudMenu != 2 
				&& bHUDBinoculars && Menu.ActiveLevelModule.m_cCredits == null
				&& ( (ChromeModuleSingle)Menu.ActiveLevelModule ).bCanShowInGameMenu
				&& ( !Menu.ActiveLevelModule.bInFadeState || ( (ChromeModuleSingle)Menu.ActiveLevelModule ).m_bMissionEnded ) )
				return true;
			else
				return false;
		}

		return bLoadSaveEnabled;
	}

	/**
	 * Writes a text file named sFile plus ".txt" describing the current level and main player; the
	 * file is opened and closed even when there is nothing to write.
	 */
	public void OnTakeScreenShot(String sFile)
	{
		LogR("ScreenShot " + sFile + " Taken\n");

		ScriptWriter cWriter = new ScriptWriter();

		cWriter.Open(sFile + ".txt");

		// Before CreateMenu there is no menu module, so only the empty file is written.
		if (Menu != null && Menu.ActiveLevelModule != null)
		{
			if (Menu.ActiveLevelModule instanceof ChromeModuleSingle)
			{
				cWriter.Write("SingleLevelMap : <" + Menu.cGameInitInfo.cLevels.GetCurrent().sLevelName + ">");

				cWriter.Write("Save game : <" + ((ChromeModuleSingle)Menu.ActiveLevelModule).sSaveGameName + ">");
			}
			else
			{
				String sMapName = "unknown";

				// In multiplayer the map is written as unknown when there is no valid current
				// level.
				if (Menu.cGameInitInfo.cLevels.IsCurrentValid())
					sMapName = Menu.cGameInitInfo.cLevels.GetCurrent().sLevelName;

				cWriter.Write("MultiplayerMap : <" + sMapName + ">");

				cWriter.Write("Server : " + (Role == 4));
			}

			cWriter.NewLine();

			Player cPlayer = Menu.ActiveLevelModule.GetMainPlayer();

			if (cPlayer != null) {
				cWriter.Write("PLAYER : ");
				cWriter.Write("         pos     " + cPlayer.GetPosition().toString());
				cWriter.Write("     forward     " + cPlayer.GetForwardVector().toString());
				cWriter.Write("          up     " + cPlayer.GetUpVector().toString());
				cWriter.Write("      health     " + cPlayer.fHealth);
				cWriter.Write("       cheat     " + cPlayer.m_bLifeCheat);	
				cWriter.Write("      weapon     " + cPlayer.ActiveWeapon);
			
				cWriter.NewLine();
			}
		}
		
		cWriter.Close();
	}

	/**
	 * Each Weapon block names a class by its full name in parameter 0, and every child key is
	 * applied to that class by PerformWeaponCommand.
	 */
	static void LoadWeaponParams()
	{
		ParseKeyword Root, Key,SubKey;
		Class cClass = null;

		Root = ParseFile("Data/LevelsSpecFo/Weapons.scr");
		if( Root == null )
		{
			CrashLog("Problem z plikiem konfiguracyjnym broni.");
			return;
		}

		for( Key=Root; Key!=null; Key=Key.GetNext() ) {
			if( Key.Equals("Weapon") ) {
				// When the class is not found the error is logged and cClass keeps its earlier
				// value, null for the first block, so the child keys still run; getMethod on null
				// throws, and PerformWeaponCommand logs that.
				try { cClass = Class.forName(Key.GetSParam(0)); }
				catch( Throwable e ) { Pawn.CrashLog("LoadWeaponParams: unable to find class: " + e); }
				for( SubKey=Key.GetChild() ; SubKey!=null ; SubKey=SubKey.GetNext() ) {
					PerformWeaponCommand(cClass,SubKey);
				}
			}
		}
		// The parsed tree is released once all blocks are applied; the missing-file path returns
		// before this.
		Root.delete();
	}

	/**
	 * Maps a key to a setter taking one float or one int read from parameter 0, looks it up by
	 * name on cClass and invokes it with a null receiver, so only static methods succeed. Example:
	 * "SetMagCapacity 30" calls SetMagCapacity(30). Keys not listed leave mth null and are
	 * ignored.
	 */
	public static void PerformWeaponCommand(Class cClass,ParseKeyword Key) {

		Object[] aObjs = (Object[])null;
		Method mth = null;
		Class[] args = (Class[])null;
		try {

			if( Key.Equals("SetDamage") ) {
				args = new Class [1];
				args[0] =  float.class;
				aObjs = new Object [1];
				aObjs[0] = new Float(Key.GetFParam(0));
				mth = cClass.getMethod(new String("SetDamage"),args);
			}
			else if( Key.Equals("SetPhysicsSimDamage") ) {
				args = new Class [1];
				args[0] =  float.class;
				aObjs = new Object [1];
				aObjs[0] = new Float(Key.GetFParam(0));
				mth = cClass.getMethod(new String("SetPhysicsSimDamage"),args);
			}
			else if( Key.Equals("SetRange") ) {
				args = new Class [1];
				args[0] =  float.class;
				aObjs = new Object [1];
				aObjs[0] = new Float(Key.GetFParam(0));
				mth = cClass.getMethod(new String("SetRange"),args);
			}
			else if( Key.Equals("SetBulletSpeed") ) {
				args = new Class [1];
				args[0] =  float.class;
				aObjs = new Object [1];
				aObjs[0] = new Float(Key.GetFParam(0));
				mth = cClass.getMethod(new String("SetBulletSpeed"),args);
			}

			else if( Key.Equals("SetFireRate") ) {
				args = new Class [1];
				args[0] =  float.class;
				aObjs = new Object [1];
				aObjs[0] = new Float(Key.GetFParam(0));
				mth = cClass.getMethod(new String("SetFireRate"),args);
			}
			else if( Key.Equals("SetMagCapacity") ) {
				args = new Class [1];
				// The only single-name setter here that takes an int.
				args[0] =  int.class;
				aObjs = new Object [1];
				aObjs[0] = new Integer(Key.GetIParam(0));
				mth = cClass.getMethod(new String("SetMagCapacity"),args);
			}
			else if( Key.Equals("SetEffectiveRange") ) {
				args = new Class [1];
				args[0] =  float.class;
				aObjs = new Object [1];
				aObjs[0] = new Float(Key.GetFParam(0));
				mth = cClass.getMethod(new String("SetEffectiveRange"),args);
			}
			else if( Key.Equals("SetDamageDropRatio") ) {
				args = new Class [1];
				args[0] =  float.class;
				aObjs = new Object [1];
				aObjs[0] = new Float(Key.GetFParam(0));
				mth = cClass.getMethod(new String("SetDamageDropRatio"),args);
			}
			else if( Key.Equals("SetBulletDamage") ) {
				args = new Class [1];
				args[0] =  float.class;
				aObjs = new Object [1];
				aObjs[0] = new Float(Key.GetFParam(0));
				mth = cClass.getMethod(new String("SetBulletDamage"),args);
			}
			else if( Key.Equals("SetBulletDirectHitDamage") ) {
				args = new Class [1];
				args[0] =  float.class;
				aObjs = new Object [1];
				aObjs[0] = new Float(Key.GetFParam(0));
				mth = cClass.getMethod(new String("SetBulletDirectHitDamage"),args);
			}
			else if( Key.Equals("SetBulletPhysicsSimDamage") ) {
				args = new Class [1];
				args[0] =  float.class;
				aObjs = new Object [1];
				aObjs[0] = new Float(Key.GetFParam(0));
				mth = cClass.getMethod(new String("SetBulletPhysicsSimDamage"),args);
			}
			else if( Key.Equals("SetBulletBlastDamage") ) {
				args = new Class [1];
				args[0] =  float.class;
				aObjs = new Object [1];
				aObjs[0] = new Float(Key.GetFParam(0));
				mth = cClass.getMethod(new String("SetBulletBlastDamage"),args);
			}
			else if( Key.Equals("SetBulletPhysicsSimBlastDamage") ) {
				args = new Class [1];
				args[0] =  float.class;
				aObjs = new Object [1];
				aObjs[0] = new Float(Key.GetFParam(0));
				mth = cClass.getMethod(new String("SetBulletPhysicsSimBlastDamage"),args);
			}
			else if( Key.Equals("SetBulletBlastRadius") ) {
				args = new Class [1];
				args[0] =  float.class;
				aObjs = new Object [1];
				aObjs[0] = new Float(Key.GetFParam(0));
				mth = cClass.getMethod(new String("SetBulletBlastRadius"),args);
			}
			else if( Key.Equals("SetAISingleFireDelay") || 
					 Key.Equals("SetAIRandomSingleFireDelay") ||
					 Key.Equals("SetAISingleBulletDelay") ||
					 Key.Equals("SetAIRandomSingleBulletDelay") ||
					 Key.Equals("SetAIBurstFireDelay") ||
					 Key.Equals("SetAIRandomBurstFireDelay") ||
					 Key.Equals("SetAIBurstTime") ||
					 Key.Equals("SetAIRandomBurstTime") ||
					 Key.Equals("SetAIMaxBurstDistance")
					 ) {
				args = new Class [1];
				args[0] =  float.class;
				aObjs = new Object [1];
				aObjs[0] = new Float(Key.GetFParam(0));
				// For these grouped keys the key's own name is the method name, so each must exist
				// on the class with one float parameter.
				mth = cClass.getMethod(new String( Key.GetName() ),args);
			}
			else if( Key.Equals("SetAIMinSingleFireBullets") ||
					 Key.Equals("SetAIMaxSingleFireBullets") ||
					 Key.Equals("SetAIReadinessToAim") ) {
				args = new Class [1];
				args[0] =  int.class;
				aObjs = new Object [1];
				aObjs[0] = new Integer(Key.GetIParam(0));
				mth = cClass.getMethod(new String( Key.GetName() ),args);
			}
		}
		catch( Throwable e) { Pawn.CrashLog("Exception during finding method by name: " + e); }
		// A failed lookup is logged above and leaves mth null, so nothing is invoked; exceptions
		// thrown by the setter are logged separately.
		if( mth != null ) {
			try { mth.invoke(null,aObjs); }
			catch( Throwable e ) { Pawn.CrashLog("Exception during method call: method: " + mth +
												", exception: " + e);
			}
		}
	}
}
