/**
 * Draws a rotating minimap with a surrounding ring, a rotor of waypoint labels placed by bearing
 * and distance, and a distance counter for the current waypoint. OnInit loads the elements, reads
 * the player and level sizes, loads the map texture, derives the map radius and texture window,
 * then schedules SetPlayerPos every 0.084 s. Each tick clamps the player position, shifts the
 * visible texture window, repositions every rotor label, turns map and ring to the player's
 * heading and updates the shared enemy tracer. Zoom steps resize the window and radius, and save
 * chunks carry the destination vectors.
 */
public class HUDCompass extends HUDComponent {

  protected final static int    						_NUMBER_OF_ELEMENTS     =    3;
  protected final static String 						_ELEM_ID                = "ID_PYR_";

  /**
   * Destination written and read by the save-game chunk methods and returned by GetDestPosition.
   */
  protected Vector   											DestPosition						= new Vector();

  protected final static String             _MAP_L1                 = "Data/HUD/map_l00.png";
  
	/**
	 * Indices passed to GetPyramidElem: _RING turns with the heading plus 180 degrees, _MAP
	 * carries the level texture.
	 */
	protected final static int                _RING								  =		   1;
	protected final static int                _MAP                    =        2;

	protected final static int								_LEVEL_0								=	  0;
	protected final static int								_LEVEL_1								=	  1;
	protected final static int								_LEVEL_2								=    2;
	protected final static int								_LEVEL_3								=    3;

  /**
   * Bounds for m_fCurrentZoom, the fraction of the map texture shown across the minimap; a smaller
   * value shows less of the map, so the view is closer.
   */
  protected final static float              _ZOOM_MIN							  =   0.2f;
  protected final static float              _ZOOM_NORMAL							=   0.4f;
  protected final static float              _ZOOM_MAX							  =   0.7f;
  
	protected final static float							_L0_MAP_WIDTH						= 256.0f;
	protected final static float							_L0_MAP_HEIGHT					= 256.0f;

	/**
	 * Arm length in pixels at an 800-pixel-wide screen; GetArmLength scales it linearly with the
	 * real width.
	 */
	final static float                        _MAP_IN_RADIUS					=  63.0f;

  /**
   * Together these set the digit count of the distance counter; because 10^4 is not below 999,
   * SetDistanceCounter pads to four digits.
   */
  protected final static int                _DISTANCE_CHR				        =    4;
	protected final static float              _DISTANCE_GRAIN					=  999.0f;

	/**
	 * Static, so every instance shares it; LoadLevelMap overwrites it with the module's map margin
	 * in texels.
	 */
	static float                              _MARGIN                 = 0.0f;

  /**
   * Step added or subtracted per zoom call.
   */
  protected float                           m_fZoomCoef                       = 0.1f;

  protected int												  m_nCurrentLevel							  = -1;
  protected int												  m_nTexId									      = -1;
  protected float												m_fCurrentZoom									= 0.4f;

  protected UIRotorText											m_cRotorText										= null;
  protected HUDWaypointsManager							m_cWaypointsManager							= null;
  protected UIStatic									      m_cDistance                     = null;

	protected boolean                         m_bMapInited                    = false;
	
	/**
	 * Horizontal distance to the waypoint last passed to CalculateWaypointAngle, left there as a
	 * side effect and read straight after by UpdateWaypointPos.
	 */
	protected float                           m_fDistance                     = -1.0f;
	/**
	 * Scratch vectors created on first use and reused by every angle calculation.
	 */
	protected Vector                          m_vDistance                     = null;
	protected Vector                          m_vRight                        = null;

	/**
	 * Player heading in degrees from +Z, 0 to 360, set by GetPlayerAngle.
	 */
	protected float                           m_fMapAngle                     = 0.0f;

	/**
	 * Held true while a caller repositions waypoints and reset to false right after.
	 */
	boolean                                   m_bWaypointsAreUpdated          = false;

