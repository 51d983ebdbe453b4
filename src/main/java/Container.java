public class Container extends TriggerObject
{
	// container properties
	public String	sOpenSound			= "Data/Sounds/Pojemnik.wav";
	public int		nOpenStartFrame		= 0;
	public int		nOpenEndFrame		= 29;
	public float	fAnimSpeed			= 50.0f;

	// possible states of the container
	final static int	_STATE_CLOSED	= 0;
	final static int	_STATE_OPENED	= 1;

	// margin taken off the top of the mesh extents when testing contained objects
	float	fUpperExtentsEpsilon	= 5.0f;

	// runtime state
	int		nState					= _STATE_CLOSED;

	/** called only once, after creating empty instance of the object (not serialized yet). */
	void OnCreate()
	{
		// Must be set before super.OnCreate so the base class sees it.
		bSG = true; // object is serialized into save games
		
		super.OnCreate();

		// set up flags and parameters of the object
		SetFlag(32);
		SetFlag(8);
		SetFlag(1);
		SetFlag(8192);
		ClearFlag(4);
		ClearFlag(2);

		SetCollType(2);
		SetTraceCollType(5);
		
		SetLighting(true);
		// Reads the frame and speed fields here, so changing them after OnCreate does not alter
		// the animation.
		InitAnimSeq("open", nOpenStartFrame, nOpenEndFrame);
		SetAnimFreq("open", fAnimSpeed);

		// set up extents
		Vector	vMin = new Vector();
		Vector	vMax = new Vector();
		GetMeshExtents(vMin, vMax);

		// Inflates the box on every side by three times the mesh diagonal; with a diagonal of 2
		// each side moves out 6.
		float	fDist = 3 * vMin.Distance(vMax);
		vMin.fX -= fDist;
		vMin.fY -= fDist;
		vMin.fZ -= fDist;
		vMax.fX += fDist;
		vMax.fY += fDist;
		vMax.fZ += fDist;
		SetExtents(vMin, vMax);
	}

	void OnPostCreate()
	{
		// all objects from this box are disabled now
		ActivateInsideObjects(false);
	}

	/// open the container when executed by an actor
	void Execute(Actor executor)
	{
		super.Execute(executor);

		// bActiveTrigger is cleared below, so a container opens only once and later executes do
		// nothing.
		if (bActiveTrigger)
		{
			ActivateInsideObjects(true);

			bActiveTrigger = false;
			nState = _STATE_OPENED;
			PlayAnim("", "open", 1);

			if (sOpenSound != null && sOpenSound.length() > 0)
				PlaySound(sOpenSound, GetPosition());
		}
	}

	/// execute the container from given time
	void Execute(float fTime)
	{
		// Time-based variant used when replaying a server state: the animation and sound start
		// from fTime rather than from now.
		if (bActiveTrigger)
		{
			ActivateInsideObjects(true);
			bActiveTrigger = false;

			nState = _STATE_OPENED;
			PlayAnimAtTime("open", fTime);

			if (sOpenSound != null && sOpenSound.length() > 0)
				PlaySoundAtTime(sOpenSound, GetPosition(), fTime);
		}
	}

	// special version used on a multiplayer server when a player tries to execute the object
	// eg. uses it. If we need, broadcast new state to clients
	void ServerExecuteRequestFromClient()
	{
		if (CanExecuteRequestFromClient())
		{
			// execute the object
			ExecuteDo();

			//
			// broadcast new state to all players
			//
			MsgSendClientExecute();
		}
	}

	/// get the tooltip when hero looks at the container
	String GetTip()
	{
		return "&Open&";
	}

	/// (de)-activates all objects contained inside the container
	void ActivateInsideObjects(boolean bActivate)
	{
		ControlObject	aObjs[] = GetChildren();
		if (aObjs != null)
		{
			Vector	vMinExt = new Vector();
			Vector	vMaxExt = new Vector();
			GetMeshExtents(vMinExt, vMaxExt);
			// Trims the top of the box so objects resting on the lid are not treated as inside.
			vMaxExt.fY -= fUpperExtentsEpsilon;

			for (int i = 0; i < aObjs.length; i++)
			{
				if (aObjs[i] instanceof MeshObject)
				{
					MeshObject	obj = (MeshObject) aObjs[i];

					Vector	vPos = obj.GetPositionVectorVolatile();
					vPos = PointWorldToLocal(vPos);

					// Strict bounds: objects exactly on a face of the box are left alone.
					if (vMinExt.fX < vPos.fX && vPos.fX < vMaxExt.fX && vMinExt.fY < vPos.fY && vPos.fY < vMaxExt.fY && vMinExt.fZ < vPos.fZ && vPos.fZ < vMaxExt.fZ)
					{
						if (bActivate)
							obj.Appear(null);
						else
							obj.Disappear(null);
					}
				}
			}
		}
	}

	//
	// Multiplayer interface
	//

	/** called by engine every time when the object state has to be send to a client. */
	void MsgSendClientState()
	{
		MessageNew(2);
		MessagePackInt(nState);
		if (nState == _STATE_OPENED)
		{
			// The open time goes only with the opened state; MsgRecvClientState reads it under the
			// same condition, and the two must stay in step.
			MessagePackFloat(m_fExecuteTime);
		}
		MessageSend();
	}

	/// called by engine when a new state has arrived from the server
	void MsgRecvClientState()
	{
		int		nNewState;

		nNewState = MessageUnPackInt();
		if (nNewState == _STATE_OPENED)
		{
			m_fExecuteTime = MessageUnPackFloat();
		}

		MessageEnd();

		// Only the change from closed to open is replayed; a closed state from the server never
		// re-closes an open container.
		if (nNewState == _STATE_OPENED && nNewState != nState)
		{
			Execute(m_fExecuteTime);
		}
	}

	//
	// Savegame
	//

	/** loads this instance from the parent file chunk. */
	public void SGLoadChunk(FileChunk cParentFC)
	{
		FileChunk.Log("[Container.SGLoadChunk]\n");

		// load this chunk
		FileChunk cFC = GameObject.LoadChunk(cParentFC);

		if (cFC.GetID() == 1620)
		{
			// load base class
			super.SGLoadChunk(cFC);

			// load this instance from this chunk
			nState = cFC.LoadInt();
		}

		cFC.delete();
	}

	/** saves the save data of this instance to the parent file chunk. */
	public void SGSaveChunk(FileChunk cFCParent)
	{
		FileChunk.Log("[Container.SGSaveChunk]\n");

		// create this chunk
		final FileChunk cFC = NewChunk(1620, cFCParent);

		// write base class
		super.SGSaveChunk(cFC);

		// write this object to this chunk
		cFC.SaveInt(nState);

		cFC.delete();
	}

	/** do necessery actions to update savegame data. */
	public void SGUpdate()
	{
		FileChunk.Log("[Container.SGUpdate]\n");

		// base class update
		super.SGUpdate();
	}
}
