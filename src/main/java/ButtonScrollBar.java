/**
 * The thumb of a list box's scroll bar: a button that can be dragged along the track between the
 * arrows, scrolling the list as it goes. While it holds the mouse it moves the given cursor too.
 */
public class ButtonScrollBar extends Button
{
	Cursor	m_cCursor		= null;
	float	m_fGrabOffsetY	= 0.0f;

	void SetCursor(Cursor cursor)
	{
		m_cCursor = cursor;
	}

	public class Idle extends Button.Idle
	{
		void OnLBDown(float fMouseX, float fMouseY)
		{
			if (!CanProcessMouseBtns())
				return;
			// Offset from the thumb's top to the grab point, so the thumb keeps the same point
			// under the mouse instead of jumping its top to the cursor.
			m_fGrabOffsetY = fMouseY - GetPos().fY;
			// With the mouse captured, moves and the release outside the thumb still arrive,
			// through the Out handlers in Dragging.
			CaptureMouse();
			SetState("Dragging");
		}
	}

	public class Dragging extends State
	{
		void OnMouseMove(float fMouseX, float fMouseY, int iButtonsFlags)
		{
			DragTo(fMouseX, fMouseY, iButtonsFlags);
		}

		void OnMouseMoveOut(float fMouseX, float fMouseY, int iButtonsFlags)
		{
			DragTo(fMouseX, fMouseY, iButtonsFlags);
		}

		void OnLBUp(float fMouseX, float fMouseY)
		{
			EndDrag();
		}

		void OnLBUpOut(float fMouseX, float fMouseY)
		{
			EndDrag();
		}
	}

	void EndDrag()
	{
		ClearCaptureMouse();
		SetState("Idle");
	}

	/**
	 * Turns the thumb position on the track into the list's first visible row.
	 */
	void DragTo(float fMouseX, float fMouseY, int iButtonsFlags)
	{
		// the captured mouse does not reach the cursor sprite
		if (m_cCursor != null)
			m_cCursor.OnMouseMove(fMouseX, fMouseY, iButtonsFlags);

		if (!(wndParent instanceof ListBox))
			return;
		ListBox lb = (ListBox) wndParent;
		// Rows hidden below the window; zero or less means the whole list fits and there is
		// nothing to scroll.
		int nRows = lb.nItemCount - lb.nCapacity;
		if (nRows <= 0)
			return;

		float fTop, fArea;
		if (lb instanceof ListBoxWithUIWindows && ((ListBoxWithUIWindows) lb).m_cScrollUp != null)
		{
			ListBoxWithUIWindows lbw = (ListBoxWithUIWindows) lb;
			fTop = lbw.m_cScrollUp.GetPos().fY + lbw.m_cScrollUp.GetSize().fY;
			fArea = lbw.m_fScrollAreaY;
		}
		else if (lb.btnUpArrow != null && lb.btnDnArrow != null)
		{
			fTop = lb.btnUpArrow.GetPos().fY + lb.btnUpArrow.GetSize().fY;
			// The thumb's top can travel only up to the down arrow minus its own height.
			fArea = lb.btnDnArrow.GetPos().fY - fTop - GetSize().fY;
		}
		else
			return;
		if (fArea <= 0.0f)
			return;

		// For example, fTop 20, fArea 100 and the thumb top at 70 give fK 0.5, so with 8 hidden
		// rows the first visible row becomes 4.
		float fK = (fMouseY - m_fGrabOffsetY - fTop) / fArea;
		if (fK < 0.0f) fK = 0.0f;
		if (fK > 1.0f) fK = 1.0f;
		int nFirst = Math.round(fK * nRows);
		// The list is rebuilt only when the row actually changes, not on every mouse move.
		if (nFirst != lb.nFirstVisible)
		{
			lb.nFirstVisible = nFirst;
			lb.UpdateList();
		}
	}
}
