public class ChromeInventoryMenu extends ChromeMenuWindow
{
  /**
   * Played whenever a dragged object is dropped, in OperatingInvObject and OperatingInvRoomObject.
   */
  String m_InventoryPut  = "Data/Sounds/InventoryPut.wav";
  /**
   * Played when the user presses on an object already in the player's inventory.
   */
  String m_InventoryClick = "Data/Sounds/InventoryClick2.wav";
  /**
   * Object last pressed while visible; OnLBUpInvObj completes a drag only for this same object.
   */
  InvObject cActiveInvObj = null;
  /**
   * Object whose text the description box shows now; lets ShowInvObjInfo skip repeats and lets
   * HideInvObjInfo ignore objects it is not showing.
   */
  InvObject m_cInfoInvObject = null;
  /**
   * Objects waiting for RemovingInvObj to delete them; filled by RemoveInvObj.
   */
  java.util.Vector aInvObjToRemove = new java.util.Vector(4);
  /**
   * One inactive, non-rendering object per storage entry, created in Init and deleted in Remove.
   */
  java.util.Vector m_vPrecache = new java.util.Vector();
  /**
   * Internal codes produced by TranslateSIdToIntId from layout string IDs and used only by the
   * switch in OnUICommand.
   */
  static final int ID_BTN_WEAPONS  = 0;
  static final int ID_BTN_AMMO     = 1;
  static final int ID_BTN_EQUIPMENT = 2;
  static final int ID_BTN_NEXT  = 3;
  static final int ID_BTN_DEFAULT  = 4;
  static final int ID_BTN_CLEAR  = 5;
  static final int ID_BTN_BRIEFING  = 6;
  static final int ID_BTN_OK  = 7;
  /**
   * Click sound for list-entry buttons (IDs 600 and up) in OnButton.
   */
  String m_InvObjClickSound  = "Data/Sounds/InventoryClick2.wav";
  /**
   * Storage entries (InventoryObjectInfo) read from the inventory room in Init and handed to the
   * matching list box.
   */
  java.util.Vector m_Weapon  = null;
  java.util.Vector m_Ammo = null;
  java.util.Vector m_Equipment = null;
  /**
   * Objects queued by DeleteInvObject and deleted by ClearList.
   */
  java.util.Vector m_ObjToDelete = new java.util.Vector();
  /**
   * Created once by PlayerInit; its inventory is the one this screen fills and ButtonNext hands
   * on.
   */
  PlayerFake cPlayer = null;
  /**
   * Set from cPlayer in Init; while null, UpdateGridsPos, IsInvObject and the show/hide-all
   * methods do nothing or return false.
   */
  Inventory cInventory = null;
  UIButton Button_Weapon = null;
  UIButton Button_Ammo = null;
  UIButton Button_Equipment = null;
  UIButton Button_Briefing = null;
  UIButton Button_Next = null;
  UIButton Button_Default = null;
  UIButton Button_Clear = null;
  ChromeInvListWeapon ListBox_Weapon = null;
  ChromeInvListWeapon ListBox_Ammo = null;
  ChromeInvListWeapon ListBox_Equipment = null;
  /**
   * List box now on screen; reshown when the briefing closes and refreshed after every handled UI
   * command.
   */
  ChromeInvListWeapon cCurrentList = null;
  UIStatic m_cDescription = null;
  UIStatic m_cInvType = null;
  UIStatic m_cBtnNextText1 = null;
  UIStatic m_cBtnNextText2 = null;
  UIWindow m_cListBox = null;
  UIStatic m_cBriefing = null;
  UIWindow m_cFrameStorage = null;
  UIWindow m_cFrameBriefing = null;
  UIWindow cInvFrame = null;
  /**
   * Parent sprite for every player-inventory object sprite, laid over cInvFrame.
   */
  SpriteInvObj cInvGridSprite = null;
  Sprite cParent = null;
  int m_iCurrSelectedID = 0;
  /**
   * Modal message box; MoveTopDialog re-stacks it so it draws over the other sprites.
   */
  UIWindow m_cDemoOKDialog = null;
  Window m_Background = null;
        Cursor cCursor = null;
	String sCursorTex = new String("Data/Textures/Cursor.png");

  boolean m_bNetwork = false;
  MenuYesNoDialog m_cYesNoDlg = null;
  /**
   * True from a press on an object until the matching release; while set, hovering hides object
   * descriptions instead of showing them.
   */
  boolean bDragingInvObj = false;

  /**
   * Looks up the elements that Load builds from the layout script. Checking the weapons tab here
   * makes weapons the default list.
   */
  public void OnInit()
  {
    super.OnInit();
    cInvFrame = GetElem("ID_FRAME_PLAYER");	
    Button_Weapon = (UIButton)GetElem("ID_BTN_WEAPONS");
    Button_Weapon.SetCheck(true);
    Button_Ammo = (UIButton)GetElem("ID_BTN_AMMO");
    Button_Equipment = (UIButton)GetElem("ID_BTN_EQUIPMENT");
    Button_Next = (UIButton)GetElem("ID_BTN_NEXT");
    Button_Default = (UIButton)GetElem("ID_BTN_DEFAULT");
    Button_Briefing = (UIButton)GetElem("ID_BTN_BRIEFING");
    Button_Clear = (UIButton)GetElem("ID_BTN_CLEAR");
    m_cDescription = (UIStatic)GetElem("ID_OBJ_DESC_TEXT");
    m_cFrameBriefing = GetElem("ID_FRAME_BRIEFING");
    m_cBriefing = (UIStatic)GetElem("ID_BRIEFING");
    m_cListBox = GetElem("ID_LIST");
    m_cInvType = (UIStatic)GetElem("ID_INV_TYPE");
    // The Next button's two text labels are children of the button, so they are looked up on it
    // and not on the window.
    m_cBtnNextText1= (UIStatic)Button_Next.GetElem("ID_TEXT1");
    m_cBtnNextText2= (UIStatic)Button_Next.GetElem("ID_TEXT2");

    m_cFrameStorage = GetElem("ID_FRAME_STORAGE");
    m_cDemoOKDialog = GetElem("ID_DEMO_OK_DIALOG");
    // MoveTopDialog is invoked by name through CallMethodIn with argument 0, not called directly.
    CallMethodIn("MoveTopDialog", 0);
  };
  
  void MoveTopDialog()
  {
    // Removing and re-adding the sprite puts it after every other sprite of this window before
    // MoveTop raises it.
    RemoveSprite(m_cDemoOKDialog);
    AddSprite(m_cDemoOKDialog);
    m_cDemoOKDialog.MoveTop();
  }
  
