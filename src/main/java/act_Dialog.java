//###############################################################################
public class act_Dialog extends Action
{
  public Dialog     cDialog = null;
  public Dialog[]   aRandomDialogs = null;

void  InvokeAction()
{
	// A non-null random list takes priority, and cDialog is then never played.
	if( aRandomDialogs != null )
	{
		int nRand = RandomInt( aRandomDialogs.length );
		aRandomDialogs[nRand].Play();
	}
	else
	if( cDialog != null ) cDialog.Play();
}
}
//###############################################################################
