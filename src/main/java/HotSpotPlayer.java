/**
 * Adds nothing to HotSpot; HotSpotBirds extends it.
 */
public class HotSpotPlayer extends HotSpot
{
}
