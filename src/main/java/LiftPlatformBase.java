/**
 * Moves a mesh platform up and down a fixed vertical distance, reversing direction after each run,
 * and carries the local player and nearby NPCs along. A run begins with SetStateMoving(float),
 * which plays the HideNogas animation and reschedules the no-argument overload for when it ends;
 * that overload enters Moving. Moving.OnFrame advances the platform from vStartPos by elapsed time
 * times fMoveSpeed until fMovingDistance is reached, then enters Stoped. Entering Moving attaches
 * riders found inside the mesh extents computed in OnCreate, and entering Stoped detaches them.
 * m_nState and m_fTimeState are sent to clients and saved, together with the motion fields, in
 * chunk 1142.
 */
public class LiftPlatformBase extends TriggerObject
{

	static boolean		bMidFloor			= false;

	LightObject			cLight				= null;

	public float		fPlatformStartTime	= 1f;

	String				sMovingSound		= null;

	String				sStartSound			= null;

	String				sStopSound			= null;
	/**
	 * Handle of the attached lift sound, or -1 when none; each state change detaches the previous
	 * handle before attaching its own sound.
	 */
	int					nSoundId			= -1;

	/**
	 * Cleared when a run starts; SetStateMoving returns early while it is false, so calls during a
	 * run are ignored.
	 */
	boolean				bActive				= true;

	public float		fMoveSpeed			= 300f;
	public float		fMovingDistance		= 1000f;
	/**
	 * +1 moves along positive Y, -1 along negative Y; flipped when a run completes, so consecutive
	 * runs alternate.
	 */
	float				fMovingDirection	= 1f;
	Vector				vStartPos			= null;
	/**
	 * Distance covered in the current run; it can pass fMovingDistance by up to one frame's step,
	 * and OnFrame clamps the applied offset.
	 */
	float				fDistance			= 0;

	Player				m_cPlayer			= null;


	// lift extents in world space
	Vector				vMinExt				= new Vector();
	Vector				vMaxExt				= new Vector();
	/**
	 * Half the larger horizontal span of the extents; used as the search radius for NPC
	 * passengers.
	 */
	float				fExtRadius			= 0;


	float				fPrevTime			= 0;
	/**
	 * Timestamps of the previous and current Moving frame; their difference times fMoveSpeed is
	 * the step added to fDistance.
	 */
	float				fActualTime			= 0;

	/**
	 * Actors attached through AttachPlayerDo; MsgRecvClientAttachPlayer checks it to drop ids that
	 * are already attached.
	 */
	java.util.Vector	aAttachedPlayers	= null;
	/**
	 * Net ids, boxed as Integer, still waiting for their actor to be found.
	 */
	java.util.Vector	aPlayersToAttach	= null;

	/**
	 * Length of HideNogas, read once in OnCreate; it sets the delay between a call and the start
	 * of motion.
	 */
	float m_fAnimHideHogasLength			= 0;

	@Override
	void OnCreate()
	{
		super.OnCreate();
		bSG = true;

		// The animation is split in two: OpenNogas plays frames 0 to n/2 and HideNogas n/2 to n.
		// For example, 21 frames gives n = 20, halves 0-10 and 10-20, and the lift starts on frame
		// 10, the frame the halves share.
		int nFrames = (int) GetNumFrames() - 1;
		InitAnimSeq("OpenNogas", 0, nFrames / 2);
		InitAnimSeq("HideNogas", nFrames / 2, nFrames);
		SetFrame(nFrames / 2, 0);

		// set lift extensions
		GetMeshExtents(vMinExt, vMaxExt);
		// Shifting the local bounds by the creation position gives world bounds. Runs only change
		// Y, so the X/Z box stays valid, and IsPlayerAbove takes height from the current position
		// instead.
		Vector vPos = GetPosition();
		vMinExt.Add(vPos);
		vMaxExt.Add(vPos);
		// For example, extents spanning 200 in X and 300 in Z give a radius of 150.
		fExtRadius = Math.max(vMaxExt.fX - vMinExt.fX, vMaxExt.fZ - vMinExt.fZ) * 0.5f;

		aAttachedPlayers = new java.util.Vector<Object>(0, 8);
		aPlayersToAttach = new java.util.Vector<Object>(0, 8);

		m_fAnimHideHogasLength = GetAnimLength("HideNogas");

		SetCollType(2);
		// Init runs after a zero delay instead of here; SGUpdate cancels this call so a loaded
		// game keeps its restored values.
		CallMethodIn("Init", 0);

	}

