/**
 * Scrolling list of item windows made from the list's item pattern. The items sit in a container
 * control (the list's first control-object child, made when the script gives none), one row of
 * 1/m_nCapacity of its height each; only m_nCapacity rows from m_nFirstVisible are shown.
 * The focused row is the selection. A thumb element "ID_THUMB" follows the first visible row,
 * "ID_UP" and "ID_DOWN" buttons and the mouse wheel scroll.
 */
public class UIListBox extends UIControlObject
{
	java.util.Vector	vItems			= new java.util.Vector();
	/**
	 * A capacity of 0 shows every item, with at least one row; see GetRowCount.
	 */
	int					m_nCapacity		= 0;
	int					m_nFirstVisible	= 0;
	int					m_nSelection	= -1;
	UIControlObject		m_cItems		= null;

	boolean Load(ParseKeyword key)
	{
		for (ParseKeyword cPar = key.GetChild(); cPar != null; cPar = cPar.GetNext())
		{
			if (cPar.Equals("ListBoxCapacity"))
				m_nCapacity = cPar.GetIParam(0);
		}
		return super.Load(key);
	}

	public void OnInit()
	{
		super.OnInit();
		GetItemsWindow();
	}

	public void Reload()
	{
		super.Reload();
		UpdateList();
	}

	/**
	 * The control that holds the rows.
	 */
	UIControlObject GetItemsWindow()
	{
		if (m_cItems != null)
			return m_cItems;
		int cnt = m_vChildWindows.size();
		for (int i = 0; i < cnt; i++)
		{
			UIWindow wnd = (UIWindow) m_vChildWindows.elementAt(i);
			// Buttons are skipped so that ID_UP and ID_DOWN are never taken as the row container.
			if (wnd instanceof UIControlObject && !(wnd instanceof UIButton))
			{
				m_cItems = (UIControlObject) wnd;
				return m_cItems;
			}
		}
		// The created container fills the whole list: parent positioning and sizing with a logic
		// size of 1 by 1.
		m_cItems = (UIControlObject) CreateUIObject("UIMenu");
		m_cItems.m_sId = "ID_ITEMS";
		m_cItems.m_bParentPositionig = true;
		m_cItems.m_bParentSizingX = true;
		m_cItems.m_bParentSizingY = true;
		m_cItems.m_vLogicSize = new Vector(1.0f, 1.0f, 0.0f);
		AddElement(m_cItems);
		m_cItems.Reload();
		return m_cItems;
	}

	/**
	 * The pattern rows are copied from: the list's own pattern "ID_ITEM", else its first own
	 * pattern.
	 */
	UIWindow GetItemPattern()
	{
		UIWindow cPatt = GetPatternLocal("ID_ITEM");
		if (cPatt == null && m_vPatterns.size() > 0)
			cPatt = (UIWindow) m_vPatterns.elementAt(0);
		return cPatt;
	}

	/**
	 * Adds a row showing the text (the pattern's text when empty) with the data; returns its index.
	 */
	int AddItem(String sText, Object cData)
	{
		UIWindow cPatt = GetItemPattern();
		if (cPatt == null)
		{
			CrashLog("UIListBox.AddItem: " + m_sId + " has no item pattern\n");
			return -1;
		}
		UIWindow cItem = CreateUIObject(cPatt.m_sClassName);
		if (cItem == null)
			return -1;
		// Ids follow the add order: ID_ITEM0, ID_ITEM1 and so on.
		cItem.m_sId = "ID_ITEM" + vItems.size();
		cItem.m_sDefType = "Regular";
		cPatt.Copy(cItem, cPatt);
		// These are set after Copy so that the list's layout wins over the pattern's.
		cItem.m_bParentPositionig = true;
		cItem.m_bParentSizingX = true;
		cItem.m_bParentSizingY = true;
		SetElemText(cItem, sText);
		cItem.SetData(cData);
		vItems.addElement(cItem);
		GetItemsWindow().AddElement(cItem);
		cItem.Reload();
		UpdateList();
		return vItems.size() - 1;
	}

	UIWindow GetItem(int nIndex)
	{
		if (nIndex < 0 || nIndex >= vItems.size())
			return null;
		return (UIWindow) vItems.elementAt(nIndex);
	}

	int GetItemCount()
	{
		return vItems.size();
	}

	/**
	 * The row holding the focus, else the last one selected; -1 for none.
	 */
	int GetSelection()
	{
		if (m_cItems != null && m_cItems.m_cCurrMember != null)
		{
			// Only focus on a row counts; focus on another child keeps the last selection.
			int nIndex = vItems.indexOf(m_cItems.m_cCurrMember);
			if (nIndex >= 0)
				m_nSelection = nIndex;
		}
		return m_nSelection;
	}

	void SetSelection(int nIndex)
	{
		// -1 clears the selection without scrolling or moving the focus.
		if (nIndex < -1 || nIndex >= vItems.size())
			return;
		m_nSelection = nIndex;
		if (nIndex >= 0)
		{
			EnsureVisible(nIndex);
			UIWindow cItem = GetItem(nIndex);
			if (cItem instanceof UIControlObject)
				((UIControlObject) cItem).SetFocus(true);
		}
	}

