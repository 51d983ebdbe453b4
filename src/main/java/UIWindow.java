/**
 * Root of the script-driven UI: a sprite with an id, a tree of child windows, logic coordinates
 * (fractions of the parent or of the screen), textures, patterns, movement and rotation effects
 * and the editor's edit state. Layouts are read from ParseKeyword trees by Load.
 */
public class UIWindow extends Sprite
{
	/**
	 * Screen size in pixels; a logic coordinate not relative to the parent is real / m_fDim.
	 */
	static float		m_fDimX				= 800.0f;
	static float		m_fDimY				= 600.0f;

	// identity and tree
	String				m_sId				= null;
	String				m_sClassName		= null;
	String				m_sDefType			= "Specific";		// "Specific", "Pattern" or "Regular..."
	String				m_sPatternName		= null;
	String				m_sPatternFile		= null;
	boolean				m_bPatternFileElem	= false;
	UIWindow			m_wndParent			= null;
	UIControlObject		m_cSupervisor		= null;
	java.util.Vector	m_vChildWindows		= new java.util.Vector();
	Object				m_cData				= null;
	UICursor			m_currCursor		= null;

	// state
	boolean				m_bActive			= true;
	boolean				m_bInited			= false;
	boolean				m_bVisible			= true;
	boolean				m_bEditState		= false;
	boolean				m_bEditStateOnInit	= false;
	boolean				m_bReloadingTexture	= false;
	boolean				m_bUnrolling		= false;		// Show unrolls the window from zero height
	boolean				m_bCursorVisible	= true;
	boolean				m_bDataUpdated		= false;
	boolean				m_bProcessingMouse	= false;
	boolean				m_bProcessingKb		= false;
	boolean				m_bProcessingJoy	= false;
	boolean				m_bParentPositionig	= false;
	boolean				m_bParentCenteringX	= false;
	boolean				m_bParentCenteringY	= false;
	boolean				m_bParentSizingX	= false;
	boolean				m_bParentSizingY	= false;

	// geometry
	Vector				m_vLogicPos			= new Vector();
	Vector				m_vLogicSize		= new Vector();
	Vector				m_vParentPos		= new Vector();
	/**
	 * Taken from the screen dimensions current when the window is built, until UpdateParentPos
	 * runs.
	 */
	Vector				m_vParentSize		= new Vector(m_fDimX, m_fDimY, 0.0f);
	Vector				m_vFrameCornerSize	= null;

	// textures, cursor, editor
	UITexture			m_cNormalTexture	= null;
	UITexture			m_cMaskTexture		= null;
	float				m_fTextureAlpha		= 1.0f;
	String				m_sSpriteMaterial	= null;
	String				m_sCursorTex		= null;
	String				m_sCursorMoveTex	= null;
	String				m_sCursorOutsideEditTex = null;
	String				m_sCursorSizeTex	= null;
	String				m_sEditTexName		= null;
	float				m_fEditBorderWidth	= 2.0f;
	float				m_fEditBorderSens	= 4.0f;
	Sprite				m_cEditBorder		= null;

	// effects: position, angle and the unroll (size) effect
	boolean				m_bEffectPos		= false;
	Vector				m_vEffectStartPos	= null;
	Vector				m_vEffectDestPos	= null;
	float				m_fEffectPosTime	= 0.0f;
	float				m_fEffectPosPause	= 0.0f;
	float				m_fEffectPosElapsed	= 0.0f;
	float				m_fEffectPosStart	= 0.0f;
	boolean				m_bEffectAngle		= false;
	float				m_fEffectStartAngle	= 0.0f;
	float				m_fEffectDestAngle	= 0.0f;
	float				m_fEffectAngleTime	= 0.0f;
	float				m_fEffectAngleElapsed = 0.0f;
	float				m_fEffectAngleStart	= 0.0f;
	boolean				m_bEffectContinuous	= false;
	boolean				m_bEffectMask		= false;
	boolean				m_bEffectMaskDir	= false;
	boolean				m_bEffectSize		= false;
	float				m_fEffectSizeElapsed = 0.0f;
	float				m_fEffectSizeStart	= 0.0f;
	static final float	_UNROLL_TIME		= 0.2f;

	void OnCreate()
	{
		super.OnCreate();
		// A class name set before creation, such as by CreateUIObject, is kept.
		if (m_sClassName == null)
			m_sClassName = getClass().getName();
		UpdateScreenDim();
		m_bProcessingMouse = ProcessingMouse();
		m_bProcessingKb = ProcessingKb();
		m_bProcessingJoy = ProcessingJoy();
	}

	void OnDestroy()
	{
		DestroyEditBorder();
		super.OnDestroy();
	}

	static void UpdateScreenDim()
	{
		// Keeps the previous dimensions, initially 800 x 600, while the screen reports no positive
		// size in either direction.
		if (GetScreenWidth() > 0 && GetScreenHeight() > 0)
		{
			m_fDimX = GetScreenWidth();
			m_fDimY = GetScreenHeight();
		}
	}

	//------------------------------------------------------------------ loading

