/**
 * Mesh object that maps level start (OnCreate) and each of Start, Stop and ToggleStartStop to its
 * own action array, run through InvokeActionChain.
 */
class ActionObject extends MeshObject implements iact_StartStop
{
	
	public Action[] aOnLevelStart = null;
	
	public Action[] aOnStart = null;
	
	public Action[] aOnStop = null;
	
	public Action[] aOnToggleStartStop = null;


	
	public void OnCreate()
	{
		InvokeActionChain(aOnLevelStart);
	}


	
	public void Start()
	{
		InvokeActionChain(aOnStart);
	}
	
	
	
	public void Stop()
	{
		InvokeActionChain(aOnStop);
	}
	
	
	
	public void ToggleStartStop()
	{
		InvokeActionChain(aOnToggleStartStop);
	}
}
