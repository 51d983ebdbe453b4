/**
 * Base of the game's level modules (ChromeModuleSingle, ChromeModulePreMission, the 3D menu scene):
 * the link to the menu module and the game info, the objectives manager, in-game films with
 * their own view, subtitles and black belts, screen fades (FadeScene states), the end credits and
 * the equipment screen before a mission (PrepareToMission).
 */
public class ChromeModule extends GameModule
{
	static boolean _bMultiplayerDemo = false;

	/**
	 * The menu module and the game being played; both are known while the level is created, so
	 * OnCreate can use them.
	 */
	ChromeMenuModule cMenu = GetMenuModule();
	GameInitInfo cGameInitInfo = cMenu != null ? cMenu.cGameInitInfo : null;

	ObjectivesManager m_ObjectivesManager = null;
	DoorControler m_cDoorControler = null;
	FreeCamera cFreeCamera = null;
	/**
	 * The view the level is seen through.
	 */
	int iViewID = 0;

	/**
	 * The in-game map texture; when not set the level's own map is used.
	 */
	public FileName sInGameMap = null;
	public int nMapMargin = 0;

	// films
	Movie cMoviePlaying = null;
	boolean bMoviePlaying = false;
	boolean bMovieView = false;
	boolean bBlockMovieBreak = false;
	act_MovieEnd cMovieEndAction = null;
	int iMovieViewID = 0;
	Sprite m_cSubtitles = null;
	Sprite m_cBeltTop = null;
	Sprite m_cBeltBottom = null;
	int m_nBeltTex = 0;
	static final float _BELT_HEIGHT = 0.125f;	// part of the screen height

	// fades
	boolean bInFadeState = false;
	Sprite m_cFadeSprite = null;
	int m_nFadeTex = 0;
	boolean m_bFading = false;
	boolean m_bFadingOut = false;
	float m_fFadeStart = 0.0f;
	float m_fFadeTime = 0.0f;

	EndCredits m_cCredits = null;
	ChromeMenuWindow m_InventoryWindow = null;
	/**
	 * The equipment screen applies the level's inventory-room modifiers.
	 */
	boolean m_bUpdateInventoryFromScript = true;

	static ChromeMenuModule GetMenuModule()
	{
		if (Game.cSingleton instanceof ChromeGame)
			return ((ChromeGame) Game.cSingleton).Menu;
		return null;
	}

	void OnCreate()
	{
		super.OnCreate();
		if (fonts == null)
			fonts = new ChromeFonts();
		fonts.Init(this);

		InitBlackMovieBelts();

		// a level without a player is seen through a free camera
		if (!(this instanceof ChromeModuleSingle))
		{
			cFreeCamera = (FreeCamera) CreateObject("FreeCamera");
			SetViewFullscreen(cFreeCamera);
		}
	}

	/**
	 * Releases the screen sprites' textures; the module's objects go with it.
	 */
	void OnDestroy()
	{
		MovieDestroySubtitles();
		MovieDestroyView();
		ReleaseBlackMoviesBelts();
		FadeDeleteSprite();
		super.OnDestroy();
	}

	/**
	 * The clock runs unless the level is still being precached (Precache starts it then).
	 */
	void OnActivate()
	{
		if (!Precache.bPrecaching)
			TimerStart();
	}

	void OnDeactivate()
	{
		TimerStop();
	}

	Player GetMainPlayer()
	{
		return null;
	}

	LevelContent GetCurrentLevel()
	{
		if (cGameInitInfo == null || cGameInitInfo.cLevels == null || !cGameInitInfo.cLevels.IsCurrentValid())
			return null;
		return cGameInitInfo.cLevels.GetCurrent();
	}

	// -------------------------------------------------------------------------------------------
	// Start of a level

