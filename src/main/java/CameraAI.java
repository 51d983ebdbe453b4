/**
 * A follow camera behind a Pawn target. Each frame it takes the target's position and forward
 * vector and adds the mouse-driven deltas to that vector's Y and X. It then places the camera 300
 * units back along that direction and 120 units up. Mouse input is registered on activation and
 * released on deactivation, and the deltas and target are kept in save chunk 1110.
 */
public class CameraAI extends CameraExtended
{
	public float fDeltaCameraY = 0f;
	public float fDeltaCameraX = 0f;

    Pawn Target = null;

	public void OnActivate()
	{
		super.OnActivate();

        // Needed for OnInputMouseAxis to receive movement; it is undone in OnDeactivate.
        RegisterMouseAxisRequest();

        if (Target != null)
        {
    	    Vector vPlayerPos = Target.GetPosition(); //player
			//player camera
    	    FromForwardUpPos( Vector.Forward, Vector.Up, vPlayerPos );
        }
        else
	        FromForwardUpPos( Vector.Forward, Vector.Up, new Vector(0f, 0f, 0f) ); //player
		Log("PlayerCamera actvated\n");
	}

    Vector GetTarget()
    {
        // Requires Target to be set, as the value is read from it with no null check.
        return Target.GetForwardVector();
    }

	public void OnDeactivate()
	{
		super.OnDeactivate();

		UnregisterMouseAxisRequest();
	}

	public void OnFrame()
	{


        if (Target != null)
        {
            float fDist = 300f;
	        Vector vPlayerPos = Target.GetPosition(); //player
	        Vector vPlayerDir = Target.GetForwardVector(); //player

            // The deltas change the direction components directly and the result is not rescaled.
            vPlayerDir.fY += fDeltaCameraY; //ograniczenie na minusa?
	        vPlayerDir.fX += fDeltaCameraX; //ograniczenie na minusa?

            // Example: target at the origin facing (0,0,1) with zero deltas puts the camera at
            // (0,120,-300).
            Vector vCameraPos = new Vector(vPlayerPos.fX - fDist*vPlayerDir.fX, vPlayerPos.fY - fDist*vPlayerDir.fY + 120f, vPlayerPos.fZ - fDist*vPlayerDir.fZ);
	        Vector vCameraDir = new Vector(-vPlayerDir.fX, -vPlayerDir.fY, -vPlayerDir.fZ);
	        FromForwardUpPos( vCameraDir, Vector.Up, vCameraPos ); //player
        }
	}

	void OnInputMouseAxis(int nAxis, int nDelta)
	{
		// axis 1: vertical, axis 0: horizontal
		if ( nAxis == 1 )
		{
	    	// Each mouse unit moves the delta by 0.001, so a movement of 50 adds 0.05.
	    	fDeltaCameraY += (0.001f)*nDelta;
            UpdateCameraTarget();
		}
		if ( nAxis == 0 )
		{
	    	fDeltaCameraX += (0.001f)*nDelta;
            UpdateCameraTarget();
		}
	}

    void UpdateCameraTarget()
    {
    }

    //SAVE GAME UTILS
    public void SGLoadChunk(FileChunk cParentFC)
    {
		FileChunk.Log( "[CameraAI.SGLoadChunk]\n" );
	    FileChunk cFC = GameObject.LoadChunk( cParentFC );
	    if ( cFC.GetID() == 1110 )
	    {
			super.SGLoadChunk( cFC );
		    fDeltaCameraY = cFC.LoadFloat();
		    fDeltaCameraX = cFC.LoadFloat();
		    // The target is restored as an object reference, so it points at the object loaded
		    // from the same save.
		    Target = (Pawn)GameObject.cSG.LoadObjectRef( cFC );
	    }
	    cFC.delete();
    }

    public void SGSaveChunk(FileChunk cFCParent)
    {
		FileChunk.Log( "[CameraAI.SGSaveChunk]\n" );
	    FileChunk cFC = NewChunk( 1110, cFCParent );
		super.SGSaveChunk( cFC );
	    cFC.SaveFloat( fDeltaCameraY );
	    cFC.SaveFloat( fDeltaCameraX );
	    GameObject.cSG.SaveObjectRef( cFC, Target );
	    cFC.delete();
    }
}
