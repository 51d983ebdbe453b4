/**
 * Implements a drop-down selector built from this text button, an arrow button placed beside it
 * and a list placed beneath it that stays hidden until the arrow is pressed. AddString fills the
 * list with one button per string, and SetSelect copies the chosen item's text into this button
 * and highlights that item. Pressing the arrow shows the list and switches into the ListActive
 * state, which captures the mouse for the list. A click on an item, or the list's out-of-area
 * click handlers calling ExitList, hides the list and returns the state to Idle.
 */
public class ChromeComboBox extends Button
{
	ChromeComboBoxList 	List_Item;
	ChromeNetButton		Button_Arrow;
	static final float P256 = 0.00390625f;
	//----------------------------------------
	static final int ID_LIST_DES = 20000;
	/**
	 * Item buttons get IDs counting up from this base, so any ID at or above it marks a click on a
	 * list item in ListActive.OnButton.
	 */
	static final int ID_LIST_ITEM = 60000;
	static final int ID_BTN_ARROW = 20001;
	//----------------------------------------
	int		iCount = 0;
	boolean	bListIsActive = false;
	int		iMaxVisibilityItem = 5;
	float	fMaxSizeItem = 16.0f;
	/**
	 * Only changes when SetSelect is called; GetSelect returns this value as it stands.
	 */
	int		iIndexSelect = 1;

	void Init(
		UIElement data,
		Module localmodule
	)
	{
		super.Init(data, localmodule);
		// The arrow must exist before the list, because the list's width adds the arrow's width.
		CreateArrow();
		CreateListCombo();
		List_Item.ShowScroll(false);
	};

/**
 * Creates Arrow button
 */
	void CreateArrow()
	{
		Button_Arrow = (ChromeNetButton)CreateObject("ChromeNetButton");
		AddChildWnd(Button_Arrow, wndRoot);
		AddChild(Button_Arrow);
		Button_Arrow.Init(
			new UIElement(
				ID_BTN_ARROW, 															//nWID
				0, 																		//
				new Vector(0,0,0), 														//
				new Vector(32,32,0),
				MenuTextures.sGuzikDol, 	//Textura Arrow			
				MenuTextures.sGuzik2Dol,	//Textura Overlapped Arrow
				MenuTextures.sGuzikDol,			
				MenuTextures.sGuzik2Dol, 										//
				1, 																		//nButtonState
				"" 																		//pToolTipText
			),
			module 																		//
		);
		Button_Arrow.Show();
		// With a 200x24 combo and a 32x32 arrow, the arrow sits at x=200, y=24-32=-8, so its
		// bottom edge lines up with the combo's bottom edge.
		Vector temp1=new Vector(GetSize());
		// arrow placed to the right of the combo box, bottom-aligned
		Button_Arrow.SetRelativePos(
			new Vector(
				temp1.fX,
				temp1.fY - Button_Arrow.GetSize().fY,
				0
			)
		);					
	}

/**
 * Creates ListBox
 */
	void CreateListCombo()
	{
		Vector temp1 = new Vector(GetSize());
		List_Item = (ChromeComboBoxList)CreateObject("ChromeComboBoxList");
		AddChildWnd(List_Item, wndRoot);
		AddChild(List_Item);
		// The list starts directly under the combo, as wide as combo plus arrow, and one row
		// (fMaxSizeItem) tall.
		List_Item.Init(
			new UIElement(
				ID_LIST_DES, 															//ID
				0,											 							//
				new Vector(0,temp1.fY,0), 					//polozenie
				new Vector(temp1.fX + Button_Arrow.GetSize().fX,fMaxSizeItem,0),			//rozmiarLista
				"",
				"",
				"","",															//
				4, 											//
				""									 	//pToolTipText
			),
			module
		);
		List_Item.SetCapacity(iMaxVisibilityItem);
		List_Item.SetRelativePos(new Vector(0,temp1.fY,0));
		List_Item.Show();
		// Lets the list's out-of-area click handlers call ExitList on this combo.
		List_Item.Owner = this;
		List_Item.Hide();
	};