	int GetRowCount()
	{
		return m_nCapacity > 0 ? m_nCapacity : Math.max(1, vItems.size());
	}

	/**
	 * Places the visible rows and hides the others.
	 */
	void UpdateList()
	{
		int nRows = GetRowCount();
		// This keeps the last page full. For example, with 10 items, 4 rows and a first visible
		// row of 8, it becomes 6; with fewer items than rows it becomes 0.
		if (m_nFirstVisible > vItems.size() - nRows)
			m_nFirstVisible = Math.max(0, vItems.size() - nRows);
		for (int i = 0; i < vItems.size(); i++)
		{
			UIWindow cItem = (UIWindow) vItems.elementAt(i);
			int nRow = i - m_nFirstVisible;
			if (nRow >= 0 && nRow < nRows)
			{
				// For example, row 2 of 4 sits at y 0.5 with height 0.25 of the container.
				cItem.m_vLogicPos = new Vector(0.0f, (float) nRow / nRows, 0.0f);
				cItem.m_vLogicSize = new Vector(1.0f, 1.0f / nRows, 0.0f);
				cItem.OnSizeAndPos();
				cItem.SetVisible(true);
			}
			else
				cItem.SetVisible(false);
		}
		ChangeScrollBarPos();
	}

	void EnsureVisible(int nIndex)
	{
		int nRows = GetRowCount();
		// The list scrolls as little as needed. For example, with 4 rows, a first visible row of 0
		// and index 5, the first visible row becomes 2.
		if (nIndex < m_nFirstVisible)
			m_nFirstVisible = nIndex;
		else if (nIndex >= m_nFirstVisible + nRows)
			m_nFirstVisible = nIndex - nRows + 1;
		UpdateList();
	}

	void OnScrollUp()
	{
		if (m_nFirstVisible > 0)
		{
			m_nFirstVisible--;
			UpdateList();
		}
	}

	void OnScrollDown()
	{
		// Scrolling stops once the last item sits in the last visible row.
		if (m_nFirstVisible < vItems.size() - GetRowCount())
		{
			m_nFirstVisible++;
			UpdateList();
		}
	}

	/**
	 * Puts the thumb element at the first visible row along its track.
	 */
	void ChangeScrollBarPos()
	{
		UIWindow cThumb = GetElem("ID_THUMB");
		if (cThumb == null)
			return;
		// This is the number of scroll steps; when every item fits, the thumb is hidden.
		int nScroll = vItems.size() - GetRowCount();
		if (nScroll <= 0)
		{
			cThumb.SetVisible(false);
			return;
		}
		UIWindow cUp = GetElem("ID_UP");
		UIWindow cDown = GetElem("ID_DOWN");
		float fTop = cUp != null ? cUp.m_vLogicPos.fY + cUp.m_vLogicSize.fY : 0.0f;
		float fBottom = cDown != null ? cDown.m_vLogicPos.fY : 1.0f;
		// The track runs from the bottom of Up to the top of Down, less the thumb's height, so at
		// the last step the thumb touches Down. For example, with top 0.1, bottom 0.9 and a thumb
		// of 0.2, the area is 0.6; step 3 of 6 puts the thumb at y 0.4.
		float fArea = fBottom - fTop - cThumb.m_vLogicSize.fY;
		cThumb.SetLogicPos(new Vector(cThumb.m_vLogicPos.fX, fTop + fArea * m_nFirstVisible / nScroll, 0.0f));
		cThumb.SetVisible(true);
	}

	void OnUICommand(UIWindow cSender, int nCommand)
	{
		if (!m_bActive)
			return;
		// a quick second click on Up or Down comes as the double click (command 1)
		if ((nCommand == 0 || nCommand == 1) && cSender != null && "ID_UP".equals(cSender.m_sId))
		{
			OnScrollUp();
			return;
		}
		if ((nCommand == 0 || nCommand == 1) && cSender != null && "ID_DOWN".equals(cSender.m_sId))
		{
			OnScrollDown();
			return;
		}
		// A command from a row updates the selection, then goes on to the parent as usual.
		int nIndex = vItems.indexOf(cSender);
		if (nIndex >= 0)
			m_nSelection = nIndex;
		super.OnUICommand(cSender, nCommand);
	}

	/**
	 * The mouse wheel (axis 2) scrolls the list under the cursor.
	 */
	void OnInputMouseAxis(int nAxis, int nDelta)
	{
		if (nAxis != 2 || !IsActuallyVisible() || !IsCursorInUIWindow())
			return;
		// A positive delta scrolls up.
		if (nDelta > 0)
			OnScrollUp();
		else if (nDelta < 0)
			OnScrollDown();
	}

	void Copy(UIWindow cWndDest, UIWindow cWndSrc)
	{
		super.Copy(cWndDest, cWndSrc);
		((UIListBox) cWndDest).m_nCapacity = ((UIListBox) cWndSrc).m_nCapacity;
	}

	void Remove()
	{
		vItems.removeAllElements();
		// Nulled so that a later GetItemsWindow searches the children again.
		m_cItems = null;
		super.Remove();
	}
}
