/**
 * Holds one actor's movement intent and saves it as one save-game chunk. It stores per-axis move
 * and turn steps clamped to -1..1, a speed class, aiming/firing/reloading flags, and climbing and
 * jumping states. Callers copy snapshots with Set and compare them with IsEqual or Changed to
 * detect a change in input. Push freezes the live axes, turn and speed into a one-level backup.
 * While pushed, the Inc/Dec methods edit only that backup, and Pop writes it back over the live
 * fields.
 */
public class MotionState implements ISaveGame
{
	//speeds
	static final byte SPEED_STILL = 0;
	static final byte SPEED_SWIM  = 1;
	static final byte SPEED_CRAWL = 2;
	static final byte SPEED_DUCK  = 3;
	static final byte SPEED_WALK  = 4;
	static final byte SPEED_RUN   = 5;
	static final byte SPEED_LADDER= 6;
	/**
	 * SPEED_COUNT equals the number of speed constants and the length of aSpeedNames.
	 */
	static final byte SPEED_COUNT = 7;
	/**
	 * Indexed by speed value, so aSpeedNames[SPEED_RUN] is "SPEED_RUN".
	 */
	static String[] aSpeedNames = {"SPEED_STILL", "SPEED_SWIM", "SPEED_CRAWL", "SPEED_DUCK", "SPEED_WALK", "SPEED_RUN", "SPEED_LADDER"};
	//climbing
	static final byte _CLIMBING_FALSE	 = 0;
	static final byte _CLIMBING_TRUE	 = 1;
	static final byte _CLIMBING_LEAVING	 = 2;
	//jumping
	static final byte _JUMPING_FALSE	 = 0;
	static final byte _JUMPING_TRUE	 = 1;
	static final byte _JUMPING_OFF_LADDER= 2;
	//ponizsze wielkosci sa z zakresu -1 .. 1
	public byte iMoveX = 0;
	public byte iMoveY = 0;
	public byte iMoveZ = 0;
	
	public byte iTurn = 0;
	
	/**
	 * Holds one of the SPEED_* constants; Stop and Reset set it to SPEED_WALK, not SPEED_STILL.
	 */
	public byte iSpeed = 0;

	
	public boolean bAiming = false;
	public boolean bFiring = false;
	public boolean bReloading = false;
	
	/**
	 * Takes _CLIMBING_* values; IsClimbing treats any value above zero, including
	 * _CLIMBING_LEAVING, as climbing.
	 */
	public byte nClimbing	= 0;
	boolean IsClimbing(){ if (nClimbing > 0)return true; else return false; }
	
	/**
	 * Takes _JUMPING_* values; _JUMPING_OFF_LADDER also counts as jumping for IsJumping.
	 */
	public byte nJumping = 0;
	boolean IsJumping() { if (nJumping > 0) return true; else return false; };

	MotionState()
	{
		// Reset goes through Stop, so a fresh state starts at walk speed with no movement.
		Reset();
	}

	void Reset()
	{
		Stop();
		bAiming = false;
		bFiring = false;
		bReloading = false;
		nClimbing = 0;
		nJumping = 0;
	}

	/**
	 * Copies the push/pop backups but not nStackDepth, so the copy starts unpushed.
	 */
	MotionState(final MotionState other)
	{
		Set(other);
	}
	
	void Set(final MotionState other)
	{
		iMoveX = other.iMoveX;
		iMoveY = other.iMoveY;
		iMoveZ = other.iMoveZ;
		iTurn = other.iTurn;
		iSpeed = other.iSpeed;
		bFiring = other.bFiring;
		bAiming = other.bAiming;
		nClimbing = other.nClimbing;
		bReloading = other.bReloading;
		nJumping = other.nJumping;
		//motion push/pop
		iMoveX_copy = other.iMoveX_copy;
		iMoveY_copy = other.iMoveY_copy;
		iMoveZ_copy = other.iMoveZ_copy;
		iTurn_copy = other.iTurn_copy;
		iSpeed_copy = other.iSpeed_copy;
	}
	
