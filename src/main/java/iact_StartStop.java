/**
 * Interface of objects that an action can start and stop.
 */
public interface iact_StartStop
{
	void Start();
	void Stop();
	/**
	 * There is no query; the toggle is the only call that depends on the current state.
	 */
	void ToggleStartStop();
}
