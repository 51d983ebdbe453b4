/**
 * Base of the older sprite UI (Button, ListBox, ComboBox, dialogs): a sprite in a tree of windows
 * under a root window, with a module to create its pieces in, button events that bubble up
 * through the parents, and one modal window that keeps the mouse to itself.
 */
public class Window extends Sprite
{
	Module				module			= null;
	Window				wndParent		= null;
	Window				wndRoot			= null;
	java.util.Vector	vChildWindows	= new java.util.Vector();
	UIElement			m_cElementData	= null;

	/**
	 * The modal window; while it is set, only it and the windows below it take the mouse.
	 */
	static Window		s_cModalWnd		= null;

	void OnCreate()
	{
		super.OnCreate();
		// A module set by SetModule before creation is kept.
		if (module == null)
			module = GetModule();
	}

	void OnDestroy()
	{
		// A modal window that goes away frees the mouse for the others.
		ClearModal();
		if (wndParent != null)
			wndParent.vChildWindows.removeElement(this);
		super.OnDestroy();
	}

	void SetModule(Module cModule)
	{
		module = cModule;
	}

	/**
	 * Makes the window a child of this one, under the root window cRoot.
	 */
	void AddChildWnd(Window cChild, Window cRoot)
	{
		if (cChild == null)
			return;
		// Adding to a new parent first takes the window out of its old parent's list.
		if (cChild.wndParent != null && cChild.wndParent != this)
			cChild.wndParent.vChildWindows.removeElement(cChild);
		cChild.wndParent = this;
		// Without a root, this window becomes the child's root.
		cChild.wndRoot = cRoot != null ? cRoot : this;
		// The child inherits this module only when it has none of its own.
		if (cChild.module == null)
			cChild.module = module;
		// The child list never holds a window twice.
		if (!vChildWindows.contains(cChild))
			vChildWindows.addElement(cChild);
	}

	void RemoveChildWnd(Window cChild)
	{
		if (cChild == null)
			return;
		vChildWindows.removeElement(cChild);
		// The parent link is cleared only when it points to this window.
		if (cChild.wndParent == this)
			cChild.wndParent = null;
	}

	/**
	 * Deletes the windows below this one and takes this one off the screen.
	 */
	void Destroy()
	{
		while (vChildWindows.size() > 0)
		{
			Window cChild = (Window) vChildWindows.elementAt(0);
			vChildWindows.removeElementAt(0);
			// wndParent is cleared first, so nothing in the child reaches back into this list
			// while it empties.
			cChild.wndParent = null;
			cChild.Destroy();
			cChild.delete();
		}
		ReleaseTextures();
		ClearModal();
		if (module != null)
			module.RemoveSprite(this);
	}

	public void ReleaseTextures()
	{
	}

	//------------------------------------------------------------------ modality

	void SetModal()
	{
		// Only one window is modal; setting this one replaces the previous.
		s_cModalWnd = this;
	}

	void ClearModal()
	{
		if (s_cModalWnd == this)
			s_cModalWnd = null;
	}

	/**
	 * With a modal window shown, only it and the windows below it take the mouse.
	 */
	boolean IsUnderModal()
	{
		if (s_cModalWnd == null)
			return true;
		// The chain of parents is walked upwards from this window.
		for (Window w = this; w != null; w = w.wndParent)
			if (w == s_cModalWnd)
				return true;
		return false;
	}

	boolean CanProcessMouseMove()
	{
		return IsUnderModal();
	}

	boolean CanProcessMouseBtns()
	{
		return IsUnderModal();
	}

	boolean IsCursorInWindow()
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

	//------------------------------------------------------------------ button events

	/**
	 * Runs this window's OnButton..., on its current state where the state has one. A window that
	 * does not handle the event passes it to its parent.
	 */
	void CallOnButton(Button btnSender)
	{
		CallButtonHook("OnButton", btnSender);
	}

	void CallOnButtonDoubleClick(Button btnSender)
	{
		CallButtonHook("OnButtonDoubleClick", btnSender);
	}

	void CallOnButtonHighlight(Button btnSender)
	{
		CallButtonHook("OnButtonHighlight", btnSender);
	}

