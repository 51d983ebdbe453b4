/**
 * Runs before a mission, taking one of several paths set by the current level. It can play
 * briefing movies one after another, or set up a tracking camera and play an animated scenery mesh
 * with optional wave sound, or enter a movie state. The briefing and scenery paths end in
 * StartPrepareToMission, which moves to PrepareToMission or BackFromScenery when the level has no
 * action paths. BackFromScenery deletes the scenery and the inventory window and hands control
 * back to the menu module. The level-01 text strip is created on first use and is hidden when
 * briefing or preparation starts.
 */
public class ChromeModulePreMission extends ChromeModule
{
    public Movie cStartMovie = null;
    public Movie[] aMovies = null;
    public Music cMusic = null;
    public Music[] aMusics = null;
    CameraTracking cTrackingCam = null;
    MeshObject cSceneryObject = null;
    LevelContent cLevelInfo = null;

    UIStatic m_cText = null;

    void OnCreate()
    {
        super.OnCreate();
        PumpObjectsExtents(this);
        SetObjectsVisibilityRange(100000,1000000);
        RegisterKeyRequest();

        // cGameInitInfo must already hold a current level; its nLevelType picks the path below.
        cLevelInfo = cGameInitInfo.cLevels.GetCurrent();
        // level type 0: briefing movies, 3: scenery, 2: movie
        if (cLevelInfo.nLevelType == 0)
        {
            Terrain_EnableHorizon(false);
            StartBriefing();
        }
        else
        {
            // Non-briefing types get black fog, a tracking camera and a grid. A type that is
            // neither 3 nor 2 stops after this setup.
            FogSetColor(0, 0, 0);
            cTrackingCam = (CameraTracking) CreateObject("CameraTracking");
            InitGrid(200000, 200000, -2000000, 2000000, -2000000, 2000000, -2000000, 2000000);
            if (cLevelInfo.nLevelType == 3)
                PlayScenery(
                        cLevelInfo.sPhat3DA,
                        cLevelInfo.sPhatWAV,
                        cLevelInfo.sTrackingMeshElementName,
                        cLevelInfo.sCameraName,
                        cLevelInfo.nLastAnimFrame,
                        cLevelInfo.fFOV,
                        cLevelInfo.fFadingTime);
            if (cLevelInfo.nLevelType == 2)
                SetState("PlayMovie");

        };
    }

    /**
     * Enlarges each mesh's bounding box by three times its diagonal on every side. Example: min
     * (0,0,0) and max (1,2,2) give a diagonal of 3, so fDist is 9 and the box becomes (-9,-9,-9)
     * to (10,11,11). vMin and vMax are refilled by GetMeshExtents for each object.
     */
    static void PumpObjectsExtents(Module cModule)
    {
        GameObject[] aAll = Module.GetObjectsFromClassModule("MeshObject", cModule);
        if (aAll == null)
            return;
        Vector vMin = new Vector();
        Vector vMax = new Vector();
        for (int i = 0; i < aAll.length; i++)
        {
            MeshObject cObj = (MeshObject) aAll[i];
            cObj.GetMeshExtents(vMin, vMax);
            float fDist = 3.0f * vMin.Distance(vMax);
            vMin.fX -= fDist; vMin.fY -= fDist; vMin.fZ -= fDist;
            vMax.fX += fDist; vMax.fY += fDist; vMax.fZ += fDist;
            cObj.SetExtents(vMin, vMax);
        }
    }

    void OnDestroy()
    {
        super.OnDestroy();
        // The sprite is removed from the module before it is deleted, and the fields are nulled so
        // a second call skips them.
        if (m_cText != null)
        {
            RemoveSprite(m_cText);
            m_cText.delete();
            m_cText = null;
        }
        if (cTrackingCam != null)
        {
            cTrackingCam.delete();
            cTrackingCam = null;
        }
    }

    void OnDeactivate()
    {
    }

    void EndPrepareToMission()
    {
        super.EndPrepareToMission();
        // After preparation, the module goes to BackFromScenery, which returns control to the
        // menu.
        SetState("BackFromScenery");
    }

    public class Idle extends State
    {
        public void OnEnter()
        {
        }
    }

