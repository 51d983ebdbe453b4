/**
 * Base of every object an actor can use ("execute"): doors, containers, lifts, lockers, vehicles,
 * bodies. Holds the use protocol (Execute, tip, on-screen frame), the AI execution steps and the
 * network execute request.
 */
public class TriggerObject extends MeshObject
{
	// use
	public boolean bActiveTrigger = true;
	public String sTip = null;						// tooltip key shown when the player points at it
	float m_fExecuteTime = 0.0f;					// time of the last execution, replayed on clients
	public Action[] aOnExecute = null;				// editor action chain run on use

	// active elements: mesh elements the player can point at (nActiveElement is the pointed one)
	String ActiveElement = null;					// element name, or prefix of numbered elements
	java.util.Vector aActiveElements = null;		// Integer element ids
	int nActiveElement = -1;

	// AI execution
	public boolean bExtendedExecutionMode = false;	// AI goes through aExecutionSteps (TaskExecuteExtended)
	public Enum cExecuteMode = new Enum(0);			// 1 use animation, 2 push animation, other default
	public float fExecutionDistance = 100.0f;		// where the AI stands, in front of the object
	ExecutionInfo[] aExecutionSteps = null;

	// save game: true from SGLoadChunk until SGUpdate (rebuilding state replays no effects)
	boolean bLoadingSG = false;
	// network: forced relevance for clients, -1 computed from the distance
	float fNetForceRelevantLevel = -1.0f;

	static final int MSG_CLIENT_EXECUTE = 1;
	static final int MSG_CLIENT_STATE = 2;

	void OnCreate()
	{
		super.OnCreate();
		InitActiveElements();
	}

	/**
	 * Resolves ActiveElement into aActiveElements: the element of that name, or the numbered ones
	 * ("Button_1", "Button_2"...) when it is a prefix. Subclasses that fill the list themselves
	 * (Locker) set ActiveElement to null.
	 */
	void InitActiveElements()
	{
		// Runs once: a filled list or no name leaves it alone, so a list filled earlier by a
		// subclass is kept.
		if(ActiveElement == null || aActiveElements != null) return;

		aActiveElements = new java.util.Vector();
		int nID = GetElementID(ActiveElement);
		// An exact name wins, and numbered elements are then not looked for.
		if(nID != -1)
		{
			aActiveElements.addElement(new Integer(nID));
			return;
		}
		// Suffixes 0 to 99 are appended with no separator: "Button_" finds "Button_0" to
		// "Button_99", skipping gaps.
		for(int i = 0; i < 100; i++)
		{
			nID = GetElementID(ActiveElement + i);
			if(nID != -1) aActiveElements.addElement(new Integer(nID));
		}
	}

	/**
	 * True when the element is one of the active elements; objects without active elements accept
	 * any element. Marks it as the pointed element.
	 */
	boolean PointAtElement(int nElement)
	{
		// An empty list, such as a prefix that matched nothing, accepts any element, like no list.
		if(aActiveElements == null || aActiveElements.size() == 0)
		{
			nActiveElement = nElement;
			return true;
		}
		for(int i = 0; i < aActiveElements.size(); i++)
		{
			if(((Integer)aActiveElements.elementAt(i)).intValue() == nElement)
			{
				nActiveElement = nElement;
				return true;
			}
		}
		// A refused element leaves nActiveElement as it was.
		return false;
	}

// use protocol
/*#####################*/

	/**
	 * Can the activator use the object now.
	 */
	public boolean IsActive(ControlObject activator)
	{
		return bActiveTrigger;
	}

	/**
	 * The use itself; subclasses do their work after calling this.
	 */
	void Execute(Actor executor)
	{
		// The time is stamped before the chain runs, so MsgSendClientExecute sends this use's
		// time.
		m_fExecuteTime = GetTime();
		InvokeActionChain(aOnExecute);
	}

	/**
	 * Execution replayed from a given time (state received from the server).
	 */
	void Execute(float fTime)
	{
		// Only the time is taken; no action chain runs.
		m_fExecuteTime = fTime;
	}

	/**
	 * Switched on and off by action chains: an enabled object can be used.
	 */
	public void Enable()
	{
		bActiveTrigger = true;
	}

	public void Disable()
	{
		bActiveTrigger = false;
	}

	public boolean IsEnabled()
	{
		return bActiveTrigger;
	}

	String GetTip()
	{
		return sTip;
	}

	String GetAdditionalTip()
	{
		return null;
	}

	/**
	 * Screen rectangle of the object for the HUD frame: the pointed element's box when there is one,
	 * else the whole mesh.
	 */
	void GetTriggerExtents(Camera cam, Vector vMinExtent, Vector vMaxExtent)
	{
		GetScreenExtents(cam, vMinExtent, vMaxExtent);
	}

// AI execution steps
/*#####################*/

	/**
	 * Where an AI stands to use the object: fExecutionDistance in front of it.
	 */
	Vector GetExecutionOrigin()
	{
		// Copied first, so Mul and Add change no vector of the object; facing (0,0,1) at the
		// origin with distance 100 gives (0,0,100).
		Vector vPos = new Vector(GetPosition());
		Vector vFwd = new Vector(GetForwardVector());
		vFwd.Mul(fExecutionDistance);
		vPos.Add(vFwd);
		return vPos;
	}

	/**
	 * The direction the user faces while using: towards the object.
	 */
	Vector GetExecutionDir()
	{
		Vector vDir = new Vector(GetForwardVector());
		// The reversed forward: a user standing in front faces back towards the object.
		vDir.Mul(-1);
		return vDir;
	}

