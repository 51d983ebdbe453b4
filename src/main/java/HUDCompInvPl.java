/**
 * Inventory screen for the player's inventory plus an optional second (AI) inventory shown beside
 * it, with drag, double-click and drop handling for items.
 */
public class HUDCompInvPl extends HUDComponent
{
	//UI		
	Inventory 				cInventory;
	Inventory 				cAIInventory;
	
	SpriteInvObj cInvGridSprite;
	int			 nInvGridSpriteTex;
	
	SpriteInvObj cInvAIGridSprite;
	int			 nInvAIGridSpriteTex;
	
	UIStatic 	cInvTextSprite;
	UIStatic 	cInvTextSpriteAI;
	
	UIStatic 	cInvTextTitle;
	UIStatic 	cInvTextTitleAI;

	UIWindow 	cInvFrame;
	UIWindow 	cInvFrameAI;
	
	Vector				CursPos;
	InvObject			cActiveInvObj;
	InvObject   		m_cInfoInvObject;
	
	//Variables of functionality 
	boolean AIActive;
	boolean bDragingInvObj;
	
	String sSoundInventoryActivate;
	String sSoundInventoryDeactivate;
	String sSoundInventoryClick;
	String sSoundInventoryPut;
	String sSoundInventoryPutOut;
	
	public HUDCompInvPl()
	{
		cInventory 			= null;
		cAIInventory		= null;
		cInvGridSprite		= null;
		nInvGridSpriteTex	= 0;
		cInvAIGridSprite	= null;
		nInvAIGridSpriteTex = 0;
		cInvTextSprite		= null;
		cInvTextSpriteAI	= null;
		cInvTextTitle 		= null;
		cInvTextTitleAI		= null;
		cInvFrame			= null;
		cInvFrameAI			= null;
		CursPos				= null;
		cActiveInvObj		= null;
		m_cInfoInvObject	= null;
		AIActive			= false;
		bDragingInvObj		= false;
		
		sSoundInventoryActivate		= "Data/Sounds/InventoryChoose";
		sSoundInventoryDeactivate	= "Data/Sounds/InventoryChooseOut";
		sSoundInventoryClick		= "Data/Sounds/InventoryClick2";
		sSoundInventoryPut			= "Data/Sounds/InventoryPut";
		sSoundInventoryPutOut		= "Data/Sounds/InventoryPutOut";
	}
	
	public void OnInit()
	{
		super.OnInit();
		Hide();
		
		// The two frames and their children come from the script loaded in OnCreate, so OnInit
		// must run after that load or these lookups have nothing to find.
		cInvFrame	= GetElem( "ID_FRAME_PLAYER" );
		cInvFrameAI	= GetElem( "ID_FRAME_AI" );
		
		cInvTextTitle 	 = (UIStatic)cInvFrame.GetElem( "ID_OBJ_DESC" );
		cInvTextSprite	 = (UIStatic)cInvFrame.GetElem( "ID_OBJ_DESC_TEXT" );

		cInvTextTitleAI  = (UIStatic)cInvFrameAI.GetElem( "ID_OBJ_DESC" );
		cInvTextSpriteAI = (UIStatic)cInvFrameAI.GetElem( "ID_OBJ_DESC_TEXT" );
		cInvTextSpriteAI.SetFontCharactersShiftV(-2.0f);
		
		cInvTextTitle.Hide();
		cInvTextTitleAI.Hide();

		//Inv Owner
		cInvGridSprite.SetSize( cInvFrame.GetSize() );
		cInvGridSprite.SetPos(  cInvFrame.GetPos() );

		//Inv AI Owner
		cInvAIGridSprite.SetSize( cInvFrameAI.GetSize() );
		cInvAIGridSprite.SetPos(  cInvFrameAI.GetPos() );
		
		cInvFrameAI.Hide();
	}
	