  /**
   * Static and created once, so all compass instances share one tracer.
   */
  public static EnemyTracer                 cEnemyTracer                    = null;

	/**
	 * Position clamped by SetPlayerPos; the map window and waypoint bearings are measured from it.
	 */
	protected Vector										      m_vPlayerPos            				= null;
	protected Vector										      m_vPlayerForward            		= null;
	protected Vector										      m_vDestPos                      = null;
	protected Vector										      m_vNorth                        = null;
	protected Vector										      m_vLevelSize                    = null;
	/**
	 * Texture window in 0..1 texture space, rebuilt by CalculateMapCoords.
	 */
	protected Rect												    m_cMapCoords                    = new Rect();
	/**
	 * Holds the texture width in fX and height in fZ.
	 */
	protected Vector                    			m_vMapTexSize                   = new Vector();
	
	protected float                           m_fMapRadius                    = -1.0f;

	/**
	 * Index of the highlighted waypoint; the first waypoint added claims it while it is still -1.
	 */
	protected int                             m_nPlayerWaypointID      				= -1;
	
	/**
	 * Texture width over the width inside the margins; 1.0 when the margin is zero.
	 */
	float                                     m_fMarginMapScale               = 1.0f;

	String                                    m_sScriptName                   = "Data/HUD/HUDCompass.scr";


	public void OnInit() {
    super.OnInit();

    if( cEnemyTracer == null ) {
      // FillPointersTable runs only on first creation, so later instances reuse the tracer as set
      // up by the first.
      cEnemyTracer = ((EnemyTracer)CreateObject("EnemyTracer"));
      cEnemyTracer.FillPointersTable(this);
    }

  	LoadElements( _NUMBER_OF_ELEMENTS , _ELEM_ID );
  	// Must run before LoadLevelMap and UpdateMapRadiusLength, which read m_vLevelSize and
  	// m_vPlayerPos.
  	GetPosAndSizes();
		RegisterMouseAxisRequest();
		m_cRotorText = (UIRotorText)GetElem( "ID_ROTOR_TEXT" );
		m_cDistance  = (UIStatic     )GetElem( "ID_DISTANCE"  );
    m_cWaypointsManager = CreateWaypointsManager();
		LoadLevelMap();
		UpdateMapRadiusLength();
		// Needs the texture size and margin scale that LoadLevelMap has just set.
		CalculateMapCoords();
		RotateMap(true);
		m_bMapInited = true;
		CallMethodEvery(  "SetPlayerPos" , 0.084f  );
  }
  
  HUDWaypointsManager CreateWaypointsManager() {
    return new HUDWaypointsManager();
  }
  
  public void SetDisortion( boolean bOn ) {
    // bOn selects mapMask.mat for element ID_PYR_2, otherwise Mask.mat.
    if( bOn ) GetElem("ID_PYR_2").SetSpriteMaterial("mapMask.mat");
    else      GetElem("ID_PYR_2").SetSpriteMaterial("Mask.mat");

  }
  
  /**
   * Offset added only to the map's rotation, not the ring's.
   */
  float fAnglePlus = 0.0f;

  void RotateMap( boolean bUpdateWps ) {
    // Refreshes the heading first so both rotations use the current forward vector.
    GetPlayerAngle();

		GetPyramidElem(_MAP).SetRotation(  m_fMapAngle + fAnglePlus  );
		GetPyramidElem(_RING).SetRotation(  m_fMapAngle + 180.0f  );

		if( bUpdateWps ) UpdateWaypointPos();
  }

	void MapZoomIn() {
	  // Lowering the zoom narrows the texture window; from 0.4, two steps reach the 0.2 floor.
	  m_fCurrentZoom -= m_fZoomCoef;

	  if( m_fCurrentZoom < _ZOOM_MIN ) m_fCurrentZoom = _ZOOM_MIN;

	  UpdateMapCoords();
	  UpdateMapRadiusLength();

		// UpdateWaypointPos runs with the flag raised, then the flag is cleared for the next
		// caller.
		if( !m_bWaypointsAreUpdated ) {
			m_bWaypointsAreUpdated = true;
		  UpdateWaypointPos();
		}

		m_bWaypointsAreUpdated = false;
	}

