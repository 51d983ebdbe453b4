//--------------------------------------------------------------------------------------------
//
//  DefLocation
//
//--------------------------------------------------------------------------------------------
public class DefLocation extends Sprite
{

	static String _DEF_TEXTURE = "CH_P_ikonki.png";
	static String _DEF_TEXTURE2 = "CH_P_ikonki2.png";
	static int _DEF_SIZE_X = 17;     // szerokosc ikony na mapie
	static int _DEF_SIZE_Y = 11;     // wysokosc ikony na mapie
	static int _DEF_TEX_SPACE_X = 15;  // przerwa miedzy kolejnymi ikonami - szerokosc
	static int _DEF_TEX_SPACE_Y = 5;  // przerwa miedzy kolejnymi ikonami - wysokosc
	
	/**
	 * Interval in seconds between position updates while a named object is being followed.
	 */
	static float _UPDATE_POS_TIME = 0.2f;
	
	String m_TexName = _DEF_TEXTURE;
	
	/**
	 * Icon size in base pixels, 17 by 11, before screen scaling.
	 */
	Vector   m_vTexSize = null;
	/**
	 * Texture regions for the normal and accomplished looks; InitLocation sets them, and
	 * SetUnaccomplishedTex and SetAccomplishedTex switch between them.
	 */
	Rect     m_vTexRect = null;
	Rect     m_vTexRectAccomp = null;
	int      m_iTexNo = 0; // numer tekstury
	int m_iGroupNo = 0;        // id grupy missji
	int m_iObjectiveNo = 0;    // id celu misji

	Vector   m_vWorldPos = null;  // wspolrzedne miejsca polozenia celu w swiecie gry
	String m_TrackedObjectName = null;
	ControlObject m_TrackedObject = null;
	
	String m_sText = null;
	
	String  m_ToolTip = null;
	Sprite  m_ToolTipSprite = null;
	boolean   m_bToolTipVisible = false;
	Vector  m_vToolTipTextSize = null;
	
	/**
	 * Two separate switches, local and net; the location counts as shown only when both are on,
	 * and because the local one starts off, a new location needs Enable() first.
	 */
	private boolean m_bEnabled = false;
	private boolean m_bEnabledNet = true;
	private boolean m_bObjectiveAccomplished = false;
	
	boolean m_bEnableOnStart = true;    // czy widoczna lokacja jeszcze przed uruchomieniem mapy

	//--------------------------------------------------------------------------------------------
	DefLocation()
	{
		// Set transformation type.
		bSG = false;
	}

	//--------------------------------------------------------------------------------------------

	public void OnCreate()
	{
		SetSpriteMaterial("sprite_nofiltering.mat");
	}
	
	//--------------------------------------------------------------------------------------------
	
	void InitLocation(final int iGroupNo, final int iObjectiveNo, final String meshStringID, final Vector vWorldPos, final String toolTip)
	{
		// Init.
		InitLocation(iGroupNo, iObjectiveNo, meshStringID, toolTip);
		// The world position is stored even if the icon setup above returned early.
		InitWorldPosition(vWorldPos);
	}
	
	//--------------------------------------------------------------------------------------------
	
	void InitLocation(final int iGroupNo, final int iObjectiveNo, final String meshStringID, final String objectName, final String toolTip)
	{
		// Init.
		InitLocation(iGroupNo, iObjectiveNo, meshStringID, toolTip);
		// Here the position comes from a named object, looked up now and then followed on a timer.
		InitWorldPosition(objectName);
	}
	
	//--------------------------------------------------------------------------------------------
	
