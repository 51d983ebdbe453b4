/**
 * Queues an alarmed look-around that turns toward the first cue found: recent enemy steps, a
 * passage noise still within the very long importance time, or a recent shot. After a recent dying
 * scream it turns to the scream and waits one second. If a dead body was spotted, it then turns to
 * that NewAI's known killer and waits two seconds, or plays animation 43 when no killer is known.
 * Animation 43 is also the fallback with no cue or no scream position, and ricochets or explosions
 * pick one of four animations at random. Every branch ends with a motion-state change to 5.
 */
public class LookAroundAlarmed extends Scenario
{
	static int _ID = _NUM_OF_SCENARIOS++;
	final static int[] aAlarmedAnims = { 44, 45, 46, 47 };

	void PrepareScenario(AIController ai)
	{
		// turn to either nearby step position or last enemy
		// noise position
		if (ai.JustHeardEnemySteps()
			&& ai.m_vLastHeardEnemyStepsPos != null)
		{
			ai.AddTask(new TaskTurnAtPos(ai.m_vLastHeardEnemyStepsPos));
		}
		else if (ai.m_vLastPassageEnemyNoisePos != null
			&& !AIController.TimePassed(
				ai.m_fLastPassageEnemyNoiseTime,
				AIController._VERY_LONG_SOUND_IMPORTANCE_TIME,
				ai.GetTime()))
		{
			ai.AddTask(new TaskTurnAtPos(ai.m_vLastPassageEnemyNoisePos));
		}
		else if (ai.JustHeardEnemyShot()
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

		ai.AddTask(
			new TaskMotionStateChange(
				(byte) 5,
				true,
				true));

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
