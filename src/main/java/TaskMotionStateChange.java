/**
 * Sets the AI mesh's motion speed to a byte value and, depending on two flags, either waits for
 * the motion update or finishes at once. Perform records the previous speed and applies the new
 * one. It calls UpdateMotion only when updating is on and the update is forced or the speed really
 * changed, and it starts task time for the returned duration. Otherwise it also sets the
 * old-motion speed and notifies the AI with 100 right away. In the waiting case, notice 105 sends
 * the same notification.
 */
public class TaskMotionStateChange extends Task
{
    
    byte m_iMotionSpeed;
    byte m_iOldMotionSpeed;
    
    boolean m_bUpdateMotion;
    boolean m_bForceUpdate;
    
    public TaskMotionStateChange()
    {
    }
    
    public TaskMotionStateChange( byte iMotionSpeed )
    {
        this( iMotionSpeed, true );
    }
    
    public TaskMotionStateChange( byte iMotionSpeed, boolean bUpdateMotion )
    {
        this( iMotionSpeed, bUpdateMotion, false );
    }
    
    public TaskMotionStateChange( byte iMotionSpeed, boolean bUpdateMotion, boolean bForceUpdate )
    {
        m_iMotionSpeed = iMotionSpeed;
        m_bUpdateMotion = bUpdateMotion;
        m_bForceUpdate = bForceUpdate;
    }
    
    public void Perform()
    {
        super.Perform();
        m_iOldMotionSpeed = m_cAI.GetMesh().m_Motion.GetSpeed();
        m_cAI.GetMesh().m_Motion.SetSpeed( m_iMotionSpeed );
        if ( m_bUpdateMotion )
        {
            // Without force, an unchanged speed skips the update: 3 to 3 notifies at once, while 3
            // to 4 waits for the returned time.
            if ( m_bForceUpdate || ( m_iOldMotionSpeed != m_iMotionSpeed ) ) {
                float   f = m_cAI.GetMesh().UpdateMotion();
                m_cAI.StartTaskTime( f );
            }
            else {
                // m_OldMotion gets the new speed here, on a path where UpdateMotion is not called.
                m_cAI.GetMesh().m_OldMotion.SetSpeed( m_iMotionSpeed );
                m_cAI.Notify( 100 );
            }
        } else {
            m_cAI.GetMesh().m_OldMotion.SetSpeed( m_iMotionSpeed );
            m_cAI.Notify( 100 );
        }
    }
    
    public void Cancel( boolean bQuick )
    {
        super.Cancel( bQuick );
    }
    
    public void ServeNotice( int nNotice )
    {
        super.ServeNotice( nNotice );
        switch ( nNotice )
        {
            case 105:
            {
                m_cAI.Notify( 100 );
                break;
            }
        }
    }
    
    public String toString()
    {
        String      sSpeedName;
        // Only 0 to 6 index aSpeedNames; any other byte, such as -1, is printed as an incorrect
        // value.
        if ( ( m_iMotionSpeed >= 0 ) && ( m_iMotionSpeed < 7 ) )
            sSpeedName = MotionState.aSpeedNames[m_iMotionSpeed];
        else
            sSpeedName = new StringBuffer().append( "incorrect value: " ).append( m_iMotionSpeed ).toString();
        return new StringBuffer()
                .append( "TaskMotionStateChange(" )
                .append( sSpeedName )
                .append( m_bUpdateMotion ? ")" : ", NoUpdateMotion)" )
                .toString();
    }

    public void SGLoadChunk( FileChunk cParentFC )
    {
        FileChunk.Log( "[TaskMotionStateChange.SGLoadChunk]\n" );

        FileChunk   cFC = GameObject.LoadChunk( cParentFC );

        if ( cFC.GetID() == 1513 ) {
            super.SGLoadChunk( cFC );
            // Bytes are stored as ints and cast back; the read order matches SGSaveChunk, and on
            // another chunk ID the fields keep their values.
            m_iMotionSpeed = (byte) cFC.LoadInt();
            m_iOldMotionSpeed = (byte) cFC.LoadInt();
            m_bUpdateMotion = cFC.LoadBool();
            m_bForceUpdate = cFC.LoadBool();
            
        }
        cFC.delete();      
    }
    
    public void SGSaveChunk( FileChunk cFCParent )
    {
        FileChunk.Log( "[TaskMotionStateChange.SGSaveChunk]\n" );

        FileChunk   cFC = GameObject.NewChunk( 1513, cFCParent );

        super.SGSaveChunk( cFC );
        cFC.SaveInt( m_iMotionSpeed );
        cFC.SaveInt( m_iOldMotionSpeed );
        cFC.SaveBool( m_bUpdateMotion );
        cFC.SaveBool( m_bForceUpdate );
        
        cFC.delete();
    }
    
    public void SGUpdate()
    {
        FileChunk.Log( "[TaskMotionStateChange.SGUpdate]\n" );

        super.SGUpdate();
    }    
}
