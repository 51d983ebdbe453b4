/**
 * Holds the settings of a door-like mesh (reaction distance, sounds, open and close frame ranges,
 * whether dead pawns count) and the set of pawns currently within its reach. DoorControler reads
 * the reaction distance and dead flag in its box test and calls PawnInside or PawnOutside on every
 * door at each check, which adds or removes the pawn here. The visitor list is written into save
 * chunk 1161 after the superclass data and read back in the same order.
 */
public class DoorableBase extends MeshObject {

  public float fDoorReactionDistance  = 150.0f;
  public String sOpenSound            = "Data/Sounds/DoorD_Open.wav";
  public String sCloseSound           = "Data/Sounds/DoorD_Close.wav";
  public int nOpenStartFrame        = 0;
  public int nOpenEndFrame          = 50;
  public int nCloseStartFrame       = 50;
  public int nCloseEndFrame         = 100;
  public boolean bDeadCanOpen           = false;

  //////////////////////////////////////////////////////////////////////
	float fDoorNoiseRange = 1000;	//Obszar w ktorym sa slyszne

  //////////////////////////////////////////////////////////////////////
	//Lista obiektow ktore sa w rejonie otwierania
	java.util.Vector aVisitors = new java.util.Vector();

  //////////////////////////////////////////////////////////////////////
  static final int _NOISE_DOOROPEN  = 51;

  //////////////////////////////////////////////////////////////////////
  DoorableBase() {
    bSG             = true;
  }

  //////////////////////////////////////////////////////////////////////
  public void PawnInside(Pawn cPawn) {
		// The indexOf check keeps each pawn in the list at most once, even though PawnInside is
		// called on every check while the pawn stays near.
		if (aVisitors.indexOf(cPawn) == -1) {
			aVisitors.addElement(cPawn);
		}
  }

  //////////////////////////////////////////////////////////////////////
  public void PawnOutside(Pawn cPawn) {
		// Removing a pawn that is not in the list leaves the list unchanged, so calling this for
		// pawns that were never near is harmless.
		aVisitors.removeElement(cPawn);
  }

  //////////////////////////////////////////////////////////////////////
  @Override
  public void SGLoadChunk(FileChunk cParentFC) {
    FileChunk.Log("[DoorableBase.SGLoadChunk]\n");
    FileChunk cFC = LoadChunk(cParentFC);

    switch (cFC.GetID()) {
      case 1161:
        super.SGLoadChunk(cFC);

				// The loaded references replace the whole list; a chunk with any other ID leaves
				// the current list as it was.
				aVisitors = cFC.LoadObjectsVectorRef();
        break;
    }

    cFC.delete();
  }

  //////////////////////////////////////////////////////////////////////
  @Override
  public void SGSaveChunk(FileChunk cFCParent) {
		FileChunk.Log("[DoorableBase.SGSaveChunk]\n");
		FileChunk cFC = NewChunk(1161, cFCParent);

    super.SGSaveChunk(cFC);

		//-- notatka: zapisuje liste obiektow ktore sa w okolicy
		cFC.SaveObjectsVectorRef(aVisitors);

    cFC.delete();
  }
}
