// HUD Map
//
public class HUDMap extends HUDComponent
{
	// Strefa gracza.						//////////////////////////////////////////
	//										// nMapPosY		  ////////////
	//										//				  //		//
	//										//				  //		//
	//										//				  //		//
	//										//(nmapPosX,nmapPosY)////////////
	int nMapWidth=0;						//
	int nMapHeight=0;						//
	int nMapPosX=0;							//
	int nMapPosY=0;							//
	int nMapSprTex=0;						//
	//////////////////////////////////////////
	UIWindow m_cMapPicture=null;			// Okna wykorzystajace elementy GUI  [ FORMS ]
	UIWindow m_cMap=null;
	UIWindow m_cMapInterlace=null;
	UIStatic m_cObjectives = null;

	////////////////////////////////
	String sTexHudMapName="CH_T_Talk.png";
	int nHudMapNum=0;
	float m_fBlinkTime=0.3f;
	boolean m_bPlayerPosVisible=false;		// Mruganie strzalki gracza na mapie.
	String sTexMapName=null;				// Nazwa tekstury mapy terenu.
	SpriteHUDMap cMapSpr=null;				// Obiekt sprite substancji mapy gry.
	String sTexDestName="dest_point.png";	// Nazwa tekstury miejsca docelowego (punktu na mapie). Wybrane przez graczajako docelowy.
	Sprite cDestSpr=null;					// sprite reprezentujacy punkt docelowy
	int nDestSprTex=0;						// handle do tekstury punktu docelowego
	int nDestSprSizeX=16;					// rozmiary obrazka (point target)
	int nDestSprSizeY=16;					// rozmiary obrazka (point target)
	String sTexPlayerName="player_point.png";
	Sprite cPlayerSpr=null;
	int nPlayerSprTex=0;
	int nPlayerSprSizeX=16;
	int nPlayerSprSizeY=16;
	int nTerrainWidth=70000;				// szerokosc terenu
	int nTerrainHeight=70000;				// wysokosc terenu
	public HUDCompass 	cHUDCompasRef		= null;	// referencja do HUDa Kompas.

	Vector vNBase = null;					// Wektor bazowy (os Z).
	float fPixelsPerUnitX = 0;
	float fPixelsPerUnitZ = 0;

	// Ilosc graczy.
	private int m_nPlayersCnt = 1;
	void SetPlayersCnt( int nCnt ) { m_nPlayersCnt = nCnt; }
	int GetPlayersCnt() { return m_nPlayersCnt; }

	// Ilosc pojazdow.
	private int m_nVehiclesCnt = 0;
	void SetVehiclesCnt( int nCnt ) { m_nVehiclesCnt = nCnt; }
	int GetVehiclesCnt() { return m_nVehiclesCnt; }

