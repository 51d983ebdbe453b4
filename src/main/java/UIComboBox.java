/**
 * Drop-down list: the button shows the selected item's text; a click unrolls the items below it,
 * a click on an item selects it, rolls the list up and tells the supervisor (command 5, CM_SEL).
 * Items are buttons made from the combo box's own pattern, else styled like the combo box.
 */
public class UIComboBox extends UIButton
{
	/**
	 * Items are kept in add order, so an index here is also the item's row in the unrolled list.
	 */
	java.util.Vector	m_vItems		= new java.util.Vector();
	int					m_nSelection	= -1;
	boolean				m_bExpanded		= false;

	/**
	 * Adds an item with the (localized) text and data; returns its index.
	 */
	int AddItem(String sText, Object cData)
	{
		UIButton cItem = CreateItem();
		cItem.m_sId = m_sId + "_ITEM" + m_vItems.size();
		cItem.m_cData = cData;
		cItem.m_bParentPositionig = true;
		cItem.m_bParentSizingX = true;
		cItem.m_bParentSizingY = true;
		// Item n gets logic row n + 1, so the list stacks below row 0 in add order; e.g. the third
		// item (n = 2) gets y 3.0.
		cItem.m_vLogicPos = new Vector(0.0f, m_vItems.size() + 1.0f, 0.0f);
		cItem.m_vLogicSize = new Vector(1.0f, 1.0f, 0.0f);
		// Items stay hidden until Expand shows them.
		cItem.m_bVisible = false;
		AddChild(cItem);
		// Item commands come back to OnUICommand, which finds the item by its place in m_vItems.
		cItem.m_cSupervisor = this;
		cItem.m_currCursor = m_currCursor;
		cItem.SetText(sText);
		cItem.OnInit();
		cItem.Reload();
		m_vItems.addElement(cItem);
		// Only the first item added is selected on its own; later items leave the selection as it
		// is.
		if (m_nSelection < 0)
			SetSelection(0);
		return m_vItems.size() - 1;
	}

	UIButton CreateItem()
	{
		// An "ID_ITEM" pattern wins over the first pattern, and only a UIButton pattern is used.
		UIWindow cPatt = GetPatternLocal("ID_ITEM");
		if (cPatt == null && m_vPatterns.size() > 0)
			cPatt = (UIWindow) m_vPatterns.elementAt(0);
		if (cPatt instanceof UIButton)
		{
			UIButton cItem = (UIButton) CreateUIObject(cPatt.m_sClassName);
			cItem.m_sDefType = "Regular";
			cPatt.Copy(cItem, cPatt);
			return cItem;
		}
		// no pattern: the item looks like the combo box
		UIButton cItem = (UIButton) CreateUIObject("UIButton");
		cItem.m_sFontId = m_sFontId;
		cItem.m_fFontScale = m_fFontScale;
		cItem.m_nTextPosFlags = m_nTextPosFlags;
		cItem.m_vTextColor = new Vector(m_vTextColor);
		if (m_vHighLigthTxtColor != null)
			cItem.m_vHighLigthTxtColor = new Vector(m_vHighLigthTxtColor);
		cItem.m_vFrameCornerSize = m_vFrameCornerSize != null ? new Vector(m_vFrameCornerSize) : null;
		if (m_cNormalTexture != null)
		{
			cItem.m_cNormalTexture = new UITexture(cItem);
			cItem.m_cNormalTexture.CopyTexture(m_cNormalTexture);
		}
		if (m_cFocusTexture != null)
		{
			cItem.m_cFocusTexture = new UITexture(cItem);
			cItem.m_cFocusTexture.CopyTexture(m_cFocusTexture);
		}
		cItem.m_fTextureAlpha = m_fTextureAlpha;
		cItem.m_bCanFocus = true;
		return cItem;
	}

	UIWindow GetItem(int nIndex)
	{
		if (nIndex < 0 || nIndex >= m_vItems.size())
			return null;
		return (UIWindow) m_vItems.elementAt(nIndex);
	}

	int GetItemCount()
	{
		return m_vItems.size();
	}

	int GetSelection()
	{
		return m_nSelection;
	}

	UIWindow GetSelected()
	{
		return GetItem(m_nSelection);
	}

	/**
	 * Selects the item and shows its text; an index out of range keeps the selection.
	 */
	void SetSelection(int nIndex)
	{
		if (nIndex < 0 || nIndex >= m_vItems.size())
		{
			CrashLog("UIComboBox.SetSelection: " + m_sId + " has no item " + nIndex + "\n");
			return;
		}
		m_nSelection = nIndex;
		SetText(((UIButton) m_vItems.elementAt(nIndex)).GetText());
	}

	void Expand()
	{
		m_bExpanded = true;
		for (int i = 0; i < m_vItems.size(); i++)
		{
			UIButton cItem = (UIButton) m_vItems.elementAt(i);
			// Positions are worked out again at every unrolling, so the items follow a combo box
			// that moved or was resized after they were added.
			cItem.OnSizeAndPos();
			cItem.Show();
			// Brings each item in front of its siblings, so the list covers the windows below the
			// combo box.
			cItem.MoveTop();
		}
	}

	void Collapse()
	{
		m_bExpanded = false;
		for (int i = 0; i < m_vItems.size(); i++)
		{
			UIButton cItem = (UIButton) m_vItems.elementAt(i);
			// Focus is dropped before hiding, so no hidden item keeps the focus.
			cItem.SetFocus(false);
			cItem.Hide();
		}
	}

	/**
	 * A click on the combo box unrolls or rolls up the list.
	 */
	void OnUIButton(UIButton btnSender)
	{
		// Clicks are ignored while the combo box is edited in the game window.
		if (!m_bActive || m_bDisabled || m_bEditState)
			return;
		if (m_bExpanded)
			Collapse();
		else
			Expand();
	}

	void OnUICommand(UIWindow cSender, int nCommand)
	{
		if (!m_bActive)
			return;
		int nIndex = m_vItems.indexOf(cSender);
		// Only commands 0 and 1 from an item select it; any other command goes to the base class.
		if (nIndex >= 0 && (nCommand == 0 || nCommand == 1))
		{
			SetSelection(nIndex);
			Collapse();
			// The supervisor is told after the selection and the text have changed.
			Command(this, 5);
			return;
		}
		super.OnUICommand(cSender, nCommand);
	}

	void SetDisabled(boolean bDisabled)
	{
		// While disabled, clicks are ignored, so an unrolled list is rolled up first.
		if (bDisabled && m_bExpanded)
			Collapse();
		super.SetDisabled(bDisabled);
	}

	public void Reload()
	{
		super.Reload();
		// After a reload the items are hidden again unless the list is unrolled.
		if (!m_bExpanded)
			Collapse();
	}
}
