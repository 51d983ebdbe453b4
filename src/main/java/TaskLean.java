/**
 * Moves an AI mesh sideways by m_fLeanDist, turns it to face a target point, holds there, then
 * returns it to its start position and facing, in six phases. Perform captures the start position
 * and facing, decides whether the target lies behind, and works out the lean position, final
 * facing and turn angle; it then runs the first phase. Each notice 105 to ServeNotice runs the
 * next phase through NextLeanPhase. The post-increment keeps m_nPhase one ahead of the running
 * phase. When END returns false the AI is notified with 100, and Cancel undoes the running phase
 * through CancelLeanPhase.
 */
public class TaskLean extends Task
{
    /**
     * Lean directions; plus 2 for a back lean, they give the row index into m_aLeanAnims.
     */
    static final public int _LEAN_LEFT = 0; 
    static final public int _LEAN_RIGHT = 1;
    
    protected Vector    m_vPointToLookAt = new Vector ();
    /**
     * Duration of the HOLD phase, passed to StartTaskTime.
     */
    protected float     m_fLeaningTime;
    protected int       m_nLeanDir;
    /**
     * When set, notice 109 during HOLD with an idle weapon ends the hold early.
     */
    protected boolean   m_bStopFireCheck;
    /**
     * When set, the task resets firing when START or BACK begins and on Cancel, and allows firing
     * during HOLD.
     */
    protected boolean   m_bFireControlAllowed;
    
    /**
     * Captured in Perform; the BACK phases move and turn the mesh back to these.
     */
    protected Vector        m_vStartPos = new Vector ();
    protected Vector        m_vStartDir = new Vector ();
    /**
     * Sideways distance out and back; it is also the numerator of both interpolation speeds.
     */
    protected float         m_fLeanDist = 100.0f;
    protected Vector        m_vDestLeanPos = new Vector ();
    protected Vector        m_vDestDir = new Vector ();
    /**
     * Halfway facing used in START and BACK so the turn passes through it.
     */
    protected Vector        m_vIntermediateDir = new Vector ();
    /**
     * Angle in degrees between start facing and final facing; each turning phase divides it by its
     * time to set the max angular speed.
     */
    protected float         m_fTurnAngle;
    /**
     * True when the target lies behind the start facing; it selects the back-lean animations and
     * swaps the side of the lean.
     */
    protected boolean       m_bBackLean;
    
    /**
     * Column 0 plays in START, column 1 in BACK.
     */
    protected static int[][] m_aLeanAnims = { {36, 37}, {34, 35}, {38, 39}, {40, 41} };
    protected static int[]  m_aCurrLeanAnims = null;
    
    
    /**
     * Leaves every field at its default; SGLoadChunk can fill them.
     */
    public TaskLean()
    {
    }
    
    public TaskLean( int nLeanDir, Vector vPointToLookAt, float fLeanTime, boolean bStopFireCheck, boolean bFireControlAllowed )
    {
        m_nLeanDir = nLeanDir;
        m_vPointToLookAt.Set( vPointToLookAt );
        m_bStopFireCheck = bStopFireCheck;
        m_bFireControlAllowed = bFireControlAllowed;
        m_fLeaningTime = fLeanTime;
    }
 
