/**
 * Sets up the menu pointer with a 32 by 32 texture and starts it at the screen centre.
 */
public class CursorChrome extends Cursor
{
    void Init(Module mod)
    {
        SetCursorTex(mod, MenuTextures.sCursor);
        cursorTex.SetSize(new Vector(32, 32, 0));
        super.SetPos(new Vector(GetScreenWidth() / 2, GetScreenHeight() / 2, 0));
    }
}