	void CallOnButtonRB(Button btnSender)
	{
		CallButtonHook("OnButtonRB", btnSender);
	}

	void CallButtonHook(String sHook, Button btnSender)
	{
		if (CurrentState != null)
		{
			// The state's class and its superclasses are searched up to State. The first declared
			// hook found wins; State's and Object's own are never used.
			for (Class<?> c = CurrentState.getClass(); c != null && c != State.class && c != Object.class; c = c.getSuperclass())
			{
				try
				{
					java.lang.reflect.Method m = c.getDeclaredMethod(sHook, Button.class);
					// This lets non-public hooks on the state be called.
					m.setAccessible(true);
					m.invoke(CurrentState, btnSender);
					// Once the state handles the event, the window's own handler does not run.
					return;
				}
				catch (NoSuchMethodException e)
				{
				}
				catch (ReflectiveOperationException e)
				{
					// A runtime exception thrown by the hook comes out unwrapped; a checked one is
					// wrapped in a RuntimeException.
					Throwable t = e.getCause() != null ? e.getCause() : e;
					if (t instanceof RuntimeException)
						throw (RuntimeException) t;
					throw new RuntimeException(t);
				}
			}
		}
		// Without a state hook, the window's own handler runs and by default passes the event up.
		// Any name not matched here is handled as OnButtonRB.
		if (sHook.equals("OnButton"))
			OnButton(btnSender);
		else if (sHook.equals("OnButtonDoubleClick"))
			OnButtonDoubleClick(btnSender);
		else if (sHook.equals("OnButtonHighlight"))
			OnButtonHighlight(btnSender);
		else
			OnButtonRB(btnSender);
	}

	// a window that does not handle a button event passes it up
	void OnButton(Button btnSender)
	{
		if (wndParent != null)
			wndParent.CallOnButton(btnSender);
	}

	void OnButtonDoubleClick(Button btnSender)
	{
		if (wndParent != null)
			wndParent.CallOnButtonDoubleClick(btnSender);
	}

	void OnButtonHighlight(Button btnSender)
	{
		if (wndParent != null)
			wndParent.CallOnButtonHighlight(btnSender);
	}

	void OnButtonRB(Button btnSender)
	{
		if (wndParent != null)
			wndParent.CallOnButtonRB(btnSender);
	}

	void OnMouseMove(float fMouseX, float fMouseY, int iButtonsFlags)
	{
	}

	void OnMouseLeave(float fMouseX, float fMouseY)
	{
	}

	//------------------------------------------------------------------ script output (UI editor)

	/**
	 * Writes the window as a UI script element: header, then its data and its children in braces.
	 */
	public void Dump(ScriptWriter cWriter)
	{
		cWriter.NewLine();
		DumpHeader(cWriter);
		cWriter.Write("{");
		cWriter.IncIndent();
		DumpData(cWriter);
		cWriter.DecIndent();
		cWriter.Write("}");
	}

	public void DumpHeader(ScriptWriter cWriter)
	{
		// The element's ID takes precedence; the sprite name is used only without element data.
		String sId = m_cElementData != null ? "ID_" + m_cElementData.nID : GetName();
		cWriter.Write("Window(\"UIWindow\", \"" + sId + "\", \"Specific\")");
	}

	/**
	 * Position and size in logic (screen fraction) coordinates, then the child windows.
	 */
	public void DumpData(ScriptWriter cWriter)
	{
		// A zero screen size divides by 1, so raw pixels are written.
		float fW = GetScreenWidth() > 0 ? GetScreenWidth() : 1;
		float fH = GetScreenHeight() > 0 ? GetScreenHeight() : 1;
		Vector vPos = GetPos();
		Vector vSize = GetSize();
		// Example: x 400 on an 800-wide screen is written as 0.5.
		cWriter.Write("LogicPos(" + vPos.fX / fW + "," + vPos.fY / fH + ")");
		cWriter.Write("LogicSize(" + vSize.fX / fW + "," + vSize.fY / fH + ")");
		for (int i = 0; i < vChildWindows.size(); i++)
			((Window) vChildWindows.elementAt(i)).Dump(cWriter);
	}
}
