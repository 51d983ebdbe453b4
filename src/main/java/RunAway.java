// Ucieczka od zagrozenia
// Jesli zagrozenie sie porusza, ucieka prostopadle do jego kierunku ruchu (w lewo lub w prawo),
// w przeciwnym wypadku w kierunku przeciwnym do wroga

public class RunAway extends Scenario
{	
	/**
	 * The ID comes from a shared counter; RunAwayCheck uses it as a bit index.
	 */
	static int _ID = _NUM_OF_SCENARIOS++;
 
 	RunAway()
 	{
 		super(30);
 	}
 	
 	final static float _MIN_RUN_DIST = 500.0f;
 	final static float _MAX_RUN_DIST = 1000.0f;
 	final static float _MIN_DANGER_SPEED = 10.0f;
 	
 	void PrepareScenario( AIController ai )
 	{ 
 		ChromeActor cEnemy = null;
 		Vector vDangerSpeed = null;
 		// Jeœli us³ysza³ od czego ucieka zamiast góry KnownEnemy		
 		if( ai.JustHeardDangerousObject() && ( ai.m_LastDangerousObject != null ) ) 
 		{
 			// A heard danger takes precedence over the active enemy. A deleted one falls back to
 			// the active enemy with no danger speed, so the AI runs straight away.
 			cEnemy = ai.m_LastDangerousObject; 
 			if( cEnemy.bDeletedInEngine )
 			{
 				cEnemy = ai.m_cActiveEnemy;
 			} else {
 				vDangerSpeed = cEnemy.GetSpeed();
 				if( vDangerSpeed == null )
 				{
 					GameObject.LogR( 
						"[RunAway.PrepareScenario] vDangerSpeed == null, cEnemy="+ cEnemy+
						" <" + cEnemy.GetName()  +  ":" + cEnemy.GetUniqueID() + 
						"> cEnemy.bDeletedInEngine=" + cEnemy.bDeletedInEngine + "\n" );
 				} else {
 			 		// Anything slower than 10 counts as stationary.
 			 		if( vDangerSpeed.Len() < _MIN_DANGER_SPEED )
 			 			vDangerSpeed = null;
 			 	}
 		 	}
 		} else {
 			cEnemy = ai.m_cActiveEnemy;
 		}
 			
 		
 		// Nie trzeba sprawdzaæ czy aktualny enemy widziany, bo to nie scenariusz do ataku
 		if( ( cEnemy != null ) && 
 			( !cEnemy.bDeletedInEngine ) &&
 			( cEnemy.GetPosition() != null ) )
 		{
	 		Vector vDestPos = ai.GetMesh().GetPosition();
	 		
	 		float fDist = GameObject.RandomFloat( _MIN_RUN_DIST, _MAX_RUN_DIST );
	 	
	 		// The run distance is 500 to 1000. A moving danger is fled sideways along speed × up,
	 		// the horizontal perpendicular to its motion.
	 		Vector vDir = null;
	 		
	 		// Jeœli wie od której strony atakowac to od razu ucieczka zgodnie z danger speed
	 		if( vDangerSpeed != null )
	 		{
	 			// Ucieczka w lewo lub w prawo						 			
		 		Vector vDangerRight = vDangerSpeed.Cross( Vector.Up );		 		
		 								
				{
					Vector vTmpDir;								
				 	
				 	vTmpDir = ai.GetMesh().GetPosition();
				 	vTmpDir.Sub( cEnemy.GetPositionVectorVolatile() );											
					
					// The sign of the dot picks the side the AI is already on, so it never crosses
					// the danger's path.
					float fDot = vDangerRight.Dot( vTmpDir ); 					
					
					// An AI almost exactly on the path defaults to the positive side.
					if( Math.abs( fDot ) < 0.01 )
						fDot = 1.0f;
															 		 	
				 	vDangerRight.Normalize();
				 	vDangerRight.Mul( MathUtils.sign( fDot ) * fDist );
				 	
				}
				vDir = vDangerRight;	 		 		
	 		} else {
	 			vDir = ((AIControllerHuman)ai).GetOppositeDir( cEnemy );
	 			vDir.Mul( fDist );
	 		}
	 		
	 		if( !ai.GetMesh().m_bGuardCritical )
	 			ai.AddTask( new 	TaskGuard( null, 0.0f, false ) ); 	 				 	
	 		
	 		ai.AddTask( new	TaskMotionStateChange((byte)5) );	  				 	
	 		vDestPos.Add( vDir );	 		
			ai.AddTask( new TaskGotoPos( vDestPos, 0.5f ) );
		} else {
			// With no usable enemy it just waits 1 to 2 s.
			ai.AddTask( new TaskWait( GameObject.RandomFloat( 1, 2.0f ) ) );
		}
 				
	 	super.PrepareScenario( ai );
 	}
 	
 	
	
	public String toString()
	{ 	
		return( "RAw" );
	}
	
	
 	int GetID(){ return _ID; }
}
