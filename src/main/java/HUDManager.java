/**
 * Owns the player's on-screen HUD as an array of 25 component slots indexed by the byte constants.
 * InitInGame fills the slots, InitInMenu leaves them empty, and the show/hide, menu and input
 * methods then switch them on and off. m_bActivateAllowed is set false by Hide and by the hack,
 * timer and universal menus, and it is read by CanActivate, SwitchImplantMenu and
 * UpdateHUDUniversal. HideAll records the active slots in aActiveHUD so UnhideAll can restore
 * them. Two health bars on the universal HUD follow one AI actor and one vehicle actor and are
 * refreshed every 0.2 seconds by a scheduled UpdateHUDUniversal. The slots and bar bindings are
 * written to and read back from a save chunk with ID 1171.
 */
public class HUDManager  extends GameObject
{
	static boolean _MAP_AVAILABLE_IN_NET_GAME = false;
	static boolean _IMPLANTS_AVAILABLE_IN_NET_GAME = false;

	static boolean _DETECTOR_ALWAYS_ON = false;
	static boolean _DETECTOR_IS_AVAILABLE = false;

	/**
	 * Highest slot constant and also the array length, so valid slot indices run 0 to 24 and
	 * _HUD_LAST_ITEM itself is never a slot.
	 */
	static final byte _HUD_LAST_ITEM = 25;
	static final byte _HUD_DEF_KEYS = 24;
	static final byte _HUD_OBJECTIVES_TRACKER = 23;
	static final byte _HUD_AI_TRACKER = 22;
	static final byte _HUD_VOICE_MENU = 21;
	static final byte _HUD_HACK = 20;
	static final byte _HUD_IMPLANT_INDICATORS = 19;
	static final byte _HUD_LOGS = 18;
	static final byte _HUD_OBJ_DETECT = 17;
	static final byte _HUD_ADD_COMPAS_SNIPER = 16;
	static final byte _HUD_ADD_COMPAS = 15;
	static final byte _HUD_TIMER = 14;
	static final byte _HUD_RACK = 13;
	static final byte _HUD_BINOCULARS = 12;
	static final byte _HUD_SNIPER = 11;
	static final byte _HUD_IMPL_MENU = 10;
	static final byte _HUD_STATS = 9;
	static final byte _HUD_INV_MENU = 8;
	static final byte _HUD_MAP = 7;
	static final byte _HUD_UNIVERSAL = 6;
	static final byte _NIUNIA = 5;
	static final byte _HUD_COMPASS = 4;
	static final byte _HUD_CONSOLE = 3;
	static final byte _HUD_INV_PLAYER = 2;
	static final byte _PLAYER_DATA = 1;
	static final byte _CROSSHAIR = 0;


	/**
	 * Slot index of the HUD menu currently open, or -1 when none; HudMenuActivated sets it,
	 * HudMenuDeactivated and DeactivateCurMenu reset it.
	 */
	int m_nActiveHudMenu = -1;
	/**
	 * Length used for every component array and loop here, including the save-chunk layout, so
	 * changing it changes how many entries are written and read.
	 */
	static int nHUDArraySize = _HUD_LAST_ITEM;

	/**
	 * Game time of the last accepted wheel step; static, so one throttle is shared by every object
	 * calling ProcessMouseWheel, and reset to 0 on create and after a load.
	 */
	static float s_fWheelTime = 0.f;
	static float _WHEEL_LATENCY = 0.1f;
	ChromeInventoryMenu m_cInvMenu = null;

	Player player = null;
	HUDComponent[] aHUDComponent = null;
	Inventory cPlayerInv = null;
	Inventory cPawnInv = null;

	/**
	 * Snapshot from HideAll of which slots were active; UnhideAll acts only while it is non-null,
	 * and SGUpdate clears it.
	 */
	boolean[] aActiveHUD = null;
	boolean m_bActivateAllowed = true;
	boolean m_bIsUserHUDActive = false;
	/**
	 * Set when HideAll finds the binoculars open, so the next UnhideAll reopens only the
	 * binoculars.
	 */
	boolean m_bActivateBinocularsOnly = false;

	HitIndicators m_HitIndicators = null;


	boolean m_bDefKeysVisible = false;

	void AllowActivate() {m_bActivateAllowed = true;}
	void DisallowActivate() {m_bActivateAllowed = false;}

	/**
	 * Registers with the module and resets the shared wheel throttle.
	 */
	public void OnCreate ()
	{
		bSG = false;	
		ActivateOnModule();
		s_fWheelTime = 0.f;
	}

	boolean m_bDisableInNetGame = false;

