/**
 * Takes the AI's mesh through a trigger object's execution one step at a time. Perform halts
 * navigation, marks the current activity critical and, in fast mode, starts execution at once;
 * otherwise the first notice 105 starts it. Each notice 108 reads the current ExecutionInfo and
 * turns, moves and animates the mesh for that step. Later 105 notices, or fast mode directly,
 * advance the step through PerformNextExecutionStep, which restores the saved state when no step
 * info is left.
 */
public class TaskExecuteExtended extends Task {
	
	/**
	 * This multiplies the motion speed for non-fast interpolation, so a speed value of 100 moves
	 * the mesh at 200.
	 */
	static float _INTERP_MULT = 2f;
	
	TriggerObject 				m_Trigger = null;
	boolean						m_bWasUsingPathfinder = false;
	boolean						m_bWasMotionTypeCritical = false;
	Vector						m_vStartPos = null;
	boolean m_bFastExec = false;
	boolean m_bExecutionStarted = false;
	
	public TaskExecuteExtended() {  }
	public TaskExecuteExtended(TriggerObject cTrigger) { 
		this(cTrigger, false);
	}
	public TaskExecuteExtended(TriggerObject cTrigger, boolean bFast) { 
		m_Trigger = cTrigger; 
		m_bFastExec = bFast;
	}
	
	public void Perform() {
		super.Perform();
		
		if(m_cAI.GetCurrActivity() != null) {
			m_bWasMotionTypeCritical = m_cAI.GetCurrActivity().IsCritical();
			m_vStartPos = m_cAI.GetMesh().GetPosition();
			m_cAI.GetCurrActivity().SetCritical(true);
		}
		
		m_bWasUsingPathfinder = m_cAI.GetMesh().m_bUsePathfinder;
		m_cAI.GetMesh().UsePathfinder(false);
		m_cAI.GetMesh().StopInterpolatePosition(false);
		m_cAI.GetMesh().StopGoTo();
		m_cAI.GetMesh().StopTurn();
		m_cAI.GetMesh().StopTrackingObject();
		m_cAI.GetMesh().CallOrRemoveUpdateMotion();
		// Fast mode has already started execution here, so its first 105 advances a step instead
		// of starting execution again.
		m_bExecutionStarted = m_bFastExec;
		if(m_bFastExec) {
			m_Trigger.StartExecution(m_cAI.GetMesh());
		}
		
		m_cAI.StartTaskTime(0);
	}
	
	public String toString() {
		return "TaskExecuteExtended";
	}
	
	public void ServeNotice(int nNotice) {
		super.ServeNotice(nNotice);
	
		switch(nNotice) {
			case 105: {
				if(!m_bExecutionStarted) {
					m_bExecutionStarted = true;
					m_Trigger.StartExecution(m_cAI.GetMesh());
				} else {
					PerformNextExecutionStep();
				}
				break;
			}
			case 108: {
				ServeTriggerObjectNotice();
				break;
			}
			default: break;
		}
	}
	