	void MapZoomOut() {
 	  // From 0.4, three steps reach the 0.7 ceiling, which the clamp enforces.
 	  m_fCurrentZoom += m_fZoomCoef;

 	  if( m_fCurrentZoom > _ZOOM_MAX ) m_fCurrentZoom = _ZOOM_MAX;

	  UpdateMapCoords();
	  UpdateMapRadiusLength();

		if( !m_bWaypointsAreUpdated ) {
			m_bWaypointsAreUpdated = true;
		  UpdateWaypointPos();
		}

		m_bWaypointsAreUpdated = false;
	}

	protected void GetPosAndSizes() {
		// The player is fetched from the module when not yet known; the level size and initial
		// position come from it.
		if( cPlayer == null ) cPlayer = ((ChromeModuleSingle)GetModule()).MainPlayer;
	
		m_vNorth         = new Vector( 0.0f , 0.0f , 1.0f );
		m_vPlayerForward = new Vector( 0.0f , 0.0f , 1.0f ); 
		m_vLevelSize     = new Vector( cPlayer.GetTerrainSize() );
		m_vPlayerPos     = cPlayer.GetPosition();
		m_vDestPos       = new Vector(); 
	
		GetPlayerAngle();
	}
	
	int AddWaypoint( String sName , Vector vPos , boolean bActive ) {
		return AddWaypoint( sName , vPos , bActive , null );
	}
	
	int AddWaypoint( DefLocation cLocation ) {
		return AddWaypoint( null , null , false , cLocation );
	}
	
	int AddWaypoint( String sName , Vector vPos , boolean bActive , DefLocation cLocation ) {
		int nIndex = -1;
	
		// Labels need the rotor element, so without it no waypoint is stored and -1 is returned.
		if( m_cRotorText == null ) {
			CrashLog( "UICompassAndMapIndicator::AddWaypoint() - nie jest zainicjowany system opisow waypointow; m_cRotorText == null" );
			return -1;
		}
	
		if( m_cWaypointsManager == null ) m_cWaypointsManager = new HUDWaypointsManager();
	
		// A waypoint already registered for this location is refused with -1.
		if( m_cWaypointsManager.FindWaypoint(cLocation) != null ) return -1;
	
		nIndex = m_cWaypointsManager.AddWaypoint( sName , vPos, bActive , cLocation );
		m_cRotorText = (UIRotorText)GetElem( "ID_ROTOR_TEXT" );

		// CalculateWaypointAngle also sets m_fDistance for this waypoint before the label is
		// placed.
		int nRotorIdx = m_cRotorText.AddElem( GetWaypointName( nIndex ) , CalculateWaypointAngle( GetWaypointPos(nIndex) ) , cLocation );
	
		UIRotorText.RotorTextElement cElem = m_cRotorText.GetElem( nRotorIdx );
	
		// Stores the rotor element's own index so HideLocation can remove the right label later.
		m_cWaypointsManager.SetWaypointRotorIdx( nIndex , cElem.m_nIndex );
	
		if( m_nPlayerWaypointID < 0 ) m_nPlayerWaypointID = nIndex;
	
		SetCurrentWaypoint();
		UpdateWaypointPos();
	
		return nIndex;
	}
	
  protected String GetWaypointName(int nIndex) {
    if(m_cWaypointsManager != null)
      return m_cWaypointsManager.GetWaypointName(nIndex);
    else {
      CrashLog("HUDCompass::GetWaypointName - m_cWaypointsManager == null; nie moge pobrac nazwy\n");
    }
    return null;
  }