    public void Perform()
    {
        super.Perform();
        m_cAI.GetMesh().CallOrRemoveUpdateMotion();
        m_cAI.GetMesh().GetPosition( m_vStartPos );
        m_cAI.GetMesh().GetForwardVector( m_vStartDir );
        // Normalized so the dot products below compare directions only.
        m_vStartDir.Normalize();
        
        m_vDestDir.Set( m_vPointToLookAt );
        m_vDestDir.Sub( m_vStartPos );
        m_vDestDir.Normalize();
        
        int nAnimIdx;
        // A negative dot means the target is more than 90 degrees from forward, measured from the
        // start position.
        m_bBackLean = ( m_vDestDir.Dot( m_vStartDir ) < 0.0f );
        // Front left gives 0, front right 1, back left 2, back right 3.
        nAnimIdx = m_nLeanDir + ( m_bBackLean ? 2 : 0 );
        
        // Shared static field, so each phase sets it again from this task's m_nLeanDir and
        // m_bBackLean before it uses the pair.
        m_aCurrLeanAnims = m_aLeanAnims[nAnimIdx];
        
        m_cAI.GetMesh().GetRightVector( m_vDestLeanPos );
        m_vDestLeanPos.Normalize();
        // The sign flips for a back lean: with distance 100, a front left lean goes to start minus
        // 100 times right, and a back left lean goes to start plus 100 times right.
        if ( m_bBackLean ^ ( m_nLeanDir == _LEAN_LEFT ) )
            m_vDestLeanPos.Mul( -m_fLeanDist );
        else
            m_vDestLeanPos.Mul( m_fLeanDist );
        
        m_vDestLeanPos.Add( m_vStartPos );
        
        // Recomputed from the lean position so the final facing points at the target from where
        // the mesh will stand; this needs m_vDestLeanPos first.
        m_vDestDir.Set( m_vPointToLookAt );
        m_vDestDir.Sub( m_vDestLeanPos );
        m_vDestDir.Normalize();
        
        // Cropping keeps acos defined when rounding pushes the dot just past 1 or -1; a dot of 0
        // gives 90 degrees and 1 gives 0.
        float  fDot = MathUtils.crop( m_vDestDir.Dot( m_vStartDir ), -1.0f, 1.0f );
        m_fTurnAngle = (float)( 180.0/3.1415926535897932384626433832795 * Math.acos( fDot ) );
                
        // A back lean uses the right vector, negated for a right lean; otherwise the sum of start
        // and final facing points between them.
        if ( m_bBackLean )
        {
            m_cAI.GetMesh().GetRightVector( m_vIntermediateDir );
            if ( m_nLeanDir != _LEAN_LEFT )
                m_vIntermediateDir.Negate();
        } else {
            m_vIntermediateDir.Set( m_vDestDir );
            m_vIntermediateDir.Add( m_vStartDir );
        }
        
        m_nPhase = _PHASE_LEAN_START;
        
        // Runs START now and leaves m_nPhase at 1.
        NextLeanPhase( m_nPhase++ );
    }
    
    public void Cancel( boolean bFast )
    {                                                       
        NewAI      mesh = m_cAI.GetMesh();
        // Restores max angular speed from the mesh's table for its current motion speed, replacing
        // the turn rates the phases set.
        float s = mesh.m_aMotionAngularVelocity[mesh.m_Motion.GetSpeed()];
        mesh.SetMaxAngSpeed( s );
        
        // m_nPhase - 1 is the running phase; before Perform it is -1, which matches no case.
        CancelLeanPhase( m_nPhase - 1, bFast );
       
        if ( m_bFireControlAllowed )
            m_cAI.ResetCanFire();
        
        super.Cancel( bFast );
    }
    
