/**
 * An editor scenario that moves an AI into or out of its assigned seat. Outside a vehicle, it logs
 * an error and stops if there is no seat, and runs the get-in motion's action chain instead if the
 * target vehicle or cannon is dead. Otherwise it walks the AI to the seat start position when too
 * far away, unless entry is immediate, or queues the entry sequence and the end of the activity.
 * Inside, it may wait for an external notice, then queues the exit and turns hit reactions back
 * on.
 */
public class EditorGetInOut extends Scenario
{
	static int _ID = _NUM_OF_SCENARIOS++;
	static int init = _EDITOR_SCENARIOS.SetBit(_ID);
	
	void PrepareScenario(AIController ai)
	{
		if(!ai.InsideVehicle())
		{
			// The current waypoint's motion is cast to mt_GetIn before the seat checks, since the
			// dead-target branches need its actions.
			mt_GetIn getInData = (mt_GetIn)ai.GetCurrWaypoint().cMotion;
			if(ai.GetSeat() == null)
			{
				GameObject.CrashLog("[ERROR]Null seat info stored in AI");
				return;
			}
			else if(ai.GetSeat().m_ObjectToOccupy instanceof Vehicle && ((Vehicle)ai.GetSeat().m_ObjectToOccupy).bDead)
			{
				if(getInData.aActions != null)
					ai.InvokeActionChain(getInData.aActions);
				return;
			}
			else if(ai.GetSeat().m_ObjectToOccupy instanceof StationaryCannon && ((StationaryCannon)ai.GetSeat().m_ObjectToOccupy).bDead)
			{
				if(getInData.aActions != null)
					ai.InvokeActionChain(getInData.aActions);
				return;
			}
			else if (ai.GetSeat() != null)
			{
				// Immediate entry skips both the walk and the motion-state 4 change.
				if(	!getInData.bImmediate && 	
					ai.GetSeat().GetStartPos().Distance(ai.GetMesh().GetPosition()) > ai.GetSeat().GetMoveInRadius())
				{	// go to position to be in arms reach
					ai.AddTask(new TaskGotoPos(ai.GetSeat().GetStartPos(), 5.0f));
				}
				else
				{
					ai.AddCleaningTask(new TaskEnableHitReaction(false));
					if(!getInData.bImmediate)
						ai.AddCleaningTask(new TaskMotionStateChange((byte)4));
					
					if(!(ai.GetSeat().m_ObjectToOccupy instanceof StationaryCannon))
						ai.AddCleaningTask(new TaskExecuteExtended(ai.GetSeat().m_ObjectToOccupy, getInData.bImmediate));
						
				
					// For a cannon, the weapon is cleared and Mount is called on the cannon right
					// away rather than queued, then the entry runs immediately and the AI is
					// marked as in the cannon.
					if(ai.GetSeat().m_ObjectToOccupy instanceof StationaryCannon)
					{
						ai.GetMesh().UseWeapon((Weapon)null);
						ai.AddCleaningTask(new TaskPlayAnim("Mount", 1));
						((StationaryCannon)ai.GetSeat().m_ObjectToOccupy).Mount();
						ai.AddCleaningTask(new TaskExecuteExtended(ai.GetSeat().m_ObjectToOccupy, true));
						ai.AddCleaningTask(new TaskSetInCannon(true));						
					}	
					ai.AddCleaningTask(new TaskEditorActivityEnd());
				}
			}
			else
			{
				ai.AddTask(new TaskWait(5.0f));
			}
		}
		else
		{
			// Only seats that ask for it make the AI wait for a notice before getting out.
			if(ai.GetSeat() != null && ai.GetSeat().WaitForNoticeBeforeGetOut())
				ai.AddTask(new TaskWaitForExternalNotice());
				
			ai.AddCleaningTask(new TaskMotionStateChange((byte)4));
			
			if(ai.GetSeat() != null)
				ai.AddCleaningTask(new TaskExecuteExtended(ai.GetSeat().m_ObjectToOccupy));

			ai.AddCleaningTask(new TaskEnableHitReaction(true));
			ai.AddCleaningTask(new TaskEditorActivityEnd());
		}

		super.PrepareScenario(ai);
	}
	
	public String toString()
	{
		return "EGIO";
	}

	int GetID()
	{
		return _ID;
	}
}