	/**
	 * Sets up one step. Null info advances at once. Otherwise it picks an animation by mode, turns
	 * and moves the mesh toward the trigger-local target, and times the step by the longest of
	 * turn, move and one-shot animation. Fast mode snaps to the target instead.
	 */
	void ServeTriggerObjectNotice() {
		ExecutionInfo execInfo = m_cAI.GetCurrentExecutionInfo();
		NewAI mesh = m_cAI.GetMesh();
		
		if(execInfo != null) {
			int nAnimToPlay = -1;
			boolean bLoopedAnim = false;
			Vector vDestPos = execInfo.vDestPos;
			Vector vDestDir = null;
			// The direction is converted from trigger-local to world space here, while vDestPos
			// stays local until later.
			if(execInfo.vDestDir != null) vDestDir = m_Trigger.VectorLocalToWorld(execInfo.vDestDir);
			if(vDestDir != null && mesh != null && mesh.MeshName != null && m_Trigger instanceof Vehicle) 
			{
				String meshName = mesh.MeshName.toLowerCase();
				String vehicleMeshName = m_Trigger.MeshName.toLowerCase();
				// The direction is reversed only when the mesh name ends in one of the two soldier
				// names and the vehicle mesh name has the named ending, compared in lower case.
				if((meshName.endsWith("lsoldier.3da") || meshName.endsWith("lsoldiermask.3da")) && vehicleMeshName.endsWith("scigacz.3da")) vDestDir.Negate();
			}
			switch(execInfo.iExecutionMode) {
				case 1: { nAnimToPlay = 81; break; }
				case 2: { nAnimToPlay = 61; break; }
				case 3: { nAnimToPlay = 1; bLoopedAnim = true; break; }
				case 4: {
					// Mode 4 places and turns the mesh instantly, with no animation or timer, and
					// then advances.
					if(vDestPos != null) mesh.SetPositionWorld(m_Trigger.PointLocalToWorld(vDestPos));
					if(vDestDir != null) mesh.SetDir(vDestDir);					
					PerformNextExecutionStep();
					return;
				} 
				case 5: { nAnimToPlay = 5; bLoopedAnim = true; break; }
				// Mode 6 returns to the position taken in Perform, made trigger-local so the
				// shared code below can convert it back.
				case 6: { nAnimToPlay = 1; bLoopedAnim = true; vDestPos = m_Trigger.PointWorldToLocal(m_vStartPos); break; }
				case 7: { nAnimToPlay = 13; break; }
				case 8: { nAnimToPlay = 15; break; }
			}
			float fTime = 0;
			if(vDestDir != null) {
				if(m_bFastExec) { 
					mesh.SetDir(vDestDir);
				} else if(execInfo.iExecutionMode == 5) {
					fTime = Math.max(fTime, mesh.Turn(vDestDir));
					nAnimToPlay = -1;
				}
				else { 				
					// Turn time is the 2D angle divided by the angular velocity for the current
					// speed. For example, 1.57 rad at 3.14 gives 0.5. The dot product is clamped
					// so acos stays defined.
					float fAngle = (float) Math.acos(MathUtils.crop(MathUtils.dot2D(mesh.GetForwardVectorVolatile(), vDestDir), -1, 1));
					float fAngSpeed = mesh.m_aMotionAngularVelocity[mesh.m_Motion.GetSpeed()];
					fTime = Math.max(fTime, (Math.abs(fAngle) / fAngSpeed));
					mesh.SetMaxAngSpeed(fAngSpeed);
					mesh.SetDestDir(vDestDir);
				}
			}
			if(vDestPos != null) {
				Vector vWorldDestPos = m_Trigger.PointLocalToWorld(vDestPos);
				if(execInfo.iExecutionMode == 7 && nAnimToPlay != -1) {
					int nNonAIAnimID = m_cAI.GetMesh().m_Anims.m_aAnims[nAnimToPlay];
					int iFirstFrame = m_cAI.GetMesh().GetFirstFrame(nNonAIAnimID);					
					int iLastFrame = m_cAI.GetMesh().GetLastFrame(nNonAIAnimID);
					// Shift the destination by the pelvis offset at the animation's last frame
					m_cAI.GetMesh().SetFrame(nNonAIAnimID, iLastFrame, -1);
					Vector vDiff = m_cAI.GetMesh().GetPosition();
					int iElemID = m_cAI.GetMesh().GetElementID("Bip01 Pelvis");
					vDiff.Sub(m_cAI.GetMesh().GetElementPos(iElemID));
					vWorldDestPos.Add(vDiff);
					// restore the first frame
					m_cAI.GetMesh().SetFrame(nNonAIAnimID, iFirstFrame, -1);
				}
				// Mode 8 puts the mesh 100 above its current height at the target and moves its
				// ellipsoid down by 150. The target height becomes the probe start plus vMove's y,
				// read after the move, plus 5. The mesh then goes back to its in-car position.
				if(execInfo.iExecutionMode == 8) {
					Vector vInCarPos = m_cAI.GetMesh().GetPosition();
					Vector vMove = new Vector(Vector.Up);
		        	vMove.Negate();
		        	vMove.Mul(150f);
		        	Vector vStart = new Vector(vWorldDestPos);
		        	vStart.fY = vInCarPos.fY + 100f;
		        	m_cAI.GetMesh().SetPositionWorld(vStart);
		        	m_cAI.GetMesh().MoveByEllipsoid(vMove);
		        	vWorldDestPos.fY = vStart.fY + vMove.fY + 5f;
		        	m_cAI.GetMesh().SetPositionWorld(vInCarPos);
				}
				if(execInfo.iExecutionMode == 3) {
					vWorldDestPos.fY = m_vStartPos.fY;
				}
				if(m_bFastExec) {
					mesh.SetPositionWorld(vWorldDestPos);
				} else {
					fTime = Math.max(fTime, mesh.InterpolatePositionTo(vWorldDestPos, vDestDir, mesh.GetSpeedValueForActualMotion() * _INTERP_MULT, true));
					
				}
			}
			if(!m_bFastExec) {
				if(nAnimToPlay != -1) {
					if(bLoopedAnim) mesh.PlayAIAnimLoop(nAnimToPlay);
					else {
						mesh.PlayAIAnim(nAnimToPlay);
						fTime = Math.max(fTime, mesh.GetAIAnimLength(nAnimToPlay));
					}
				}
				m_cAI.StartTaskTime(fTime);				
			} else {
				// Fast mode shows the animation's end pose by jumping to its last frame and
				// stopping it, then advances at once.
				if(nAnimToPlay != -1) { 
					int nNonAIAnimID = m_cAI.GetMesh().m_Anims.m_aAnims[nAnimToPlay];
					int iLastFrame = m_cAI.GetMesh().GetLastFrame(nNonAIAnimID);					
					m_cAI.GetMesh().SetFrame(nNonAIAnimID, iLastFrame, -1);
					m_cAI.GetMesh().StopAIAnim(false);
				}
				PerformNextExecutionStep();
			}
		} else {
			PerformNextExecutionStep();
		}			
	}
	