	public void OnCreate()
	{
		super.OnCreate();
		
		//If 'DisableInNetGame' option is activated
		if (cHUDManager.m_bDisableInNetGame )
			return;
		
		// The grid sprites are created here, not in OnInit, because OnInit already needs them to
		// copy the frame size and position.
		cInvGridSprite = (SpriteInvObj)CreateObject("SpriteInvObj");
		cInvGridSprite.DontProcessMouse();
		cInvGridSprite.ProcessMouse(true);
		AddSprite( cInvGridSprite );
		

		cInvAIGridSprite = (SpriteInvObj)CreateObject("SpriteInvObj");
		cInvAIGridSprite.DontProcessMouse();
		cInvAIGridSprite.ProcessMouse(true);
		AddSprite( cInvAIGridSprite );

		ActivateOnModule();
		// The player grid stays hidden until DrawDo shows it on activation.
		cInvGridSprite.Hide();
		
		//Cursor for InvObj
		cCursor = (Cursor)CreateObject("Cursor");
		cCursor.SetCursorTex( cModule, sCursorTex );
		cCursor.Hide();		
		
		try
		{
			cInvGridSprite.	SetHUDInvPl(this);
		}
		catch ( Exception ex )
		{
			Log("[HUDCompInvPl.OnCreate]: ERROR Cast \n");
		}
		
		//InvGrid Owner
		Load( GetModule(), "Data/HUD/HUDInventory.scr" );
		cInvGridSprite.SetSize( cInvFrame.GetSize() );
		
		cInvGridSprite.MoveTop();
		cInvAIGridSprite.MoveTop();
		
		// With an offset of 0,0 this only lays out the frames and grids at their scripted
		// positions.
		PositionHUDComponent( 0,0 );

		//Register Meta Callback function.
		RegisterMouseAxisRequest();		
	}
	
	public void OnDestroy()
	{
		super.OnDestroy();
		Remove();

		RemoveSprite( cInvGridSprite );

		if ( cInvGridSprite != null )
			cInvGridSprite.delete();
		cInvGridSprite = null;

		if ( cInvAIGridSprite != null )
		{
			RemoveSprite( cInvAIGridSprite );
			cInvAIGridSprite.delete();
		}
		cInvAIGridSprite = null;
	}
	
	// Sets the player inventory and computes the positions of its objects
	public void SetPlayerInv(Inventory inv)
	{
		// A null inventory is only logged; the call on the next line still dereferences it.
		if ( inv == null )
		  LogD(": ERROR inv == NULL \n");
		
		cInventory = inv;
		cInventory.ComputeInvObjPositions();
	}

	// Sets the AI inventory and marks the AI part as active
	public void SetInvAI(Inventory inv)
	{
		if ( inv == null )
		  LogD(" ERROR inv == NULL \n");

		cAIInventory = inv;
		
		// The grid is built once per inventory, on first use, and bGridInited marks that it
		// exists.
		if (  inv.bGridInited == false )
		{
			inv.InitInvGrid( this );
		}
		
		cAIInventory.ComputeInvObjPositions();
		// Setting the AI inventory is what makes the next Activate draw the AI part as well.
		AIActive = true;
	}
	
	// Draw actually visible elements. ONLY player Inventory
	public void DrawDo()
	{
		if ( bActiveFlag )
		{
			MoveTop();
			cInvGridSprite.Show();
			cInvGridSprite.MoveTop();
			ShowCursor();
			ShowAllInvObjects();
			cCursor.CallMethodIn( "MoveTop", 0.0f );
			// Clears any info text left from the last time the screen was open.
			HideInvObjInfo( m_cInfoInvObject );
			Show();
		}
	}

	// Draw actually visible elements. ONLY AI Inventory
	public void Draw_AI()
	{
		if( cAIInventory != null && cAIInventory.bGridInited == false )
		{
			cAIInventory.InitInvGrid( this );
		}
		
		cInvAIGridSprite.Show();
		cInvAIGridSprite.MoveTop();
		cInvFrameAI.Show();
		
		ShowAllAIInvObjects();
	}
	