	/**
	 * Copies only the three axes and their backups; turn, speed and flags are kept.
	 */
	void SetMove(final MotionState other)
	{
		iMoveX = other.iMoveX;
		iMoveY = other.iMoveY;
		iMoveZ = other.iMoveZ;
		//motion push/pop
		iMoveX_copy = other.iMoveX_copy;
		iMoveY_copy = other.iMoveY_copy;
		iMoveZ_copy = other.iMoveZ_copy;
	}
	
	/**
	 * Compares only axes, turn and speed, ignoring action flags and climbing/jumping.
	 */
	boolean IsEqualMoving(final MotionState other)
	{
		if ( (other.iMoveX == iMoveX) && (other.iMoveY == iMoveY) && (other.iMoveZ == iMoveZ)
		    && (other.iSpeed == iSpeed) && (other.iTurn == iTurn) )
		    return true;
		
		return false;
	}

	/**
	 * Returns true when the state differs from old, unless the only difference is that old was
	 * jumping and this one is not. Example: old has nJumping=2 and this has 0 with all else equal,
	 * so the test copy matches and the result is false.
	 */
	boolean Changed(final MotionState old)
	{
		if (IsEqual(old))
			return false;
		
		// Jesli jestesmy naladowani na skok z drabiny drabina nie ma znaczenia
		if (old.IsJumping() && !IsJumping())
		{
			final MotionState test = new MotionState(old);
			test.nJumping = 0;
			if (IsEqual(test))
				return false;
		}
		
		return true;
	}
	boolean IsEqual(final MotionState other)
	{
		if ( (other.iMoveX == iMoveX) && (other.iMoveY == iMoveY) && (other.iMoveZ == iMoveZ)
			&& (other.iSpeed == iSpeed) && (other.iTurn == iTurn) && (other.bFiring == bFiring)
			 && (other.bAiming == bAiming) && (other.bReloading == bReloading)
			 && (other.nClimbing == nClimbing) && (other.nJumping == nJumping) )
			return true;

		return false;
	}
	
	/**
	 * Logs each differing field with this object's value as "org" and the other's as "old", then
	 * returns false.
	 */
	boolean IsEqualShow(final MotionState other)
	{
		if(IsEqual(other))
			return true;
		else
		{
			GameObject.Log("IsEqual failed: ");
			if (other.iMoveX != iMoveX)
			{
				GameObject.Log("iMoveX org:"+iMoveX+" old:"+other.iMoveX+",");
			}
			if (other.iMoveY != iMoveY)
			{
				GameObject.Log("iMoveY org:"+iMoveY+" old:"+other.iMoveY+",");
			}
			if (other.iMoveZ != iMoveZ)
			{
				GameObject.Log("iMoveZ org:"+iMoveZ+" old:"+other.iMoveZ+",");
			}
			if (other.iSpeed != iSpeed)
			{
				GameObject.Log("iSpeed org:"+iSpeed+" old:"+other.iSpeed+",");
			}
			if (other.iTurn != iTurn)
			{
				GameObject.Log("iTurn org:"+iTurn+" old:"+other.iTurn+",");
			}
			if (other.bFiring != bFiring)
			{
				GameObject.Log("bFiring org:"+bFiring+" old:"+other.bFiring+",");
			}
			if (other.bAiming != bAiming)
			{
				GameObject.Log("bAiming org:"+bAiming+" old:"+other.bAiming+",");
			}
			if (other.bReloading != bReloading)
			{
				GameObject.Log("bReloading org:"+bReloading+" old:"+other.bReloading+",");
			}
			if (other.nClimbing != nClimbing)
			{
				GameObject.Log("nClimbing org:"+nClimbing+" old:"+other.nClimbing+",");
			}
			if (other.nJumping != nJumping)
			{
				GameObject.Log("nJumping org:"+nJumping+" old:"+other.nJumping+",");
			}
			GameObject.Log("\n");
		}

		return false;
	}
	
