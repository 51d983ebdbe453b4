import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Main frame of the UI editor: opens, creates and saves interfaces (one document and view
 * each) and holds the Control Panel, i.e. the element being simulated or edited in the game
 * window and the pattern put on show.
 */
class UIEMainFrame extends SwMainFrame
{
	static final long serialVersionUID = 0L;

	static final String CMD_NEW = "New";
	static final String CMD_OPEN = "Open";
	static final String CMD_SAVE = "Save";
	static final String CMD_SAVE_AS = "SaveAs";
	static final String CMD_EXIT = "Exit";
	static final String CMD_RELEASE_EDIT = "ReleaseEdit";
	static final String CMD_RELEASE_PATTERN = "ReleasePattern";

	/**
	 * Where the menu scripts live; the file dialogs start there.
	 */
	static final String SCRIPT_DIR = "Data/menu";

	/**
	 * Classes offered for a new element; any other UIWindow class may be typed in.
	 */
	static final String[] UI_CLASSES = { "UIWindow", "UIStatic", "UIControlObject", "UIButton", "UIMenuButton", "UIMenu", "UIEdit" };

	/**
	 * An element put in the Control Panel, with the interface it belongs to.
	 */
	class EditedUI
	{
		UIWindow m_cWnd = null;
		UserInterface m_cUI = null;
		boolean m_bPattern = false;
		boolean m_bEdit = false;

		EditedUI(UIWindow cWnd, UserInterface cUI, boolean bPattern)
		{
			m_cWnd = cWnd;
			m_cUI = cUI;
			m_bPattern = bPattern;
		}

		public String toString()
		{
			return m_cWnd.m_sId + (m_bPattern ? " (pattern)" : "") + " in " + m_cUI.m_sId;
		}
	}

	Module m_module = null;
	EditedUI m_currEditUI = null;
	EditedUI m_currPattUI = null;

	JLabel m_swEditLabel = null;
	JLabel m_swPattLabel = null;

	UIEMainFrame(String sTitle)
	{
		super(sTitle);
	}

	/**
	 * The module the interfaces and their elements are created in.
	 */
	void SetModule(Module module)
	{
		m_module = module;
	}

	/**
	 * Opens an interface the game already has loaded.
	 */
	void SetInterface(UserInterface cUI)
	{
		if(cUI == null)
		{
			return;
		}
		// An interface with no file is titled by its id.
		String sTitle = cUI.GetFileName() != null ? new File(cUI.GetFileName()).getName() : cUI.m_sId;
		UIEDocument cDoc = new UIEDocument(this, cUI, sTitle);
		// The interface is already loaded, so its view opens at once rather than waiting for
		// LoadFinished.
		cUI.SetEditorInterface(cDoc);
		OpenDocument(cDoc);
	}

	//------------------------------------------------------------------ frame

	void MakeMenuBar()
	{
		m_swMenuBar = new JMenuBar();
		JMenu swFile = new JMenu("File");
		swFile.setMnemonic(KeyEvent.VK_F);
		swFile.add(MakeMenuItem("New interface...", CMD_NEW));
		swFile.add(MakeMenuItem("Open...", CMD_OPEN));
		swFile.add(MakeMenuItem("Save", CMD_SAVE));
		swFile.add(MakeMenuItem("Save as...", CMD_SAVE_AS));
		swFile.addSeparator();
		swFile.add(MakeMenuItem("Exit", CMD_EXIT));
		m_swMenuBar.add(swFile);
	}

	JMenuItem MakeMenuItem(String sText, String sCommand)
	{
		JMenuItem swItem = new JMenuItem(sText);
		swItem.setActionCommand(sCommand);
		swItem.addActionListener(this);
		return swItem;
	}

	/**
	 * The Control Panel above the desktop of views.
	 */
	public void OnCreateFrameInner()
	{
		CreateDesktop();
		JPanel swPane = new JPanel(new BorderLayout());
		swPane.add(MakeControlPanel(), BorderLayout.NORTH);
		swPane.add(GetDesktop(), BorderLayout.CENTER);
		setContentPane(swPane);
	}

