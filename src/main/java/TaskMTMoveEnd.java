/**
 * Checks once whether the AI mesh stands within m_fRadius of its in-formation position for
 * m_cDestRef, measured on the horizontal plane, and if so calls EditorActivityEnded. Perform
 * starts a zero-length task time, and notice 105 then notifies the AI with 100.
 */
public class TaskMTMoveEnd extends Task
{

    protected ControlObject  m_cDestRef = null;
    protected float    m_fRadius = 0.0f;
    
    public TaskMTMoveEnd( ControlObject cDestRef, float fRadius )
    {
        m_cDestRef = cDestRef;
        m_fRadius = fRadius;
    }

    private Vector m_vDist = new Vector();
    public void Perform()
    {
        super.Perform();
        
        m_cDestRef.GetPosition( m_vDist );
        
        m_vDist = m_cAI.GetMesh().GetInFormationPosition( m_vDist, null );
        m_vDist.Sub( m_cAI.GetMesh().GetPositionVectorVolatile() );
        m_vDist.fY = 0.0f;
        m_cAI.StartTaskTime( 0.0f );
        
        // Comparing squared lengths avoids a square root; a radius of 0 matches only an exact
        // position.
        if ( m_vDist.Len2() <= m_fRadius * m_fRadius )
            m_cAI.EditorActivityEnded();
    }

    public String toString()
    {
        return new StringBuffer().append( "TaskMTMoveEnd(" )
            .append( m_cDestRef.GetName() ).append( "," )
            .append( m_fRadius ).append( ")" ).toString();
    }
    
    public void ServeNotice( int nNotice )
    {
        super.ServeNotice( nNotice );
        switch ( nNotice )
        {
            case 105:
                m_cAI.Notify( 100 );
                break;
        }
    }
}
