/**
 * Stand-in for the engine's State: the base of the inner state classes that SetState creates.
 * While a state is current, the engine sends the owner's events and scheduled calls to the
 * state's own methods where it declares them (see Engine.Hook).
 */
public class State
{
	void OnEnter() {}
	void OnCollisionFullInfo(ControlObject cObstacle,Vector vPoint,Vector vNormal) {}

	// save game: the owner saves the state's name, then the state's data
	public void SGSave(FileChunk cParentFC) {}
	public void SGLoad(FileChunk cParentFC) {}
	public void SGUpdate() {}
}