  /**
   * Shows a modal message. If one is already up, it is hidden first, which restores input before
   * it is switched off again. Keyboard and mouse stay off for the menu until HideDemoOKDialog runs
   * from the dialog's ID_OK button.
   */
  void ShowDemoOKDialog(String sInfo)
  {
    if( m_cDemoOKDialog.IsActuallyVisible() )	
    	HideDemoOKDialog();
    ((UIStatic)m_cDemoOKDialog.GetElem("ID_INFO")).SetText(sInfo);
    ((UIButton)m_cDemoOKDialog.GetElem("ID_OK")).SetFocus(true);
    m_cDemoOKDialog.MoveTop();
    ProcessKb( false );
    ProcessMouse( false );
    // The cursor is raised so it stays visible above the dialog.
    cCursor.MoveTop();
    m_cDemoOKDialog.Show();
  }
  
  void HideDemoOKDialog()
  {
    // Input is re-enabled only when the dialog was visible, so a stray call while it is hidden
    // leaves the input state alone.
    if( m_cDemoOKDialog.IsVisible() )
    {
      ProcessKb( true );
      ProcessMouse( true );
      m_cDemoOKDialog.Hide();
    }
  }
  
  /**
   * The grid sprite takes its size and position from cInvFrame, which OnInit looks up, so that
   * lookup must have run by the time this line is reached. SetInvMenu links the grid sprite back
   * to this menu.
   */
  public void OnCreate()
  {
    super.OnCreate();
    cCursor = (Cursor)CreateObject("Cursor");
    cCursor.SetCursorTex(GetModule(),sCursorTex);
    cCursor.Hide();
    Load( GetModule(), "Data/menu/Inventory.scr", true );
    cInvGridSprite = (SpriteInvObj)CreateObject("SpriteInvObj");
    cInvGridSprite.ProcessMouse(true);
    cInvGridSprite.SetSize(cInvFrame.GetSize());
    cInvGridSprite.SetPos(cInvFrame.GetPos());
    cInvGridSprite.DontProcessMouse();
    ActivateOnModule();
    cInvGridSprite.Hide();
    cInvGridSprite.SetInvMenu(this);
  }

  
  String GetScriptName()
  {
    return null;
  }
  
  void Init(MenuBackground cBack)
  {
    // Init also registers this window with the inventory room, which MoveInvObjFromInvRoomToPlayer
    // and OnLBUpInvObj later reach through m_ChromeInventoryMenu.
    MenuModule = ((ChromeModule)GetModule()).cMenu;
    GetInventoryRoom().SetMenuWindow(this);
    
    java.util.Vector equipMods = null;
    // The level's room modifiers are applied only when the module asks for script-driven
    // inventory; otherwise null is passed to the three Get calls.
    if( ((ChromeModule)GetModule()).m_bUpdateInventoryFromScript )
      equipMods = ((ChromeModule)GetModule()).cGameInitInfo.cLevels.GetCurrent().aInventoryRoomModifiers;
    m_Weapon = GetInventoryRoom().GetCurrentWeaponArray(equipMods);
    m_Ammo = GetInventoryRoom().GetCurrentAmmoArray(equipMods);
    m_Equipment = GetInventoryRoom().GetCurrentEquipmentArray(equipMods);
    
    // Each storage entry gets one object, created inactive and non-rendering by CreateInvObject,
    // and kept in m_vPrecache until Remove.
    for( int i = 0; i < m_Weapon.size(); i++ )
    {
      InventoryObjectInfo info = (InventoryObjectInfo)(m_Weapon.elementAt(i));
      InvObject cObj = CreateInvObject(info.m_Name);
      m_vPrecache.addElement(cObj);
    }
    for( int i = 0; i < m_Ammo.size(); i++ )
    {
      InventoryObjectInfo info = (InventoryObjectInfo)(m_Ammo.elementAt(i));
      InvObject cObj = CreateInvObject(info.m_Name);
      m_vPrecache.addElement(cObj);
    }
    for( int i = 0; i < m_Equipment.size(); i++ )
    {
      InventoryObjectInfo info = (InventoryObjectInfo)(m_Equipment.elementAt(i));
      InvObject cObj = CreateInvObject(info.m_Name);
      m_vPrecache.addElement(cObj);
    }

    ProcessMouse( true );
    ProcessKb( true );
    
    // Must come before the next line, because cPlayer is created there.
    PlayerInit();

    cPlayer.HUD.SetInventoryMenu(this);
    
    cInventory = cPlayer.cInventory;

    // All three list boxes are built the same way and placed over the ID_LIST rectangle, so they
    // overlap and only one is shown at a time. The weapon list holds 4 entries that are three
    // cells high; the ammo and equipment lists hold 6 entries that are two cells high.
    ListBox_Weapon = (ChromeInvListWeapon)CreateObject("ChromeInvListWeapon");
    ListBox_Weapon.Init(this);
    AddChild(ListBox_Weapon);
    ListBox_Weapon.Init(EChromeInventoryMenuUI.ListBox_Weapon, GetModule());
    ListBox_Weapon.SetCapacity(4);
    ListBox_Weapon._ELEM_SIZE_Y = EHudInvParams.GetCellHeight()*3;
    ListBox_Weapon.InitWeapon(m_Weapon);
    ListBox_Weapon.SetPos(m_cListBox.GetPos());
    ListBox_Weapon.SetSize(m_cListBox.GetSize());
    ListBox_Weapon.SetCursor(cCursor);
    ListBox_Weapon.MoveTop();
        
    ListBox_Ammo = (ChromeInvListWeapon)CreateObject("ChromeInvListWeapon");
    ListBox_Ammo.Init(this);
    AddChild(ListBox_Ammo);
    ListBox_Ammo.Init(EChromeInventoryMenuUI.ListBox_Ammo, GetModule());
    ListBox_Ammo.SetCapacity(6);
    ListBox_Ammo._ELEM_SIZE_Y = EHudInvParams.GetCellHeight()*2;
    ListBox_Ammo.InitObjects(m_Ammo);
    ListBox_Ammo.SetPos(m_cListBox.GetPos());
    ListBox_Ammo.SetSize(m_cListBox.GetSize());
    ListBox_Ammo.SetCursor(cCursor);
    ListBox_Ammo.MoveTop();
    
    ListBox_Equipment = (ChromeInvListWeapon)CreateObject("ChromeInvListWeapon");
    ListBox_Equipment.Init(this);
    AddChild(ListBox_Equipment);
    ListBox_Equipment.Init(EChromeInventoryMenuUI.ListBox_Equipment, GetModule());
    ListBox_Equipment.SetCapacity(6);
    ListBox_Equipment._ELEM_SIZE_Y = EHudInvParams.GetCellHeight()*2;
    ListBox_Equipment.InitObjects(m_Equipment);
    ListBox_Equipment.SetPos(m_cListBox.GetPos());
    ListBox_Equipment.SetSize(m_cListBox.GetSize());
    ListBox_Equipment.SetCursor(cCursor);
    ListBox_Equipment.MoveTop();
    
    // Raised after the list boxes are added so the cursor draws above them.
    cCursor.MoveTop();

    m_cInvType.SetText(Button_Weapon.m_sText);
    ListBox_Ammo.Hide();
    ListBox_Equipment.Hide();
    ListBox_Weapon.Show();
    cCurrentList = ListBox_Weapon;
    ClearDes();
    // Starts the cursor at the screen centre, for example (400, 300, 0) on an 800×600 screen.
    cCursor.SetPos(new Vector(GetScreenWidth()/2,GetScreenHeight()/2,0));
  }
  
