/**
 * Menu button that accepts focus and positions itself from a reference window. The reference is
 * the menu, or, when the PreviousElemPositioning flag is set, the nearest earlier menu button in
 * the menu's member list. Load reads that flag and then delegates to the base class, and Copy
 * carries it over, so buttons built from a pattern inherit it.
 */
public class UIMenuButton extends UIButton
{
	boolean m_bPreviousElemPositioning = false;

	void OnCreate()
	{
		super.OnCreate();
		m_bCanFocus = true;
		m_bParentPositionig = true;
	}

	UIMenu GetMenu()
	{
		if(m_cSupervisor instanceof UIMenu)
			return (UIMenu) m_cSupervisor;
		else
			return null;
	}

	boolean Load(ParseKeyword key)
	{
		ParseKeyword paramKey = null;
		// Only the value 1 sets the flag, any other value clears it, and the last matching keyword
		// wins.
		for(paramKey = key.GetChild(); paramKey != null; paramKey = paramKey.GetNext())
			if(paramKey.Equals("PreviousElemPositioning"))
				m_bPreviousElemPositioning = paramKey.GetIParam(0) == 1;

		return super.Load(key);
	}

	void SetFocus(boolean bActive)
	{
		super.SetFocus(bActive);
	}

	void Copy(UIWindow cWndDest, UIWindow cWndSrc)
	{
		// Both windows must be UIMenuButton instances, or the cast throws ClassCastException.
		UIMenuButton cDest = (UIMenuButton) cWndDest;
		UIMenuButton cSrc = (UIMenuButton) cWndSrc;
		super.Copy(cDest, cSrc);
		cDest.m_bPreviousElemPositioning = cSrc.m_bPreviousElemPositioning;
	}

	void UpdateParentPos()
	{
		UIWindow cParent = m_wndParent;
		// pozycjonowanie wzgledem poprzedniego przycisku w menu
		if(m_bPreviousElemPositioning && cParent instanceof UIMenu)
		{
			// Finds this button and walks backwards to the closest earlier UIMenuButton; for
			// members [btnA, label, this] the reference becomes btnA, and with none earlier it
			// stays the menu.
			for(int i = 0; i < ((UIMenu) m_wndParent).m_vMembers.size(); i++)
			{
				UIWindow cMember = (UIWindow) ((UIMenu) m_wndParent).m_vMembers.elementAt(i);
				if(cMember == this)
				{
					for(int j = i - 1; j >= 0; j--)
					{
						cMember = (UIWindow) ((UIMenu) m_wndParent).m_vMembers.elementAt(j);
						if(cMember instanceof UIMenuButton)
						{
							cParent = cMember;
							break;
						}
					}

				}
			}

		}
		if(cParent != null)
		{
			if(cParent.m_bParentPositionig)
			{
				// Only the real parent refreshes its own position first; a preceding button is
				// read with its current values.
				if(cParent == m_wndParent)
					cParent.UpdateParentPos();
				m_vParentPos = new Vector(cParent.GetRealByParentX(), cParent.GetRealByParentY(), 0.0F);
			}
			else
				m_vParentPos = new Vector(cParent.GetRealX(), cParent.GetRealY(), 0.0F);
			m_vParentSize = new Vector(cParent.GetRealSize().fX, cParent.GetRealSize().fY, 0.0F);
		}
		else
		{
			// With no reference window, the button is placed from the origin and sized from its
			// own dimensions.
			m_vParentPos = new Vector(0.0F, 0.0F, 0.0F);
			m_vParentSize = new Vector(m_fDimX, m_fDimY, 0.0F);
		}
	}
}