	/**
	 * Reads this window's keys and creates the child elements (Window, Static, ControlObject,
	 * Button, Edit, Menu, MenuButton). A "Pattern" element goes to the nearest control object's patterns,
	 * a "Regular..." element starts as a copy of its pattern, a "Specific" one from scratch.
	 */
	boolean Load(ParseKeyword key)
	{
		for (ParseKeyword cPar = key.GetChild(); cPar != null; cPar = cPar.GetNext())
		{
			if (cPar.Equals("LogicPos"))
				m_vLogicPos = new Vector(cPar.GetFParam(0), cPar.GetFParam(1), 0.0f);
			else if (cPar.Equals("LogicSize"))
				m_vLogicSize = new Vector(cPar.GetFParam(0), cPar.GetFParam(1), 0.0f);
			else if (cPar.Equals("Texture"))
			{
				UITexture cTex = new UITexture(this);
				cTex.m_sFileName = cPar.GetSParam(0);
				LoadTexture(cTex);
				SetNormalTexture(cTex);
			}
			else if (cPar.Equals("TextureRect"))
			{
				UITexture cTex = new UITexture(this);
				cTex.m_sFileName = cPar.GetSParam(0);
				cTex.SetRect(cPar.GetFParam(1), cPar.GetFParam(2), cPar.GetFParam(3), cPar.GetFParam(4), cPar.GetFParam(5), cPar.GetFParam(6));
				LoadTexture(cTex);
				SetNormalTexture(cTex);
			}
			else if (cPar.Equals("MaskTexture"))
			{
				m_cMaskTexture = new UITexture(this);
				m_cMaskTexture.m_sFileName = cPar.GetSParam(0);
				m_cMaskTexture.SetRect(cPar.GetFParam(1), cPar.GetFParam(2), cPar.GetFParam(3), cPar.GetFParam(4), cPar.GetFParam(5), cPar.GetFParam(6));
				// The mask skips LoadTexture, so its width and height are not read from the file.
				m_cMaskTexture.m_nId = AddMask(m_cMaskTexture.m_sFileName);
			}
			else if (cPar.Equals("TextureAlpha"))
				SetTextureAlpha(cPar.GetFParam(0));
			else if (cPar.Equals("FrameCornerSize"))
				m_vFrameCornerSize = new Vector(cPar.GetFParam(0), cPar.GetFParam(1), 0.0f);
			else if (cPar.Equals("ParentPositioning"))
				m_bParentPositionig = cPar.GetIParam(0) == 1;
			else if (cPar.Equals("ParentCenteringX"))
				m_bParentCenteringX = cPar.GetIParam(0) == 1;
			else if (cPar.Equals("ParentCenteringY"))
				m_bParentCenteringY = cPar.GetIParam(0) == 1;
			else if (cPar.Equals("ParentSizingX"))
				m_bParentSizingX = cPar.GetIParam(0) == 1;
			else if (cPar.Equals("ParentSizingY"))
				m_bParentSizingY = cPar.GetIParam(0) == 1;
			else if (cPar.Equals("Mouse"))
			{
				m_bProcessingMouse = cPar.GetIParam(0) == 1;
				ProcessMouse(m_bProcessingMouse);
			}
			else if (cPar.Equals("Keyboard"))
			{
				m_bProcessingKb = cPar.GetIParam(0) == 1;
				ProcessKb(m_bProcessingKb);
			}
			else if (cPar.Equals("Joy"))
			{
				m_bProcessingJoy = cPar.GetIParam(0) == 1;
				ProcessJoy(m_bProcessingJoy);
			}
			else if (cPar.Equals("Visible"))
				m_bVisible = cPar.GetIParam(0) == 1;
			else if (cPar.Equals("SpriteMaterial"))
			{
				m_sSpriteMaterial = cPar.GetSParam(0);
				SetSpriteMaterial(m_sSpriteMaterial);
			}
			else if (cPar.Equals("PatternFile"))
				m_sPatternFile = cPar.GetSParam(0);
			else if (cPar.Equals("PatternFileElem"))
				m_bPatternFileElem = true;
			else if (cPar.Equals("Window") || cPar.Equals("Static") || cPar.Equals("ControlObject") || cPar.Equals("Menu"))
				LoadElement(cPar, null, cPar.GetSParam(2));
			else if (cPar.Equals("Button") || cPar.Equals("Edit"))
				LoadElement(cPar, cPar.GetSParam(2), cPar.GetSParam(3));
			else if (cPar.Equals("MenuButton") && !(this instanceof UIMenu))
				LoadElement(cPar, cPar.GetSParam(2), cPar.GetSParam(4));	// a menu loads its own
		}
		// ApplyVisible applies the "Visible" key without Show, so loading never starts the unroll.
		ApplyVisible();
		return true;
	}

	/**
	 * Creates one child element from its key: class, id, [text,] definition type.
	 */
	UIWindow LoadElement(ParseKeyword key, String sText, String sDefType)
	{
		String sClassName = key.GetSParam(0);
		UIWindow wnd = CreateUIObject(sClassName);
		if (wnd == null)
		{
			CrashLog("UIWindow.Load: cannot create " + sClassName + " for " + key.GetSParam(1));
			return null;
		}
		wnd.m_sId = key.GetSParam(1);
		// A missing or empty definition type counts as "Specific".
		wnd.m_sDefType = (sDefType == null || sDefType.length() == 0) ? "Specific" : sDefType;
		// linked before its own keys are read, so nested elements find their patterns upwards
		wnd.m_wndParent = this;
		wnd.m_cSupervisor = GetPatternOwner();

		if (wnd.m_sDefType.equals("Pattern"))
		{
			wnd.Load(key);
			SetElemText(wnd, sText);
			// A pattern is unlinked again after its keys are read, so it never joins this window's
			// child list. Without an owner it is returned but kept nowhere.
			wnd.m_wndParent = null;
			UIControlObject cOwner = GetPatternOwner();
			if (cOwner != null)
			{
				cOwner.AddPattern(wnd);
				// HideSprite leaves m_bVisible as loaded, so Copy still hands the script's
				// visibility on to regular elements made from this pattern.
				wnd.HideSprite();
			}
			return wnd;
		}

		if (wnd.m_sDefType.startsWith("Regular"))
		{
			wnd.m_sPatternName = ParsePatternName(wnd);
			UIWindow cPatt = null;
			UIControlObject cOwner = GetPatternOwner();
			if (cOwner != null)
				cPatt = cOwner.GetPattern(wnd.m_sPatternName);
			// The pattern is copied before Load, so the element's own keys override the pattern's
			// values.
			if (cPatt != null)
				cPatt.Copy(wnd, cPatt);
			else
				CrashLog("ERROR " + this + " couldn't find pattern " + wnd.m_sPatternName + " for " + wnd.m_sId);
		}
		SetElemText(wnd, sText);
		wnd.Load(key);
		AddChild(wnd);
		return wnd;
	}

	static void SetElemText(UIWindow wnd, String sText)
	{
		if (sText != null && sText.length() > 0 && wnd instanceof UIStatic)
			((UIStatic) wnd).SetText(sText);
	}

	UIWindow CreateUIObject(String sClassName)
	{
		GameObject cObj = CreateObject(sClassName);
		if (!(cObj instanceof UIWindow))
			return null;
		UIWindow wnd = (UIWindow) cObj;
		wnd.m_sClassName = sClassName;
		return wnd;
	}

	/**
	 * The control object that keeps the patterns for this window's elements: this window if it
	 * is one, else the nearest one above it.
	 */
	UIControlObject GetPatternOwner()
	{
		for (UIWindow wnd = this; wnd != null; wnd = wnd.m_wndParent)
		{
			if (wnd instanceof UIControlObject)
				return (UIControlObject) wnd;
			if (wnd.m_cSupervisor != null)
				return wnd.m_cSupervisor;
		}
		return null;
	}

