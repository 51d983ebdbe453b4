/**
 * Reports an object count and a separate dead-object count.
 */
public interface IObjCount

{

	abstract public int GetObjsCount();

	abstract public int GetDeadObjsCount();

}
