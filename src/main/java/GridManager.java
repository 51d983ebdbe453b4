/**
 * Spreads the ObjectsSense "targets in radius" queries over frames, as CalcManager spreads the
 * objects updates.
 */
public class GridManager extends CalcManager
{
	void Handle(ObjectsSense cSense)
	{
		// Runs the radius query for each sense that CalcManager schedules.
		cSense.DoUpdateTargetsInRadius();
	}
}