  protected void SetCurrentWaypoint() {
  	// The label at index m_nPlayerWaypointID is moved to the top in full white; every other label
  	// is dimmed to 0.8.
  	for(int i = 0;i < m_cRotorText.GetElementsSize();i++) {
  		if( i == m_nPlayerWaypointID ) {
  			m_cRotorText.MoveTopElement(i);
  			m_cRotorText.SetElementTextColor( i , 1.0f , 1.0f , 1.0f , 1.0f      );
  		}
  		else {
  			m_cRotorText.SetElementTextColor( i , 0.8f , 0.8f , 0.8f , 0.8f      );
  		}
  	}
  }

	protected void GetPlayerAngle() {
		GetPlayerForward();
	
		// Converts the flat forward vector to a bearing from +Z; for example, forward (1,0,0)
		// gives acos(0) = 90 degrees and (-1,0,0) gives 360 - 90 = 270.
		if( m_vPlayerForward.fX < 0.0f )
			m_fMapAngle =  360.0f - Tools.acos( m_vPlayerForward.fZ ) *  180.0f / 3.1415927f;
		else
			m_fMapAngle = Tools.acos( m_vPlayerForward.fZ ) * 180.0f / 3.1415927f;
	}

  protected void LoadLevelMap() {
    String sMap = GetCurrentMap();

  	m_nTexId = GetPyramidElem(_MAP).AddTexture( sMap );
  	m_vMapTexSize.fX = GetPyramidElem(_MAP).GetTextureWidth(m_nTexId);
		m_vMapTexSize.fZ = GetPyramidElem(_MAP).GetTextureHeight(m_nTexId);

		// The margin scale depends on the texture width read just above, so these lines must
		// follow AddTexture.
		_MARGIN = ((ChromeModule)GetModule()).nMapMargin;	
		m_fMarginMapScale = m_vMapTexSize.fX / ( m_vMapTexSize.fX-2.0f *  _MARGIN );

  	if( sMap == null ) {CrashLog( "Brak tekstury" ); return; }

    GetPyramidElem(_MAP).SetTexture( m_nTexId , m_cMapCoords );
  }
	
	protected void GetPlayerForward() {
		// Direction source: a gunner seat in a VehicleAttacker uses the cannon, else the vehicle;
		// an idle passenger and an unseated player use the camera; any other seat uses the
		// occupied object.
		if( cPlayer == null ) {
			m_vPlayerForward = new Vector();
		} else if( cPlayer.cSeatInfo != null
					    	 && cPlayer.cSeatInfo.m_ObjectToOccupy != null ) {
	    if( cPlayer.cSeatInfo.m_ObjectToOccupy instanceof VehicleAttacker
	        && cPlayer.cSeatInfo.GetRole() == EPassengerRole._VEHICLE_PASSENGER ) {
	      VehicleAttacker cAttacker = (VehicleAttacker)cPlayer.cSeatInfo.m_ObjectToOccupy;
	      if( cAttacker.cCannon != null )
	        m_vPlayerForward.Set( cAttacker.cCannon.GetCannonDir() );
	      else
	        m_vPlayerForward.Set( cPlayer.cSeatInfo.m_ObjectToOccupy.GetForwardVectorVolatile() );
  		} else if( cPlayer.cSeatInfo.m_ObjectToOccupy instanceof VehicleAttacker
				    	 	 && cPlayer.cSeatInfo.GetRole() == EPassengerRole._VEHICLE_PASSENGER_IDLE ) {
  				cPlayer.GetCameraForwardVector( m_vPlayerForward );
			} else {
  			m_vPlayerForward.Set( cPlayer.cSeatInfo.m_ObjectToOccupy.GetForwardVectorVolatile() );
  		}
  	} else {
  		cPlayer.GetCameraForwardVector( m_vPlayerForward );
  	}

  	// Dropping Y and normalising keeps fZ within -1..1 for the acos in GetPlayerAngle.
  	m_vPlayerForward.fY = 0.0f;
  	m_vPlayerForward.Normalize();
	}
	
