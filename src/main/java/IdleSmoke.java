/**
 * Scenario that only claims an id from the shared counter and the tag "IS"; IdleAllowed removes it
 * from its alarm-time set.
 */
public class IdleSmoke extends Scenario
{

	static int _ID = _NUM_OF_SCENARIOS++ ;


	@Override
	public String toString ( )
	{

		return "IS" ;
	}


	int GetID ( )
	{

		return _ID ;
	}

}
