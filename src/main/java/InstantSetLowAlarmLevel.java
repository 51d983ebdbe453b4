/**
 * Sets the alarm level of cAI's controller to 0; null skips.
 */
public class InstantSetLowAlarmLevel extends InstantAction
{
	public NewAIHuman		cAI	= null;
	
	public void Invoke()
	{
		if (cAI != null)
		{
			cAI.GetController().SetAlarmLevel(0);
		}
	}
}