	/**
	 * The main player of a single-player level: the one placed in the level, else a new one of the
	 * level's player class; its HUD's talking head serves the level's chat scenes.
	 */
	void InitPlayer()
	{
		if (!(this instanceof ChromeModuleSingle))
			return;
		ChromeModuleSingle cSingle = (ChromeModuleSingle) this;
		GameObject[] aPlayers = GetObjectsFromClassModule(cSingle.m_sPlayerClassName, this);
		// The first player of the class placed in the level is taken; any others are ignored.
		if (aPlayers != null && aPlayers.length > 0)
			cSingle.MainPlayer = (PlayerSingle) aPlayers[0];
		else
			cSingle.MainPlayer = (PlayerSingle) CreateObject(cSingle.m_sPlayerClassName);
		cSingle.MainPlayer.ActivateOnModule();
		// the HUD came up while the player was not the main one yet: show its values now
		cSingle.MainPlayer.RefreshHealth();
		cSingle.MainPlayer.RefreshAmmoLeft();
		// the talking head of the chat scenes is the one on the player's HUD
		if (cSingle.MainPlayer.HUD != null)
			cSingle.cNiunia = cSingle.MainPlayer.HUD.GetHUDNiunia();
	}

	/**
	 * Gives the main player its implants (Data/implants.scr) and applies the level's changes.
	 */
	void InitImplants()
	{
		Player cPlayer = GetMainPlayer();
		if (cPlayer == null || cPlayer.GetImplantSystem() == null)
			return;
		// Implants are created only once; a player that already has them keeps them, and only the
		// update and the level's changes follow.
		if (cPlayer.GetImplantSystem().GetImplants() == null)
			cPlayer.GetImplantSystem().InitImplants(this, cPlayer);
		cPlayer.GetImplantSystem().StartUpdate();
		LevelContent cLevel = GetCurrentLevel();
		if (cLevel == null)
			return;
		// The level's modifiers are applied on every call, after StartUpdate.
		cPlayer.GetImplantSystem().ApplyImplantChanges(cLevel.aImplantModifiers);
	}

	/**
	 * The objectives and map locations of the level.
	 */
	void InitObjectives()
	{
		if (m_ObjectivesManager == null)
			m_ObjectivesManager = (ObjectivesManager) CreateObject("ObjectivesManager");
		LevelContent cLevel = GetCurrentLevel();
		if (cLevel != null)
			m_ObjectivesManager.Init(cLevel.m_Objectives, cLevel.m_Locations);
	}

	void FreezeAI()
	{
		GameObject[] aAI = GetObjectsFromClassModule("AIController", this);
		if (aAI == null)
			return;
		for (int i = 0; i < aAI.length; i++)
			((AIController) aAI[i]).Freeze();
	}

	void ChromeActorDied(ChromeActor cActor)
	{
		LogR("[ChromeModule] " + cActor.GetName() + " died\n");
	}

	/**
	 * Made on first use, once the level's doorable objects exist.
	 */
	DoorControler GetDoorControler()
	{
		if (m_cDoorControler == null)
			m_cDoorControler = (DoorControler) CreateObject("DoorControler");
		return m_cDoorControler;
	}

	String GetInGameMapName()
	{
		if (sInGameMap != null && sInGameMap.sName != null)
			return sInGameMap.sName;
		LevelContent cLevel = GetCurrentLevel();
		return cLevel != null ? cLevel.sLevelMapTexture : null;
	}

	/**
	 * The sound of a grenade hitting the ground: by the surface material and the kind of step.
	 */
	String GetGrenadeSound(int nMaterial, int nMotionStepType)
	{
		// For example, material 3 and step type 1 give Data/Sounds/_grenades/Hit_3_1.wav.
		return "Data/Sounds/_grenades/Hit_" + nMaterial + "_" + nMotionStepType + ".wav";
	}

	Camera GetActiveViewCamera()
	{
		// The film view wins while it is shown, then the level's view, then the module's active
		// camera.
		if (bMovieView && iMovieViewID != 0 && GetViewCamera(iMovieViewID) != null)
			return GetViewCamera(iMovieViewID);
		if (iViewID > 0 && GetViewCamera(iViewID) != null)
			return GetViewCamera(iViewID);
		return GetActiveCamera();
	}

