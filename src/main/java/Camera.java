/**
 * A game camera whose positioning, clipping, field of view and direction queries are native engine
 * calls. GetPositionVolatile fills and returns one shared vector, so each call overwrites the
 * result of the previous one. Only that vector is stored in save chunk 116, on top of the base
 * object's data.
 */
class Camera extends GameObject
{
	native void FromForwardUpPos( final Vector vForward,
		                          final Vector vUp,
			                      final Vector vPos );
    native void SetPosition( final Vector pNewPos );
	native void SetClipNear( float fClipNear );
	native float GetClipNear();
	native void SetClipFar( float fClipFar );
	native float GetClipFar();
    native void SetFOV(float fFOV);
    native float GetFOV();
    public native void SetFarZoom(float fZoom);
    native void SetBaseFOV(float fBaseFOV);
    native Vector GetRightVector();
    native Vector GetUpVector();
    native Vector GetForwardVector();
    native Vector GetPosition();
	native void GetPosition(Vector vPos);
	public Vector GetPositionVolatile()
	{
	    // Returns the same instance each time; callers that need to keep the position must copy
	    // it.
	    GetPosition( m_vVolPosition );
	    return m_vVolPosition;
	}
	native void Rotate(float fAxisX, float fAxisY, float fAxisZ,
							          float fAngle);

    private Vector m_vVolPosition = new Vector();

    public final native Vector PointToScreenClampToFrustum(Vector vPoint);

    public void SGLoadChunk(FileChunk cParentFC)
	{
		FileChunk.Log( "[Camera.SGLoadChunk]\n" );
	    FileChunk cFC = GameObject.LoadChunk( cParentFC );
	    // The vector is read only when the chunk ID matches the 116 that SGSaveChunk writes.
	    if ( cFC.GetID() == 116 )
	    {   //camera
			super.SGLoadChunk( cFC );
			m_vVolPosition = cFC.LoadVector();
	    }
	    cFC.delete();
	}

	public void SGSaveChunk(FileChunk cFCParent)
	{
		FileChunk.Log( "[Camera.SGSaveChunk]\n" );
		FileChunk cFC = NewChunk( 116, cFCParent );
		super.SGSaveChunk( cFC );
		cFC.SaveVector( m_vVolPosition );
		cFC.delete();
	}
}