	/////////////////////////////////////////////////////////
	//	Name:		OnCreate
	//	Description:Metoda wykonywana raz przy kazdym init modulosa.
	// 		Szczegolnie tu powinno byc roznie rozmiaru itp w zaleznosci
	//		od rozdzielczosci itp
	//	Arguments:void
	//	Return:	  void
	//	Remark:	  none
	//////////////////////////////////////////////////////////
	public void OnCreate()
	{
		super.OnCreate();
		if(m_bDisableInNetGame)
			return;
		cMapSpr = (SpriteHUDMap)CreateObject("SpriteHUDMap");
		cMapSpr.ProcessMouse(false);
		AddSprite(cMapSpr);
		cMapSpr.cHUDMapRef = this;
		vNBase = new Vector(0.0f, 0.0f,1.0f);
		Load(GetModule(), "Data/HUD/HUDMap.scr", false);

		// Ustawiamy strzalke gracza ...
		cPlayerSpr=(Sprite)CreateObject("Sprite");
		// The texture handle is kept so OnDestroy can release it; the arrow is 16x16 pixels and is
		// centred on its map point in ComputePlayerPos.
		nPlayerSprTex=cPlayerSpr.AddTexture(sTexPlayerName);
		cPlayerSpr.SetTexture(nPlayerSprTex, new Rect(0, 0, 1, 1));
		cPlayerSpr.SetSize(new Vector(nPlayerSprSizeX, nPlayerSprSizeY, 0));
		// The arrow and the destination point are children of m_cMap, so their relative positions
		// are measured from the map's top-left corner. m_cMap is set in OnInit, which must run
		// before this.
		m_cMap.AddChild(cPlayerSpr);	// mapa jako parent sprita :)
		cPlayerSpr.ProcessMouse(false);
		cPlayerSpr.MoveTop();

		// Ustawiamy obrazek punktu docelowego.
		cDestSpr=(Sprite)CreateObject("Sprite");
		nDestSprTex=cDestSpr.AddTexture(sTexDestName);
		cDestSpr.SetTexture(nDestSprTex,new Rect(0, 0, 1, 1));
		cDestSpr.SetSize(new Vector(nDestSprSizeX, nDestSprSizeY, 0));
		m_cMap.AddChild(cDestSpr);	// mapa jako parent sprita :)
		cDestSpr.ProcessMouse(false);
		cDestSpr.MoveTop();

		/////////////////////////////////////////////////////////
		// obliczony stosunek wielkosci terenu do wielkosci mapy.
		Vector vTerrain = GetTerrainSize();
		// When the terrain size is unavailable, the 70000 x 70000 defaults are used for the scale.
		if(vTerrain!=null)
		{
			nTerrainWidth=(int)vTerrain.fX;			// szerokosc terenu
			nTerrainHeight=(int)vTerrain.fZ;		// wysokosc terenu
		}
		////////////////////////////////
		// Pobranie wymiarow i pozycji mapy.
		nMapWidth=(int)m_cMap.GetSize().fX;
		nMapHeight=(int)m_cMap.GetSize().fY;
		nMapPosX=(int)m_cMap.GetPos().fX;
		nMapPosY=(int)m_cMap.GetPos().fY;
		// The interlace texture is tiled: each coordinate is the map size divided by the texture
		// size. This is integer division, so a 256-pixel map over a 64-pixel texture gives 4
		// repeats, and a map smaller than the texture gives 0.
		int nInterlaceTex = m_cMapInterlace.m_cNormalTexture.m_nId;
		m_cMapInterlace.SetTextureCoords(new Rect(0, 0,
			nMapWidth/m_cMapInterlace.GetTextureWidth(nInterlaceTex), nMapHeight/m_cMapInterlace.GetTextureHeight(nInterlaceTex)));

		// Pixels per world unit; for example a 350-pixel map over 70000 units gives 0.005. A zero
		// terrain size from GetTerrainSize would make this infinite.
		fPixelsPerUnitX = nMapWidth /(float)(nTerrainWidth);
		fPixelsPerUnitZ  = nMapHeight / (float)(nTerrainHeight);
		cCursor=(Cursor)CreateObject("Cursor");
		cCursor.SetCursorTex(cModule, sCursorTex);
		cCursor.Hide();
		ProcessMouse(false);
		cDestSpr.Hide();
	}

