/**
 * Plays reload animation 17 once on the AI mesh and reloads the active weapon on notice 101.
 * Perform runs the animation when forced, or when an active weapon exists with 0 loaded ammo and
 * the mesh still has spare ammo. Otherwise it notifies the AI with 100 at once. Notice 110
 * finishes without reloading, and Cancel stops the animation.
 */
public class TaskReload extends Task
{
    boolean m_bForce;
    
    public TaskReload()
    {
        this( false );
    }
    
    public TaskReload( boolean bForce )
    {
        m_bScenarioCleaning = true;
        m_bForce = bForce;
    }
    
    public void Perform()
    {
        super.Perform();
        // if not enough ammo for reloading => no reload animation
        if ( m_bForce || ( ( m_cAI.GetActiveWeapon() != null ) && ( 
            ( (m_cAI.GetActiveWeaponAmmo() == 0) ) && ( m_cAI.GetMesh().m_nAmmoForActiveWeapon > 0 ) ) ) )
        {
            // With 0 loaded and 30 spare the animation plays; with 5 loaded or 0 spare it does
            // not, unless m_bForce is set.
            m_cAI.GetMesh().CallOrRemoveUpdateMotion();
            m_cAI.GetMesh().PlayAIAnim( 17, 1);
        } else
            m_cAI.Notify( 100 );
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
                // The weapon is reloaded before 100 is sent, while notice 110 sends it without
                // reloading.
                m_cAI.ReloadWeapon();
                m_cAI.Notify( 100 );
                break;
            case 110:
                m_cAI.Notify( 100 );
                break;
        }
    }
    
    public String toString()
    {
        return new StringBuffer().append( "Reload" ).toString();
    }

    public void SGLoadChunk( FileChunk cParentFC )
    {
        FileChunk.Log( "[TaskReload.SGLoadChunk]\n" );

        FileChunk   cFC = GameObject.LoadChunk( cParentFC );

        // On another chunk ID m_bForce keeps its value; the chunk is deleted either way.
        if ( cFC.GetID() == 1516 ) {
            super.SGLoadChunk( cFC );
            m_bForce = cFC.LoadBool(); 
        }
        cFC.delete();      
    }
    
    public void SGSaveChunk( FileChunk cFCParent )
    {
        FileChunk.Log( "[TaskReload.SGSaveChunk]\n" );

        FileChunk   cFC = GameObject.NewChunk( 1516, cFCParent );

        super.SGSaveChunk( cFC );
        cFC.SaveBool( m_bForce );
        cFC.delete();
    }
    
    public void SGUpdate()
    {
        FileChunk.Log( "[TaskReload.SGUpdate]\n" );

        super.SGUpdate();
    }    
}
