public class TaskTerminator extends Task
{
	public void Perform()
	{
		super.Perform();
		m_cAI.RequestEvent(8);
	}

	public String toString()
	{
		return "Terminator";
	}
}
