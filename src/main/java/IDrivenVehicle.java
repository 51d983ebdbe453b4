/**
 * Vehicle driven along waypoints with a passenger as driver: start, break, resume and finish a
 * patrol, change waypoint, and report whether it is armed.
 */
public interface IDrivenVehicle

{

	abstract public void EditorPatrol(Waypoint cPatrolPoint, IVehiclePassenger pDriver);

	abstract public void FinishDrive();

	public abstract void PatrolBreak();

	public abstract void PatrolResume();

	public abstract boolean IsArmed();

	public abstract void ChangeWaypoint(Waypoint nextWP);

}
