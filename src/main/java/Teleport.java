/**
 * Links a teleport to two TeleportIn objects that share its name: Init takes the nearest one as
 * the entrance and the farthest as the destination. Each frame, after the base refreshes this
 * object's inside flags, the player is moved if they are inside this teleport and the entrance
 * shows them inside on the previous frame but not now. The move shifts the player by the same
 * offset to the destination, and this object, the entrance and the destination all have their
 * flags cleared. SGUpdate re-runs Init after loading, because the links are not saved.
 */
public class Teleport extends TeleportIn {
	TeleportIn cDestination = null;
	TeleportIn cEntrance = null;

	Teleport() {
		bSG = true;
	}

	//finds farest object of given name and class
	GameObject FindFarestObject(String sClass, String sName) {
		GameObject[] aAllObjects = GetObjectsOfClass(sClass);
		float fMaxDist = 0;
		int nMaxObj = -1;
		float fDist = 0.f;
		ControlObject cObj = null;
		for (int i = 0; i < aAllObjects.length; i++) {
			cObj = (ControlObject) (aAllObjects[i]);
			fDist = cObj.GetPosition().Distance2(GetPosition());
			// The object itself is excluded, and only objects with exactly the same name count.
			if (this != cObj && sName.compareTo(cObj.GetName()) == 0 && fDist > fMaxDist) {
				fMaxDist = fDist;
				nMaxObj = i;
			}
		}
		// Because fMaxDist starts at 0, a match at zero distance is never picked. If no object
		// matches, null is returned.
		return nMaxObj == -1 ? null : aAllObjects[nMaxObj];
	}

	//finds nearest object of given name and class
	GameObject FindNearestObject(String sClass, String sName) {
		GameObject[] aAllObjects = GetObjectsOfClass(sClass);
		// The large starting value lets the first matching object at any smaller distance win.
		float fMinDist = 1.100101E13F;
		int nMinObj = -1;
		float fDist = 0.f;
		ControlObject cObj = null;
		for (int i = 0; i < aAllObjects.length; i++) {
			cObj = (ControlObject) (aAllObjects[i]);
			fDist = cObj.GetPosition().Distance2(GetPosition());
			if (this != cObj && sName.compareTo(cObj.GetName()) == 0 && fDist < fMinDist) {
				fMinDist = fDist;
				nMinObj = i;
			}
		}
		return nMinObj == -1 ? null : aAllObjects[nMinObj];
	}

	void Init() {
		super.Init();

		String sMyName = GetName();
		cDestination = (TeleportIn) FindFarestObject("TeleportIn", sMyName);
		cEntrance = (TeleportIn) FindNearestObject("TeleportIn", sMyName);
	}

	static int ai = 0;

	@Override
	public void OnFrame() {
		super.OnFrame();
		// Init must have found an entrance, because cEntrance is read here without a null check.
		if (bPlayerInside && !cEntrance.bPlayerInside && cEntrance.bPlayerInsidePrev) {
			TeleportPlayer();
			ClearFlags();
			cEntrance.ClearFlags();
		}
	}

	void TeleportPlayer() {
		Vector vPlayerPos = cPlayer.GetPosition();
		// The player keeps their offset from the teleport. For example, a player at (105,0,0) with
		// the teleport at (100,0,0) and the destination at (500,0,0) lands at (505,0,0).
		vPlayerPos.Sub(GetPosition());
		vPlayerPos.Add(cDestination.GetPosition());
		cPlayer.SetPositionWorld(vPlayerPos);
		cPlayer.vLastPosOnGround = new Vector(vPlayerPos);

		// Sinking is disabled exactly when the new Y lies below the module's water level.
		Pawn.bSinkingDisabled = (vPlayerPos.fY < GetModule().GetWaterLevel());
		cDestination.ClearFlags();
	}

	// ISaveGame
	@Override
	public void SGUpdate() {
		super.SGUpdate();
		Init();
	}
}