	JPanel MakeControlPanel()
	{
		JPanel swPane = SwWndUtil.MakeBoxPanel(BoxLayout.Y_AXIS, " Control Panel ", 2, 5, 2, 5);

		JPanel swEditPane = SwWndUtil.MakeBoxPanel(BoxLayout.X_AXIS);
		m_swEditLabel = new JLabel();
		swEditPane.add(m_swEditLabel);
		swEditPane.add(Box.createHorizontalGlue());
		JButton swRelease = SwWndUtil.MakeButton("Release", " Zwolnienie edytowanego elementu ", this);
		swRelease.setActionCommand(CMD_RELEASE_EDIT);
		swEditPane.add(swRelease);

		JPanel swPattPane = SwWndUtil.MakeBoxPanel(BoxLayout.X_AXIS);
		m_swPattLabel = new JLabel();
		swPattPane.add(m_swPattLabel);
		swPattPane.add(Box.createHorizontalGlue());
		swRelease = SwWndUtil.MakeButton("Release", " Zwolnienie wzorca ", this);
		swRelease.setActionCommand(CMD_RELEASE_PATTERN);
		swPattPane.add(swRelease);

		swPane.add(swEditPane);
		swPane.add(swPattPane);
		RefreshControlPanel();
		return swPane;
	}

	void RefreshControlPanel()
	{
		// Labels exist only once MakeControlPanel has run; any earlier call does nothing.
		if(m_swEditLabel == null)
		{
			return;
		}
		// E.g. "Element: BTN in MAIN [Simulate]".
		m_swEditLabel.setText("Element: " + (m_currEditUI == null ? "-" : m_currEditUI + (m_currEditUI.m_bEdit ? " [Edit]" : " [Simulate]")));
		m_swPattLabel.setText("Pattern: " + (m_currPattUI == null ? "-" : m_currPattUI.toString()));
	}

	public void actionPerformed(ActionEvent e)
	{
		String sCommand = e.getActionCommand();
		if(CMD_NEW.equals(sCommand))
		{
			NewInterface();
		}
		else if(CMD_OPEN.equals(sCommand))
		{
			OpenInterface();
		}
		else if(CMD_SAVE.equals(sCommand) || CMD_SAVE_AS.equals(sCommand))
		{
			UIEDocument cDoc = GetCurrDocument();
			if(cDoc == null)
			{
				JOptionPane.showMessageDialog(this, "Select the view of the interface to save");
				return;
			}
			cDoc.Save(CMD_SAVE_AS.equals(sCommand));
		}
		else if(CMD_EXIT.equals(sCommand))
		{
			Close();
		}
		else if(CMD_RELEASE_EDIT.equals(sCommand))
		{
			ReleaseCurrEdit();
		}
		else if(CMD_RELEASE_PATTERN.equals(sCommand))
		{
			ReleaseCurrPattern();
		}
	}

	//------------------------------------------------------------------ documents

	UIEDocument GetCurrDocument()
	{
		// Without a selected view there is no current document, so saving needs a view to be
		// selected.
		if(GetDesktop() == null || GetDesktop().getSelectedFrame() == null)
		{
			return null;
		}
		SwView cView = GetCurrView();
		return (cView != null && cView.GetDocument() instanceof UIEDocument) ? (UIEDocument)cView.GetDocument() : null;
	}

	/**
	 * A document gets its view once its interface is loaded.
	 */
	void OpenDocument(UIEDocument cDoc)
	{
		AddDocument(cDoc);
		UIEView cView = new UIEView();
		cView.SetSize(380, 400);
		AddView(cView, cDoc);
		cView.SetData(m_module, this);
	}

	boolean CheckModule()
	{
		if(m_module == null)
		{
			JOptionPane.showMessageDialog(this, "The editor has no game module to work in");
			return false;
		}
		return true;
	}

