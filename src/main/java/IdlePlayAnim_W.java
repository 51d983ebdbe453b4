/**
 * Scenario registered under its own id with the tag "IPAW"; its PrepareScenario queues no tasks
 * and goes straight to Scenario's preparation.
 */
public class IdlePlayAnim_W extends Scenario
{

	/**
	 * IdleAllowed_W clears this id from its alarm-time set, so that generator allows this scenario
	 * only while calm.
	 */
	static int _ID = _NUM_OF_SCENARIOS++ ;
	final static int _UP_DOWN_ANIM_PROB = 50 ;
	final static float _MIN_UP_DOWN_HOLD_TIME = 0.5f ;
	final static float _MAX_UP_DOWN_HOLD_TIME = 3.0f ;

	final static float _MIN_NORMAL_HOLD_TIME = 1.0f ;
	final static float _MAX_NORMAL_HOLD_TIME = 4.0f ;


	//-----------------------------------------------------------------------------
	//	Prepare
	//-----------------------------------------------------------------------------
	@Override
	void PrepareScenario ( AIController ai )
	{

		super.PrepareScenario ( ai ) ;
	}


	//-----------------------------------------------------------------------------
	//	ToString
	//-----------------------------------------------------------------------------
	@Override
	public String toString ( )
	{

		return "IPAW" ;
	}


	int GetID ( )
	{

		return _ID ;
	}

}
