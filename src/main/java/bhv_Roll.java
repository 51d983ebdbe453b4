/**
 * Makes an AI mesh perform a scripted roll. AddTasks picks a side and queues a motion-state change
 * and the roll animation for the chosen style. When the motion change ends, OnEndTask fixes a push
 * direction, optionally tilted to follow the terrain, and schedules Move every frame. Move pushes
 * the mesh along that direction by a time-based distance curve until the animation ends. The save
 * methods store enough timing state for UpdateAdditionalData to resume the push after loading.
 */
public class bhv_Roll extends ChromeBehavior
{
	public NewAI m_MeshAI = null;
    /**
     * Side 2 means AddTasks draws a random side; side 0 pushes along the right vector and any
     * other side along its reverse.
     */
    public EnumRollSide m_nRollSide = new EnumRollSide(2);
    public EnumRollStyle m_nRollStyle = new EnumRollStyle(1);
    public Waypoint cDirection = null;
    public boolean m_bCheckTerainHeight = true;
    
    private AIController m_AI = null;
    private TaskPlayAnim		m_AnimTask = null;
    private TaskMotionStateChange m_MotionTask = null;
    private Vector vMoveDir = null;
    private int nRollSide = m_nRollStyle.nValue;
    /**
     * Time elapsed since the push began, as of the last Move.
     */
    private float fMoveStep = 0.0f;
    /**
     * Distance already applied, so Move applies only the increment.
     */
    private float m_fPrevMul = 0.0f;
    private float m_fStartingTime;

    public bhv_Roll()
    {
    	super();
    	
    	m_ValidScenarios.SetBit(EditorRoll._ID);
    }
    
    public int GetProperAnim()
    {
    	int nRet;
    	switch(m_nRollStyle.nValue)
    	{
        case 0:
        	nRet = (nRollSide==0)?109:110;
        	break;
        case 1:
        	nRet = (nRollSide==0)?111:112;
        	break;
        case 3:
        	nRet = 124;
        	break;
        default:
        	nRet = 113;
    	}
    	return nRet;
    }
    public byte GetExpectedMotionSpeed()
    {
    	byte nRet;
    	switch(m_nRollStyle.nValue)
    	{
    		case 0:
    			nRet = 2;
    			break;
    		case 1:
    			nRet = 3;
    			break;
    		case 3:
    			nRet = 4;
    			break;
    		default:
    			nRet = 5;
    	}
    	return nRet;
    }
    public void AddTasks()
    {
    	if(m_nRollSide.nValue == 2)
    	{
        	nRollSide = RandomInt(2);   
    	}
    	else
    	{
    		nRollSide = m_nRollSide.nValue;
    	}
        byte nMotion = GetExpectedMotionSpeed();
        int nAnim = GetProperAnim();
    	// Clearing first makes the roll replace whatever the AI had queued.
    	m_AI.m_TaskList.ClearAll();
    	if(cDirection != null) {
    		m_MeshAI.StartTrackingObject(cDirection, false, true);
    	}
    	m_MotionTask = new TaskMotionStateChange( nMotion);    	
    	// The end of this motion change is what triggers the push setup in OnEndTask.
    	m_AI.AddCleaningTask( m_MotionTask );
    	m_AnimTask = new TaskPlayAnim( nAnim, 1 );    	
    	m_AI.AddTask( m_AnimTask );    	
    	m_AI.AddCleaningTask( new TaskEditorActivityEnd());
    }
    public void Move()
    {
    	if(m_MeshAI.bDead == true)
    		return;
    	
    	// fMul is the total distance for elapsed time fMoveStep, and only its difference from the
    	// previous call is applied. Style 1 at t = 0.5 gives (atan 0 + 1.3) * 105 = 136.5 and
    	// nears about 301 as t grows. The default style gives 228 at t = 0.5 and nears about 526.
    	// Style 3 never moves.
    	float fMul = 5.0f;
    	fMoveStep = GetTime()-m_fStartingTime;
    	switch(m_nRollStyle.nValue)
    	{
    	case 0:
    		fMul = fMoveStep*100.0f;
    		break;
    	case 1:
    		fMul = ((float)Math.atan((fMoveStep- 0.5f)*7)+1.3f)*105.0f;
    		break;
    	case 3:
    		fMul = fMoveStep*0.0f;
    		break;
    	default:
    		fMul = ((float)Math.atan((fMoveStep-0.5f)*5)+1.2f)*190.0f;
    		break;
    	}
    	// Keeps the total distance from going below zero.
    	if(fMul<0.0f)
    		fMul = 0.0f;
    	
    	m_MeshAI.Move(vMoveDir.Mul2(fMul - m_fPrevMul));
    	m_fPrevMul = fMul;
    }
    public boolean OnEndTask()
    {
    	if( m_AI == null)return( false);
    	if(m_MotionTask == m_AI.GetCurrTask() )
    	{
    		m_MeshAI.StopTrackingObject();
        	if(m_nRollStyle.nValue != 2 && m_nRollStyle.nValue != 3)
        	{
        		// Styles 2 and 3 push along the forward vector; the others push sideways according
        		// to the drawn side.
        		if(nRollSide==0)
        			vMoveDir = new Vector(m_MeshAI.GetRightVectorVolatile());
        		else
        			vMoveDir = RotateVector(m_MeshAI.GetRightVectorVolatile(), 180.0f, Vector.Up);
        	}
        	else
        	vMoveDir = new Vector(m_MeshAI.GetForwardVectorVolatile());
        	
        	if(m_bCheckTerainHeight) {
        	    // aim the roll at the terrain height at its expected end point
        	    Vector vTmp = null;
                switch( m_nRollStyle.nValue) {
                    case 0:
                        vTmp = vMoveDir.Mul2(166.0f);
                        break;
                    case 1:
                        vTmp = vMoveDir.Mul2(270.0f);
                        break;
                    case 3:
                        vTmp = vMoveDir.Mul2(0.0f);
                        break;
                    default:
                        vTmp = vMoveDir.Mul2(400.0f);
                }
                // Replacing the probe's Y with the terrain height and normalizing its offset from
                // the mesh tilts the push along the slope; for style 3 the probe is the mesh's own
                // position.
                vTmp.Add(m_MeshAI.GetPosition());
                float fHeight = m_MeshAI.TerrainHeight( vTmp.fX, vTmp.fZ);
                vTmp.fY = fHeight;
                vTmp.Sub(m_MeshAI.GetPosition());
                vMoveDir = vTmp.Normalize2();                
        	}

        	
        	// Reset so that Move starts its curve from zero at the current time.
        	fMoveStep = 0.0f;
        	m_fPrevMul = 0.0f;    	
        	m_fStartingTime = GetTime();        	
        	m_MotionTask = null;
        	CallMethodEvery("Move", GetLastFrameTime()/1000.0f); // co klatke
    	}
    	else if( m_AnimTask == m_AI.GetCurrTask() )
    	{
    		// Animation done: the push stops here.
    		m_AnimTask = null;
    		DisableCallMethod("Move");
    		if(m_nRollStyle.nValue == 3)
    		{    			
    			// Style 3 ends by shifting the mesh by a fixed local offset and jumping, with no
    			// morph, to the last frame of A_CRAWL2DUCK.
    			Vector vTmpVec = new Vector(-4.8f, -95.3f, 132.9f);
    			m_MeshAI.Move(m_MeshAI.VectorLocalToWorld(vTmpVec));
    			m_MeshAI.SetAnimMorphTime(0.0f);
    			m_MeshAI.SetFrame(m_MeshAI.m_Anims.m_aAnims[BaseAnimations.A_CRAWL2DUCK],
    												m_MeshAI.GetLastFrame(m_MeshAI.m_Anims.m_aAnims[BaseAnimations.A_CRAWL2DUCK]), -1 );
    		}    
    	}
    	return( false);
    }
    public void SetAI( AIController cAI)
    {
        m_AI = cAI;
        m_MeshAI = cAI.GetMesh();
    }    
    