	/**
	 * An empty interface, named by the user; it gets a file when first saved.
	 */
	void NewInterface()
	{
		if(!CheckModule())
		{
			return;
		}
		String sId = JOptionPane.showInputDialog(this, "Id of the new interface:", "New interface", JOptionPane.QUESTION_MESSAGE);
		if(sId == null || sId.trim().equals(""))
		{
			return;
		}
		UserInterface cUI = (UserInterface)m_module.CreateObject("UserInterface");
		// The interface is built with rendering blocked, then left inactive and hidden until an
		// element is put in the Control Panel.
		cUI.WaitBlockGameRendering();
		cUI.LoadEmpty(m_module);
		cUI.m_sId = sId.trim();
		cUI.SetActive(false);
		cUI.Hide();
		GameObject.UnblockGameRendering();

		UIEDocument cDoc = new UIEDocument(this, cUI, sId.trim());
		cUI.SetEditorInterface(cDoc);
		OpenDocument(cDoc);
	}

	/**
	 * Loads a script into a new interface; EditorLoad ends in the document's LoadFinished, which
	 * opens the view, or returns false when the file gives no interface.
	 */
	void OpenInterface()
	{
		if(!CheckModule())
		{
			return;
		}
		String sFile = AskFileName(false);
		if(sFile == null)
		{
			return;
		}
		UserInterface cUI = (UserInterface)m_module.CreateObject("UserInterface");
		cUI.SetFileName(sFile);
		UIEDocument cDoc = new UIEDocument(this, cUI, new File(sFile).getName());
		cUI.SetEditorInterface(cDoc);
		boolean bLoaded = false;
		cUI.WaitBlockGameRendering();
		// The finally block unblocks rendering even when EditorLoad throws.
		try
		{
			bLoaded = cUI.EditorLoad();
		}
		finally
		{
			GameObject.UnblockGameRendering();
		}
		// On success nothing more happens here; the view is opened by LoadFinished on Swing's
		// thread.
		if(!bLoaded)
		{
			JOptionPane.showMessageDialog(this, "Unable to open <" + sFile + ">", "Error", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * A script file chosen by the user, relative to the game's directory where it lies inside;
	 * null when cancelled.
	 */
	String AskFileName(boolean bSave)
	{
		JFileChooser swChooser = new JFileChooser(new File(SCRIPT_DIR).isDirectory() ? new File(SCRIPT_DIR) : new File("."));
		swChooser.setFileFilter(new FileNameExtensionFilter("UI scripts (*.scr)", "scr"));
		int nReply = bSave ? swChooser.showSaveDialog(this) : swChooser.showOpenDialog(this);
		if(nReply != JFileChooser.APPROVE_OPTION || swChooser.getSelectedFile() == null)
		{
			return null;
		}
		File cFile = swChooser.getSelectedFile();
		// ".scr" is added only when saving a name with no dot: "main" becomes "main.scr", while
		// "main.txt" is kept as it is.
		if(bSave && cFile.getName().indexOf('.') < 0)
		{
			cFile = new File(cFile.getPath() + ".scr");
		}
		String sPath = cFile.getAbsolutePath();
		// sBase is the working directory; e.g. with base /game, /game/Data/menu/main.scr gives
		// "Data/menu/main.scr".
		String sBase = new File(".").getAbsoluteFile().getParent();
		// The separator in the test keeps /game2/x.scr from matching base /game; a path outside
		// the base stays absolute.
		if(sBase != null && sPath.startsWith(sBase + File.separator))
		{
			sPath = sPath.substring(sBase.length() + 1).replace(File.separatorChar, '/');
		}
		return sPath;
	}

	//------------------------------------------------------------------ new elements

	UIWindow AddElem()
	{
		return AskElem(" Add UI element ", UI_CLASSES, new String[] { "Specific", "Regular" }, false);
	}

	/**
	 * A pattern is a registered class ("Specific", id from the class) or any element kept as a
	 * named pattern ("Pattern").
	 */
	UIWindow AddPatternElem()
	{
		java.util.Vector vClasses = new java.util.Vector();
		for(int i = 0; i < UI_CLASSES.length; i++)
		{
			String sPattern = UITool.PatternName(UI_CLASSES[i]);
			// Only classes with a registered pattern are offered as patterns.
			if(sPattern != null && UITool.RegisteredPattern(sPattern))
			{
				vClasses.addElement(UI_CLASSES[i]);
			}
		}
		String[] aClasses = new String[vClasses.size()];
		vClasses.copyInto(aClasses);
		return AskElem(" Add pattern ", aClasses, new String[] { "Specific", "Pattern" }, true);
	}

	/**
	 * Asks class, definition type and id, then creates the element in the module; null when
	 * cancelled or when the class is no UIWindow.
	 */
	UIWindow AskElem(String sTitle, String[] aClasses, String[] aDefTypes, boolean bPattern)
	{
		if(!CheckModule())
		{
			return null;
		}
		JPanel swPane = SwWndUtil.MakeBoxPanel(BoxLayout.Y_AXIS);
		SwComboBox swClass = new SwComboBox();
		for(int i = 0; i < aClasses.length; i++)
		{
			swClass.addItem(aClasses[i]);
		}
		// Only elements take a typed class name; patterns are picked from the list.
		swClass.setEditable(!bPattern);
		SwComboBox swDefType = new SwComboBox();
		for(int i = 0; i < aDefTypes.length; i++)
		{
			swDefType.addItem(aDefTypes[i]);
		}
		swPane.add(new JLabel(" Class: "));
		swPane.add(swClass);
		swPane.add(new JLabel(" Definition type: "));
		swPane.add(swDefType);
		SwEdit swId = new SwEdit(" Id: ", swPane);

		// The same dialog reopens, with the fields as they were, after missing input or a failed
		// creation, until it succeeds or is cancelled.
		while(true)
		{
			int nReply = JOptionPane.showConfirmDialog(this, swPane, sTitle, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
			if(nReply != JOptionPane.OK_OPTION)
			{
				return null;
			}
			// In an editable box the typed text is read from the editor, so text that was typed
			// but not confirmed is still used.
			Object cClass = swClass.isEditable() ? swClass.getEditor().getItem() : swClass.getSelectedItem();
			String sClass = cClass != null ? cClass.toString().trim() : "";
			String sDefType = (String)swDefType.getSelectedItem();
			String sId = swId.getText().trim();
			// a specific pattern takes its id from the class
			boolean bNeedId = !(bPattern && sDefType.equals("Specific"));
			if(sClass.equals("") || (bNeedId && sId.equals("")))
			{
				JOptionPane.showMessageDialog(this, "Give the class and the id of the element");
				continue;
			}
			UIWindow cWnd = CreateElem(sClass, bNeedId ? sId : UITool.PatternName(sClass), sDefType);
			if(cWnd != null)
			{
				return cWnd;
			}
		}
	}

	UIWindow CreateElem(String sClass, String sId, String sDefType)
	{
		GameObject cObject = null;
		try
		{
			cObject = m_module.CreateObject(sClass);
		}
		catch(RuntimeException e)
		{
			// A class the module cannot create is reported like a class that is not a UIWindow.
			Logger.CrashLog("UIEMainFrame: cannot create " + sClass + ": " + e);
		}
		if(!(cObject instanceof UIWindow))
		{
			if(cObject != null)
			{
				// An object that was created but is not a UI element is deleted.
				cObject.delete();
			}
			JOptionPane.showMessageDialog(this, sClass + " is not a UI element class");
			return null;
		}
		UIWindow cWnd = (UIWindow)cObject;
		cWnd.m_sClassName = sClass;
		cWnd.m_sId = sId;
		cWnd.m_sDefType = sDefType;
		return cWnd;
	}

	//------------------------------------------------------------------ Control Panel

	/**
	 * Puts an element in the Control Panel; the one there before goes back to rest.
	 */
	void SetCurrEdit(UIWindow cWnd, UserInterface cUI, boolean bPattern)
	{
		// The same element in the same interface is kept, mode included; any other element is put
		// to rest first.
		if(m_currEditUI != null && (m_currEditUI.m_cWnd != cWnd || m_currEditUI.m_cUI != cUI))
		{
			ReleaseCurrEdit();
		}
		if(m_currEditUI == null)
		{
			m_currEditUI = new EditedUI(cWnd, cUI, bPattern);
		}
		RefreshControlPanel();
	}

	void SetCurrEditToSimulate()
	{
		// Does nothing when the Control Panel holds no element.
		SetMode(m_currEditUI, false);
	}

	void SetCurrEditToEdit()
	{
		SetMode(m_currEditUI, true);
	}

	void SetCurrPattern(UIWindow cWnd, UserInterface cUI, boolean bPattern)
	{
		if(m_currPattUI != null && (m_currPattUI.m_cWnd != cWnd || m_currPattUI.m_cUI != cUI))
		{
			ReleaseCurrPattern();
		}
		if(m_currPattUI == null)
		{
			m_currPattUI = new EditedUI(cWnd, cUI, bPattern);
		}
		RefreshControlPanel();
	}

	void SetCurrPatternToSimulate()
	{
		SetMode(m_currPattUI, false);
	}

	void ReleaseCurrEdit()
	{
		if(m_currEditUI != null)
		{
			Rest(m_currEditUI);
			m_currEditUI = null;
		}
		RefreshControlPanel();
	}

	void ReleaseCurrPattern()
	{
		if(m_currPattUI != null)
		{
			Rest(m_currPattUI);
			m_currPattUI = null;
		}
		RefreshControlPanel();
	}

	/**
	 * Shows the element in the game window, in edit state (moved and sized with the mouse) or
	 * live. A pattern is shown alone; any other element with its whole interface. Active, it is
	 * reloaded to draw what was edited while it was inactive.
	 */
	void SetMode(EditedUI cEdited, boolean bEdit)
	{
		if(cEdited == null)
		{
			return;
		}
		// The mode is stored first, so the label shows it after the switch.
		cEdited.m_bEdit = bEdit;
		cEdited.m_cUI.WaitBlockGameRendering();
		// The flags are set on the whole subtree first; SetMembersEditState then applies them.
		SetEditStateOnInit(cEdited.m_cWnd, bEdit);
		cEdited.m_cWnd.SetMembersEditState();
		// A pattern is activated alone; any other element activates and reloads its whole
		// interface.
		if(cEdited.m_bPattern)
		{
			cEdited.m_cWnd.SetActive(true);
			cEdited.m_cWnd.Reload();
			cEdited.m_cWnd.Show();
			cEdited.m_cWnd.MoveTop();
		}
		else
		{
			cEdited.m_cUI.SetActive(true);
			cEdited.m_cUI.Reload();
			cEdited.m_cUI.Show();
			cEdited.m_cUI.MoveTop();
		}
		GameObject.UnblockGameRendering();
		RefreshControlPanel();
	}

	/**
	 * Out of edit state, inactive and hidden, as after loading.
	 */
	void Rest(EditedUI cEdited)
	{
		cEdited.m_cUI.WaitBlockGameRendering();
		// Clears edit state on the whole subtree, whichever mode the element had.
		SetEditStateOnInit(cEdited.m_cWnd, false);
		cEdited.m_cWnd.SetMembersEditState();
		if(cEdited.m_bPattern)
		{
			cEdited.m_cWnd.SetActive(false);
			cEdited.m_cWnd.Hide();
		}
		else
		{
			cEdited.m_cUI.SetActive(false);
			cEdited.m_cUI.Hide();
		}
		GameObject.UnblockGameRendering();
	}

	/**
	 * Marks the element and its subtree; SetMembersEditState then applies it.
	 */
	void SetEditStateOnInit(UIWindow cWnd, boolean bEdit)
	{
		cWnd.m_bEditStateOnInit = bEdit;
		for(int i = 0; i < cWnd.m_vChildWindows.size(); i++)
		{
			SetEditStateOnInit((UIWindow)cWnd.m_vChildWindows.elementAt(i), bEdit);
		}
	}
}