	/**
	 * Builds every in-game HUD component into a fresh slot array. Slots not assigned here
	 * (inventory menu, implant menu, hack, voice menu, rack) stay null, and niunia, timer, object
	 * detector and statistics exist only under a ChromeModuleSingle. pl must be a PlayerHUD,
	 * because CreateHUD casts it.
	 */
	void InitInGame(Player pl,GameInitInfo cGameInitInfo)
	{
		// start, pre, post and overall time HUD creation in milliseconds; overall only grows.
		start=System.currentTimeMillis();
		player=pl;

		m_bDisableInNetGame = false;

		cPlayerInv = player.GetInventory();

		ChromeModule cModule = (ChromeModule) GetModule();

		String sHudMapClassName = "HUDMap";
		String sHudCompassClassName = "HUDCompass";
		
		


		int nPlayersCnt = 1, nVehiclesCnt = 0; 
		
		aHUDComponent = new HUDComponent[nHUDArraySize];



		if (GetModule() instanceof ChromeModuleSingle)
			aHUDComponent[ _NIUNIA ] = CreateHUD("HUDCompNiunia", player);

		if (!m_bDisableInNetGame)
			aHUDComponent[_CROSSHAIR] = CreateHUD("HUDCompCrossHair", player);


		// The map is created uninitialised so its player and vehicle counts are in place before
		// InitObject runs.
		HUDMap cHUDMap = (HUDMap) CreateHUDNoInit(sHudMapClassName, player);

		pre=System.currentTimeMillis();
		cHUDMap.SetPlayersCnt(nPlayersCnt);
		cHUDMap.SetVehiclesCnt(nVehiclesCnt);

		cHUDMap.InitObject();
		aHUDComponent[_HUD_MAP] = cHUDMap;
		
		// CreateHUDNoInit adds nothing to overall, so the map's setup time is added here.
		post=System.currentTimeMillis();
		overall=overall+(post-pre);


		aHUDComponent[_PLAYER_DATA] = CreateHUD("HUDCompPlayer", player);
		aHUDComponent[_HUD_INV_PLAYER] = CreateHUD("HUDCompInvPl", player);

		if (!m_bDisableInNetGame)
			aHUDComponent[_HUD_CONSOLE] = CreateHUD("HUDConsole", player);

		// The module's in-game map name wins; the current level's map texture is used only when
		// that is missing.
		String sMapTexture = null;
		if (cModule.sInGameMap != null)
			sMapTexture = cModule.sInGameMap.sName;

		if (sMapTexture == null)
			sMapTexture = cGameInitInfo.cLevels.GetCurrent().sLevelMapTexture;


		aHUDComponent[ _HUD_COMPASS ] = CreateHUD(sHudCompassClassName, player);



		aHUDComponent[ _HUD_UNIVERSAL ] = CreateHUD("HUDUniversal", player);



		aHUDComponent[  _HUD_RACK ] = null;

		if (!m_bDisableInNetGame)
			aHUDComponent[   _HUD_LOGS ] = CreateHUD("HUDGameLogs", player);

		if (cModule instanceof ChromeModuleSingle)
			aHUDComponent[   _HUD_TIMER ] = CreateHUD("HUDTimer", player);

		aHUDComponent[   _HUD_ADD_COMPAS ] = CreateHUD("HUDAdditionalCompass", player);
		aHUDComponent[   _HUD_ADD_COMPAS_SNIPER ] = CreateHUD("HUDAdditionalCompassSniper", player);
		if (cModule instanceof ChromeModuleSingle)
			aHUDComponent[   _HUD_OBJ_DETECT ] = CreateHUD("HUDObjectsDetector", player);
		aHUDComponent[   _HUD_IMPLANT_INDICATORS ] = CreateHUD("HUDImplantIndicators", player);







		if (aHUDComponent[ _HUD_MAP ]==null)
		{LogD("aHUDComponent[_HUD_MAP] == null\n");}

		if (cGameInitInfo==null)
		{LogD("cGameInitInfo == null\n");}

		if (cGameInitInfo.cLevels==null)
		{LogD("cGameInitInfo.cLevels == null\n");}

		if (cGameInitInfo.cLevels.GetCurrent()==null)
		{LogD("cGameInitInfo.cLevels.GetCurrent() == null\n");}

		if (cGameInitInfo.cLevels.GetCurrent().sLevelMapTexture==null)
		{LogD("cGameInitInfo.cLevels.GetCurrent().sLevelMapTexture == null\n");}


		((HUDMap)aHUDComponent[ _HUD_MAP ]).SetCompassRef( (HUDCompass) aHUDComponent[  _HUD_COMPASS ]);

		if (!m_bDisableInNetGame)
			((HUDMap)aHUDComponent[ _HUD_MAP ]).SetTerrainMap(sMapTexture);



		if (cModule instanceof ChromeModuleSingle)
			aHUDComponent[   _HUD_STATS ] = CreateHUD("HUDStatistics", player);


		aHUDComponent[   _HUD_SNIPER ] = CreateHUD("HUDSniper", player);
		aHUDComponent[   _HUD_AI_TRACKER ] = CreateHUD("HUDAITracker", player);
		aHUDComponent[   _HUD_OBJECTIVES_TRACKER ] = CreateHUD("HUDObjectivesTracker", player);
		aHUDComponent[   _HUD_DEF_KEYS ] = CreateHUD("HUDDefKeys", player);


		// Needs the additional compass created above, since CreateHUDBinoculars hands it to the
		// binoculars.
		CreateHUDBinoculars(player, cGameInitInfo);

		pre=System.currentTimeMillis();
		if (!m_bDisableInNetGame)
		{
			// Hit indicators are a separate object, not a slot, so they are deleted, saved and
			// updated on their own.
			m_HitIndicators = (HitIndicators)CreateObject("HitIndicators");
			m_HitIndicators.SetPlayer((PlayerHUD)player);
			m_HitIndicators.ActivateOnModule();
		}
		
		
		post=System.currentTimeMillis();				
		overall=overall+(post-pre);	


		RegisterKeyRequestIfNeeded();
		
		((HUDCompInvPl)aHUDComponent[ _HUD_INV_PLAYER ]).SetPlayerInv( cPlayerInv );
		((HUDCompPlayer)aHUDComponent[ _PLAYER_DATA ]).SetPlayerInv( cPlayerInv );

		// Needs the player inventory HUD and cPlayerInv set above, because the inventory grids are
		// laid out from that HUD's grid sprite.
		UpdateGridGamePos();

		if (!m_bDisableInNetGame)
			ActivateDefaultHUDs();

		if (GetModule() != null && GetModule() instanceof ChromeModuleSingle)
		{
			((ChromeModuleSingle)GetModule()).ActivateHints();
			((ChromeModuleSingle)GetModule()).ActivateMessages();
		}

		// Picks the first usable item so the player HUD can show it straight away below.
		player.cInventory.SetFirstUsableInvObj();

		if (aHUDComponent[_PLAYER_DATA] != null)
		{
			InvObject obj = player.cInventory.GetActualUsableInvObj();
			((HUDCompPlayer)aHUDComponent[ _PLAYER_DATA ]).ShowUsableInvObj(obj);
		}

		m_bActivateAllowed = true;
		
	}

	/**
	 * Turns on the standard in-play set, raising each one right after activation, then puts hints
	 * above them. It has no null checks and relies on InitInGame having filled these seven slots,
	 * which it does whenever m_bDisableInNetGame is false.
	 */
	void ActivateDefaultHUDs()
	{
		if (m_bDisableInNetGame)
			return;

		aHUDComponent[ _CROSSHAIR ].Activate();
		aHUDComponent[ _CROSSHAIR ].MoveTop();
		aHUDComponent[ _HUD_COMPASS ].Activate();
		aHUDComponent[ _HUD_COMPASS ].MoveTop();
		aHUDComponent[ _PLAYER_DATA ].Activate();
		aHUDComponent[ _PLAYER_DATA ].MoveTop();
		aHUDComponent[ _HUD_OBJECTIVES_TRACKER ].Activate();
		aHUDComponent[ _HUD_OBJECTIVES_TRACKER ].MoveTop();
		aHUDComponent[ _HUD_CONSOLE ].Activate();
		aHUDComponent[ _HUD_CONSOLE ].MoveTop();
		GetHudUniversal().Activate();
		GetHudUniversal().MoveTop();
		aHUDComponent[ _HUD_IMPLANT_INDICATORS ].Activate();
		aHUDComponent[ _HUD_IMPLANT_INDICATORS ].MoveTop();
		
		HintsMoveTop();
	}

	long overall=0;
	long start=0;
	long pre=0;
	long post=0;


	/**
	 * Creates a component by class name, copies the net-game flag into it and binds it to the
	 * player and this manager before InitObject. The elapsed milliseconds are added to overall.
	 */
	HUDComponent CreateHUD(String sClass, Player cPlayer)
	{
		pre=System.currentTimeMillis();
		
		HUDComponent cHUD = (HUDComponent) CreateObjectNoInit(sClass);
		
		cHUD.m_bDisableInNetGame = m_bDisableInNetGame;
		cHUD.SetParams((PlayerHUD)cPlayer, this);
		cHUD.InitObject();
		
		
		post=System.currentTimeMillis();
		overall=overall+(post-pre);
		start=post;
		return cHUD;
	}

	/**
	 * Same as CreateHUD without InitObject; the caller must call InitObject after its own setup.
	 */
	HUDComponent CreateHUDNoInit(String sClass, Player cPlayer)
	{
		pre=System.currentTimeMillis();
		HUDComponent cHUD = (HUDComponent) CreateObjectNoInit(sClass);
		
		cHUD.m_bDisableInNetGame = m_bDisableInNetGame;
		cHUD.SetParams((PlayerHUD)cPlayer, this);
		post=System.currentTimeMillis();
		return cHUD;
	}

