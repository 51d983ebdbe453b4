/**
 * Holds one objective's text, its accomplished state and two enable flags, one local and one for
 * the net, and shows the text in a sprite. Each change is passed to the shared static
 * ObjectivesManager through its location methods. A super objective passes Enable, Disable and the
 * accomplished state on to every sub objective that FindSubObjectives returns. A sub objective
 * reads its group number through a cast to ObjectiveGroup, so it must be an instance of that
 * class.
 */
public class SingleObjective
{
	int m_iObjectiveNo = 0;
	int m_iObjectiveGroupNo = 0;
	String m_ObjectiveInfo = "";
	boolean m_bAccomplished = false;
	Sprite m_SpriteText = null;
	private boolean m_bEnabled = true;
	private boolean m_bEnabledNet = true;
	boolean m_bIsSuperObjective = false;
	boolean m_bIsSubObjective = false;
	/**
	 * Shared by every objective and must be set through SetObjectivesManager before any enable,
	 * disable or accomplish call, since those methods dereference it.
	 */
	static ObjectivesManager m_Manager = null;
	boolean m_bEnableOnStart = false;


	SingleObjective()
	{
	}

	SingleObjective(int iObjectiveNo, String info, boolean bIsGroup)
	{
		m_iObjectiveNo = iObjectiveNo;
		m_ObjectiveInfo = new String(info);
		m_bIsSuperObjective = bIsGroup;
		CreateTextSprite();
	}

	static void  SetObjectivesManager(ObjectivesManager manager)
	{
		m_Manager = manager;
	}

	void SetAsGroupObjective(boolean bGroup)
	{
		m_bIsSuperObjective = bGroup;
	}

	/**
	 * Creates the sprite only once; it starts hidden and shows only through EnableDo or
	 * ShowThisOnly. The no-argument constructor skips this step, and UpdateObjectiveText does not
	 * check the sprite for null.
	 */
	void CreateTextSprite()
	{
		if(m_SpriteText == null){
			m_SpriteText = (Sprite) ObjectivesManager.m_Module.CreateObject("Sprite");
			m_SpriteText.SetNoTexture();
			m_SpriteText.ProcessMouse(false);
			m_SpriteText.MoveTop();
			m_SpriteText.SetFont(ChromeFonts.FONT_HINT);
			m_SpriteText.SetTextPosFlags(ESpriteText.MULTILINE);
			m_SpriteText.DisplayText(m_ObjectiveInfo);
			m_SpriteText.Hide();
		}
	}

	void AttachTextToParent(Sprite parent) {
		m_SpriteText.DetachFromParent();
		parent.AddChild(m_SpriteText);
	}

	/**
	 * Returns the height this entry uses, not a new Y: 0 when it cannot show or has no sprite or
	 * text, otherwise the text height plus _TEXT_INDENT_Y.
	 */
	float RecalculatePosition(float fPositionY, Vector vWindowSize)
	{
		if (!CanShow())
		{
			return 0.0f;
		}

		if(m_SpriteText != null && m_ObjectiveInfo.length() > 0){

			m_SpriteText.SetRelativePos(new Vector(ObjectivesManager._TEXT_INDENT_X, fPositionY, 0.0f));

			Vector vNewSize = new Vector(vWindowSize);

			// Keeps the right edge 10 units inside the screen: with screen width 1024, sprite X
			// 200 and window width 900, 1110 is over 1024, so the width becomes 814.
			if (vNewSize.fX + m_SpriteText.GetPos().fX + 10.0f > GameObject.GetScreenWidth())
			{
				vNewSize.fX = GameObject.GetScreenWidth() - m_SpriteText.GetPos().fX - 10.0f;
			}

			m_SpriteText.SetSize(vNewSize);
			fPositionY = m_SpriteText.GetTextExtent(m_ObjectiveInfo).fY;
			fPositionY += ObjectivesManager._TEXT_INDENT_Y;
			m_SpriteText.DisplayText(m_ObjectiveInfo);
			return fPositionY;
		}

		return 0.0f;
	}

	void Enable() {  Enable(false);  }
	void Enable(boolean bNet)
	{
		if (m_bIsSubObjective)
		{
			// The lookup with group number 0 gives the objective checked first; the sub objective
			// is enabled only if that one is enabled on the same channel.
			SingleObjective obj = m_Manager.FindObjective(m_iObjectiveNo, 0);
			if (obj != null && obj.IsEnabled(bNet))
			{
				EnableDo(bNet);
				m_Manager.EnableLocation(m_iObjectiveNo, ((ObjectiveGroup) this).m_iObjectiveGroupNo, bNet);
			}
		}
		else
		{
			EnableDo(bNet);
			m_Manager.EnableLocation(m_iObjectiveNo, 0, bNet);
			// Each sub objective is enabled after this objective's flag is set, so the enabled
			// check inside their Enable passes.
			if (m_bIsSuperObjective)
			{
				java.util.Vector subObjectives = m_Manager.FindSubObjectives( m_iObjectiveNo);
				for( int i = 0; i < subObjectives.size(); i++)
				{
					((SingleObjective)subObjectives.elementAt(i)).Enable(bNet);
					((SingleObjective)subObjectives.elementAt(i)).UpdateObjectiveText();
				}
			}
			UpdateObjectiveText();
		}
	}

