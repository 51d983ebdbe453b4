/**
 * Calls LateAppear or LateDisappear on a single target and on an array of targets, choosing by the
 * value of cType. OnPostCreate runs first and sets bSG on the targets as GameObjects. InvokeAction
 * then reads the enum once and dispatches to the single target and then to each array entry.
 */
public class act_LateAppear extends Action
{
	public iact_LateAppear cTarget;
	public iact_LateAppear [] aTargets;
	public EnumAppear cType;
	public ControlObject cDestinationObject;
//----------------------------------------------------------------------------------------------------------------------------------------------------
	public act_LateAppear()
	{
		sEditorComment = "Action of change object state to (in)visible and (in)active";
		cTarget = null;
		aTargets = null;
		// The default is _APPEAR, so an action left unconfigured calls LateAppear.
		cType = new EnumAppear(EnumAppear._APPEAR);
		cDestinationObject = null;		
	}
//----------------------------------------------------------------------------------------------------------------------------------------------------
	public void OnPostCreate()
	{        
		super.OnPostCreate();
		// The single target is cast straight to GameObject. Array entries are tested with
		// instanceof instead, so null entries and entries that are not GameObjects are skipped.
		if (cTarget != null)
		{
			((GameObject)cTarget).bSG = true;
		}
		if (aTargets != null)
		{
			for (int i=0; i < aTargets.length; i++)
			{
				if ( aTargets[i] instanceof GameObject )
					((GameObject)aTargets[i]).bSG = true;
			}
		}
	}
//----------------------------------------------------------------------------------------------------------------------------------------------------
	public void InvokeAction()
	{
		// A value that is neither _APPEAR nor _DISAPPEAR makes the whole call do nothing.
		int nType = cType.GetValue();
		if (cTarget != null)
		{
			if (nType == EnumAppear._APPEAR) 			cTarget.LateAppear(cDestinationObject);
			if (nType == EnumAppear._DISAPPEAR) 		cTarget.LateDisappear(cDestinationObject);
		}
		
		if (aTargets != null)
		{
			for (int i=0; i < aTargets.length; i++) 
			{
				// The single target gets cDestinationObject in both cases. Array entries get it
				// only when disappearing and appear with null.
				if ((nType == EnumAppear._APPEAR) && (aTargets[i] != null)) 			aTargets[i].LateAppear(null);				//null, ¿eby w ró¿nym miejscu niz na którym stoi objekt
				if ((nType == EnumAppear._DISAPPEAR) && (aTargets[i] != null))			aTargets[i].LateDisappear(cDestinationObject);
			}
		}
	}
}
