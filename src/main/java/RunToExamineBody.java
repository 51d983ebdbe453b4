// Biegnij do ciala by sie mu lepiej przygladnac
public class RunToExamineBody extends Scenario
{	
	static int _ID = _NUM_OF_SCENARIOS++;
	
	final static int _BODY_DIST = 100;
 
 	void PrepareScenario( AIController ai )
 	{ 
 		Vector vDestPos = null;
 		ChromeActor cDeadBody = null; 
 		 	
 		// The active enemy is treated as the body to examine.
 		cDeadBody = ai.m_cActiveEnemy;
 		vDestPos = CalcNearBodyPos( ai, cDeadBody );
 		
	  	ai.AddTask( new	TaskTurnAtPos( vDestPos ) ); 		
	    ai.AddTask( new	TaskGotoPos( vDestPos, 10.0f ) );
	    ai.AddTask( new	TaskTurnAtObject( cDeadBody ) );
	    ai.AddTask( new TaskCheckBody( cDeadBody ) );
				
		super.PrepareScenario( ai );
 	}
 	
 	/**
 	 * Returns the point on the line from the AI to the body that stops _BODY_DIST (100) short of
 	 * it. Example: a body 400 away gives a point 300 along the line, and a body 40 away gives -60,
 	 * a point 60 behind the AI.
 	 */
 	Vector CalcNearBodyPos( AIController ai, ChromeActor cDeadBody )
 	{
 		Vector vDist = cDeadBody.GetPosition();
 		Vector vAIPos = ai.GetMesh().GetPosition();
		vDist.Sub( vAIPos );								
		float fDist = vDist.Len();
  	    vDist.Normalize();
	    vDist.Mul( fDist - _BODY_DIST );
	    
	    Vector vDestPos = new Vector( vAIPos );
	    vDestPos.Add( vDist );
	    
	    return vDestPos; 	
 	}
	
	
	public String toString()
	{ 	
		return( "RtEB" );
	}	
 	
 	int GetID(){ return _ID; }
}
