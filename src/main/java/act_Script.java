/**
 * When the action fires, evaluates the expression held in sScript.
 */
public class act_Script extends Action
{
	public Script sScript;
//--------------------------------------------------------------------------------------------------------------------------------------
	public act_Script()
	{
		sEditorComment = "Executes expression given in sScript";
	}
//--------------------------------------------------------------------------------------------------------------------------------------
	void InvokeAction()
	{		
		// sScript is passed unchecked, so an unset script goes straight to EvaluateExpression.
		EvaluateExpression(sScript);
	}
//--------------------------------------------------------------------------------------------------------------------------------------
}
