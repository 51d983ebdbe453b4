/**
 * Camera pinned to an element of a mesh, with an optional local offset, and either looking at the
 * element or along its forward vector.
 */
public class CameraAttachedSlave extends CameraExtended
{
    MeshObject Target = null;
    int nElement = -1;
    Vector vShift = null;
    boolean bLookAtTarget = true;
    boolean bRevDir = false;

    protected float fFov = 60f;
    /**
     * Tangent of half the FOV, converted to radians since Math.tan takes radians.
     */
    protected float fFovTan = (float)Math.tan( Math.toRadians( fFov / 2 ) );

	public void OnCreate()
	{
		super.OnCreate();
	}

    public void OnActivate()
    {
        super.OnActivate();

        SetFOV( fFov );
        SetBaseFOV( fFov );

        if (Target != null)
        {
            OnPostUpdate();
        }
        else
        {
            FromForwardUpPos( Vector.Forward, Vector.Up, new Vector() );
        }
    }

	/**
	 * Requires Target to be non-null.
	 */
	void OnPostUpdate()
	{
		if (vShift == null)
		{
			if (bRevDir)
			{
                Vector dir = Target.GetElementForwardVector(nElement);
                dir.Negate();
                FromForwardUpPos( dir, Vector.Up, Target.GetElementPos(nElement) );
            }
        	else
                FromForwardUpPos( Target.GetElementForwardVector(nElement), Vector.Up, Target.GetElementPos(nElement) );
		}
		else
		{
		    Vector vPos = Target.GetElementLocalPos(nElement);
		    vPos.Add( vShift );
            vPos = Target.PointLocalToWorld(vPos);
		    Vector vDir;

            if (bLookAtTarget)
            {
                vDir = Target.GetElementPos(nElement);
    		    // With bLookAtTarget set, the direction runs from the shifted point toward the
    		    // element; the double negation gives offset minus element.
    		    vDir.Sub( Target.PointLocalToWorld(vShift) );
                vDir.Negate();
            }
            else
                vDir = Target.GetElementForwardVector(nElement);

            if (bRevDir)
                vDir.Negate();

 		    FromForwardUpPos( vDir, Vector.Up, vPos );
		}
	}

    public void SetZoom(float fZoom)
    {
 		// 114.59155 is 2*180/pi, which turns the half-angle in radians into the full FOV in
 		// degrees. A zoom above 1 narrows the view.
 		float angle = 114.59155f * (float)Math.atan( fFovTan/fZoom );
        SetFOV(angle);
    }

	void OnInputMouseAxis(int nAxis, int nDelta)
	{
	}


    //SAVE GAME UTILS
    public void SGLoadChunk(FileChunk cParentFC)
    {
		FileChunk.Log( "[CameraAI.SGLoadChunk]\n" );
	    FileChunk cFC = GameObject.LoadChunk( cParentFC );
	    // ID 1111 must match SGSaveChunk below.
	    if ( cFC.GetID() == 1111 )
	    {
			super.SGLoadChunk( cFC );
		    Target = (MeshObject)GameObject.cSG.LoadObjectRef( cFC );
		    nElement = cFC.LoadInt();
		    vShift = cFC.LoadVector();
		    bLookAtTarget = cFC.LoadBool();
		    bRevDir = cFC.LoadBool();
	    }
	    cFC.delete();
    }

    public void SGSaveChunk(FileChunk cFCParent)
    {
		FileChunk.Log( "[CameraAttachedSlave.SGSaveChunk]\n" );
	    FileChunk cFC = NewChunk( 1111, cFCParent );
		super.SGSaveChunk( cFC );
	    GameObject.cSG.SaveObjectRef( cFC, Target );
	    cFC.SaveInt( nElement );
	    cFC.SaveVector( vShift );
	    cFC.SaveBool( bLookAtTarget );
	    cFC.SaveBool( bRevDir );
	    cFC.delete();
    }
}