	@Override
	void OnDestroy()
	{
		cLight = null;
	}


	/**
	 * Caches the main player only in a single-player module; elsewhere m_cPlayer stays null and
	 * AttachPlayer does nothing.
	 */
	void Init()
	{
		if (GetModule() instanceof ChromeModuleSingle)
		{
			m_cPlayer = ((ChromeModuleSingle) GetModule()).MainPlayer;
		}
		fDistance = 0;

		vStartPos = GetPosition();
	}


	/**
	 * Records the actor so repeated attach messages for it are skipped, then parents it to the
	 * lift, keeping its world position.
	 */
	void AttachPlayerDo(Actor cPlayer)
	{
		if (cPlayer == null)
			return;

		aAttachedPlayers.addElement(cPlayer);
		cPlayer.AttachAsChildToAndKeepWorldPos(this);


	}

	void DetachPlayerDo(Actor cPlayer)
	{
		cPlayer.DetachFromParentAndKeepWorldPos();
	}



	final boolean IsPlayerAbove()
	{
		return IsPlayerAbove(m_cPlayer);
	}

	/**
	 * Scratch vector filled on every IsPlayerAbove call; it is also saved and loaded.
	 */
	private Vector vPlayerPos = new Vector();

	/**
	 * True when the actor is strictly inside the lift's X/Z footprint and its Y lies between 10
	 * below and 210 above the platform's current Y, both exclusive. For example, with the platform
	 * at Y 500, actors at 495 or 700 pass and actors at 490 or 710 fail. It is also used for NPCs.
	 */
	boolean IsPlayerAbove(Actor cPlayer)
	{
		cPlayer.GetPosition(vPlayerPos);

		if (vPlayerPos.fX > vMinExt.fX && vPlayerPos.fX < vMaxExt.fX && vPlayerPos.fZ > vMinExt.fZ && vPlayerPos.fZ < vMaxExt.fZ)
		{
			float fDist = vPlayerPos.fY - GetPositionVectorVolatile().fY;

			if (-10 < fDist && fDist < 210)
				return true;
			else
				return false;
		}

		return false;
	}

	boolean bPlayerAttached = false;
	int nAutoAttachFlagsBeforeAttach;

	void AttachPlayer()
	{
		if (m_cPlayer != null && IsPlayerAbove())
		{
			m_cPlayer.AttachAsChildToAndKeepWorldPos(this);
			// remember the collision flags cleared while riding
			if (!bPlayerAttached)
			{
				// Sampled only on the first attach, so a repeated call while riding does not
				// record bits that were already cleared.
				nAutoAttachFlagsBeforeAttach = m_cPlayer.GetCollFlags() & 0x480000;
			}
			// 4718592 equals 0x480000, so exactly the bits captured above are cleared.
			m_cPlayer.ClearCollFlags(4718592);
			bPlayerAttached = true;
		}
	}

	void DetachPlayer()
	{
		if (bPlayerAttached)
		{
			// Cleared before detaching so a second call does nothing and the saved flags are
			// restored only once.
			bPlayerAttached = false;
			m_cPlayer.DetachFromParentAndKeepWorldPos();
			m_cPlayer.SetCollFlags(nAutoAttachFlagsBeforeAttach);

		}

	}



	//----------------------------------------------------------
	//		NPC ATTACHMENT/DETACHMENT
	//----------------------------------------------------------
	public String sNPCPassengerBaseClass = "NewAIHuman";
	/**
	 * Objects gathered at the start of the current run, kept so that entering Stoped can detach
	 * those still parented to this lift.
	 */
	protected ControlObject aNPCPassengers[] = null;