	/**
	 * "Regular" alone names the default pattern of the element's kind; "Regular:Name" (or
	 * "RegularName") names the pattern Name.
	 */
	String ParsePatternName(UIWindow wnd)
	{
		String sType = wnd.m_sDefType;
		if (sType != null && sType.startsWith("Regular"))
		{
			// Drops the seven letters of "Regular", then any leading ':', '_', '(' or ' ' and one
			// closing ')'. For example "Regular:Big", "Regular(Big)" and "RegularBig" all give
			// "Big".
			String sName = sType.substring(7);
			while (sName.length() > 0 && ":_( ".indexOf(sName.charAt(0)) >= 0)
				sName = sName.substring(1);
			if (sName.endsWith(")"))
				sName = sName.substring(0, sName.length() - 1);
			if (sName.length() > 0)
				return sName;
		}
		// Checked in this order and the first match wins, so a window that is an instance of
		// several of these classes gets the earliest name.
		if (wnd instanceof UIMenuButton)	return "MenuButton";
		if (wnd instanceof UIEdit)			return "Edit";
		if (wnd instanceof UIButton)		return "Button";
		if (wnd instanceof UIMenu)			return "Menu";
		if (wnd instanceof UIControlObject)	return "ControlObject";
		if (wnd instanceof UIStatic)		return "Static";
		return "Window";
	}

	/**
	 * Copies the look and layout of cWndSrc, its children included, into cWndDest. Id, class,
	 * definition type and supervisor stay those of the destination.
	 */
	void Copy(UIWindow cWndDest, UIWindow cWndSrc)
	{
		cWndDest.m_vLogicPos = new Vector(cWndSrc.m_vLogicPos);
		cWndDest.m_vLogicSize = new Vector(cWndSrc.m_vLogicSize);
		cWndDest.m_bParentPositionig = cWndSrc.m_bParentPositionig;
		cWndDest.m_bParentCenteringX = cWndSrc.m_bParentCenteringX;
		cWndDest.m_bParentCenteringY = cWndSrc.m_bParentCenteringY;
		cWndDest.m_bParentSizingX = cWndSrc.m_bParentSizingX;
		cWndDest.m_bParentSizingY = cWndSrc.m_bParentSizingY;
		// New vectors, so the destination never shares a mutable vector with its pattern.
		cWndDest.m_vFrameCornerSize = cWndSrc.m_vFrameCornerSize != null ? new Vector(cWndSrc.m_vFrameCornerSize) : null;
		cWndDest.m_bVisible = cWndSrc.m_bVisible;
		cWndDest.m_bCursorVisible = cWndSrc.m_bCursorVisible;
		cWndDest.m_sCursorTex = cWndSrc.m_sCursorTex;
		cWndDest.m_bUnrolling = cWndSrc.m_bUnrolling;

		cWndDest.m_bProcessingMouse = cWndSrc.m_bProcessingMouse;
		cWndDest.m_bProcessingKb = cWndSrc.m_bProcessingKb;
		cWndDest.m_bProcessingJoy = cWndSrc.m_bProcessingJoy;
		// The input flags are applied to the sprite as well as stored, as Load does.
		cWndDest.ProcessMouse(cWndSrc.m_bProcessingMouse);
		cWndDest.ProcessKb(cWndSrc.m_bProcessingKb);
		cWndDest.ProcessJoy(cWndSrc.m_bProcessingJoy);

		if (cWndSrc.m_sSpriteMaterial != null)
		{
			cWndDest.m_sSpriteMaterial = cWndSrc.m_sSpriteMaterial;
			cWndDest.SetSpriteMaterial(cWndSrc.m_sSpriteMaterial);
		}
		if (cWndSrc.m_cNormalTexture != null)
		{
			UITexture cTex = new UITexture(cWndDest);
			cTex.CopyTexture(cWndSrc.m_cNormalTexture);
			cWndDest.m_cNormalTexture = cTex;
		}
		else
			cWndDest.m_cNormalTexture = null;
		// A source mask without a file name leaves the destination's mask as it was.
		if (cWndSrc.m_cMaskTexture != null && cWndSrc.m_cMaskTexture.m_sFileName != null)
		{
			UITexture cTex = new UITexture(cWndDest);
			cTex.m_sFileName = cWndSrc.m_cMaskTexture.m_sFileName;
			cTex.CopyParams(cWndSrc.m_cMaskTexture);
			// The destination registers the mask under its own id instead of reusing the source's.
			cTex.m_nId = cWndDest.AddMask(cTex.m_sFileName);
			cWndDest.m_cMaskTexture = cTex;
		}
		cWndDest.SetTextureAlpha(cWndSrc.m_fTextureAlpha);
		cWndDest.OnTextureChange();

		// children are created anew from their class names
		int cnt = cWndSrc.m_vChildWindows.size();
		for (int i = 0; i < cnt; i++)
		{
			UIWindow cSrcChild = (UIWindow) cWndSrc.m_vChildWindows.elementAt(i);
			UIWindow cNew = cWndDest.CreateUIObject(cSrcChild.m_sClassName);
			if (cNew == null)
				continue;
			cNew.m_sId = cSrcChild.m_sId;
			cNew.m_sDefType = cSrcChild.m_sDefType;
			cNew.m_sPatternName = cSrcChild.m_sPatternName;
			cSrcChild.Copy(cNew, cSrcChild);
			cWndDest.AddChild(cNew);
		}
		cWndDest.ApplyVisible();
	}

	//------------------------------------------------------------------ tree

	public void AddChild(Sprite cSprite)
	{
		if (cSprite instanceof UIWindow)
			AddChild((UIWindow) cSprite);
		else
			super.AddChild(cSprite);
	}

	void AddChild(UIWindow wnd)
	{
		// On a move between parents the window leaves the old parent's list. The contains check
		// keeps a re-add to the same parent from listing it twice.
		if (wnd.m_wndParent != null && wnd.m_wndParent != this)
			wnd.m_wndParent.m_vChildWindows.removeElement(wnd);
		super.AddChild(wnd);
		if (!m_vChildWindows.contains(wnd))
			m_vChildWindows.addElement(wnd);
		wnd.m_wndParent = this;
	}