    void ShowTextLevel01()
    {
        if (m_cText == null)
        {
            // Created once and reused: a strip the full screen width and 20 high, placed at three
            // quarters of the screen height, e.g. y 576 on a 768-high screen.
            m_cText = (UIStatic)CreateObject("UIStatic");
            AddSprite(m_cText);
            m_cText.OnInit();
            m_cText.UpdateLogicSizeAndPos(new Vector(GetScreenWidth(), 20, 0), new Vector(0, 3.0f * GetScreenHeight() / 4.0f, 0));
            m_cText.OnSizeAndPos();
            m_cText.SetFont("Verdana18");
            m_cText.SetTextPosFlags(ESpriteText.CENTER);

        }
        m_cText.Show();
        m_cText.SetText("&LEVEL01_PRE_MISSION_TEXT&");
        // Hides itself after a delay of 5; HideTextLevel01 hides it at once and cancels this
        // pending call.
        m_cText.CallMethodIn("Hide", 5.0f);
    }

    void HideTextLevel01()
    {
        if (m_cText != null)
        {
            m_cText.Hide();
            m_cText.DisableCallMethod("Hide");
        }
    }

    public class BackFromScenery extends FadeScene
    {
        boolean bDeleteMenu = false;
        public void OnEnter()
        {
            LogR("BackFromScenery.OnEnter");
            // No fade runs here: OnEnter calls OnFadeOutEnd directly, so cleanup happens on entry.
            OnFadeOutEnd();
        }

        void OnFadeOutEnd()
        {
            LogR("BackFromScenery.OnFadeOutEnd");
            RemoveAll();
        }

        void RemoveAll()
        {
            // The camera target is dropped before the scenery mesh it may follow is deleted.
            if (cTrackingCam != null)
                cTrackingCam.ChangeTarget(null);
            if (cSceneryObject != null)
            {
                cSceneryObject.delete();
                cSceneryObject = null;
            };
            if (m_InventoryWindow != null)
            {
                LogR("Usuwam inventory window\n");
                ((ChromeInventoryMenu)m_InventoryWindow).Deactivate();
                m_InventoryWindow.Remove();
                RemoveSprite(m_InventoryWindow);
                m_InventoryWindow.delete();
                m_InventoryWindow = null;
            }
            // With a menu module present, the menu gets ActiveLevelReturnValue 2 and is activated
            // after this module deactivates. Otherwise this module only deactivates.
            if (cMenu != null)
            {
                cMenu.ActiveLevelReturnValue = 2;
                Deactivate();
                cMenu.Activate();
            }
            else
                Deactivate();

        }
    }

    int nMovie = 0;
    /**
     * Plays one briefing movie per call, with aMusics music at the same index starting alongside.
     * With three movies, calls play indices 0, 1 and 2: the first two pass "StartBriefing" as the
     * next step and the last passes "StartPrepareToMission". Without aMovies, cMusic starts and
     * cStartMovie plays, or a default Movie with nMovie 1 and no fades is created.
     */
    void StartBriefing()
    {
        HideTextLevel01();
        String sNext = "StartPrepareToMission";
        if (aMovies != null)
        {
            cStartMovie = aMovies[nMovie];
            if (aMusics[nMovie] != null)
                aMusics[nMovie].Start();
            nMovie++;
            if (nMovie < aMovies.length)
                sNext = "StartBriefing";
        }
        else
        {
            if (cMusic != null)
                cMusic.Start();
        }

        if (cStartMovie == null)
        {
            cStartMovie = (Movie)CreateObject("Movie");
            cStartMovie.nMovie = 1;
            cStartMovie.fMovieFadeOut = 0.0f;
            cStartMovie.fWorldFadeIn = 0.0f;
        }
        cStartMovie.Play(this, sNext);
    }

    void OnInputKey(int nKeyCode, boolean bKeyState, char nKeyAscii)
    {   
        // key code 1 is Escape
        if (bKeyState && (nKeyCode == 1))
        {
            // Escape first stops a playing movie. Once none is playing, it starts preparation
            // unless PrepareToMission is already the current state.
            if (IsMoviePlaying())
                StopMovieFade();
            else
            {
                if (!(CurrentState instanceof ChromeModule.PrepareToMission))
                {
                    StartPrepareToMission();
                }
            };
        };

    }

    void StartPrepareToMission()
    {
         HideTextLevel01();
         FadeDeleteSprite();
         cFreeCamera.UnregisterKeyRequest();
         cFreeCamera.UnregisterMouseAxisRequest();
         
         // The else binds to the inner if, so the state changes only when the level has no action
         // paths. It then picks PrepareToMission if bPrepareToMission is set, or BackFromScenery
         // otherwise.
         if (cLevelInfo.aActionPaths.size() <= 0)
            if (cLevelInfo.bPrepareToMission)
                SetState("PrepareToMission");
            else
                SetState("BackFromScenery");
    }

    String sSceneryObject = null;
    String sWaveName = null;
    String sTrackingElement = null;
    String sCameraName = null;
    int nLastAnimFrame = 0;
    float fFOV = 60;
    float fFadingTime = 1.0f;