  public void ClearLists()
  {
    ListBox_Ammo.Clear();
    ListBox_Equipment.Clear();
    ListBox_Weapon.Clear();
  }
  
  public void ClearCounters()
  {
    ListBox_Ammo.ClearCounters();
    ListBox_Equipment.ClearCounters();
    ListBox_Weapon.ClearCounters();
  }
  
  public void Show()
  {
    super.Show();
  }
  
  public void Hide()
  {
    super.Hide();
  }
  
  /**
   * Only this method tests cInvGridSprite for null; Deactivate uses it directly, so Deactivate
   * needs OnCreate to have run.
   */
  public void Activate()
  {
    Show();
    if( cInvGridSprite != null ) 
    {
      cInvGridSprite.Show();
      ShowAllInvObjects();
    }
    ShowCursor();
  }
  
  public void Deactivate()
  {
    Hide();
    cInvGridSprite.Hide();
    HideAllInvObjects();
    cCursor.Hide();
  }
  
  /**
   * Creates the player only once. SetupPosition runs before SetupInventory, so the grid sprite is
   * already attached under cInvFrame when the inventory is set up.
   */
  void PlayerInit()
  {
    if( cPlayer == null) 
    {
      cPlayer = (PlayerFake)CreateObject("PlayerFake");
      SetupPosition(cInvFrame);
      cPlayer.SetupInventory(MenuModule.cGameInitInfo, this);
    }
  }
  
  /**
   * Starts dragging a new object out of a storage list. nID indexes both the list's aInitItems and
   * its button vector vItems. Entries that are empty or disabled are ignored, and items barred
   * from the demo show the demo message instead. The new object is placed at its list button and
   * given to the player as the menu object. A left-button press is then sent at the cursor
   * position, so the drag begins without a second click.
   */
  void SelectItem(ChromeInvListWeapon cList, int nID)
  {
    if( !ItemAvailableInInvRoom(cList, nID) ) 
    {
      return;
    }
    InvObject SelectItem = CreateInvObject(((InventoryObjectInfo)cList.aInitItems.elementAt(nID)).m_Name);
    if( !SelectItem.IsAvailableInDemo() && ChromeModuleSingle._bEnglishDemo1 )
    {
      ShowDemoOKDialog(SelectItem.GetDemoInfoText());
      return;
    }
    Vector vSprPos = new Vector( ((Button)cList.vItems.elementAt(nID)).GetPos() );
    SelectItem.SetInvObjPos((int)vSprPos.fX, (int)vSprPos.fY);
    cPlayer.SetMenuInvObj( SelectItem );
    SelectItem.Draw();
    SelectItem.cInvObjSprite.SetInvMenu(this);
    Vector pos = cCursor.cursorTex.GetPos();
    SelectItem.cInvObjSprite.OnLBDown(pos.fX, pos.fY);
  }
  
  /**
   * Subtracting 600 gives the list index: button 602 selects entry 2. The visible list is tested
   * in the order weapons, equipment, ammo, and the first visible one is used. Buttons below 600
   * play only the generic click.
   */
  void OnButton(Button btnSender)
  {
    // list item buttons carry IDs starting at 600
    if( btnSender.nID >= 600 )
    {
      PlaySound(m_InvObjClickSound);
      if( ListBox_Weapon.IsActuallyVisible() )
      {
        SelectItem(ListBox_Weapon, btnSender.nID - 600);
      }
      else if( ListBox_Equipment.IsActuallyVisible() )
      {
        SelectItem(ListBox_Equipment, btnSender.nID - 600);
      }
      else if( ListBox_Ammo.IsActuallyVisible() )
      {
        SelectItem(ListBox_Ammo, btnSender.nID - 600);
      }
    }
    else
    {
      PlaySound(ChromeMenuModule.SoundButtonClicked);
    }
  }
  
