/**
 * Slider: a value between the range's ends set by dragging or clicking along the control, or
 * with the left and right arrows while it has the focus. A thumb element ("ID_THUMB", else the
 * first child) shows the value; every change sends command 7 (CM_SLIDER_CHANGEPOS).
 */
public class UISlider extends UIControlObject
{
	float	m_fMin		= 0.0f;
	float	m_fMax		= 1.0f;
	float	m_fPos		= 0.0f;
	boolean	m_bDragging	= false;

	void OnCreate()
	{
		ProcessMouse(true);
		super.OnCreate();
	}

	public void OnInit()
	{
		super.OnInit();
		// the slider itself takes the clicks and drags on its thumb
		UIWindow cThumb = GetThumb();
		if (cThumb != null)
			cThumb.ProcessMouse(false);
		UpdateThumb();
	}

	public void Reload()
	{
		super.Reload();
		UpdateThumb();
	}

	void SetRange(float fMin, float fMax)
	{
		m_fMin = fMin;
		m_fMax = fMax;
		// The current value is clamped again into the new range.
		SetSliderPos(m_fPos);
	}

	/**
	 * Sets the value, kept within the range.
	 */
	void SetSliderPos(float fPos)
	{
		// The ends may be given in either order; the clamp still holds.
		float fLow = Math.min(m_fMin, m_fMax);
		float fHigh = Math.max(m_fMin, m_fMax);
		if (fPos < fLow) fPos = fLow;
		if (fPos > fHigh) fPos = fHigh;
		m_fPos = fPos;
		UpdateThumb();
	}

	float GetSliderPos()
	{
		return m_fPos;
	}

	UIWindow GetThumb()
	{
		UIWindow cThumb = GetElem("ID_THUMB");
		if (cThumb == null && m_vChildWindows.size() > 0)
			cThumb = (UIWindow) m_vChildWindows.elementAt(0);
		return cThumb;
	}

	/**
	 * Places the thumb at the value's fraction of the width.
	 */
	void UpdateThumb()
	{
		UIWindow cThumb = GetThumb();
		// A thumb not positioned by its parent is left where it is.
		if (cThumb == null || !cThumb.m_bParentPositionig)
			return;
		// Equal ends put the thumb at the left. For example, with a range of 0 to 10, a value of
		// 2.5 and a thumb width of 0.2, fK is 0.25 and the thumb's x is 0.2.
		float fK = m_fMax != m_fMin ? (m_fPos - m_fMin) / (m_fMax - m_fMin) : 0.0f;
		float fWidth = cThumb.m_bParentSizingX ? cThumb.m_vLogicSize.fX : 0.0f;
		cThumb.SetLogicPos(new Vector(fK * (1.0f - fWidth), cThumb.m_vLogicPos.fY, 0.0f));
	}

	/**
	 * Sets the value from a mouse x on the screen and reports a change.
	 */
	void SetPosFromMouse(float fMouseX)
	{
		Vector vPos = GetPos();
		Vector vSize = GetSize();
		if (vSize.fX <= 0.0f)
			return;
		// The fraction is clamped to 0..1, so a reversed range still maps the left edge to m_fMin.
		float fK = (fMouseX - vPos.fX) / vSize.fX;
		if (fK < 0.0f) fK = 0.0f;
		if (fK > 1.0f) fK = 1.0f;
		ChangePos(m_fMin + fK * (m_fMax - m_fMin));
	}

	void ChangePos(float fPos)
	{
		float fOld = m_fPos;
		SetSliderPos(fPos);
		// Only real changes send command 7; SetRange and SetSliderPos never send it.
		if (m_fPos != fOld)
			Command(this, 7);
	}

	void OnLBDown(float fMouseX, float fMouseY)
	{
		if (!m_bActive || m_bEditState || !CanProcessMouse())
			return;
		m_bDragging = true;
		// Capture keeps moves and the release outside the control arriving in the Out handlers.
		CaptureMouse();
		SetPosFromMouse(fMouseX);
	}

	void OnMouseMove(float fMouseX, float fMouseY, int iButtonsFlags)
	{
		if (m_bDragging)
			SetPosFromMouse(fMouseX);
	}

	void OnMouseMoveOut(float fMouseX, float fMouseY, int iButtonsFlags)
	{
		if (m_bDragging)
			SetPosFromMouse(fMouseX);
	}

	void OnLBUp(float fMouseX, float fMouseY)
	{
		EndDrag();
	}

	void OnLBUpOut(float fMouseX, float fMouseY)
	{
		EndDrag();
	}

	void EndDrag()
	{
		if (!m_bDragging)
			return;
		m_bDragging = false;
		ClearCaptureMouse();
	}

	/**
	 * Left and right arrows move the value by a tenth of the range.
	 */
	void OnKeyPressed(int nKey, char nAsci)
	{
		if (!m_bActive || !m_bFocus || m_bEditState)
			return;
		// The step is zero when the ends are equal and negative when they are reversed.
		float fStep = (m_fMax - m_fMin) / 10.0f;
		if (nKey == 203)
			ChangePos(m_fPos - fStep);
		else if (nKey == 205)
			ChangePos(m_fPos + fStep);
	}

	void Copy(UIWindow cWndDest, UIWindow cWndSrc)
	{
		super.Copy(cWndDest, cWndSrc);
		UISlider cDest = (UISlider) cWndDest;
		UISlider cSrc = (UISlider) cWndSrc;
		cDest.m_fMin = cSrc.m_fMin;
		cDest.m_fMax = cSrc.m_fMax;
		cDest.m_fPos = cSrc.m_fPos;
	}
}
