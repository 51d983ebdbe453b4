/**
 * Resets the AI's fire permission and notifies 100 within Perform.
 */
public class TaskStopFire extends Task
{
	public void Perform()
	{
		super.Perform();
		m_cAI.ResetCanFire();
		m_cAI.Notify(100);
	}

	public String toString()
	{
		return "StopFire";
	}
}
