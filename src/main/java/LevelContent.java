/**
 * Holds one level's settings: its type, movie camera data, names, start equipment, objectives,
 * hacking parameters, description texts and extra texture search paths. The lists use
 * java.util.Vector by full name because Vector alone is the engine's 3D vector, as vSize shows.
 * The constructor and field initializer leave every list empty rather than null. GetMapPath and
 * GetLevelName both derive their results from sLevelName. AddTexturePaths and RemoveTexturePaths
 * register and unregister the same path list.
 */
public class LevelContent extends NetObjectContainer
{
	/**
	 * Values for nLevelType; the constructor sets _MAP.
	 */
	static final int _MAP	 		 = 0;
	static final int _MODULE 		 = 1;
	static final int _MOVIES_TH 	 = 2;
	static final int _MOVIES_S 		 = 3;
	
	int nLevelType;
	
	String 	sCameraName = null;
	String 	sPhat3DA      = null;
	String 	sPhatWAV      = null;
	String 	sTrackingMeshElementName = null;
	int 	nLastAnimFrame = 0;
	float 	fFOV = 90.0f;
	float 	fFadingTime = 0.5f;
	boolean bPrepareToMission = false;
	String 	sMoviesScr = null;

	String 	sLevelName = null;
	String 	sSaveName = "Level??";

	String 	sStartWithWeapon      	= null;

	java.util.Vector 	aStartItems  			= null;
	java.util.Vector 	aActionPaths 			= null;
	java.util.Vector 	aInventoryRoomModifiers = null;
	java.util.Vector 	aImplantModifiers 		= null;
	java.util.Vector 	aDefaultWeapons 		= null;
	java.util.Vector 	aObjectives 			= null;
	
	java.util.Vector 	m_Objectives = null;
	java.util.Vector 	m_Locations = null;
	
	String 	sLevelMapTexture = "Data/Textures/mapa.png";
	void SetLevelMapTexture(String sName) { sLevelMapTexture = sName; }
	
	/**
	 * Holds path Strings; both loops below cast each element, so any other type throws
	 * ClassCastException.
	 */
	java.util.Vector aLevelTexturesPaths = new java.util.Vector(1);
	
	boolean bImplantsChanged 	= false;
	boolean bLeaveInventory 	= false;

	float 	m_fHackMovesMult 	= 1.0f;
	int 	m_nHackElemsMin 	= 5;
	int 	m_nHackElemsMax 	= 10;
	int 	m_nHackCombo 		= 2;	
	boolean bDisableDetector = true;
	
	String 	sDescriptionLevel 			= null;
	String 	sDescriptionTitleLevel 		= null;
	String 	sDescriptionObjectivesLevel = null;	
	String 	sBriefing 					= null;
	String 	sWeather 					= null;
	String 	sDescriptionLevelBackground = "ER_T_Black.png";
	
	void SetDescriptionLevelBackground(String sName) { sDescriptionLevelBackground = sName; }
	
	String sLoadingBackground = null;

	Vector vSize = null;	
	Rect rCoords = null;
		
	LevelContent()
	{
		nLevelType = _MAP;

		aInventoryRoomModifiers = new java.util.Vector( 0 );
		aImplantModifiers = new java.util.Vector( 0 );
		aObjectives = new java.util.Vector( 0 );
		aDefaultWeapons = new java.util.Vector( 0 );
		m_Objectives = new java.util.Vector( 0 );
		m_Locations = new java.util.Vector( 0 );
		aStartItems = new java.util.Vector( 0 );
		aActionPaths = new java.util.Vector( 0 );
	}

	/*******************************************************************************
	* Netgaming info
	********************************************************************************/
	private int m_nNetGameType;
	void SetNetGameType(int nGameType) {m_nNetGameType = nGameType;}	
	/**
	 * Returns everything before the last '/', e.g. "Maps/Town/Town.map" gives "Maps/Town".
	 * sLevelName must be non-null and contain a slash, since substring(0, -1) throws
	 * StringIndexOutOfBoundsException.
	 */
	String GetMapPath()
	{
	    int nSlashPos = sLevelName.lastIndexOf("/");
	    return new String(sLevelName.substring(0, nSlashPos));
	}
	
	String GetLevelName()
	{
	    // Example: "Maps/Town/Town.map" gives "Town". A module level's class name (no ".map") is
	    // taken whole. With no slash, the name starts at index 0.
	    int nSlashPos = sLevelName.lastIndexOf("/");
	    int nExtPos = sLevelName.lastIndexOf(".map");
	    if (nExtPos < 0) nExtPos = sLevelName.length();
	    return new String(sLevelName.substring(nSlashPos + 1, nExtPos));		
	}
	
	int GetNetGameType() {return m_nNetGameType;}	
	/*******************************************************************************
	 * Received level info
	 ********************************************************************************/
	private boolean m_bReceivedFromServer = false;
	boolean IsReceivedFromServer() { return m_bReceivedFromServer; }

	/*******************************************************************************
	* Adds textures path
	********************************************************************************/
	void AddTexturePaths()
	{
		// Each path is logged through CrashLog and then added, in list order.
		for (int i = 0; i < aLevelTexturesPaths.size(); i++)
		{
			String sTexturePath = (String)(aLevelTexturesPaths.elementAt(i));
			GameObject.CrashLog("Add '" + sTexturePath +"'\n");
			GameObject.AddTexturePath(sTexturePath);
		}
	}

	/*******************************************************************************
	* Removes textures path
	********************************************************************************/
	void RemoveTexturePaths()
	{
		// Removes exactly the entries AddTexturePaths added, provided the list has not changed in
		// between.
		for (int i = 0; i < aLevelTexturesPaths.size(); i++)
		{
			String sTexturePath = (String)(aLevelTexturesPaths.elementAt(i));
			GameObject.CrashLog("Remove '" + sTexturePath +"'\n");
			GameObject.RemoveTexturePath(sTexturePath);
		}
	}
}
