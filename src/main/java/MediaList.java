/**
 * The animations or sounds of a verb or transition, in file order.
 */
public class MediaList extends ObjectsList
{
	void AddObject(Object cObject)
	{
		// Every object goes straight to Add, without a type check.
		Add(cObject);
	}
}