	void HintsMoveTop()
	{
		if (GetModule() != null && GetModule() instanceof ChromeModuleSingle)
			if (((ChromeModuleSingle)GetModule()).GetHintManager() != null)
				((ChromeModuleSingle)GetModule()).GetHintManager().MoveTop();
	}


	/**
	 * Menu mode sets up an all-null slot array plus input registration, so the getters return null
	 * here.
	 */
	void InitInMenu(Player pl)
	{
		Log("[HUDManager.InitInMenu]\n");

		player=pl;
		cPlayerInv = player.GetInventory();

		aHUDComponent = new HUDComponent[nHUDArraySize];

		for (int i = 0; i < aHUDComponent.length; i++)
		{
			aHUDComponent[i] = null;
		}



		RegisterKeyRequestIfNeeded();
	}

	/**
	 * Undoes InitInMenu's input registration and drops the inventory reference.
	 */
	void FinishInMenu()
	{
		Log("[HUDManager.FinishInMenu]\n");


		cPlayerInv = null;
		UnregisterKeyRequest();
		UnregisterMouseButtonRequest();
		UnregisterMouseAxisRequest();
	}






	/**
	 * Empty slots are skipped; an index outside 0 to 24 throws.
	 */
	public void Activate( int nComp )
	{
		if( aHUDComponent[ nComp ] != null )
			aHUDComponent[ nComp ].Activate();
	}

	public void Deactivate( int nComp )
	{
		if( aHUDComponent[ nComp ] != null )
			aHUDComponent[ nComp ].Deactivate();
	}

	public void DeactivateAll()
	{
		int nComp;

		for( nComp = 0; nComp < nHUDArraySize; nComp++ )
		{
			if( aHUDComponent[ nComp ] != null )
				aHUDComponent[ nComp ].Deactivate();
		}
	}

	/**
	 * Hides every active slot except niunia and remembers them in aActiveHUD for UnhideAll. While
	 * the binoculars are open it instead closes just them, plus hints and messages in
	 * single-player, and returns without touching aActiveHUD.
	 */
	public void HideAll()
	{
		if (aHUDComponent[ _HUD_BINOCULARS ] != null && aHUDComponent[ _HUD_BINOCULARS ].bActiveFlag)
		{
			m_bActivateBinocularsOnly = true;
			GetHUDBinoculars().DeactivateByHUD();
			if (GetModule() != null && GetModule() instanceof ChromeModuleSingle)
			{
				((ChromeModuleSingle)GetModule()).DeactivateHints();
				((ChromeModuleSingle)GetModule()).DeactivateMessages();
			}
			return;
		}
		else
		{
			if (GetModule() != null && GetModule() instanceof ChromeModuleSingle)
			{
				// Outside the binoculars case, hints and messages are hidden only while a movie
				// plays.
				if(((ChromeModuleSingle)GetModule()).IsMoviePlaying())
				{
					((ChromeModuleSingle)GetModule()).DeactivateHints();
					((ChromeModuleSingle)GetModule()).DeactivateMessages();
				}
			}
		}

		aActiveHUD = new boolean[nHUDArraySize];
		Log("Komponenty do schowania: ");
		for( int nComp = 0; nComp < nHUDArraySize; nComp++ )
		{
			// Example: with crosshair (0), compass (4) and niunia (5) active, the snapshot holds
			// true at 0 and 4 but false at 5.
			aActiveHUD[nComp] = (aHUDComponent[ nComp ] != null) && aHUDComponent[ nComp ].bActiveFlag && (nComp != _NIUNIA);
			
			
			if( aActiveHUD[nComp] )
			{
				Log(" " + nComp);
				aHUDComponent[ nComp ].Deactivate();
			}
		}
		LogD(" all HUDs hidden\n");
	}

	/**
	 * Closes the zoomers, trackers and player data through their own calls, then runs HideAll,
	 * then turns off niunia. Activation stays allowed during these calls. The previous
	 * m_bActivateAllowed is saved first, and a disallowed state is put back at the end.
	 */
	public void HideAllForMovie()
	{
		boolean bActivateAllowed = m_bActivateAllowed;
		AllowActivate();

		if (aHUDComponent[ _HUD_BINOCULARS ] != null && aHUDComponent[ _HUD_BINOCULARS ].bActiveFlag)
			GetHUDBinoculars().DeactivateByHUD();

		if (aHUDComponent[ _PLAYER_DATA ] != null && aHUDComponent[ _PLAYER_DATA ].bActiveFlag)
			GetHUDPlayer().DeactivateForMovie();

		if (aHUDComponent[ _HUD_OBJECTIVES_TRACKER ] != null && aHUDComponent[ _HUD_OBJECTIVES_TRACKER ].bActiveFlag)
			GetHUDObjectivesTracker().DeactivateByHUD();
		
		if (aHUDComponent[_HUD_AI_TRACKER] != null && aHUDComponent[_HUD_AI_TRACKER].bActiveFlag)
			GetHUDAITracker().DeactivateByHUD();

		if (aHUDComponent[ _HUD_SNIPER ] != null && aHUDComponent[ _HUD_SNIPER ].bActiveFlag)
			GetHUDSniper().Deactivate();


		HideAll();

		// HideAll skips this slot, so it is turned off here.
		if (aHUDComponent[ _NIUNIA ] != null && aHUDComponent[ _NIUNIA ].bActiveFlag)
			aHUDComponent[ _NIUNIA ].Deactivate();
		
		if (m_HitIndicators != null)
			m_HitIndicators.HideForMovie();
		
		if (!bActivateAllowed)
			DisallowActivate();
	}

	/**
	 * Restores what HideAll recorded unless the player is dead; a null player counts as alive.
	 * After a binoculars-only hide it reopens just the binoculars and stops.
	 */
	public void UnhideAll()
	{
		if (aActiveHUD != null && (player == null || !player.IsDead()))
		{
			AllowActivate();
			

			if (m_bActivateBinocularsOnly)
			{
				GetHUDBinoculars().ActivateByHUD();
				m_bActivateBinocularsOnly = false;
				return;
			}

			if (GetModule() != null && GetModule() instanceof ChromeModuleSingle)
			{
				((ChromeModuleSingle)GetModule()).ActivateHints();
				((ChromeModuleSingle)GetModule()).ActivateMessages();
			}

			Log("Komponenty do pokazania: ");
			// Recorded slots come back first, then ActivateDefaultHUDs re-raises the standard set
			// above them.
			for( int nComp = 0; nComp < nHUDArraySize; nComp++ )
			{
				if( aActiveHUD[nComp] && (aHUDComponent[ nComp ] != null)  )
				{
					Log(" " + nComp);
					aHUDComponent[ nComp ].Activate();
				}
			}

			ActivateDefaultHUDs();

			Log("\n");
		}
	}

	/**
	 * In a vehicle, menus and zoomers are refused, except the map and logs. On foot, everything is
	 * refused while the binoculars or the sniper scope is open. Example: on foot with binoculars
	 * open, CanActivate(_HUD_MAP) is false; in a vehicle it is true, while
	 * CanActivate(_HUD_SNIPER) is false.
	 */
	boolean CanActivate(int nHud)
	{
		if (!m_bActivateAllowed)
			return false;

		if ( IsPlayerInVehicle())
		{
			if (nHud != _HUD_MAP  && nHud != _HUD_LOGS)
			{
				if ( (IsHudMenu(nHud) || IsHudZoomer(nHud)))
				{
					return false;
				}
			}
		}
		else
		 if ( (GetHUDBinoculars() != null && GetHUDBinoculars().bActiveFlag) ||
			(GetHUDSniper() != null && GetHUDSniper().bActiveFlag)
			)
			{
					return false;
			}

		return true;
	}