	/**
	 * Restores only the reloading and climbing state from other.
	 */
	void Recover(final MotionState other)
	{
		bReloading = other.bReloading;
		nClimbing = other.nClimbing;
	}

	/**
	 * Unlike StopMove, also resets speed to walk.
	 */
	void Stop()
	{
		iTurn = 0;
		iMoveZ = 0;
		iMoveY = 0;
		iMoveX = 0;
		iSpeed = SPEED_WALK;
	}

	void StopMove()
	{
		iTurn = 0;
		iMoveZ = 0;
		iMoveY = 0;
		iMoveX = 0;
	}

	/**
	 * Counts turning in place as moving; IsMovingLinear below does not.
	 */
	boolean IsMoving()
	{
		if ( (iTurn == 0) && (iMoveX == 0) && (iMoveY == 0) && (iMoveZ == 0) )
			return false;
		else
			return true;
	}

	boolean IsMovingLinear()
	{
		if ( (iMoveX == 0) && (iMoveY == 0) && (iMoveZ == 0) )
			return false;
		else
			return true;
	}

	/**
	 * Example: iMoveZ=-1 with SPEED_RUN yields SPEED_WALK. With only iMoveY set, the result is
	 * SPEED_STILL, because Y alone is not counted.
	 */
	int GetMotionSpeed()
	{
		//jesli ruch do tylu to nie biegamy
		if (iMoveZ < 0)
		{
			if (iSpeed > SPEED_WALK) return SPEED_WALK;
			               else  return iSpeed;
		}
		else if ( (iMoveZ > 0) || (iMoveX != 0) ) //do przodu lub w bok
		{
			return iSpeed;
		}
		
		return SPEED_STILL;
	}

	Vector GetMotionVector()
	{
		return new Vector(iMoveX, iMoveY, iMoveZ);
	}

	/**
	 * iMoveZ > -1 means forward or no Z motion, so backing up never runs.
	 */
	boolean CanRun()
	{
		if ( (iSpeed == SPEED_RUN) && (iMoveZ > -1) )
			return true;
		else
			return false;
	}

	/**
	 * Each Inc/Dec steps by one and stops at ±1, so opposite calls cancel to 0. While pushed, they
	 * change the backup instead of the live field.
	 */
	void IncMoveZ()
	{
		if (nStackDepth == 0)
		{
			if(iMoveZ<1)iMoveZ++;
		}
		else  if (iMoveZ_copy<1) iMoveZ_copy++;
	}

	void DecMoveZ()
	{
		if (nStackDepth == 0)
		{
			if(iMoveZ>-1)iMoveZ--;
		}
		else if (iMoveZ_copy>-1) iMoveZ_copy--;
	}

	void IncMoveY()
	{
		if (nStackDepth == 0)
		{
			if(iMoveY<1)iMoveY++;
		}
		else if (iMoveY_copy<1) iMoveY_copy++;
	}

	void DecMoveY()
	{
		if (nStackDepth == 0)
		{
			if(iMoveY>-1)iMoveY--;
		}
		else if (iMoveY_copy>-1) iMoveY_copy--;
	}

	void IncMoveX()
	{
		if (nStackDepth == 0)
		{
			if (iMoveX<1) iMoveX++;
		}
		else if (iMoveX_copy<1) iMoveX_copy++;
	}

	void DecMoveX()
	{
		if (nStackDepth == 0)
		{
			if (iMoveX >-1) iMoveX--;
		}
		else if (iMoveX_copy >-1) iMoveX_copy--;
	}

	void IncTurn()
	{
		if (nStackDepth == 0)
		{
			if (iTurn<1)iTurn++;
		}
		else if (iTurn_copy<1) iTurn_copy++;
	}

	void DecTurn()
	{
		if (nStackDepth == 0)
		{
			if (iTurn >-1) iTurn--;
		}
		else if (iTurn_copy>-1) iTurn_copy--;
	}