	/**
	 * Adds a window created at run time as a child and as a member of this window's interface.
	 */
	void AddMember(UIWindow wnd)
	{
		// The window is linked before its supervisor is looked up. The cursor is set before
		// AddToInterface so that call passes it down to the window's children; OnInit runs before
		// Reload.
		AddChild(wnd);
		wnd.m_cSupervisor = GetPatternOwner();
		if (m_currCursor != null)
		{
			wnd.m_currCursor = m_currCursor;
			wnd.m_sCursorTex = m_sCursorTex;
		}
		if (wnd.m_cSupervisor != null)
			wnd.AddToInterface(wnd.m_cSupervisor.m_vMembers);
		wnd.OnInit();
		wnd.Reload();
	}

	void RemoveChild(UIWindow wnd)
	{
		m_vChildWindows.removeElement(wnd);
		if (wnd.m_wndParent == this)
			wnd.m_wndParent = null;
		wnd.DetachFromParent();
	}

	/**
	 * Draws the child above its siblings.
	 */
	void MoveTopChild(UIWindow wnd)
	{
		// A window that is not in the list is not appended, but its sprite is still moved to the
		// top.
		if (m_vChildWindows.removeElement(wnd))
			m_vChildWindows.addElement(wnd);
		wnd.MoveTop();
	}

	/**
	 * Adds this window and, flattened, all windows below it to vElems; they share this window's
	 * supervisor.
	 */
	void AddToInterface(java.util.Vector vElems)
	{
		vElems.addElement(this);
		int cnt = m_vChildWindows.size();
		for (int i = 0; i < cnt; i++)
		{
			UIWindow wnd = (UIWindow) m_vChildWindows.elementAt(i);
			// Children take this window's supervisor, while this window keeps its own. The edit
			// state on init is only ever set here, never cleared.
			wnd.m_cSupervisor = m_cSupervisor;
			if (m_bEditStateOnInit)
				wnd.m_bEditStateOnInit = true;
			if (m_currCursor != null)
			{
				wnd.m_currCursor = m_currCursor;
				wnd.m_sCursorTex = m_sCursorTex;
			}
			wnd.AddToInterface(vElems);
		}
	}

	/**
	 * The element with the given id below this window (depth first), or null.
	 */
	UIWindow GetElem(String sId)
	{
		// Direct children are all checked before any deeper window, so a child's id wins over the
		// same id further down. This window's own id is not checked.
		int cnt = m_vChildWindows.size();
		for (int i = 0; i < cnt; i++)
		{
			UIWindow wnd = (UIWindow) m_vChildWindows.elementAt(i);
			if (wnd.m_sId != null && wnd.m_sId.equals(sId))
				return wnd;
		}
		for (int i = 0; i < cnt; i++)
		{
			UIWindow wnd = ((UIWindow) m_vChildWindows.elementAt(i)).GetElem(sId);
			if (wnd != null)
				return wnd;
		}
		return null;
	}

	/**
	 * The interface this window belongs to, found through the supervisors.
	 */
	UserInterface GetInterface()
	{
		UIWindow wnd = this;
		// The 64-step cap ends the walk if supervisors and parents lead round in a loop; the self
		// check only catches a window that supervises itself.
		for (int i = 0; wnd != null && i < 64; i++)
		{
			if (wnd instanceof UserInterface)
				return (UserInterface) wnd;
			// A supervisor is followed before the parent, so a pattern element or member reaches
			// its control object's interface even when it has no parent.
			wnd = wnd.m_cSupervisor != null && wnd.m_cSupervisor != wnd ? wnd.m_cSupervisor : wnd.m_wndParent;
		}
		return null;
	}

	/**
	 * Removes and deletes all windows below this one and releases this window's textures.
	 */
	void Remove()
	{
		// Always takes element 0 because RemoveChild shrinks the list. Each child first empties
		// its own subtree, so deletion runs bottom up.
		while (m_vChildWindows.size() > 0)
		{
			UIWindow wnd = (UIWindow) m_vChildWindows.elementAt(0);
			wnd.Remove();
			RemoveChild(wnd);
			wnd.delete();
		}
		ReleaseTextures();
	}

	boolean SearchAndRemove(UIWindow cWndToDel)
	{
		int cnt = m_vChildWindows.size();
		for (int i = 0; i < cnt; i++)
		{
			UIWindow wnd = (UIWindow) m_vChildWindows.elementAt(i);
			if (wnd == cWndToDel)
			{
				wnd.Remove();
				RemoveChild(wnd);
				wnd.delete();
				return true;
			}
			if (wnd.SearchAndRemove(cWndToDel))
				return true;
		}
		return false;
	}

	void SetData(Object cData)
	{
		m_cData = cData;
		m_bDataUpdated = true;
	}

	boolean AreDataUpdated()
	{
		// True if this window or any window below it has updated data.
		if (m_bDataUpdated)
			return true;
		int cnt = m_vChildWindows.size();
		for (int i = 0; i < cnt; i++)
			if (((UIWindow) m_vChildWindows.elementAt(i)).AreDataUpdated())
				return true;
		return false;
	}

	void DismissDataUpdate()
	{
		m_bDataUpdated = false;
		int cnt = m_vChildWindows.size();
		for (int i = 0; i < cnt; i++)
			((UIWindow) m_vChildWindows.elementAt(i)).DismissDataUpdate();
	}

	//------------------------------------------------------------------ life cycle

	public void OnInit()
	{
		m_bInited = true;
		int cnt = m_vChildWindows.size();
		for (int i = 0; i < cnt; i++)
			((UIWindow) m_vChildWindows.elementAt(i)).OnInit();
	}

	/**
	 * Lays out and redraws this window and all windows below it.
	 */
	public void Reload()
	{
		UpdateScreenDim();
		OnSizeAndPos();
		OnTextureChange();
		SetAlpha(m_fTextureAlpha);
		ApplyVisible();
		int cnt = m_vChildWindows.size();
		for (int i = 0; i < cnt; i++)
			((UIWindow) m_vChildWindows.elementAt(i)).Reload();
	}

	void SetActive(boolean bActive)
	{
		m_bActive = bActive;
		int cnt = m_vChildWindows.size();
		for (int i = 0; i < cnt; i++)
			((UIWindow) m_vChildWindows.elementAt(i)).SetActive(bActive);
	}

	void OnChangeResolution()
	{
		Reload();
	}