	// Activate - it opens this window with InvObj inside.
	public void Activate()
	{
		if ( bActiveFlag == true )
			return;
		// The value 2 identifies this component to the HUD manager; it must match HudMenuActivated
		// and HudMenuDeactivated below.
		if ( cHUDManager.CanActivate( 2 ) == false )
			return;
		if( cInventory != null && cInventory.bGridInited == false )
			((InventoryPlayer)cInventory).InitInvGrid( this );

		super.Activate();
		PlaySound( sSoundInventoryActivate );
		
		//Player Inventory
		if ( cInventory != null && cInventory.aInvObjects != null )
		{
			// Every item sprite gets a link back to this component so its mouse events reach
			// OnLBDownInvObj and the other handlers.
			for ( int i=0; i<cInventory.aInvObjects.size(); i++ )
				( (InvObject)cInventory.aInvObjects.elementAt(i) ).cInvObjSprite.SetHUDInvPl(this);
			cInventory.ComputeInvObjPositions();
		}
		
		// Frees the mouse from the player so it can drive the inventory cursor; Deactivate takes
		// it back with MouseAcquire.
		cPlayer.MouseUnacquire(false);

		//Player Inventory
		//  Processed item for mouse compute
		if ( cInventory != null && cInventory.aInvObjects != null )
		{
		    for ( int i=0; i<cInventory.aInvObjects.size(); i++ )
		    	( (InvObject)cInventory.aInvObjects.elementAt(i) ).cInvObjSprite.ProcessMouse( true );
		}
		
		Draw();
		
		// Give to all items access to the HUDComp.
		//   Draw item (only the item for AI)
		if ( AIActive == true )
		{
			//AI Inventory
			if ( cAIInventory != null )
			{
				if ( cAIInventory.bGridInited == false )
				{
					cAIInventory.InitInvGrid( this );
				}
				for ( int i=0; i<cAIInventory.aInvObjects.size(); i++ )
					( (InvObject)cAIInventory.aInvObjects.elementAt(i) ).cInvObjSprite.SetHUDInvPl(this);
				cAIInventory.ComputeInvObjPositions();
				
				//AI Inventory
				//  Processed item for mouse compute
				for ( int i=0; i<cAIInventory.aInvObjects.size(); i++ )
					( (InvObject)cAIInventory.aInvObjects.elementAt(i) ).cInvObjSprite.ProcessMouse( true );
			}
			Draw_AI();
		}
		cHUDManager.HudMenuActivated(2);
	}

	public void ActivateSlow()
	{
		Activate();
	}
	
	public void ComponentMoved()
	{
		// Moving the component while it is inactive fully resets it, including dropping the AI
		// part.
		if ( bActiveFlag != true )
		{		
			cHUDManager.m_bIsUserHUDActive = false;
			HideAll();
			AIActive = false;
		}
	}
	
	public void HideAll()
	{
		Hide();
		cInvGridSprite.Hide();
		HideAllInvObjects();
		HideCursor();
		HideInvObjInfo( m_cInfoInvObject );
		// Hide_AI also clears AIActive, so a later Activate shows only the player part until
		// SetInvAI is called again.
		if ( AIActive == true )
			Hide_AI();
	}

