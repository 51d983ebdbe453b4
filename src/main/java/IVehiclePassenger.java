/**
 * Passenger that a driven vehicle calls back when a checkpoint is reached and movement ends.
 */
public interface IVehiclePassenger

{

	public abstract void Checkpoint();
	// zostaje na mozliwym waypoincie

	public abstract void MovingEnd();

}