	HUDVoiceMenu GetHUDVoiceMenu()
	{
		return (HUDVoiceMenu) aHUDComponent[_HUD_VOICE_MENU];
	}

	HUDMap GetHUDMap()
	{
		return (HUDMap) aHUDComponent[_HUD_MAP];
	}

	HUDGameLogs GetHUDLogs()
	{
		return (HUDGameLogs) aHUDComponent[_HUD_LOGS];
	}

	HUDCompPlayer GetHUDPlayer()
	{
		return (HUDCompPlayer) aHUDComponent[_PLAYER_DATA];
	}

	HUDCompCrossHair GetHUDCrossHair()
	{
		return (HUDCompCrossHair) aHUDComponent[_CROSSHAIR];
	}

	HUDCompNiunia GetHUDNiunia()
	{
		return (HUDCompNiunia) aHUDComponent[_NIUNIA];
	}

	HUDCompInvPl GetHudCompInvPl()
	{
		return (HUDCompInvPl) aHUDComponent[_HUD_INV_PLAYER];
	}

	HUDStatistics GetHudStats()
	{
		return (HUDStatistics) aHUDComponent[_HUD_STATS];
	}

	HUDCompRack GetHudRack()
	{
		return (HUDCompRack) aHUDComponent[_HUD_RACK];
	}


	HUDUniversal GetHudUniversal()
	{
		return (HUDUniversal) aHUDComponent[_HUD_UNIVERSAL];
	}

	HUDTimer GetHUDTimer()
	{
		return (HUDTimer) aHUDComponent[_HUD_TIMER];
	}

	/**
	 * The binoculars slot is filled through here, from CreateHUDBinoculars.
	 */
	void SetHUDBinoculars(HUDComponent binoculars)
	{
		aHUDComponent[_HUD_BINOCULARS] = binoculars;
	}
		
	HUDBinocularsExtended GetHUDBinoculars()
	{
		return (HUDBinocularsExtended) aHUDComponent[_HUD_BINOCULARS];
	}
	
	HUDAITracker GetHUDAITracker()
	{
		return (HUDAITracker) aHUDComponent[_HUD_AI_TRACKER];
	}
	

	HUDObjectivesTracker GetHUDObjectivesTracker()
	{
		return (HUDObjectivesTracker) aHUDComponent[_HUD_OBJECTIVES_TRACKER];
	}
	
	HUDDefKeys GetHUDDefKeys()
	{
		return (HUDDefKeys) aHUDComponent[_HUD_DEF_KEYS];
	}

	/**
	 * Also gives the binoculars the current level's weather string as their static text.
	 */
	void CreateHUDBinoculars(Player cPlayer, GameInitInfo cGameInitInfo)
	{
		HUDBinocularsExtended cBinoculars =
			(HUDBinocularsExtended) CreateHUD("HUDBinocularsExtended", cPlayer);
		
		cBinoculars.SetCompass(GetHUDAddCompass());
		cBinoculars.SetStaticText( cGameInitInfo.cLevels.GetCurrent().sWeather );
		
		SetHUDBinoculars(cBinoculars);
	}


	HUDAdditionalCompass GetHUDAddCompass()
	{
		return (HUDAdditionalCompass) aHUDComponent[_HUD_ADD_COMPAS];
	}

	HUDAdditionalCompassSniper GetHUDAddCompassSniper()
	{
		return (HUDAdditionalCompassSniper) aHUDComponent[_HUD_ADD_COMPAS_SNIPER];
	}

	HUDObjectsDetector GetHUDObjDetector()
	{
		return (HUDObjectsDetector)aHUDComponent[ _HUD_OBJ_DETECT ];
	}

	HUDCompass GetHUDCompass()
	{
		return (HUDCompass)aHUDComponent[ _HUD_COMPASS ];
	}

	public HUDSniper GetHUDSniper()
	{
		return (HUDSniper)aHUDComponent[ _HUD_SNIPER ];
	}

	/**
	 * Always null; no implant HUD is held.
	 */
	public HUDImplant GetHUDImplant()
	{
		return null;
	}

	public HUDImplantIndicators GetHUDImplantIndicators()
	{
		return (HUDImplantIndicators) aHUDComponent[ _HUD_IMPLANT_INDICATORS ];
	}

	/**
	 * Deletes every component and nulls its slot, then the hit indicators; the getters return null
	 * afterwards.
	 */
	public void OnDestroy()
	{
		for( int i = 0; i < aHUDComponent.length; i++ )
		{
			if( aHUDComponent[ i ] != null )
			{
				aHUDComponent[i].delete();
				aHUDComponent[i]=null;
			}
		}
		
		if (m_HitIndicators != null)
		{
			m_HitIndicators.delete();
			m_HitIndicators = null;
		}
	}

	public void OnInputMouseButton(int nButton, int nState)
	{
		// This one button code is dropped while the mouse is released; all others are turned into
		// key codes and passed on.
		if (player.bMouseUnacquired && nButton == 61440)
			return;

		CallOnInputKey(Player.ConvertMouseButtonToKey(nButton), nState, 48);
	}

	// Turns mouse wheel movement into key presses, throttled by _WHEEL_LATENCY; ignored while a zoomer is in use.
	static void ProcessMouseWheel(GameObject cObj, int nAxis, int nDelta)
	{
		// Only axis 2 is handled; others return at once.
		if (nAxis != 2)
			return;

		// A module is asked for its main player directly, while any other object goes through its
		// module; nothing is sent while that player has a zoomer.
		if (cObj instanceof ChromeModule)
		{
			if (((ChromeModule)cObj).GetMainPlayer() != null && ((ChromeModule)cObj).GetMainPlayer().cZoomer != null)
				return;
		}
		else if (cObj.GetModule() != null && ((ChromeModule)cObj.GetModule()).GetMainPlayer() != null
				&& ((ChromeModule)cObj.GetModule()).GetMainPlayer().cZoomer != null)
			return;

		// A step is dropped if it comes sooner than _WHEEL_LATENCY after the last one, unless the
		// game time is exactly the same, so several steps in one frame all pass. Example: with the
		// last step at 5.00, a step at 5.05 is dropped, one at 5.00 passes, and one at 5.12 passes
		// and becomes the new mark.
		if (cObj.GetTime() - s_fWheelTime < _WHEEL_LATENCY && cObj.GetTime() != s_fWheelTime)
			return;

		s_fWheelTime = cObj.GetTime();

		// The sign picks one of two key codes; a zero delta sends nothing but has still moved the
		// mark.
		if (nDelta > 0)
			cObj.CallOnInputKey(242, 1, 48);
		else if (nDelta < 0)
			cObj.CallOnInputKey(241, 1, 48);
	}

	void OnInputMouseAxis(int nAxis, int nDelta)
	{
		ProcessMouseWheel(this, nAxis, nDelta);
	}


