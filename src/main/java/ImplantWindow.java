/**
 * Builds a 640×480 implant window with a background texture region, an implant list box, an exit
 * button, a non-clickable "time" button used to show text, and a progress bar with range 100.
 * Every child receives the module stored in m_Module. InitControls fills the list with one
 * ImplantButton per implant from the ImplantSystem, so SetImplantSystem must be called first.
 * GetPlayer delegates to the same system.
 */
public class ImplantWindow extends Window
{
	static int		_SCROLL_ARROW_WIDTH		= 22;
	static int		_LISTBOX_WIDTH			= 198;
	static int		_LISTBOX_HEIGHT			= 336;

	/**
	 * Positions are per instance, while the list box sizes above are static and shared.
	 */
	int		_LISTBOX_X					= 55;
	int		_LISTBOX_Y					= 71;
	int		_DESCRIPTION_X				= 304;
	int		_DESCRIPTION_Y				= 272;
	
	static float	_UPDATE_INTERVAL		= 0.1f;
	
	String m_TexHudImplantName = "CH_T_cyber.png";
	int m_iHudImplantTexNum = 0;

	ImplantListBox m_ImplantsList = null;
	Button m_ExitBtn = null;
	Button m_TimeBtn = null;
	
	static String _BUTTON_DBL_CLICK = "Data/Sounds/Menu/bong.wav";
	
	/*!Frame:1!*/static Module m_Module = null;

	Implant		m_ActiveImplant		= null;
	ImplantSystem m_ImplantSystem	= null;

	ImplantDescriptionWindow		m_DescriptionWindow		= null;

	ImplantModule m_ImplantModule = null;
	ProgressBar m_Progress = null;
	
/*!Frame:1!*/void OnCreate()
	{
		super.OnCreate();

		// Store module handle
		m_Module = GetModule();
		
		// The texture is added before SetTexture, which uses the returned index.
		m_iHudImplantTexNum = AddTexture(m_TexHudImplantName, true, true);
		
		SetTexture(m_iHudImplantTexNum, new Rect(0.00F, 0.00F, 0.625F, 0.9375F));
		
		SetSize( new Vector( 640, 480, 0 ) );
		
		// Create listbox
		m_ImplantsList = (ImplantListBox)CreateObject("ImplantListBox");
		// The list box is 198 + 22 = 220 wide so the scroll arrows fit beside the items. The
		// selection below uses only the 198 item width, starting 2 pixels further left.
		m_ImplantsList.Init(new UIElement(10, 0, new Vector(_LISTBOX_X, _LISTBOX_Y, 0.0f), 
														new Vector(_LISTBOX_WIDTH+_SCROLL_ARROW_WIDTH, _LISTBOX_HEIGHT, 0.0f),
														"", new Rect(),
														"", new Rect(),
														"", new Rect(),
														"", new Rect(),
														4,
														""), m_Module);
		AddChild(m_ImplantsList);
		AddChildWnd(m_ImplantsList, this);
		m_ImplantsList.ProcessMouse(true);
		m_ImplantsList.SetCapacity(10);	
		m_ImplantsList.CreateSelection(_LISTBOX_X-2, _LISTBOX_Y, _LISTBOX_WIDTH, _LISTBOX_HEIGHT);
		
		
		
		m_ExitBtn = (Button)CreateObject("Button");		
		// Texture rects are pixel coordinates divided by 1024. For example, 54..164 is 110 pixels
		// wide, matching the button width of 110. Three of the four states reuse the same rect.
		m_ExitBtn.Init(new UIElement(50, 0,	new Vector(54, 426, 0.0f), new Vector(110, 19, 0.0f), 
				"CH_T_Cyber.png", new Rect(54/1024.0f, 852/1024.0f, 164/1024.0f, 890/1024.0f), 
				"CH_T_Cyber.png", new Rect(734/1024.0f, 246/1024.0f, 844/1024.0f, 284/1024.0f), 
				"CH_T_Cyber.png", new Rect(54/1024.0f, 852/1024.0f, 164/1024.0f, 890/1024.0f), 
				"CH_T_Cyber.png", new Rect(54/1024.0f, 852/1024.0f, 164/1024.0f, 890/1024.0f), 
				1, 
				"&Exit&"), m_Module);
		AddChild(m_ExitBtn);		
		AddChildWnd(m_ExitBtn, this);		
		m_ExitBtn.ProcessMouse(true);

		m_ExitBtn.SetTextPosFlags(ESpriteText.VERT_MIDDLE | ESpriteText.HORIZ_MIDDLE);
		m_ExitBtn.DisplayText( "&Exit&" );


		// Create time button
		m_TimeBtn = (Button)CreateObject("Button");		
		m_TimeBtn.Init(new UIElement(0,	0, new Vector(529, 386, 0.0f), new Vector(54, 20, 0.0f), 
			"", new Rect(),
			"", new Rect(),
			"", new Rect(),
			"", new Rect(),
			1,
			""), m_Module);
		AddChild(m_TimeBtn);		
		AddChildWnd(m_TimeBtn, this);		
		// Mouse input is off, so this button only displays text.
		m_TimeBtn.ProcessMouse(false);

		m_TimeBtn.SetTextPosFlags(ESpriteText.VERT_MIDDLE | ESpriteText.HORIZ_MIDDLE);
		m_TimeBtn.DisplayText( "" );


		// Create progress bar
		m_Progress = (ProgressBar)CreateObject("ProgressBar");		
		// The bar texture region 609..827 is 218 pixels wide, matching the bar width.
		m_Progress.Init(new UIElement(0,	0, new Vector(298, 388, 0.0f), new Vector(218, 17, 0.0f), 
			"", new Rect(),
			"CH_T_Panel.png", new Rect(609/1024.0f, 990/1024.0f, 827/1024.0f, 1022/1024.0f),
			"", new Rect(),
			"", new Rect(),
			32,
			""), m_Module);
		AddChild(m_Progress);		
		AddChildWnd(m_Progress, this);		
		// A range of 100 lets callers set progress as a percentage.
		m_Progress.SetRange(100);
		m_Progress.ProcessMouse(false);
	}
	

