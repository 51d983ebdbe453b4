/**
 * The list of levels a game goes through, read from a level script, and the level being played
 * (nCurrent). A level script holds one Level block per level, in playing order:
 *
 *   Level("Data/LevelsSpecFo/L01/L01.map")      the map, or the module class for Type(1)
 *   {
 *       Type(0)                                  0 map, 1 module class, 2 film, 3 scenery
 *       SaveName("&LEVEL01&")                    shown in the save list
 *       Title("&L01_TITLE&")  Description("&L01_DESC&")  Objectives("&L01_OBJ&")
 *       Briefing("&L01_BRIEF&")  Weather("rain")
 *       Background("L01.png")  LoadingBackground("L01_load.png")  MapTexture("map01.png")
 *       TexturePath("Data/LevelsSpecFo/L01/Textures")
 *       DefaultWeapon("WeaponPistol")            the equipment screen's default loadout
 *       InventoryRoom(1, 0, "WeaponRifle", 2)    command, type, class, amount
 *       Implant("ImplantSlomo", 1.0, 1)          class, change, new
 *       Objective(1, 0, 1, "&OBJ1&")             number, group, is a group, text
 *       Objective(2, 1, 0, "&OBJ2_1&")           (group 1..: a sub-objective of objective 2)
 *       Location(1, 0, "1a", 100, 0, 200)        objective, sub-objective (0 none), map icon, position
 *       LocationObject(2, 1, "2b", "Door01")     objective, sub-objective, map icon, object followed
 *       ActionPath("Path01")
 *       Scenery("scene.3da", "voice.wav", "Bip01", "Camera01", 250, 60, 1.5)
 *       MoviesScr("movies.scr")
 *       PrepareToMission()  ImplantsChanged()  LeaveInventory()  DisableDetector(0)
 *       Hack(1.0, 5, 10, 2)                      moves multiplier, elements min, max, combo
 *   }
 */
public class LevelsManager
{
	/**
	 * The script path Init was last given; Init sets it even when the script is missing.
	 */
	String sConfigFileName = null;
	/**
	 * The level being played; it survives Init and Destroy, so a loaded game can set it before
	 * reading the script. -1 (or past the end) means none.
	 */
	int nCurrent = 0;
	java.util.Vector m_vLevels = new java.util.Vector();

	/**
	 * Reads the level script. A missing script leaves an empty list.
	 */
	void Init(String sFile)
	{
		sConfigFileName = sFile;
		// The old list is dropped before parsing, so a missing script leaves no levels rather than
		// the previous ones. nCurrent is left as it was.
		m_vLevels = new java.util.Vector();

		ParseKeyword Root = GameObject.ParseFile(sFile);
		if (Root == null)
		{
			GameObject.CrashLog("No level script <" + sFile + "> !\n");
			return;
		}
		// Only top-level Level keywords make levels, in file order. Any other top-level keyword is
		// skipped.
		for (ParseKeyword Key = Root; Key != null; Key = Key.GetNext())
		{
			if (Key.Equals("Level"))
				m_vLevels.addElement(LoadLevel(Key));
		}
		// The parse tree is freed only after every Level block has been read. The missing-script
		// return above has no tree to free.
		Root.delete();
	}