	/**
	 * Shows the camera's picture on the whole screen, in the level's view.
	 */
	void SetViewFullscreen(Camera cCamera)
	{
		// The view is added once; later calls only switch its camera.
		if (iViewID <= 0)
			iViewID = AddView(cCamera, 0, 0, GetScreenWidth(), GetScreenHeight());
		else
			SetViewCamera(iViewID, cCamera);
		ActivateCamera(cCamera);
	}

	/**
	 * A text page over the level (InstantShowInfoScreen), through the player's HUD.
	 */
	void ShowInfoScreen(String sTitle, String sText)
	{
		Player cPlayer = GetMainPlayer();
		if (cPlayer instanceof PlayerHUD)
		{
			((PlayerHUD) cPlayer).MainMessage(Text.Get(sTitle));
			((PlayerHUD) cPlayer).TextMessage(Text.Get(sText));
		}
	}

	void EndPrepareToMission()
	{
		if (m_InventoryWindow != null)
			m_InventoryWindow.Hide();
	}

	// -------------------------------------------------------------------------------------------
	// Films: a Movie plays film nMovie on the movie view; OnEndMovie comes when it is over.

	boolean IsMoviePlaying()
	{
		return bMoviePlaying;
	}

	/**
	 * How long a film runs: the stand-in has no film data, so a film lasts its two fades.
	 */
	float GetMovieLength(Movie cMovie)
	{
		// At least 0.1 s, so a film whose fades are both zero still ends on a later frame. For
		// example, fades of 1.5 s and 2 s give 3.5 s.
		return Math.max(cMovie.fMovieFadeIn + cMovie.fMovieFadeOut, 0.1f);
	}

	void PlayMovie(Movie cMovie)
	{
		cMoviePlaying = cMovie;
		bMoviePlaying = true;
		// Esc does not skip a film that is not breakable
		bBlockMovieBreak = !cMovie.bBreakable;
		MovieCreateView();
		MovieCreateSubtitles();
		ShowMovieView();
		cMovie.OnMovieStart();
		// OnEndMovie is scheduled for the film's length. The Stop methods cancel it and schedule
		// it again.
		CallMethodIn("OnEndMovie", GetMovieLength(cMovie));
	}

	/**
	 * Stops the film at once; its end is reported on the next frame.
	 */
	void StopMovie()
	{
		// The pending end is cancelled first, so OnEndMovie runs only once.
		DisableCallMethod("OnEndMovie");
		CallMethodIn("OnEndMovie", 0.0f);
	}

	/**
	 * Esc during a film: it ends after fading out.
	 */
	void StopMovieFade()
	{
		if (!bMoviePlaying || bBlockMovieBreak)
			return;
		DisableCallMethod("OnEndMovie");
		// Ends after the film's fade-out time, or at once when no film is held.
		CallMethodIn("OnEndMovie", cMoviePlaying != null ? cMoviePlaying.fMovieFadeOut : 0.0f);
	}

	/**
	 * Esc during a film that must reach its end: the world is shown again and the film ends now,
	 * so the scripted events after it run.
	 */
	void StopMovieUpdateToEnd()
	{
		if (!bMoviePlaying || bBlockMovieBreak)
			return;
		DisableCallMethod("OnEndMovie");
		// Called directly rather than scheduled, so the film has ended before this returns.
		OnEndMovie();
	}

	/**
	 * Puts the screen back to the world view.
	 */
	void SuperOnEndMovie()
	{
		MovieDestroySubtitles();
		ShowWorldView();
		MovieDestroyView();
	}

	public void OnEndMovie()
	{
		SuperOnEndMovie();
		// State is cleared before OnMovieEnd, so a film started from there keeps its own state.
		bMoviePlaying = false;
		bBlockMovieBreak = false;
		Movie cMovie = cMoviePlaying;
		cMoviePlaying = null;
		if (cMovie != null)
			cMovie.OnMovieEnd();
		// a film that ends the mission
		if (cMovieEndAction != null)
		{
			// Cleared before the call, so the action runs once and one set during InvokeMissionEnd
			// is kept.
			act_MovieEnd cAction = cMovieEndAction;
			cMovieEndAction = null;
			cAction.InvokeMissionEnd();
		}
	}

