import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * The load / save screen: lists the saves in Save/, newest first, by the level each was made in
 * (its .lev file). Load (162), Save (163, in a game only), Back (164), Delete (166); list 161.
 * Also names the quick saves, which rotate over a few slots.
 */
public class ChromeMenuLoad extends ChromeMenuWindow
{
	static final String _SAVE_DIR = "Save";
	static final String _QUICKSAVE_NAME = "Save/QuickSave";
	static final int _QUICKSAVE_SLOTS = 3;

	UIListBox m_cList = null;
	/**
	 * The save file of each row of the list.
	 */
	java.util.Vector m_vSaves = new java.util.Vector();

	/**
	 * The newest quick save, null when there is none.
	 */
	static String GetActiveQuickSave()
	{
		String sNewest = null;
		long nNewest = 0;
		for (int i = 1; i <= _QUICKSAVE_SLOTS; i++)
		{
			File cFile = new File(_QUICKSAVE_NAME + i);
			// With >= a later slot wins a tie in modification time. The first slot that exists is
			// taken whatever its time.
			if (cFile.exists() && (sNewest == null || cFile.lastModified() >= nNewest))
			{
				sNewest = _QUICKSAVE_NAME + i;
				nNewest = cFile.lastModified();
			}
		}
		return sNewest;
	}

	/**
	 * The slot after the newest quick save (the first slot when there is none), so the oldest is
	 * overwritten.
	 */
	static String GetNextQuickSave()
	{
		String sActive = GetActiveQuickSave();
		if (sActive == null)
			return _QUICKSAVE_NAME + 1;
		// The slot number is the text after the prefix. For example, QuickSave3 gives 3 % 3 + 1 =
		// 1, which wraps back to the first slot.
		int nSlot = Integer.parseInt(sActive.substring(_QUICKSAVE_NAME.length()));
		return _QUICKSAVE_NAME + (nSlot % _QUICKSAVE_SLOTS + 1);
	}

	/**
	 * The save files (the screenshot and .lev files beside them left out), newest first.
	 */
	static java.util.Vector FindSaves()
	{
		java.util.Vector vSaves = new java.util.Vector();
		// listFiles gives null when Save/ is missing or cannot be listed; the list is then empty.
		File[] aFiles = new File(_SAVE_DIR).listFiles();
		if (aFiles == null)
			return vSaves;
		// saves of the same moment by name
		java.util.Arrays.sort(aFiles, (a, b) -> a.lastModified() != b.lastModified() ? Long.compare(b.lastModified(), a.lastModified()) : a.getName().compareTo(b.getName()));
		for (int i = 0; i < aFiles.length; i++)
		{
			String sName = aFiles[i].getName();
			// Only files with no dot in the name count as saves, so the .lev and .tga files beside
			// them are skipped.
			if (aFiles[i].isFile() && sName.indexOf('.') == -1)
				vSaves.addElement(_SAVE_DIR + "/" + sName);
		}
		return vSaves;
	}

	/**
	 * The level's save name written beside the save, or the file name.
	 */
	static String GetSaveTitle(String sSave)
	{
		String sTitle = new File(sSave).getName();
		try
		{
			BufferedReader cReader = new BufferedReader(new FileReader(sSave + ".lev"));
			String sLevel = cReader.readLine();
			cReader.close();
			// An empty .lev file keeps the bare file name; a missing one ends in the catch with
			// the same result.
			if (sLevel != null)
				sTitle = Text.Get(sLevel) + " - " + sTitle;
		}
		catch (IOException e)
		{
		}
		return sTitle;
	}

	boolean InGame()
	{
		return MenuModule.bInGameMenuAct && MenuModule.ActiveLevelModule instanceof ChromeModuleSingle;
	}

	void Init(MenuBackground cBack)
	{
		MenuModule = (ChromeMenuModule) GetModule();
		super.Init(cBack);

		m_cList = (UIListBox) GetElem("ID_161");
		m_vSaves = FindSaves();
		if (m_cList != null)
			for (int i = 0; i < m_vSaves.size(); i++)
				m_cList.AddItem(GetSaveTitle((String) m_vSaves.elementAt(i)), null);

		UIButton cSave = (UIButton) GetElem("ID_163");
		if (cSave != null)
			cSave.SetDisabled(!InGame());
	}

	String GetSelectedSave()
	{
		if (m_cList == null)
			return null;
		int nSel = m_cList.GetSelection();
		// No selection (negative) or a row past the saves gives no save.
		if (nSel < 0 || nSel >= m_vSaves.size())
			return null;
		return (String) m_vSaves.elementAt(nSel);
	}

	void OnUICommand(UIWindow cSender, int nCommand)
	{
		super.OnUICommand(cSender, nCommand);
		if (nCommand != 0 && nCommand != 1)
			return;
		// a row of the list only selects its save (the list keeps the selection)
		if (m_cList != null && m_cList.vItems.indexOf(cSender) != -1)
			return;
		String sSave = null;
		switch (GetButtonId(cSender.m_sId))
		{
			case 162: // load
				sSave = GetSelectedSave();
				if (sSave != null && !MenuModule.LoadGame(sSave))
					InfoText("&MENU_LOAD_FAILED&");
				break;
			case 163: // save
				if (InGame())
				{
					((ChromeModuleSingle) MenuModule.ActiveLevelModule).SaveGame();
					// Opening the screen again rebuilds the list, so the new save shows at the
					// top.
					MenuModule.SetMenu("ChromeMenuLoad");
				}
				break;
			case 164: // back
				Discard();
				break;
			case 166: // delete
				sSave = GetSelectedSave();
				if (sSave != null)
				{
					new File(sSave).delete();
					new File(sSave + ".lev").delete();
					new File(sSave + ".tga").delete();
					// Opening the screen again drops the deleted row and clears the selection.
					MenuModule.SetMenu("ChromeMenuLoad");
				}
				break;
		}
	}

	void Discard()
	{
		if (!CanDiscard())
			return;
		if (MenuModule.bInGameMenuAct)
			MenuModule.SetMenu("InGameMenu");
		else
			MenuModule.SetMenu("ChromeMainMenu");
	}
}
