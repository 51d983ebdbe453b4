/*EDITOR
<class name = "VehicleMotionState"  >
</class>
EDITOR*/
public class VehicleMotionState implements ISaveGame
{
//////////////////////////////////////////////////////////////////////////////////////
// Properties
//////////////////////////////////////////////////////////////////////////////////////
/*PROP
META*/
//////////////////////////////////////////////////////////////////////////////////////
// Vars
//////////////////////////////////////////////////////////////////////////////////////
/*VAR*/ public byte iAcc = 0;	//! acceleration state (-1..0..1)  -1 - Decelerate, 0 - Unaccelerated, 1 - Accelerate
/*VAR*/ public float fTurn = 0;	//! turning state -1 - LEFT, 0 - not turning, 1 - RIGHT

	/**
	 * Starts at rest through Stop(), so both fields are zero.
	 */
	VehicleMotionState()
	{
		Stop();
	}
	/**
	 * Copy constructor taking both fields from lcMotion; a null argument throws
	 * NullPointerException.
	 */
	VehicleMotionState(VehicleMotionState lcMotion)
	{
		iAcc = lcMotion.iAcc;
		fTurn = lcMotion.fTurn;
	}
//////////////////////////////////////////////////////////////////////////////////////
// Refresh Methods
//////////////////////////////////////////////////////////////////////////////////////
	boolean IsEqual(VehicleMotionState lcMotion)
	{
		// Exact float comparison of fTurn; the turning methods here only assign -1, 0 or 1.
		if ((lcMotion.iAcc == iAcc) && (lcMotion.fTurn == fTurn))
		{
			return true;
		}
		return false;
	} 

	void Stop()
	{
		iAcc = 0;
		fTurn = 0;
	}

	boolean IsMoving()
	{
		if ((fTurn == 0) && (iAcc == 0))
		{
			return false;
		}
		return true;
	}

	boolean IsMovingLinear()
	{
		if(iAcc != 0)
			return true;
		else
			return false;	
	}

	/**
	 * Raises iAcc by one step, capped at 1, so from -1 two calls reach 1.
	 */
	void Accelerate()
	{
		if (iAcc < 1)
		{
			iAcc++;
		}
	}

	void Decelerate()
	{
		if (iAcc > -1)
		{
			iAcc--;
		}
	}

	/**
	 * From a left turn this only cancels to 0; a second call then gives 1.
	 */
	void TurnRight()
	{
		if (fTurn < 0)
		{
			fTurn = 0;
		}
		else
		if (fTurn < 1)
		{
			fTurn = 1;
		}
	}

	/**
	 * Mirror of TurnRight: a right turn first cancels to 0, and a second call gives -1.
	 */
	void TurnLeft()
	{
		if (fTurn > 0)
		{
			fTurn = 0;
		}
		else
		if (fTurn > -1)
		{
			fTurn = -1;
		}
	}
	
	void SetMoveFromKeysState( boolean bForward, boolean bBackward, boolean bRight, boolean bLeft )
	{
		// Resetting first makes the state depend only on the keys now held; opposing keys cancel,
		// so forward plus backward takes iAcc to 1 then back to 0.
		Stop();

		// check move state
		if( bForward )
			Accelerate();
		if( bBackward )
			Decelerate();
		if( bRight )
			TurnRight();
		if( bLeft )
			TurnLeft();		
	}

//////////////////////////////////////////////////////////////////////////////////////
// Save&Races
//////////////////////////////////////////////////////////////////////////////////////
	static final int CHUNK_VEHICLE_MOTION_STATE = 1152;

	public void SGLoadChunk(FileChunk cParentFC)
	{
		FileChunk.Log("[VehicleMotionState.SGLoadChunk]\n");
		FileChunk cFC = GameObject.LoadChunk( cParentFC);

		// A chunk with another ID leaves both fields unchanged, but it is still deleted below.
		if( cFC.GetID() == CHUNK_VEHICLE_MOTION_STATE )
		{
			// Reads in save order; iAcc was written as an int and is narrowed back to byte.
			iAcc = (byte)cFC.LoadInt();
			fTurn = cFC.LoadFloat();
		}
		
		cFC.delete();
	}
	public void SGSaveChunk(FileChunk cFCParent)
	{
		FileChunk.Log("[VehicleMotionState.SGSaveChunk]\n");
		FileChunk		cFC = GameObject.NewChunk(CHUNK_VEHICLE_MOTION_STATE, cFCParent);
		cFC.SaveInt(iAcc);
		cFC.SaveFloat(fTurn);

		cFC.delete();
	}
	public void SGUpdate()
	{
	}
}