  /**
   * Handles only commands 0 and 1. After the switch, the current list is refreshed even when the
   * sender's ID is not recognised (-1).
   */
  void OnUICommand(UIWindow cSender, int nCommand)
  {
    super.OnUICommand( cSender, nCommand);
    if( nCommand == 0 || nCommand == 1)
    {
      int nID = TranslateSIdToIntId(cSender.m_sId);
      switch( nID )
      {
        case ID_BTN_OK:
          HideDemoOKDialog();
        break;
        
        case ID_BTN_WEAPONS:
          // A checked tab shows its own list and unchecks the other tabs. Only the weapons tab
          // also reshows the storage header, list and description elements and hides the briefing
          // frame.
          if( Button_Weapon.GetCheck() )
          {
            m_cInvType.SetText(Button_Weapon.m_sText);
            Button_Equipment.SetCheck(false);
            Button_Ammo.SetCheck(false);
            Button_Briefing.SetCheck(false);
            ListBox_Ammo.Hide();
            ListBox_Equipment.Hide();
            ListBox_Weapon.Show();
            cCurrentList = ListBox_Weapon;
            GetElem("ID_INV_TYPE_STORAGE").Show();
            GetElem("ID_LIST").Show();
            GetElem("ID_OBJ_DESC").Show();
            m_cFrameBriefing.Hide();
          }
          else 
          {
            Button_Ammo.SetCheck(false);
            Button_Weapon.SetCheck(false);
            Button_Briefing.SetCheck(false);
            ListBox_Equipment.SetCheck(false);
          }
          break;
          
        case ID_BTN_AMMO:
          if( Button_Ammo.GetCheck() )
          {
            m_cInvType.SetText(Button_Ammo.m_sText);
            Button_Equipment.SetCheck(false);
            Button_Weapon.SetCheck(false);
            Button_Briefing.SetCheck(false);
            ListBox_Weapon.Hide();
            ListBox_Equipment.Hide();
            ListBox_Ammo.Show();
            cCurrentList = ListBox_Ammo;
          }
          else 
          {
            Button_Ammo.SetCheck(false);
            Button_Weapon.SetCheck(false);
            Button_Briefing.SetCheck(false);
            ListBox_Equipment.SetCheck(false);
          }
          break;
          
        case ID_BTN_EQUIPMENT:
          if( Button_Equipment.GetCheck() )
          {
            m_cInvType.SetText(Button_Equipment.m_sText);
            Button_Ammo.SetCheck(false); 
            Button_Weapon.SetCheck(false);
            Button_Briefing.SetCheck(false);
            ListBox_Ammo.Hide();
            ListBox_Weapon.Hide();
            ListBox_Equipment.Show();
            cCurrentList = ListBox_Equipment;
          }
          else 
          {
            Button_Ammo.SetCheck(false);
            Button_Weapon.SetCheck(false);
            Button_Briefing.SetCheck(false);
            ListBox_Equipment.SetCheck(false);
          }
          break;
          
        // ButtonNext is invoked by name through CallMethodIn with argument 0, not called here.
        case ID_BTN_NEXT:
          CallMethodIn("ButtonNext", 0);
          break;
          
        case ID_BTN_DEFAULT:
          DefaultWeapon();
          break;
          
        case ID_BTN_CLEAR:
          ButtonClear();
          break;
          
        case ID_BTN_BRIEFING:
        // The briefing button toggles between two views. Closing the briefing restores the storage
        // widgets and the last list, falling back to weapons, and puts the object sprites back
        // through ShowAllInvObjects, which CallOnFrameEnd runs at the end of the frame. Opening it
        // hides all of these and shows the next level's briefing text.
        if( m_cFrameBriefing.IsActuallyVisible() )
        {
          m_cFrameBriefing.Hide();
          
          m_cFrameStorage.Show();
          Button_Ammo.Show();
          Button_Weapon.Show();
          Button_Equipment.Show();
          Button_Briefing.Show();
          Button_Clear.Show();
          Button_Default.Show();
          if( cCurrentList == null )
          {
            cCurrentList = ListBox_Weapon;
          }
          cCurrentList.Show();
          cInvFrame.Show();
          Button_Briefing.SetText("&HUD_INVMENU_BRIEFING&");
          
          CallOnFrameEnd("ShowAllInvObjects");
          
        }
        else 
        {
          cCurrentList.Hide();
          m_cFrameBriefing.Show();
          cInvFrame.Hide();
          String sBriefing = MenuModule.cGameInitInfo.cLevels.GetNextLevelBriefing();
          m_cBriefing.SetText(sBriefing);
          m_cFrameStorage.Hide();
          Button_Ammo.Hide();
          Button_Weapon.Hide();
          Button_Equipment.Hide();
          Button_Clear.Hide();
          Button_Default.Hide();
          HideAllInvObjects();
          Button_Briefing.SetText("&HUD_INVMENU_INVENTORY&");
        }
        break;
      }//switch

      if( cCurrentList != null ) cCurrentList.UpdateList();
    }
  };
  
  /**
   * compareTo returning 0 means the strings are equal. Any other ID maps to -1, which no case in
   * OnUICommand matches. The dialog's "ID_OK" maps to ID_BTN_OK.
   */
  int TranslateSIdToIntId( String sId )
  {
    int nID = -1;
    if( sId.compareTo("ID_BTN_WEAPONS") == 0)
    {
      nID = ID_BTN_WEAPONS;
    }
    else if( sId.compareTo("ID_BTN_AMMO") == 0)
    {
      nID = ID_BTN_AMMO;
    }
    else if( sId.compareTo("ID_BTN_EQUIPMENT") == 0)
    {
      nID = ID_BTN_EQUIPMENT;
    }
    else if( sId.compareTo("ID_BTN_NEXT") == 0)
    {
      nID = ID_BTN_NEXT;
    }
    else if( sId.compareTo("ID_BTN_DEFAULT") == 0)
    {
      nID = ID_BTN_DEFAULT;
    }
    else if( sId.compareTo("ID_BTN_CLEAR") == 0)
    {
      nID = ID_BTN_CLEAR;
    }
    else if( sId.compareTo("ID_BTN_BRIEFING") == 0)
    {
      nID = ID_BTN_BRIEFING;
    }
    else if( sId.compareTo("ID_OK") == 0)
    {
      nID = ID_BTN_OK;
    }
    return nID;
  };
  
  /**
   * Blocks leaving while the player's best weapon is missing or bare hands, and shows a message
   * instead. Otherwise it hides the screen, stores the player's inventory in the game init info,
   * calls Acquire on it and ends mission preparation.
   */
  void ButtonNext()
  {
    Weapon cWeapon = cPlayer.GetBestWeapon();
    if( cWeapon == null || cWeapon instanceof WeaponHands )
    {
      ShowDemoOKDialog(Text.Get("&INV_MENU_MUST_CHOOSE_WEAPON&"));
      return;
    }
    
    Deactivate();
    
    MenuModule.cGameInitInfo.SetInventory((InventoryPlayer)(cPlayer.cInventory));
    MenuModule.cGameInitInfo.GetInventory().Acquire(MenuModule, null);
    ((ChromeModule)GetModule()).EndPrepareToMission();
  };
  
  void ButtonClear()
  {
    ClearPlayerGrids();
  };
  
  /**
   * Replaces every unlocked player object with the level's default list. Each class name is
   * created active (bDeactivate false) and is used only if the room has an entry for it. Execute
   * sets bJustTakenToInventory when the player accepts the object. Rejected objects are deleted at
   * once; accepted ones get their sprite attached to the grid and take one unit from the room's
   * stock.
   */
  void DefaultWeapon()
  {
    ClearPlayerGrids();
    
    java.util.Vector cLevelDef = ((ChromeModule)GetModule()).cGameInitInfo.cLevels.GetCurrent().aDefaultWeapons;
    
    for( int index = 0; index < cLevelDef.size(); index++)
    {
      String sClassName = (String)(cLevelDef.elementAt(index));
      
      InvObject item = CreateInvObject(sClassName, false);
      
      if( item != null )
      {
        InventoryObjectInfo invObject = GetInventoryRoom().FindObject(item.nInvType, item.getClass().getName());
        
        if( invObject != null )
        {
          item.bJustTakenToInventory = false;
          item.Execute(cPlayer);
          
          if( item.bJustTakenToInventory == false )
          {
            item.delete();
            item = null;
          }
          else
          {
            cInvGridSprite.AddChild(item.cInvObjSprite);
            invObject.ChangeAmount(-1);
          }
        }
      }
    }
  }
  
