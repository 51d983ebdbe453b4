public class IntroMovieWindow extends Window
{
	String	sCallBackMethod	= null;

	// sMethod: method to call in the movie module when playing is finished
	public void PlayAVI(String sAVI, int nMode, String sMethod)
	{	
		// Stored before playback so OnMovieFinished can find it.
		sCallBackMethod	= sMethod;
		super.PlayAVI(sAVI, nMode);
	}

	void OnMovieFinished()
	{
		// No callback is made without a module or a method name.
		if ((module != null) && (sCallBackMethod != null))
			((MovieModule) module).CallMethodIn(sCallBackMethod, 0.0f);
	}
}