	// function Deactivate - it closes this window
	public void Deactivate()
	{
		if ( bActiveFlag == false )
			return;

		// An item still being dragged is released at the current mouse position first, so it lands
		// in a cell before the sprites stop taking mouse input.
		if ( cActiveInvObj != null )
			if ( cActiveInvObj.cInvObjSprite != null )
				if ( cActiveInvObj.cInvObjSprite.bDrag == true && bDragingInvObj == true )
					cActiveInvObj.cInvObjSprite.OnLBUp( GetMousePos().fX, GetMousePos().fY );

		super.Deactivate();
		HideInvObjInfo( m_cInfoInvObject );
		HideAll();
		
		cHUDManager.HudMenuDeactivated(2);
		
		//Sound
		PlaySound( sSoundInventoryDeactivate );
		
		cPlayer.MouseAcquire();
		cHUDManager.m_bIsUserHUDActive = false;

		//Player Inventory
		//  Processed item for mouse compute
		if ( cInventory != null )
		    for ( int i=0; i<cInventory.aInvObjects.size(); i++ )
		    	( (InvObject)cInventory.aInvObjects.elementAt(i) ).cInvObjSprite.ProcessMouse( false );

		//AI inventory
		//  Processed item for mouse compute
		if ( cAIInventory != null )
		{
			for ( int i=0; i<cAIInventory.aInvObjects.size(); i++ )
				( (InvObject)cAIInventory.aInvObjects.elementAt(i) ).cInvObjSprite.ProcessMouse( false );
		}
	}
	
	public void DeactivateSlow()
	{
		// The 0.1 second delay is passed to CallMethodIn, which schedules Deactivate instead of
		// running it at once.
		CallMethodIn( "Deactivate", 0.1f );
	}
	
	public void Hide_AI()
	{
		cInvAIGridSprite.Hide();
		cInvFrameAI.Hide();
		if ( cAIInventory != null )
			HideAllAIInvObjects();
		HideInvObjInfo( m_cInfoInvObject );		
		
		AIActive = false;
	}

	public void ShowAllInvObjects()
	{		
		cInventory.ShowAllInvObjects(cInvGridSprite);
	}

	public void ShowAllAIInvObjects()
	{
		cAIInventory.ShowAllInvObjects(cInvAIGridSprite);
	}

	public void HideAllInvObjects()
	{
		cInventory.HideAllInvObjects();
	}

	public void HideAllAIInvObjects()
	{
		cAIInventory.HideAllInvObjects();
	}

	//Cursor
	public void ShowCursor()
	{
		if ( IsActuallyVisible() )
		{
			cCursor.Show();
			cCursor.MoveTop();
		}
	}

	public void HideCursor()
	{
		cCursor.Hide();
	}

	public void SetActualInvObj( InvObject invobj )
	{
		cActiveInvObj = invobj;
	}
	
	// Information about object as a "clue"
	public void ShowInvObjInfo(InvObject cObj) 
	{
		// Showing the same object again would only reset the same text, so it returns early.
		if ( m_cInfoInvObject == cObj )
			return;

		// While the AI part is open the text goes to the AI frame; otherwise it goes to the player
		// frame. Only one title is visible at a time.
		if ( AIActive == true )
		{
			cInvTextSpriteAI.SetText(  cObj.GetInvName() +"\n"+ cObj.GetInfoString() );
			cInvTextSpriteAI.SetFontCharactersShiftV(-2.0f);
			cInvTextTitleAI.Show();
			cInvTextTitle.Hide();
		}
		else
		{
			cInvTextSprite.SetText(  cObj.GetInvName() +"\n"+ cObj.GetInfoString() );
			cInvTextTitle.Show();
			cInvTextTitleAI.Hide();
		}
		m_cInfoInvObject = cObj;
	}

	public void ShowAIInvObjInfo(InvObject cObj) 
	{
		ShowInvObjInfo( cObj );
		return;
	
	}
	
	public void HideInvObjInfo(InvObject cObj)
	{
		// Only the object whose info is on screen can hide it, so leaving one item cannot clear
		// the info of another.
		if ( cObj == m_cInfoInvObject )
		{
			cInvTextTitle.Hide();
			cInvTextTitleAI.Hide();
			m_cInfoInvObject = null;
		}
	}

	public void ShowInvAI()
	{
		cInvAIGridSprite.Show();
	}

	public void HideInvAI()
	{
		cInvAIGridSprite.Hide();
	}
	
