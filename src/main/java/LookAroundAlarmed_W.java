/**
 * Reacts like LookAroundAlarmed but without the step and passage-noise cues or the closing
 * motion-state change. It turns to a recent shot, or turns to a scream for one second and then to
 * a known killer for two seconds. It plays a random alarmed animation on a ricochet or explosion,
 * and otherwise plays animation 43.
 */
public class LookAroundAlarmed_W extends Scenario
{
	static int _ID = _NUM_OF_SCENARIOS++;

	final static int[] aAlarmedAnims = { 44, 45, 46, 47 };

	void PrepareScenario(AIController ai)
	{
		if (ai.JustHeardEnemyShot()
			&& ai.GetLastHeardEnemyShotPos() != null)
		{
			ai.AddTask(new TaskTurnAtPos(ai.GetLastHeardEnemyShotPos()));
		}
		else if (ai.JustHeardScream())
		{
			Vector vPos = ai.GetLastDyingScreamPos();
			if (vPos != null)
			{
				ai.AddTask(new TaskTurnAtPos(vPos));
				ai.AddTask(new TaskWait(1f));

				if (ai.GetLastDeadBodySpotted() != null)
				{
					FriendInfo friendInfo = ai.GetDeadBodyFriendInfo();
					if (friendInfo != null
						&& friendInfo.m_Reference instanceof NewAI
						&& ((NewAI) friendInfo.m_Reference).m_Killer != null)
					{
						vPos =
							((NewAI) friendInfo.m_Reference)
								.m_Killer
								.GetPosition();
						ai.AddTask(new TaskTurnAtPos(vPos));
						ai.AddTask(new TaskWait(2f));
					}
					else
					{
						ai.AddTask(new TaskPlayAnim(43));
					}
				}
			}
			else
			{
				ai.AddTask(new TaskPlayAnim(43));
			}
		}
		else if (ai.JustHeardRicochet()
			|| ai.JustHeardExplosion())
		{
			int nAnim =
				aAlarmedAnims[GameObject.RandomInt(aAlarmedAnims.length)];
			ai.AddTask(new TaskPlayAnim(nAnim));
		}
		else
		{
			ai.AddTask(new TaskPlayAnim(43));
		}

		super.PrepareScenario(ai);
	}

	public String toString()
	{
		return "LAA";
	}

	int GetID()
	{
		return _ID;
	}
}
