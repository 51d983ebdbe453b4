/**
 * Stand-in for the engine's Script: an expression set in the editor, evaluated by
 * GameObject.EvaluateExpression.
 */
public class Script
{
	String sText;

	public Script(String sText)
	{
		this.sText=sText;
	}
	@Override
	public String toString()
	{
		return sText;
	}
}