	public void OnFrame()
	{
		super.OnFrame();
		UpdateEffects();
	}

	//------------------------------------------------------------------ visibility

	public void Show()
	{
		m_bVisible = true;
		super.Show();
		// Only Show starts the unroll; ApplyVisible and SetVisible(false) never do.
		if (m_bUnrolling)
			StartUnroll();
	}

	public void Hide()
	{
		m_bVisible = false;
		super.Hide();
	}

	void SetVisible(boolean bVisible)
	{
		if (bVisible)
			Show();
		else
			Hide();
	}

	/**
	 * Shows or hides the sprite as m_bVisible says, without the Show and Hide hooks.
	 */
	void ApplyVisible()
	{
		if (m_bVisible)
			super.Show();
		else
			super.Hide();
	}

	void HideSprite()
	{
		super.Hide();
	}

	//------------------------------------------------------------------ geometry

	/**
	 * Takes the parent's real position and size; with no parent, the screen.
	 */
	void UpdateParentPos()
	{
		UIWindow cParent = m_wndParent;
		if (cParent != null)
		{
			// A parent that is itself placed in its own parent needs its parent data refreshed
			// first. This recurses up the chain of such parents.
			if (cParent.m_bParentPositionig)
			{
				cParent.UpdateParentPos();
				m_vParentPos = new Vector(cParent.GetRealByParentX(), cParent.GetRealByParentY(), 0.0f);
			}
			else
				m_vParentPos = new Vector(cParent.GetRealX(), cParent.GetRealY(), 0.0f);
			Vector vSize = cParent.GetRealSize();
			m_vParentSize = new Vector(vSize.fX, vSize.fY, 0.0f);
		}
		else
		{
			m_vParentPos = new Vector(0.0f, 0.0f, 0.0f);
			m_vParentSize = new Vector(m_fDimX, m_fDimY, 0.0f);
		}
	}

	Vector GetRealSize()
	{
		// With parent sizing the fraction is of the parent, else of the screen. Logic width 0.25
		// with a 400 px parent gives 100 px; without parent sizing on an 800 px screen it gives
		// 200 px.
		return new Vector(m_bParentSizingX ? m_vLogicSize.fX * m_vParentSize.fX : m_vLogicSize.fX * m_fDimX,
						  m_bParentSizingY ? m_vLogicSize.fY * m_vParentSize.fY : m_vLogicSize.fY * m_fDimY, 0.0f);
	}

	/**
	 * Real position measured on the screen.
	 */
	float GetRealX()
	{
		// Centering places the window's middle at the screen's middle, and the logic position is
		// then an offset. On an 800 px screen a 200 px window at logic x 0.1 lands at 300 + 80 =
		// 380.
		if (m_bParentCenteringX)
			return 0.5f * (m_fDimX - GetRealSize().fX) + m_vLogicPos.fX * m_fDimX;
		return m_vLogicPos.fX * m_fDimX;
	}

	float GetRealY()
	{
		if (m_bParentCenteringY)
			return 0.5f * (m_fDimY - GetRealSize().fY) + m_vLogicPos.fY * m_fDimY;
		return m_vLogicPos.fY * m_fDimY;
	}

	/**
	 * Real position measured in the parent (m_vParentPos and m_vParentSize must be up to date).
	 */
	float GetRealByParentX()
	{
		// With parent pos 100, parent width 400 and logic x 0.25 the result is 200. Centering a
		// 100 px wide window adds 0.5 * (400 - 100) = 150, giving 350.
		float fX = m_vParentPos.fX + m_vLogicPos.fX * m_vParentSize.fX;
		if (m_bParentCenteringX)
			fX += 0.5f * (m_vParentSize.fX - GetRealSize().fX);
		return fX;
	}

	float GetRealByParentY()
	{
		float fY = m_vParentPos.fY + m_vLogicPos.fY * m_vParentSize.fY;
		if (m_bParentCenteringY)
			fY += 0.5f * (m_vParentSize.fY - GetRealSize().fY);
		return fY;
	}

	/**
	 * Applies the logic position and size to the sprite, then to the windows below it.
	 */
	void OnSizeAndPos()
	{
		UpdateParentPos();
		Vector vSize = GetRealSize();
		// The unroll grows only the height, from zero to full over _UNROLL_TIME. At 0.05 s of 0.2
		// s the height is a quarter of the real one; the position is not scaled.
		if (m_bEffectSize)
			vSize.fY *= Math.min(1.0f, m_fEffectSizeElapsed / _UNROLL_TIME);
		if (m_bParentPositionig)
			SetPos(new Vector(GetRealByParentX(), GetRealByParentY(), 0.0f));
		else
			SetPos(new Vector(GetRealX(), GetRealY(), 0.0f));
		SetSize(vSize);
		if (m_cEditBorder != null)
		{
			m_cEditBorder.SetPos(GetPos());
			m_cEditBorder.SetSize(vSize);
		}
		int cnt = m_vChildWindows.size();
		for (int i = 0; i < cnt; i++)
			((UIWindow) m_vChildWindows.elementAt(i)).OnSizeAndPos();
	}

	void ReloadSizeAndPos()
	{
		UpdateScreenDim();
		OnSizeAndPos();
	}

	/**
	 * Sets the logic size and position from real ones (pixels), then lays the window out.
	 */
	void UpdateLogicSizeAndPos(Vector vRealSize, Vector vRealPos)
	{
		UpdateParentPos();
		// This is the inverse of GetRealSize and GetRealBy*. Div gives 0 rather than dividing by a
		// zero parent size. A 100 px width in a 400 px parent gives 0.25.
		m_vLogicSize = new Vector(m_bParentSizingX ? Div(vRealSize.fX, m_vParentSize.fX) : vRealSize.fX / m_fDimX,
								  m_bParentSizingY ? Div(vRealSize.fY, m_vParentSize.fY) : vRealSize.fY / m_fDimY, 0.0f);
		float fX, fY;
		if (m_bParentPositionig)
		{
			// Undoes GetRealByParentX: 350 - 100 - 150 = 100, then 100 / 400 = 0.25.
			fX = vRealPos.fX - m_vParentPos.fX;
			fY = vRealPos.fY - m_vParentPos.fY;
			if (m_bParentCenteringX)
				fX -= 0.5f * (m_vParentSize.fX - vRealSize.fX);
			if (m_bParentCenteringY)
				fY -= 0.5f * (m_vParentSize.fY - vRealSize.fY);
			fX = Div(fX, m_vParentSize.fX);
			fY = Div(fY, m_vParentSize.fY);
		}
		else
		{
			fX = vRealPos.fX;
			fY = vRealPos.fY;
			if (m_bParentCenteringX)
				fX -= 0.5f * (m_fDimX - vRealSize.fX);
			if (m_bParentCenteringY)
				fY -= 0.5f * (m_fDimY - vRealSize.fY);
			fX /= m_fDimX;
			fY /= m_fDimY;
		}
		m_vLogicPos = new Vector(fX, fY, 0.0f);
		// Any change to the logic layout marks the data as updated.
		m_bDataUpdated = true;
		OnSizeAndPos();
	}

