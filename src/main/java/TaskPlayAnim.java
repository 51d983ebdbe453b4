/**
 * Plays one animation on the AI mesh a given number of times, chosen either by numeric ID or by
 * sequence name. Perform removes the motion update and starts the animation. If the count is zero
 * or less, it notifies the AI with 100 at once instead. Notices 101 and 110 send the same
 * notification, and Cancel stops the animation. The ID, count and name are saved to and loaded
 * from a chunk in the same order.
 */
public class TaskPlayAnim extends Task
{
    /**
     * -1 means no ID was given; the name constructors leave it so, and Perform and toString then
     * use m_sSequenceName.
     */
    protected int m_nAnimID = -1;
    protected int m_nTimes = 0;
    /** used to play animation from sequencer */
    protected String m_sSequenceName = null;
    
    public TaskPlayAnim()
    {
    }
    
    public TaskPlayAnim( int nAnimID )
    {
        this( nAnimID, 1 );
    }

    public TaskPlayAnim( String sAnim )
    {
        this( sAnim, 1 );
    }
    
    public TaskPlayAnim( int nAnimID, int nTimes )
    {
        m_nAnimID = nAnimID;
        m_nTimes = nTimes;
    }

    public TaskPlayAnim( String sAnim, int nTimes )
    {
        m_sSequenceName = sAnim;
        m_nTimes = nTimes;
    }
    
    public void Perform()
    {
        super.Perform();
        // A count of 0 or less plays nothing and finishes at once.
        if ( m_nTimes > 0 )
        {
            m_cAI.GetMesh().RemoveUpdateMotion();
            // Any ID other than -1 takes precedence over the sequence name.
            if ( m_nAnimID != -1 )
                m_cAI.GetMesh().PlayAIAnim( m_nAnimID, m_nTimes );
            else
                m_cAI.GetMesh().PlayAIAnim( m_sSequenceName, m_nTimes );
        }
        else
        {
            m_cAI.Notify( 100 );
        }
    }
    
    public void Cancel( boolean bQuick )
    {
        super.Cancel( bQuick );
        m_cAI.GetMesh().StopAIAnim( false );
    }
    
    public void ServeNotice( int nNotice )
    {
        super.ServeNotice( nNotice );
        switch ( nNotice )
        {
            case 101:
            {
                m_cAI.Notify( 100 );
                break;
            }
            case 110:
            {
                m_cAI.Notify( 100 );
                break;
            }
        }
    }
    
    public String toString()
    {
        if ( m_nAnimID != -1 )
        {
            // Prints the animation's name when the mesh and its animation table are reachable,
            // otherwise the raw ID, as in PlayAnim(42,1).
            if ( ( m_cAI != null ) && ( m_cAI.GetMesh() != null ) && ( m_cAI.GetMesh().m_Anims != null ) )
                return new StringBuffer().append( "PlayAnim(" ).append( 
                    m_cAI.GetMesh().m_Anims.GetNameForID( m_nAnimID ) ).append( "," ).
                        append( m_nTimes ).append( ")" ).toString();
            else
                return new StringBuffer().append( "PlayAnim(" ).append( 
                    m_nAnimID ).append( "," ).
                        append( m_nTimes ).append( ")" ).toString();
        }
        else
        {
            return new StringBuffer().append( "PlayAnim(" ).append( m_sSequenceName )
                .append( "," ).append( m_nTimes ).append( ")" ).toString();
        }
    }
    
    public void SGLoadChunk( FileChunk cParentFC )
    {
        FileChunk.Log( "[TaskPlayAnim.SGLoadChunk]\n" );

        FileChunk   cFC = GameObject.LoadChunk( cParentFC );

        // On another chunk ID nothing is read and the fields keep their values, but the chunk is
        // still deleted.
        if ( cFC.GetID() == 1514 ) {
            super.SGLoadChunk( cFC );
            m_nAnimID = cFC.LoadInt();
            m_nTimes = cFC.LoadInt();
            m_sSequenceName = cFC.LoadString();            
        }
        cFC.delete();      
    }
    
    public void SGSaveChunk( FileChunk cFCParent )
    {
        FileChunk.Log( "[TaskPlayAnim.SGSaveChunk]\n" );

        FileChunk   cFC = GameObject.NewChunk( 1514, cFCParent );

        super.SGSaveChunk( cFC );
        cFC.SaveInt( m_nAnimID );
        cFC.SaveInt( m_nTimes );
        cFC.SaveString( m_sSequenceName );
        cFC.delete();
    }
    
    public void SGUpdate()
    {
        FileChunk.Log( "[TaskPlayAnim.SGUpdate]\n" );

        super.SGUpdate();
    }    
}