	void InitLocation(final int iGroupNo, final int iObjectiveNo, final String meshStringID, final String toolTip)
	{
		// Dane
		if (meshStringID == null)
		{
			// A null ID leaves the icon without a texture, size or tooltip.
			CrashLog("Bledna cyfra przy tworzeniu sprite'a na mapie");
			
			return;
		}
		
		m_sText = new String(meshStringID);

		m_iGroupNo = iGroupNo;
		m_iObjectiveNo = iObjectiveNo;
		
		// Kolumna i rzad
		final float fRows = Float.valueOf(meshStringID.substring(0, 1)).floatValue() - 1;
		float fColumns = 0;
		
		if (meshStringID.length() == 1)
			fColumns = 0;
		else
		{
			// An optional second letter picks the column: no letter gives 0, and 'a' to 'c' give 1
			// to 3. Any other letter returns after the text, group and objective numbers are
			// already stored.
			switch (meshStringID.charAt(1))
			{
				case 'a':
					fColumns = 1;
					break;
					
				case 'b':
					fColumns = 2;
					break;

				case 'c':
					fColumns = 3;
					break;
					
				default:
					CrashLog("Bledna cyfra przy tworzeniu sprite'a na mapie");
					
					return;
			}
		}
		
		// Wspolrzedne tekstury
		float fPosX = fColumns * (_DEF_SIZE_X + _DEF_TEX_SPACE_X);
		// Each grid cell is the icon plus its spacing, 32 by 16 pixels; for ID "2b", fRows is 1
		// and fColumns is 2, giving fPosX 64 and fPosY 16.
		float fPosY = fRows * (_DEF_SIZE_Y + _DEF_TEX_SPACE_Y);;

		if (fRows < 6)
		{
			// Pixel positions are scaled by 1/256 in x and 1/128 in y, so "2b" spans u 0.25 to
			// 81/256 and v 0.125 to 27/128.
			m_vTexRect = new Rect(fPosX * 0.00390625f, fPosY * 0.0078125f, (fPosX + _DEF_SIZE_X) * 0.00390625f, (fPosY + _DEF_SIZE_Y) * 0.0078125f);
			
			// The accomplished icon sits four cells (128 pixels) to the right in the same row, so
			// "2b" uses x 192 to 209.
			final float fMoveX = 4 * (_DEF_SIZE_X + _DEF_TEX_SPACE_X); 
			m_vTexRectAccomp = new Rect((fPosX + fMoveX) * 0.00390625f, fPosY * 0.0078125f, (fPosX + fMoveX + _DEF_SIZE_X) * 0.00390625f, (fPosY + _DEF_SIZE_Y) * 0.0078125f);
		}
		
		// Odstepstwa miedzy starymi a nowymi tekstrami
		else
		{
			// Rows 6 and up (IDs starting with '7' or higher) use fixed positions instead of the
			// grid, with the accomplished icon 16 pixels lower.
			fPosX = 224;
			fPosY = 96;

			m_vTexRect = new Rect(fPosX * 0.00390625f, fPosY * 0.0078125f, (fPosX + _DEF_SIZE_X) * 0.00390625f, (fPosY + _DEF_SIZE_Y) * 0.0078125f);
			
			fPosY = 112;

			m_vTexRectAccomp = new Rect(fPosX * 0.00390625f, fPosY * 0.0078125f, (fPosX + _DEF_SIZE_X) * 0.00390625f, (fPosY + _DEF_SIZE_Y) * 0.0078125f);
		}
		
		// Ostatni rzad - ikony z drugiej tekstury
		if (fRows == 7)
		{
			// An ID starting with '8' replaces both regions with coordinates on the second
			// texture, scaled by 1/64 on both axes.
			fPosX = 23;
			fPosY = 0;

			m_vTexRect = new Rect(fPosX * 0.015625f, fPosY * 0.015625f, (fPosX + _DEF_SIZE_X) * 0.015625f, (fPosY + _DEF_SIZE_Y) * 0.015625f);
			
			fPosX = 23 + 23;

			m_vTexRectAccomp = new Rect(fPosX * 0.015625f, fPosY * 0.015625f, (fPosX + _DEF_SIZE_X) * 0.015625f, (fPosY + _DEF_SIZE_Y) * 0.015625f);
			
			m_TexName = _DEF_TEXTURE2;
		}

		// Textura
		m_iTexNo = AddTexture(m_TexName);
		// A new location starts in the not-accomplished look.
		SetUnaccomplishedTex();
		
		// Na wierzch
		MoveTop();

		// Rozmiar
		m_vTexSize = new Vector(_DEF_SIZE_X, _DEF_SIZE_Y, 0);
		// Scaled from an 800 by 600 base, so at 1600 by 1200 the 17 by 11 icon becomes 34 by 22.
		SetSize(new Vector(m_vTexSize.fX * GetScreenWidth() / 800f, m_vTexSize.fY * GetScreenHeight() / 600f, 0));
		
		// Tool tip
		m_ToolTip = toolTip;
		
		// Mouse input is turned on only when there is a tooltip, since the mouse handlers move and
		// show the tooltip sprite.
		if (m_ToolTip != null)
		{
			ProcessMouse(true);
			
			InitToolTipSprite();
		}

		else
			ProcessMouse(false);
	}
	
