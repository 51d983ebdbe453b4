/*
 * Base for menu screens, each loaded from a script under Data/menu whose file name comes from the
 * runtime class name. Show and Hide switch the shared menu background's view mode and the
 * ChromeMenuModule cursor, and register or drop key requests. Escape calls Discard, which
 * subclasses override. The Show…Dialog methods borrow the module's shared yes/no dialog and switch
 * off this window's mouse and keyboard. They stay off until an On…FromDlg callback calls
 * ReleaseYesNoDialog, which hands the dialog back and restores input.
 */
import java.io.File;

public class ChromeMenuWindow extends UserInterface
{
    void SetModule(Module cModule)
    {

    }

    /**
     * Stores the reference as given; ChromeNewGameMenu reads its first two entries as a level
     * script and a mode.
     */
    void SetParams(java.util.Vector vNewParams)
    {
        vParams = vNewParams;
    }

    public void OnDestroy()
    {
        // Base cleanup runs first, then module activation and the window are dropped, and last the
        // sprite is detached from the module.
        super.OnDestroy();
        DeactivateOnModuleAlways();
        Remove();
        GetModule().RemoveSprite(this);
    }

    void Init(MenuBackground cBack)
    {
        ProcessKb(true);
        Log("[ChromeMenuWindow.Init] called\n");
    }

    public void OnCreate()
    {
        super.OnCreate();
        // A window whose GetScriptName returns null skips loading. A missing file is logged with a
        // stack dump, but Load is still attempted.
        if (GetScriptName() == null)
            return;
        File scrFile = new File(GetScriptName());
        if (scrFile.exists() != true)
        {
            Tools.CrashLogError("Unable to find file " + GetScriptName());
            Thread.dumpStack();
        }
        Load(GetModule(), GetScriptName(), true);
    }

    String GetScriptName()
    {
        // Example: class ChromeNewGameMenu maps to Data/menu/ChromeNewGameMenu.scr; Dump builds
        // the same path.
        return "Data/menu/" + getClass().getName() + ".scr";
    }

    void Discard()
    {
        Log("[ChromeMenuWindow.Discard] called\n");
    }

    boolean CanDiscard()
    {
        // discarding is blocked while this key is held
        if (GetKeyState(61440))
            return false;
        return true;
    }

    /**
     * Overwrites the window's script with a file holding only the include line; DumpHeader is not
     * called here.
     */
    public void Dump()
    {
        ScriptWriter cScriptWriter = new ScriptWriter();
        String sFileName = "Data/menu/" + getClass().getName() + ".scr";
        cScriptWriter.Open(sFileName);
        cScriptWriter.Write("!include(\"ui.def\")");
        cScriptWriter.NewLine();
        cScriptWriter.Close();
    }

    public void DumpHeader(ScriptWriter cWriter)
    {
        cWriter.Write("Interface(\"" + getClass().getName() + "\")");
    }

    /**
     * Example: "ID_325" gives 325, while null, an id without the ID_ prefix, or a bare "ID_" gives
     * 0. A non-numeric suffix such as "ID_OK" makes Integer.parseInt throw NumberFormatException.
     */
    int GetButtonId(String sId)
    {
        String sNumber = "";
        if ((sId != null) && (sId.startsWith("ID_")))
        {
            sNumber = sId.substring(3, sId.length());
        }

        int nID = 0;
        if (sNumber.length() > 0)
            nID = Integer.parseInt(sNumber);

        return nID;
    }

    public void Hide()
    {
        super.Hide();
        // Background and cursor updates need MenuModule, which stays null until a subclass Init
        // sets it.
        if (MenuModule != null && MenuModule.cMenuBackground != null)
        {
            MenuModule.cMenuBackground.FullView(true);
            ChromeMenuModule.cCursor.Hide();
        }
        UnregisterKeyRequest();
    }

    public void Show()
    {
        super.Show();
        if (MenuModule != null && MenuModule.cMenuBackground != null)
        {
            MenuModule.cMenuBackground.Show();
            ChromeMenuModule.cCursor.Show();
            // These menu classes get the full background view; every other window gets the reduced
            // one.
            if (this instanceof ChromeMainMenu || this instanceof InGameMenu ||
                    this instanceof ChromeOptionsMenu ||
                    this instanceof ChromeNewGameMenu ||
                    this instanceof ChromeNewGameMenuTest)
                MenuModule.cMenuBackground.FullView(true);
            else
                MenuModule.cMenuBackground.FullView(false);
        }
        // Key registration is deferred by 0.01 through CallMethodIn, while Hide unregisters at
        // once.
        CallMethodIn("RegisterKeyRequest", 0.01f);
    }

    void OnInputKey(int nKeyCode, boolean bKeyState, char nKeyAscii)
    {
        // key code 1 is Escape
        if ((nKeyCode == 1) && (bKeyState == true))
        {
            Discard();
        }
    }