    public boolean CanPerform( AIController cOwner)
    {
    	// Before SetAI any owner is accepted; afterwards only a controller driving the same mesh
    	// is accepted.
    	if (m_MeshAI != null){
			if (m_MeshAI != cOwner.GetMesh()){
				return( false);
			}
		}
    	return( true);
    }
    
    public void SaveAdditionalData(FileChunk cFC)
    {
    	// Field order here must match LoadAdditionalData exactly.
    	cFC.SaveObjectRef(m_AI);
    	cFC.SaveObjectRef(m_AnimTask);
    	cFC.SaveObjectRef(m_MotionTask);    
        // vMoveDir is null until the motion task has ended, so zeros are saved before then.
        cFC.SaveFloat(vMoveDir != null ? vMoveDir.fX : 0.0f);
        cFC.SaveFloat(vMoveDir != null ? vMoveDir.fY : 0.0f);
        cFC.SaveFloat(vMoveDir != null ? vMoveDir.fZ : 0.0f);
        cFC.SaveInt(nRollSide);
        cFC.SaveFloat(fMoveStep);
        cFC.SaveFloat(m_fPrevMul);
	}
	public void LoadAdditionalData(FileChunk cFC)
	{
		m_AI = (AIController)cFC.LoadObjectRef();
		m_AnimTask = (TaskPlayAnim)cFC.LoadObjectRef();
		m_MotionTask = (TaskMotionStateChange)cFC.LoadObjectRef();		
        // vMoveDir is always rebuilt, so a save made before the push yields a zero vector.
        vMoveDir = new Vector();
        vMoveDir.fX = cFC.LoadFloat();
        vMoveDir.fY = cFC.LoadFloat();
        vMoveDir.fZ = cFC.LoadFloat();
        nRollSide = cFC.LoadInt();
        fMoveStep = cFC.LoadFloat();
        m_fPrevMul = cFC.LoadFloat();
	}
	public void UpdateAdditionalData(AIControllerHuman ai)
	{
		// Back-dates the start time by the saved elapsed step so Move continues the same curve.
		// Move is rescheduled only if some distance had already been applied.
		m_fStartingTime = GetTime()-fMoveStep;
		if(m_fPrevMul > 0.0f)
			CallMethodEvery("Move", GetLastFrameTime()/1000.0f); // co klatke
	}
}
