public class Objective extends EditorObjective
{

  public Objective()
  {
    sEditorComment = "Game objective";
  }

  /**
   * Returns the text id, not resolved display text.
   */
  String GetText()
  {
    return sTextID;
  }

  public void OnCreate()
  {
    // Flags the objective for the save game before the base OnCreate runs.
    bSG = true;

    super.OnCreate();
  }

	/**
	 *****************************************************************
	 * Enable
	 *****************************************************************
	 */
	public void Enable()
	{
		// Check if module is ChromeModule to access Objectives Manager object 
		// / a really ghastly hack \
		if ( !(GetModule() instanceof ChromeModule) ) return;

		ChromeModule module = (ChromeModule)GetModule();
		module.m_ObjectivesManager.EnableObjective(iObjectiveOrderNumber);
	}
	
	/**
	 *****************************************************************
	 * Disable
	 *****************************************************************
	 */
	public void Disable()
	{
		// Check if module is ChromeModule to access Objectives Manager object 
		// / a really ghastly hack \
		if ( !(GetModule() instanceof ChromeModule) ) return;

		ChromeModule module = (ChromeModule)GetModule();
		module.m_ObjectivesManager.DisableObjective(iObjectiveOrderNumber);
	}
	
	/**
	 *****************************************************************
	 * IsEnabled
	 *****************************************************************
	 */
	public boolean IsEnabled()
	{
		// Check if module is ChromeModule to access Objectives Manager object 
		// / a really ghastly hack \
		if ( !(GetModule() instanceof ChromeModule) ) return false;

		ChromeModule module = (ChromeModule)GetModule();
		return module.m_ObjectivesManager.IsEnabledObjective(iObjectiveOrderNumber);		
	}
	
	/**
	 *****************************************************************
	 * Accomplish
	 *****************************************************************
	 */
	public void Accomplish()
	{
		// Check if module is ChromeModule to access Objectives Manager object 
		// / a really ghastly hack \
		if ( !(GetModule() instanceof ChromeModule) ) return;

		ChromeModule module = (ChromeModule)GetModule();
		module.m_ObjectivesManager.SetAccomplished(iObjectiveOrderNumber);
	}
	
	/**
	 *****************************************************************
	 * Unaccomplish
	 *****************************************************************
	 */
	public void Unaccomplish()
	{
		// Check if module is ChromeModule to access Objectives Manager object 
		// / a really ghastly hack \
		if ( !(GetModule() instanceof ChromeModule) ) return; 

		ChromeModule module = (ChromeModule)GetModule();
		module.m_ObjectivesManager.SetUnaccomplished(iObjectiveOrderNumber);
	}

	
	/**
	 *****************************************************************
	 * IsAccomplished
	 *****************************************************************
	 */
	public boolean IsAccomplished()
	{
		// Check if module is ChromeModule to access Objectives Manager object 
		// / a really ghastly hack \
		if ( !(GetModule() instanceof ChromeModule) ) return false;

		ChromeModule module = (ChromeModule)GetModule();
		return module.m_ObjectivesManager.IsAccomplished(iObjectiveOrderNumber);
	}

	/**
	 ******************************************************************************
	 */
	public void SGLoadChunk( FileChunk cParentFC )
	{
		FileChunk.Log("[Objective.SGLoadChunk]\n");
		
		FileChunk cFC = GameObject.LoadChunk(cParentFC);

		// On a matching chunk the saved enabled flag is read before the accomplished flag, the
		// same order as SGSaveChunk.
		if ( cFC.GetID() == 0x486 )
		{
			super.SGLoadChunk(cFC);

			//disable on-off messaging
			ChromeModule module = ( GetModule() instanceof ChromeModule ) ? (ChromeModule)GetModule() : null;
			// Messages are switched off so that restoring state does not show on and off notices
			// to the player.
			if ( module != null ) module.m_ObjectivesManager.SetMessagesActive(false);

			if ( cFC.LoadBool() )
				Enable();
			else
				Disable();
			
			if ( cFC.LoadBool() )
				Accomplish();
			else
				Unaccomplish();

			//enable on-off messaging
			if ( module != null ) module.m_ObjectivesManager.SetMessagesActive(true);
		}

		cFC.delete();
	}

	/**
	 ******************************************************************************
	 */
	public void SGSaveChunk( FileChunk cFCParent )
	{
		FileChunk.Log("[Objective.SGSaveChunk]\n");
		FileChunk cFC = NewChunk(0x486, cFCParent);
		super.SGSaveChunk(cFC);
		// The stored state is read back from the manager, so an objective outside a ChromeModule
		// always saves false, false.
		cFC.SaveBool(IsEnabled());
		cFC.SaveBool(IsAccomplished());
		cFC.delete();

	}
}