	//--------------------------------------------------------------------------------------------
	
	void InitToolTipSprite()
	{
		m_ToolTipSprite = (Sprite)CreateObject("Sprite");
		m_ToolTipSprite.SetNoTexture();

		m_ToolTipSprite.SetTextColor(1f, 1f, 1f, 0.7f);
		m_ToolTipSprite.SetFont(ChromeFonts.FONT_HINT);
		m_ToolTipSprite.DisplayText(m_ToolTip);

		// The measured text size becomes the sprite size and is kept, so the mouse handlers can
		// offset the tooltip by its height.
		m_vToolTipTextSize = m_ToolTipSprite.GetTextExtent(m_ToolTip);
		final Vector m_Size = new Vector(m_vToolTipTextSize);
		m_ToolTipSprite.SetSize(m_Size);
		
		m_ToolTipSprite.ProcessMouse(false);
		
		// Attached as a child of the icon and raised above it.
		AddChild(m_ToolTipSprite);
		m_ToolTipSprite.MoveTop();
	}
	
	//--------------------------------------------------------------------------------------------
	
	void InitWorldPosition(final Vector vWorldPos)
	{
		m_vWorldPos = new Vector(vWorldPos);  // TODO z-ustawic na 0
	}

	void InitWorldPosition(final String trackedObjectName)
	{
		if (trackedObjectName != null)
		{
			m_TrackedObjectName = new String(trackedObjectName);
			
			// The object may not exist yet; UpdateObjectPos repeats the lookup by name while this
			// is null.
			m_TrackedObject = (ControlObject)GameObject.GetObjectByName(trackedObjectName);
			
			TrackObjectPosition(true);
		}
	}
	
	//--------------------------------------------------------------------------------------------
	
    void Enable()   // wykrywacz nie musi wlaczyc lokacji - one sa widoczne
    {
        Enable(false);
    }
    
	void Enable(final boolean bNet)
	{
		if (bNet)
			m_bEnabledNet = true;
		else
			m_bEnabled = true;
		
		// Either switch puts the location on the compass, but not once the objective is
		// accomplished.
		if (GetHudCompass() != null && !m_bObjectiveAccomplished)
		{
			GetHudCompass().ShowLocation(this);
		}
	}

	void Disable()
	{
		Disable(false);
	}
	void Disable(final boolean bNet)
	{
		if (bNet)
			m_bEnabledNet = false;
		else
			m_bEnabled = false;
		
		// Turning off either switch removes the location from the compass.
		if (GetHudCompass() != null)
		{
			GetHudCompass().HideLocation(this);
		}
	}

	// dla wykrywacza:
	boolean CanShow()
	{
		if (m_bEnabled && m_bEnabledNet) return true;
		else return false;
	}
	
    boolean IsEnabled()
    {
        return IsEnabled(false);
    }
	boolean IsEnabled(final boolean bNet)
	{
		return bNet ? m_bEnabledNet : m_bEnabled;
	}
	