	void AttachNPCPassengers()
	{
		// Every object of sNPCPassengerBaseClass within fExtRadius is stored, but only Actors that
		// pass IsPlayerAbove are attached.
		aNPCPassengers = GetObjectsInRadiusFromClass(fExtRadius, sNPCPassengerBaseClass);

		for (int i = 0; i < aNPCPassengers.length; i++)
		{
			if (!(aNPCPassengers[i] instanceof Actor))
				continue;

			if (IsPlayerAbove((Actor) aNPCPassengers[i]))
				aNPCPassengers[i].AttachAsChildToAndKeepWorldPos(this);
		}
	}

	void DetachNPCPassengers()
	{
		if (aNPCPassengers != null)
		{
			for (int i = 0; i < aNPCPassengers.length; i++)
				if (aNPCPassengers[i] != null && aNPCPassengers[i].GetParent() == this)
				{
					aNPCPassengers[i].DetachFromParentAndKeepWorldPos();
				}

			// Cleared so a second detach is a no-op.
			aNPCPassengers = null;
		}
	}

	/**
	 * Turns physics on for dead non-player Actors among the lift's children, including NPCs just
	 * attached in Moving.OnEnter.
	 */
	void StartPhysicsForPassengers()
	{
		ControlObject[] aPassengers = GetChildren();

		if (aPassengers == null)
			return;

		for (int i = 0; i < aPassengers.length; i++)
		{
			if (!(aPassengers[i] instanceof Actor) || aPassengers[i] instanceof Player)
				continue;

			Actor cAct = (Actor) aPassengers[i];
			if (cAct.bDead)
				((MeshObject) aPassengers[i]).PhysicsOn();

		}
	}



	/**
	 * State codes sent in MSG_CLIENT_LIFT_STATE and saved with the lift.
	 */
	final static int		_STATE_STOPPED	= 0;
	final static int		_STATE_MOVING	= 1;


	void SetStateStopped(float fTime)
	{
		// Stoped.OnEnter times the door animation from this stop time.
		m_fTimeState = fTime;
		SetState("Stoped");
	}


	public class Stoped extends State
	{
		/**
		 * True only during SGUpdate, so a restored stop reruns detach and sound setup without
		 * replaying OpenNogas or scheduling the Stoped callback.
		 */
		boolean bLoading = false;

		public void OnEnter()
		{
			m_nState = _STATE_STOPPED;

			DetachPlayer();
			DetachNPCPassengers();

			if (nSoundId != -1)
			{
				DetachSound(nSoundId);
				nSoundId = -1;
			}

			nSoundId = AttachSound(sStopSound);

			if (!bLoading)
			{
				PlayAnimAtTime("OpenNogas", m_fTimeState);
				float fAnim = GetAnimLength("OpenNogas");
				// The delay is the animation's end minus the current time. For example, a stop at
				// 10.0 with a 1.5 animation, handled at 10.2, fires after 1.3.
				CallMethodIn(bLoading ? "SGStoped" : "Stoped", (m_fTimeState + fAnim) - GetTime());
			}
		}

		public void SGUpdate()
		{
			bLoading = true;
			OnEnter();

			// Runs only when the lift was saved as ready for calls.
			if (bActive)
				SGStoped();

			bLoading = false;
		}

		public void OnAudioReinitialize()
		{
			if (nSoundId != -1)
				nSoundId = AttachSound(sMovingSound);
		}
	}

	/**
	 * Empty here; scheduled for when OpenNogas finishes.
	 */
	void Stoped()
	{
	}

	void SGStoped()
	{

	}


	/**
	 * First half of a run: marks the lift busy, plays HideNogas from fTime, and replaces any held
	 * sound with the start sound.
	 */
	public void SetStateMoving(float fTime)
	{
		m_fTimeState = fTime;

		// if lift is moving - stop calls
		if (!bActive)
			return;

		bActive = false;
		PlayAnimAtTime("HideNogas", fTime);
		// For example, fTime 5.0, HideNogas 0.8 and current time 5.1 enter Moving after 0.7.
		CallMethodIn("SetStateMoving", m_fTimeState + m_fAnimHideHogasLength - GetTime());

		if (nSoundId != -1)
		{
			DetachSound(nSoundId);
			nSoundId = -1;
		}

		nSoundId = AttachSound(sStartSound);
	}


	public void OnAudioReinitialize()
	{
		if (nSoundId != -1)
			nSoundId = AttachSound(sMovingSound);
	}


