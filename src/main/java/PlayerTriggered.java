/**
 * The player layer that finds the usable object (TriggerObject) the player looks at and uses it
 * on the ACTION key.
 */
public class PlayerTriggered extends Player
{
	TriggerObject ActiveTrigger = null;				// object the player points at, shown by the HUD frames
	boolean bDisableTriggerDetection = false;		// set while the HUD is hidden
	boolean m_bActiveTriggerUsable = false;			// false when only target info was looked for

	float fTriggerRange = 250.0f;					// how far the player reaches
	float fTriggerMinCos = 0.9f;					// cone around the view direction (about 25 deg)

	void SetActiveTrigger(TriggerObject trigger)
	{
		ActiveTrigger = trigger;
	}

	void CheckTriggers()
	{
		CheckTriggers(false);
	}

	/**
	 * Picks the nearest active trigger in front of the view within reach (run every third
	 * post-update). With bOnlyTargetInfo (aiming, reloading) the object is only shown, not usable.
	 */
	void CheckTriggers(boolean bOnlyTargetInfo)
	{
		// With detection off, dead or in a movie, any pointed object is dropped so the HUD shows
		// none.
		if(bDisableTriggerDetection || bDead || bInMovie)
		{
			if(ActiveTrigger != null) SetActiveTrigger(null);
			return;
		}

		// The eye is the camera position when there is a camera, else the player's own position.
		Vector vEye = (Camera != null) ? new Vector(Camera.GetPosition()) : new Vector(GetPosition());
		// a camera's forward vector points back to the eye
		Vector vView = (Camera != null) ? Camera.GetForwardVector().Negate2() : new Vector(GetForwardVector());
		vView.Normalize();

		TriggerObject cBest = null;
		// Below every score that can pass: fCos is at least 0.9 and the distance penalty at most
		// 0.1.
		float fBestScore = -1.0f;
		ControlObject[] aObjects = GetObjectsInRadiusFromClass(fTriggerRange, "TriggerObject");
		if(aObjects != null)
		{
			for(int i = 0; i < aObjects.length; i++)
			{
				TriggerObject t = (TriggerObject)aObjects[i];
				if(t == this || t.bDeletedInEngine || !t.IsActive(this)) continue;

				Vector vTo = new Vector(t.GetPosition());
				vTo.Sub(vEye);
				float fDist = vTo.Len();
				// The distance is checked again from the eye, which may differ from the player's
				// position.
				if(fDist > fTriggerRange) continue;
				// Guards the division when the trigger sits at the eye; vTo then stays near zero
				// and fails the cone test.
				if(fDist > 0.001f) vTo.Mul(1.0f / fDist);
				float fCos = vTo.Dot(vView);
				if(fCos < fTriggerMinCos) continue;

				// straight ahead and near wins
				float fScore = fCos - fDist / (fTriggerRange * 10.0f);
				if(fScore > fBestScore)
				{
					fBestScore = fScore;
					cBest = t;
				}
			}
		}

		if(cBest != null)
			PointAtActiveElement(cBest, vEye, vView);

		// Set on every check, also when no trigger is found.
		m_bActiveTriggerUsable = !bOnlyTargetInfo;
		if(cBest != ActiveTrigger)
			SetActiveTrigger(cBest);
	}

	/**
	 * The active element of the trigger nearest to the view ray becomes the pointed one.
	 */
	void PointAtActiveElement(TriggerObject t, Vector vEye, Vector vView)
	{
		if(t.aActiveElements == null || t.aActiveElements.size() == 0) return;
		int nBest = -1;
		// Below any cosine, so the first element becomes the candidate.
		float fBestCos = -2.0f;
		for(int i = 0; i < t.aActiveElements.size(); i++)
		{
			int nElem = ((Integer)t.aActiveElements.elementAt(i)).intValue();
			Vector vTo = new Vector(t.GetElementPos(nElem));
			vTo.Sub(vEye);
			vTo.Normalize();
			float fCos = vTo.Dot(vView);
			if(fCos > fBestCos)
			{
				fBestCos = fCos;
				nBest = nElem;
			}
		}
		if(nBest != -1) t.PointAtElement(nBest);
	}

	/**
	 * Uses the pointed object (queued by the ACTION key), or gets out of the seat; ends the
	 * execution state.
	 */
	void ExecuteTrigger()
	{
		TriggerObject t = ActiveTrigger;
		// In a seat the ACTION key gets out, whatever is pointed at.
		if(cSeatInfo != null)
			ActionGetOut();
		else if(t != null && m_bActiveTriggerUsable && !t.bDeletedInEngine && t.IsActive(this))
		{
			// Role 4 runs the use locally; any other role asks the server.
			if(Role == 4)
				t.Execute(this);
			else
				t.ServerExecuteRequestFromClient();
		}
		// Cleared on every path, also when nothing was used.
		m_bExecutingTrigger = false;
	}

	public void SGLoadChunk(FileChunk cParentFC)
	{
		FileChunk.Log("[PlayerTriggered.SGLoadChunk]\n");
		FileChunk cFC = GameObject.LoadChunk(cParentFC);
		// The flag is read only from this class's chunk; any other ID loads nothing.
		if(cFC.GetID() == ESGChunksChrome._CHK_PLAYER_TRIGGERED)
		{
			super.SGLoadChunk(cFC);
			bDisableTriggerDetection = cFC.LoadBool();
		}
		cFC.delete();
	}

	public void SGSaveChunk(FileChunk cFCParent)
	{
		FileChunk.Log("[PlayerTriggered.SGSaveChunk]\n");
		FileChunk cFC = NewChunk(ESGChunksChrome._CHK_PLAYER_TRIGGERED, cFCParent);
		super.SGSaveChunk(cFC);
		cFC.SaveBool(bDisableTriggerDetection);
		cFC.delete();
	}

	public void SGUpdate()
	{
		super.SGUpdate();
		// found again on the next check
		ActiveTrigger = null;
	}
}