	static float Div(float fA, float fB)
	{
		return fB != 0.0f ? fA / fB : 0.0f;
	}

	void SetRealPos(Vector vPos)
	{
		UpdateParentPos();
		// Keeps the current real size and changes only the position.
		UpdateLogicSizeAndPos(GetRealSize(), vPos);
	}

	/**
	 * Places the window at a real (screen pixel) position.
	 */
	void SetPosition(Vector vPos)
	{
		SetRealPos(vPos);
	}

	void SetRealSize(Vector vSize)
	{
		// Keeps the sprite's current pixel position and changes only the size.
		UpdateLogicSizeAndPos(vSize, GetPos());
	}

	Vector GetLogicPos()
	{
		return new Vector(m_vLogicPos);
	}

	Vector GetLogicSize()
	{
		return new Vector(m_vLogicSize);
	}

	float GetLogicSizeX()
	{
		return m_vLogicSize.fX;
	}

	float GetLogicSizeY()
	{
		return m_vLogicSize.fY;
	}

	void SetLogicPos(Vector vPos)
	{
		m_vLogicPos = new Vector(vPos);
		m_bDataUpdated = true;
		OnSizeAndPos();
	}

	void SetLogicSize(Vector vSize)
	{
		m_vLogicSize = new Vector(vSize);
		m_bDataUpdated = true;
		OnSizeAndPos();
	}

	//------------------------------------------------------------------ textures

	void LoadTexture(UITexture cTex)
	{
		if (cTex == null || cTex.m_sFileName == null)
			return;
		cTex.m_nId = AddTexture(cTex.m_sFileName, true, true);
		// Width and height come from the texture only when no rect was set; a rect keeps its own.
		if (cTex.m_rRect == null)
		{
			cTex.m_fWidth = GetTextureWidth(cTex.m_nId);
			cTex.m_fHeight = GetTextureHeight(cTex.m_nId);
		}
	}

	/**
	 * Puts the texture on the sprite, framed when a corner size is set.
	 */
	void SetTexture(UITexture cTex)
	{
		// Id 0 means nothing was loaded, and the sprite is left without a texture.
		if (cTex == null || cTex.m_nId == 0)
		{
			SetNoTexture();
			return;
		}
		Rect rRect = cTex.GetLogicRect();
		if (rRect == null)
			rRect = new Rect(0.0f, 0.0f, 1.0f, 1.0f);
		// The frame is used only when both corner sizes are positive. The cast truncates, so 7.9
		// becomes 7 px.
		if (m_vFrameCornerSize != null && m_vFrameCornerSize.fX > 0.0f && m_vFrameCornerSize.fY > 0.0f)
			SetFrameTexture(cTex.m_nId, rRect, (int) m_vFrameCornerSize.fX, (int) m_vFrameCornerSize.fY);
		else
			SetTexture(cTex.m_nId, rRect);
	}

	void SetNormalTexture(UITexture cTex)
	{
		m_cNormalTexture = cTex;
		m_bDataUpdated = true;
		OnTextureChange();
	}

	/**
	 * Shows the normal texture and the mask.
	 */
	public void OnTextureChange()
	{
		SetTexture(m_cNormalTexture);
		if (m_cMaskTexture != null && m_cMaskTexture.m_nId != 0)
		{
			Rect rRect = m_cMaskTexture.GetLogicRect();
			SetMask(m_cMaskTexture.m_nId, rRect != null ? rRect : new Rect(0.0f, 0.0f, 1.0f, 1.0f));
		}
	}

	void SetTextureAlpha(float fAlpha)
	{
		m_fTextureAlpha = fAlpha;
		SetAlpha(fAlpha);
	}

	void ReleaseTexture(UITexture cTex)
	{
		if (cTex == null)
			return;
		// Only a texture other than the mask has its id released. Both are zeroed and dropped from
		// their field.
		if (cTex.m_nId != 0 && cTex != m_cMaskTexture)
			ReleaseTexture(cTex.m_nId);
		cTex.m_nId = 0;
		if (cTex == m_cNormalTexture)
			m_cNormalTexture = null;
		if (cTex == m_cMaskTexture)
			m_cMaskTexture = null;
	}

	public void ReleaseTextures()
	{
		ReleaseTexture(m_cNormalTexture);
		ReleaseTexture(m_cMaskTexture);
	}

	//------------------------------------------------------------------ commands and input

	void CallOnUICommand(UIWindow cSender, int nCommand)
	{
		OnUICommand(cSender, nCommand);
	}

	void CallOnUINotify(UIWindow cSender, int nEvent)
	{
		OnUINotify(cSender, nEvent);
	}

	void CallOnUIButton(UIButton btnSender)
	{
		OnUIButton(btnSender);
	}

	void CallOnUIButtonDoubleClick(UIButton btnSender)
	{
		OnUIButtonDoubleClick(btnSender);
	}

	// hooks of the control classes
	void OnUICommand(UIWindow cSender, int nCommand) {}
	void OnUINotify(UIWindow cSender, int nEvent) {}
	void OnUIButton(UIButton btnSender) {}
	void OnUIButtonDoubleClick(UIButton btnSender) {}

	/**
	 * Mouse clicks count while the window is active and its interface takes the mouse.
	 */
	boolean CanProcessMouse()
	{
		if (!m_bActive)
			return false;
		UserInterface cUI = GetInterface();
		// A window with no interface takes clicks whenever it is active.
		return cUI == null || cUI.m_bProcessedMouse;
	}

	boolean IsCursorInUIWindow()
	{
		Vector vMouse = GetMousePos();
		if (vMouse == null)
			return false;
		Vector vPos = GetPos();
		Vector vSize = GetSize();
		// The edges count as inside.
		return vMouse.fX >= vPos.fX && vMouse.fX <= vPos.fX + vSize.fX
			&& vMouse.fY >= vPos.fY && vMouse.fY <= vPos.fY + vSize.fY;
	}

