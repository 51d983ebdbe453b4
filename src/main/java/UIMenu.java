/**
 * Builds a menu control from a parsed keyword tree. Each "MenuButton" child keyword becomes a
 * button through LoadOption, and this happens before the base class loads the rest of the keyword.
 * A button either becomes a pattern (template) through AddPattern, or copies its settings from a
 * pattern and is added as a child. Focus is allowed only on active, visible, enabled menu buttons
 * that accept focus, and UI commands are forwarded to Command with code 5 or 6.
 */
public class UIMenu extends UIControlObject
{
	void OnCreate()
	{
		super.OnCreate();
	}

	boolean Load(ParseKeyword wndKey)
	{
		for(ParseKeyword paramKey = wndKey.GetChild(); paramKey != null; paramKey = paramKey.GetNext())
		{
			if(paramKey.Equals("MenuButton"))
			{
				LoadOption(paramKey);
			}
		}
		super.Load(wndKey);
		return true;
	}

	UIMenuButton LoadOption(ParseKeyword key)
	{
		// Parameters 0, 1, 2 and 4 give class name, id, text and definition type; parameter 3 is
		// not read here.
		String sClassName = key.GetSParam(0);
		UIMenuButton btn = (UIMenuButton) CreateUIObject(sClassName);
		btn.m_sClassName = sClassName;
		btn.m_sId = key.GetSParam(1);
		btn.m_sText = key.GetSParam(2);
		btn.m_sDefType = key.GetSParam(4);
		btn.m_cSupervisor = this;
		// A button whose id is "MenuButton" or whose type is "Pattern" is stored as a pattern,
		// never as a child.
		if(btn.m_sId.equals("MenuButton") || btn.m_sDefType.equals("Pattern"))
		{
			if(btn.m_sDefType.equals("Regular"))
			{
				// m_cSupervisor was set to this menu just above, so the lookup runs on this menu;
				// the pattern's settings are copied first and the keyword load then overrides
				// them.
				UIButton cPattBtn = (UIButton) m_cSupervisor.GetPattern("MenuButton");
				if(cPattBtn != null)
				{
					cPattBtn.Copy(btn, cPattBtn);
					btn.Load(key);
					AddPattern(btn);
				}
			}
			if(((btn.m_sDefType.equals("Specific")) || (btn.m_sDefType.equals("Pattern"))) && btn.Load(key))
				AddPattern(btn);
		}
		else
		{
			// startsWith lets any type beginning with "Regular" take this path; if neither the
			// parsed pattern nor "Button" exists, the error is logged and the button is not
			// attached, though it is still returned.
			if(btn.m_sDefType.startsWith("Regular"))
			{
				btn.m_sPatternName = ParsePatternName(btn);
				UIButton cPattBtn = (UIMenuButton) GetPattern(btn.m_sPatternName);
				if(cPattBtn == null)
					cPattBtn = (UIButton) GetPattern("Button");
				if(cPattBtn != null)
				{
					cPattBtn.Copy(btn, cPattBtn);
					btn.Load(key);
					AddChild(btn);
				}
				else
					CrashLog(new StringBuffer("ERROR ").append(this).append(" couldn't find pattern ").append(btn.m_sPatternName).toString());
			}
			if(btn.m_sDefType.equals("Specific"))
				if(btn.Load(key))
					AddChild(btn);
		}
		return btn;
	}

	boolean CanFocus(UIWindow wnd)
	{
		if(!m_bActive)
			return false;
		// jesli to button
		if(wnd instanceof UIMenuButton)
			if(((UIMenuButton) wnd).m_bCanFocus)
				if(wnd.m_bActive && wnd.IsActuallyVisible())
					if(!((UIButton) wnd).m_bDisabled)
						return true;
						else
							return false;
		return false;
	}

	void OnUICommand(UIWindow cSender, int nCommand)
	{
		// An inactive menu ignores every command, including the base class handling.
		if(!m_bActive)
			return;
		super.OnUICommand(cSender, nCommand);
		if(nCommand == 0 && m_cCurrMember != null) // wybrany obiekt click/press Enter
			Command(m_cCurrMember, 5);
		if(nCommand == 1 && m_cCurrMember != null) // wybrany obiekt double click
			Command(m_cCurrMember, 6);
		if(nCommand == 2)
			Command(cSender, 5);
	}
}
