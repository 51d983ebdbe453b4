/**
 * Stand-in for the engine's network data buffer. Single player sends nothing.
 */
public class NetDataContainer
{
	public NetDataContainer()
	{
	}
	void CheckUnPackEnd()
	{
	}
}
