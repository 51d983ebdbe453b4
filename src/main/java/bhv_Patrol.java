/**
 * Walks an AI mesh around a ring of waypoints and pauses at each one for a randomly drawn idle.
 * StartActivity queues the first move. OnEndTask then alternates: a finished move goes to
 * PlayIdleMenu, and a finished idle goes back to GoToNextWaypoint. Idles 121 and 122 attach a prop
 * mesh to element 49, which DetachMesh later removes. With m_bCanChangeDirection set, the walking
 * direction reverses after a random number of legs. Notify lets the editor end, halt or rejoin the
 * patrol, and the save methods persist the index state.
 */
public class bhv_Patrol extends ChromeBehavior
{

	public NewAI m_MeshAI = null;
	public Waypoint[] aWaypoints = null;
	public boolean m_bCanChangeDirection = false;
	private Waypoint m_startingWaypoint = null;
	private int m_nNextWaypoint = 0;
	private int m_nPrevWaypoint = 0;
	private MeshObject m_AttachedMesh = null;	
	private AIController 	m_AI = null;
	private TaskGotoPos		m_gotoTask = null;
	private TaskPlayAnim	m_animTask = null;	
	private TaskPlayAnim	m_animTask0 = null; //podniesienie rekodni z kubkiem	
	private TaskPlayAnim	m_animTask1 = null; //odlozenie rekodni z kubkiem	
	private int m_nWaypointsCount = 0;
	/**
	 * Walking direction through aWaypoints: 1 forward, -1 backward once TryToChangeWaypoint flips
	 * it.
	 */
	private int m_nDir = 1;
	/**
	 * Legs left before the direction flips; decremented once per GoToNextWaypoint.
	 */
	private int m_nWaypointsCountToChangeDir = 0;
	/**
	 * Idle drawn by PlayIdleMenu, kept so OnEndTask knows to remove the prop after idle 121.
	 */
	private int m_nCurrIdle;
	
	public bhv_Patrol() {
		super();
		m_nNextWaypoint = 0;
		m_ValidScenarios.SetBit(EditorPatrol._ID);		
	}
	
	public Waypoint GetNextWaypoint() {
		// With no waypoints, returns the waypoint the mesh held when the activity started.
		return (m_nWaypointsCount > 0 ? aWaypoints[m_nNextWaypoint] : m_startingWaypoint);
	}
	public void StartActivity(AIController ai) {
		this.m_AI = ai;
		m_MeshAI = m_AI.GetMesh();
		m_startingWaypoint = m_MeshAI.GetWaypoint();
		// Motion state 4 is queued ahead of the first move.
		m_AI.AddTask(new TaskMotionStateChange((byte)4));
		
		m_nNextWaypoint = 0;
		if(aWaypoints != null) {
			m_nWaypointsCount = aWaypoints.length;
			if(m_bCanChangeDirection) {
				// Draws the first leg budget before the first move, so TryToChangeWaypoint has
				// something to count down.
				SetNewDirChangeWaypointCount();
			}			
			GoToNextWaypoint();		
		}
		else {
			// Nothing is queued here, and GetNextWaypoint falls back to the starting waypoint.
			m_nWaypointsCount = 0;
		}
	}
	