	/////////////////////////////////////////////////////////
	//	Name:		SetCompassRef
	//	Description:Okreslenie zrodla kompasu dla mapy.
	//	Arguments:cCompass - wskaznik na komponent kompasu.
	//	Return:	  void
	//	Remark:	  none
	//////////////////////////////////////////////////////////
	void SetCompassRef( HUDCompass cCompass )
	{
		cHUDCompasRef = cCompass;
	}
	/////////////////////////////////////////////////////////
	//	Name:		OnInit
	//	Description:Metoda wykonywana raz przy kazdym init modulosa.
	// 		Szczegolnie tu powinno byc roznie rozmiaru itp w zaleznosci
	//		od rozdzielczosci itp
	//	Arguments:void
	//	Return:	  void
	//	Remark:	  none
	//////////////////////////////////////////////////////////
	public void OnInit()
	{
		super.OnInit();
		m_cMapPicture = GetElem("ID_MAP");						// tu wstawia mape
		m_cMap = GetElem("ID_MAP_TOP");							// tu ustawi punkt gracza, itp. itd.
		m_cMapInterlace = GetElem("ID_MAP_INTERLACE");			// oformaanie
		UIWindow cFrame = GetElem("ID_FRAME");					// ramka mapy
		cFrame.MoveTop();
		m_cObjectives = (UIStatic) GetElem("ID_OBJ_PRIMARY");

		cMapSpr.SetSize(m_cMap.GetSize());
	}
	/////////////////////////////////////////////////////////
	//	Name:		OnDestroy
	//	Description:Metoda usuwajacad dane wykonywana przy deinicie
	//				komponetu
	//	Arguments:	void
	//	Return:	  	void
	//	Remark:	  	none
	//////////////////////////////////////////////////////////
	public void OnDestroy()
	{
		super.OnDestroy();
		// Zero means no terrain texture has been loaded, so there is nothing to release.
		if(nMapSprTex!=0)
		{
			m_cMapPicture.ReleaseTexture(nMapSprTex);
			nMapSprTex=0;
		}
		if(cMapSpr==null)
			return;
		RemoveSprite(cMapSpr);
		cMapSpr.delete();
		cMapSpr=null;

		cPlayerSpr.ReleaseTexture(nPlayerSprTex);
		RemoveSprite(cPlayerSpr);
		cPlayerSpr.delete();
		cPlayerSpr=null;

		cDestSpr.ReleaseTexture(nDestSprTex);
		RemoveSprite(cDestSpr);
		cDestSpr.delete();
		cDestSpr=null;
	}
	public void Activate()
	{
		if(bActiveFlag)
			return;

		// Component id 7 must match the ids passed to HudMenuActivated and HudMenuDeactivated.
		if(!cHUDManager.CanActivate(7))
			return;

		super.Activate();
		// Timers run only while the map is active. The arrow is repositioned every 0.05 s and
		// toggles visibility every m_fBlinkTime (0.3 s).
		CallMethodsAfterActivate();
		cMapSpr.ProcessMouse(true);
		Draw();
		PositionHUDComponent(0, 0);
		cHUDManager.HudMenuActivated(7);
	}
	void CallMethodsAfterActivate()
	{
		CallMethodEvery("ComputePlayerPos", 0.05f);
		CallMethodEvery("PlayerPosBlink",
			m_fBlinkTime);
	}
	void DisableCallMethodsAfterDeactivate()
	{
		DisableCallMethod("ComputePlayerPos");
		DisableCallMethod("PlayerPosBlink");
	}
	public void ActivateSlow()
	{
		Activate();
	}
	public void ComponentMoved()
	{
		// When moved while inactive, this also clears the manager's user-HUD flag before hiding
		// everything.
		if(!bActiveFlag)
		{
			cHUDManager.m_bIsUserHUDActive = false;
			HideAll();
		}
	}
	public void HideAll()
	{
		cMapSpr.ProcessMouse(false);
		cMapSpr.Hide();
		cPlayerSpr.Hide();
		cDestSpr.Hide();
		cCursor.Hide();
		// [ Pobranie MANAGERA OBJECTIVES ]

		if( GetModule() instanceof ChromeModule )
		{
			ChromeModule cMod = (ChromeModule) GetModule();
			cMod.m_ObjectivesManager.HideAllTooltips();
		}
	}
	public void Deactivate()
	{
		// Deactivate is guarded like Activate, so repeated calls do not disable timers twice or
		// double-report to the manager.
		if(!bActiveFlag)
			return;

		super.Deactivate();
		DisableCallMethodsAfterDeactivate();
		HideAll();
		cHUDManager.HudMenuDeactivated(7);
	}
	public void DeactivateSlow()
	{
		Deactivate();
	}
	void DrawDoUnderCursor()
	{
		// The destination point is raised at frame end, and the player arrow is raised now. This
		// keeps both above the map picture.
		cDestSpr.CallOnFrameEnd("MoveTop");
		ShowDestPoint();
		cPlayerSpr.MoveTop();
		// The arrow is shown only in the visible half of its blink cycle, so redrawing does not
		// break the blinking.
		if(m_bPlayerPosVisible)
		{
			cPlayerSpr.Show();
		}
	}
	public void DrawDo()
	{
		if(bActiveFlag)
		{
			Show();
			cMapSpr.Show();

			DrawDoUnderCursor();
			cCursor.MoveTop();
			cCursor.Show();
			ShowDestPoint();
			// [ Pobranie MANAGERA OBJECTIVES ]
			if( GetModule() instanceof ChromeModule )
			{
				ChromeModule cMod = (ChromeModule) GetModule();
				// Pokazanie wszystkich objectives.
				cMod.m_ObjectivesManager.ShowAll();
			}
		}
	}
	public void PlayerPosBlink()
	{
		m_bPlayerPosVisible=!m_bPlayerPosVisible;
		if(m_bPlayerPosVisible)
		{
			cPlayerSpr.Show();
		}
		else
		{
			cPlayerSpr.Hide();
		}
	}
	public void SetTerrainMap(String map_texture)
	{
		sTexMapName=map_texture;
		// Any previous terrain texture is released first, so switching maps does not leak handles.
		if(nMapSprTex!=0)
		{
			m_cMapPicture.ReleaseTexture(nMapSprTex);
			nMapSprTex=0;
		}
		nMapSprTex=m_cMapPicture.AddTexture(sTexMapName);
		// The margin is a fraction of the texture width. For example, a 16-pixel margin on a
		// 512-pixel texture crops 0.03125 from each side. The same fraction is applied vertically.
		float fMarginShift=HUDCompass._MARGIN/GetTextureWidth(nMapSprTex);
		// przyciecie marginesu tekstury mapy
		m_cMapPicture.SetTexture(nMapSprTex, new Rect( fMarginShift, fMarginShift,
			1.0f-fMarginShift, 1.0f-fMarginShift ));
	}
	public void ComputePlayerPos()				// liczy pozycje obiektu sprite z strzalka gracza
	{
		float pl_spr_pos_x=0.0f;
		float pl_spr_pos_z=0.0f;
		Vector player_pos=(cPlayer.GetPositionVectorVolatile());
		// Map axes run opposite to world axes: world 0 lands at the map's right or bottom edge.
		// For example, with a 350-pixel map and a 0.005 scale, x = 10000 gives 350 - 50 = 300.
		pl_spr_pos_x=nMapWidth-player_pos.fX*fPixelsPerUnitX;
		pl_spr_pos_z=nMapHeight-player_pos.fZ*fPixelsPerUnitZ;
		// The position is offset by half the sprite size so the arrow's centre sits on the
		// computed point.
		cPlayerSpr.SetRelativePos(new Vector(pl_spr_pos_x-((float)nPlayerSprSizeX)/2.0f, pl_spr_pos_z-((float)nPlayerSprSizeY)/2.0f, 0.0f));
		ComputeRotation();
	}