    void ShowYesNoDialog(int nID, String sTitle, String sQuestion, String sYesBtn, String sNoBtn)
    {
        // Outside a ChromeMenuModule, the dialog already held, if any, is reused. Unlike the other
        // three variants, this one defers Show to the end of the frame.
        if (GetModule() instanceof ChromeMenuModule)
        {
            m_cYesNoDlg = ((ChromeMenuModule) GetModule()).GetYesNoDlg(this);
        }
        if (m_cYesNoDlg != null)
        {
            m_cYesNoDlg.InitYesNo(nID, sTitle, sQuestion, sYesBtn, sNoBtn);
            m_cYesNoDlg.CallOnFrameEnd("Show");
            // Input stays off on this window until ReleaseYesNoDialog turns it back on.
            ProcessMouse(false);
            ProcessKb(false);
        }
    }

    void ShowOKCancelDialog(int nID, String sTitle, String sQuestion, String sOKBtn, String sCancelBtn)
    {
        if (GetModule() instanceof ChromeMenuModule)
        {
            m_cYesNoDlg = ((ChromeMenuModule) GetModule()).GetYesNoDlg(this);
        }
        if (m_cYesNoDlg != null)
        {
            m_cYesNoDlg.InitOkCancel(nID, sTitle, sQuestion, sOKBtn, sCancelBtn);
            m_cYesNoDlg.Show();
            ProcessMouse(false);
            ProcessKb(false);
        }
    }

    void ShowOKDialog(int nID, String sTitle, String sQuestion, String sOKBtn)
    {
        if (GetModule() instanceof ChromeMenuModule)
        {
            m_cYesNoDlg = ((ChromeMenuModule) GetModule()).GetYesNoDlg(this);
        }
        if (m_cYesNoDlg != null)
        {
            m_cYesNoDlg.InitOk(nID, sTitle, sQuestion, sOKBtn);
            m_cYesNoDlg.Show();
            ProcessMouse(false);
            ProcessKb(false);
        }
    }

    void ShowCancelDialog(int nID, String sTitle, String sQuestion, String sCancelBtn)
    {
        if (GetModule() instanceof ChromeMenuModule)
        {
            m_cYesNoDlg = ((ChromeMenuModule) GetModule()).GetYesNoDlg(this);
        }
        if (m_cYesNoDlg != null)
        {
            m_cYesNoDlg.InitCancel(nID, sTitle, sQuestion, sCancelBtn);
            m_cYesNoDlg.Show();
            ProcessMouse(false);
            ProcessKb(false);
        }
    }

    void OnYesFromDlg(int nID)
    {
        LogR("YES FROM DIALOG");
        ReleaseYesNoDialog();
    }

    void OnNoFromDlg(int nID)
    {
        LogR("NO FROM DIALOG");
        ReleaseYesNoDialog();
    }

    void OnOKFromDlg(int nID)
    {
        LogR("OK FROM DIALOG");
        ReleaseYesNoDialog();
    }

    void OnCancelFromDlg(int nID)
    {
        LogR("CANCEL FROM DIALOG");
        ReleaseYesNoDialog();
    }

    /**
     * Hides the dialog, hands it back to the module, restores input and clears the reference.
     * Calling it again with no dialog held does nothing.
     */
    void ReleaseYesNoDialog()
    {
        if (m_cYesNoDlg == null)
            return;
        m_cYesNoDlg.Hide();
        if (GetModule() instanceof ChromeMenuModule)
        {
            ((ChromeMenuModule) GetModule()).ReleaseYesNoDlg(this);
        }
        ProcessMouse(true);
        ProcessKb(true);
        m_cYesNoDlg = null;
    }

    ChromeMenuWindow GetYesNoDialogOwner()
    {
        if (m_cYesNoDlg == null)
            return null;
        else
            return m_cYesNoDlg.GetOwner();
    }

    /**
     * Set by the Show…Dialog methods and cleared by ReleaseYesNoDialog; GetYesNoDialogOwner reads
     * through it.
     */
    MenuYesNoDialog m_cYesNoDlg = null;
    /**
     * Movie ids default to -1; subclasses such as ChromeNewGameMenu set them in their
     * constructors.
     */
    int nMovieIn = -1;
    int nMovieLoop = -1;
    int nMovieOut = -1;

    void InfoText(String sText)
    {
        SetFont("Verdana22");
        SetTextPosFlags(ESpriteText.HORIZ_MIDDLE);
        SetText(sText);

        Vector vTextPos = GetTextPos();
        // Moves the text to 90% of the window height while keeping x: a height of 400 gives y =
        // 400 - 40 = 360.
        vTextPos.fY = GetSize().fY - GetSize().fY / 10.0f;
        SetTextPos(vTextPos.fX, vTextPos.fY);
    }

    public void MoveTop()
    {
        super.MoveTop();
        // The cursor's own MoveTop is scheduled with zero delay rather than called directly.
        ChromeMenuModule.cCursor.CallMethodIn("MoveTop", 0.0f);
    }

    ChromeMenuModule MenuModule = null;
    java.util.Vector vParams = null;
    final static String _DIGITS_ONLY = "0123456789";
}