    /**
     * Starts one phase and returns false only for END, after which ServeNotice notifies the AI
     * with 100.
     */
    boolean NextLeanPhase( int nPhase )
    {
        NewAI cMesh = m_cAI.GetMesh();
        float fTime;
        m_aCurrLeanAnims = m_aLeanAnims[m_nLeanDir + ( m_bBackLean ? 2 : 0 )];
        
        switch ( nPhase )
        {
            case _PHASE_LEAN_START:
                if ( m_bFireControlAllowed )
                    m_cAI.ResetCanFire();
                cMesh.PlayAIAnim( m_aCurrLeanAnims[0] );
                // START and START_2 each take half of the column 0 animation; with length 1.0 each
                // gets 0.5, and a distance of 100 moves at speed 200, so the sideways move ends
                // with START.
                fTime = m_cAI.GetMesh().GetAIAnimLength(m_aCurrLeanAnims[0])/2.0f;
                cMesh.InterpolatePositionTo( m_vDestLeanPos, null, m_fLeanDist / fTime, true);
                cMesh.SetMaxAngSpeed( m_fTurnAngle / fTime );
                // Facing goes toward the halfway direction here, then to m_vDestDir in START_2.
                cMesh.SetFacingDestDir(m_vIntermediateDir);
                m_cAI.StartTaskTime( fTime );
                break;
                
            case _PHASE_LEAN_START_2: 
                fTime = m_cAI.GetMesh().GetAIAnimLength(m_aCurrLeanAnims[0])/2.0f;
                cMesh.SetMaxAngSpeed( m_fTurnAngle / fTime );
                cMesh.SetFacingDestDir(m_vDestDir);
                m_cAI.StartTaskTime( fTime );
                break;
                
            case _PHASE_LEAN_HOLD: 
                // Same back-lean speed choice that CancelLeanPhase applies when START is
                // cancelled, so a cancelled lean-out ends in the hold speed.
                if ( m_bBackLean )
                    cMesh.m_Motion.SetSpeed( (byte) 4 );
                else
                    cMesh.m_Motion.SetSpeed( (byte) 3 );
                if ( m_bFireControlAllowed )
                    m_cAI.SetCanFire( true );
                cMesh.UpdateMotion();
                m_cAI.StartTaskTime( m_fLeaningTime );
                break;
                
            case _PHASE_LEAN_BACK:
                if ( m_bFireControlAllowed )
                    m_cAI.ResetCanFire();
                cMesh.PlayAIAnim( m_aCurrLeanAnims[1] );
                // BACK and BACK_2 each use the full length of the column 1 animation, and the move
                // returns to m_vStartPos.
                fTime = m_cAI.GetMesh().GetAIAnimLength(m_aCurrLeanAnims[1]);
                cMesh.InterpolatePositionTo( m_vStartPos, null, m_fLeanDist / fTime, true);
                cMesh.SetMaxAngSpeed( m_fTurnAngle / fTime );
                // Same two-step turn as on the way out, ending at m_vStartDir in BACK_2.
                cMesh.SetFacingDestDir(m_vIntermediateDir);
                m_cAI.StartTaskTime( fTime );
                break;
                
            case _PHASE_LEAN_BACK_2:
                fTime = m_cAI.GetMesh().GetAIAnimLength(m_aCurrLeanAnims[1]);
                cMesh.SetMaxAngSpeed( m_fTurnAngle / fTime );
                cMesh.SetFacingDestDir(m_vStartDir);
                m_cAI.StartTaskTime( fTime );
                break;
                
            case _PHASE_LEAN_END:
                // The false return makes the caller notify 100; m_nPhase is then 6.
                cMesh.m_Motion.SetSpeed( (byte) 4 );
                cMesh.UpdateMotion();
                return false;
        }
        return true;
    }
    
    /**
     * Puts the mesh in the state the interrupted phase was heading for. A non-fast cancel of START
     * or BACK first sets facing toward that phase's target. START and START_2 stop the move and
     * take the hold speed; BACK and BACK_2 stop and take speed 4, as END does. HOLD and END need
     * nothing.
     */
    void CancelLeanPhase( int nPhase, boolean bFast )
    {
        NewAI cMesh = m_cAI.GetMesh();
        
        switch ( nPhase ) {
            case _PHASE_LEAN_START:
                if ( !bFast )
                    cMesh.SetFacingDestDir(m_vDestDir);
                // falls through
            case _PHASE_LEAN_START_2:
                cMesh.StopInterpolatePosition( false );
                if ( m_bBackLean )
                    cMesh.m_Motion.SetSpeed( (byte) 4 );
                else
                    cMesh.m_Motion.SetSpeed( (byte) 3 );
                cMesh.UpdateMotion();                           
                
                break;
            case _PHASE_LEAN_BACK:
                if ( !bFast )
                    cMesh.SetFacingDestDir(m_vStartDir);
                // falls through
            case _PHASE_LEAN_BACK_2:
                cMesh.StopInterpolatePosition( false );
                cMesh.m_Motion.SetSpeed( (byte) 4 );
                cMesh.UpdateMotion();
                break;
            case _PHASE_LEAN_HOLD:
            case _PHASE_LEAN_END:
                break;
        }
    }
    
    /**
     * Next phase to run, one ahead of the running one; saved and restored with the chunk.
     */
    protected int   m_nPhase;
    /**
     * Phases run in this numeric order, one per NextLeanPhase call.
     */
    static final protected int  _PHASE_LEAN_START = 0;
    static final protected int  _PHASE_LEAN_START_2 = 1;
    static final protected int  _PHASE_LEAN_HOLD = 2;
    static final protected int  _PHASE_LEAN_BACK = 3;
    static final protected int  _PHASE_LEAN_BACK_2 = 4;
    static final protected int  _PHASE_LEAN_END = 5;
    
