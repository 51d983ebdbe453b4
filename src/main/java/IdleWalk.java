/**
 * Scenario that walks the character to a random nearby point. It queues a motion-state change, a
 * turn toward the point when the mesh cannot turn while moving, and a goto with a random time
 * limit, then lets Scenario finish its preparation.
 */
public class IdleWalk extends Scenario
{

	static int _ID = _NUM_OF_SCENARIOS++ ;

	static float _MIN_GOTO_TIME = 2.0f ;
	static float _MAX_GOTO_TIME = 5.0f ;
	static float _MIN_GOTO_DISTANCE = 150.0f ;
	static float _MAX_GOTO_DISTANCE = 450.0f ;


	@Override
	void PrepareScenario ( AIController ai )
	{

		// Random offset built from the distance bounds; it becomes a world point once the mesh
		// position is added below.
		Vector vDestPosVol = MathUtils.CalcRandomMoveVolatile ( _MIN_GOTO_DISTANCE,
																_MAX_GOTO_DISTANCE ) ;

		// Offsets the random vector by the mesh position; the same vector object then goes to both
		// the turn and the goto task.
		vDestPosVol.Add ( ai.GetMesh ( ).GetPositionVectorVolatile ( ) ) ;

		// Queued before the turn and goto tasks.
		ai.AddTask ( new TaskMotionStateChange ( ( byte ) 4 ) ) ;

		// obrot przed ruchem jesli checemy ruszac sie o lufie
		if ( !ai.GetMesh ( ).bCanTurnWhileMoving )
			ai.AddTask ( new TaskTurnAtPos ( vDestPosVol ) ) ;

		// chodzimy
		ai.AddTask ( new TaskGotoPos ( vDestPosVol, GameObject.RandomFloat ( _MIN_GOTO_TIME,
																				_MAX_GOTO_TIME ) ) ) ;

		super.PrepareScenario ( ai ) ;
	}


	//-------------------------------------------------------------------------
	// ToString
	//-------------------------------------------------------------------------
	public String toString ( )
	{

		return "IW" ;
	}


	int GetID ( )
	{

		return _ID ;
	}

}