	/**
	 * The sprite is shown only once both the local flag and the net flag are true, so a net enable
	 * alone does not reveal a locally disabled entry.
	 */
	void EnableDo(boolean bNet)
	{
		if (bNet)	m_bEnabledNet = true;
		else		m_bEnabled = true;
		if (CanShow())
		{
			if(m_SpriteText != null)
				m_SpriteText.Show();
		}
	}

	void Disable() {  Disable(false);  }
	/**
	 * Hides the sprite no matter which flag is cleared, and cascades to sub objectives, but only
	 * when this objective is a super objective.
	 */
	void Disable(boolean bNet)
	{
		if (bNet)	m_bEnabledNet = false;
		else		m_bEnabled = false;

		if (m_SpriteText != null)
		{
			m_SpriteText.Hide();
		}
		if (m_bIsSubObjective)
			m_Manager.DisableLocation(m_iObjectiveNo, ((ObjectiveGroup) this).m_iObjectiveGroupNo, bNet);
		else
			m_Manager.DisableLocation(m_iObjectiveNo, 0, bNet);
		if (m_bIsSuperObjective)
		{
			java.util.Vector subObjectives = m_Manager.FindSubObjectives( m_iObjectiveNo);
			for( int i = 0; i < subObjectives.size(); i++)
			{
				((SingleObjective)subObjectives.elementAt(i)).Disable(bNet);
				((SingleObjective)subObjectives.elementAt(i)).UpdateObjectiveText();
			}
		}
		UpdateObjectiveText();
	}

	boolean IsEnabled() { return IsEnabled(false);  }
	boolean IsEnabled(boolean bNet) { return bNet ? m_bEnabledNet : m_bEnabled;  }
	boolean CanShow()
	{
		if (m_bEnabled && m_bEnabledNet) return true;
		else  return false;
	}

	/**
	 * Changes only the sprite and the manager location on the local channel; neither enable flag
	 * is touched and nothing cascades to sub objectives.
	 */
	void HideThisOnly()
	{
		if (m_SpriteText != null)	m_SpriteText.Hide();
		
		if (m_bIsSubObjective)
			m_Manager.DisableLocation(m_iObjectiveNo, ((ObjectiveGroup) this).m_iObjectiveGroupNo, false);
		else
			m_Manager.DisableLocation(m_iObjectiveNo, 0, false);
	}

	void ShowThisOnly()
	{
		// Shows the sprite even when CanShow is false.
		if (m_SpriteText != null)	m_SpriteText.Show();
		
		if (m_bIsSubObjective)
			m_Manager.EnableLocation(m_iObjectiveNo, ((ObjectiveGroup) this).m_iObjectiveGroupNo, false);
		else
			m_Manager.EnableLocation(m_iObjectiveNo, 0, false);
	}

	void UpdateObjectiveText()
	{
		if (m_bAccomplished)
		{
			m_SpriteText.SetTextColor(0.5f, 0.25F, 3.f / 32.f, 1.0f);
		}
		else
		{
			m_SpriteText.SetTextColor(Sprite._FORCED_TEXT_COLOR_R, Sprite._FORCED_TEXT_COLOR_G, Sprite._FORCED_TEXT_COLOR_B, 1.0f);
		}
		m_SpriteText.DisplayText(m_ObjectiveInfo);
	}

	/**
	 * Sets this objective first and then each sub objective, so a super objective and all its subs
	 * end with the same state.
	 */
	void SetAccomplished()
	{
		this.m_bAccomplished = true;
		UpdateObjectiveText();
		if (m_bIsSubObjective)
		{
			m_Manager.AccomplishedLocation(m_iObjectiveNo, ((ObjectiveGroup) this).m_iObjectiveGroupNo);
		}
		else
		{
			m_Manager.AccomplishedLocation(m_iObjectiveNo, 0);
		}
		if (m_bIsSuperObjective)
		{
			java.util.Vector subObjectives = m_Manager.FindSubObjectives(m_iObjectiveNo);
			for( int i = 0; i < subObjectives.size(); i++)
			{
				((SingleObjective)subObjectives.elementAt(i)).SetAccomplished();
			}
		}
	}

	void SetUnaccomplished()
	{
		m_bAccomplished = false;
		UpdateObjectiveText();
		if (m_bIsSubObjective)
		{
			m_Manager.UnaccomplishedLocation(m_iObjectiveNo, ((ObjectiveGroup) this).m_iObjectiveGroupNo);
		}
		else
		{
			m_Manager.UnaccomplishedLocation(m_iObjectiveNo, 0);
		}
		if (m_bIsSuperObjective)
		{
			java.util.Vector subObjectives = m_Manager.FindSubObjectives(m_iObjectiveNo);
			for( int i = 0; i < subObjectives.size(); i++)
			{
				((SingleObjective)subObjectives.elementAt(i)).SetUnaccomplished();
			}
		}
	}

	void Destroy()
	{
		if ( m_SpriteText != null) m_SpriteText.RemoveSprite(m_SpriteText);
	}

	boolean IsAccomplished()
	{
		return m_bAccomplished;
	}

};