	//For Inv Object
	void OnLBDownInvObj(float fMouseX, float fMouseY, InvObject cInvObj)
	{
		// Only a visible object becomes the active one
		if ( cInvObj.cInvObjSprite.IsVisible() )
		{
			SetActualInvObj( cInvObj );
		}

		PlaySound(sSoundInventoryClick);
		bDragingInvObj = true;
		cCursor.Hide();
		
		if ( IsAIInvObject( cInvObj ) )
		{
			ShowAIInvObjInfo( cInvObj );
		}
		else if ( IsInvObject( cInvObj ) )
		{
			ShowPlayerInvObjInfo( cInvObj );
		}
		
		Inventory	 clocalInventory;
		clocalInventory 		= cInvObj.GetInventory();
		// On pick-up the item's cells are freed in its grid, so it can be put back in the same
		// place or one overlapping it.
		InvGrid cGrid 	= clocalInventory.GetInvGrid( cInvObj.nGrid );
		if ( cGrid != null )
		{
			cGrid.SetFreeCells( cInvObj.nCellY, cInvObj.nCellsHeight, cInvObj.nCellX, cInvObj.nCellsWidth );
			cGrid.PrintFreeCells();
		}
	}
	
	void OnLBUpInvObj(float fMouseX, float fMouseY, InvObject cInvObj)
	{
		// Only the object whose press started the drag is handled; a release on any other object
		// does nothing.
		if ( bDragingInvObj && cInvObj == cActiveInvObj )
		{
			if ( IsActuallyVisible() )
			{
				bDragingInvObj = false;

				if ( IsAIInvObject( cInvObj ) == true )
				{
					OperatingAIInvObject( cInvObj );
				}
				else if ( IsInvObject( cInvObj ) == true )
				{
					OperatingInvObject( cInvObj );
				}

				ShowCursor();
			}
		}		
		
		// A release that arrives while the screen is not actually visible is written to the crash
		// log.
		if (!IsActuallyVisible())
		{
			CrashLog("HUDCompInvPl nieautoryzowane klikniecie!!!");
		}
	}
	
	void OnMouseMoveInvObj(float fMouseX, float fMouseY, int iButtonsFlags, InvObject cInvObj)
	{
		if ( !bDragingInvObj )
		{
			if ( IsAIInvObject( cInvObj ) )
			{
				ShowAIInvObjInfo( cInvObj );
			}
			else if ( IsInvObject( cInvObj ) )
			{
				ShowInvObjInfo( cInvObj );
			}
		}
	}

	void OnMouseEnterInvObj(float fMouseX, float fMouseY, InvObject InvObj)
	{
		if ( !bDragingInvObj )
		{
	 		InvObj.cInvObjSprite.MoveTop();
	 		cCursor.MoveTop();
	 	}
 	}

	void OnMouseLeaveInvObj(float fMouseX, float fMouseY, InvObject cInvObj)
	{
 		if ( !bDragingInvObj )
 		{
 	 		HideInvObjInfo( cInvObj );
 	 	}
 	}

	boolean IsAIInvObject(InvObject cInvObj)
	{
		if (cAIInventory != null)
		{
			if ( ((InventoryAI)cAIInventory).BecomeToThisInventory( cInvObj ) )
			{
				return true;
			}
		}
		return false;
	}
	
	boolean IsInvObject(InvObject cInvObj)
	{
		if(cInventory != null)
		{
			if(((InventoryPlayer)cInventory).BecomeToThisInventory( cInvObj))
			{
				return true;
			}
		}
		return false;
	}

	void ShowPlayerInvObjInfo(InvObject cInvObj)
	{
	   if ( cInvObj.cInvObjSprite.IsVisible() )
	   {
		   ShowInvObjInfo( cInvObj );
	   }
	}