	void SetMovieView(int nView)
	{
		iMovieViewID = nView;
	}

	void MovieCreateView()
	{
		// The view is made once and reused until MovieDestroyView.
		if (iMovieViewID == 0)
			iMovieViewID = AddView(null, 0, 0, GetScreenWidth(), GetScreenHeight());
		SetMovieView(iMovieViewID);
	}

	void MovieDestroyView()
	{
		if (iMovieViewID != 0)
		{
			RemoveView(iMovieViewID);
			iMovieViewID = 0;
		}
	}

	public void ShowMovieView()
	{
		bMovieView = true;
		if (iMovieViewID != 0)
			MoveViewToTop(iMovieViewID);
		ShowBlackMoviesBelts();
	}

	public void ShowWorldView()
	{
		bMovieView = false;
		HideBlackMoviesBelts();
	}

	void MovieCreateSubtitles()
	{
		if (m_cSubtitles != null)
			return;
		m_cSubtitles = (Sprite) CreateObject("Sprite");
		AddSprite(m_cSubtitles);
		m_cSubtitles.SetNoTexture();
		m_cSubtitles.ProcessMouse(false);
		m_cSubtitles.SetFont(ChromeFonts.FONT_SUBTITLES);
		m_cSubtitles.SetTextPosFlags(ESpriteText.CENTER);
		// Subtitles fill the bottom belt. On a 768-pixel screen they run from y 672 and are 96
		// high.
		m_cSubtitles.SetPos(new Vector(0, GetScreenHeight() * (1.0f - _BELT_HEIGHT), 0));
		m_cSubtitles.SetSize(new Vector(GetScreenWidth(), GetScreenHeight() * _BELT_HEIGHT, 0));
		m_cSubtitles.Hide();
	}

	void MovieDestroySubtitles()
	{
		if (m_cSubtitles != null)
		{
			RemoveSprite(m_cSubtitles);
			m_cSubtitles.delete();
			m_cSubtitles = null;
		}
	}

	/**
	 * A subtitle of the film; an empty text clears it.
	 */
	public void OnShowSubtitle(String sText, int iSubNumber)
	{
		if (m_cSubtitles == null)
			return;
		// Hidden for null or empty text, or for a film that turns subtitles off.
		if (sText == null || (cMoviePlaying != null && cMoviePlaying.bNoSubtitles) || sText.length() == 0)
			m_cSubtitles.Hide();
		else
		{
			m_cSubtitles.DisplayText(Text.Get(sText));
			m_cSubtitles.Show();
			// Moved over the black belt it is drawn on.
			m_cSubtitles.MoveTop();
		}
	}

	void InitBlackMovieBelts()
	{
		m_cBeltTop = (Sprite) CreateObject("Sprite");
		m_cBeltBottom = (Sprite) CreateObject("Sprite");
		AddSprite(m_cBeltTop);
		AddSprite(m_cBeltBottom);
		m_nBeltTex = m_cBeltTop.AddTexture("er_t_black.png");
		m_cBeltTop.SetTexture(m_nBeltTex, new Rect(0, 0, 1, 1));
		m_cBeltBottom.SetTexture(m_cBeltBottom.AddTexture("er_t_black.png"), new Rect(0, 0, 1, 1));
		// Each belt is an eighth of the screen height: 96 pixels at 768.
		float fHeight = GetScreenHeight() * _BELT_HEIGHT;
		m_cBeltTop.SetPos(new Vector(0, 0, 0));
		m_cBeltTop.SetSize(new Vector(GetScreenWidth(), fHeight, 0));
		m_cBeltBottom.SetPos(new Vector(0, GetScreenHeight() - fHeight, 0));
		m_cBeltBottom.SetSize(new Vector(GetScreenWidth(), fHeight, 0));
		HideBlackMoviesBelts();
	}

	void ShowBlackMoviesBelts()
	{
		if (m_cBeltTop == null)
			return;
		m_cBeltTop.Show();
		m_cBeltBottom.Show();
		// Belts are moved over everything else, including the film view.
		m_cBeltTop.MoveTop();
		m_cBeltBottom.MoveTop();
	}