    public void ServeNotice( int nNotice )
    {
        super.ServeNotice( nNotice );
        switch  ( nNotice )
        {
            case 105:
                // Notice 105 advances to the next phase; after END has run, the AI is notified
                // with 100.
                if ( !NextLeanPhase( m_nPhase++ ) )
                {
                    m_cAI.Notify( 100 );
                }
                break;
                
            case 109:
                // Holds only while HOLD is running; ClearTaskTime drops the pending hold time
                // before BACK starts early.
                if ( m_bStopFireCheck && ( m_nPhase - 1 ) == _PHASE_LEAN_HOLD && 
                    m_cAI.GetActiveWeapon().nCurrentMode == Weapon.MODE_IDLE )
                {
                    m_cAI.ClearTaskTime();
                    if ( !NextLeanPhase( m_nPhase++ ) )
                    {
                        m_cAI.Notify( 100 );
                    }
                }
                break;
        }
    }
    public String   toString()
    {
        return new StringBuffer()
        .append("TaskLean(")
        .append(m_nLeanDir == _LEAN_LEFT ? "_LEAN_LEFT" : "_LEAN_RIGHT")
        .append(",").append(m_vPointToLookAt)
        .append(",").append(m_fLeaningTime)
        .append(",").append(m_bFireControlAllowed)
        .append(",").append(m_bStopFireCheck)
        .append(")").toString();
    }
    
    public void SGLoadChunk( FileChunk cParentFC )
    {
        FileChunk.Log("[TaskLean.SGLoadChunk]\n");
        
        FileChunk   cFC = GameObject.LoadChunk( cParentFC );
        
        // On another chunk ID nothing is read and all fields keep their values; the chunk is
        // deleted either way.
        if ( cFC.GetID() == 1512 ) {
            super.SGLoadChunk( cFC );
            // Read in the exact order SGSaveChunk writes; m_aCurrLeanAnims is not stored because
            // NextLeanPhase sets it again.
            m_vPointToLookAt = cFC.LoadVector();
            m_fLeaningTime = cFC.LoadFloat();
            m_nLeanDir = cFC.LoadInt();
            m_bStopFireCheck = cFC.LoadBool();
            m_bFireControlAllowed = cFC.LoadBool();
            m_vStartPos = cFC.LoadVector();
            m_vStartDir = cFC.LoadVector();
            m_fLeanDist = cFC.LoadFloat();
            m_vDestLeanPos = cFC.LoadVector();
            m_vDestDir = cFC.LoadVector();
            m_vIntermediateDir = cFC.LoadVector();
            m_fTurnAngle = cFC.LoadFloat();
            m_bBackLean = cFC.LoadBool();
            m_nPhase = cFC.LoadInt();
            
        }
        cFC.delete();      
    }
    
    public void SGSaveChunk( FileChunk cFCParent )
    {
        FileChunk.Log("[TaskLean.SGSaveChunk]\n");
        
        // This ID must match the one SGLoadChunk checks.
        FileChunk   cFC = GameObject.NewChunk( 1512, cFCParent );
        
        super.SGSaveChunk( cFC );
        cFC.SaveVector( m_vPointToLookAt );
        cFC.SaveFloat( m_fLeaningTime );
        cFC.SaveInt( m_nLeanDir );
        cFC.SaveBool( m_bStopFireCheck );
        cFC.SaveBool( m_bFireControlAllowed );
        cFC.SaveVector( m_vStartPos );
        cFC.SaveVector( m_vStartDir );
        cFC.SaveFloat( m_fLeanDist );
        cFC.SaveVector( m_vDestLeanPos );
        cFC.SaveVector( m_vDestDir );
        cFC.SaveVector( m_vIntermediateDir );
        cFC.SaveFloat( m_fTurnAngle );
        cFC.SaveBool( m_bBackLean );
        cFC.SaveInt( m_nPhase );
        
        cFC.delete();
    }
    
    public void SGUpdate()
    {
        FileChunk.Log("[TaskLean.SGUpdate]\n");
        
        super.SGUpdate();
    }
}
