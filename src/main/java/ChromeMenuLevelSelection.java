import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Lists up to 16 levels from Levels.scr and enables those marked available in MissionsAval.scr or
 * allowed by the cheat or all-missions flags.
 */
public class ChromeMenuLevelSelection extends ChromeMenuWindow
		  {
  int m_iNumberOfActiveButtons = 0;// liczba levelow
  int m_iActiveButton = -1;//aktywny przycisk

//------------------------------------------------------------------------
static final String sFalse = "False";
static final String sTrue = "True";
//------------------------------------------------------------------------

static final int _MAX_NR_OF_BUTTONS = 16;
UIMenu							m_cUIButtonsMenu = null;
UIMenuButton[]			m_cMenuButtons = new UIMenuButton[_MAX_NR_OF_BUTTONS];
String[]						m_cBitmapsFile = new String[_MAX_NR_OF_BUTTONS];
//przechowuje nazwy plików do otwarcia dla profilu levelu z listy profili
String[]                                                m_cLevelSriptFile = new String[_MAX_NR_OF_BUTTONS];
//------------------------------------------------------------------------
static final String s_sLevelsPath = "Data/LevelsSpecFo/";
static java.util.Vector s_aLevelsNamesNew = new java.util.Vector();
static java.util.Vector s_aMissionAvalNew = new java.util.Vector();
//------------------------------------------------------------------------

static boolean		s_bCheatLevelsMenu = false;

//------------------------------------------------------------------------

	void Init(MenuBackground cBack)
	{ 

	MenuModule = (ChromeMenuModule)GetModule();

     		// pobierz UI Menu
		m_cUIButtonsMenu = (UIMenu)GetElem("ID_MENU_LEVELS");

                         
		int i;
		int iButtonID;
                        //dla wszystkich przycisków zdeakuwizuj w FALSE
		for(i=0; i<_MAX_NR_OF_BUTTONS; i++){
    		// Button names run ID_1 to ID_16, so array index i holds button i+1; OnUICommand
    		// subtracts 1 to get back.
    		iButtonID = i+1;//to nam sie przyda do zidentyfikowanie przycisku

    //pobierz na indeksie i przycisk o nazwie ID_* tworze nazwe aby pobrać referecje
    //nazwa butona nr i i id jest takie samo wiec mogę podać id
    //czyli jakby nie bylo takiego to nie byloby przycisku
			m_cMenuButtons[i] = (UIMenuButton)m_cUIButtonsMenu.GetElem("ID_" + iButtonID);//pobólź przycisk ID_1 nastepnie pobierz jego wskaźnik i przypisz go
			// Every button starts hidden and disabled; ActivateNewButton reveals them in list
			// order.
			m_cMenuButtons[i].Hide();
			m_cMenuButtons[i].SetDisabled(true);//deaktywuj go

			}  

			//ukryj screenshota levela
		GetElem("ID_SCREENSHOT").Hide();
            // GetElem -> pobiera referencje do elementu w strukturze menu

		//pobierz level order, w tym pliku znajduja sie levele
	FillLevelsButtons();
	}

  //sprawdza czy mozemy uzyzc tego levelu
  boolean CheckFile(String sFile)
  {
   // In the cheat menu a level counts as usable only when its map file exists on disk.
   if(s_bCheatLevelsMenu) {
			   File file = new File(sFile);
        			  return file.exists();
   }
   else{
       if(m_bAllMissions) return true;
        if(MenuModule.m_bAllMissions) return true;
        if(!ChromeModuleSingle.IsMissionAvailable(sFile)) return false;
				    return true;
   }
  }


  public static boolean m_bAllMissions = false;
		 //wypełnj wszystkie levele co dostępne
  void FillLevelsButtons()
  {
    String sLevelName;
    LoadMissionOrder();
    LoadMissions();
    for(int i=0; i<s_aLevelsNamesNew.size(); i++){
    sLevelName = (String)s_aLevelsNamesNew.get(i);
    //jesli mission wersja jest wersja "True"
    if(((String)s_aMissionAvalNew.get(i)).equals(sTrue)) {
     // A level named L gives Data/LevelsSpecFo/L/L.map here and L/L.scr as its script.
     if(CheckFile(s_sLevelsPath + sLevelName + "/" +  sLevelName + ".map")) {
      //wyluskaja wszytskie napisy
      String sMenuName = new String(Text.Get("&"+sLevelName+"&"));
						             int nIndex = sMenuName.indexOf( '\n' );
                       //skroc napis do nindexu pozycji
                        if ( nIndex > 0 ) 
                         {
						    sMenuName = sMenuName.substring( 0, nIndex );
                        }

						ActivateNewButton( sMenuName , s_sLevelsPath+ sLevelName +
																"/"+ sLevelName + ".scr" );
                            }
    }
    }

    }
  static void LoadMissions()
  {
			//załaduj MissionsAval.scr
      ParseKeyword Key, Root;
      Root = ParseFile("Data/MissionsAval.scr");
      if (Root == null)
			{
//czyli nie ma pliku
				for(int i=0; i<s_aLevelsNamesNew.size(); i++)
					s_aMissionAvalNew.add(sFalse);
				return;
      }
			// There is room for 60 flags, so the level order list must not hold more than 60
			// names.
			boolean[] bMisAval = new boolean[60];
			//zriob običg po wszystkim
			for(int i=0; i<s_aLevelsNamesNew.size(); i++)
			{
						bMisAval[i] = false;
			}

			//przeczytaj z pliku czy jest ok
    s_aMissionAvalNew.clear();

     //idziemy po parseKey po całym pliku i sprawdzajac wszystko z vectora aby wciśnalo nam dobre info
      for(Key = Root; Key!=null; Key=Key.GetNext())
		{

      for(int i=0; i<s_aLevelsNamesNew.size(); i++)
				{
//czyl sprawdza zawartosc z tym co we wlasnym vectorze
					if (Key.Equals("Aval") && Key.GetSParam(0).equals(s_aLevelsNamesNew.get(i)))
					{
									bMisAval[i] = true;
									break;	// przerywamy instrukcje for
					}
				}
			
		  }

		 Root.delete();
		 //wyciagnij co sie wykonal i dodaj do listy
	 for(int i=0; i<s_aLevelsNamesNew.size(); i++)
		{
			// Flags are stored as the strings "True"/"False", compared with sTrue elsewhere.
			if(!bMisAval[i])
			s_aMissionAvalNew.add( sFalse);
			else s_aMissionAvalNew.add(sTrue);
		}

  }

  static void LoadMissionOrder()
  {
				//załaduj levele
			ParseKeyword Key, Root;
      // The order of AddLevel entries sets both the level order and the button order.
      Root = ParseFile("Data/LevelsSpecFo/Levels.scr");//tu sa zdefiniowanme levele
       if (Root == null)
			{
//czyli nie ma pliku z lewel orderem
				CrashLog("Nie ma pliku z lewel orderem.");
				return;
      }
    
	// Both lists are cleared together so old flags are never matched against a new name list.
	s_aLevelsNamesNew.clear();
    s_aMissionAvalNew.clear();
    //parsujemy levleeee
    for(Key = Root; Key!=null; Key=Key.GetNext())
		{
      if (Key.Equals("AddLevel"))
				    s_aLevelsNamesNew.add( Key.GetSParam(0));

		}
    Root.delete();
  }

//------------------------------------------------------------

static void SaveMision( String sName )
  {
      LoadMissionOrder();
      LoadMissions();
			int		 nBest = 0;

			// odetnij œcie¿ki i rozszerzenia
			int nSlashPos = sName.lastIndexOf("/");
      int nExtPos = sName.lastIndexOf(".map");
      // Strips the folder and extension, e.g. "Data/LevelsSpecFo/L2/L2.map" becomes "L2"; without
      // ".map" the name is used as given.
      if(nExtPos>=1) sName = sName.substring(nSlashPos+1,nExtPos);

			// odnajdŸ najwy¿sz¹ dostêpn¹ misjê
			for (int i = 0; i < s_aLevelsNamesNew.size(); i++)
			{
       if (sName.equals((String)s_aLevelsNamesNew.get(i)))
				{
								// If the name is not found, nBest stays 0 and only the first level
								// is unlocked.
								nBest = i;
								break;
				}
			}
			// teraz okreœl czy poprzednie misje by³y dostêpne
			for (int i = 0; i < s_aLevelsNamesNew.size(); i++)
			{
       // Unlocks every level up to and including nBest and never locks one, e.g. nBest 2 sets
       // indices 0, 1 and 2 to True.
       if(nBest >= i)   {
         s_aMissionAvalNew.remove(i);
         s_aMissionAvalNew.add(i, sTrue);
      }

			}


     CameraPlayer.bVDUpdateNeeded = true;

    File cFile = new File("Data/MissionsAval.scr");
    //jesli plik istnieje i jest tylko do odczytu
        if(cFile.exists() && !cFile.canWrite()) {
        cFile.delete();//usun plik
        }

    try {
         // Create file
         BufferedWriter Buff=null;

					Buff = new BufferedWriter(new FileWriter("Data/MissionsAval.scr"));
          // Writes a "!Aval(s)" header, then one Aval("name") line per unlocked level, the format
          // LoadMissions reads back.
          String sBuffor = "!Aval(s)";
         Buff.write(sBuffor, 0, sBuffor.length());
         Buff.newLine();
         for (int i=0; i<s_aLevelsNamesNew.size(); i++)
				{
      if(((String)s_aMissionAvalNew.get(i)).equals(sTrue))
      {
         sBuffor = new StringBuffer("Aval(\"").append((String)s_aLevelsNamesNew.get(i)).append("\")").toString();
         Buff.write(sBuffor, 0, sBuffor.length());
         Buff.newLine();
      }
        }
              Buff.newLine();
              Buff.newLine();
         //zamknij bufor
         Buff.close();

    }
    catch(IOException e)
    {
        // Write errors are only logged; the in-memory flags stay updated.
        Log(new StringBuffer("ERROR defining sequences").append(e.getMessage()).toString());
            }
        
  }
  //nowy button
  void ActivateNewButton( String sText, String sLevelScriptFile )
  {
    // The text goes through Text.Get again and is then upper-cased.
    sText = TextToUpperCase(Text.Get(sText));
    //wszystkie przyciski juz zajete
    if(m_iNumberOfActiveButtons == _MAX_NR_OF_BUTTONS)
      return;
    String sBitmapToShow;
    int iButtonID = m_iNumberOfActiveButtons;
    m_cLevelSriptFile[iButtonID] = new String(sLevelScriptFile);//przypisz plik skryptu levela dla buttona
    //script file -> relatywy do lewel !!!!!!!!!!!!!

    //Albo przypisz nowy
    if(MenuModule.cGameInitInfo == null)
			MenuModule.cGameInitInfo = new GameInitInfoSingle();
    //szybki dostep do levela
    MenuModule.cGameInitInfo.cLevels.Init(sLevelScriptFile);
    MenuModule.cGameInitInfo.cLevels.Restart();

    sBitmapToShow = MenuModule.cGameInitInfo.cLevels.GetNextLevelBackground();
	  m_cBitmapsFile[iButtonID] = new String(sBitmapToShow);

    m_cMenuButtons[iButtonID].SetDisabled(false);//na button zezwalam
    m_cMenuButtons[iButtonID].DisplayTextFitSizeWithMargin(sText,new Vector(2,1,0));
    m_cMenuButtons[iButtonID].Show();//wyswietlic Button do menu

    m_iNumberOfActiveButtons++;//dodaj ten button do dostępych levelow

    // przeliczyc menu
    FitMenuSize();

    		// The first button added becomes the selected one.
    		if(m_iActiveButton == -1){
					OnSetButton(iButtonID);
					m_cMenuButtons[iButtonID].SetCheck(true);

    }
        }
  void FitMenuSize()
  {
    //skalowanie menu by byłoq widzialny
    Vector vMenuSize = m_cUIButtonsMenu.GetSize();
		Vector vButtonSize = m_cMenuButtons[0].GetSize();
    // Height is (active buttons + 2) button heights, e.g. 5 levels at 20 units high give 140.
    m_cUIButtonsMenu.SetSize(new Vector(vMenuSize.fX,(2+m_iNumberOfActiveButtons)*vButtonSize.fY,vMenuSize.fZ));

    m_cUIButtonsMenu.OnSizeAndPos();
    m_cUIButtonsMenu.OnSizeAndPos();
  }
	//-----------------------------------------------------------------------
	void ShowBitmap( String sTex )
	{
	  if( sTex != null )
		{
		  GetElem("ID_SCREENSHOT").Show();
     UITexture cTexture = new UITexture(sTex, 512.0f, 256.0f, 0, 0, 512, 256);
    GetElem("ID_SCREENSHOT").SetNormalTexture(cTexture);
		}
		else
		GetElem("ID_SCREENSHOT").Hide();
	}

    //-----------------------------------------------------------------------
	void OnSetButton(int nID)
	{//pobierz przycisk zaznacz ze aktywny radiobutton
	//natomiast inne odznacz
                for(int i=0;i<_MAX_NR_OF_BUTTONS;i++)
                {
                //jesli nie twoj to odznacz
					if (nID!=i)
					m_cMenuButtons[i].SetCheck(false);
      else   
      //w przeciwnym razie zaznaczamy
				m_cMenuButtons[i].SetCheck(true);
                }
                //pobierz przsycisk
				m_iActiveButton = nID;
    
	 // A null bitmap hides the screenshot.
	 ShowBitmap( m_cBitmapsFile[nID] );

	}

    /**
     * Needs a selected button; m_iActiveButton must not be -1.
     */
    void LoadLevel() //level manager
    {
	//pobierz typ levela single/multiplayer z poziomem
	GameInitInfoSingle game = new GameInitInfoSingle(m_cLevelSriptFile[m_iActiveButton]);
			//i ladujemy z utworzonego game

	//bez cheat menu szukamy levela na liscie misji single
	if( !s_bCheatLevelsMenu ) {

		// Outside the cheat menu the level is found in the single-mission list, so play goes on
		// through that list from this level. If it is missing, the loop ends when GetCurrent
		// returns null.
		String sMap = game.cLevels.GetCurrent().sLevelName;//wyciagnij nazwę levela

		//skocz do settingsów single levleow
		game = new GameInitInfoSingle("Data/LevelsSingleMissions.scr");

		//sensownie wrzuc listy levelow w kolejnosci jaka jest tu

		while( game.cLevels.GetCurrent() != null ) {
			LevelContent cLevel = game.cLevels.GetCurrent();
			if( cLevel.sLevelName.equals(sMap) ) {
				break;
			}
			game.cLevels.NextLevel();
		}
	}

    	MenuModule.NewGame(game);
    	MenuModule.StartGame();

    	LogR("LoadLevel "+m_cLevelSriptFile[m_iActiveButton]+"\n");
	}

  //krok wstecz
	void Discard()
	{
    if (!CanDiscard())
            {
                return;
            }
        		MenuModule.SetMenu(MenuModule.sMenuBackName);
	}

  //event od dispatchera
    void OnUICommand(UIWindow cSender, int nCommand)
    {
        super.OnUICommand(cSender, nCommand);

        if (nCommand == 0 || nCommand == 1)
        {
            // by³o klikniêcie buttona       
        	if (cSender.m_sId.equals("ID_BACK"))
            {
                Discard();
                return;
            }
						
        	if(cSender.m_sId.equals("ID_OK"))
				{
                                        //jesli to cheat level settings
					if( s_bCheatLevelsMenu ){
							//to ladujemy level
            				LoadLevel();
					}
					else {

						java.util.Vector vlocalParams = new java.util.Vector();
        				// The chosen level script goes to ChromeNewGameMenu as its only parameter.
        				vlocalParams.addElement(new String(m_cLevelSriptFile[m_iActiveButton]));
                                            	MenuModule.SetMenu("ChromeNewGameMenu",vlocalParams);
					}
                	return;
				}

            int nID = GetButtonId(cSender.m_sId);//num id odbiera control
			// Only ids 1 to 16 pick a level; any other id is ignored.
			if(nID > 0 && nID <= _MAX_NR_OF_BUTTONS)
			//delegatuj dla buttonow
					OnSetButton(nID-1);
        }
    }
    
}
