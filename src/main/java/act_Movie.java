/**
 * Plays cMovie with no completion callback. Playback starts at once, or at the end of the current
 * frame through CallOnFrameEnd when bDelayMovie is set.
 */
public class act_Movie extends Action
{
	public Movie cMovie = null;
	public boolean bDelayMovie = false;	//To move playing movie to the end of frame
//-----------------------------------------------------------------------------------------------------------------------------------------------	
	boolean CheckCondition()
	{
		// A missing movie makes the check fail on top of the inherited condition.
		if ((!super.CheckCondition()) || (cMovie == null)) return false;
		return true;
	}
//-----------------------------------------------------------------------------------------------------------------------------------------------	
	void InvokeAction()
	{
		if (bDelayMovie) CallOnFrameEnd("DelayedInvokeAction");
		else DelayedInvokeAction();
	}
//-----------------------------------------------------------------------------------------------------------------------------------------------	
	void DelayedInvokeAction()
	{
		// Checked again because this can run later, at frame end.
		if (cMovie == null) return;
		cMovie.Play(null,null);
	}
//-----------------------------------------------------------------------------------------------------------------------------------------------	
}