	//--------------------------------------------------------------------------------------------
	//  UpdateObjectPos()
	//--------------------------------------------------------------------------------------------
	Vector l_vNewPos = new Vector();
	
	public void UpdateObjectPos()
	{
	
		
		// The lookup by name is repeated on each update until the object is found.
		if (m_TrackedObject == null)
		{
			m_TrackedObject = (ControlObject)GameObject.GetObjectByName(m_TrackedObjectName);
		}
		
		if (m_TrackedObject != null)  // jesli obiekt okreslony w mapie
		{
			l_vNewPos.Set(m_TrackedObject.GetPositionVectorVolatile());
			
			// The map icon moves only when the new position differs from the stored one.
			if (!l_vNewPos.equals(m_vWorldPos)) // aktualizuj pozycje jesli zmiana
			{
				if (m_vWorldPos == null) m_vWorldPos = new Vector();
				
				m_vWorldPos.Set(l_vNewPos);
				
				SetOnMapPos();
			}
		}
	}
	
	//--------------------------------------------------------------------------------------------
	//  TrackObjectPosition()
	//--------------------------------------------------------------------------------------------
	public void TrackObjectPosition(final boolean bTrack)
	{
		// Locations given a fixed world position have no name and are never put on the timer.
		if (m_TrackedObjectName == null) return; // nie osledzamy ruchu obiektu
		
		if (bTrack)  //  chcemy osledzac pozycje obiektu - dodaj co pewien czas call do updatu pozycji
		{
			UpdateObjectPos();
	
			// Clears any earlier UpdateObjectPos schedule before starting one every
			// _UPDATE_POS_TIME; ShowLocation calls this on every show.
			DisableCallMethod("UpdateObjectPos");
			CallMethodEvery("UpdateObjectPos", _UPDATE_POS_TIME);
		}
		
		else  // odwrotnie - usun call do update
		{
			DisableCallMethod("UpdateObjectPos");
			
			// Dropping the reference makes the next UpdateObjectPos look the object up by name
			// again.
			m_TrackedObject = null;
		}
	}

	//--------------------------------------------------------------------------------------------
	//  AttachLocationToParent()
	//--------------------------------------------------------------------------------------------
	
	void AttachLocationToParent(final Sprite parent)
	{
		parent.AddChild(this);
		
		// A tracked object goes through UpdateObjectPos, which calls SetOnMapPos only if the
		// position changed; otherwise the stored world position is placed directly.
		if (m_TrackedObject != null)
			UpdateObjectPos();
		else
			SetOnMapPos();
	}

	//--------------------------------------------------------------------------------------------
	//  SetOnMapPos()
	//--------------------------------------------------------------------------------------------
	void SetOnMapPos()
	{
   // update pozycji na mapcie
		PlayerHUD player = (PlayerHUD)((ChromeModule)GetModule()).GetMainPlayer();
		// Nothing moves until a player with a HUD exists and a world position has been set.
		if (player != null && player.HUD != null && m_vWorldPos != null)
		{
    
			Vector vPos = player.HUD.GetHUDMap().GetOnMapPos(m_vWorldPos);
			// Subtracts half the base icon size, 8.5 and 5.5, from the point the HUD map returns.
			vPos.fX -= _DEF_SIZE_X / 2.0f;
			vPos.fY -= _DEF_SIZE_Y / 2.0f;
			SetRelativePos(vPos);
		
			
		}
	}
	
	//--------------------------------------------------------------------------------------------
	
	void SetUnaccomplishedTex()
	{
		// Clearing the flag lets Enable put the location back on the compass.
		m_bObjectiveAccomplished = false;
		
		SetAlpha(1.0f);
		
		SetTexture(m_iTexNo, m_vTexRect);
	}
	
	void SetAccomplishedTex()
	{
		// An accomplished location leaves the compass and is drawn half transparent with the
		// alternate region.
		if (GetHudCompass() != null)
		{
			GetHudCompass().HideLocation(this);
		}
		
		m_bObjectiveAccomplished = true;
		
		SetAlpha(0.5f);
		
		SetTexture(m_iTexNo, m_vTexRectAccomp);
	}
	
