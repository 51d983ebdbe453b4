/**
 * Adds no tasks of its own; only an id and the name "RAl".
 */
public class RiseAlarm extends Scenario
{
	// --data
	static int _ID = _NUM_OF_SCENARIOS++;
	
	

	public String toString()
	{
		return "RAl";
	} // * toString



	int GetID()
	{
		return _ID;
	} // * GetID()




} // * class RiseAlarm