	void DropOnTerrainInvObj(InvObject cInvObj)
	{
		//Player
		HideInvObjInfo( m_cInfoInvObject );
		
		//Usuniecie przedmiotu z ekwipunku
		cInventory.RemoveInvObject( cInvObj );

		//Zmiana stanu itemu okreslajaca ze nie jest w ekw.
		cInvObj.ChangeInvState( cInventory.Owner, 0 );
		
		//Nadanie fizyki upuszczenia
		cInvObj.PhysicsDrop( cPlayer.ComputePhysicsDropPosition(),
							 cPlayer.ComputePhysicsDropSpeed() );
	}
	
	void DropOnTerrainAIInvObj(InvObject cInvObj)
	{
		//AI
		HideInvObjInfo( m_cInfoInvObject );
		
		cAIInventory.RemoveInvObject( cInvObj );
		cInvObj.ChangeInvState( cAIInventory.Owner, 0 );
		
		cInvObj.PhysicsDrop( cAIInventory.Owner.ComputePhysicsDropPosition(),
							 cAIInventory.Owner.ComputePhysicsDropSpeed() );
	}
	
	void MoveInvObjFromAIToPlayer(InvObject cInvObj, boolean bDblClick)
	{
		// 'cInvObj.bNearestCell' - przedmiot zostanie dodany do najblizszej komorki w grid
		HideInvObjInfo( m_cInfoInvObject );
		
		if ( cAIInventory == null ){
		  LogD(": ERROR cAIInventoryL is NULL \n");}

		cAIInventory.RemoveInvObject( cInvObj );
		
		if( bDblClick == false )
		{
			cInvObj.bNearestCell = true;
		}else
		{
			cInvObj.bNearestCell = false;
		}
		
		cInvObj.Execute( cPlayer );
		
		//Add object into the grid
		cInvGridSprite.AddChild( cInvObj.cInvObjSprite );	
	}

	void MoveInvObjFromPlayerToAI(InvObject cInvObj)
	{
		HideInvObjInfo( m_cInfoInvObject );
		if ( cInventory == null || cAIInventory == null)
		{  
			LogD(": ERROR cInventory or cAIInventory is NULL \n");
			return;
		}

		cInventory.RemoveInvObject( cInvObj );
		
		cInvObj.bNearestCell = true;
		cInvObj.Execute( cAIInventory.Owner );
		cInvAIGridSprite.AddChild( cInvObj.cInvObjSprite );
	}

	void MoveInvObjBackToAI(InvObject cInvObj)
	{
		// FindNearestCellGrid returns the cell X in fX, the cell Y in fY and the grid index in fZ;
		// each is cast to a byte.
		Vector AICells = cAIInventory.FindNearestCellGrid( cInvObj.cInvObjSprite.cActualSpritePos, cInvObj );
		cInvObj.SetInvObjCellsGrid( (byte)AICells.fX, (byte)AICells.fY, (byte)AICells.fZ );
		
		// The target cells are marked taken again, to balance the SetFreeCells call made on
		// pick-up.
		cAIInventory.aInvGrids[ (byte)AICells.fZ].SetTakenCells((byte)AICells.fY, cInvObj.nCellsHeight, (byte)AICells.fX, cInvObj.nCellsWidth);
		cAIInventory.aInvGrids[ (byte)AICells.fZ].PrintFreeCells();
	}

	void MoveInvObjBackToPlayer(InvObject cInvObj)
	{
		Vector cellGrid = cInventory.FindNearestCellGrid( cInvObj.cInvObjSprite.cActualSpritePos, cInvObj );
		cInvObj.ActionSetNewGridPos( cInventory,
									 (byte)(cellGrid.fX), 
									 (byte)(cellGrid.fY), 
									 (byte)(cellGrid.fZ) );
	}

