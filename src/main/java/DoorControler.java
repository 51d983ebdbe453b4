/**
Collects all DoorableBase objects and tells them which pawns are near them.
	*/
public class DoorControler extends GameObject {

  /**
   * Filled once in OnCreate; it stays null when no objects of that class exist, and IsNearDoorable
   * then returns false without notifying anything.
   */
  DoorableBase[] aObjects = null;

  //////////////////////////////////////////////////////////////////////
  public void OnCreate() {
    GameObject[] objects = GetObjectsFromClass("DoorableBase");

    if (objects != null) {
      aObjects = new DoorableBase[objects.length];
      for(int i = 0; i < objects.length; i++) {
        aObjects[i] = (DoorableBase )objects[i];
      }
    } else {
      Log("[DoorControler.OnCreate]: No doorable objects\n");
		}
  }

  //////////////////////////////////////////////////////////////////////
  public boolean IsNearDoorable(Pawn cPawn) {
    boolean bInsideAny = false;

    if (aObjects == null)
      return false;

    boolean bInsideCurrent;
    
    // The loop does not stop at the first hit: every door is told whether this pawn is inside or
    // outside, which keeps each door's visitor list current.
    for(int i = 0; i < aObjects.length; i++) {
      bInsideCurrent = IsInsideDoorable(cPawn, aObjects[i]);

      //-- info: wrzucamy pana do listy wewnetrznej klasy
      bInsideAny |= bInsideCurrent;
      
      if (bInsideCurrent) {
        aObjects[i].PawnInside(cPawn);
      } else {
        aObjects[i].PawnOutside(cPawn);
      }
    }
    return bInsideAny;
  }

  //////////////////////////////////////////////////////////////////////
	boolean IsInsideDoorable(Pawn cPawn, DoorableBase obj) {
		Vector	vMinExt = new Vector();
		Vector	vMaxExt = new Vector();

		Vector vPawnPos = cPawn.GetPosition();

		obj.GetMeshExtentsInWorld(vMinExt, vMaxExt);
		// The mesh's world box is grown by the door's reaction distance on all three axes, with
		// strict comparisons; for example a box from 0 to 100 on X with distance 150 accepts X
		// from just above -150 to just below 250.
		if (vPawnPos.fX > vMinExt.fX - obj.fDoorReactionDistance && vPawnPos.fX < vMaxExt.fX + obj.fDoorReactionDistance &&
			vPawnPos.fZ > vMinExt.fZ - obj.fDoorReactionDistance && vPawnPos.fZ < vMaxExt.fZ + obj.fDoorReactionDistance &&
			vPawnPos.fY > vMinExt.fY - obj.fDoorReactionDistance && vPawnPos.fY < vMaxExt.fY + obj.fDoorReactionDistance) {

			// A dead pawn counts as inside only for doors whose bDeadCanOpen is set.
			if (obj.bDeadCanOpen || !cPawn.bDead) {
				return true;
			}
		}

		return false;
	}
}