	public void OnInputKey(int nKeyCode, boolean bKeyState, char nKeyAscii)
	{
		// Only presses are handled.
		if (bKeyState)
		{
			// The default-keys panel toggles before the blocking check below, so it also works
			// during precache, the in-game menu or a fade.
			if (ChromeMenuModule.sm_bShowKeysAfterLoading && nKeyCode == 59)
			{
				if (m_bDefKeysVisible)
					TurnOffDefKeys();
				else
					TurnOnDefKeys();
			}
			
			// Nothing else responds while precaching, while the in-game menu is up or while the
			// module is fading.
			if (Precache.bPrecaching || (ChromeGame.cSingleton instanceof ChromeGame
					&& ((ChromeGame)ChromeGame.cSingleton).Menu.bInGameMenuAct) || ((ChromeModule)GetModule()).bInFadeState)
				return;
			
			// Only one branch runs per key. The action key closes the inventory HUD when it is
			// active, and movement keys do the same when AIActive; CloseGetInventory itself acts
			// only when AIActive.
			if (nKeyCode == EGameControl.ACTION && aHUDComponent[ _HUD_INV_PLAYER ] != null)
			{
				if (aHUDComponent[ _HUD_INV_PLAYER ].bActiveFlag)
				{
					CloseGetInventory();
				}
			}
			else if ((nKeyCode == EGameControl.BACKWARD ||
				nKeyCode == EGameControl.FORWARD ||
				nKeyCode == EGameControl.STRAFE_LEFT ||
				nKeyCode == EGameControl.STRAFE_RIGHT) && aHUDComponent[ _HUD_INV_PLAYER ] != null)
			{
				if (((HUDCompInvPl)aHUDComponent[ _HUD_INV_PLAYER ]).AIActive)
					CloseGetInventory();
			}
			else if (nKeyCode == EGameControl.MAP && aHUDComponent[ _HUD_MAP ] != null)
			{
				SwitchHudMap();
			}
			else if (nKeyCode == EGameControl.LOGS && aHUDComponent[ _HUD_LOGS ] != null)
			{
				SwitchHudLogs();
			}
			else if (nKeyCode >= 59 && nKeyCode <= 62)
			{
				// F1-F4 toggle the implants bound to them in the options; a binding's index is the
				// implant's, ToggleImplant adds the one
				ImplantsBinding cBinding = nKeyCode == 59 ? EGameControl.m_cImplantsBindingF1 : nKeyCode == 60 ? EGameControl.m_cImplantsBindingF2
					: nKeyCode == 61 ? EGameControl.m_cImplantsBindingF3 : EGameControl.m_cImplantsBindingF4;
				// Example: if the F2 binding reports index 2, ToggleImplant(1) runs and toggles
				// implant 2.
				for (int i = 0; i < 3; i++)
					if (cBinding.IsBinded(i))
						ToggleImplant(i - 1);
			}
		}
	}

	/**
	 * Clears the player's active trigger and its frames, closes the inventory HUD and marks the
	 * owning corpse inactive. player must be a PlayerTriggered.
	 */
	void CloseGetInventory()
	{
		if (((HUDCompInvPl)aHUDComponent[ _HUD_INV_PLAYER ]).AIActive)
		{
			((PlayerTriggered)player).ActiveTrigger = null;
			GetHUDPlayer().cActiveTriggerFrames.HideTriggerFrames();
			((HUDCompInvPl)aHUDComponent[ _HUD_INV_PLAYER ]).Deactivate();
			((HUDCompInvPl)aHUDComponent[ _HUD_INV_PLAYER ]).cAIInventory.Owner.bIsCorpseActive = false;
		}

	}

	/**
	 * A null or wrongly typed console slot raises an exception that is caught and logged, so
	 * callers never see a failure.
	 */
	public void AddConsText(String text)
	{
		LogD("AddConsText " + text);
		try
		{
			((HUDConsole)aHUDComponent[_HUD_CONSOLE]).AddText( text );
		}
		catch (Exception ex)
		{
			Log("[HUDManager.AddConsText] : ERROR Cast \n");
		}
	}

	/**
	 * No-op when the logs slot is empty.
	 */
	public void AddLogsText(String sText, Vector vColor)
	{
		if (GetHUDLogs() != null)
			GetHUDLogs().InputText(sText, vColor);
	}



	/**
	 * Gives each inventory grid its index and the inventory HUD's grid sprite position, truncated
	 * by the int cast. Example: a sprite at (120.7, 45.2) passes 120 and 45.
	 */
	void UpdateGridGamePos()
	{
		if (m_bDisableInNetGame)
			return;

		HUDCompInvPl hud_inv_game = (HUDCompInvPl) aHUDComponent[ _HUD_INV_PLAYER ];

		Vector Grid_inv = new Vector(hud_inv_game.cInvGridSprite.GetPos());

		for (int i=0;i<cPlayerInv.aInvGrids.length;i++)
		{
			cPlayerInv.aInvGrids[i].UpdateInventoryGridsPos(i,(int)Grid_inv.fX,(int)Grid_inv.fY, hud_inv_game);
		}
	}


	/**
	 * Raises every non-null slot in index order.
	 */
	void MoveTopAll()
	{
		for( int i = 0; i < aHUDComponent.length; i++ )
		{
			if( aHUDComponent[ i ] != null )
				aHUDComponent[ i ].MoveTop();
		}
	}

	/**
	 * Reverses Hide: it allows activation, clears the user-hidden flag, shows the core set and
	 * re-registers input. Logs are only raised, not activated.
	 */
	public void Show()
	{
		m_bActivateAllowed = true;
		m_bIsUserHUDActive = false;

		if( aHUDComponent[ _HUD_COMPASS ] != null )
		{
			aHUDComponent[ _HUD_COMPASS ].Activate();
			aHUDComponent[ _HUD_COMPASS ].MoveTop();
		}

		if( aHUDComponent[ _PLAYER_DATA ] != null )
		{
			aHUDComponent[ _PLAYER_DATA ].Activate();
			aHUDComponent[ _PLAYER_DATA ].MoveTop();
		}

		if( aHUDComponent[ _HUD_IMPLANT_INDICATORS ] != null )
		{
			aHUDComponent[ _HUD_IMPLANT_INDICATORS ].Activate();
			aHUDComponent[ _HUD_IMPLANT_INDICATORS ].MoveTop();
		}

		if( aHUDComponent[ _CROSSHAIR ] != null )
		{
			aHUDComponent[ _CROSSHAIR ].Activate();
			aHUDComponent[ _CROSSHAIR ].MoveTop();
		}

		if( aHUDComponent[ _HUD_CONSOLE ] != null )
		{
			aHUDComponent[ _HUD_CONSOLE ].Activate();
			aHUDComponent[ _HUD_CONSOLE ].MoveTop();
		}

		if( aHUDComponent[ _HUD_LOGS ] != null )
			aHUDComponent[ _HUD_LOGS ].MoveTop();


		

		RegisterKeyRequestIfNeeded();
	}