	void OperatingInvObject(InvObject cInvObj)
	{
		HideInvObjInfo( m_cInfoInvObject );

		// The first matching case wins: inside the player grid, then inside the AI grid, then
		// locked, and otherwise the item is thrown away.
		if ( cInventory.IsOutOfInventory( cInvObj ) == false )  //If is inside the inventory
		{
			LogD( "WEWNATRZ GRACZ\n" );

			MoveInvObjBackToPlayer( cInvObj );
			ShowInvObjInfo( cInvObj );
			PlaySound( sSoundInventoryPut );
		}
		else if ( cAIInventory != null && cAIInventory.IsOutOfInventory( cInvObj ) == false )  //If is inside the AI inventory
		{
			LogD( "WEWNATRZ AI\n" );

			// Move only if the AI inventory has room and the item is not locked
			if ( cAIInventory.IsFreeSpaceInInv( cInvObj ) == true && cInvObj.bLocked == false )
			{
				cInvObj.RemoveFromHands();
				MoveInvObjFromPlayerToAI( cInvObj );
			}
			else
			{
				MoveInvObjBackToPlayer( cInvObj );
				ShowInvObjInfo( cInvObj );
			}
			PlaySound( sSoundInventoryPut );
		}
		else if ( cInvObj.bLocked == true )		//If is locked - put it back
		{
			MoveInvObjBackToPlayer( cInvObj );
			ShowInvObjInfo( cInvObj );
			PlaySound( sSoundInventoryPut );
		}
		else //If the item was thrown away.
		{
			cInvObj.ActionThrowAway();
			PlaySound( sSoundInventoryPutOut );
		}
	}

	void OperatingAIInvObject(InvObject cInvObj)
	{
		HideInvObjInfo( m_cInfoInvObject );
		
		// if that obj isn't out of AI's cells
		if ( cAIInventory.IsOutOfInventory( cInvObj ) == false ) 
		{
			LogD( "WEWNATRZ AI\n" );

			MoveInvObjBackToAI( cInvObj );
			ShowAIInvObjInfo( cInvObj );
			PlaySound( sSoundInventoryPut );
		}
		else if ( cInventory != null && cInventory.IsOutOfInventory( cInvObj ) == false ) //wewnatrz gracza 
		{
			// Mission-critical and hidden items always move to the player, even when there is no
			// free space for them.
			if ( cInventory.IsFreeSpaceInInv( cInvObj ) == true || cInvObj.bMissionCritical
																|| cInvObj.bHidden
																|| cInvObj.bHiddenButUsable )
			{
				MoveInvObjFromAIToPlayer( cInvObj, false );
			}
			else if(cInvObj.nInvType == 1)
			{
				Ammo cRet;
				cRet =cInventory.AddAmmo((Ammo)cInvObj);
				
				if ( cRet != null )
				{
					MoveInvObjBackToAI( cInvObj );
					HideInvObjInfo( m_cInfoInvObject );
				}		
			}
			else
			{
				MoveInvObjBackToAI( cInvObj );
				HideInvObjInfo( m_cInfoInvObject );
			}
			
			PlaySound( sSoundInventoryPut );
		}
		else // ani w graczu ani AI to upuszczenie przedmiotu na swiat
		{
			LogD( "POZA\n" );

			DropOnTerrainAIInvObj( cInvObj );
			PlaySound( sSoundInventoryPutOut );
		}
	}

	//cInvObj - clicked item.
    // the double click shifts the item between the player and AI inventories;
    // without an open AI inventory the item is thrown away
    void DoubleClickOnInvObj(InvObject cInvObj)
    {
    	//If this screen is not opened
    	if ( bActiveFlag == false )
			return;
    	
    	//When player is in inventory this screen but AI isn't
    	if ( AIActive == false )
    	{
    		// We only throw item away.
    		cInvObj.ActionThrowAway();
    		PlaySound( sSoundInventoryPutOut );
    		return;
    	}
    	
    	HideInvObjInfo( m_cInfoInvObject );
		
		// Sprawdzenie do ktorego inventory (AI/PlayerInv) nalezy przedmiot
		if ( IsAIInvObject( cInvObj ) )
		{
			DoubleClickOnInvObj_AI( cInvObj );
		}
		else if ( IsInvObject( cInvObj ) )
		{
			DoubleClickOnInvObj_Pl( cInvObj );
		}
		
		ShowCursor();
    }

