/**
 * Runs the aChain actions through InvokeActionChain whenever Run is called.
 */
public class ActionChain extends GameObject
{
	
	public Action[] aChain = null;



	public void Run()
	{
		InvokeActionChain(aChain);
	}
}
