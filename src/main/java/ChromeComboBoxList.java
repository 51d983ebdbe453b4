/**
 * The drop-down list for ChromeComboBox. A mouse press outside it tells the owner combo to close.
 */
public class ChromeComboBoxList extends ListBox
{	
	ChromeComboBox Owner;
	

	//Faza Lewego Klika (poza obszarem tego listboxa)
	void OnLBDownOut( 
		float fMouseX, 
		float fMouseY 
	) 
	{
		LogLine("fMouseX = "+fMouseX+" fMouseY"+fMouseY);
		// Owner is set only after Init in ChromeComboBox.CreateListCombo, so it can be null until
		// then.
		if( Owner != null )
			Owner.ExitList();
	}
	
	
	//Faza Prawego Klika (poza obszarem tego listboxa)
	void OnRBDownOut( 
		float fMouseX, 
		float fMouseY 
	) 
	{
		LogLine("fMouseX = "+fMouseX+" fMouseY"+fMouseY);
		if( Owner != null )
			Owner.ExitList();
	}
	

	//Scroll
	void CreateScrollBar()
	{
		// The up and down arrows are added to this list and the root window before Init. The
		// scroll thumb below is added only after its Init.
		btnUpArrow = (Button)CreateObject("Button");
		AddChild(btnUpArrow);
		AddChildWnd(btnUpArrow, wndRoot);
		btnUpArrow.Init(
			new UIElement(		
				1,													//UINT nWID,
				0, 													//m_nType
				new Vector(0,0,0), 									//vLocation,
				new Vector(32,16,0), 								//			vSize,
				MenuTextures.sRamkaRozGora,		//sNormalButtonTextureName,
				MenuTextures.sRamka2RozGora,		//sFocusedButtonTextureName,
				MenuTextures.sRamkaRozGora,		//sPressedButtonTextureName,
				MenuTextures.sRamka2RozGora,	//sNormalPressedButtonTextureName,
				64, 												//UINT nButtonState,
				""
			),
			module
		);
		btnDnArrow = (Button)CreateObject("Button");
		AddChild(btnDnArrow);
		AddChildWnd(btnDnArrow, wndRoot);
		btnDnArrow.Init(
			new UIElement(		
				2,													//UINT nWID,
				0, 													//m_nType
				new Vector(0,0,0), 									//vLocation,
				new Vector(32,16,0), 								//			vSize,
				MenuTextures.sRamkaRozDol,		//sNormalButtonTextureName,
				MenuTextures.sRamka2RozDol,		//sFocusedButtonTextureName,
				MenuTextures.sRamkaRozDol,		//sPressedButtonTextureName,
				MenuTextures.sRamka2RozDol,	//sNormalPressedButtonTextureName,
				64, 												//UINT nButtonState,
				""
			),
			module
		);

		btnScrollBar = (Button)CreateObject("Button");
		btnScrollBar.Init(
			new UIElement(		
				0,													//UINT nWID,
				0, 													//m_nType
				new Vector(0,0,0), 									//vLocation,
				new Vector(32,16,0), 								//			vSize,
				MenuTextures.sCheckbox,		//sNormalButtonTextureName,
				MenuTextures.sCheckbox,		//sFocusedButtonTextureName,
				MenuTextures.sCheckbox,		//sPressedButtonTextureName,
				MenuTextures.sCheckbox,	//sNormalPressedButtonTextureName,
				64, 												//UINT nButtonState,
				""
			),
			module
		);
		AddChild(btnScrollBar);
		AddChildWnd(btnScrollBar, wndRoot);
	};
};