	void SetStateMoving()
	{
		SetState("Moving");
	}


	/**
	 * Empty hook, called first when entering Moving.
	 */
	public void InMovingState()
	{

	}


	public class Moving extends State
	{
		/**
		 * Game time after which OnFrame may emit the next noise.
		 */
		float fNextNoiseTime;
		public void OnEnter()
		{

			m_nState = _STATE_MOVING;
			InMovingState();

			// The order matters: riders are parented first, so StartPhysicsForPassengers finds the
			// newly attached NPCs among the children.
			AttachPlayer();
			AttachNPCPassengers();
			StartPhysicsForPassengers();

			if (nSoundId != -1)
			{
				DetachSound(nSoundId);
				nSoundId = -1;
			}
			nSoundId = AttachSound(sMovingSound);

			// The time base starts where SetStateMoving scheduled this state, so the first step
			// covers only time after HideNogas ends.
			fActualTime = m_fTimeState + m_fAnimHideHogasLength;
			fDistance = 0;
			vStartPos = GetPosition();
			fNextNoiseTime = GetTime() + _NOISE_INTERVAL;
		}

		void OnFrame()
		{
			// A player who steps off the footprint during a run is released at once.
			if (bPlayerAttached && m_cPlayer != null && !IsPlayerAbove(m_cPlayer))
				DetachPlayer();

			float fTimeDiff = 0;
			Vector vPos = null;

			fPrevTime = fActualTime;
			fActualTime = GetTime();
			fTimeDiff = fActualTime - fPrevTime;
			fDistance += fTimeDiff * fMoveSpeed;

			vPos = new Vector(vStartPos);
			// For example, speed 300 and distance 1000: after 3.4 s fDistance is 1020, clamped to
			// 1000, so the lift lands exactly at vStartPos plus 1000 times the direction.
			float fMove = fDistance >= fMovingDistance ? fMovingDistance : fDistance;
			vPos.fY += fMove * fMovingDirection;
			SetPosition(vPos);

			if (fDistance >= fMovingDistance)
			{
				// The stop time comes from the schedule, not the frame that arrived. For example,
				// 5.0 + 0.8 + 1000/300 ≈ 9.13.
				float fEndTime = m_fTimeState + m_fAnimHideHogasLength + fMovingDistance / fMoveSpeed;
				SetStateStopped(fEndTime);
				fMovingDirection *= -1;
				// The arrival point becomes the base for the next, reversed run.
				vStartPos = GetPosition();
			}

			// Noise comes from a shared dummy actor moved to the lift, at most once per
			// _NOISE_INTERVAL, and only in a single-player module.
			if (bMakeNoise && (GetModule() instanceof ChromeModuleSingle) && (fActualTime > fNextNoiseTime))
			{
				fNextNoiseTime = fActualTime + _NOISE_INTERVAL;
				Actor noisyActor = ((ChromeModuleSingle) GetModule()).DummyNoisyActor;
				noisyActor.SetPositionWorld(GetPositionVectorVolatile());
				noisyActor.MakeNoise(fNoiseRangeMoving, 8);
			}
		}

		public void OnAudioReinitialize()
		{
			if (nSoundId != -1)
				nSoundId = AttachSound(sMovingSound);
		}
	}

	void AttachPlayers()
	{
	}

	/**
	 * Empty here; CheckPlayersToAttach calls it for each resolved net id.
	 */
	void AttachPlayer(Actor cPlayer)
	{
	}

	// make noise while moving? (every _NOISE_INTERVAL sec) [true]/false
	//
	public float	_NOISE_INTERVAL = 0.5f;
	public boolean	bMakeNoise = true;

	// outdoor lift?
	//
	public boolean	bOutdoorLift = false;

	// noise range while moving
	//
	public float	fNoiseRangeMoving = 700;



	//
	// NETWORK MESSAGING AND SYNCHRONIZATION CODE
	//

	int m_nState = _STATE_STOPPED;
	/**
	 * Game time at which the current state was requested; it is sent to clients and used to
	 * schedule animations and the arrival time.
	 */
	float m_fTimeState = 0f;

