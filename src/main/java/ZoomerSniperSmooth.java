/**
 * Changes the zoom smoothly between fInitialZoom and fZoomMax with an UpdateZoom step that calls
 * itself again every fZoomUpdateTime while bUpdateZoom stays set. StartZoomChange stores the
 * direction, plays a sound when there is room to zoom that way, resets the elapsed time and runs
 * the first step at once. Each step takes its speed from the time and speed tables, so zooming
 * speeds up the longer it is held. It stops at either limit or when StopZoomChange clears the
 * flag. AddZoom is the scroll path: it uses a fixed step size and schedules its own stop after
 * 0.25 seconds.
 */
public class ZoomerSniperSmooth extends Zoomer
{
	public float fZoomMax = 15.0f;				// maximum zoom that can be achieved with this camera
	
	public float fZoomMul = 1.0f;
	public float fZoomUpdateTime = 0.05f;		// time between zoom updates during zoom changing operation (in seconds)
	
	String sZoomInSound = "Data/Sounds/Weapon/R02_Zoom.wav";
	String sZoomOutSound = "Data/Sounds/Weapon/R02_Zoom.wav";
	
  /**
   * These entries pair by index with aZoomSpeedValue; the last time entry is never compared, so
   * its paired speed applies to every step after 1.0 seconds.
   */
  public float[] aZoomSpeedTime = {0.20f, 0.50f, 1.0f, 2.0f };
  public float[] aZoomSpeedValue = { 2.0f, 4.0f, 8.0f, 12.0f };	// zoom change per second
  
  
  protected boolean	bScrollerZoom = false;

	ZoomerSniperSmooth()
	{
		eAimingType = 3;
	}

	public void Reset()
	{
	  super.Reset();
	  bUpdateZoom = false;
	}
	
	int nIDSound = -1;
	protected byte nZoomChangeType;
	
	public void AddZoom(float fZoomChange)
	{
	  // scroller zoom stops itself after a short delay
	  if (bUpdateZoom == false)
	  {
			DisableCallMethods();
			if (fZoomChange>0)
		    StartZoomChange(_ZOOM_IN);
			else
				StartZoomChange(_ZOOM_OUT);
			// This is set after StartZoomChange has cleared it, so the first, immediate step uses
			// the table speed (2.0*0.05 = 0.1) and later steps use 0.4*fZoomMul.
			bScrollerZoom = true;
			CallMethodIn("StopZoomChange", 0.25f);
	  }		
	}
	
	public void StartZoomChange(byte nZoomType)
	{
		nZoomChangeType = nZoomType;
		bScrollerZoom = false;
		
		ControlObject	cSpeaker = null;
		// The sound plays on the holder of the InvObject when it has one, and on cOwner otherwise.
		if ((cOwner instanceof InvObject) && (((InvObject)cOwner).Owner != null))
			cSpeaker = ((InvObject)cOwner).Owner;
		else
			cSpeaker = cOwner;
		if (cSpeaker != null)
		{
			// A sound plays only when the zoom can still move in that direction.
			if ((nZoomChangeType == _ZOOM_IN) && (fCurrentZoom < fZoomMax))
				cSpeaker.AttachOneShotSound(sZoomInSound);
			if ((nZoomChangeType == _ZOOM_OUT) && (fCurrentZoom > fInitialZoom))
				cSpeaker.AttachOneShotSound(sZoomOutSound);
		}
		
	  bUpdateZoom = true;
	  fZoomingTime = 0.0f;
	  UpdateZoom();
	}

	public void StopZoomChange(byte nZoomType)
	{
		// Releasing the opposite direction leaves the current change running.
		if (nZoomChangeType == nZoomType)
			StopZoomChange();
	}
	
	public void StopZoomChange()
	{
		if (nIDSound != -1)
		{
		  nIDSound = -1;
		}
	  bUpdateZoom = false;
	}
	
	public void UpdateZoom()
	{
	  int nIdx = 0;
		float	fZoomSpeed;
		if (!bScrollerZoom)
		{
			// The loop stops at the first threshold above the elapsed time; at 0.6 seconds it
			// reaches index 2, which gives a step of 8.0*0.05 = 0.4.
			for( nIdx = 0; nIdx < aZoomSpeedTime.length - 1 ; nIdx++ )
		  {
	      if (fZoomingTime < aZoomSpeedTime[nIdx])
	        break;
		  }
			fZoomSpeed = aZoomSpeedValue[nIdx] * fZoomUpdateTime;
		}
		else
		{
			fZoomSpeed = 0.4f*fZoomMul;
		}
		if (nZoomChangeType == _ZOOM_IN)
			fCurrentZoom += fZoomSpeed;
		else
			fCurrentZoom -= fZoomSpeed;	
	  // Clamping to either limit clears bUpdateZoom, so no further step is scheduled.
	  if( fCurrentZoom < fInitialZoom )
	  {
	    fCurrentZoom = fInitialZoom;
		  bUpdateZoom = false;
	  } 
	  if( fCurrentZoom > fZoomMax )
	  {
	    fCurrentZoom = fZoomMax;
	    bUpdateZoom = false;
	  } 
 	  fZoomingTime = fZoomingTime + fZoomUpdateTime;
	  if( bUpdateZoom ) CallMethodIn( "UpdateZoom", fZoomUpdateTime );
	}

  public float GetBaseZoom()
  {
  	return fInitialZoom;
  }

	protected boolean bUpdateZoom = false;
  protected float fZoomingTime;

  public float GetMaxZoom()
  {
  	return fZoomMax;
  }
}
