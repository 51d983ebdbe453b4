/**
 * Serves as a lift call button. On use it plays a sound and then either starts the linked lift
 * itself or asks the server to. It shows lift and door status by switching between five screen
 * materials. OnCreate resolves the editor-set lift and floor references, registers the button with
 * a LiftPlatformFloor, and sets the first screen. The status methods each pick a screen and
 * whether the button can be triggered, and SetScreen mirrors every change to an optional twin
 * button.
 */
public class LiftPlatformButton extends AnimatedScreen
{
	public Object		cControlledLift			= null;
	public Object		cFloorRef				= null;
	public AnimatedScreen	cTwinButtonForTeleport	= null;

	String				sUseSound				= "Data/Sounds/doors/LockSystemAccept.wav";

	LiftPlatform		cLift					= null;
	MeshObject			cFloor					= null;

	/**
	 * The values follow the order of sMaterialsList: 0 green on, 1 yellow off, 2 yellow on, 3 red
	 * off, 4 red on.
	 */
	int _DOORS_UNLOCKED_LIFT_OK					= 0;	// green
	int _DOORS_UNLOCKED_LIFT_AWAY				= 1;	// yellow
	int _DOORS_UNLOCKED_LIFT_COMING				= 2;	// yellow lit
	int _DOORS_LOCKED_ACTIVE					= 4;	// red
	int _DOORS_LOCKED_INACTIVE					= 3;	// red unlit


	LiftPlatformButton()
	{
		sOriginalMaterial = "Ekran1.mat";
		sMaterialsList = "Ekran1GreenOn.mat;Ekran1YellowOff.mat;Ekran1YellowOn.mat;" +
							"Ekran1RedOff.mat;Ekran1RedOn.mat";

		nStartupScreenIdx = 0;
	}


	public void OnCreate()
	{
		super.OnCreate();
		bSG = true;

		// A null reference casts to null, so the check below still catches a missing lift.
		cLift = (LiftPlatform) cControlledLift;

		if (cControlledLift == null)
		{
			LogR("[LiftPlatformButton.OnCreate] <" + GetName() + "> No controlled lift selected\n");
			bActiveTrigger = false;
			return;
		}

		// check if referenced floor is set also
		if (cFloorRef == null)
		{
			// Without a floor the button is untriggerable but setup continues, unlike a missing
			// lift, which returns early.
			CrashLog("[LiftPlatformButton.OnCreate] <" + GetName() + "> No controlled floor selected\n");
			bActiveTrigger = false;
		}
		else
		{
			cFloor = (MeshObject) cFloorRef;

			// let the floor know its button
			if (cFloor instanceof LiftPlatformFloor)
			{
				LiftPlatformFloor cFL = (LiftPlatformFloor) cFloor;
				cFL.cButton = this;
			}

		}

		// set max health
		fHealth = 1000000000.0f;

		// The first screen assumes the lift is elsewhere; the lift's bLocked chooses between red
		// and yellow.
		NoLiftOnFloor(cLift.bLocked);
	}


	String GetTip()
	{
		return "&CALL_LIFT&";
	}



	// functions enabling/disabling the button

	void NoLiftOnFloor(boolean bDoorsLocked)
	{
		// Locked doors show red, lit when the lift is active; unlocked doors show yellow. Only
		// unlocked doors make the button triggerable.
		if (bDoorsLocked && !cLift.bActive)
		{
			SetScreen(_DOORS_LOCKED_INACTIVE);
		}
		else
			if (bDoorsLocked && cLift.bActive)
			{
				SetScreen(_DOORS_LOCKED_ACTIVE);
			}
			else
			{
				SetScreen(_DOORS_UNLOCKED_LIFT_AWAY);
			}

		if (!bDoorsLocked)
			bActiveTrigger = true;
		else
			bActiveTrigger = false;
	}

	void LiftOnFloor(boolean bDoorsLocked)
	{
		// Same colour choice, but green when unlocked, and the button is never triggerable while
		// the lift is here.
		if (bDoorsLocked && !cLift.bActive)
		{
			SetScreen(_DOORS_LOCKED_INACTIVE);
		}
		else
			if (bDoorsLocked && cLift.bActive)
			{
				SetScreen(_DOORS_LOCKED_ACTIVE);
			}
			else
			{
				SetScreen(_DOORS_UNLOCKED_LIFT_OK);
			}

		bActiveTrigger = false;
	}

	void DoorsLockedByMission(boolean bLiftOnFloor)
	{
		SetScreen(_DOORS_LOCKED_ACTIVE);
		bActiveTrigger = false;
	}

	void DoorsUnlockedByMission(boolean bLiftOnFloor)
	{
		if (!bLiftOnFloor)
		{
			SetScreen(_DOORS_UNLOCKED_LIFT_AWAY);
			bActiveTrigger = true;
		}
		else
		{
			SetScreen(_DOORS_UNLOCKED_LIFT_OK);
			bActiveTrigger = false;
		}
	}

	void LiftRunningToFloor()
	{
		SetScreen(_DOORS_UNLOCKED_LIFT_COMING);
		bActiveTrigger = false;
	}



	void ActionExecute(Actor executor)
	{
		Execute(executor);
	}


	/**
	 * Same as a use, with no executor.
	 */
	void CallLift()
	{
		Execute(null);
	}


	void Execute(Actor executor)
	{
		if (cLift == null)
			return;

		PlaySound(sUseSound);

		// authority moves the lift, others ask the server
		if (Role == 4)
		{
			cLift.SetStateMoving(cFloor, GetTime());
			cLift.MsgSendClientState();
		}
		else
			cLift.MsgSendServerLiftCallRequest(cFloor);
	}


	public LiftPlatformFloor GetFloor()
	{
		if (cFloor instanceof LiftPlatformFloor)
			return (LiftPlatformFloor) cFloor;

		return null;
	}

	public LiftPlatform GetLift()
	{
		return cLift;
	}



	public void Enable()
	{
		// Lets the floor recompute this button's screen after enabling.
		super.Enable();

		if (cFloor instanceof LiftPlatformFloor)
			((LiftPlatformFloor) cFloor).UpdateButton();
	}

	public void Disable()
	{
		super.Disable();
		SetScreen(_DOORS_LOCKED_INACTIVE);
	}

	public void SetScreen(int nScreen)
	{
		super.SetScreen(nScreen);

		// Every screen change is mirrored to the twin, including those made by status methods and
		// Disable.
		if (cTwinButtonForTeleport != null)
			cTwinButtonForTeleport.SetScreen(nScreen);
	}


	//---------------------------------------------------------------------
	//		Save/Load
	//---------------------------------------------------------------------

	public void SGLoadChunk(FileChunk cParentFC)
	{
		FileChunk.Log("[LiftPlatformButton.SGLoadChunk]\n");

		FileChunk cFC = GameObject.LoadChunk(cParentFC);

		// Only a chunk with id 1145 is passed to the base loader; any other chunk is just
		// released.
		if (cFC.GetID() == 1145)
			super.SGLoadChunk(cFC);

		cFC.delete();
	}

	public void SGSaveChunk(FileChunk cFCParent)
	{
		FileChunk.Log("[LiftPlatformButton.SGSaveChunk]\n");

		FileChunk cFC = NewChunk(1145, cFCParent);

		super.SGSaveChunk(cFC);

		cFC.delete();
	}

}
