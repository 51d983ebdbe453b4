/**
 * cThis refers to the most recently created instance.
 */
public class MethodCaller extends Module
{
	static MethodCaller cThis = null;

	public void OnCreate()
	{
		cThis = this;
	}
	
	//==========================================================
	//	Method calls which won't work upon key or mouse events.
	//==========================================================
	ChromeMenuModule	m_cMenuModule							= null;	
	/**
	 * Each flag queues a call for the next OnFrame. It is cleared before the call runs, so a call
	 * that queues itself again runs on the following frame.
	 */
	boolean					m_bMenuCallPostOnDeactivate		= false;
	
	void MenuCallPostOnDeactivate( ChromeMenuModule cModule )
	{
		m_bMenuCallPostOnDeactivate = true;
		m_cMenuModule				= cModule;
	}
	void DisableMenuCallPostOnDeactivate()
	{
		m_bMenuCallPostOnDeactivate = false;
		m_cMenuModule				= null;
	}
	public void MenuCallPostOnDeactivate()
	{
		// The module set by the one-argument overload must be non-null here.
		m_cMenuModule.PostOnDeactivate();
	}
	
	//-----------------------------------
	
	HUDImplant	m_cHudImplant					= null;
	boolean		m_bCallDelayedInitHUDImplant	= false;

	void CallDelayedInitHUDImplant( HUDImplant cHud )
	{
		m_bCallDelayedInitHUDImplant = true;
		m_cHudImplant				 = cHud;
	}
	
	void CallDelayedInitHUDImplant()
	{
		m_cHudImplant.DelayedInitHUDImplant();
	}
	
	//-----------------------------------

	ChromeModuleSingle	m_cModuleSingle			= null;
	boolean					m_bInitLoadedHints		= false;
	
	void CallInitLoadedHints( ChromeModuleSingle cModule )
	{
		m_bInitLoadedHints	= true;
		m_cModuleSingle = cModule;
	}

	//-----------------------------------

	boolean		m_bCallQuickLoadOK		= false;
	
	void CallQuickLoadOK( ChromeModuleSingle cModule )
	{
		m_bCallQuickLoadOK	= true;
		// This shares m_cModuleSingle with CallInitLoadedHints, so the last caller's module is
		// used.
		m_cModuleSingle		= cModule;
	}
	void CallQuickLoadOK()
	{
		m_cModuleSingle.QuickLoadOK();
	}

	//-----------------------------------

	public void OnFrame()
	{
		//	Method calls which won't work upon key or mouse events.
		if( m_bMenuCallPostOnDeactivate == true )
		{
			m_bMenuCallPostOnDeactivate = false;
			MenuCallPostOnDeactivate();
		}
		
		if( m_bCallDelayedInitHUDImplant == true )
		{
			m_bCallDelayedInitHUDImplant = false;
			CallDelayedInitHUDImplant();
		}

		if( m_bInitLoadedHints == true )
		{
			m_bInitLoadedHints = false;
			m_cModuleSingle.InitHints();
		}
		
		if( m_bCallQuickLoadOK == true )
		{
			m_bCallQuickLoadOK = false;
			CallQuickLoadOK();
		}
	}
}
