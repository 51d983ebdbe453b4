/*
 * Holds the AIs that start this activity until cEndCondition holds, then releases them together.
 * Each StartActivity adds the owner's mesh to a shared list. The first entry schedules
 * CheckCondition every _TIME_BTW_END_CND_CHECK seconds. Once the condition is true, that check
 * sends every listed AI to its next waypoint activity, empties the list and cancels itself. The
 * list is written to and read from save games in chunk 1543.
 */
import java.util.ArrayList;

public class bhv_PlayRandomAnim extends ChromeBehavior {
	
	public AnimObject[] aAnims = null;
    public Condition cEndCondition = null;    
    ArrayList m_cAIList = null;
    static float _TIME_BTW_END_CND_CHECK = 0.1f;

    public bhv_PlayRandomAnim()
    {
    	super();    	
    	m_ValidScenarios.SetBit(EditorPlayRandomAnims._ID);        
    }

    public void OnCreate(){
        super.OnCreate();
        
        bSG = true;
    }    
    
    public void StartActivity(AIController cOwner) {
      	if (m_cAIList==null) {
      		m_cAIList = new ArrayList();
      	}
      	// Meshes are stored here and later cast to NewAI in CheckCondition.
      	m_cAIList.add( cOwner.GetMesh());	
      	
      	// Only the entry that makes the list non-empty schedules the check, so after a release the
      	// next start schedules it again.
      	if (m_cAIList.size()==1) {
      		//ustawiamy osobny "tick method" - teoretycznie test warunku moze byc rzadkie
      		//bo i tak przewaznie wystarczy jedna aktywacja obiektu, zeby zajal sie warunkiem
      	    CallMethodEvery( "CheckCondition", _TIME_BTW_END_CND_CHECK);
      	}
    }    
    
    public void StopActivity(AIController cOwner) {
    }
 
    public void CheckCondition(){
        if ( ConditionTrue()){        	
        	//przelaczamy ich wszystki na dalsze czynnosci - czyli serwowanie nowych waypointow
        	for( int inx=0; inx < m_cAIList.size(); inx++) {
        		((NewAI)m_cAIList.get( inx)).GetController().ServeNextWaypointActivity();
        	}
        	
        	//czyscimy te liste :)
        	m_cAIList.clear();
            DisableCallMethod( "CheckCondition");          	
            return;        	
        }
    }
    
    /**
     * A null condition counts as met, so without one the AIs are released on the first check.
     */
    boolean ConditionTrue(){
        if ( cEndCondition!=null) {        	
            if (cEndCondition!=null && cEndCondition.Evaluate() == false ) {        
            	return( false);
            }
        }
        return( true);
    }
    
    public void SGLoadChunk( FileChunk cParentFC)
    {
    	FileChunk.Log( "[bhv_PlayRandomAnim.SGLoadChunk]\n");
    	
    	FileChunk cFC = GameObject.LoadChunk( cParentFC);
		// A chunk with any other ID is skipped, leaving m_cAIList unchanged.
		if( cFC.GetID() == 1543)
		{
	        super.SGLoadChunk( cFC);

	        //mogly byc wspolprace
	        int count = cFC.LoadInt();
	        // -1 marks a null list, while zero restores an empty one.
	        if (count>-1) {
	        	m_cAIList = new ArrayList(count);
		        for(int inx=0; inx<count; inx++){
		        	m_cAIList.add( cFC.LoadObjectRef());
		        }
	        }else{
	        	m_cAIList = null; //wygaszamy
	        }
		}

        cFC.delete();
    }

    public void SGSaveChunk( FileChunk cFCParent)
    {
    	FileChunk.Log( "[bhv_PlayRandomAnim.SGSaveChunk]\n");
    	
        FileChunk cFC = NewChunk( 1543, cFCParent);

        super.SGSaveChunk( cFC);

        // Mirrors SGLoadChunk: the parent data first, then -1, or the size followed by each
        // reference.
        if( m_cAIList==null){
            cFC.SaveInt(-1);
        }else{
            cFC.SaveInt(m_cAIList.size());
            for(int inx=0; inx<m_cAIList.size(); inx++){
            	cFC.SaveObjectRef( (ISaveGame)m_cAIList.get( inx) );
            }        	
        }

        cFC.delete();
    }

    public void SGUpdate()
    {
    	FileChunk.Log( "[bhv_PlayRandomAnim.SGUpdate]\n");
    	
        super.SGUpdate();
    }    
}