	void HideBlackMoviesBelts()
	{
		if (m_cBeltTop == null)
			return;
		m_cBeltTop.Hide();
		m_cBeltBottom.Hide();
	}

	void ReleaseBlackMoviesBelts()
	{
		if (m_cBeltTop == null)
			return;
		RemoveSprite(m_cBeltTop);
		RemoveSprite(m_cBeltBottom);
		m_cBeltTop.delete();
		m_cBeltBottom.delete();
		m_cBeltTop = null;
		m_cBeltBottom = null;
	}

	void OnChangeResolution()
	{
		// Rebuilt at the new screen size, then shown again only while the film view is up.
		ReleaseBlackMoviesBelts();
		InitBlackMovieBelts();
		if (bMovieView)
			ShowBlackMoviesBelts();
	}

	// -------------------------------------------------------------------------------------------
	// Fades: a black sprite over the screen. FadeIn makes it clear, FadeOut black; the current
	// FadeScene state gets OnFadeInEnd or OnFadeOutEnd. Fades run in real time, so a slowed clock
	// does not slow them.

	Sprite GetFadeSprite()
	{
		if (m_cFadeSprite == null)
		{
			m_cFadeSprite = (Sprite) CreateObject("Sprite");
			AddSprite(m_cFadeSprite);
			m_nFadeTex = m_cFadeSprite.AddTexture("er_t_black.png");
			m_cFadeSprite.SetTexture(m_nFadeTex, new Rect(0, 0, 1, 1));
			m_cFadeSprite.SetPos(new Vector(0, 0, 0));
			m_cFadeSprite.SetSize(new Vector(GetScreenWidth(), GetScreenHeight(), 0));
			m_cFadeSprite.ProcessMouse(false);
		}
		return m_cFadeSprite;
	}

	void StartFade(boolean bOut, float fTime)
	{
		bInFadeState = true;
		m_bFading = true;
		m_bFadingOut = bOut;
		// Absolute time, not the module clock, so a slowed or stopped clock does not stretch the
		// fade.
		m_fFadeStart = GetAbsoluteTime();
		m_fFadeTime = fTime;
		Sprite cFade = GetFadeSprite();
		// Starts from the other end: clear for a fade out, black for a fade in.
		cFade.SetAlpha(bOut ? 0.0f : 1.0f);
		cFade.Show();
		cFade.MoveTop();
		// A pending update of an earlier fade is cancelled, so only one chain of updates runs.
		DisableCallMethod("UpdateFade");
		UpdateFade();
	}

	void UpdateFade()
	{
		if (!m_bFading || m_cFadeSprite == null)
			return;
		// A zero or negative time finishes at once. For example, with 2 s and 0.5 s gone, the part
		// is 0.25: alpha 0.25 fading out, 0.75 fading in.
		float fPart = m_fFadeTime > 0.0f ? (GetAbsoluteTime() - m_fFadeStart) / m_fFadeTime : 1.0f;
		if (fPart >= 1.0f)
			fPart = 1.0f;
		m_cFadeSprite.SetAlpha(m_bFadingOut ? fPart : 1.0f - fPart);
		if (fPart < 1.0f)
		{
			// Called again next frame until the fade is done.
			CallMethodIn("UpdateFade", 0.0f);
			return;
		}

		m_bFading = false;
		if (m_bFadingOut)
		{
			// the screen stays black until the fade sprite is deleted
			if (CurrentState instanceof FadeScene)
				((FadeScene) CurrentState).OnFadeOutEnd();
		}
		else
		{
			// bInFadeState stays set after a fade out; only a finished fade in clears it.
			bInFadeState = false;
			m_cFadeSprite.Hide();
			if (CurrentState instanceof FadeScene)
				((FadeScene) CurrentState).OnFadeInEnd();
		}
	}

	/**
	 * Black at once.
	 */
	void FadeForceBlack()
	{
		m_bFading = false;
		// Cancels a running fade, so it cannot lighten the screen afterwards.
		DisableCallMethod("UpdateFade");
		bInFadeState = true;
		Sprite cFade = GetFadeSprite();
		cFade.SetAlpha(1.0f);
		cFade.Show();
		cFade.MoveTop();
	}

