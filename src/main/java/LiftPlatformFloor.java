/**
 * Ties one lift floor to its doors and call button. OnCreate takes the doors from cDoors, records
 * whether the mission already had them locked, then locks them. A half-second poll of UpdateButton
 * compares that mission-lock flag with its previous value and tells the button when it changes.
 * The lift calls LiftLiftRunningToFloor, LiftEntersFloor and LiftLeavesFloor, which refresh the
 * flag, unlock or lock the doors only while the mission has not locked them, and pass the new
 * state to the button. SGLiftEntersFloor takes the same entry path but refreshes the door
 * indicators instead of unlocking.
 */
public class LiftPlatformFloor extends MeshObject
{
	public Object	cDoors	= null;
	DoorsObject cControledDoors = null;
	LiftPlatformButton cButton = null;
	boolean bLiftOnFloor	= false;
	boolean bDoorsMissionLocked = false;
	boolean bNoAutoLock			= false;
										
	void OnCreate()
	{
		bSG = true;	/* Needed for saveing / loading */
		super.OnCreate();
		
		if (cDoors != null && cDoors instanceof DoorsObject)
		{
			cControledDoors = (DoorsObject) cDoors;
			bDoorsMissionLocked = cControledDoors.IsLocked();
			cControledDoors.Lock();
		}
		else 
		{
			CrashLog("No doors connected with floor <" + GetName() + ">"+" found.");
		}
		
		// Seeded as the opposite of the flag, so the first UpdateButton call reports the initial
		// lock state to the button unless UpdateLockStatusFull changes the flag first.
		bMissionLockedPrev = !bDoorsMissionLocked;
		CallMethodEvery("UpdateButton", 0.5f);
	}
		
	boolean bMissionLockedPrev = false;
	public void UpdateButton()
	{
		UpdateLockStatusFull();
		if (bMissionLockedPrev != bDoorsMissionLocked && cButton != null)
		{		
			if (bDoorsMissionLocked)
				cButton.DoorsLockedByMission(bLiftOnFloor);
			else 
			{
				cButton.DoorsUnlockedByMission(bLiftOnFloor);			
				// With auto-lock enabled, doors unlocked by the mission are locked again while no
				// lift stands at this floor.
				if (!bLiftOnFloor && cControledDoors != null && !bNoAutoLock)
					cControledDoors.Lock();
			}
		}
		bMissionLockedPrev = bDoorsMissionLocked;
	}
		
	void LiftLiftRunningToFloor(LiftPlatform cLift)
	{
		bLiftOnFloor = false;
		UpdateLockStatus();
		if (cButton != null)
			cButton.LiftRunningToFloor();
	}	
	
	void _LiftEntersFloor(LiftPlatform cLift, boolean blocalSG)
	{
		bLiftOnFloor = true;
		UpdateLockStatus();
		if (cControledDoors != null && !bDoorsMissionLocked)
		{
			if (blocalSG)
				cControledDoors.UpdateIndicators();
			else
				cControledDoors.Unlock();
		}	
		
		if (cButton != null)
			cButton.LiftOnFloor(bDoorsMissionLocked);
			
	
	}
	
	void LiftEntersFloor(LiftPlatform cLift)
	{
		_LiftEntersFloor(cLift, false);
	}
	
	void SGLiftEntersFloor(LiftPlatform cLift)
	{
		_LiftEntersFloor(cLift, true);
	}
	
	void LiftLeavesFloor(LiftPlatform cLift)
	{
		bLiftOnFloor = false;
		UpdateLockStatus();
		if (cControledDoors != null && !bDoorsMissionLocked)
		{
			cControledDoors.Lock();
		}
		if (cButton != null)
			cButton.NoLiftOnFloor(bDoorsMissionLocked);
		
	}
	
	/**
	 * Can only clear the mission lock, never set it. Once set, it stays true while the doors
	 * report locked and not opened.
	 */
	void UpdateLockStatus()
	{
		if (cControledDoors != null)
			if (bDoorsMissionLocked)
				bDoorsMissionLocked = cControledDoors.IsLocked() && !cControledDoors.bDoorsOpened;	
	}
	
	/**
	 * Since && binds tighter than ||, this can also set the flag. With the lift on this floor,
	 * where the doors would normally be unlocked, doors still reported locked count as locked by
	 * the mission.
	 */
	void UpdateLockStatusFull()
	{
		if (cControledDoors != null)
			if (bDoorsMissionLocked || bLiftOnFloor && cControledDoors.IsLocked())
				bDoorsMissionLocked = cControledDoors.IsLocked() && !cControledDoors.bDoorsOpened;	
	}
	
	boolean IsLeftOnFloor()
	{
		return bLiftOnFloor;		
	}
	
	void EnableAutoLock()
	{
		bNoAutoLock = false;
	}
	
	void DisableAutoLock()
	{
		bNoAutoLock = true;	
	}	
	
	
	public void SGLoadChunk(FileChunk cParentFC)
	{
		FileChunk.Log("[LiftPlatformFloor.SGLoadChunk]\n");
		FileChunk cFC = GameObject.LoadChunk(cParentFC);
		// The ID must match the 1144 written by SGSaveChunk, and the three flags are read in the
		// order they were saved. Any other ID leaves the fields unchanged.
		if (cFC.GetID() == 1144)
		{
			super.SGLoadChunk(cFC);
			bDoorsMissionLocked	= cFC.LoadBool();
			bMissionLockedPrev	= cFC.LoadBool();
			bLiftOnFloor		= cFC.LoadBool();
		}
		cFC.delete();
	}

	public void SGSaveChunk(FileChunk cFCParent)
	{
		FileChunk.Log("[LiftPlatformFloor.SGSaveChunk]\n");
		FileChunk cFC = NewChunk(1144, cFCParent);
		super.SGSaveChunk(cFC);
		cFC.SaveBool	(bDoorsMissionLocked);
		cFC.SaveBool	(bMissionLockedPrev);
		cFC.SaveBool	(bLiftOnFloor);
		cFC.delete();
	}
	
	public void SGUpdate()
	{
		UpdateButton();
	}
	
	
}