	public void StopActivity(AIController ai) {
		DetachMesh();
		// Clears the controller's task state directly, dropping any queued move or idle.
		m_AI.m_CurrentTask = null;
		m_AI.m_TaskList.ClearAll();
	}
	private void DetachMesh() {
		if(m_AttachedMesh != null) {
			m_AttachedMesh.DetachFromParent();
			m_AttachedMesh.DeactivateOnModuleAlways();
			m_AttachedMesh.EnableRendering(false);
			m_AttachedMesh = null;
		}
	}
	/**
	 * Runs as a task finishes. It identifies the task by comparing the controller's current task
	 * with the stored ones, and it always returns false.
	 */
	public boolean OnEndTask() {
		if(m_AI == null) {
			return(false);
		}
		if(m_AI.GetCurrTask() == m_gotoTask) {
			PlayIdleMenu();
		}
		else if(m_AI.GetCurrTask() == m_animTask) {
			// For idle 122 this is the third queued task, so the whole take, drink and put
			// sequence is done before walking on.
			m_animTask = null;
			switch(m_nCurrIdle) {
				case 121:
					DetachMesh();
					break;
			}			
			GoToNextWaypoint();
		}
		else if(m_AI.GetCurrTask() == m_animTask0) { //zlozenie rekodni z kubkiem
			// The take animation has ended: a prop is created and attached to element 49 at that
			// element's current world pose.
			m_animTask0 = null;
			NewAIHuman mesh = (NewAIHuman)(m_AI.GetMesh());
			m_AttachedMesh = (MeshObject)GetModule().CreateObject("MeshObject");
			m_AttachedMesh.LoadMesh("Data/Meshes/_Handmade/piersiowka.3da");
			m_AttachedMesh.FromUpForwardPos(mesh.GetElementUpVector(49),
		                                    mesh.GetElementForwardVector(49),
		                                    mesh.GetElementPos(49));
			mesh.AttachChildAndKeepWorldPos( m_AttachedMesh, 49 );
		}
		else if(m_AI.GetCurrTask() == m_animTask1) { //odlozenie rekodni z kubkiem
			m_animTask1 = null;
			DetachMesh();
		}
		return(false);
	}
	public boolean CanPerform(AIController cOwner) {
		// Before StartActivity any owner is accepted; afterwards only a controller driving the
		// same mesh is accepted.
		if(m_MeshAI != null) {
			if (m_MeshAI != cOwner.GetMesh()){
				return( false);
			}
		}
		return(true);
	}
	public void SaveAdditionalData(FileChunk cFC) {
		// The prop is removed before saving and is not written, so a loaded game resumes without
		// it.
		if(m_AttachedMesh != null) {
			m_AttachedMesh.DetachFromParent();
			m_AttachedMesh.DeactivateOnModuleAlways();
			m_AttachedMesh.EnableRendering(false);
			m_AttachedMesh = null;
		}
		// Field order here must match LoadAdditionalData exactly.
		cFC.SaveObjectRef(m_gotoTask);
		cFC.SaveObjectRef(m_animTask);
		cFC.SaveObjectRef(m_MeshAI);
		cFC.SaveInt(m_nWaypointsCount);
		for(int i=0; i<m_nWaypointsCount; i++) {
			cFC.SaveObjectRef(aWaypoints[i]);
		}
		cFC.SaveBool(m_bCanChangeDirection);
		cFC.SaveInt(m_nNextWaypoint);
		cFC.SaveInt(m_nPrevWaypoint);
		cFC.SaveObjectRef(m_AI);
		cFC.SaveInt(m_nDir);		
	}
	public void LoadAdditionalData(FileChunk cFC) {
		m_gotoTask = (TaskGotoPos) cFC.LoadObjectRef();		
		m_animTask = (TaskPlayAnim) cFC.LoadObjectRef();
		m_MeshAI = (NewAI) cFC.LoadObjectRef();
		m_nWaypointsCount = cFC.LoadInt();
		for(int i=0; i<m_nWaypointsCount; i++) {
			// Writes into the existing array, so aWaypoints must already hold at least the saved
			// count of entries.
			aWaypoints[i] = (Waypoint) cFC.LoadObjectRef();
		}		
		m_bCanChangeDirection = cFC.LoadBool();
		m_nNextWaypoint = cFC.LoadInt();
		m_nPrevWaypoint = cFC.LoadInt();
		m_AI = (AIController) cFC.LoadObjectRef();
		m_nDir = cFC.LoadInt();		
	}
	public void UpdateAdditionalData(AIControllerHuman ai) {
		// The leg budget is not saved, so a fresh one is drawn after loading.
		if(m_bCanChangeDirection) {
			SetNewDirChangeWaypointCount();
		}		
	}
	private void GoToNextWaypoint() {
		// A flip here only affects the index computed below; the current target is still the one
		// picked on the previous leg.
		TryToChangeWaypoint();	
		Waypoint waypoint = GetNextWaypoint();
		m_gotoTask = new TaskGotoPos(waypoint.GetPosition());
		m_gotoTask.SetSpeed(this.m_AI.GetMesh().GetSpeedValue());
		m_AI.AddTask(m_gotoTask);
		m_nPrevWaypoint = m_nNextWaypoint;
		// Adding the count keeps the sum non-negative before the modulo. With 4 waypoints, index 3
		// going forward wraps to (3+1+4)%4 = 0, and index 0 going backward becomes (0-1+4)%4 = 3.
		m_nNextWaypoint = (m_nNextWaypoint+(1*m_nDir)+m_nWaypointsCount)%m_nWaypointsCount;
	}
	private void TryToChangeWaypoint() {
		if(!m_bCanChangeDirection) {
			return;
		}
		--m_nWaypointsCountToChangeDir;
		// Reaching zero reverses m_nDir and draws a new budget.
		if(m_nWaypointsCountToChangeDir<=0) {
			m_nDir*=(-1);
			SetNewDirChangeWaypointCount();
		}		
	}
	private void PlayIdleMenu() {
		// Case 124 has no idle anim, so if it is drawn the patrol moves straight on.
		m_nCurrIdle = RandomInt(118, 124);
		switch(m_nCurrIdle) {
			case 118:
				m_animTask = new TaskPlayAnim(AIAnimationsHuman.A_PATROL_IDLE_01, RandomInt(1, 4));
				m_AI.AddTask(m_animTask);
				break;
			case 119:
				m_animTask = new TaskPlayAnim(AIAnimationsHuman.A_PATROL_IDLE_02, RandomInt(1, 4));
				m_AI.AddTask(m_animTask);
				break;
			case 120:
				m_animTask = new TaskPlayAnim(AIAnimationsHuman.A_PATROL_IDLE_03, RandomInt(1, 3));
				m_AI.AddTask(m_animTask);
				break;
			case 121: //palenie papierosa
				NewAIHuman mesh = (NewAIHuman)(m_AI.GetMesh());
				// The prop is kept in m_AttachedMesh and removed when m_animTask ends.
				m_AttachedMesh = (MeshObject)GetModule().CreateObject("MeshObject");
				m_AttachedMesh.LoadMesh("Data/Meshes/_Handmade/cygaro.3da");
				m_AttachedMesh.FromUpForwardPos(mesh.GetElementUpVector(49),
				                                mesh.GetElementForwardVector(49),
				                                mesh.GetElementPos(49));
				mesh.AttachChildAndKeepWorldPos( m_AttachedMesh, 49 );
				m_AttachedMesh.ExecuteParticleSystem(m_AttachedMesh, 1, "FXSmoke", new Vector(0.0f, 0.0f, 0.0f), Vector.Up);
				m_animTask = new TaskPlayAnim(AIAnimationsHuman.A_PATROL_SMOKE, RandomInt(4, 8));
				m_AI.AddTask(m_animTask);
				break;
			case 122:
				m_animTask0 = new TaskPlayAnim(AIAnimationsHuman.A_PATROL_FLASK_TAKE, 1);
				m_animTask1 = new TaskPlayAnim(AIAnimationsHuman.A_PATROL_FLASK_DRINK, 1);
				m_animTask = new TaskPlayAnim(AIAnimationsHuman.A_PATROL_FLASK_PUT, 1);
				// Queued in the order take, drink, put. OnEndTask attaches the prop after the
				// first, detaches it after the second and walks on after the third.
				m_AI.AddTask(m_animTask0);
				m_AI.AddTask(m_animTask1);
				m_AI.AddTask(m_animTask);
				break;
			case 123:
				m_animTask = new TaskPlayAnim(AIAnimationsHuman.A_PATROL_STRETCH, 1);
				m_AI.AddTask(m_animTask);
				break;			
			default:
				GoToNextWaypoint();
				break;
		}
	}
	private void SetNewDirChangeWaypointCount() {
		// With 4 waypoints this is RandomInt(2, 6); with 1 waypoint it is RandomInt(0, 1), which
		// the <= 0 test in TryToChangeWaypoint still handles.
		m_nWaypointsCountToChangeDir = RandomInt((int)(m_nWaypointsCount*0.5f), (int)(m_nWaypointsCount*1.5f));
	}
	public void Notify(int nNotice) {
		switch (nNotice) {						
			// Ends the patrol: stops and clears all tasks, removes the prop and idle, points the
			// mesh at the next waypoint and reports the editor activity ended.
			case 111:
				m_AI.StopCurrTask(false);
				m_AI.GetTaskList().ClearAll();
				DetachMesh();
				StopCurIdleAnim();
				m_MeshAI.SetWaypoint(GetNextWaypoint());
				m_AI.EditorActivityEnded();
				break;

			// Halts without ending: clears the tasks and immediately runs a motion-state-4 change.
			case 112:
				DetachMesh();
				StopCurIdleAnim();
				m_AI.StopCurrTask(false);
				m_AI.GetTaskList().ClearAll();
				m_AI.AddTask(new TaskMotionStateChange((byte)4));
				m_AI.PerformNextTask();
				break;
			case 113: //dolacz do aktualnego patrolu
				// Resets the mesh's waypoint to the starting one, then queues a move to the next
				// waypoint without advancing the index.
				m_AI.m_TaskList.ClearAll();
				m_MeshAI.SetWaypoint(m_startingWaypoint);
				Waypoint waypoint = GetNextWaypoint();				
				m_gotoTask = new TaskGotoPos(waypoint.GetPosition());
				m_gotoTask.SetSpeed(this.m_AI.GetMesh().GetSpeedValue());

				m_AI.AddTask(new TaskMotionStateChange((byte)4));
				m_AI.AddTask(m_gotoTask);
				break;
		}
	}
	private void StopCurIdleAnim() {
		// Stops the mesh's animation only when an idle task is outstanding, and forgets all three
		// idle tasks.
		if(m_animTask != null || m_animTask0 != null || m_animTask1 != null) {
			m_animTask1 = null;
			m_animTask0 = null;
			m_animTask = null;
			m_MeshAI.StopAnim();
		}
	}
}
