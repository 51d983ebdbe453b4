/*
 * Keeps an ordered queue of Task objects: AddTask appends to the end, GetFirstTask pops from the
 * front, and the other getters read by index. For save games, the count and then each task
 * reference are written under chunk 1501, and loading clears the list and reads that many
 * references back. SGUpdate only logs.
 */
import java.util.ArrayList;

public class TasksList implements ISaveGame {
	/**
	 * This is a raw ArrayList, so every read casts its element to Task.
	 */
	ArrayList aTasksList = new ArrayList();
	boolean bWarningPrinted = false;

	void AddTask(Task task, boolean bCleaningTask) {
		aTasksList.add(task);
		if (bCleaningTask) {
			task.SetScenarioCleaning();
		}
		// The warning is logged once per list, on the add that first pushes the size past 50 (the
		// 51st task). ClearAll does not reset the flag. The log line reads task.m_cAI, so the task
		// needs its AI controller set by then.
		if (!bWarningPrinted && aTasksList.size() > 50) {
			GameObject.CrashLog(new StringBuffer().append("WARNING: Tasks count exceeds 50 in TasksList.AddTask for ").append(task.m_cAI.GetMesh().GetName()).append("!!!\n")
					.toString());
			bWarningPrinted = true;
		}
	}

	void RemoveTask(int nId) {
		// The int argument selects ArrayList.remove by index, so this removes a position, not a
		// matching task.
		aTasksList.remove(nId);
	}

	Task GetFirstTask() {
		if (aTasksList.size() == 0) {
			return null;
		}
		Task task = (Task) aTasksList.get(0);
		aTasksList.remove(0);
		return task;
	}

	Task GetFirstTaskNoRemove(int iNum) {
		// An out-of-range index returns null here. GetTask instead throws
		// IndexOutOfBoundsException.
		if (iNum >= 0 && iNum < aTasksList.size()) {
			return (Task) aTasksList.get(iNum);
		}
		return null;
	}

	Task GetTask(int iNum) {
		return (Task) aTasksList.get(iNum);
	}

	void ClearAll() {
		aTasksList.clear();
	}

	boolean IsEmpty() {
		if (aTasksList.size() == 0) {
			return true;
		}
		return false;
	}

	int GetTasksNum() {
		return aTasksList.size();
	}

	@Override
	public String toString() {
		return new StringBuffer().append(' ').append(aTasksList).toString();
	}

	public void SetAIControllerInTasks(AIController controller) {
		for (int i = 0; i < aTasksList.size(); i++) {
			Task task = (Task) aTasksList.get(i);
			if (task != null) {
				task.SetAIController(controller);
			}
		}
	}

	// ISaveGame
	public void SGLoadChunk(FileChunk cParentFC) {
		FileChunk.Log("[TasksList.SGLoadChunk]\n");
		if (aTasksList == null) {
			FileChunk.Log("[TasksList] NULL\n");
		}
		FileChunk cFC = GameObject.LoadChunk(cParentFC);
		// If the chunk id is not 1501, the existing list is kept.
		if (cFC.GetID() == 1501) {
			aTasksList.clear();
			int elems = cFC.LoadInt();
			for (int i = 0; i < elems; i++) {
				aTasksList.add(cFC.LoadObjectRef());
			}
		}
		cFC.delete();
	}

	public void SGSaveChunk(FileChunk cFCParent) {
		FileChunk.Log("[TasksList.SGSaveChunk]\n");
		FileChunk cFC = GameObject.NewChunk(1501, cFCParent);
		int elems = aTasksList.size();
		cFC.SaveInt(elems);
		for (int i = 0; i < elems; i++) {
			cFC.SaveObjectRef((Task) aTasksList.get(i));

		}
		cFC.delete();
	}

	public void SGUpdate() {
		FileChunk.Log("[TasksList.SGUpdate]\n");
	}
}