	/**
	 * In edit state the arrow keys move the window by one pixel.
	 */
	void OnKeyReleased(int nKey, char nAsci)
	{
		if (!m_bEditState)
			return;
		Vector vPos = GetPos();
		switch (nKey)
		{
			case 200: vPos.fY -= 1.0f; break;
			case 208: vPos.fY += 1.0f; break;
			case 203: vPos.fX -= 1.0f; break;
			case 205: vPos.fX += 1.0f; break;
			// Other keys leave the window in place. A move goes through SetRealPos, so the logic
			// position follows the pixel step.
			default: return;
		}
		SetRealPos(vPos);
	}

	void OnMouseEnter(float fMouseX, float fMouseY)
	{
		if (m_bEditState && m_sCursorMoveTex != null)
			SetCursor(m_sCursorMoveTex);
	}

	void OnMouseLeave(float fMouseX, float fMouseY)
	{
		if (m_bEditState && m_sCursorOutsideEditTex != null)
			SetCursor(m_sCursorOutsideEditTex);
	}

	//------------------------------------------------------------------ cursor

	void SetCursor(String sTex)
	{
		// The name is kept even without a cursor, so AddMember and AddToInterface can hand it on
		// later.
		m_sCursorTex = sTex;
		if (m_currCursor != null && sTex != null)
			m_currCursor.SetCursorTex(GetModule(), sTex);
	}

	void SetCursorForMembers(String sTex)
	{
		m_sCursorTex = sTex;
		int cnt = m_vChildWindows.size();
		for (int i = 0; i < cnt; i++)
			((UIWindow) m_vChildWindows.elementAt(i)).SetCursorForMembers(sTex);
	}

	//------------------------------------------------------------------ editor

	/**
	 * The editor's tree and messages name an element by its id.
	 */
	public String toString()
	{
		// Null when no id was set.
		return m_sId;
	}

	/**
	 * Takes the edit state set at load; a window in edit state takes all mouse and keyboard
	 * input, out of it the flags from its script apply again.
	 */
	void SetMembersEditState()
	{
		// Entering edit state forces mouse and keyboard on but not the joystick. The script flags
		// come back only on leaving edit state, not on every call while out of it.
		boolean bWasEdited = m_bEditState;
		m_bEditState = m_bEditStateOnInit;
		if (m_bEditState)
		{
			ProcessMouse(true);
			ProcessKb(true);
		}
		else if (bWasEdited)
		{
			ProcessMouse(m_bProcessingMouse);
			ProcessKb(m_bProcessingKb);
			ProcessJoy(m_bProcessingJoy);
		}
		if (m_cEditBorder != null)
		{
			if (m_bEditState)
				m_cEditBorder.Show();
			else
				m_cEditBorder.Hide();
		}
		int cnt = m_vChildWindows.size();
		for (int i = 0; i < cnt; i++)
			((UIWindow) m_vChildWindows.elementAt(i)).SetMembersEditState();
	}

	/**
	 * Hands this window's editor settings to a member.
	 */
	void FixMemberEditParams(UIWindow wnd)
	{
		wnd.m_bEditStateOnInit = m_bEditStateOnInit;
		wnd.m_sCursorMoveTex = m_sCursorMoveTex;
		wnd.m_sCursorOutsideEditTex = m_sCursorOutsideEditTex;
		wnd.m_sCursorSizeTex = m_sCursorSizeTex;
		wnd.m_sEditTexName = m_sEditTexName;
		wnd.m_fEditBorderWidth = m_fEditBorderWidth;
		wnd.m_fEditBorderSens = m_fEditBorderSens;
		int cnt = wnd.m_vChildWindows.size();
		for (int i = 0; i < cnt; i++)
			FixMemberEditParams((UIWindow) wnd.m_vChildWindows.elementAt(i));
	}

	boolean IsAnyChildEdited()
	{
		int cnt = m_vChildWindows.size();
		for (int i = 0; i < cnt; i++)
		{
			UIWindow wnd = (UIWindow) m_vChildWindows.elementAt(i);
			if (wnd.m_bEditState || wnd.IsAnyChildEdited())
				return true;
		}
		return false;
	}

	/**
	 * True for a window kept in an external pattern file, or below one.
	 */
	boolean IsAnExternalPatternChild()
	{
		if (m_bPatternFileElem)
			return true;
		for (UIWindow wnd = m_wndParent; wnd != null; wnd = wnd.m_wndParent)
			if (wnd.m_sPatternFile != null)
				return true;
		return false;
	}

	/**
	 * The frame drawn around the window in the editor.
	 */
	void CreateEditBorder(String sTex)
	{
		DestroyEditBorder();
		m_sEditTexName = sTex;
		m_cEditBorder = (Sprite) CreateObject("Sprite");
		int nTex = m_cEditBorder.AddTexture(sTex, true, true);
		// The border corner is at least 1 px; a width of 2.5 gives 2.
		int nCorner = (int) Math.max(1.0f, m_fEditBorderWidth);
		m_cEditBorder.SetFrameTexture(nTex, new Rect(0.0f, 0.0f, 1.0f, 1.0f), nCorner, nCorner);
		m_cEditBorder.ProcessMouse(false);
		m_cEditBorder.SetPos(GetPos());
		m_cEditBorder.SetSize(GetSize());
		// The border is added only as a sprite child and stays out of m_vChildWindows. Layout,
		// Copy, Remove and the recursive walks therefore skip it, and OnSizeAndPos and
		// DestroyEditBorder handle it apart.
		super.AddChild(m_cEditBorder);
		if (m_bEditState)
			m_cEditBorder.Show();
		else
			m_cEditBorder.Hide();
	}

	void DestroyEditBorder()
	{
		if (m_cEditBorder == null)
			return;
		// The border is detached from this sprite before it is deleted.
		m_cEditBorder.DetachFromParent();
		m_cEditBorder.delete();
		m_cEditBorder = null;
	}

	//------------------------------------------------------------------ effects

	/**
	 * Moves the window from its logic position to vDest in fTime seconds.
	 */
	void SetEffectDestPos(Vector vDest, float fTime)
	{
		SetEffectDestPos(GetLogicPos(), vDest, fTime, 0.0f);
	}