	void ShowFade(boolean bShow)
	{
		if (bShow)
		{
			// GetFadeSprite creates the sprite when needed, so m_cFadeSprite is set for MoveTop.
			GetFadeSprite().Show();
			m_cFadeSprite.MoveTop();
		}
		else if (m_cFadeSprite != null)
			m_cFadeSprite.Hide();
	}

	/**
	 * Ends any fade and clears the screen.
	 */
	void FadeDeleteSprite()
	{
		m_bFading = false;
		DisableCallMethod("UpdateFade");
		bInFadeState = false;
		if (m_cFadeSprite != null)
		{
			// The texture is released before the sprite is removed and deleted.
			m_cFadeSprite.ReleaseTexture(m_nFadeTex);
			RemoveSprite(m_cFadeSprite);
			m_cFadeSprite.delete();
			m_cFadeSprite = null;
		}
	}

	public class FadeScene extends State
	{
		public void OnEnter()
		{
		}

		void FadeIn(float fTime)
		{
			StartFade(false, fTime);
		}

		void FadeOut(float fTime)
		{
			StartFade(true, fTime);
		}

		void OnFadeInEnd()
		{
		}

		void OnFadeOutEnd()
		{
		}
	}

	/**
	 * The module's plain state.
	 */
	public class Idle extends State
	{
		public void OnEnter()
		{
		}
	}

	/**
	 * A film level (type 2): the level's film plays; then a level before a mission goes on as
	 * after its briefing films (StartPrepareToMission: the equipment screen when the level asks
	 * for it, else the next level), any other level is done.
	 */
	public class PlayMovie extends FadeScene
	{
		Movie m_cMovie = null;

		public void OnEnter()
		{
			m_cMovie = (Movie) CreateObject("Movie");
			m_cMovie.nMovie = 1;
			// The method named here is called when the film ends.
			m_cMovie.Play(ChromeModule.this, ChromeModule.this instanceof ChromeModulePreMission ? "StartPrepareToMission" : "MovieLevelEnded");
		}

		void OnInputKey(int nKeyCode, boolean bKeyState, char nKeyAscii)
		{
			// Esc skips the film
			if (bKeyState && nKeyCode == 1 && IsMoviePlaying())
				StopMovieFade();
		}
	}

	/**
	 * The film of a film level is over: back to the menu, which goes on to the next level.
	 */
	void MovieLevelEnded()
	{
		if (cMenu != null)
		{
			// 2 makes the menu go on to the next level.
			cMenu.ActiveLevelReturnValue = 2;
			// The level deactivates before the menu activates, so the menu's OnActivate finds the
			// value already set.
			Deactivate();
			cMenu.Activate();
		}
		else
			Deactivate();
	}

	/**
	 * The equipment screen before a mission; its Next calls EndPrepareToMission.
	 */
	public class PrepareToMission extends State
	{
		public void OnEnter()
		{
			// the key that skipped the briefing (Esc) does not reach the new menu too
			BreakInputProcessing();
			// Any fade is cleared, so the screen is not left black behind the equipment screen.
			FadeDeleteSprite();
			// The window is made once and reused on later entries.
			if (m_InventoryWindow == null)
			{
				m_InventoryWindow = (ChromeMenuWindow) CreateObject("ChromeInventoryMenu");
				m_InventoryWindow.Init(null);
			}
			((ChromeInventoryMenu) m_InventoryWindow).Activate();
			m_InventoryWindow.MoveTop();
		}
	}

	// -------------------------------------------------------------------------------------------
	// End credits

	void InitEndCredits()
	{
		if (m_cCredits == null)
			m_cCredits = (EndCredits) CreateObject("EndCredits");
	}

	/**
	 * Shows the first entry now instead of after the usual delay.
	 */
	void ShowFirstCreditsEntry()
	{
		// The scheduled call is cancelled, so the first entry is not shown twice.
		m_cCredits.DisableCallMethod("ShowNextEntry");
		m_cCredits.ShowNextEntry();
	}
}
