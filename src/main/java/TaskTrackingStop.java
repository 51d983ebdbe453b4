/**
 * Stops the mesh's object tracking and notifies 100 within Perform.
 */
public class TaskTrackingStop extends Task
{
	public void Perform()
	{
		super.Perform();
		m_cAI.GetMesh().StopTrackingObject();
		m_cAI.Notify(100);
	}

	public String toString()
	{
		return "TrackingStop";
	}
}
