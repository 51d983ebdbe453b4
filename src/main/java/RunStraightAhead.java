// Bieg prosto do aktywnego wroga
public class RunStraightAhead extends Scenario
{	
	static int _ID = _NUM_OF_SCENARIOS++;
 
 	/**
 	 * Queues tracking of the active enemy, motion state 5, a turn to the enemy's current position
 	 * and a move to the enemy with arguments 10 and 600. m_cActiveEnemy must be non-null.
 	 */
 	void PrepareScenario( AIController ai )
 	{ 
 		Vector vDestPos = null;
 		ChromeActor cEnemy = null; 
 		
 		vDestPos = ai.m_cActiveEnemy.GetPosition();
 		cEnemy = ai.m_cActiveEnemy;
 			
 		ai.AddTask( new TaskTrackingStart( cEnemy ) );
	  	ai.AddTask( new	TaskMotionStateChange((byte)5) );	  	
	  	ai.AddTask( new TaskTurnAtPos( vDestPos ) );
		ai.AddTask( new TaskGoToObject( cEnemy, 10.0f, 600.0f ) );

		// Poprzednie podejscie tym scenariuszem sie nie udalo - chwila przerwy
		if( ( ai.m_nLastPreparedScenario == _ID ) &&
			(! ai.GetMesh().m_bLastGoToSuccessfull ) )
		{
			// Added only when this scenario was the last one prepared and its move failed; damage
			// or reload ends the 1-second pause early.
			ai.AddTask( new TaskWait( 1.0f, TaskWait._STOP_CND_TAKE_DAMAGE | TaskWait._STOP_CND_RELOAD ) );
		}
		// Ends the tracking begun by the first task.
		ai.AddCleaningTask( new TaskTrackingStop() );
				
		super.PrepareScenario( ai );
 	}	
	
	public String toString()
	{ 	
		return( "RSA" );
	}
 	
 	int GetID(){ return _ID; }
}
