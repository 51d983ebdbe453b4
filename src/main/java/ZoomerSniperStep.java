/**
 * Steps the zoom through aZoomFactors one index at a time, playing the in or out sound when the
 * index moves. nCurrentZoomIdx is static, so every instance shares it, and Reset restores the
 * factor at the shared index rather than the first one. GetBaseZoom and GetMaxZoom return the
 * first and last factors.
 */
public class ZoomerSniperStep extends Zoomer
{
  // You should put increasing sequence in this array
  public float[] aZoomFactors = {1.0f, 2.0f, 3.0f, 4.0f};
  /**
   * Shared by every instance, so a zoom level set on one carries over to the others.
   */
  protected static int nCurrentZoomIdx = 0;
  String sZoomInSound = "Data/Sounds/Weapon/zoomIn.wav";
	String sZoomOutSound = "Data/Sounds/Weapon/zoomOut.wav";
	
	ZoomerSniperStep()
	{
		eAimingType = 3;
		Reset();
	}

	public void Reset()
	{
		fCurrentZoom = aZoomFactors[nCurrentZoomIdx];
	}

	public void AddZoom(float fZoomChange)
	{
		// A zero change does nothing.
		if (fZoomChange > 0)
	    StartZoomChange(_ZOOM_IN);
	  if( fZoomChange < 0 )
	   	StartZoomChange(_ZOOM_OUT);
	}
	
	public void StartZoomChange(byte nZoomType)
	{
		ControlObject	cSpeaker = null;
		if ((cOwner instanceof InvObject) && (((InvObject)cOwner).Owner != null))
			cSpeaker = ((InvObject)cOwner).Owner;
		else
			cSpeaker = cOwner;
		// The index only moves when a speaker exists; without an owner the zoom stays where it is.
		if (cSpeaker != null)
		{
			if ((nZoomType == _ZOOM_IN) && (nCurrentZoomIdx < aZoomFactors.length - 1))
			{
				nCurrentZoomIdx++;
				cSpeaker.AttachOneShotSound(sZoomInSound);
			}
			else if ((nZoomType == _ZOOM_OUT) && (nCurrentZoomIdx > 0) )
			{
				nCurrentZoomIdx--;
				cSpeaker.AttachOneShotSound(sZoomOutSound);
			}
		}
		
	  fCurrentZoom = aZoomFactors[nCurrentZoomIdx];
	}
	
	public float GetBaseZoom()
	{
	  return aZoomFactors[0];
	}
	
  public float GetMaxZoom()
  {
  	return aZoomFactors[ aZoomFactors.length - 1 ];
  }
}
