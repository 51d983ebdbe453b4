/**
 * One hot spot watched by an actor: Actor.CheckHotSpots compares the squared distance with the
 * last one to see the actor cross the spot's range.
 */
class CheckHotSpot
{
	HotSpot cHotSpot = null;				// the spot, null once deleted
	/**
	 * Starts very large so the first check treats the actor as far away from the spot.
	 */
	float fLastDistance2 = 1e30f;			// squared distance at the last check
	int nHotSpotID = 0;						// unique id of the spot
}