    void DoubleClickOnInvObj_AI(InvObject cInvObj)
    {
    	HideInvObjInfo( m_cInfoInvObject );
    	
    	if ( cInventory != null )
    	{
			if ( cInventory.IsFreeSpaceInInv( cInvObj ) == true || cInvObj.bMissionCritical
																|| cInvObj.bHidden
																|| cInvObj.bHiddenButUsable )
			{
				HideInvObjInfo( m_cInfoInvObject );
				MoveInvObjFromAIToPlayer( cInvObj, true );
			}
			else if (cInvObj.nInvType == 1)
			{
				//Obsluga amunicji
				cInventory.AddAmmo((Ammo)cInvObj);
			}
			else
			{
				PlaySound( sSoundInventoryPut );
			}
		}	
	}
    
    void DoubleClickOnInvObj_Pl(InvObject cInvObj)
    {
    	//The item is in the player's inventory
    	if ( cAIInventory !=  null )
    	{
    		// Like a drop onto the AI grid, this path checks bLocked.
    		if ( cAIInventory.IsFreeSpaceInInv( cInvObj ) == true && cInvObj.bLocked == false )
			{
				cInvObj.RemoveFromHands();
				MoveInvObjFromPlayerToAI( cInvObj );
				HideInvObjInfo( m_cInfoInvObject );
			}
			else
			{
				PlaySound( sSoundInventoryPut );
			}
    	}
    }
    
	public void RestoreInventoryGridPositions()
	{
		((InventoryPlayer)cInventory).InventoryGridPositions( this );
	}

	//Repositions the frames and computes the new item positions.
	public void PositionHUDComponent(int relX, int relY)
	{	
		//Sets sizes and positions
		super.PositionHUDComponent( relX, relY);
		
		//Inv Owner
		cInvFrame.UpdateLogicSizeAndPos( cInvFrame.GetSize(), new Vector( relX+cInvFrame.GetPos().fX, relY+cInvFrame.GetPos().fY, 0.0f ) );
		cInvFrame.OnSizeAndPos();

		// The grid sprite takes the frame's position, which already holds the offset, so item
		// positions computed from it stay in line with the frame.
		cInvGridSprite.SetPos( cInvFrame.GetPos() );

		if ( cInventory != null )
			cInventory.		ComputeInvObjPositions(relX, relY);

		//Inv AI Owner
		cInvAIGridSprite.SetPos( new Vector( relX+cInvFrameAI.GetPos().fX, relY+cInvFrameAI.GetPos().fY, 0.0f ) );
		if ( cAIInventory != null )
			cAIInventory.	ComputeInvObjPositions(relX, relY);
	}
	
	public void AboutToQuickSave()
	{
		// A quick save during a drag closes the screen first, which also drops the dragged item
		// into a cell.
		if ( cActiveInvObj != null )
			if ( cActiveInvObj.cInvObjSprite != null )
				if ( cActiveInvObj.cInvObjSprite.bDrag == true && bDragingInvObj == true )
				{
					Deactivate();
				}
	}
	
	public void SGUpdate()
	{
		FileChunk.Log("[HUDCompInvPl.SGUpdate]\n");
		// After loading a save, the component is scheduled to match the saved active state,
		// through CallMethodIn with no delay.
		if( bActiveFlag == true && bActiveFlagSG == false )
		{
			CallMethodIn("Deactivate", 0.0f);
		}
		if( bActiveFlag == false && bActiveFlagSG == true )
		{
			CallMethodIn("Activate", 0.0f);
		}
	}
}
