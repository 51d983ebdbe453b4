/*
 * Lists custom maps as pages of up to 16 buttons. Init hides and disables all 16 buttons.
 * FindAvailableMaps then collects the subdirectories of Data/LevelsCustom that hold a script named
 * after the directory, and ShowLevelsFrom fills one page starting at a list index. Each filled
 * button stores its script path and a background bitmap read through the shared cGameInitInfo, and
 * the first one filled becomes the checked selection whose bitmap is shown. OK hands the selected
 * script and the CustomMap tag to ChromeNewGameMenu, while Next and Previous move the page by 16.
 */
import java.io.File;
import java.util.ArrayList;

public class ChromMenuCustomLevels extends ChromeMenuWindow
{
    public ChromMenuCustomLevels()
    {
        nMovieIn = -1;
        nMovieLoop = -1;
        nMovieOut = -1;
        
    }

	/**
	 * Buttons filled on the current page; it is also the slot that the next ActivateNewButton call
	 * fills.
	 */
	int		m_iNumberOfActiveButtons=0;
	final static String sm_sCustomMapDir = "Data/LevelsCustom";
	final static String sm_sCustomMap = "CustomMap";
	/**
	 * Slot of the selected button, or -1 when none is selected; OK does nothing while it is -1.
	 */
	int 	m_iActiveButton = -1;
	final static int _MAX_NR_OF_BUTTONS = 16;
	
	ArrayList vCustomMapScripts = new ArrayList();

	UIMenu					m_cUIButtonsMenu = null;
	UIMenuButton[]			m_cMenuButtons	= new UIMenuButton[_MAX_NR_OF_BUTTONS];	
	UIMenuButton			m_cButtonNext = null;
	UIMenuButton			m_cButtonPrev = null;

	String[]				m_cBitmapsFile	= new String[_MAX_NR_OF_BUTTONS];
	String[]				m_cLevelSriptFile	= new String[_MAX_NR_OF_BUTTONS];	
	/**
	 * Index in vCustomMapScripts of the first map on the current page.
	 */
	int 					m_iFirstLevelID = 0;

	void Init( MenuBackground cBack )
	{
		MenuModule = (ChromeMenuModule) GetModule();
		m_cUIButtonsMenu = (UIMenu)GetElem( "ID_MENU_LEVELS" );	
		m_cButtonNext = (UIMenuButton)GetElem( "ID_NEXT" );
		m_cButtonPrev = (UIMenuButton)GetElem( "ID_PREVIOUS" );

		for ( int i = 0; i < _MAX_NR_OF_BUTTONS; i++ )
		{
			int iButtonID = i+1;
			// Slot i is the element ID_(i+1) inside the levels menu, so slot 0 is ID_1 and slot 15
			// is ID_16.
			m_cMenuButtons[i] = (UIMenuButton)(m_cUIButtonsMenu.GetElem( new StringBuffer("ID_").append(iButtonID).toString() ));
			m_cMenuButtons[i].Hide();
			m_cMenuButtons[i].SetDisabled(true);

		}	

		GetElem("ID_SCREENSHOT").Hide();	
		FindAvailableMaps();	
		ShowLevelsFrom(m_iFirstLevelID);
	}

	
  boolean CheckFile( String sFile ) 
	{
    File file = new File(sFile);    
    return file.exists();
	}

	void FindAvailableMaps()
	{
		vCustomMapScripts.clear();
		File MapDirec = new File( sm_sCustomMapDir );
		// A missing directory is created and the list stays empty, because a new directory holds
		// no maps.
		if ( !MapDirec.exists() )	{
			MapDirec.mkdir();
			return;
			}
		String[] aMapName= MapDirec.list();
		// File.list returns null when the path is not a readable directory.
		if (aMapName==null) return;
		for ( int i = 0; i < aMapName.length; i ++ )
		{
			String sDir  = new StringBuffer(sm_sCustomMapDir).append("/").append(aMapName[i]).toString();
			File cDirToCheck = new File( sDir );
			if ( cDirToCheck.isDirectory()  )
			{
				String sMapScript  = new StringBuffer(sm_sCustomMapDir+"/").append(
					aMapName[i]).append("/").
					append(aMapName[i]).
					append(".scr").toString();
					// For a subdirectory Foo, the map counts only if Data/LevelsCustom/Foo/Foo.scr
					// exists; plain files are skipped, and the page order follows the order that
					// list returns.
					if ( CheckFile(sMapScript) ) vCustomMapScripts.add( new String(aMapName[i]) );
			}
		}
	}

	void ShowLevelsFrom( int iIndex )
	{
		// Negative starts are clamped, so Previous can never request a page before the first map.
		if ( iIndex<0 ) iIndex = 0;

		// With 20 maps, start 0 gives 16 >= 20, which is false, so Next stays enabled; start 16
		// gives 32 >= 20, so Next is disabled.
		m_cButtonNext.SetDisabled( iIndex+_MAX_NR_OF_BUTTONS >= vCustomMapScripts.size() );
		m_cButtonPrev.SetDisabled( iIndex==0 );
		m_iFirstLevelID = iIndex;

		m_iNumberOfActiveButtons = 0;
		// Clearing the selection lets the first button filled on this page select itself.
		m_iActiveButton = -1;

		for ( int i = 0; i < _MAX_NR_OF_BUTTONS; i++ )
		{
			m_cMenuButtons[i].Hide();
		}	

		// Stops at the end of the page or the end of the list, so the last page can have fewer
		// than 16 buttons.
		for ( int i = iIndex; i < iIndex+_MAX_NR_OF_BUTTONS && i<vCustomMapScripts.size(); i++ )
		{
			String sLevelDir = (String)vCustomMapScripts.get(i);
			String sMapScript  = new StringBuffer(sm_sCustomMapDir+"/").append(sLevelDir).append("/").append(sLevelDir).append(".scr").toString();
			ActivateNewButton(sLevelDir , sMapScript );
		}
		FitMenuSize();
	}

