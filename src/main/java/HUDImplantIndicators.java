/**
 * Shows a row of implant icons that reflect the player's implants. OnInit collects elements
 * "ID_IMPLANT_0", "ID_IMPLANT_1" and so on until the first one missing, and SetActiveImplants
 * matches icon i to implant i. An active implant is drawn at full alpha and any other at 0.33.
 * Activate and SGUpdate keep the row off in a single-player module where implants are unavailable.
 */
public class HUDImplantIndicators extends HUDComponent
{
	UIWindow[] m_tIcons = null;

	public void OnCreate()
	{
		super.OnCreate();

		if(!m_bDisableInNetGame)
			Load(GetModule(), "Data/HUD/HUDImplantIndicators.scr", true);
	}

	public void Activate()
	{
		if(GetModule() instanceof ChromeModuleSingle && !((ChromeModuleSingle)GetModule()).m_bImplantsAvailable)
		{
			return;
		}
		super.Activate();
	}

	void OnInputKey(int nKeyCode, boolean bKeyState, char nKeyAscii)
	{
		if(bKeyState)
		{
			// A copy of the position is moved by the pressed key. The position and Tools.g_fDelta
			// are then shown on every key event, whether pressed or released.
			Vector vPos = new Vector(GetLogicPos());
			Tools.MovePointByKeys(vPos, nKeyCode, 0);
			SetLogicPos(vPos);
		}

		Tools.ShowInfoTop(new StringBuffer().append(GetLogicPos()).append(" ").append(" fDelta ").append(Tools.g_fDelta).toString(), GetModule());
	}

	public void OnInit()
	{
		super.OnInit();

		java.util.Vector vTemp = new java.util.Vector();
		int nIdx = 0;
		while(true)
		{
			UIWindow cWin = GetElem(new StringBuffer("ID_IMPLANT_").append(nIdx).toString());
			if(cWin == null)
				break;
			vTemp.addElement(cWin);
			nIdx++;
		}
		m_tIcons = new UIWindow[vTemp.size()];
		for(int i = 0; i < vTemp.size(); i++)
			m_tIcons[i] = (UIWindow)vTemp.elementAt(i);
	}

	public void SetActiveImplants(Implant[] cImplants)
	{
		if(m_bDisableInNetGame)
			return;

		for(int i = 0; i < m_tIcons.length; i++)
		{
			UIWindow cIcon = m_tIcons[i];
			UITexture cTex = null;
			Implant cImpl = null;
			if(i < cImplants.length)
				cImpl = cImplants[i];

			if(cImpl != null && !cImpl.m_bDisabled)
			{
				// The texture is assigned only while the icon has none, so an icon keeps its first
				// implant's texture.
				if(cIcon.m_cNormalTexture == null)
				{
					cTex = cImpl.m_cIconNormal;
					cIcon.SetNormalTexture(cTex);
				}
			}

			if((cImpl != null) && cImpl.IsActive())
			{
				cIcon.SetAlpha(1.0f);
			}
			else
			{
				cIcon.SetAlpha(0.33f);
			}
		}
	}

	// ------------------------------------------------------------------------------------------------
	// Save & Load

	public void SGUpdate()
	{
		FileChunk.Log("[HUDImplantIndicators.SGUpdate]\n");

		if(GetModule() instanceof ChromeModuleSingle)
		{
			if(!((ChromeModuleSingle)GetModule()).m_bImplantsAvailable)
			{
				Deactivate();
			}
			else
			{
				Activate();
			}
		}
		super.SGUpdate();
	}
}
