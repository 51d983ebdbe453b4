// Bieg zygzakiem do aktywnego wroga ze strzelaniem
public class RunZigZagShoot extends Scenario
{	
	static int _ID = _NUM_OF_SCENARIOS++;
 
 	/**
 	 * Zigzag approach with firing: TaskStartFire follows tracking, TaskStopFire joins
 	 * TaskTrackingStop as cleaning tasks, and the last regular task turns the AI toward the enemy.
 	 * m_cActiveEnemy must be non-null.
 	 */
 	void PrepareScenario( AIController ai )
 	{ 
 		Vector vDestPos = null;
 		ChromeActor cEnemy = null; 
 		 		
 		vDestPos = ai.m_cActiveEnemy.GetPosition();
 		cEnemy = ai.m_cActiveEnemy;
 			
 		ai.AddTask( new TaskTrackingStart( cEnemy ) );
 		ai.AddTask( new TaskStartFire() );
	  	ai.AddTask( new	TaskMotionStateChange((byte)5) );	  	
	  	ai.AddTask( new TaskTurnAtPos( vDestPos ) );
		ai.AddTask( new TaskGoToObjectZigZag( cEnemy, 3.0f, 600.0f, 0.3f, 0.2f ) );
		
		// Poprzednie podejscie tym scenariuszem sie nie udalo - chwila przerwy
		if( ( ai.m_nLastPreparedScenario == _ID ) &&
			(! ai.GetMesh().m_bLastGoToSuccessfull ) )
		{
			// 1-second pause only when this scenario was last prepared and its move failed; damage
			// or reload stops it early.
			ai.AddTask( new TaskWait( 1.0f, TaskWait._STOP_CND_TAKE_DAMAGE | TaskWait._STOP_CND_RELOAD ) );			
		}
		ai.AddCleaningTask( new TaskTrackingStop() );
		ai.AddCleaningTask( new TaskStopFire() );
		ai.AddTask( new TaskTurnAtObject( cEnemy ) );

				
		super.PrepareScenario( ai );
 	}	
	
	public String toString()
	{ 	
		return( "RZZS" );
	}	
 	
 	int GetID(){ return _ID; }
}
