// Podejscie do aktywnego wroga ze strzelaniem
public class RunStraightAheadShoot_W extends Scenario
{	
	static int _ID = _NUM_OF_SCENARIOS++;
 
 	/**
 	 * Unlike RunStraightAheadShoot, this uses motion state 4, turns toward the enemy before
 	 * tracking and firing start, and adds no pause after a failed attempt.
 	 */
 	void PrepareScenario( AIController ai )
 	{ 
 		Vector vDestPos = null;
 		ChromeActor cEnemy = null; 
 		
 		vDestPos = ai.m_cActiveEnemy.GetPosition();
 		cEnemy = ai.m_cActiveEnemy;
 			
 		ai.AddTask( new	TaskMotionStateChange((byte)4) );
 		ai.AddTask( new TaskTurnAtPos( vDestPos ) );
 		ai.AddTask( new TaskTrackingStart( cEnemy ) );
 		ai.AddTask( new TaskStartFire() );
		ai.AddTask( new TaskGoToObject( cEnemy, 10.0f, 600.0f ) );

		// Both cleaning tasks end the tracking and firing started above.
		ai.AddCleaningTask( new TaskTrackingStop() );
		ai.AddCleaningTask( new TaskStopFire() );
		
		
		super.PrepareScenario( ai );
 	}	
	
	public String toString()
	{ 	
		return( "RSAS" );
	}
 	
 	int GetID(){ return _ID; }
}