  /**
   * Returns each unlocked object that the inventory agrees to release to the room, one unit per
   * object, and queues it for deletion. Locked objects, and objects whose removal fails, stay
   * where they are.
   */
  void ClearPlayerGrids()
  {
    Inventory inventory = cPlayer.GetInventory();

    int iCurrInd = 0;
    int iNofObjects = inventory.GetInvObjSize();

    // The index advances past locked objects and past objects the inventory keeps. Removing an object shrinks the inventory, so
    // the same index then holds the next object. For example, with 3 objects where only the first
    // is unlocked: it is removed, the count drops to 2, the index stays 0 and the old second
    // object is checked next.
    while(iCurrInd < iNofObjects)
    {
      InvObject invObj = inventory.GetInvObject(iCurrInd);
      if( invObj.bLocked == false )
      {
        if( inventory.RemoveInvObject(invObj) )
        {
          GetInventoryRoom().AddObject(invObj.nInvType, invObj.getClass().getName(), 1);
          iNofObjects--;
          DeleteInvObject(invObj);
        }
        else ++iCurrInd;
      }
      else ++iCurrInd;
    }
  }
  
  /**
   * Fills the description box with the list entry's name and info string on separate lines.
   */
  void ShowInfo(ChromeInvListWeapon cList, int nID)
  {
    m_iCurrSelectedID = nID;
    InvObject cObj = cList.GetObjectAt(nID);
    m_cDescription.SetText( cObj.GetInvName() + "\n" + cObj.GetInfoString() );
    m_cDescription.SetVisible(true);
  }
  
  /**
   * Button whose description is showing now; ShowDesc ignores repeated hovers on it, and ClearDes
   * resets it.
   */
  Button m_cCurDesBtn = null;
  
  void ClearDes()
  {
    m_cCurDesBtn = null;
    m_cDescription.SetText("");
    m_cDescription.SetVisible(false);
  }
  /**
   * Unlike OnButton, this picks the list by the checked tab and not by which list is visible.
   */
  void ShowDesc(Button btnSender)
  {
    if( m_cCurDesBtn == btnSender )
      return;
    if( btnSender.nID >= 600 )
    {
      m_cCurDesBtn = btnSender;
      if( Button_Weapon.GetCheck() )
      {
        ShowInfo(ListBox_Weapon, btnSender.nID - 600);
      }
      else if( Button_Equipment.GetCheck() )
      {
        ShowInfo(ListBox_Equipment, btnSender.nID - 600);
      }
      else if( Button_Ammo.GetCheck() )
      {
        ShowInfo(ListBox_Ammo, btnSender.nID - 600);
      }
    }
  };
  
  void OnButtonHighlight(Button btnSender)
  {
  };
  
  public void OnDestroy()
  {
    // Unregisters from the inventory room before base teardown, since the room keeps a reference
    // to this window.
    GetInventoryRoom().SetMenuWindow(null);
    super.OnDestroy();
  };
  
  /**
   * Tears down in a fixed order: cursor, precached objects, grid sprite, entry vectors, player,
   * the three list boxes, the yes/no dialog, then the base class. Each field is nulled after its
   * delete, so later code touching cursor, player or lists must not run after this.
   */
  public void Remove()
  {
    Hide();
    if( cCursor != null )
    {
      cCursor.delete();
    }
    cCursor = null;
    LogD("Kasujemy InventoryWindow\n");
    for( int i = 0; i < m_vPrecache.size(); i++)
    {
      InvObject cObj = (InvObject)m_vPrecache.elementAt(i);
      if( cObj != null)
      {
        cObj.delete();
      }
    }
    if( cInvGridSprite != null )
    {
      RemoveSprite(cInvGridSprite);
      cInvGridSprite.delete();
      cInvGridSprite = null;
    }
    
    if( m_Weapon != null )
    {
      m_Weapon.clear(); m_Weapon = null;
    }
    if(m_Ammo != null)
    {
      m_Ammo.clear(); m_Ammo = null;
    }
    if(m_Equipment != null )
    {
      m_Equipment.clear(); m_Equipment = null;
    }
    
    if( cPlayer != null )
    {
      cPlayer.delete();
      cPlayer = null;
    }
    if( ListBox_Weapon != null )
    {
      ListBox_Weapon.Destroy();
      ListBox_Weapon.DeleteWeapon();
      RemoveSprite(ListBox_Weapon);
      ListBox_Weapon.delete();
      ListBox_Weapon = null;
    }
    if( ListBox_Ammo != null )
    {
      ListBox_Ammo.Destroy();
      ListBox_Ammo.DeleteWeapon();
      RemoveSprite(ListBox_Ammo);
      ListBox_Ammo.delete();
      ListBox_Ammo = null;
    }
    if( ListBox_Equipment != null )
    {
      ListBox_Equipment.Destroy();
      ListBox_Equipment.DeleteWeapon();
      RemoveSprite(ListBox_Equipment);
      ListBox_Equipment.delete();
      ListBox_Equipment = null;
    }
    if( m_cYesNoDlg != null )
    {
      m_cYesNoDlg.Remove();
      RemoveSprite(m_cYesNoDlg);
      m_cYesNoDlg.delete();
      m_cYesNoDlg = null;
    }
    super.Remove();
  };
  
  /**
   * CheckSelectedList first makes the tab checks match the visible list, so the GetCheck tests
   * below pick the list on screen.
   */
  void DoubleClick(Button btnSender)
  {
    CheckSelectedList();
    if( btnSender.nID >= 600 )
    {
      if( Button_Weapon.GetCheck() )
      {
        AddToPlayerInventory(ListBox_Weapon, btnSender.nID - 600);
      }
      else if( Button_Equipment.GetCheck() )
      {
        AddToPlayerInventory(ListBox_Equipment, btnSender.nID - 600);
      }
      else if( Button_Ammo.GetCheck() )
      {
        AddToPlayerInventory(ListBox_Ammo, btnSender.nID - 600);
      }
    }
  }
  
  /**
   * Only sets checks to true, so any check already set stays set.
   */
  void CheckSelectedList()
  {
    if( ListBox_Weapon.IsActuallyVisible() )
      Button_Weapon.SetCheck(true);
    if( ListBox_Ammo.IsActuallyVisible() )
      Button_Ammo.SetCheck(true);
    if( ListBox_Equipment.IsActuallyVisible() )
      Button_Equipment.SetCheck(true);
  }
  
