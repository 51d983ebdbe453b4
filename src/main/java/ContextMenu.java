//menu prawoklik
public class ContextMenu extends Window
{
	/**
	 * -1 means no forced width; items keep their own width.
	 */
	int		nElemWidth	= -1;

	int AddItem(Button btnItem)
	{
		AddChild(btnItem);
		// modify size of the button to saved size
		Vector	vBtnSize = btnItem.GetSize();

		if (nElemWidth != -1)
		{
			vBtnSize.fX = nElemWidth;
			btnItem.SetSize(vBtnSize);
		}

		// calculate position of the item
		Vector	vecPos;
		Vector curSize = GetSize();
		// An empty menu takes the width of its first item.
		if (curSize.fX == 0.0)
			curSize.fX = vBtnSize.fX;
		vecPos = new Vector(0, curSize.fY, 0);

		btnItem.SetRelativePos(vecPos);

		// modify my size to fit new item
		SetSize(new Vector(curSize.fX, curSize.fY + vBtnSize.fY + 1.0f, 0));

		// wycentruj txt na srodku butona
		vecPos = btnItem.GetPos();
		btnItem.DisplayText(btnItem.sText);
		btnItem.SetTextPosFlags(ESpriteText.VERT_MIDDLE | ESpriteText.HORIZ_MIDDLE);

		AddChildWnd(btnItem, wndRoot);

		return 1;
	}

	public void SetWidth(int nNewWidth)
	{
		// Widths of zero or less are ignored and the current width is kept.
		if (nNewWidth > 0)
		{
			nElemWidth = nNewWidth;
			// resize all items
			int	nItemCount = vChildWindows.size();
			if (nItemCount > 0)
			{
				Vector	vElemSize;
				// Every child takes the first child's height, and each must be a Button.
				vElemSize = ((Button) vChildWindows.elementAt(0)).GetSize();
				vElemSize.fX = nElemWidth;
				for (int i = 0; i < vChildWindows.size(); i++)
					((Button) vChildWindows.elementAt(i)).SetSize(vElemSize);
			}
		}
	}

	// forward item clicks to the parent window
	void OnButton(Button btnSender)
	{
		// Assumes a parent window exists; wndParent is not null-checked here.
		wndParent.CallOnButton(btnSender);
	}
}