	/**
	 * Closes an open implant menu or inventory and recaptures the mouse, then turns off the core
	 * set and the universal HUD. Activation is blocked and all input registration dropped until
	 * Show.
	 */
	public void Hide()
	{
		if (aHUDComponent[ _HUD_IMPL_MENU ] != null && aHUDComponent[ _HUD_IMPL_MENU ].bActiveFlag)
		{
			aHUDComponent[ _HUD_IMPL_MENU ].Deactivate();
			player.MouseAcquire();
		}

		if (aHUDComponent[ _HUD_INV_PLAYER ] != null && aHUDComponent[ _HUD_INV_PLAYER ].bActiveFlag)
		{
			aHUDComponent[ _HUD_INV_PLAYER ].Deactivate();
		
			player.MouseAcquire();
		}

		if( aHUDComponent[ _CROSSHAIR ] != null )
			aHUDComponent[ _CROSSHAIR ].Deactivate();

		if( aHUDComponent[ _HUD_COMPASS ] != null )
			aHUDComponent[ _HUD_COMPASS ].Deactivate();

		if( aHUDComponent[ _PLAYER_DATA ] != null )
			aHUDComponent[ _PLAYER_DATA ].Deactivate();

		if( aHUDComponent[ _HUD_IMPLANT_INDICATORS ] != null )
			aHUDComponent[ _HUD_IMPLANT_INDICATORS ].Deactivate();

		if( aHUDComponent[ _HUD_CONSOLE ] != null )
			aHUDComponent[ _HUD_CONSOLE ].Deactivate();

		if( aHUDComponent[ _HUD_LOGS ] != null )
			aHUDComponent[ _HUD_LOGS ].Deactivate();

		
		if (GetHudUniversal() != null)
			GetHudUniversal().Deactivate();

		

		m_bActivateAllowed = false;
		m_bIsUserHUDActive = true;
		UnregisterKeyRequest();
		UnregisterMouseButtonRequest();
		UnregisterMouseAxisRequest();
	}

	/**
	 * Opens only when closed and activation is allowed; every other case, including closed while
	 * disallowed, calls DeactivateSlow.
	 */
	public void SwitchImplantMenu()
	{
		if( aHUDComponent[_HUD_IMPL_MENU] != null )
		{
			if( !aHUDComponent[_HUD_IMPL_MENU].bActiveFlag && m_bActivateAllowed )
			{
				

				aHUDComponent[ _HUD_IMPL_MENU ].ActivateSlow();
			}
			else
				aHUDComponent[ _HUD_IMPL_MENU ].DeactivateSlow();
		}
	}


	/**
	 * Single-player asks the module; any other module uses the static net-game flag.
	 */
	boolean CanOperateImplants()
	{
		if (GetModule() instanceof ChromeModuleSingle)
			return  ((ChromeModuleSingle)GetModule()).m_bImplantsAvailable;
		else
			return _IMPLANTS_AVAILABLE_IN_NET_GAME;
	}
	
	/**
	 * Takes a zero-based index and works on n + 1. A disabled implant is left alone, with a
	 * console note in single-player only. Otherwise the implant flips state and hint 7 is sent in
	 * single-player.
	 */
	void ToggleImplant(int n)
	{
		n++;
		if (!CanOperateImplants())
			return;

		if (!player.IsImplantDisabled(n))
		{
			if (player.IsImplantActive(n))
				DeactivateImplant(n);
			else
				ActivateImplant(n);
			if (GetModule() instanceof ChromeModuleSingle)
				((ChromeModuleSingle)GetModule()).MessageToHints(7);
		}
		else
		{ 
			if (GetModule() instanceof ChromeModuleSingle)
				AddConsText("&IMPLANT& "+player.GetImplantSystem().GetImplant(n).m_sName+" &IS_STILL_DISABLED&");
		}
	}

	/**
	 * The implant system decides, and thermal vision is also refused while the player holds
	 * binoculars. On success the console, the player action and the indicators are updated in that
	 * order.
	 */
	void ActivateImplant(int nImplant)
	{


		if (player.GetImplantSystem().CanActivateImplant(nImplant))
		{
			if (nImplant == ImplantSystem._IMPLANT_TERMOVISION_SYSTEM && player.cBinoculars != null)
				return;

			AddConsText("&IMPLANT& "+player.GetImplantSystem().GetImplant(nImplant).m_sName+" &ACTIVATED&");
			player.ActionImplantOn(nImplant);
			RefreshImplantsIndicators();

		}
	}

	/**
	 * Has no availability check; the implant is switched off and the indicators refreshed.
	 */
	void DeactivateImplant(int nImplant)
	{
		AddConsText("&IMPLANT& "+player.GetImplantSystem().GetImplant(nImplant).m_sName+" &DEACTIVATED&");
		player.ActionImplantOff(nImplant);
		RefreshImplantsIndicators();

	}

	/**
	 * Pushes the full implant list to the indicators; the indicators slot must be filled.
	 */
	void RefreshImplantsIndicators()
	{
		GetHUDImplantIndicators().SetActiveImplants(player.GetImplantSystem().GetImplants());
	}

	/**
	 * No-op when hit indicators were not created.
	 */
	void ShowHitAssassinPlace(Vector vAssassinPos)
	{
		if (m_HitIndicators == null) return;
		m_HitIndicators.Hit(vAssassinPos);
	}


	void RegisterKeyRequestIfNeeded()
	{
		RegisterKeyRequest();
		RegisterMouseButtonRequest();
		RegisterMouseAxisRequest();
	}

	/**
	 * Requires the map slot and flips its current state.
	 */
	void SwitchHudMap()
	{
		ActivateHudMap( !aHUDComponent[ _HUD_MAP ].bActiveFlag );
	}

	/**
	 * Asking for the state already shown does nothing. On opening, the mouse is released only if
	 * ActivateSlow actually left the map active, and hint 0 goes out in single-player. On closing,
	 * the mouse is recaptured.
	 */
	void ActivateHudMap(boolean bActivate)
	{
		if (aHUDComponent[_HUD_MAP].bActiveFlag == bActivate)
			return;
		if( aHUDComponent[ _HUD_MAP ].bActiveFlag )
		{
			aHUDComponent[ _HUD_MAP ].DeactivateSlow();
			player.MouseAcquire();

		}
		else
		{
			aHUDComponent[ _HUD_MAP ].ActivateSlow();
			if (aHUDComponent[ _HUD_MAP ].bActiveFlag)
				player.MouseUnacquire(false);
			
			if (GetModule() instanceof ChromeModuleSingle)
				((ChromeModuleSingle)GetModule()).MessageToHints(0);

		}
	}

	/**
	 * Flips the logs between slow open and slow close, with no mouse change, unlike the map.
	 */
	void SwitchHudLogs()
	{
		if (aHUDComponent[_HUD_LOGS] == null)
			return;
		
		if( aHUDComponent[ _HUD_LOGS ].bActiveFlag )
		{
			aHUDComponent[ _HUD_LOGS ].DeactivateSlow();

		}
		else
		{
			aHUDComponent[ _HUD_LOGS ].ActivateSlow();
			

		}
	}




	/**
	 * Actors behind the universal HUD's two bars: bar 1 for a NewAI, bar 2 for a Vehicle.
	 */
	private ChromeActor cActorHUDUniversal1, cActorHUDUniversal2;
	{
		cActorHUDUniversal1 = null;
		cActorHUDUniversal2 = null;
	}

