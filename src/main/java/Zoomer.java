/**
 * Holds the zoom state for aiming: on creation the initial zoom is copied from the static base
 * zoom shared by every instance, and Reset returns the current zoom to that initial value. The
 * change methods are empty here, so this class never moves the zoom, and both GetBaseZoom and
 * GetMaxZoom return the shared base zoom. Save and load use chunk 1135 and write the superclass
 * data first, then the initial zoom, then the current zoom.
 */
public class Zoomer extends GameObject
{
	static float fBaseZoom = 1.0f;
	public byte eAimingType = 1;
	public float fInitialZoom = 1.0f;

	public static final byte _ZOOM_IN = 0;
	public static final byte _ZOOM_OUT = 1;
	
	void OnCreate()
	{
		bSG = false;
		fInitialZoom = fBaseZoom;
	}
	
	public MeshObject cOwner = null;
	
	public void Reset()
	{
		fCurrentZoom = fInitialZoom;
	}

	public void StartZoomChange(byte nZoomType)
	{}
	
	public void StopZoomChange()
	{}
	
	public void StopZoomChange(byte nZoomType)
	{}

	public void AddZoom(float fZoomChange)
	{}
	
	public float GetZoom()
	{
		return fCurrentZoom;
	}
	
	public float GetBaseZoom()
	{
		return fBaseZoom;
	}
	
  public float GetMaxZoom()
  {
  	return fBaseZoom;
  }
  
	protected float fCurrentZoom = 1.0f;
	
	public void SGLoadChunk(FileChunk cParentFC)
	{
			FileChunk.Log("[Zoomer.SGLoadChunk]\n"); 
			FileChunk cFC = GameObject.LoadChunk(cParentFC);
			if (cFC.GetID() == 1135) // Chunk: Zoomer
			{
					super.SGLoadChunk(cFC);
					fInitialZoom = cFC.LoadFloat();
					fCurrentZoom = cFC.LoadFloat();
			}
			cFC.delete ();
	}
	
	public void SGSaveChunk(FileChunk cFCParent)
	{
			FileChunk.Log("[Zoomer.SGSaveChunk]\n"); 
			FileChunk cFC = NewChunk(1135, cFCParent);
			super.SGSaveChunk(cFC);
			cFC.SaveFloat(fInitialZoom);
			cFC.SaveFloat(fCurrentZoom);
			cFC.delete ();		
	}
}
