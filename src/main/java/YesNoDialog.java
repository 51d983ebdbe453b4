/**
 * Builds a modal window that shows a question as centred text above two buttons labelled with the
 * localized Yes and No strings. Init sets the window up in a fixed order: module and stacking,
 * then the text sprite, background and buttons, then layout, and only then modal state and mouse
 * capture. SetSize keeps the window centred on screen and lays out its children again. OnButton
 * releases the modal state and mouse capture, then passes the pressed button to the parent window.
 * Destroy removes the two buttons and the text sprite from the module.
 */
public class YesNoDialog extends Window
{
	Button	btnYes	= null;
	Button	btnNo	= null;

	int nSeparator = 10;
		
	String	sQuestionText = null;
	Sprite	sprText = null;
	
	String	sBkgTex = "";
	/**
	 * Full-range texture rectangle, kept when Init receives a null rectangle; in that case the
	 * background is set with SetBackground and this rectangle is not applied.
	 */
	Rect	rBkgTex = new Rect (0.0f, 0.0f, 1.0f, 1.0f);
	
	UIElement	uiBtnData = null;
		
	void Init (Module localmodule, String slocalBkgTex, Rect rlocalBkgTex, UIElement uilocalBtnData, String sQuestion)
	{
		// Same as the full Init, using the default font.
		Init (localmodule, slocalBkgTex, rlocalBkgTex, uilocalBtnData, sQuestion, Fonts.GetDefaultFont());
	}
	
	void Init (Module localmodule, String slocalBkgTex, Rect rlocalBkgTex, UIElement uilocalBtnData, String sQuestion, String sFont)
	{
		sBkgTex = slocalBkgTex;
		// A null rectangle keeps the default here and also chooses the SetBackground path further
		// down.
		if (rlocalBkgTex!=null)
			rBkgTex = rlocalBkgTex;
		uiBtnData = uilocalBtnData;

		sQuestionText = sQuestion;
		
		/** Set module the window will be visible in. */
		SetModule (localmodule);
		ProcessMouse (true);
		/** Put window above all other windows. */
		MoveTop ();
		/** Check if cursor exists and if so move it top also. */
		Cursor	cursor = localmodule.GetCursor ();
		// The cursor is raised after the window so that it is drawn above the dialog.
		if (cursor != null) 
		{
			MoveTop ();
			cursor.MoveTop ();
		}
		
		sprText = (Sprite)CreateObject ("Sprite");
		AddChild (sprText);
		
		sprText.SetTextPosFlags(ESpriteText.HORIZ_MIDDLE | ESpriteText.VERT_MIDDLE);
		sprText.SetFont(sFont);
		sprText.DisplayText(sQuestionText);
		sprText.Show();
		
		/** Load background texture and apply it to the window. */
		if (rlocalBkgTex!=null)
		{
			int	nTex;
			nTex = AddTexture (slocalBkgTex);
			
			// A zero texture handle leaves the window without a texture.
			if (nTex != 0)
				SetTexture (nTex, rBkgTex);
		}
		else
			SetBackground (slocalBkgTex);
					
		/** Show window */
		Show ();
		
		/** Create and add "Yes" button to window. */
		btnYes = (Button)CreateObject ("Button");
		AddChild (btnYes);		
		AddChildWnd (btnYes, this);
		// uilocalBtnData must be non-null because its size and four textures are read for each
		// button; the Yes button passes 3 as the first argument and the No button passes 4.
		btnYes.Init (new UIElement 
				(3, 0, new Vector (), uilocalBtnData.vSize, 
				 uilocalBtnData.sUncheckedTex,
				 uilocalBtnData.sCheckedTex,
				 uilocalBtnData.sDisabledTex,
				 uilocalBtnData.sHighlightedTex,
				 1, ""),
				 localmodule);
		
		btnYes.DisplayText(Text.Get("&BtnYes&"));
		
		/** Create and add "No" button to dialogwindow. */
		btnNo = (Button)CreateObject ("Button");
		AddChild (btnNo);		
		AddChildWnd (btnNo, this);
		btnNo.Init (new UIElement 
				(4, 0, new Vector (), uilocalBtnData.vSize, 
				 uilocalBtnData.sUncheckedTex,
				 uilocalBtnData.sCheckedTex,
				 uilocalBtnData.sDisabledTex,
				 uilocalBtnData.sHighlightedTex,
				 1, ""),
				 localmodule);
		
		btnNo.DisplayText(Text.Get("&BtnNo&"));
		
		// Layout only works once both buttons and the text sprite exist; any earlier SetSize call
		// returned early without placing them.
		PositionButtons ();
		
		SetModal();
		
		CaptureMouse();
	}

	void PositionButtons ()
	{
		Vector	vSize;
		
		// SetSize can run before Init has created the children, so layout is skipped until they
		// all exist.
		if ((btnYes == null) || (btnNo == null) || (sprText == null))
			return;
		vSize = GetSize ();
		
		// The button pair is centred horizontally at two thirds of the height; for a 400x300
		// window with two 100-wide buttons, x = (400-100-100-10)/2 = 95 and y = 200.
		Vector	vYesPos = new Vector ((vSize.fX - btnYes.GetSize().fX - btnNo.GetSize().fX - nSeparator ) / 2.0f, (vSize.fY / 3.0f * 2.0f), 0.0f);
		btnYes.SetRelativePos (vYesPos);
		
		// The No button sits one separator to the right of Yes; with the numbers above it lands at
		// 95+100+10 = 205.
		Vector vNoPos = new Vector (vYesPos.fX + btnYes.GetSize().fX + nSeparator, vYesPos.fY, 0.0f);
		btnNo.SetRelativePos(vNoPos);
		
		// The text band fills the full width from a quarter of the height and is a third of the
		// height tall; for a height of 300 it starts at 75 and is 100 tall.
		Vector vTextPos = new Vector (0, vSize.fY/4f, 0);
		Vector vTextSize = new Vector (vSize.fX, vSize.fY/3f, 0);
		
		sprText.SetSize(vTextSize);
		sprText.SetRelativePos(vTextPos);
	}

	void OnButton (Button btnSender)
	{
		// Modal state and capture are released before the null check, so even a null sender frees
		// the dialog.
		ClearModal();
		ClearCaptureMouse();
    if (btnSender == null)
    	return;
	    	
		/** Call overrided method in parentWindow. */
    if (wndParent != null)
    	wndParent.CallOnButton (btnSender);
	}
	
	public void SetSize (Vector vNewSize)
	{
		super.SetSize(vNewSize);
		// Centres the window on screen; an 800-wide screen and a 400-wide window give x = 200.
		Vector vPos = new Vector ((GetScreenWidth()-vNewSize.fX)/2f, (GetScreenHeight()-vNewSize.fY)/2f, 0f);
		SetPos(vPos);
		PositionButtons();
	}
	
	void Destroy()
	{
		// Only these three sprites are removed here; the window itself is not.
		module.RemoveSprite(btnYes);
		module.RemoveSprite(btnNo);
		module.RemoveSprite(sprText);
	}
}
