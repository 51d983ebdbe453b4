/**
 * Uses the FPPHands default mesh, since no constructor sets MeshName.
 */
public class FPPHandsNoWeapon extends FPPHands {

	// Hands without a weapon are never rendered.
	public void EnableRendering(boolean bIgnore) {
		// The argument is ignored, so even a request for true passes false.
		super.EnableRendering(false);
	}
}
