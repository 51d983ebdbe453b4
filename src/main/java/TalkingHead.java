/**
 * An animated actor for a talking head with subtitles and wave playback off and 0.12 morph times.
 * It applies an optional skin on creation and plays its head animation on each Speak call.
 */
public class TalkingHead extends AnimActor 
{

	String sHeadAnimName = null;
	String sSkin = null;
	
	TalkingHead()
	{
		this.bSubtitlesAvailable = false;
		this.bPlayWave = false;
		fMorphTime = 0.12f;
		fLipsMorphTime = 0.12f;
	}
	
	
	public void OnCreate()
	{
		super.OnCreate();
		
		ClearFlag(4);
		
		if(sSkin!=null)
		{
			SetSkin(sSkin);
		}
	}

	public void Speak(String sWave)
	{
		DisableCallMethod("StopText");
		super.Speak(sWave);
		if(sHeadAnimName!=null)
		{
			PlayAnim("", sHeadAnimName, -1);
			LogD(" PlayAnim " + sHeadAnimName + "\n");
		}
		
	}
}