	/**
	 * Moves the window from vStart to vDest in fTime seconds after fPause seconds.
	 */
	void SetEffectDestPos(Vector vStart, Vector vDest, float fTime, float fPause)
	{
		m_vEffectStartPos = new Vector(vStart);
		m_vEffectDestPos = new Vector(vDest);
		m_fEffectPosTime = fTime;
		m_fEffectPosPause = fPause;
		m_fEffectPosElapsed = 0.0f;
		m_fEffectPosStart = GetTime();
		m_bEffectPos = true;
		// The start position is applied at once, so the window waits there during the pause.
		m_vLogicPos = new Vector(vStart);
		OnSizeAndPos();
		ActivateOnModule();
		// With no time and no pause the move completes now, not on the next frame.
		if (fTime <= 0.0f && fPause <= 0.0f)
			UpdateEffects();
	}

	/**
	 * Moves the window out past the nearer side edge of its parent.
	 */
	void SetEffectPosOut(float fTime, float fPause)
	{
		Vector vDest = GetLogicPos();
		// The test compares the window's centre with the parent's middle. At x 0.1 and width 0.3
		// the centre is 0.25, so the window leaves to the left with its right edge at 0; otherwise
		// its left edge goes to 1.0.
		if (m_vLogicPos.fX + 0.5f * m_vLogicSize.fX < 0.5f)
			vDest.fX = -m_vLogicSize.fX;
		else
			vDest.fX = 1.0f;
		SetEffectDestPos(GetLogicPos(), vDest, fTime, fPause);
	}

	/**
	 * Turns the window to fAngle degrees in fTime seconds; a continuous turn starts again when
	 * it reaches the angle. With bMask the mask turns with it (the other way without bMaskDir).
	 */
	void SetEffectDestAngle(float fAngle, float fTime, boolean bContinuous, boolean bMask, boolean bMaskDir)
	{
		// The turn starts from the current rotation, not from the last target angle.
		m_fEffectStartAngle = GetRotation();
		m_fEffectDestAngle = fAngle;
		m_fEffectAngleTime = fTime;
		m_fEffectAngleElapsed = 0.0f;
		m_fEffectAngleStart = GetTime();
		m_bEffectContinuous = bContinuous;
		m_bEffectMask = bMask;
		m_bEffectMaskDir = bMaskDir;
		m_bEffectAngle = true;
		ActivateOnModule();
		if (fTime <= 0.0f)
			UpdateEffects();
	}

	void SetAngleNoEffect(float fAngle, boolean bMask, boolean bMaskDir)
	{
		m_bEffectAngle = false;
		SetRotation(fAngle);
		if (bMask)
			MaskSetRotation(bMaskDir ? fAngle : -fAngle);
	}

	void StartUnroll()
	{
		m_bEffectSize = true;
		m_fEffectSizeElapsed = 0.0f;
		m_fEffectSizeStart = GetTime();
		OnEffectSizeStart();
		OnSizeAndPos();
		ActivateOnModule();
	}

	/**
	 * After a load the module clock differs: running effects go on from where they were.
	 */
	void ResetEffectTimeRecursive()
	{
		float fNow = GetTime();
		// Rebases each start time on the current clock and keeps the elapsed time. This holds for
		// effects that are not running as well.
		m_fEffectPosStart = fNow - m_fEffectPosElapsed;
		m_fEffectAngleStart = fNow - m_fEffectAngleElapsed;
		m_fEffectSizeStart = fNow - m_fEffectSizeElapsed;
		int cnt = m_vChildWindows.size();
		for (int i = 0; i < cnt; i++)
			((UIWindow) m_vChildWindows.elementAt(i)).ResetEffectTimeRecursive();
	}

	void UpdateEffects()
	{
		float fNow = GetTime();
		if (m_bEffectPos)
		{
			m_fEffectPosElapsed = fNow - m_fEffectPosStart;
			// The pause counts from the start time, and the position is not touched until it has
			// passed.
			float fT = m_fEffectPosElapsed - m_fEffectPosPause;
			if (fT >= 0.0f)
			{
				// A zero or negative time jumps straight to the destination. Otherwise fK runs
				// 0..1 and is clamped at 1.
				float fK = m_fEffectPosTime > 0.0f ? Math.min(1.0f, fT / m_fEffectPosTime) : 1.0f;
				Vector vPos = m_vEffectDestPos.Sub2(m_vEffectStartPos);
				vPos.Mul(fK);
				vPos.Add(m_vEffectStartPos);
				m_vLogicPos = vPos;
				OnSizeAndPos();
				if (fK >= 1.0f)
				{
					m_bEffectPos = false;
					OnEffectPosEnd();
				}
			}
		}
		if (m_bEffectAngle)
		{
			m_fEffectAngleElapsed = fNow - m_fEffectAngleStart;
			float fK = m_fEffectAngleTime > 0.0f ? Math.min(1.0f, m_fEffectAngleElapsed / m_fEffectAngleTime) : 1.0f;
			float fAngle = m_fEffectStartAngle + (m_fEffectDestAngle - m_fEffectStartAngle) * fK;
			SetRotation(fAngle);
			if (m_bEffectMask)
				MaskSetRotation(m_bEffectMaskDir ? fAngle : -fAngle);
			if (fK >= 1.0f)
			{
				// A continuous turn restarts from the start angle, and only when its time is
				// positive. A zero-time continuous turn ends like any other, instead of restarting
				// every frame.
				if (m_bEffectContinuous && m_fEffectAngleTime > 0.0f)
				{
					m_fEffectAngleStart = fNow;
					m_fEffectAngleElapsed = 0.0f;
					SetRotation(m_fEffectStartAngle);
				}
				else
					m_bEffectAngle = false;
			}
		}
		if (m_bEffectSize)
		{
			m_fEffectSizeElapsed = fNow - m_fEffectSizeStart;
			// The last layout runs after the flag is cleared, so the window has its full height
			// before OnEffectSizeEnd fires.
			if (m_fEffectSizeElapsed >= _UNROLL_TIME)
			{
				m_bEffectSize = false;
				OnSizeAndPos();
				OnEffectSizeEnd();
			}
			else
				OnSizeAndPos();
		}
	}

	// hooks fired by the effects
	public void OnEffectPosEnd() {}
	public void OnEffectSizeStart() {}
	public void OnEffectSizeEnd() {}
}