	final static int MSG_CLIENT_LIFT_STATE			= 10;
	final static int MSG_CLIENT_ATTACH_PLAYER		= 11;
	final static int MSG_SERVER_LIFT_RUN_REQ		= 12;
	final static int MSG_SERVER_LIFT_CALL_REQ		= 13;



	/**
	 * Dispatches by message id; each receiver unpacks its fields and calls MessageEnd, and unknown
	 * ids are cancelled instead.
	 */
	public void OnMessage()
	{
		switch (MessageGetId())
		{
			case MSG_CLIENT_LIFT_STATE:
			{
				LogD("->MSG_CLIENT_LIFT_STATE\n");
				MsgRecvClientState();
			}
				break;

			case MSG_CLIENT_ATTACH_PLAYER:
			{
				LogD("->MSG_CLIENT_ATTACH_PLAYER\n");
				MsgRecvClientAttachPlayer();
			}
				break;

			case MSG_SERVER_LIFT_RUN_REQ:
			{
				LogD("->MSG_SERVER_LIFT_RUN_REQ\n");
				MsgRecvServerLiftRunRequest();
			}
				break;

			case MSG_SERVER_LIFT_CALL_REQ:
			{
				LogD("->MSG_SERVER_LIFT_CALL_REQ\n");
				MsgRecvServerLiftCallRequest();
			}
				break;

			default:
				MessageCancel();
				break;
		}
	}


	/**
	 * The packing order is state, time, then whatever MessagePackStateData adds;
	 * MsgRecvClientState reads in the same order.
	 */
	void MsgSendClientState()
	{
		LogD("MSG_CLIENT_LIFT_STATE->\n");

		MessageNew(MSG_CLIENT_LIFT_STATE);
		MessagePackInt(m_nState);
		MessagePackFloat(m_fTimeState);
		MessagePackStateData();
		MessageSend();
	}

	void MessagePackStateData()
	{
		// just pack any additional data here
	}

	void MsgRecvClientState()
	{
		LogD("\n");

		int nState = MessageUnPackInt();
		float fTime = MessageUnPackFloat();
		MessageUnPackStateDataEnd(nState, fTime);
	}

	/**
	 * The base version leaves nState and fTime unapplied.
	 */
	void MessageUnPackStateDataEnd(int nState, float fTime)
	{
		// unpack additional state data here; the message must still be ended
		MessageEnd();
	}



	void MsgSendClientAttachPlayer(Actor cPlayer)
	{
		MessageNew(MSG_CLIENT_ATTACH_PLAYER);
		MessagePackInt(cPlayer.GetNetId());
		MessageSend();
	}

	/**
	 * Ignores ids already in aAttachedPlayers; otherwise queues the id and tries to resolve it at
	 * once.
	 */
	void MsgRecvClientAttachPlayer()
	{
		int nId = MessageUnPackInt();
		MessageEnd();

		for (int i = 0; i < aAttachedPlayers.size(); i++)
		{
			Actor cPlayer = (Actor) aAttachedPlayers.elementAt(i);
			if (cPlayer == null)
				continue;

			if (cPlayer.GetNetId() == nId)
				return;
		}

		aPlayersToAttach.addElement(new Integer(nId));
		CheckPlayersToAttach();
	}

	void MsgSendServerLiftRunRequest(boolean bUp)
	{
		LogD("MSG_SERVER_LIFT_RUN_REQ -> " + (bUp ? "up" : "down") + "\n");
		MessageNew(MSG_SERVER_LIFT_RUN_REQ);
		MessageSend();
	}

	/**
	 * This base version only ends the message.
	 */
	void MsgRecvServerLiftRunRequest()
	{
		MessageEnd();
	}

	void MsgSendServerLiftCallRequest(MeshObject cFloor)
	{
		LogD("MSG_SERVER_LIFT_CALL_REQ->\n");
		MessageNew(MSG_SERVER_LIFT_CALL_REQ);
		MessageSend();
	}

	/**
	 * This base version only ends the message.
	 */
	void MsgRecvServerLiftCallRequest()
	{
		MessageEnd();
	}