  /**
   * Double-click path from a storage list. It checks availability twice: once against the list's
   * own entry, then against the room's current entry found by type and name, which must have an
   * amount above 0. The new object is hidden and tested without nearest-cell placement. If it fits
   * it is moved to the player; otherwise it is queued for deletion and the stock stays unchanged.
   */
  void AddToPlayerInventory(ChromeInvListWeapon cList, int nID)
  {
    if( ItemAvailableInInvRoom(cList, nID) == false ) 
    {
      return;
    }
    InventoryObjectInfo objInfo = GetInventoryRoom().FindObject(((InventoryObjectInfo)cList.aInitItems.elementAt(nID)).m_iType, ((InventoryObjectInfo)cList.aInitItems.elementAt(nID)).m_Name);
    if( objInfo != null && objInfo.m_iAmount <= 0)
      return;
    InvObject SelectItem = CreateInvObject(((InventoryObjectInfo)cList.aInitItems.elementAt(nID)).m_Name);
    SelectItem.Hide();
    SelectItem.bNearestCell = false;
    if( cPlayer.cInventory.IsFreeSpaceInInv(SelectItem))
    {
      MoveInvObjFromInvRoomToPlayer(SelectItem);
    }
    else 
    {
      RemoveInvObj(SelectItem);
    }
    if(cCurrentList!=null)cCurrentList.UpdateList();
  }
  
  InvObject CreateInvObject(String sClassName)
  {
    return CreateInvObject(sClassName, true);
  };
  
  /**
   * Ammo starts full, with nCount set to nCapacity. With bDeactivate the object does not render
   * and is deactivated on the module. A null result, for a class that is not an InvObject, passes
   * through untouched.
   */
  InvObject CreateInvObject(String sClassName, boolean bDeactivate)
  {
    InvObject obj = CreateInvObjectDo(sClassName);
    
    if( obj instanceof Ammo )
    {
      ((Ammo)obj).nCount = ((Ammo)obj).nCapacity;
    }
    if( obj != null && bDeactivate )
    {
      obj.EnableRendering(false);
      obj.DeactivateOnModuleAlways();  
    }
    
    return obj;
  };
  
  /**
   * Returns null when the created object is not an InvObject, including when CreateObject returns
   * null.
   */
  InvObject CreateInvObjectDo(String sClassName)
  {
    GameObject cObj = CreateObject(sClassName);
    if(cObj instanceof InvObject)
      return (InvObject)cObj;
    else return null;
  }
  
  /**
   * Reads only the list's own entry. An amount of exactly 0 or the disabled flag makes it
   * unavailable.
   */
  boolean ItemAvailableInInvRoom(ChromeInvListWeapon cList, int nID)
  {
    InventoryObjectInfo objInfo = (InventoryObjectInfo)cList.aInitItems.elementAt(nID);
    if( objInfo.m_iAmount == 0 || objInfo.m_bDisabled == true)
      return false;
    else return true;
  }
  
  /**
   * The object is deleted later, by ClearList, which is invoked by name through CallMethodIn, not
   * here.
   */
  void DeleteInvObject(InvObject invObj)
  {
    m_ObjToDelete.addElement(invObj);
    CallMethodIn("ClearList", 0);
  }
  
  /**
   * Deletes every queued object, then empties the queue.
   */
  public void ClearList()
  {
    for( int i = 0; i < m_ObjToDelete.size(); i++ )
    {
      GameObject obj = (GameObject)m_ObjToDelete.elementAt(i);
      obj.delete();
      obj = null;
    }
    m_ObjToDelete.clear();
  }
  InventoryRoom cInventoryRoom = null;
  
  /**
   * Fetches the room from the module's game init info on first use and calls Clean on it once.
   * Later calls return the cached room.
   */
  InventoryRoom GetInventoryRoom()
  {
    if( cInventoryRoom == null )
    {
      cInventoryRoom = ((ChromeModule)GetModule()).cGameInitInfo.cInventoryRoom;
      cInventoryRoom.Clean();
    }
    if( cInventoryRoom == null)
      CrashLog(this + " cInventoryRoom == null!!!!\n");
    
    return cInventoryRoom;
  }
  
  /**
   * Attaches the grid sprite under parent and matches it to cInvFrame. Grid positions are set
   * afterwards by ContinueSetupPosition. UpdateGridsPos does nothing while cInventory is null, and
   * Init sets cInventory only after PlayerInit returns.
   */
  void SetupPosition( Sprite parent )
  {
    cParent = parent;
    cParent.AddChild(cInvGridSprite);
    cInvGridSprite.MoveTop();
    cInvGridSprite.Show();
    cInvGridSprite.SetSize(cInvFrame.GetSize());
    cInvGridSprite.SetPos(cInvFrame.GetPos());
    CallMethodIn("ContinueSetupPosition", 0);
  };
  
  void ContinueSetupPosition()
  {
    UpdateGridsPos();
  }
  
  /**
   * Turns nearest-cell placement on, then lets Execute insert the object into the player's
   * inventory. The sprite is attached to the grid either way, but the room's stock drops by one
   * only when bJustTakenToInventory shows the player took it.
   */
  void MoveInvObjFromInvRoomToPlayer( InvObject cInvObj )
  {
    cInvObj.bNearestCell = true;
    cInvObj.Execute(cPlayer);
    cInvGridSprite.AddChild(cInvObj.cInvObjSprite);
    if( cInvObj.bJustTakenToInventory )
    {
      String objClassName = cInvObj.getClass().getName();
      InventoryObjectInfo objInfo = GetInventoryRoom().FindObject(cInvObj.nInvType, objClassName);
      objInfo.ChangeAmount(-1);
    }
    GetInventoryRoom().m_ChromeInventoryMenu.ClearDes();
    HideInvObjInfo(m_cInfoInvObject);
  }
  
  /**
   * Gives one unit back to the room in both branches, whether or not the object is Ammo. It then
   * removes the object from the player's inventory and queues it for deletion.
   */
  void MoveInvObjFromPlayerToInvRoom( InvObject cInvObj )
  {
    String objClassName = cInvObj.getClass().getName();
    if( cInvObj instanceof Ammo )
    {
      int nQuantity = 1;
      GetInventoryRoom().AddObject(cInvObj.nInvType, objClassName, nQuantity);
    }
    else
    {
      GetInventoryRoom().AddObject(cInvObj.nInvType, objClassName, 1);
    }
    cInventory.RemoveInvObject(cInvObj);
    RemoveInvObj(cInvObj);
  }
  
