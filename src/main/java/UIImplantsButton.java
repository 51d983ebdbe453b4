/**
 * Menu button that looks up its icon and name children at init, dims both to 0.6 alpha when
 * unchecked and restores full alpha when checked.
 */
public class UIImplantsButton extends UIMenuButton
{
	UIWindow m_cImplantIcon = null;
	UIStatic m_cImplantName = null;


	public void OnInit()
	{
		super.OnInit();
		m_cImplantIcon = GetElem("ID_ICON");
		m_cImplantName = (UIStatic)GetElem("ID_NAME");
	}


	void SetCheck(boolean bChecked)
	{
		super.SetCheck(bChecked);

		if(bChecked)
		{
			m_cImplantIcon.SetAlpha(1);
			m_cImplantName.SetTextAlphaForAll(1);
		}
		else
		{
			m_cImplantIcon.SetAlpha(0.6f);
			m_cImplantName.SetTextAlphaForAll(0.6f);
		}
	}
}