	void UpdateWaypointPos() {
  	// Rotor label i is paired with waypoint i. Java evaluates arguments left to right, so
  	// m_fDistance is already set for waypoint i when it is passed.
  	for(int i = 0;i < m_cRotorText.GetElementsSize();i++) {
  		m_cRotorText.UpdateElemPos(  i , CalculateWaypointAngle( GetWaypointPos(i) ) , m_fMapRadius , m_fDistance , GetArmLength() );
  		if( i == m_nPlayerWaypointID ) SetDistanceCounter(m_fDistance);
  	}
	}
	
  protected String GetCurrentMap() {
    String sMap = _MAP_L1;
  	// The returned name is the one the module gives.
  	sMap = ((ChromeModule)GetModule()).GetInGameMapName();

    return sMap;
  }
	
	protected void UpdateMapRadiusLength() {
  	float fArmLen = GetArmLength();
  	Vector  vSize = GetSize();

  	// Example: zoom 0.4, level width 2048, arm 63 and a 126x126 component give 0.4 * 2048 * 63 /
  	// 126 = 409.6.
  	m_fMapRadius = m_fCurrentZoom * m_vLevelSize.fX * fArmLen / ( ( vSize.fX + vSize.fY ) / 2.0f );
	}
	
	protected void CalculateMapCoords() {
		// The window is centred on 1 minus the player's level fraction, so texture axes run
		// against world axes. Example: no margin, player at half the level, zoom 0.4 gives left
		// 0.3 and right 0.7.
		m_cMapCoords.fLeft   = _MARGIN / m_vMapTexSize.fX + ( 1.0f - ( m_vPlayerPos.fX / m_vLevelSize.fX ) - m_fCurrentZoom / 2.0f ) / m_fMarginMapScale;
		m_cMapCoords.fTop    = _MARGIN / m_vMapTexSize.fZ +  ( 1.0f - ( m_vPlayerPos.fZ / m_vLevelSize.fZ ) - m_fCurrentZoom / 2.0f ) / m_fMarginMapScale;

		m_cMapCoords.fRight  = m_cMapCoords.fLeft + m_fCurrentZoom / m_fMarginMapScale;
		m_cMapCoords.fBottom = m_cMapCoords.fTop  + m_fCurrentZoom / m_fMarginMapScale;
	}
	
  protected float CalculateWaypointAngle(Vector vPos) {
		double kat = 0.0;
	
		// Without a position the bearing is 0 and m_fDistance keeps its old value.
		if( m_vPlayerPos == null ) return 0.0f;
	
		if( m_vDistance == null ) m_vDistance = new Vector();
		if( m_vRight    == null ) m_vRight    = new Vector();
	
		// Only X and Z differences are set here, so the distance and bearing are measured on the
		// ground plane.
		m_vDistance.fX = vPos.fX - m_vPlayerPos.fX;
		m_vDistance.fZ = vPos.fZ - m_vPlayerPos.fZ;

         
		m_fDistance = m_vDistance.Len();
	
		m_vDistance.Normalize();
		// The forward vector turned 90 degrees in the XZ plane; the sign of the dot with it tells
		// which side the waypoint lies on.
		m_vRight.fX = -m_vPlayerForward.fZ;
		m_vRight.fZ =  m_vPlayerForward.fX;
            
		float fCosAlpha = m_vDistance.Dot( m_vPlayerForward );
		float fCosBeta  = m_vDistance.Dot( m_vRight         );

		double kat_alfa       =  Tools.acos( fCosAlpha );
		double kat_degree     = (kat_alfa * 180.0) / Math.PI ;
	
		// Folds the 0..180 acos result into 0..360. Example: forward (0,0,1) and a waypoint along
		// +X give alpha 90 and cosBeta -1, so kat is 270 and the result 180.
		if( fCosBeta >= 0 )    kat = kat_degree;
		else	 kat = 180.0 + (180.0 - kat_degree);
	
		return (float)kat - 90.0f;
  }
  
