public class DoorsObjectSelfUnlocking extends DoorsObject {
	
	public void PawnInside(Pawn cPawn) {
		// Only a player can clear the lock, and only when the doors are already open, before the
		// base open logic runs.
		if (		// Tylko gracz moze odblokowac
			(cPawn instanceof Player) &&
			// Tylko jesli sa otwarte
			bDoorsOpened) {
			
			bLock = false;
		}

		super.PawnInside(cPawn);
	}
	
}
