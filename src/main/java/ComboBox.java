/**
 * Drop-down selector built on a Button. Init creates an arrow button and a hidden ComboBoxList
 * below the box. AddString adds one row button per string, growing the list until it holds
 * iMaxVisibilityItem rows and then turning on its scroll bar. Pressing the arrow shows the list
 * and switches to the ListActive state, which captures the mouse. Clicking a row copies its text
 * into the box through SetSelect, raises CallOnButton with the combo box as sender, and ExitList
 * hides the list and returns to Idle. The list calls ExitList itself when a press lands outside
 * it.
 */
public class ComboBox extends Button
{
	ComboBoxList		List_Item;
	Button				Button_Arrow;

	static final float	P256			= 1.f / 256.f;
	static final int	ID_LIST_DES		= 20000;
	/**
	 * Row buttons get IDs 60000, 60001 and so on (20000 + 40000 + iCount), so ListActive treats
	 * any sender ID of 60000 or more as a row.
	 */
	static final int	ID_LIST_ITEM	= ID_LIST_DES + 40000;
	static final int	ID_BTN_ARROW	= ID_LIST_DES + 1;

	int					iCount			= 0;
	boolean				bListIsActive	= false;
	int					iMaxVisibilityItem		= 5;
	float				fMaxSizeItem	= 16.f;								//default size

	/**
	 * GetSelect returns this starting value until SetSelect is first called, even while the list
	 * is empty.
	 */
	int					iIndexSelect	= 1;								//default sel. element

	//--------------------------------------------------------------------------------------------------
	//--------------------------------------------------------------------------------------------------

	void Init(UIElement uiElem, Module mod)
	{
		super.Init(uiElem, mod);
		// The arrow must exist before the list, because the list's width adds the arrow's width.
		CreateArrow();
		CreateListCombo();
		List_Item.ShowScroll(false);
	}

	void CreateArrow()
	{
		Button_Arrow = (Button) CreateObject("Button");
		AddChildWnd(Button_Arrow, wndRoot);
		AddChild(Button_Arrow);
		Button_Arrow.Init(new UIElement(ID_BTN_ARROW, 0, new Vector(0.f, 0.f, 0), new Vector(32.f, 32.f, 0), "Data/menu/guzik_dol.png", "Data/menu/guzik2_dol.png", "Data/menu/guzik_dol.png", "Data/menu/guzik2_dol.png", 1, ""), module);
		Button_Arrow.Show();
		// place the arrow at the right edge, aligned to the bottom
		Vector vec = new Vector(GetSize());
		// For a 100x32 box and a 32x32 arrow, the arrow sits at (100, 0), just past the box's
		// right side.
		Button_Arrow.SetRelativePos(new Vector(vec.fX, vec.fY - Button_Arrow.GetSize().fY, 0));
	}

	void CreateListCombo()
	{
		Vector vec = new Vector(GetSize());
		List_Item = (ComboBoxList) CreateObject("ComboBoxList");
		AddChildWnd(List_Item, wndRoot);
		AddChild(List_Item);
		// The list starts one row high (fMaxSizeItem) and as wide as the box plus the arrow,
		// directly under the box.
		List_Item.Init(new UIElement(ID_LIST_DES, 0, new Vector(0.f, vec.fY, 0), new Vector(vec.fX + Button_Arrow.GetSize().fX, fMaxSizeItem, 0), "Data/menu/ComboBox_Bac.png", "", "", "", 4, ""), module);
		List_Item.SetCapacity(iMaxVisibilityItem);//5max
		List_Item.SetRelativePos(new Vector(0.f, vec.fY, 0));
		List_Item.Show();
		// Owner lets the list close this combo box through ExitList when a press lands outside it.
		List_Item.Owner = this;
		List_Item.Hide();
	}