	void SetImplantModule(ImplantModule localmodule)
	{
		m_ImplantModule = localmodule;	
	}
	
	void InitControls()
	{		
		ImplantButton curr_btn;
		Implant cImplant;
		// Each button gets ID 100 + i, so implant 3 gets 103. m_ImplantSystem must be set, or
		// GetImplant fails on null.
		for( int i = 0; i < ImplantSystem._IMPLANTS_NUM; i++ )
		{
			curr_btn = (ImplantButton)CreateObject("ImplantButton");
			curr_btn.Init( new UIElement( 100 + i,
			0,
			new Vector(0, 0, 0.0f),
			new Vector(0, 0, 0.0f),
			"",
			new Rect(),
			"",
			new Rect(),
			"",
			new Rect(),
			"",
			new Rect(),
			8,
			"" ), m_Module );
			
			curr_btn.SetTextPosFlags(ESpriteText.VERT_MIDDLE | ESpriteText.HORIZ_MIDDLE);
			curr_btn.SetFont( ChromeFonts.FONT_HUD );
				
			cImplant = m_ImplantSystem.GetImplant( i );			
						
			curr_btn.SetText( cImplant.m_sName );
			curr_btn.DisplayText( curr_btn.sText );
	
			curr_btn.ProcessMouse(true);
			
			// Buttons are added in implant index order, so list position i matches implant i.
			m_ImplantsList.AddItem( curr_btn );

		}
	}
	
	
	public void SetImplantSystem(ImplantSystem system)
	{
		m_ImplantSystem = system;
	}

	
	/**
	 * Logs through CrashLog and returns null when no system is set, so callers must handle null.
	 */
	Player GetPlayer()
	{
		if(m_ImplantSystem != null)
		{
			return m_ImplantSystem.GetPlayer();
		}
		else
		{
			CrashLog("ImplantWindow m_ImplantSystem == null !!!\n");
			return null;
		}
	}
	
}