	void CheckPlayersToAttach()
	{
		// Cancels any pending retry first, so at most one is queued.
		DisableCallMethod("CheckPlayersToAttach");

		for (int i = 0; i < aPlayersToAttach.size(); i++)
			if (aPlayersToAttach.elementAt(i) instanceof Integer)
			{
				int nId = ((Integer) aPlayersToAttach.elementAt(i)).intValue();
				Actor cPlayer = GetActorByNetId(nId);

				if (cPlayer != null)
				{
					AttachPlayer(cPlayer);
					aPlayersToAttach.removeElementAt(i);
					// Steps back because removal shifts the next element into slot i.
					i--;
				}
			}

		// retry for players not known yet
		if (aPlayersToAttach.size() > 0)
			CallMethodIn("CheckPlayersToAttach", 0.1f);
	}



	//---------------------------------------------------------------------
	//		Save/Load
	//---------------------------------------------------------------------

	public void SGLoadChunk(FileChunk cParentFC)
	{
		FileChunk.Log("[LiftPlatformBase.SGLoadChunk]\n");

		FileChunk cFC = GameObject.LoadChunk(cParentFC);

		// Chunk id 1142 marks this class's data; a chunk with another id is only released. Fields
		// must be read in the order SGSaveChunk writes them.
		if (cFC.GetID() == 1142)
		{
			super.SGLoadChunk(cFC);

			bActive = cFC.LoadBool();
			fMovingDirection = cFC.LoadFloat();
			fMovingDistance = cFC.LoadFloat();
			vStartPos = cFC.LoadVector();
			vPlayerPos = cFC.LoadVector();
			bPlayerAttached = cFC.LoadBool();
			nAutoAttachFlagsBeforeAttach = cFC.LoadInt();
			fDistance = cFC.LoadFloat();
			m_cPlayer = (Player) cFC.LoadObjectRef();
			m_nState = cFC.LoadInt();
			fPrevTime = cFC.LoadFloat();
			fActualTime = cFC.LoadFloat();
			m_fTimeState = cFC.LoadFloat();
			sNPCPassengerBaseClass = cFC.LoadString();

			int nSize = cFC.LoadInt();
			// Save writes -1 for a null array, and both -1 and 0 restore as null.
			if (nSize > 0)
			{
				aNPCPassengers = new ControlObject[nSize];
				for (int i = 0; i < aNPCPassengers.length; i++)
					aNPCPassengers[i] = (ControlObject) cFC.LoadObjectRef();
			}
			else
				aNPCPassengers = null;
		}

		cFC.delete();
	}

	public void SGSaveChunk(FileChunk cFCParent)
	{
		FileChunk.Log("[LiftPlatformBase.SGSaveChunk]\n");

		FileChunk cFC = NewChunk(1142, cFCParent);

		super.SGSaveChunk(cFC);

		cFC.SaveBool(bActive);
		cFC.SaveFloat(fMovingDirection);
		cFC.SaveFloat(fMovingDistance);
		cFC.SaveVector(vStartPos);
		cFC.SaveVector(vPlayerPos);
		cFC.SaveBool(bPlayerAttached);
		cFC.SaveInt(nAutoAttachFlagsBeforeAttach);
		cFC.SaveFloat(fDistance);
		cFC.SaveObjectRef(m_cPlayer);
		cFC.SaveInt(m_nState);
		cFC.SaveFloat(fPrevTime);
		cFC.SaveFloat(fActualTime);
		cFC.SaveFloat(m_fTimeState);
		cFC.SaveString(sNPCPassengerBaseClass);

		// save npc passengers
		cFC.SaveInt(aNPCPassengers == null ? -1 : aNPCPassengers.length);
		// Each passenger reference follows the count, in array order.
		if (aNPCPassengers != null)
			for (int i = 0; i < aNPCPassengers.length; i++)
				cFC.SaveObjectRef(aNPCPassengers[i]);

		cFC.delete();
	}

	/**
	 * Runs after loading: places the lift at its saved run start and cancels the pending Init so
	 * it cannot reset fDistance, vStartPos or m_cPlayer.
	 */
	public void SGUpdate()
	{
		FileChunk.Log("[LiftPlatformBase.SGUpdate]\n");
		SetPosition(vStartPos);
		DisableCallMethod("Init");
		super.SGUpdate();
	}

}