	/**
	 * The result is local to the map, without nMapPosX and nMapPosY, and world Z is stored in fY.
	 */
	public Vector GetOnMapPos(Vector vector)
	{
	    Vector vOnMap = new Vector();

	    vOnMap.fX = nMapWidth-vector.fX*fPixelsPerUnitX;
	    vOnMap.fY = nMapHeight-vector.fZ*fPixelsPerUnitZ;

	    return vOnMap;

	}

	// liczy pozycje obiektu sprite punktu docelowego
	public void ComputeDestPointPos()
	{
		if(cHUDCompasRef==null)
			return;
		// Without a chosen destination there is nothing to place.
		if(cHUDCompasRef.GetDestPosition() == null)
			return;
		float pl_spr_pos_x=0.0f;
		float pl_spr_pos_z=0.0f;
		Vector dest_pos = new Vector(cHUDCompasRef.GetDestPosition());
		pl_spr_pos_x=nMapWidth-dest_pos.fX*fPixelsPerUnitX;		// osie mapy sa odwrocone wzgledem swiata
		pl_spr_pos_z=nMapHeight-dest_pos.fZ*fPixelsPerUnitZ;

		cDestSpr.SetRelativePos(new Vector(
			pl_spr_pos_x-((float)nDestSprSizeX)/2.0f,
			pl_spr_pos_z-((float)nDestSprSizeY)/2.0f, 0.0f ));
	}
	//
	public Vector GetWorldPos( float fX, float fZ )
	{
		Vector vPos = new Vector();

		// obliczenia "cofajace" pozycje punktu na mapie do pozycji w swiecie

		vPos.fX = (nMapWidth - ( fX - nMapPosX ))/fPixelsPerUnitX;
		vPos.fZ = (nMapHeight - ( fZ - nMapPosY ))/fPixelsPerUnitZ;

		return vPos;
	}
	//
	public void SetDestPoint(float xx,float yy)	// ustaw punkt docelowy.
	{
		// These are the same inverse axes as GetWorldPos. cHUDCompasRef must be set first, or
		// SetDestPosition fails.
		float pos_x=nMapWidth-(xx-nMapPosX);		// pozycja punktu wzgledem mapy
		float pos_y=nMapHeight-(yy-nMapPosY);
		cDestSpr.SetPos(new Vector(xx-((float)nDestSprSizeX)/2.0f, yy-((float)nDestSprSizeY)/2.0f, 0.0f ));

		// wyliczenie pozycji punktu docelowego
		float dest_x = pos_x * nTerrainWidth / nMapWidth;
		float dest_z = pos_y * nTerrainHeight / nMapHeight;
		cHUDCompasRef.SetDestPosition(dest_x, 0.0f, dest_z);

	}
	///////////////////////////////////////////
	//	Name:	   ShowDestPoint()
	//	Description: Pusta - punkt docelowy nie jest tu pokazywany.
	//	Arguments: void
	//	Return:	void
	//	Remark:	   none
	//////////////////////////////////////////
	public void ShowDestPoint()
	{
	}
	/////////////////////////////////////////////////////////
	//	Name:		ComputeRotation()		
	//	Description: LICZY KAT OBROTU STRZALKI GRACZA			
	//	Arguments: none									
	//	Return:	  none											
	//	Remark:	  none												
	//////////////////////////////////////////////////////////
	public void ComputeRotation()
	{
		double kat=0;
		Vector PosVect=null;
		Vector RightPosVect=null;
		if(cPlayer!=null)
		{
			PosVect=cPlayer.GetForwardVector();						// wektor kierunku gracza z jego obiektu gracza
			RightPosVect=cPlayer.GetRightVector();
			// Both vectors are projected on world Z. The forward projection gives the angle from 0
			// to 180, and the right-vector sign picks the half-turn.
			float cos_alfa=PosVect.Dot(vNBase);					// iloczyn scalarny
			float cos_beta=RightPosVect.Dot(vNBase);
			double kat_alfa=Tools.acos(cos_alfa);
			double kat_degree=(kat_alfa*180)/3.141592653589793;			// mierzenie kat
			// A negative right projection mirrors the angle into 180 to 360. For example, 90
			// degrees becomes 270.
			if(cos_beta>=0)
				kat=kat_degree;
			else
				kat=180+(180-kat_degree);
			cPlayerSpr.SetRotation((float)kat);			// ustawianie mi kat obrotu
		}
	}
	/////////////////////////////////////////////////////////
	//	Name:		PositionHUDComponent
	//	Description:Ustawia pozycje komponenta wzgledem wskazanego punktu
	//
	//	Arguments:  int relX - wspolrzedna X ekranu HUD Componentu
	//							(o ile takie podano.)
	//				int relY - wspolrzedna Y ekranu HUD Componentu
	//							(o ile takie podano.)
	//
	//	Return:	  void
	//	Remark:	  W metodzie powinien byc kod do pozycjonwania elemetow
	//				lokalnych.
	//////////////////////////////////////////////////////////
	public void PositionHUDComponent(final int relX, final int relY)
	{
		super.PositionHUDComponent(relX, relY);

		cMapSpr.SetPos(new Vector(nMapPosX, nMapPosY, 0));
		// The arrow is reset to the given offset here; the next ComputePlayerPos tick replaces it
		// with the real position.
		cPlayerSpr.SetRelativePos(new Vector(relX, relY, 0));

		ComputeDestPointPos();
		Draw();
	}
	Sprite GetObjectivesSprite()
	{
		return m_cObjectives;
	}
	void OnUpdateGameSettings() {}
}
