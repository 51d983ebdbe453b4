/**
 * On invoke, detaches cChildToDetach from its parent, using DetachFromParentAndKeepWorldPos unless
 * bKeepWorldPos is cleared; a null child does nothing.
 */
public class InstantDetach extends InstantAction
{
	public MeshObject	cChildToDetach	= null;
	public boolean		bKeepWorldPos	= true;
	
	public void Invoke()
	{
		if (cChildToDetach == null)
			return;
		
		if (bKeepWorldPos)
			cChildToDetach.DetachFromParentAndKeepWorldPos();
		else
			cChildToDetach.DetachFromParent();
	}

}