	/**
	 * Reports the step to the trigger. When no step info is left, it restores the pathfinder and
	 * the critical flag and posts notice 100.
	 */
	void PerformNextExecutionStep() {
		ExecutionInfo execInfo = m_cAI.GetCurrentExecutionInfo();
		m_Trigger.ExecutionStepDone(m_cAI.GetMesh(), execInfo);
		if(execInfo == null) {
			if(m_bWasUsingPathfinder) m_cAI.GetMesh().UsePathfinder(true);
			if(m_cAI.GetCurrActivity() != null) m_cAI.GetCurrActivity().SetCritical(m_bWasMotionTypeCritical);
			m_cAI.Notify(100);
		}
	}

	//	**************
	//	** Save Game
	//	**************
	
	public void SGLoadChunk(FileChunk cParentFC) {
		FileChunk.Log("[TaskExecuteExtended.SGLoadChunk]\n");
		
		FileChunk cFC = GameObject.LoadChunk(cParentFC);
		
		// The fields are read after the base data in the order SGSaveChunk writes them.
		if(cFC.GetID() == 1506) {
			// Load parents staff first
			super.SGLoadChunk(cFC);
					
			m_Trigger = (TriggerObject) cFC.LoadObjectRef();
			m_bWasUsingPathfinder = cFC.LoadBool();
			m_bWasMotionTypeCritical = cFC.LoadBool();
			m_vStartPos = cFC.LoadVector();
			m_bFastExec = cFC.LoadBool();
			m_bExecutionStarted = cFC.LoadBool();
		}
		
		cFC.delete();
	}
	
	public void SGSaveChunk(FileChunk cFCParent) {
		FileChunk.Log("[TaskExecuteExtended.SGSaveChunk]\n");
		
		FileChunk cFC = GameObject.NewChunk(1506, cFCParent);
		
		// Save parents staff too.
		super.SGSaveChunk(cFC);
				
		cFC.SaveObjectRef(m_Trigger);
		cFC.SaveBool(this.m_bWasUsingPathfinder);
		cFC.SaveBool(this.m_bWasMotionTypeCritical);
		cFC.SaveVector(this.m_vStartPos);
		cFC.SaveBool(this.m_bFastExec);
		cFC.SaveBool(this.m_bExecutionStarted);
		
		cFC.delete();
	}
	
	public void SGUpdate() {
		FileChunk.Log("[TaskExecuteExtended.SGUpdate]\n");
		
		super.SGUpdate();
	}
}