  protected Vector GetWaypointPos(int nIndex) {
  	return m_cWaypointsManager.GetWaypointPos(nIndex);
  }

  boolean IsWaypointActive(int nIndex) {
  	return m_cWaypointsManager.IsWaypointActive(nIndex);
  }

  protected void SetWaypointPos(int nIndex , Vector vPos) {
  	m_cWaypointsManager.SetWaypointPos(nIndex , vPos);
  }

	protected void SetDistanceCounter( float fVal ) {
	  if( fVal < 0.0f ) fVal = 0.0f;

	  // The distance is shown in hundreds of world units, truncated.
	  fVal /= 100.0f;
    int nVal = (int)fVal;	  
		String sCounterText= new String();
		int nMaxCounter = -1;

    if( ( Math.pow( 10.0 , _DISTANCE_CHR ) < _DISTANCE_GRAIN ) ) { 
      int nRest = (int)_DISTANCE_GRAIN;
      nMaxCounter = 0;

      while( nRest > 0 ) { nRest/=10; nMaxCounter++; } 
    }
    else 
      nMaxCounter = _DISTANCE_CHR;

    // leading zeros pad the counter to a fixed width
    for(int i = 0;i < nMaxCounter;i++) {
      // One zero per power of ten above the value, so 57 becomes 0057 and 0 becomes 0000; values
      // over four digits get no padding.
      if( Math.pow( 10.0 , i ) > nVal )
      sCounterText =  sCounterText + "0";
    }
    
    if( nVal != 0 ) sCounterText =  sCounterText + nVal;

   	m_cDistance.SetText( sCounterText );
	}
	
  protected int GetCurrentLevelIndex() {
  	return _LEVEL_0;
  }

	static float GetArmLength() {
		float fScreenWidth = GetScreenWidth();
		
		// Example: a 1600-pixel-wide screen gives 63 * 1600 / 800 = 126.
		return _MAP_IN_RADIUS * fScreenWidth / 800.0f;
	}

  void SetPlayerPos() {
  	if( m_vPlayerPos == null ) m_vPlayerPos = new Vector();

  	// Reads the heading before the bearings below are computed from it.
  	GetPlayerForward();
  	
  	m_vPlayerPos.Set(  cPlayer.GetPositionVectorVolatile() );

  	// keep the position one map texel away from the level edges
  	if( m_vPlayerPos.fX < m_vLevelSize.fX / m_vMapTexSize.fX )
  		m_vPlayerPos.fX = m_vLevelSize.fX / m_vMapTexSize.fX;
	
  	// With a level 2048 wide and a 256-texel texture, X stays between 8 and 2040.
  	if( m_vPlayerPos.fX > m_vLevelSize.fX - m_vLevelSize.fX / m_vMapTexSize.fX )
  		m_vPlayerPos.fX = m_vLevelSize.fX - m_vLevelSize.fX / m_vMapTexSize.fX;
	
  	if( m_vPlayerPos.fZ < m_vLevelSize.fZ / m_vMapTexSize.fZ )
  		m_vPlayerPos.fZ = m_vLevelSize.fZ / m_vMapTexSize.fZ;
	
  	if( m_vPlayerPos.fZ > m_vLevelSize.fZ - m_vLevelSize.fZ / m_vMapTexSize.fZ )
  		m_vPlayerPos.fZ = m_vLevelSize.fZ - m_vLevelSize.fZ / m_vMapTexSize.fZ;
	
  	UpdateMapCoords();

		if( !m_bWaypointsAreUpdated ) {
			m_bWaypointsAreUpdated = true;
		  UpdateWaypointPos();
		  // Passes false because the waypoints were repositioned on the line above.
		  RotateMap( false );
		}
	
		m_bWaypointsAreUpdated = false;
    ProcessEnemyTracer();
  }

  void ProcessEnemyTracer() {
    // The tracer is shared, so this compass's player and display are set again before each update.
    cEnemyTracer.m_cPlayer = cPlayer;
    cEnemyTracer.SetDisplay(this);
    cEnemyTracer.UpdateAIPositions();
  }

