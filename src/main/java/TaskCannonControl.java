/**
 * Turns off the mesh's physics and hit reactions while the task runs at a 0.1 update interval;
 * OnEndTask turns both back on and stops any turning.
 */
public class TaskCannonControl extends Task {

	public void Perform() {
		SetUpdating(0.1f);
		super.Perform();
		m_cAI.GetMesh().SetPhysicsActive(false);
		m_cAI.GetMesh().m_bHitReactionDisabled = true;
	}

	void Update() {
		super.Update();
	}

	void OnEndTask() {
		super.OnEndTask();
		m_cAI.GetMesh().SetPhysicsActive(true);
		m_cAI.GetMesh().m_bHitReactionDisabled = false;
		m_cAI.GetMesh().ClearDestinationDir();
		m_cAI.GetMesh().SetAngSpeed(0f);
	}

}
