/**
 * ListBox used as a ComboBox drop-down. A left or right press outside it makes Owner close the
 * list. It builds its own up, down and thumb buttons in a right-hand column. Whenever its size or
 * scroll visibility changes, it recomputes the client area so items stay clear of that column,
 * then reapplies the capacity to reposition the items.
 */
public class ComboBoxList extends ListBox
{
	/**
	 * Set by ComboBox.CreateListCombo. While it is null, presses outside the list do nothing.
	 */
	ComboBox	Owner;

	void OnLBDownOut(float fMouseX, float fMouseY)
	{
		//schowaj liste
		if (Owner != null)
		{
			Owner.ExitList();
		}
	}

	void OnRBDownOut(float fMouseX, float fMouseY)
	{
		//schowaj liste
		if (Owner != null)
		{
			Owner.ExitList();
		}
	}

	void CreateScrollBar()
	{
		btnUpArrow = (Button) CreateObject("Button");

		AddChild(btnUpArrow);
		AddChildWnd(btnUpArrow, wndRoot);

		btnUpArrow.Init(new UIElement(1, 0, new Vector(0.f, 0.f, 0), new Vector(16.f * 2, 16.f, 0), "Data/menu/ramka_roz_gora.png", "Data/menu/ramka2_roz_gora.png", "Data/menu/ramka_roz_gora.png", "Data/menu/ramka2_roz_gora.png", 64, ""), module);

		btnDnArrow = (Button) CreateObject("Button");

		AddChild(btnDnArrow);
		AddChildWnd(btnDnArrow, wndRoot);

		btnDnArrow.Init(new UIElement(2, 0, new Vector(0.f, 0.f, 0), new Vector(16.f * 2, 16.f, 0), "Data/menu/ramka_roz_dol.png", "Data/menu/ramka2_roz_dol.png", "Data/menu/ramka_roz_dol.png", "Data/menu/ramka2_roz_dol.png", 64, ""), module);

		btnScrollBar = (Button) CreateObject("Button");
		btnScrollBar.Init(new UIElement(0, 0, new Vector(0.f, 0.f, 0), new Vector(16.f * 2, 16.f, 0), "Data/menu/checkbox.png", "Data/menu/checkbox.png", "Data/menu/checkbox.png", "Data/menu/checkbox.png", 64, ""), module);
		AddChild(btnScrollBar);
		AddChildWnd(btnScrollBar, wndRoot);
	}

	public void SetSize(Vector v)
	{
		super._SetSize(v);
		Vector	arrowSize, size;
		arrowSize = btnUpArrow.GetSize();
		size = GetSize();

		// For a 100x80 list with 32x16 arrows, up goes to (68, 0), down to (68, 64) and the thumb
		// to (68, 16).
		btnUpArrow.SetRelativePos(new Vector(size.fX - arrowSize.fX, 0, 0));
		btnDnArrow.SetRelativePos(new Vector(size.fX - arrowSize.fX, size.fY - arrowSize.fY, 0));
		if (btnScrollBar != null)
			btnScrollBar.SetRelativePos(new Vector(size.fX - arrowSize.fX, arrowSize.fY, 0));
		// client area excludes the scroll column when it is visible
		if (bScrollVisible)
		{
			// With the scroll column visible, a width of 100 leaves a client width of 68.
			vClientSize.fX = v.fX - arrowSize.fX;
			vClientSize.fY = v.fY;
		}
		else
		{
			vClientSize.fX = v.fX;
			vClientSize.fY = v.fY;
		}
		SetCapacity(nCapacity);//update pozycji itemow
	}

	void ShowScroll(boolean bShow)
	{
		// bScrollVisible is read only after the base call, so the client width below matches the
		// new visibility.
		super.ShowScroll(bShow);
		Vector	v = GetSize();
		Vector arrowSize = btnUpArrow.GetSize();

		// client area excludes the scroll column when it is visible
		if (bScrollVisible)
		{
			vClientSize.fX = v.fX - arrowSize.fX;
			vClientSize.fY = v.fY;
		}
		else
		{
			vClientSize.fX = v.fX;
			vClientSize.fY = v.fY;
		}
		SetCapacity(nCapacity);//update pozycji itemow
	}
}
