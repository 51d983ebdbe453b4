//###############################################################################
public class act_DialogWait extends act_Dialog
{
void  Invoke()
{
  InvokeInternal();
}
void  InvokeInternal()
{
	// When the condition holds, the dialog starts after fDelay; otherwise the chain goes straight
	// on to the next action.
	if( CheckCondition() )
	{
    CallMethodIn("InvokeAction", fDelay);
	}
	else
	{
	  InvokeNext();
	}
}

void  InvokeAction()
{
	// Uses the same choice as act_Dialog but keeps the chosen dialog so that its play duration can
	// be read after Play.
	Dialog cCurrentDialog = null;
	if( aRandomDialogs != null )
	{
		int nRand = RandomInt( aRandomDialogs.length );
		cCurrentDialog = aRandomDialogs[nRand];
	}
	else
	if( cDialog != null ) cCurrentDialog = cDialog;
	
	if(cCurrentDialog == null) 
	  return;
	
	cCurrentDialog.Play();
  // invoke next action once the dialog has finished playing
  CrashLog( "[act_DialogWait.InvokeAction] cCurrentDialog='" + cCurrentDialog.GetName() + "' fDur=" + cCurrentDialog.GetPlayDuration() + "\n");
  CallMethodIn( "InvokeNext", cCurrentDialog.GetPlayDuration() );
}

}
//###############################################################################
