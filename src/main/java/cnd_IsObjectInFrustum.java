/**
 * True when cTarget is among the objects GetObjectsInFrustum returns for the main player's camera
 * with fRange. A non-single-player module, a missing camera or a null result all yield false.
 */
public class cnd_IsObjectInFrustum extends Condition 
{
	public ControlObject	cTarget;
	public float			fRange;

	public cnd_IsObjectInFrustum()
	{
        sEditorComment = "Condition returns true when specified object appears in player's view";
		fRange=-1.0f;
	}

	public boolean EvaluateInternal()
	{
		int i;
		Camera main;
		ControlObject[] objs;

		try
		{
		    ChromeModuleSingle cModule = (ChromeModuleSingle)this.GetModule();
			main=cModule.MainPlayer.Camera;
		}
		catch(Exception e)
		{
			// Any exception, including a failed cast, is treated as there being no camera.
			main = null; // jesli obiektu nie ma w mapie
		}

		if(main == null) 
			return false;

		objs=GetObjectsInFrustum(main, fRange);

		if(objs == null) 
			return false;
		for(i=0; i<objs.length; i++)
			if(cTarget == objs[i]) 
				return true;
		return false;
	}
}
