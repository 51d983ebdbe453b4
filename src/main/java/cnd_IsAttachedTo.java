/**
 * Tests whether cTarget is below cParent in the GetParent chain. With bDirectRelationOnly set,
 * only the immediate parent is checked. Otherwise the chain is walked upward until cParent or null
 * is reached. An unset target or parent gives false.
 */
public class cnd_IsAttachedTo extends Condition
{
	public ControlObject cTarget;
    public ControlObject cParent;
    public boolean bDirectRelationOnly;

	public cnd_IsAttachedTo()
	{
        sEditorComment = "Condition checks if given object is attached to other given object";
		cTarget = null;
        cParent = null;
        bDirectRelationOnly = false;
	}

	boolean EvaluateInternal()
	{
		if(cParent != null && cTarget != null)
		{
            if(bDirectRelationOnly)
                if(cTarget.GetParent() == cParent)
                    return true;
                else
                    return false;
            else
            {
                ControlObject cTested = cTarget;
                while(true)
                {
                    // The walk starts at cTarget's parent, so an object is never considered
                    // attached to itself.
                    cTested = cTested.GetParent();
                    if(cTested == cParent)
                        return true;
                    if(cTested == null)
                        return false;
                }
            }
		}
		return false;
	}
}
