/**
 * Turns mission end into movie playback that hands control onward when it finishes. Invoke goes to
 * InvokeInternal, which runs InvokeAction at once or after fDelay if the condition holds, and
 * otherwise calls InvokeNext. InvokeAction can defer to frame end. DelayedInvokeAction stores this
 * object on the module as cMovieEndAction and plays the movie with InvokeNext as the callback.
 */
public class act_MovieEnd extends act_MissionEnd
{
	public Movie cMovie = null;
	public boolean bDelayMovie = false;	// To move playing movie to the end of frame
//-----------------------------------------------------------------------------------------------------------------------------------------------	
	void Invoke()
	{
		InvokeInternal();
	}
//-----------------------------------------------------------------------------------------------------------------------------------------------	
	void InvokeInternal()
	{
		if (CheckCondition())
		{
			// Only an exact zero delay runs in the same call; any other value schedules
			// InvokeAction by name.
			if (fDelay == 0.0f) InvokeAction();
			else CallMethodIn("InvokeAction", fDelay);
		}
		else InvokeNext();
	}
//-----------------------------------------------------------------------------------------------------------------------------------------------	
	void InvokeAction()
	{
		if (bDelayMovie) CallOnFrameEnd("DelayedInvokeAction");
		else DelayedInvokeAction();
	}
//-----------------------------------------------------------------------------------------------------------------------------------------------	
	public void DelayedInvokeAction()
	{
		// Jak siê koñczy Movie to potrzebny jest obiekt
		ChromeModule clocalModule = (ChromeModule)GetModule();
		// The module reference is stored even when cMovie is null. In that case nothing plays and
		// InvokeNext is not reached from here.
		clocalModule.cMovieEndAction = this;
		if (cMovie != null) cMovie.Play(this, "InvokeNext");
	}
//-----------------------------------------------------------------------------------------------------------------------------------------------	
	void InvokeMissionEnd()
	{
		// Goes past this class's override to act_MissionEnd.InvokeAction, so the fadeout or the
		// direct mission end runs instead of movie playback.
		super.InvokeAction();
	}
//-----------------------------------------------------------------------------------------------------------------------------------------------	
}
