/**
 * Mouse cursor of a loaded interface (UserInterface.CreateCursor): the menu cursor whose image
 * can be changed by the interface's "Cursor" key and dropped by the editor.
 */
public class UICursor extends CursorChrome
{
	/**
	 * Replaces the cursor image; the previous image sprite is released first.
	 */
	void SetCursorTex(Module mod, String sTextureName)
	{
		// The position is read while the old image still exists, so the new image starts where the
		// old one was.
		Vector vPointer = GetPointerPos();
		ClearTexture();
		if (module != null)
			module.RemoveSprite(this);
		super.SetCursorTex(mod, sTextureName);
		// With no position (no old image), the new image keeps its own position.
		if (vPointer != null)
			cursorTex.SetPos(vPointer);
	}

	/**
	 * Drops the cursor image; the cursor stays and takes a new image with SetCursorTex.
	 */
	void ClearTexture()
	{
		if (cursorTex == null)
			return;
		if (module != null)
			module.RemoveSprite(cursorTex);
		cursorTex.ReleaseTexture(iTexNum);
		cursorTex.delete();
		cursorTex = null;
		iTexNum = 0;
	}

	public void Show()
	{
		if (cursorTex != null)
			cursorTex.Show();
	}

	public void Hide()
	{
		if (cursorTex != null)
			cursorTex.Hide();
	}

	void OnMouseMove(float fMouseX, float fMouseY, int iButtonsFlags)
	{
		if (cursorTex != null)
			cursorTex.SetPos(new Vector(fMouseX, fMouseY, 0));
	}
}
