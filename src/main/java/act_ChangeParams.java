//###############################################################################
public class act_ChangeParams extends Action
{
  public Param[]  aParams;

public act_ChangeParams()
{
  sEditorComment = "Action of change objects params";
  aParams        = null;
}

public void  InvokeAction()
{
	if( aParams == null ) return;
	// Params are changed in array order, and null entries are skipped.
	for( int i = 0; i < aParams.length; i++ )
		if( aParams[i] != null ) aParams[i].ChangeParam();
}
public void OnDestroy()
{
	if( aParams == null ) return;
	for( int i = 0; i < aParams.length; i++ )
		if( aParams[i] != null ){ aParams[i].delete(); aParams[i]=null; }
	aParams = null;
}
}
//###############################################################################
