/**
 * Plays animations picked at random from m_aAnims, one after another. Perform notifies the AI with
 * 100 at once for a null or empty array. Otherwise it starts the first pick through PlayNextAnim,
 * and each notice 101 or 110 starts another random pick. Cancel stops the current animation, and
 * the save chunk stores the array as a count followed by object references.
 */
public class TaskPlayRandomAnims extends Task
{
    AnimObject []   m_aAnims = null;
    
    public TaskPlayRandomAnims()
    {
    }
    
    public TaskPlayRandomAnims( AnimObject []  aAnims )
    {
        m_aAnims = aAnims;
    }
    
    public void Perform()
    {
        super.Perform();
        
        if  ( ( m_aAnims == null ) || ( m_aAnims.length == 0 ) )
            m_cAI.Notify( 100 );
        else {
            m_cAI.GetMesh().CallOrRemoveUpdateMotion();
            PlayNextAnim();
        }
    }
    
    public void PlayNextAnim()
    {
        int     iAnim;
        int     nAnimsCount;
        // The index comes from GameObject.RandomInt over the array length; the entry's nTimes
        // gives the repeat count.
        iAnim = GameObject.RandomInt( m_aAnims.length );
        nAnimsCount = m_aAnims[iAnim].nTimes;
                        
        // A negative nTimes means repeat without a limit, approximated by Integer.MAX_VALUE, so -1
        // becomes 2147483647.
        if ( nAnimsCount < 0 )
            nAnimsCount = Integer.MAX_VALUE;
        
        // An entry with cAnimFromSet plays that set's selected ID; otherwise it plays by
        // sAnimName.
        if  ( m_aAnims[iAnim].cAnimFromSet != null )
            m_cAI.GetMesh().PlayAIAnim( m_aAnims[iAnim].cAnimFromSet.GetSelectedAnimID(), nAnimsCount );
        else
            m_cAI.GetMesh().PlayAIAnim( m_aAnims[iAnim].sAnimName, nAnimsCount );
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
                PlayNextAnim();
                break;
            }
            case 110:
            {
                PlayNextAnim();
                break;
            }
        }
    }
    
    public String toString()
    {
        if ( ( m_cAI != null ) && ( m_cAI.GetMesh() != null ) && ( m_cAI.GetMesh().m_Anims != null ) )
            return new StringBuffer().append( "PlayRandomAnims" ).toString();
        else
            return null;
    }
    
    public void SGLoadChunk( FileChunk cParentFC )
    {
        FileChunk.Log( "[TaskPlayRandomAnims.SGLoadChunk]\n" );

        FileChunk   cFC = GameObject.LoadChunk( cParentFC );

        if ( cFC.GetID() == 1515 ) {
            super.SGLoadChunk( cFC );
            int nCount = cFC.LoadInt();
            // A count of -1, which SGSaveChunk writes for a null array, restores null; 0 restores
            // an empty array, and entries are read in saved order.
            if ( nCount >= 0 ) {
                m_aAnims = new AnimObject[nCount];
                for ( int i = 0; i < nCount; i++ )
                    m_aAnims[i] = (AnimObject) cFC.LoadObjectRef();
            } else {
                m_aAnims = null;
            }
        }
        cFC.delete();      
    }
    
    public void SGSaveChunk( FileChunk cFCParent )
    {
        FileChunk.Log( "[TaskPlayRandomAnims.SGSaveChunk]\n" );

        FileChunk   cFC = GameObject.NewChunk( 1515, cFCParent );

        super.SGSaveChunk( cFC );
        if ( m_aAnims != null ) {
            cFC.SaveInt( m_aAnims.length );
            for ( int i = 0; i < m_aAnims.length; i++ )
                cFC.SaveObjectRef( m_aAnims[i] );
        } else {
            cFC.SaveInt( -1 );
        }
        cFC.delete();
    }
    
    public void SGUpdate()
    {
        FileChunk.Log( "[TaskPlayRandomAnims.SGUpdate]\n" );

        super.SGUpdate();
    }    
}
