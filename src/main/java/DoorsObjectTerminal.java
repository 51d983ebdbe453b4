/**
 * Button that unlocks only when the executing pawn carries an item named sRequiredCardName;
 * otherwise it shows a message naming the card and stays armed.
 */
public class DoorsObjectTerminal extends DoorsObjectButton {
    public String sRequiredCardName = "KeyCard";

	void Execute(Actor executor) {
		// Czy posiada wymagana karte
		boolean bCardOK = false;
		if (sRequiredCardName != null && sRequiredCardName.length() > 0 && executor instanceof Pawn) {
			Pawn cPawn = (Pawn) executor;
			if (cPawn.cInventory.GetByName(sRequiredCardName) == null) {
				cPawn.TextMessage("&KEYCARD_NEEDED_1& " + sRequiredCardName + " " + "&KEYCARD_NEEDED_2&");
			}
			else {
				bCardOK = true;
			}	
		}
		else {
			// An empty card name or a non-pawn executor needs no card.
			bCardOK = true;
		}
		
		// Wykonaj Execute (zmiana ekranow, wydanie dzwieku itp.)
		if (bCardOK)
			super.Execute(executor);
	}
}