  /**
   * Repositions each grid relative to cInvFrame, passing its array index.
   */
  void UpdateGridsPos( )
  {
    if( cInventory == null ) return;
    
    for( int i = 0; i < cInventory.aInvGrids.length; i++)
    {
      cInventory.aInvGrids[i].UpdateInventoryGridsPos(i, 0, 0, cInvFrame);
    }
  }
  
  /**
   * The press sets the drag flag and hides the cursor, even for an invisible object. For a player
   * object it also frees the cells the object holds, so they do not block its own drop;
   * MoveInvObjBackToPlayer takes cells again when it is placed.
   */
  void OnLBDownInvObj( float fMouseX, float fMouseY, InvObject cInvObj )
  {
    if( cInvObj.cInvObjSprite.IsVisible() == true )
    {
      SetActualInvObj( cInvObj );
    }
    bDragingInvObj = true;
    cCursor.Hide();
    if(IsInvObject(cInvObj))
    {
      PlaySound( m_InventoryClick );
      // free the grid cells the dragged object occupied
      HideInvObjInfo(m_cInfoInvObject);
      Inventory clocalInventory = cInvObj.GetInventory();
      InvGrid cGrid = clocalInventory.GetInvGrid(cInvObj.nGrid);
      if( cGrid != null )
      {
        cGrid.SetFreeCells(cInvObj.nCellY, cInvObj.nCellsHeight, cInvObj.nCellX, cInvObj.nCellsWidth);
        cGrid.PrintFreeCells();
      }
    }
  };
  
  
  /**
   * Completes a drag only for the object that was pressed. Storage objects (with no owning
   * inventory) go through OperatingInvRoomObject, and player objects through OperatingInvObject.
   * For either, the cursor is shown again.
   */
  void OnLBUpInvObj( float fMouseX, float fMouseY, InvObject cInvObj )
  {
    HideInvObjInfo(m_cInfoInvObject);
    if( bDragingInvObj && cInvObj == cActiveInvObj)
    { 
      bDragingInvObj = false;
      if( IsInvRoomInvObject(cInvObj))
      {
        GetInventoryRoom().m_ChromeInventoryMenu.ClearDes();
        OperatingInvRoomObject(cInvObj);
      }
      else if( IsInvObject(cInvObj)) OperatingInvObject(cInvObj);
      ShowCursor();
    }
  };
  
  void OnMouseMoveInvObj( float fMouseX, float fMouseY, int iButtonsFlags, InvObject cInvObj ){};
  /**
   * When no drag is active, this shows info for player objects only and raises the hovered sprite,
   * then the cursor above it.
   */
  void OnMouseEnterInvObj( float fMouseX, float fMouseY, InvObject cInvObj ){
    if( !bDragingInvObj )
    {
      if(IsInvObject(cInvObj)) ShowInvObjInfo(cInvObj);
      cInvObj.cInvObjSprite.MoveTop();
      cCursor.MoveTop();
    }
    else if(IsInvObject(cInvObj)) HideInvObjInfo(m_cInfoInvObject);
  };
  
  void OnMouseLeaveInvObj( float fMouseX, float fMouseY, InvObject cInvObj )
  {
    if(IsInvObject(cInvObj))  HideInvObjInfo(cInvObj);
  };
  
  /**
   * An object with no owning inventory is treated as coming from storage.
   */
  boolean IsInvRoomInvObject(InvObject cInvObj)
  {
    if( cInvObj.cInventory == null ) return true;
    else return false;
  }

  /**
   * Always false before Init sets cInventory.
   */
  boolean IsInvObject(InvObject cInvObj)
  {
    if( cInventory!= null && ((InventoryPlayer)cInventory).BecomeToThisInventory(cInvObj) ) return true;
    else return false;
  }

  /**
   * Snaps the object to the free cell nearest its sprite. The result vector carries the column in
   * fX, the row in fY and the grid index in fZ; each is cast to byte, then the cells are marked
   * taken.
   */
  void MoveInvObjBackToPlayer( InvObject cInvObj )
  {
    Vector cellGrid = cInventory.FindNearestCellGrid(cInvObj.cInvObjSprite.cActualSpritePos, cInvObj);
    cInvObj.SetInvObjCellsGrid((byte)cellGrid.fX, (byte)cellGrid.fY, (byte)cellGrid.fZ);
    cInventory.aInvGrids[(byte)cellGrid.fZ].SetTakenCells( (byte)cellGrid.fY, cInvObj.nCellsHeight, (byte)cellGrid.fX, cInvObj.nCellsWidth);
  }

  /**
   * Same body as MoveInvObjBackToPlayer: the object is placed in the player's grid nearest its
   * sprite.
   */
  void MoveInvObjBackToInvRoom( InvObject cInvObj )
  {
    Vector cellGrid = cInventory.FindNearestCellGrid(cInvObj.cInvObjSprite.cActualSpritePos, cInvObj);
    cInvObj.SetInvObjCellsGrid((byte)cellGrid.fX, (byte)cellGrid.fY, (byte)cellGrid.fZ);
    cInventory.aInvGrids[(byte)cellGrid.fZ].SetTakenCells( (byte)cellGrid.fY, cInvObj.nCellsHeight, (byte)cellGrid.fX, cInvObj.nCellsWidth);
  }

  void ShowPlayerInvObjInfo( InvObject cInvObj )
  {
    if( cInvObj.cInvObjSprite.IsVisible() == true )
    {
      ShowInvObjInfo(cInvObj);
    }
  }

  /**
   * A drop inside the inventory snaps the object back in and shows its info. A drop outside
   * returns it to storage, unless it is locked, in which case it snaps back.
   */
  void OperatingInvObject(InvObject cInvObj)
  {
    PlaySound( m_InventoryPut );
    {
      if( !cInventory.IsOutOfInventory( cInvObj ) )
      {
          MoveInvObjBackToPlayer( cInvObj );
        ShowInvObjInfo( cInvObj );
      }
      else
      {
        if( cInvObj.bLocked == true )
        {
          MoveInvObjBackToPlayer( cInvObj );
        }
        else
        {
          MoveInvObjFromPlayerToInvRoom( cInvObj );
        }
      }
    }
  }

  /**
   * A storage object dropped inside the inventory joins the player if it fits, or if it is
   * mission-critical, hidden, or hidden but usable. In every other case it is queued for deletion.
   * Stock was never taken for it, so no count changes.
   */
  void OperatingInvRoomObject(InvObject cInvObj)
  {
    PlaySound( m_InventoryPut );
    if( !cInventory.IsOutOfInventory( cInvObj ) )
    {
      if( cInventory.IsFreeSpaceInInv( cInvObj ) || cInvObj.bMissionCritical || cInvObj.bHidden || cInvObj.bHiddenButUsable)
      {
        MoveInvObjFromInvRoomToPlayer( cInvObj );
      }
      else
      {
        RemoveInvObj(cInvObj);
      }
    }
    else
    {
      RemoveInvObj(cInvObj);
    }
  }
  
