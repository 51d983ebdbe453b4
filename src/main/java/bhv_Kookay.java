/**
 * Holds the timing ranges, side and end condition for the AI's Kookay routine. StartActivity calls
 * ai.Kookay(0) with hit reactions disabled when cEndCondition is set and false; otherwise it calls
 * Kookay(2) and queues an end task. A terminator task follows in both cases. The getters supply
 * random times and animation ids by side.
 */
public class bhv_Kookay extends ChromeBehavior
{
	public Waypoint 	m_cLookDirection = null;
	/**
	 * Side 1 selects the first animation set in GetProperAnim; any other value selects the second.
	 */
	public EnumKookaySide m_nKookayDirection = new EnumKookaySide(1);
	public float			m_fHideTimeMin = 2.f;
	public float			m_fHideTimeMax = 5.f;
	public float			m_fLookTimeMin = 2.f;
	public float			m_fLookTimeMax = 3.f;
	public float			m_fAttackTimeMin = 2.f;
	public float			m_fAttackTimeMax = 4.f;
	public Condition 		cEndCondition = null;
//--------------------------------------------------------------------------------------------------------
	public bhv_Kookay()
	{
		m_ValidScenarios.SetBit(EditorKookay._ID);		
	}
//--------------------------------------------------------------------------------------------------------
	public void StartActivity(AIController ai)
	{
		// A null end condition takes the else branch and ends the activity.
		if(cEndCondition != null && !cEndCondition.Evaluate())
		{
			//nie moge strzelac dopoki sobie nie pokuka
			ai.GetMesh().m_bHitReactionDisabled = true;
			
			//sprawdz broñ
			ai.Kookay(0);
		}
		else
		{
			ai.Kookay(2);
			
			ai.AddCleaningTask(new TaskEditorActivityEnd());
		}
		// Queued in both branches, after the branch's own calls.
		ai.AddTask(new TaskTerminator());
	}
//--------------------------------------------------------------------------------------------------------
	public void StopActivity(AIController ai)
	{
		//pozwol mu znow otrzymac obrazenia
		ai.GetMesh().m_bHitReactionDisabled = false;
		
		//zatrzymaj strzelanie i tracking
		ai.Kookay(2);
		
		//usun task tremootora, ktory go uspil
		ai.BreakWaitTask();
	}
//--------------------------------------------------------------------------------------------------------
	public float GetHideTime()
	{
		// RandomFloat of the range width, offset by the minimum; the defaults give RandomFloat(3)
		// + 2.
		return RandomFloat(m_fHideTimeMax - m_fHideTimeMin)+m_fHideTimeMin;
	}
//--------------------------------------------------------------------------------------------------------
	public float GetLookTime()
	{
		// Same scheme as GetHideTime; the defaults give RandomFloat(1) + 2.
		return RandomFloat(m_fLookTimeMax - m_fLookTimeMin)+m_fLookTimeMin;
	}
//--------------------------------------------------------------------------------------------------------
	public float GetAttackTime()
	{
		// Same scheme as GetHideTime; the defaults give RandomFloat(2) + 2.
		return RandomFloat(m_fAttackTimeMax - m_fAttackTimeMin)+m_fAttackTimeMin;
	}
//--------------------------------------------------------------------------------------------------------
	public int GetProperAnim(int nNum)
	{
		// Cases 1 to 6 each return one of two ids, chosen by the side value. Any other number
		// returns 0.
		switch(nNum)
		{
			case 1:
				if(m_nKookayDirection.nValue == 1)
					return 94; //hide_out_lean_h
					else
					return 97; //hide_out_lean_h_lt	
			case 2:
				if(m_nKookayDirection.nValue == 1)
					return 95; //hide_out_lean_h_sight
					else
					return 98; //hide_out_lean_h_st_sight
			case 3:
				if(m_nKookayDirection.nValue == 1)
					return 96; //hide_out_h_shoot_out
					else
					return 99; //hide_out_h_st_shoot_out
			case 4:
				if(m_nKookayDirection.nValue == 1)
					return 103; //hide_out_taunt_01
					else
					return 100; //hide_in_s_lt
			case 5:
				if(m_nKookayDirection.nValue == 1)
					return 104; //hide_out_taunt_02
					else
					return 101;//hide_out_lean_h_st
			case 6:
				if(m_nKookayDirection.nValue == 1)
					return 105; //hide_out_taunt_03
					else
					return 102; //hide_out_lean_h_st_idle
			default:
				return 0;
		}
	}
}