	/**
	 * Starts the execution by an actor. In extended mode the actor is walked through
	 * aExecutionSteps (it reports each step back with ExecutionStepDone), otherwise it executes at
	 * once.
	 */
	public void StartExecution(Actor executor)
	{
		// Without extended mode or steps the use happens at once.
		if(!bExtendedExecutionMode || aExecutionSteps == null || aExecutionSteps.length == 0)
		{
			Execute(executor);
			return;
		}
		// The next-step indexes are checked before the first step is handed out.
		InitExecutionActions();
		// The sequence always starts at step 0.
		executor.TriggerObjectNotification(this, GetFirstValidExecutionInfo(aExecutionSteps[0]));
	}

	/**
	 * Checks the steps: a next-step index outside the table ends the sequence.
	 */
	void InitExecutionActions()
	{
		if(aExecutionSteps == null) return;
		for(int i = 0; i < aExecutionSteps.length; i++)
		{
			ExecutionInfo info = aExecutionSteps[i];
			if(info == null) continue;
			// A next index of 0 ends the sequence, so self-loops and out-of-range indexes become
			// 0; step 0 can never follow another step.
			if(info.iNextStep < 0 || info.iNextStep >= aExecutionSteps.length || info.iNextStep == i)
				info.iNextStep = 0;
		}
	}

	/**
	 * The step itself, or the first step after it that exists and has a mode; null when none is
	 * left.
	 */
	ExecutionInfo GetFirstValidExecutionInfo(ExecutionInfo info)
	{
		// The guard caps the walk at one pass over the table, so a cycle of steps without mode
		// ends with null.
		int nGuard = (aExecutionSteps != null) ? aExecutionSteps.length : 0;
		while(info != null && info.iExecutionMode == 0 && nGuard-- > 0)
		{
			if(info.iNextStep == 0) return null;
			info = aExecutionSteps[info.iNextStep];
		}
		if(info != null && info.iExecutionMode == 0) return null;
		return info;
	}

	/**
	 * The actor finished a step: it gets the next one, or null and then the real execution.
	 */
	void ExecutionStepDone(Actor executor, ExecutionInfo info)
	{
		if(info == null) return;

		ExecutionInfo next = null;
		// A next index of 0 or past the table ends the sequence.
		if(info.iNextStep != 0 && aExecutionSteps != null && info.iNextStep < aExecutionSteps.length)
			next = GetFirstValidExecutionInfo(aExecutionSteps[info.iNextStep]);

		// The actor is told even with null, before the execution itself.
		executor.TriggerObjectNotification(this, next);
		if(next == null)
			Execute(executor);
	}

// network
/*#####################*/

	/**
	 * A client asked to use the object: the server executes it and tells the clients.
	 */
	void ServerExecuteRequestFromClient()
	{
		// A disabled object refuses client requests, and nothing is sent.
		if(CanExecuteRequestFromClient())
		{
			ExecuteDo();
			MsgSendClientExecute();
		}
	}

	boolean CanExecuteRequestFromClient()
	{
		return bActiveTrigger;
	}

	void ExecuteDo()
	{
		Execute(GetTime());
	}

	/**
	 * Sends the object's state to the clients (usable or not).
	 */
	void MsgSendClientState()
	{
		// Sent only when Role is 4, as in MsgSendClientExecute.
		if(Role != 4) return;
		MessageNew(MSG_CLIENT_STATE);
		MessagePackBoolean(bActiveTrigger);
		MessageSend();
	}

	/**
	 * Seats: objects without seats have no occupants.
	 */
	int GetNumOfAliveOccupants()
	{
		return 0;
	}

	String GetNetInfo()
	{
		return GetName() + " id " + GetUniqueID() + " role " + Role;
	}

	void MsgSendClientExecute()
	{
		if(Role != 4) return;
		MessageNew(MSG_CLIENT_EXECUTE);
		// The clients replay this time through Execute(float).
		MessagePackFloat(m_fExecuteTime);
		MessageSend();
	}

// SG
/*#####################*/

	public void SGLoadChunk(FileChunk cParentFC)
	{
		FileChunk.Log("[TriggerObject.SGLoadChunk]\n");
		FileChunk cFC = GameObject.LoadChunk(cParentFC);
		// Field order must match SGSaveChunk.
		bLoadingSG = true;
		// Any other chunk ID leaves every field as it was.
		if(cFC.GetID() == ESGChunks._CHK_TRIGGER_OBJECT)
		{
			super.SGLoadChunk(cFC);
			bActiveTrigger = cFC.LoadBool();
			sTip = cFC.LoadString();
			m_fExecuteTime = cFC.LoadFloat();
			// aActiveElements, aOnExecute, cExecuteMode and fExecutionDistance are not part of the
			// save.
			nActiveElement = cFC.LoadInt();
			bExtendedExecutionMode = cFC.LoadBool();
		}
		cFC.delete();
	}

	public void SGSaveChunk(FileChunk cFCParent)
	{
		FileChunk.Log("[TriggerObject.SGSaveChunk]\n");
		FileChunk cFC = NewChunk(ESGChunks._CHK_TRIGGER_OBJECT, cFCParent);
		super.SGSaveChunk(cFC);
		cFC.SaveBool(bActiveTrigger);
		cFC.SaveString(sTip);
		cFC.SaveFloat(m_fExecuteTime);
		cFC.SaveInt(nActiveElement);
		cFC.SaveBool(bExtendedExecutionMode);
		cFC.delete();
	}

	public void SGUpdate()
	{
		super.SGUpdate();
		// Cleared after super.SGUpdate, so the base update still sees the load flag.
		bLoadingSG = false;
	}
}