	/**
	 * Binds actor to a bar by type and sets its label (default text when sComment is null),
	 * maximum and shift. A new AI or vehicle replaces the current one of its kind. An actor
	 * already bound only logs a warning, and so does a null actor when both bars are empty, since
	 * null then matches both fields. Other actor types are logged as errors.
	 */
	void SetUniversalHUDActor(ChromeActor actor, String sComment, float fMaxValue, float fValueShift)
	{
		if (m_bDisableInNetGame)
			return;

		HUDUniversal cHud = GetHudUniversal();
				
		
		if (actor != cActorHUDUniversal1 && actor != cActorHUDUniversal2)
		{
			if( actor instanceof NewAI )
			{
				cActorHUDUniversal1 = actor;				
				if (sComment == null)
					sComment = Text.Get("&HUD_ENEMY_HEALTH&");
				cHud.SetDescription1( TextToUpperCase(sComment) );
				cHud.SetMaxValue1( fMaxValue );
				cHud.SetValueShift1( fValueShift );
			}
			else if( actor instanceof Vehicle)
			{
				cActorHUDUniversal2 = actor;
				if (sComment == null)
					sComment = Text.Get("&HUD_VEHICLE_HEALTH&");
				
				cHud.SetDescription2( TextToUpperCase(sComment) );
				cHud.SetMaxValue2( fMaxValue );
				cHud.SetValueShift2( fValueShift );
			}
			else
			{
				Tools.CrashLogError("nieznana klasa chromeactora dla HUDUniversal");
				printStackTrace("");
			} 

			// Cancels the running schedule, then, if any bar is bound, refreshes once and starts a
			// new 0.2-second one.
			DisableCallMethod("UpdateHUDUniversal");
			if( cActorHUDUniversal1 != null || cActorHUDUniversal2 != null )
			{
				UpdateHUDUniversal();
				CallMethodEvery("UpdateHUDUniversal", 0.2f);
			}
		}
		else
		{
			Tools.CrashLogWarning("HUDManager.SetUniversalHUDActor "+actor+" was already added");
		}
		
	}

	/**
	 * Rewrites only bar 2's label, maximum and shift; the bound actors stay as they are.
	 */
	public void UpdateUniversalHUDActor(ChromeActor actor, String sComment, float fMaxValue, float fValueShift)
	{
		HUDUniversal cHud = GetHudUniversal();
		cHud.SetDescription2(TextToUpperCase(sComment));
		cHud.SetMaxValue2(fMaxValue);
		cHud.SetValueShift2(fValueShift);
	}
	
	/**
	 * Unbinds actor from whichever bar holds it and hides that bar; an actor in neither bar leaves
	 * both untouched. The schedule restarts only if a bar is still bound.
	 */
	void ClearUniversalHUDActor(ChromeActor actor)
	{
		HUDUniversal cHud = GetHudUniversal();
		if( cActorHUDUniversal1 == actor )
		{
			cActorHUDUniversal1 = null;
			cHud.Hide1();
		}
		else if( cActorHUDUniversal2 == actor )
		{
			cActorHUDUniversal2 = null;
			cHud.Hide2();
		}

		DisableCallMethod("UpdateHUDUniversal");
		if( cActorHUDUniversal1 != null || cActorHUDUniversal2 != null )
		{
			UpdateHUDUniversal();
			CallMethodEvery("UpdateHUDUniversal", 0.2f);
		}
	}

	/**
	 * Scheduled tick, skipped entirely while activation is disallowed. With no actors it hides
	 * both bars; otherwise each bar shows its actor's fHealth or is hidden.
	 */
	void UpdateHUDUniversal()
	{
		if (!m_bActivateAllowed)
			return;

		HUDUniversal cUniv = GetHudUniversal();

		if( (cActorHUDUniversal1 == null) && (cActorHUDUniversal2 == null) )
		{
			cUniv.Hide1();
			cUniv.Hide2();
			return;
		}

		if( cActorHUDUniversal1 != null )
		{
			cUniv.SetValue1( cActorHUDUniversal1.fHealth );
			cUniv.Show1();
		}
		else
			cUniv.Hide1();

		if( cActorHUDUniversal2 != null )
		{
			cUniv.SetValue2( cActorHUDUniversal2.fHealth );
			cUniv.Show2();
		}
		else
			cUniv.Hide2();

	}


	/**
	 * Raises every HUD slot; TermovisionOff does nothing.
	 */
	void TermovisionOn()
	{
		MoveTopAll();
		

	}

	void TermovisionOff()
	{

	}



	/**
	 * Cursor position kept between HUD menus, so a reopened menu starts where the last one was
	 * left.
	 */
	Vector m_vLastCursorPos = null;
		
	/**
	 * Allows one HUD menu at a time, so the previous one is closed. The hack, timer and universal
	 * menus also block activation and hide the crosshair. The mouse is released and the cursor
	 * placed at the remembered position, at first the screen centre: on a 1280x720 screen, (640,
	 * 360).
	 */
	void HudMenuActivated(int nMenu)
	{	
		if (m_nActiveHudMenu != -1)
		{
			aHUDComponent[m_nActiveHudMenu].Deactivate();
		}
		
		if (nMenu == _HUD_HACK || nMenu == _HUD_TIMER || nMenu == _HUD_UNIVERSAL)
		{
			DisallowActivate();
			if (GetHUDCrossHair() != null)
				GetHUDCrossHair().Deactivate();
		}

		m_nActiveHudMenu = nMenu;
		player.MouseUnacquire(false);
		HintsMoveTop();
			if (!m_bDisableInNetGame)
			{
		if (m_vLastCursorPos == null)
			m_vLastCursorPos = new Vector(GetScreenWidth()/2.0f, GetScreenHeight()/2.0f, 0.0f);
		aHUDComponent[m_nActiveHudMenu].SetCursorPos(m_vLastCursorPos);
		}
	}
		
	/**
	 * Must follow HudMenuActivated while a menu is recorded, since -1 would index outside the
	 * array. Stores that menu's cursor position, once one is remembered, then clears the record
	 * and recaptures the mouse. For the hack, timer and universal menus it also allows activation
	 * and shows the crosshair again.
	 */
	void HudMenuDeactivated(int nMenu)
	{
		Vector vCursorPos = aHUDComponent[m_nActiveHudMenu].GetCursorPos();
		if (vCursorPos != null && m_vLastCursorPos != null)
			if (!m_bDisableInNetGame)
			m_vLastCursorPos.Set(vCursorPos);
		
		m_nActiveHudMenu = -1;
		player.MouseAcquire();
		
		if (nMenu == _HUD_HACK || nMenu == _HUD_TIMER || nMenu == _HUD_UNIVERSAL )
		{
			AllowActivate();
			if (GetHUDCrossHair() != null)
				GetHUDCrossHair().Activate();
		}
	}
	

	int GetActiveHudMenu()
	{
		return m_nActiveHudMenu;
	}
	
	/**
	 * Closes and forgets the current menu, except the hack menu, which stays open and recorded.
	 */
	void DeactivateCurMenu()
	{
		if (m_nActiveHudMenu != -1)
			if (aHUDComponent[m_nActiveHudMenu] != null)
			{
				if (m_nActiveHudMenu != _HUD_HACK)
				{
					aHUDComponent[m_nActiveHudMenu].Deactivate();
					m_nActiveHudMenu = -1;
				}
				
			}
	
	}


