/**
 * An editor point that, once started, fires a named effect, a named particle system and a one-shot
 * sound at its own position and up vector, either once or on a repeating timer. OnCreate registers
 * ExecuteFXs as a callable method, optionally starts at once and attaches to a parent. Start, Stop
 * and ToggleStartStop then drive that timer and the m_bIsStarted flag, which the save and load
 * chunks persist.
 */
public class FXEmitter extends EditorRenderableObject implements iact_StartStop
{
    public String sFXName = null;
    public String sParticleSystemName = null;
    public FileName sSound = null;
    public float fMinSound = 10000.f;
    public float fMaxSound = 15000.f;
	/**
	 * A negative value (the default) makes Start fire once; zero or more is the repeat period
	 * passed to CallMethodEvery.
	 */
	public float fUpdateInterval = -1.f;

    protected boolean m_bIsStarted = false;
	public boolean m_bAutoStart = false;
	public ControlObject m_cParrent = null;
    
	/**
	 * Handle returned by RegisterCallMethod. It stays 0 until OnCreate runs, so starting with a
	 * non-negative interval needs OnCreate first.
	 */
	int METHOD_ExecuteFXs = 0;

    FXEmitter(){ iRenderType = 0; EditorMeshName = "Data/interface/Glow.3DA";}
	
	public void OnCreate()
	{
		METHOD_ExecuteFXs = RegisterCallMethod( "ExecuteFXs");
        bSG = true;
		if( m_bAutoStart) Start();
		if( m_cParrent != null) AttachAsChildToAndKeepWorldPos( m_cParrent);
	}
    
    public void OnEditorObjectAdd( ControlObject[] aSelectedObject){}
    public void OnEditorObjectDel(){}
    public boolean UpdateDataByMatrix(){ return( false);}
    public boolean UpdateMatrixByData(){ return( false);}
    
	public void Start()
	{
		// a negative interval fires the effects once, otherwise they repeat
		if( fUpdateInterval < 0.f) ExecuteFXs();
		else
		{
			CallMethodIn( METHOD_ExecuteFXs, 0.f);
			CallMethodEvery( METHOD_ExecuteFXs, fUpdateInterval);
		}
        m_bIsStarted = true;
	}
	public void Stop(){ DisableCallMethod( METHOD_ExecuteFXs); m_bIsStarted = false;}

    public void ToggleStartStop(){ if( m_bIsStarted) Stop(); else Start();}
	
	protected void ExecuteFXs()
    {
		Vector vPos = GetPosition(), vUp = GetUpVector();
		if( sFXName != null) ExecuteFX( sFXName, vPos, vUp);
		if( sParticleSystemName != null) ExecuteParticleSystem( sParticleSystemName, vPos, vUp);
        if( sSound != null) AttachOneShotSound( sSound.toString(), fMinSound, fMaxSound);
	}

    public void SGLoadChunk( FileChunk cParentFC)
    {
        FileChunk.Log( "[FXEmitter.SGLoadChunk]\n");
        FileChunk cFC = GameObject.LoadChunk( cParentFC);
        // Fields are read only when the chunk ID is 134, the ID that SGSaveChunk writes, and in
        // the same order: base data first, then the flag.
        if( cFC.GetID() == 134)
        {
            super.SGLoadChunk( cFC);
            m_bIsStarted = cFC.LoadBool();
        }
        cFC.delete();
    }
    public void SGSaveChunk( FileChunk cFCParent)
    {
        FileChunk.Log( "[FXEmitter.SGSaveChunk]\n");
        FileChunk cFC = NewChunk( 134, cFCParent);
            // write down object data fields
            super.SGSaveChunk( cFC);
            cFC.SaveBool( m_bIsStarted);
        cFC.delete();
    }
}