    /**
     * Copies the arguments into module fields that the PlayScenery state's OnEnter reads, so they
     * must be set before SetState.
     */
    void PlayScenery(String sMeshName, String sWave, String sTrackingName, String sCamName, int nLastFrame, float fDesiredFov, float fFade)
    {
        sWaveName = sWave;
        sSceneryObject = sMeshName;
        sTrackingElement = sTrackingName;
        sCameraName = sCamName;
        nLastAnimFrame = nLastFrame;
        fFOV = fDesiredFov;
        fFadingTime = fFade;
        SetState("PlayScenery");
    };

    public class PlayScenery extends FadeScene
    {
        int nWave = -1;

        /**
         * Builds the scenery mesh at the origin with animation frames 0 to nLastAnimFrame. The
         * tracking camera goes to the element named sCameraName, or, if it is missing, to the
         * origin facing +X with +Y up. The scene then fades in over fFadingTime.
         */
        public void OnEnter()
        {
            LogD("\n");
            cSceneryObject = (MeshObject)CreateObjectNoInit("MeshObject");
            // The flag is cleared and the mesh name set before InitObject, since the object was
            // created without init.
            cSceneryObject.ClearFlag(4);
            cSceneryObject.MeshName = sSceneryObject;
            cSceneryObject.InitObject();
            cSceneryObject.ActivateOnModule();
            cSceneryObject.SetPosition(new Vector(0, 0, 0));
            if (cSceneryObject == null)
                LogD("No scenery object\n");
            else
            {
                LogD("Initializing animation\n");
                cSceneryObject.InitAnimSeq("loop", 0, nLastAnimFrame);

                Vector vMin = new Vector();
                Vector vMax = new Vector();
                cSceneryObject.GetMeshExtents(vMin, vMax);
                LogD("Setting cliping\n");
                cTrackingCam.SetClipNear(1.0f);
                cTrackingCam.SetClipFar(5000.0f);
                SetObjectsVisibilityRange(3000,5000);

            };
            int nCamID = cSceneryObject.GetElementID(sCameraName);
            if (nCamID != -1)
            {
                Vector vPosition = cSceneryObject.GetElementPos(nCamID);
                Vector vForward = cSceneryObject.GetElementForwardVector(nCamID);
                Vector vUp = cSceneryObject.GetElementUpVector(nCamID);
                cTrackingCam.FromForwardUpPos(vForward, vUp, vPosition);
            }
            else
            {
                LogD("Brak kamery \"" + sCameraName + "\" w scenie\n");
                cTrackingCam.FromForwardUpPos(new Vector(1,0,0), new Vector(0, 1, 0), new Vector(0, 0, 0));
            }
            if (sTrackingElement != null)
                cTrackingCam.ChangeTarget(cSceneryObject, sTrackingElement);
            cTrackingCam.SetFOV(fFOV);
            SetViewFullscreen(cTrackingCam);
            FadeIn(fFadingTime);
            bSceneTerminated = false;
        }

        void OnFadeInEnd()
        {
            cSceneryObject.SetAnimFreq("loop", 25);
            cSceneryObject.SetAnimMorphTime(0);
            cSceneryObject.PlayAnim(
                    "Animacje", "loop",
                    1);
            float fAnimLen = cSceneryObject.GetAnimLength("loop");
            // AnimEnded is scheduled for the length of the loop animation, so the scene ends by
            // itself if Escape is not pressed.
            CallMethodIn("AnimEnded", fAnimLen);
            if (sWaveName != null)
            {
                LogD("Playing wave <" + sWaveName + ">\n");
                // The handle is kept for StopWave in TerminateScene; it stays -1 when no wave is
                // named.
                nWave = PlayWave(sWaveName);
            }
        }

        void OnFadeOutEnd()
        {
            TerminateScene();
        }

        /**
         * Guards TerminateScene so that Escape followed by the scheduled AnimEnded, or a repeated
         * Escape, ends the scene only once.
         */
        boolean bSceneTerminated = false;

        void TerminateScene()
        {
            bSceneTerminated = true;
            StopWave(nWave);
            StartPrepareToMission();
        }

        void AnimEnded()
        {
            if (!bSceneTerminated)
                TerminateScene();
        }

        void OnInputKey(int nKeyCode, boolean bKeyState, char nKeyAscii)
        {
            // key code 1 is Escape
            if (nKeyCode == 1 && bKeyState && !bSceneTerminated)
            {
                LogD("Esc pressed!\n");
                cSceneryObject.StopAnim("");
                FadeDeleteSprite();
                TerminateScene();
            };

        }
    }
}