	protected void UpdateMapCoords() {
		// Runs only after a texture was loaded in LoadLevelMap.
		if( m_nTexId != -1 ) {
	  	CalculateMapCoords();
  		GetPyramidElem( _MAP ).SetTexture( m_nTexId , m_cMapCoords );
  	}
	}

	void SetDestPosition(float x , float y , float z) {}

  public void OnCreate() {
    super.OnCreate();
    // The script is loaded unless the HUD manager disables this component in network games.
    if(!cHUDManager.m_bDisableInNetGame)
      Load(GetModule() , m_sScriptName , true);
  }

  public void OnDestroy() {
    super.OnDestroy();
  }

  public void Activate() {
    if(bActiveFlag)
      return;      

    // Activation is skipped when already active or while the HUD manager forbids it.
    if(!cHUDManager.m_bActivateAllowed)					
      return;

    super.Activate();
  	Draw();
  }

  public void ActivateSlow() {
    if(bActiveFlag)
      return;

    if(!cHUDManager.m_bActivateAllowed)					
      return;

    super.Activate();
  	Draw();
  }

  public void ComponentMoved() {
    if(!bActiveFlag) {
      HideAll();
    }
  }

  public void Deactivate() {
    if(!bActiveFlag)
      return;      

    super.Deactivate();
  	// Deactivate hides the elements; DeactivateSlow below leaves them visible.
  	HideAll();
  }

  public void DeactivateSlow() {
    if(!bActiveFlag)
      return;

    super.Deactivate();
  }


  void OnInputMouseAxis(int nAxis , int nDelta) {
  	// The flag is true when RotateMap runs, so mouse movement repositions waypoints as well as
  	// rotating the map.
  	if( !m_bWaypointsAreUpdated ) m_bWaypointsAreUpdated = true;
  	RotateMap( m_bWaypointsAreUpdated );
  	m_bWaypointsAreUpdated = false;
  }


  public Vector GetDestPosition() {
    return DestPosition;
  }

  public void MoveTop() {
    super.MoveTop();
  }

  void ShowLocation(DefLocation cLocation) {
  	AddWaypoint(cLocation);
  }

  void HideLocation(DefLocation cLocation) {
  	// The label is removed through the waypoint's stored rotor index, before the waypoint itself
  	// goes.
  	HUDWaypointsManager.HUDWaypoint cPoint = m_cWaypointsManager.FindWaypoint(cLocation);

  	if( cPoint != null ) {
	  	m_cRotorText.RemoveElem(cPoint.GetRotorIdx());
	  	m_cWaypointsManager.RemoveWaypoint(cLocation);
	  }
  }

  public void	SGLoadChunk( FileChunk	cParentFC)	{
    FileChunk cFC;

    FileChunk.Log( "[HUDCompass.SGLoadChunk]\n" );

    cFC = GameObject.LoadChunk( cParentFC );

    // Data is read only when the chunk ID is 1179; the chunk is deleted either way.
    if( cFC.GetID() == 1179 ) {
      super.SGLoadChunk( cFC );

	    // Read order matches SGSaveChunk: parent data, DestPosition, then m_vDestPos.
	    DestPosition = cFC.LoadVector();
      SetDestPosition(DestPosition.fX , DestPosition.fY , DestPosition.fZ);
      m_vDestPos = cFC.LoadVector();
    }

    cFC.delete();
  }

  public void	SGSaveChunk(FileChunk  cFCParent)	{
    FileChunk	cFC;

    FileChunk.Log( "[HUDCompass.SGSaveChunk]\n" );

    // The ID written here is the one SGLoadChunk checks.
    cFC = NewChunk( 1179 , cFCParent );

    super.SGSaveChunk( cFC );

    cFC.SaveVector(DestPosition);
    cFC.SaveVector( m_vDestPos );

    cFC.delete();
  }
}
