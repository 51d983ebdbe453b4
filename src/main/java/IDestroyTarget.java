/**
 * Reports whether the object is dead and returns an array of ChromeActor objects to destroy.
 */
public interface IDestroyTarget

{

	abstract public boolean IsDead();

	abstract public ChromeActor[] GetObjectsToDestroy();

}
