/**
 * UI editor application whose main frame is a UIEMainFrame. Run pre-initializes, sets a 400 by 450
 * frame size, then initializes. SetModule and SetInterface cast the main frame and forward to it,
 * so they need that frame to exist already.
 */
class MenuEditorApp extends SwApplication
{
    Module m_module = null;

    public void CreateMainFrame()
    {
        m_cMainFrame = new UIEMainFrame(m_sTitle);
    }

    public void Initialize()
    {
        SetAppTitle("UI Editor");
        super.Initialize();
    }

    void Run()
    {
        PreInitialize();
        SetSizeMainFarame(400, 450);
        Initialize();
    }

    void SetModule(Module module) {
        m_module = module; 
        ((UIEMainFrame)GetMainFrame()).SetModule(m_module);
    }

    void SetInterface(UserInterface cInter) {
        ((UIEMainFrame)GetMainFrame()).SetInterface(cInter);
    }

};		// end of class MenuEditorApp
