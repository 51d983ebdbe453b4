//----------------------------------------------------------------------------------------------------
// Invisible blocker; objects in aBlockedObjects collide with it, objects in aPassedObjects pass through.
public class Barrier extends MeshObject implements iact_EnableDisable
{
	public ControlObject[] aBlockedObjects = null;
	public ControlObject[] aPassedObjects = null;
	
	public boolean bBlockAllByDefault      = false;
	public boolean bEnabledOnStart = true;
	
	protected boolean m_bIsEnabled;
	public boolean m_bBlockNetPlayers = true;
	public boolean m_bBlockNetVehicles = true;

	public void OnCreate()
	{
		super.OnCreate();
		
		bSG = true;
		
		EnableRendering(false);
		
		SetFlag(1048583);
		ClearFlag(13064);
		
		SetCollType(0x0002);
		SetCollAction(0x0010);
		SetCollHandler(0);
		
		if (!bBlockAllByDefault)
			SetCollFlags(2097152); 
			
		// Interactions are registered before Enable or Disable sets the initial state.
		CreateInteractionMap();

		if(bEnabledOnStart)
			Enable();
		else
			Disable();
	}
	
	//-------------------------------------------------------
	void CreateInteractionMap()
	{
		RegisterInInteractionMap();
		
		int i = 0;
		
		if (aBlockedObjects != null)
		{
			// Null entries are skipped; an object listed in both arrays ends non-blocking, since
			// the passed loop runs second and overwrites with false.
			for(i = 0; i < aBlockedObjects.length; i++)
			{
				if(aBlockedObjects[i] != null)
				{
					aBlockedObjects[i].RegisterInInteractionMap();
					aBlockedObjects[i].SetInteraction(this, true);
				}
			}
		}
		
		if (aPassedObjects != null)
		{
			for(i = 0; i < aPassedObjects.length; i++)
			{
				if(aPassedObjects[i] != null)
				{
					aPassedObjects[i].RegisterInInteractionMap();
					aPassedObjects[i].SetInteraction(this, false);
				}
			}
		}
	}
	//-------------------------------------------------------
	void  SetInteractionWithObject(ControlObject cObject)
	{
		// Vehicles follow m_bBlockNetVehicles, while every other object gets true.
		if(cObject instanceof Vehicle)
		{
			SetInteractionWithObject(cObject, m_bBlockNetVehicles);
		}
		else 
		{
			SetInteractionWithObject(cObject, true);
		}
	}

	//-------------------------------------------------------
	private void  SetInteractionWithObject(ControlObject cObject, boolean bBlock)
	{
		// A null object is ignored.
		if(cObject == null)
			return;
		
		cObject.RegisterInInteractionMap();
		cObject.SetInteraction(this, bBlock);
	}
	
	//-------------------------------------------------------
	public void Disappear(ControlObject cDestinationObj)
	{
	}
	//-------------------------------------------------------
	public void Appear(ControlObject cDestinationObj)
	{
	}


	/**
	 * Enable and Disable toggle flags 32 and 1 and module activation together, keeping
	 * m_bIsEnabled in step for IsEnabled and saving.
	 */
	public void Enable()
	{
		SetFlag(32);
		SetFlag(1);
		ActivateOnModule();
		
		m_bIsEnabled = true;
	}
	
	public void Disable()
	{
		ClearFlag(32);
		ClearFlag(1);
		DeactivateOnModule();
		
		m_bIsEnabled = false;
	}
	
	public boolean IsEnabled()
	{
		return m_bIsEnabled;
	}
	
	public void SGLoadChunk(FileChunk cParentFC)
	{
		FileChunk.Log("[Barrier.SGLoadChunk]\n");
		
		FileChunk	cFC			= GameObject.LoadChunk(cParentFC);
		if(cFC.GetID() == 1616)
		{
			super.SGLoadChunk(cFC);
			
			// Only the flag is restored here; SGUpdate applies it by calling Enable or Disable.
			m_bIsEnabled = cFC.LoadBool();
		}
		cFC.delete();
	}
	
	public void SGSaveChunk(FileChunk cFCParent)
	{
		FileChunk.Log("[Barrier.SGSaveChunk]\n");
				
		FileChunk	cFC			= NewChunk(1616, cFCParent);
		super.SGSaveChunk(cFC);
		
		cFC.SaveBool(m_bIsEnabled);
			
		cFC.delete();
	}
	
	public void SGUpdate()
	{
		FileChunk.Log("[Barrier.SGUpdate]\n");
		
		super.SGUpdate();
		
		// Reapplies the loaded state so flags and activation match m_bIsEnabled.
		if(m_bIsEnabled)
			Enable();
		else
			Disable();
	}
}