	LevelContent LoadLevel(ParseKeyword cLevelKey)
	{
		LevelContent cLevel = new LevelContent();
		// The first parameter is the map path, or the module class name for Type(1).
		cLevel.sLevelName = cLevelKey.GetSParam(0);

		// Children may come in any order and unknown keywords are ignored. A repeated single-value
		// keyword keeps its last value, while list keywords (TexturePath, DefaultWeapon,
		// InventoryRoom, ...) append in file order.
		for (ParseKeyword Key = cLevelKey.GetChild(); Key != null; Key = Key.GetNext())
		{
			if (Key.Equals("Type"))
				cLevel.nLevelType = Key.GetIParam(0);
			else if (Key.Equals("SaveName"))
				cLevel.sSaveName = Key.GetSParam(0);
			else if (Key.Equals("Title"))
				cLevel.sDescriptionTitleLevel = Key.GetSParam(0);
			else if (Key.Equals("Description"))
				cLevel.sDescriptionLevel = Key.GetSParam(0);
			else if (Key.Equals("Objectives"))
				cLevel.sDescriptionObjectivesLevel = Key.GetSParam(0);
			else if (Key.Equals("Briefing"))
				cLevel.sBriefing = Key.GetSParam(0);
			else if (Key.Equals("Weather"))
				cLevel.sWeather = Key.GetSParam(0);
			else if (Key.Equals("Background"))
				cLevel.SetDescriptionLevelBackground(Key.GetSParam(0));
			else if (Key.Equals("LoadingBackground"))
				cLevel.sLoadingBackground = Key.GetSParam(0);
			else if (Key.Equals("MapTexture"))
				cLevel.SetLevelMapTexture(Key.GetSParam(0));
			else if (Key.Equals("TexturePath"))
				cLevel.aLevelTexturesPaths.addElement(Key.GetSParam(0));
			else if (Key.Equals("DefaultWeapon"))
				cLevel.aDefaultWeapons.addElement(Key.GetSParam(0));
			else if (Key.Equals("InventoryRoom"))
				cLevel.aInventoryRoomModifiers.addElement(new InventoryRoomModifier(
						(byte) Key.GetIParam(0), Key.GetIParam(1), Key.GetSParam(2), Key.GetIParam(3)));
			else if (Key.Equals("Implant"))
				cLevel.aImplantModifiers.addElement(new ImplantModifier(
						Key.GetSParam(0), Key.GetFParam(1), Key.GetIParam(2) != 0));
			else if (Key.Equals("Objective"))
				cLevel.m_Objectives.addElement(new ObjectiveDescription(
						Key.GetIParam(0), Key.GetIParam(1), Key.GetIParam(2) != 0, Key.GetSParam(3)));
			else if (Key.Equals("Location"))
				cLevel.m_Locations.addElement(LoadToolTip(Key, new LocationDescription(
						Key.GetIParam(0), Key.GetIParam(1), Key.GetSParam(2),
						new Vector(Key.GetFParam(3), Key.GetFParam(4), Key.GetFParam(5)))));
			else if (Key.Equals("LocationObject"))
				cLevel.m_Locations.addElement(LoadToolTip(Key, new LocationDescription(
						Key.GetIParam(0), Key.GetIParam(1), Key.GetSParam(2), Key.GetSParam(3))));
			else if (Key.Equals("ActionPath"))
				cLevel.aActionPaths.addElement(Key.GetSParam(0));
			else if (Key.Equals("Scenery"))
			{
				// Scenery sets all seven fields together, so a second Scenery block replaces the
				// whole first one.
				cLevel.sPhat3DA = Key.GetSParam(0);
				cLevel.sPhatWAV = Key.GetSParam(1);
				cLevel.sTrackingMeshElementName = Key.GetSParam(2);
				cLevel.sCameraName = Key.GetSParam(3);
				cLevel.nLastAnimFrame = Key.GetIParam(4);
				cLevel.fFOV = Key.GetFParam(5);
				cLevel.fFadingTime = Key.GetFParam(6);
			}
			else if (Key.Equals("MoviesScr"))
				cLevel.sMoviesScr = Key.GetSParam(0);
			else if (Key.Equals("PrepareToMission"))
				cLevel.bPrepareToMission = true;
			else if (Key.Equals("ImplantsChanged"))
				cLevel.bImplantsChanged = true;
			else if (Key.Equals("LeaveInventory"))
				cLevel.bLeaveInventory = true;
			else if (Key.Equals("DisableDetector"))
				cLevel.bDisableDetector = Key.GetIParam(0) != 0;
			else if (Key.Equals("Hack"))
			{
				// Only the moves multiplier is a float; the element counts and combo are read as
				// integers.
				cLevel.m_fHackMovesMult = Key.GetFParam(0);
				cLevel.m_nHackElemsMin = Key.GetIParam(1);
				cLevel.m_nHackElemsMax = Key.GetIParam(2);
				cLevel.m_nHackCombo = Key.GetIParam(3);
			}
		}
		return cLevel;
	}