	/**
	 * CanActivate uses this to refuse these HUD menus in a vehicle.
	 */
	boolean IsHudMenu(int nHud)
	{
		if (nHud == _HUD_MAP
			|| nHud == _HUD_INV_PLAYER
			|| nHud == _HUD_IMPL_MENU
			|| nHud == _HUD_LOGS
			|| nHud == _HUD_HACK
			)
			return true;

		
		return false;
	}

	boolean IsHudZoomer(int nHud)
	{
		if (nHud == _HUD_SNIPER || nHud == _HUD_BINOCULARS)
			return true;
		else
			return false;
	}

	/**
	 * The player counts as in a vehicle whenever it has seat info.
	 */
	boolean IsPlayerInVehicle()
	{
		if (player != null && player.cSeatInfo != null)
			return true;
		else
			return false;
	}

	ChromeInventoryMenu GetInventoryMenu()
	{
		return m_cInvMenu;
	}

	void SetInventoryMenu(ChromeInventoryMenu cMenu)
	{
		m_cInvMenu = cMenu;
	}










	/**
	 * Reads back what SGSaveChunk wrote, in the same order: base data, then per slot a presence
	 * flag, class name and component data, then the two bar bindings, then a further block each
	 * for logs, object detector and hit indicators. A chunk with another ID is skipped. Missing
	 * components are created by class name and bound to the player if it is a PlayerHUD; slots
	 * flagged absent become null.
	 */
	public void SGLoadChunk(FileChunk cParentFC)
	{
		FileChunk.Log("[HUDManager.SGLoadChunk]\n");

		FileChunk cFC = LoadChunk(cParentFC);

		if(cFC.GetID() == 1171)
		{
			super.SGLoadChunk(cFC);

			for(int i = 0; i < nHUDArraySize; i++)
			{
				if(cFC.LoadBool())
				{
					String sClass = cFC.LoadString();
					if(aHUDComponent[i] == null)
					{
						aHUDComponent[i] = (HUDComponent)CreateObject(sClass);
						if (player instanceof PlayerHUD)
							aHUDComponent[i].SetParams((PlayerHUD)player, this);
					}
					
					aHUDComponent[i].SGLoadChunk(cFC);
					
				}
				else
					aHUDComponent[i] = null;
			}

			// Current bar bindings are dropped before the saved ones are rebound through
			// SetUniversalHUDActor.
			if (cActorHUDUniversal1 != null)
			{
				ClearUniversalHUDActor(cActorHUDUniversal1);
			}
			if (cActorHUDUniversal2 != null)
			{
				ClearUniversalHUDActor(cActorHUDUniversal2);
			}
			
			// Java evaluates arguments left to right, which matches the saved order of reference,
			// label, maximum and shift.
			if (cFC.LoadBool())
				SetUniversalHUDActor((ChromeActor)cFC.LoadObjectRef(), cFC.LoadString(), cFC.LoadFloat(), cFC.LoadFloat());
			if (cFC.LoadBool())
				SetUniversalHUDActor((ChromeActor)cFC.LoadObjectRef(), cFC.LoadString(), cFC.LoadFloat(), cFC.LoadFloat());
			
			aHUDComponent[_HUD_LOGS].SGLoadChunk(cFC);
			aHUDComponent[_HUD_OBJ_DETECT].SGLoadChunk(cFC);
			
			m_HitIndicators.SGLoadChunk(cFC);
			
			
			
		}
		cFC.delete();
		FileChunk.Log("[HUDManager.SGLoadChunk] - END\n");
	}

	/**
	 * Writes the layout SGLoadChunk reads, with class names from getClass().getName(). Logs,
	 * object detector and hit indicators must exist, since they are saved without null checks.
	 */
	public void SGSaveChunk(FileChunk cFCParent)
	{
		FileChunk.Log("[HUDManager.SGSaveChunk]\n");

		FileChunk cFC=NewChunk(1171, cFCParent);

		super.SGSaveChunk(cFC);

		for(int i = 0; i < nHUDArraySize; i++)
		{
			cFC.SaveBool(aHUDComponent[i] != null);
			if(aHUDComponent[i] != null)
			{
				cFC.SaveString(aHUDComponent[i].getClass().getName());
				aHUDComponent[i].SGSaveChunk(cFC);
			}
		}

		// Bar labels, maxima and shifts are taken from the universal HUD so they can be passed
		// back to SetUniversalHUDActor on load.
		HUDUniversal cHud = GetHudUniversal();
		
		if(cActorHUDUniversal1 != null)
		{
			cFC.SaveBool(true);
			cFC.SaveObjectRef(cActorHUDUniversal1);
			cFC.SaveString(cHud.m_sDescTxt1);
			cFC.SaveFloat(cHud.m_fMaxValue1);
			cFC.SaveFloat(cHud.m_fValueShift1);
		}
		else
			cFC.SaveBool(false);
		
		if(cActorHUDUniversal2 != null)
		{
			cFC.SaveBool(true);
			cFC.SaveObjectRef(cActorHUDUniversal2);
			cFC.SaveString(cHud.m_sDescTxt2);
			cFC.SaveFloat(cHud.m_fMaxValue2);
			cFC.SaveFloat(cHud.m_fValueShift2);
		}
		else
			cFC.SaveBool(false);
		
		
		aHUDComponent[_HUD_LOGS].SGSaveChunk(cFC);
		aHUDComponent[_HUD_OBJ_DETECT].SGSaveChunk(cFC);
		
		m_HitIndicators.SGSaveChunk(cFC);
		cFC.delete();
	}
	
	/**
	 * After a load, resets the transient flags, lets each component and the hit indicators refresh
	 * and shows the standard set. It then rebuilds the player's trigger frames, hides the
	 * default-keys panel and restarts the bar schedule at frame end.
	 */
	public void SGUpdate()
	{
		m_bIsUserHUDActive = false;
		m_bActivateAllowed = true;
		m_bActivateBinocularsOnly = false;

		aActiveHUD = null;
		s_fWheelTime = 0.f;

		for(int i = 0; i < aHUDComponent.length; i++)
		{
			if(aHUDComponent[i] != null)
				aHUDComponent[i].SGUpdate();
		}
		
		if (m_HitIndicators != null)
			m_HitIndicators.SGUpdate();
		


		ActivateDefaultHUDs();

		GetHUDPlayer().cActiveTriggerFrames.HideTriggerFrames();
		GetHUDPlayer().UpdateActiveTrigger();

		TurnOffDefKeys();
		
		CallOnFrameEnd("AdditionlHUDUpdateUniversal");
	}
	
	/**
	 * Refreshes the bars once and restarts the 0.2-second schedule if any bar is bound.
	 */
	public void AdditionlHUDUpdateUniversal()
	{
		if (cActorHUDUniversal1 != null || cActorHUDUniversal2 != null)
		{
			UpdateHUDUniversal();
			CallMethodEvery("UpdateHUDUniversal", 0.2f);
		}
	}
	
	
	/**
	 * The flag mirrors the panel so key 59 in OnInputKey can toggle it.
	 */
	void TurnOnDefKeys()
	{
		m_bDefKeysVisible = true;
		GetHUDDefKeys().Activate();
		
	}
	
	void TurnOffDefKeys()
	{
		m_bDefKeysVisible = false;
		GetHUDDefKeys().Deactivate();
		
	}
}