	//--------------------------------------------------------------------------------------------
	
	boolean IsAccomplished()
	{
		return m_bObjectiveAccomplished;
	}
	
	//--------------------------------------------------------------------------------------------
	
	boolean HasObjective()
	{
		// True when the objective manager holds an objective with this group and objective number.
		final SingleObjective obj = SingleObjective.m_Manager.FindObjective(m_iGroupNo, m_iObjectiveNo);
		
		if (obj != null)
		{
			return true;
		}
		
		return false;
	}

	//--------------------------------------------------------------------------------------------
	
	void ShowLocation()
	{
		Show();
		
		MoveTop();
		
		// Mouse input comes back only when a tooltip sprite exists.
		if (m_ToolTipSprite != null)
			ProcessMouse(true);
		
		TrackObjectPosition(true);
	}
	
	//--------------------------------------------------------------------------------------------
	
	void HideToolTip()
	{
		if (m_ToolTipSprite != null)
		{
			// Turns off mouse input for the icon itself as well as hiding the tooltip.
			ProcessMouse(false);

			m_ToolTipSprite.Hide();
		}
	}
	
	void HideLocation()
	{
		Hide();
		
		HideToolTip();
		
		// Stops the position timer while the location is hidden.
		TrackObjectPosition(false);
	}
	
	//--------------------------------------------------------------------------------------------
	
	HUDCompass GetHudCompass()
	{
		PlayerHUD cPlayer = (PlayerHUD)((ChromeModule)GetModule()).GetMainPlayer();
		if (cPlayer != null)
		{
			HUDCompass cCompass = cPlayer.HUD.GetHUDCompass();
			return cCompass;
		}
		else return null;
	}
	
	//--------------------------------------------------------------------------------------------
	
	void OnMouseMove(final float fMouseX, final float fMouseY, final int iButtonsFlags)
	{
		// Mouse handling does nothing unless both enable switches are on.
		if (!m_bEnabled || !m_bEnabledNet) return;
		
		if (m_bToolTipVisible)
		{
			// Keeps the tooltip at the cursor, shifted in y by the text height.
			m_ToolTipSprite.SetPos(new Vector(fMouseX, fMouseY - m_vToolTipTextSize.fY, 0));
		}
	}

	//--------------------------------------------------------------------------------------------
	
	void OnMouseEnter(final float fMouseX, final float fMouseY)
	{
		if (!m_bEnabled || !m_bEnabledNet) return;
		
		// Marks the tooltip as visible, so OnMouseMove starts moving it.
		m_bToolTipVisible = true;
		m_ToolTipSprite.SetPos(new Vector(fMouseX, fMouseY - m_vToolTipTextSize.fY, 0));
		m_ToolTipSprite.Show();
		m_ToolTipSprite.MoveTop();
	}
	
	//--------------------------------------------------------------------------------------------
	
	void OnMouseLeave(final float fMouseX, final float fMouseY)
	{
		if (!m_bEnabled || !m_bEnabledNet) return;
		
		m_bToolTipVisible = false;
		m_ToolTipSprite.Hide();
	}
	
	//--------------------------------------------------------------------------------------------
	
	void OnDestroy()
	{
		if (m_ToolTipSprite != null)
		{
			// The tooltip sprite is removed from the module and deleted here.
			GetModule().RemoveSprite(m_ToolTipSprite);
			m_ToolTipSprite.delete();
			m_ToolTipSprite = null;
		}
		// A texture index of 0 is treated as no texture and is not released.
		if (m_iTexNo != 0) ReleaseTexture(m_iTexNo);
	}
	
	void Destroy()
	{
		GetModule().RemoveSprite(this);
	}
	//--------------------------------------------------------------------------------------------
	//--------------------------------------------------------------------------------------------
}
//--------------------------------------------------------------------------------------------