	void ActivateNewButton( String sText, String sLevelScriptFile )
	{
		if ( m_iNumberOfActiveButtons==_MAX_NR_OF_BUTTONS ) return;
		// The directory name is passed through Text.Get and upper-cased before it becomes the
		// label.
		sText= TextToUpperCase(Text.Get(sText));
		int iButtonID = m_iNumberOfActiveButtons;

		m_cLevelSriptFile[iButtonID] = new String(sLevelScriptFile);
		// the shared game init info is used to read the level's background picture
		if ( MenuModule.cGameInitInfo==null ) MenuModule.cGameInitInfo = new GameInitInfoSingle();
		
		// Restarts the shared level list on this script to read its background, so after a page is
		// filled cLevels is left on the last script listed.
		MenuModule.cGameInitInfo.cLevels.Init(sLevelScriptFile);	
		MenuModule.cGameInitInfo.cLevels.Restart();
		String sBitmapToShow = MenuModule.cGameInitInfo.cLevels.GetNextLevelBackground();
		m_cBitmapsFile[iButtonID] = new String(sBitmapToShow);
		this.m_cMenuButtons[iButtonID].SetDisabled( false );
		m_cMenuButtons[iButtonID].DisplayTextFitSizeWithMargin(sText, new Vector(2, 1, 0 ));
		m_cMenuButtons[iButtonID].Show();
		m_iNumberOfActiveButtons++;
		// Only the first button of a page takes the selection, focus and check mark.
		if ( m_iActiveButton==-1 )
		{
			OnSetButton(iButtonID);
			m_cMenuButtons[iButtonID].SetCheck( true );
			m_cMenuButtons[iButtonID].SetFocus( true );
		}
	}

	void FitMenuSize()
	{
		Vector vMenuSize =  m_cUIButtonsMenu.GetSize();
		Vector vButtonSize = m_cMenuButtons[0].GetSize();
		// Height is (2 + buttons) times the button height; for example, 5 buttons of height 20
		// give 140.
		m_cUIButtonsMenu.SetSize( new Vector( vMenuSize.fX, (2+m_iNumberOfActiveButtons)*vButtonSize.fY, vMenuSize.fZ ));
		m_cUIButtonsMenu.OnSizeAndPos();
		m_cUIButtonsMenu.OnSizeAndPos();
	}

	void ShowBitmap( String sTex )
	{	
		if ( sTex!=null )
		{
			GetElem("ID_SCREENSHOT").Show();
			UITexture cTexture = new UITexture(sTex, 512, 256, 0, 0, 512, 256);
			GetElem("ID_SCREENSHOT").SetNormalTexture(cTexture);	
		}
		else GetElem("ID_SCREENSHOT").Hide();
	}

	void OnSetButton(int nID )
	{
		// Radio-style: every slot except nID is unchecked, including hidden slots.
		for ( int i = 0; i < _MAX_NR_OF_BUTTONS; i ++ )
		{
			if ( nID!=i )  m_cMenuButtons[i].SetCheck(false);
			else m_cMenuButtons[i].SetCheck(true);
		}		
		m_iActiveButton=nID;	
		ShowBitmap( m_cBitmapsFile[nID] );
	}

	void LoadLevel()
	{
		// Needs m_iActiveButton >= 0, because it indexes the script array with it.
		GameInitInfoSingle game = new GameInitInfoSingle(m_cLevelSriptFile[m_iActiveButton]);	
		MenuModule.NewGame(game);
		MenuModule.StartGame();
		LogR( new StringBuffer("LoadLevel " ).append( m_cLevelSriptFile[m_iActiveButton]).append("\n").toString() );
	}


	void Discard()
	{		
		if ( !CanDiscard() ) return;
		MenuModule.SetMenu( MenuModule.sMenuBackName );
	}


	void OnUICommand( UIWindow cSender, int nCommand )
	{
		super.OnUICommand( cSender, nCommand);	
		// button clicked or double clicked
		if ( nCommand == 0 || nCommand == 1 )
		{
			if ( cSender.m_sId.equals("ID_BACK")) Discard();
			else if ( cSender.m_sId.equals("ID_OK")) { 
				// no level selected (e.g. no custom maps found)
				if ( m_iActiveButton < 0 ) return;
				java.util.Vector vParams=new java.util.Vector();
				// ChromeNewGameMenu receives the script path first and the CustomMap tag second.
				vParams.addElement( new String ( m_cLevelSriptFile[m_iActiveButton] ) );				
				vParams.addElement( new String ( sm_sCustomMap ) );
				MenuModule.SetMenu("ChromeNewGameMenu", vParams);
			}	
			else if ( cSender.m_sId.equals("ID_NEXT") ) ShowLevelsFrom( m_iFirstLevelID + _MAX_NR_OF_BUTTONS );
			else if ( cSender.m_sId.equals("ID_PREVIOUS") ) ShowLevelsFrom( m_iFirstLevelID - _MAX_NR_OF_BUTTONS );
			else 
			{
				int nID = GetButtonId( cSender.m_sId );
				// Ids 1 to 16 select slot id - 1, matching the ID_n naming used in Init; any other
				// id is ignored.
				if ( nID > 0 && nID <= _MAX_NR_OF_BUTTONS ) OnSetButton( nID - 1 );
			}
		}
	}		
}
