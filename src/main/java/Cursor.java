/**
 * Draws the mouse pointer as a separate sprite, cursorTex, and can attach a tooltip sprite to it
 * as a child. The Cursor sprite itself covers the whole screen and takes mouse input, so
 * OnMouseMove sees moves anywhere and keeps cursorTex at the pointer. SetCursorTex has to run
 * before InitToolTip, Show, Hide, OnMouseMove or DisplayToolTip, because all of them use cursorTex
 * directly. OnDestroy and Destroy detach the sprites from the module stored by the last setup
 * call.
 */
class Cursor extends Sprite
{
	Sprite cursorTex = null;
	int iTexNum = 0;
	Sprite toolTip = null;
	String sToolTipTex = null;
	float fToolTipMargin = 2;
	/**
	 * Pointer size, used to place the tooltip at the pointer's bottom-right corner.
	 */
	Vector vCursorSize = new Vector();

	/**
	 * Module the sprites were added to. Removing them on destroy needs it.
	 */
	Module module = null;

	void OnCreate()
	{
		ProcessCapturedMouseMove(true);
	}

	void SetToolTipTextColor(float fR,float fG,float fB)
	{
		if(toolTip != null)
		{
			toolTip.SetTextColor(fR,fG,fB,1);
		}
		else
			CrashLog("Cursor.SetToolTipTextColor : musisz najpierw utworzyc sprite tooltipa!!!");
	}

	void InitToolTip(Module mod, String sTexName, Rect rTexPos, String sFontID, float fR,float fG,float fB,float fA)
	{
		module = mod;

		// The first call creates and attaches a zero-sized tooltip. Later calls only swap its
		// texture.
		if (toolTip == null)
		{
			toolTip = (Sprite)mod.CreateObject("Sprite");
			if(sTexName != null && sTexName.length() > 0)
			{
				iTexNum = cursorTex.AddTexture(sTexName,true,true);
				toolTip.SetTexture(iTexNum, rTexPos);
			}
			toolTip.SetSize(new Vector(0,0,0));
			toolTip.SetPos(new Vector(0,0,0));
			toolTip.ProcessMouse(false);
			cursorTex.AddChild(toolTip);
			toolTip.MoveTop();
		}
		else
		{
			iTexNum = cursorTex.AddTexture(sTexName,true,true);
			toolTip.SetTexture(iTexNum,rTexPos);
		}
		if(cursorTex != null)
			vCursorSize = cursorTex.GetSize();

		toolTip.SetTextPosFlags(ESpriteText.HORIZ_MIDDLE|ESpriteText.VERT_MIDDLE);

		if(sFontID == null)
			toolTip.SetFont("MSSansSerif12");
		else
			toolTip.SetFont(sFontID);

		toolTip.SetTextColor(fR,fG,fB,fA);
	}

	void SetCursorTex(Module mod, String textureName)
	{
		module = mod;
		cursorTex = (Sprite)mod.CreateObject("Sprite");
		iTexNum = cursorTex.AddTexture(textureName,true,true);
		cursorTex.SetTexture(iTexNum, new Rect(0,0,1,1));
		cursorTex.SetSize(new Vector(32,32,0));
		cursorTex.SetPos(new Vector(0,0,0));
		cursorTex.ProcessMouse(false);
		cursorTex.Show();
		mod.AddSprite(cursorTex);
		cursorTex.MoveTop();
		vCursorSize = cursorTex.GetSize();

		ProcessMouse(true);
		SetPos(new Vector(0,0,0));
		// Covering the screen lets this sprite receive mouse moves anywhere.
		SetSize(new Vector(GetScreenWidth(),GetScreenHeight(),0));

		mod.AddSprite(this);
	}

	void OnChangeResolution()
	{
		SetSize(new Vector(GetScreenWidth(),GetScreenHeight(),0));
	}

	void OnDestroy()
	{
		if(cursorTex != null) {
			if (module != null)
				module.RemoveSprite(cursorTex);
			cursorTex.ReleaseTexture(iTexNum);
			cursorTex = null;
		}

		if(toolTip != null) {
			if (module != null)
				module.RemoveSprite(toolTip);
			toolTip = null;
		}

		if (module != null)
			module.RemoveSprite(this);
	}

	void OnMouseMove(float fMouseX,float fMouseY,int iButtonsFlags)
	{
		cursorTex.SetPos(new Vector(fMouseX,fMouseY,0));
	}

	public void Hide()
	{
		cursorTex.Hide();
	}

	public void Show()
	{
		cursorTex.Show();
	}

	public void MoveTop()
	{
		super.MoveTop();
		if(toolTip != null)
			toolTip.MoveTop();
		if(cursorTex != null)
			cursorTex.MoveTop();
	}

	void DisplayToolTip(String sText)
	{
		float fScreenWidth = 0, fScreenHeight = 0;

		// Empty text hides the tooltip. Null text throws NullPointerException.
		if(sText.length() > 0)
		{
			Vector vCursorPos = cursorTex.GetPos();
			Vector vToolTipPos = new Vector(vCursorPos.fX+vCursorSize.fX,vCursorPos.fY+vCursorSize.fY,0);

			fScreenWidth = GetScreenWidth();
			fScreenHeight = GetScreenHeight();

			Vector vTextSize = toolTip.GetTextExtent(sText);

			// The margin is added on each side, so 4 in total per axis with the default of 2.
			vTextSize.fX += 2*fToolTipMargin;
			vTextSize.fY += 2*fToolTipMargin;

			toolTip.SetSize(vTextSize);

			// At screen height 600, a pointer at y 580 of height 32 and text 20 high, y 612 would
			// overflow, so the tooltip moves up to 580.
			if(vToolTipPos.fY + vTextSize.fY > fScreenHeight)
				vToolTipPos.fY -= vCursorSize.fY;
			// Keeps the tooltip inside the right screen edge.
			if(vToolTipPos.fX + vTextSize.fX > fScreenWidth)
				vToolTipPos.fX = fScreenWidth - vTextSize.fX;

			toolTip.SetPos(vToolTipPos);

			toolTip.DisplayText(sText);

			toolTip.Show();
		}
		else
			toolTip.Hide();
	}

	public void SetPos(Vector vPos)
	{
		// Moves the system cursor and the drawn pointer together.
		SetCursorPos(vPos);
		if (cursorTex != null)
			cursorTex.SetPos(vPos);
	}

	/**
	 * Unlike OnDestroy, this also deletes the sprites. Without a module it does nothing.
	 */
	void Destroy()
    {
        if(module != null) {
          if(toolTip != null) {
            module.RemoveSprite(toolTip);
            toolTip.delete();
            toolTip = null;
          }
          if(cursorTex != null) {
            module.RemoveSprite(cursorTex);
            cursorTex.delete();
            cursorTex = null;
          }
        }
    }

	/**
	 * Returns null until SetCursorTex has created the pointer sprite.
	 */
	Vector GetPointerPos()
	{
		if(cursorTex != null)
			return cursorTex.GetPos();
		else
			return null;
	}
};
