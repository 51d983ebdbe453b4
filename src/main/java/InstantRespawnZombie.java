/**
 * Respawns cAI at cDestination's position; both fields must be set.
 */
public class InstantRespawnZombie extends InstantAction
{
	public Waypoint		cDestination;
	public NewAIHuman	cAI;
	
	public void Invoke()
	{
		cAI.Respawn(cDestination.GetPosition());
	}
}