	int AddString( 
		String s
	)
	{
		Button 		Button_Item;
		//Tworzenie Buttona
		Button_Item = (Button)CreateObject("Button");
		// Each item is as wide as the list and one row tall, with ID ID_LIST_ITEM plus the number
		// of items added before it.
		Button_Item.Init(
			new UIElement(
				ID_LIST_ITEM + iCount, 													//nWID
				0, 																	//
				new Vector(0,0,0), 													//
				new Vector(List_Item.GetSize().fX,fMaxSizeItem,0), 					//pLocation, pSize,
				MenuTextures.sRamkaRozwijana,MenuTextures.sRamka2Rozwijana,		//
				"", 																//
				"", 																//
				8, //UINT nButtonState,
				s //pToolTipText
			), 
			module 
		);
		/////////////////////// Dodajemy object item do listy i jego adres
		int iIndex = List_Item.AddItem(Button_Item);
		iCount++;
		
		// The list grows by one row up to iMaxVisibilityItem rows. With a limit of 5, items 1 to 5
		// each get a row and later items switch the scroll bar on instead.
		if(iCount <= iMaxVisibilityItem)
		{
			Vector vSize	= new Vector(List_Item.GetSize());
			// Example: adding the third item makes the list 16*3=48 units tall.
			List_Item.SetSize(new Vector(vSize.fX, fMaxSizeItem * iCount, 0));
			List_Item.SetCapacity(iCount);
			List_Item.UpdateList();
		}
		else
		{
			List_Item.ShowScroll(true);
		}

		Button_Item.SetTextPosFlags(ESpriteText.VERT_MIDDLE | ESpriteText.HORIZ_MIDDLE);
		Button_Item.DisplayText(s);
		Button_Item.sText = s;

		return iIndex;
	}

	boolean SetSelect( 
		int iIndex 
	)
	{
		LogD("\n");
		//Gdyby okazalo sie ze podaly wiekszy index jak jest w liscie
		if(iIndex > iCount)
		{
			LogLine("nie ma takiego elementu w liscie");
		}
		
		// The selected text is read from the list item at iIndex, so the index counts from zero
		// within vItems.
		iIndexSelect		= iIndex;
		sText 	= ((Button)List_Item.vItems.elementAt(iIndex)).sText;
		SetTextPosFlags(ESpriteText.VERT_MIDDLE | ESpriteText.HORIZ_MIDDLE);
		// The selected item is drawn white and checked, and every other item grey and unchecked.
		for( int i=0; i<List_Item.vItems.size(); i++)
		{
			Button cItem = (Button)List_Item.vItems.elementAt(i);
			if ( i == iIndex )
			{
				cItem.SetTextColor(1.0f,1.0f,1.0f,1.0f);
				cItem.SetCheck(true);
			}
			else
			{
				cItem.SetTextColor(.5f,.5f,.5f,1.0f);
				cItem.SetCheck(false);
			}
			cItem.DisplayText(cItem.sText);
		}
		DisplayText(sText);
		return true;
	}

	int GetSelect(

	)
	{
		return iIndexSelect;
	}

	void OnButton( 
		Button btnSender 
	)
	{
		switch( btnSender.nID )
		{
			case ID_BTN_ARROW:
				List_Item.Show();
				List_Item.UpdateList();
				bListIsActive = true;
				// ListActive's OnEnter runs on this switch and captures the mouse for the list.
				SetState("ListActive");
				break;
			default:
				super.OnButton(btnSender);
				break;
		};
		LogLine("wcisnieta togle");
	}

	public class ListActive extends Button.Idle 
	{
		public void OnEnter()
		{
			List_Item.CaptureMouse();
		}
		void OnButton( 
			Button btnSender 
		)
		{
			// Any ID at or above ID_LIST_ITEM is an item, so the list's current selection becomes
			// the combo's value.
			if( btnSender.nID >= ID_LIST_ITEM )
			{
				SetSelect(List_Item.GetSelection());
				// Reports the change as a click on the combo itself before the list closes.
				CallOnButton(ChromeComboBox.this);
				ExitList();
			}
			else
			if( wndParent != null )
			{
				// Buttons that are not list items are passed on to the parent window.
				wndParent.CallOnButton( btnSender );
				return;
			}
		};
	};

	void ExitList( 
	)
	{
		List_Item.Hide();
		bListIsActive = false;
		// Releases the capture taken in ListActive.OnEnter, so clicks reach other windows again.
		List_Item.ClearCaptureMouse();
		SetState("Idle");
	};

	void Enable( 
		boolean bEnable 
	)
	{
		if( !bEnable )
		{
			// Closes an open list first so a disabled combo never keeps the mouse captured.
			ExitList();
		}
		List_Item.Enable(bEnable);
		Button_Arrow.Enable(bEnable);
		super.Enable(bEnable);
	};
};
