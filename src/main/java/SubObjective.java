/**
 * Sub-goal under an Objective parent whose state lives in the ChromeModule's objectives manager,
 * keyed by the parent's order number and its own. Every enable, disable, accomplish and query call
 * forwards to that manager only under a ChromeModule; in any other module the setters do nothing
 * and the queries return false. cParent must be set before these calls, and OnPostCreate logs an
 * error when it is missing under a ChromeModule. Saving writes the enabled and accomplished flags
 * after the base data. Loading replays those flags through the setters while the manager's
 * messages are turned off, then turns them back on.
 */
public class SubObjective extends EditorObjective
{
	public Objective cParent;

	SubObjective()
	{
		sEditorComment="Objectives group";
		bSG=true;
	}

	public void OnPostCreate()
	{
		if (cParent==null) {
			GameModule cModule=GetModule();
			if (cModule instanceof ChromeModule) 
				CrashLog("SubObjective error: no cParent !!!\n");
		}
	}

	String				GetText()
	{
		return sTextID;
	}

		public void 		Enable()
		{
			GameModule cModule = GetModule();
			if( !(cModule instanceof ChromeModule) )
				return;

			ChromeModule cChromeModule = (ChromeModule)cModule;
			cChromeModule.m_ObjectivesManager.EnableObjective( cParent.iObjectiveOrderNumber, iObjectiveOrderNumber );
		}

		public void 		Disable()
		{
			GameModule cModule = GetModule();
			if( !(cModule instanceof ChromeModule) )
				return;

			ChromeModule cChromeModule = (ChromeModule)cModule;
			cChromeModule.m_ObjectivesManager.DisableObjective( cParent.iObjectiveOrderNumber, iObjectiveOrderNumber );
		}

		public boolean	 	IsEnabled()
		{
			GameModule cModule = GetModule();
			if( !(cModule instanceof ChromeModule) )
				return false;

			ChromeModule cChromeModule = (ChromeModule)cModule;
			return cChromeModule.m_ObjectivesManager.IsEnabledObjective( cParent.iObjectiveOrderNumber, iObjectiveOrderNumber );
		}

   /**
    * Zaliczenie celu
    */
   public void Accomplish() {
        if ( !(GetModule() instanceof ChromeModule) )
            return;
        ((ChromeModule) GetModule()).m_ObjectivesManager.SetAccomplished(cParent.iObjectiveOrderNumber, iObjectiveOrderNumber);
    }

   /**
    * Uniewaznienie zaliczenia celu
    */
   public void Unaccomplish() {
        if ( !(GetModule() instanceof ChromeModule) )
            return;
        ((ChromeModule) GetModule()).m_ObjectivesManager.SetUnaccomplished(cParent.iObjectiveOrderNumber, iObjectiveOrderNumber);
    }

   /**
    * Czy cel jest aktualnie zaliczony
    */
   public boolean IsAccomplished(){
       if ( !(GetModule() instanceof ChromeModule) )
            return false;
        return ((ChromeModule) GetModule()).m_ObjectivesManager.IsAccomplished(cParent.iObjectiveOrderNumber, iObjectiveOrderNumber);
    }

   public void	SGLoadChunk( FileChunk cParentFC)
   {
     FileChunk.Log("[SubObjective.SGLoadChunk]\n");
	 FileChunk cFC = LoadChunk( cParentFC);

	 switch( cFC.GetID())
	 {
	  case 0x0486:
	    super.SGLoadChunk( cFC);

	    ChromeModule cChromeModule = (ChromeModule)GetModule();
	    cChromeModule.m_ObjectivesManager.SetMessagesActive( false );
	    if( cFC.LoadBool() == true )
	    {
		    Enable();
	    }
	    else
	    {
		    Disable();
	    }

	    if( cFC.LoadBool() == true )
	    {
		    Accomplish();
	    }
	    else
	    {
		    Unaccomplish();
	    }	    

	    cChromeModule.m_ObjectivesManager.SetMessagesActive( true );
	 }
	 cFC.delete();
   }

   public void	SGSaveChunk( FileChunk cFCParent)
   {
     FileChunk.Log("[SubObjective.SGSaveChunk]\n");
	 FileChunk cFC = NewChunk( 0x0486 ,  cFCParent);

	 super.SGSaveChunk( cFC);
	
	 cFC.SaveBool( IsEnabled() == true );
	 cFC.SaveBool( IsAccomplished() == true );

	 cFC.delete();
   }

}