	/**
	 * A location's tool tip is its ToolTip("...") child.
	 */
	LocationDescription LoadToolTip(ParseKeyword cKey, LocationDescription cLocation)
	{
		// Every ToolTip child is applied in turn, so with several the last wins. Without one, the
		// location keeps whatever its constructor set.
		for (ParseKeyword Key = cKey.GetChild(); Key != null; Key = Key.GetNext())
			if (Key.Equals("ToolTip"))
				cLocation.SetToolTip(Key.GetSParam(0));
		return cLocation;
	}

	void Destroy()
	{
		// Only the levels go; nCurrent is kept for the next Init.
		m_vLevels = new java.util.Vector();
	}

	void Restart()
	{
		// The script is not reread; the list is replayed from its first level.
		nCurrent = 0;
	}

	void NextLevel()
	{
		// nCurrent stops at size(), one past the last level. After the last level GetCurrent is
		// null, and further calls leave nCurrent there. From -1 it moves to the first level.
		if (nCurrent < m_vLevels.size())
			nCurrent++;
	}

	boolean IsCurrentValid()
	{
		return nCurrent >= 0 && nCurrent < m_vLevels.size();
	}

	/**
	 * Null when no level is current (before the first, past the last).
	 */
	LevelContent GetCurrent()
	{
		return IsCurrentValid() ? (LevelContent) m_vLevels.elementAt(nCurrent) : null;
	}

	/**
	 * The picture of the level about to be played.
	 */
	String GetNextLevelBackground()
	{
		LevelContent cLevel = GetCurrent();
		// With no current level, a black picture is shown.
		return cLevel != null ? cLevel.sDescriptionLevelBackground : "ER_T_Black.png";
	}

	String GetNextLevelBriefing()
	{
		LevelContent cLevel = GetCurrent();
		// The Briefing value is a text key looked up through Text.Get. Without a level or a
		// Briefing the result is "".
		return cLevel != null && cLevel.sBriefing != null ? Text.Get(cLevel.sBriefing) : "";
	}

	/**
	 * The map of the next map level after the current one; "" when there is none.
	 */
	String GetNextMissionFileName()
	{
		// The search starts after the current level, so it never returns the current one. Films,
		// module classes and scenery are passed over; with nCurrent at -1 the search starts at the
		// first level.
		for (int i = nCurrent + 1; i < m_vLevels.size(); i++)
		{
			LevelContent cLevel = (LevelContent) m_vLevels.elementAt(i);
			if (i >= 0 && cLevel.nLevelType == LevelContent._MAP)
				return cLevel.sLevelName;
		}
		return "";
	}

	/**
	 * The AI changes of a difficulty (ChromeGame.DIFF_*): enemies aim and hit worse on the easy
	 * levels and better on the hard ones.
	 */
	static java.util.Vector GetDiffModifiers(int nDiffLevel)
	{
		// There are five difficulties, and index 2 is neutral (1.0). For example, difficulty 3
		// gives accuracy 1.2 and hit ratio 1.25.
		final float[] aAccuracy = {0.6f, 0.8f, 1.0f, 1.2f, 1.4f};
		final float[] aHitRatio = {0.5f, 0.75f, 1.0f, 1.25f, 1.5f};
		// Out-of-range difficulties clamp: below 0 is the easiest, 5 and above the hardest.
		if (nDiffLevel < 0)
			nDiffLevel = 0;
		if (nDiffLevel >= aAccuracy.length)
			nDiffLevel = aAccuracy.length - 1;

		// Each call builds a new vector, so callers may keep or change it.
		java.util.Vector vModifiers = new java.util.Vector();
		vModifiers.addElement(new AIModAccuracyMult(aAccuracy[nDiffLevel]));
		// The minimum and maximum hit ratios scale by the same factor.
		vModifiers.addElement(new AIModMinHitRatioMult(aHitRatio[nDiffLevel]));
		vModifiers.addElement(new AIModMaxHitRatioMult(aHitRatio[nDiffLevel]));
		return vModifiers;
	}
}