  /**
   * Double-clicking a player object returns it to storage unless it is locked.
   */
  void DoubleClickOnInvObj( InvObject cInvObj )
  {
    if( IsInvObject(cInvObj) && !cInvObj.bLocked )
    {
      MoveInvObjFromPlayerToInvRoom(cInvObj);
    }
  }
  
  public void SetActualInvObj ( InvObject invobj )
  {
    cActiveInvObj = invobj;
  };
    
  public void ShowInvObjInfo( InvObject cObj )
  {
    if( m_cInfoInvObject == cObj ) return;
    m_cDescription.SetText( cObj.GetInvName() + "\n" + cObj.GetInfoString() );
    m_cDescription.Show();
    m_cInfoInvObject = cObj;
  };
    
  /**
   * Hides only when cObj is the object being described, so leaving one object cannot clear
   * another's text.
   */
  public void HideInvObjInfo( InvObject cObj )
  {
    if( cObj == m_cInfoInvObject )
    {
      m_cDescription.Hide();
      m_cInfoInvObject = null;
    }
  };
    
  public void RemoveInvObj( InvObject cObjToRemove )
  {
    aInvObjToRemove.addElement( cObjToRemove );
    CallMethodIn( "RemovingInvObj", 0);
  };
  
  /**
   * bNetwork is a local false here, so every queued object is deleted and the queue is emptied.
   */
  public void RemovingInvObj()
  {
    boolean bNetwork = false;
    for( int i = 0; i < aInvObjToRemove.size(); i++ )
    {
      InvObject objToRemove = (InvObject)(aInvObjToRemove.elementAt(i));
      if( bNetwork )
      {
        if( !objToRemove.m_bLocalObj )
        {
          objToRemove.MsgSendServerDeleteRequest();
        }
      }
      else 
      {
        objToRemove.delete();
      }
    }
    aInvObjToRemove.removeAllElements();
  };
  
  
  
  /**
   * Re-parents each player object sprite under the grid sprite, enables its mouse input, links it
   * to this menu and names it by index (InvObj0, InvObj1, ...). The inventory then shows the
   * objects and recomputes their positions. HideAllInvObjects reverses each of these steps.
   */
  public void ShowAllInvObjects()
  {
    if( cInventory != null )
    {
      if( cInventory.aInvObjects != null )
      {
        InvObject cObj = null;
        for( int j = 0; j < cInventory.aInvObjects.size(); j++ )
        {
          cObj = (InvObject)cInventory.aInvObjects.elementAt(j);
          cObj.cInvObjSprite.SetInvMenu(this);
          cObj.cInvObjSprite.ProcessMouse(true);
          cObj.cInvObjSprite.DetachFromParent();
          cInvGridSprite.AddChild(cObj.cInvObjSprite);
          cObj.cInvObjSprite.MoveTop();
          cObj.cInvObjSprite.SetName("InvObj" + j);
        }
      }
      cInventory.ShowAllInvObjects(cInvGridSprite);
      cInventory.ComputeInvObjPositions();
    }
  };
  
  public void HideAllInvObjects()
  {
    if( cInventory != null )
    {
      cInventory.HideAllInvObjects();
      if( cInventory.aInvObjects != null )
        for( int j = 0; j < cInventory.aInvObjects.size(); j++ )
        {
          ((InvObject)cInventory.aInvObjects.elementAt(j)).cInvObjSprite.ProcessMouse(false);
          ((InvObject)cInventory.aInvObjects.elementAt(j)).cInvObjSprite.SetInvMenu(null);
          ((InvObject)cInventory.aInvObjects.elementAt(j)).cInvObjSprite.DetachFromParent();
        }
    }
  };
  
  public void ShowCursor()
  {
    cCursor.Show();
    cCursor.MoveTop();
  }
  
  void OnKeyPressed(int nKey, char nAsci)
  {
    switch( nKey )
    {
      // Escape is handled at frame end through OnEscape, which asks for confirmation.
      case 1: // escape
        CallOnFrameEnd("OnEscape");
        break;
      default:
        break;
    }
  }
  
  /**
   * Creates the dialog lazily and sets this window as its owner, so the answer comes back through
   * OnYesFromDlg or OnNoFromDlg. While it is open, keyboard and mouse input to the menu are off.
   */
  void ShowYesNoDialog(int nID, String sTitle, String sQuestion, String sYesBtn, String sNoBtn)
  {
    if( m_cYesNoDlg == null )
    {
      m_cYesNoDlg = (MenuYesNoDialog)CreateObject("MenuYesNoDialog");
      m_cYesNoDlg.m_cWndOwner = this;
    }
    if( m_cYesNoDlg != null ){
      m_cYesNoDlg.InitYesNo(nID, sTitle, sQuestion, sYesBtn, sNoBtn);
      m_cYesNoDlg.Show();
      ProcessMouse(false);
      ProcessKb(false);
    }
    cCursor.MoveTop();
  }
  
  /**
   * Restores input and clears the reference, so the next ShowYesNoDialog creates a new dialog.
   */
  void ReleaseYesNoDialog()
  {
    if( m_cYesNoDlg == null )
    {
      return;
    }
    m_cYesNoDlg.Hide();
    ProcessMouse(true);
    ProcessKb(true);
    m_cYesNoDlg = null;
  }
  
  void OnEscape()
  {
    // ID 124 links this question to the 124 cases in OnYesFromDlg and OnNoFromDlg.
    ShowYesNoDialog(124, "&InGameMenuYesNoTitle&", "&InGameMenuYesNoQuestion&", "&BtnYes&", "&BtnNo&");
  }
  
  void OnYesFromDlg(int nID)
  {
    switch( nID )
    {
      // Confirming sets the main menu's return value to 6 and activates that menu.
      case 124:
        ((ChromeGame)ChromeGame.cSingleton).Menu.ActiveLevelReturnValue = 6;
        ((ChromeGame)ChromeGame.cSingleton).Menu.Activate();
        break;
      default:
        break;
    }
  }
  
  void OnNoFromDlg(int nID)
  {
    switch( nID )
    {
      // Declining just closes the dialog and returns input to the inventory screen.
      case 124:
        ReleaseYesNoDialog();
        break;
      default:
        break;
    }
  }
}

;