	int AddString(String sItem_Name)
	{
		Button Button_Item = (Button) CreateObject("Button");
		Button_Item.Init(new UIElement(ID_LIST_ITEM + iCount, 0, new Vector(0.f, 0.f, 0), new Vector(List_Item.GetSize().fX, fMaxSizeItem, 0), "Data/menu/ramka_rozwijana.png", "Data/menu/ramka2_rozwijana.png", "", "", 8, sItem_Name), module);
		// The list's own index is returned to the caller and is the value SetSelect and GetSelect
		// work with.
		int iIndex = List_Item.AddItem(Button_Item);
		iCount++;
		//sprawdz,czy lista nie jest juz za duza
		if (iCount <= iMaxVisibilityItem)
		{
			Vector vSize = new Vector(List_Item.GetSize());
			// The list height is rows times row height, so the third string gives 16 * 3 = 48.
			// From the sixth string on, the height stays at 80 and the scroll bar is shown
			// instead.
			List_Item.SetSize(new Vector(vSize.fX, fMaxSizeItem * iCount, 0));
			List_Item.SetCapacity(iCount);
			List_Item.UpdateList();
		}
		else
		{
			//jesli sie nie miesci:wlacz scroll
			List_Item.ShowScroll(true);
		}
		//wyrownaj tekst w pionie i poziomie
		Button_Item.SetTextPosFlags(ESpriteText.VERT_MIDDLE | ESpriteText.HORIZ_MIDDLE);
		Button_Item.DisplayText(sItem_Name);
		Button_Item.sText = sItem_Name;
		return iIndex;
	}

	boolean SetSelect(int iIndex)
	{
		if (iIndex > iCount)
		{
			LogLine("nie ma takiego elementu w liscie");
		}
		iIndexSelect = iIndex;
		// The box shows the text stored on the row button at that index in the list's items.
		sText = ((Button) List_Item.vItems.elementAt(iIndex)).sText;
		//wyrownaj tekst w pionie i poziomie
		SetTextPosFlags(ESpriteText.VERT_MIDDLE | ESpriteText.HORIZ_MIDDLE);
		DisplayText(sText);
		return true;
	}

	int GetSelect()
	{
		return iIndexSelect;
	}

	void OnButton(Button btnSender)
	{
		switch (btnSender.nID)
		{
			case ID_BTN_ARROW:
				{
					List_Item.Show();
					List_Item.UpdateList();
					bListIsActive = true;
					// Entering ListActive runs its OnEnter, which makes the list capture the
					// mouse.
					SetState("ListActive");
				}
				break;

			default:
				{
				}
		}
	}

	public class ListActive extends Button.Idle
	{
		public void OnEnter()
		{
			ComboBox.this.List_Item.CaptureMouse();
		}

		void OnButton(Button btnSender)
		{
			// Presses from the list's scroll buttons have lower IDs, so they are forwarded to the
			// parent window when there is one.
			if (btnSender.nID >= ID_LIST_ITEM)
			{
				ComboBox.this.SetSelect(ComboBox.this.List_Item.GetSelection());
				ComboBox.this.CallOnButton(ComboBox.this);
				ComboBox.this.ExitList();
			}
			else if (ComboBox.this.wndParent != null)
				ComboBox.this.wndParent.CallOnButton(btnSender);
		}
	}

	void ExitList()
	{
		List_Item.Hide();
		bListIsActive = false;
		// Releases the mouse capture taken in ListActive.OnEnter.
		List_Item.ClearCaptureMouse();
		SetState("Idle");
	}

	public void DumpHeader(ScriptWriter cWriter)
	{
		// For nID 7 this writes ControlObject("UIComboBox", "ID_7", "Specific").
		cWriter.Write(new StringBuffer("ControlObject(\"UIComboBox\", \"ID_").append(String.valueOf(nID)).append("\", \"Specific\")").toString());
	}

	public void DumpData(ScriptWriter cWriter)
	{
		super.DumpData(cWriter);
	}

	public void Dump(ScriptWriter cWriter)
	{
		cWriter.NewLine();
		DumpHeader(cWriter);
		// dump the rest of the data and then close with brace
		cWriter.Write("{");
		cWriter.IncIndent();
		DumpData(cWriter);
		cWriter.DecIndent();
		cWriter.Write("}");
	}
}