	/**
	 * Clears the live axes, then applies the keys; forward plus backward gives Z=0, right is X=-1
	 * and left is X=+1.
	 */
	void SetMoveFromKeysState(boolean bForward, boolean bBackward, boolean bRight, boolean bLeft)
	{
		StopMove();

		if ( bForward )
			IncMoveZ();

		if ( bBackward )
			DecMoveZ();

		if ( bRight )
			DecMoveX();

		if ( bLeft )
			IncMoveX();
	}

	/**
	 * Stays at 0 or 1: Push is ignored when already pushed and Pop is ignored when not, so pushes
	 * never nest.
	 */
	int nStackDepth = 0;

	public void Push()
	{
		if (nStackDepth > 0) return;
		nStackDepth++;
		iMoveX_copy = iMoveX;
		iMoveY_copy = iMoveY;
		iMoveZ_copy = iMoveZ;
		iTurn_copy = iTurn;
		iSpeed_copy = iSpeed;
	}

	public void Pop()
	{
		if (nStackDepth == 0) return;
		nStackDepth--;
		iTurn = iTurn_copy;
		iMoveX = iMoveX_copy;
		iMoveY = iMoveY_copy;
		iMoveZ = iMoveZ_copy;
		iSpeed = iSpeed_copy;
	}

	/**
	 * Backup of the live motion, filled by Push and also copied by Set and SetMove.
	 */
	byte
		iMoveX_copy,
		iMoveY_copy,
		iMoveZ_copy,
		iTurn_copy,
		iSpeed_copy;

  ///////////
  /// the follwing methods are for debugging
  public String toString()
  {
  	// Shows only X, Z and speed, plus the backup while pushed.
  	String result = "X:"+iMoveX+" Z:"+iMoveZ+" speed:"+iSpeed;
  	if( nStackDepth > 0 )
  	{
  		result += "\n stack(X:"+iMoveX_copy+" Z:"+iMoveZ_copy+" speed:"+iSpeed_copy+")";
  	}
  	return result;
  }
@Override 
	public void SGLoadChunk(FileChunk cParentFC) 
	{
		FileChunk.Log("[MotionState.SGLoadChunk]\n");
		FileChunk	cFC = GameObject.LoadChunk(cParentFC);
		// The ID must match the one written by SGSaveChunk; for any other ID the fields stay
		// unchanged, but the chunk is still released.
		if (cFC.GetID() == 1201)
		{
			// Read order must mirror the write order in SGSaveChunk; the byte fields are stored as
			// ints and narrowed back.
			iMoveX = (byte)cFC.LoadInt();
			iMoveY = (byte)cFC.LoadInt();
			iMoveZ = (byte)cFC.LoadInt();
			
			iTurn = (byte)cFC.LoadInt();
			
			iSpeed = (byte)cFC.LoadInt();
			
			bAiming = cFC.LoadBool();
			bFiring = cFC.LoadBool();
			bReloading = cFC.LoadBool();
			
			nClimbing = (byte)cFC.LoadInt();
			nJumping = (byte)cFC.LoadInt();
		}
	    cFC.delete();
	}

@Override
	public void SGSaveChunk(FileChunk cFCParent) 
	{
		FileChunk.Log("[MotionState.SGSaveChunk]\n");
		// The field order written here defines the format that SGLoadChunk reads.
		FileChunk	cFC = GameObject.NewChunk(1201, cFCParent);
		
		cFC.SaveInt(iMoveX);
		cFC.SaveInt(iMoveY);
		cFC.SaveInt(iMoveZ);
		
		cFC.SaveInt(iTurn);
		
		cFC.SaveInt(iSpeed);
		
		cFC.SaveBool(bAiming);
		cFC.SaveBool(bFiring);
		cFC.SaveBool(bReloading);
		
		cFC.SaveInt(nClimbing);
		cFC.SaveInt(nJumping);
		
	    cFC.delete();
	}

@Override
	public void SGUpdate() {	}
}
