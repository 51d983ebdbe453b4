/**
 * Description of one control of the old Window/Button UI: ids, place, size, the four state
 * textures with their texture rectangles, flags and text.
 * nFlags: low byte the button type (1 push, 2 check, 4 static, 8 list item, 32 stretched bar,
 * 64 auto repeat), high byte an optional initial state (0x100 unchecked, 0x200 checked).
 */
public class UIElement
{
	int		nID				= 0;
	int		nIDExtra		= 0;
	Vector	vPos			= new Vector();
	Vector	vSize			= new Vector();
	String	sUncheckedTex	= "";
	String	sCheckedTex		= "";
	String	sDisabledTex	= "";
	String	sHighlightedTex	= "";
	/**
	 * The default rectangles cover the whole texture.
	 */
	Rect	rUncheckedTex	= new Rect(0, 0, 1, 1);
	Rect	rCheckedTex		= new Rect(0, 0, 1, 1);
	Rect	rDisabledTex	= new Rect(0, 0, 1, 1);
	Rect	rHighlightedTex	= new Rect(0, 0, 1, 1);
	int		nFlags			= 0;
	String	sText			= "";

	UIElement()
	{
	}

	UIElement(int nID, int nIDExtra, Vector vPos, Vector vSize, String sUncheckedTex, String sCheckedTex,
			  String sDisabledTex, String sHighlightedTex, int nFlags, String sText)
	{
		this.nID = nID;
		this.nIDExtra = nIDExtra;
		// A null position or size is replaced with a fresh vector, so these fields are never null.
		this.vPos = vPos != null ? vPos : new Vector();
		this.vSize = vSize != null ? vSize : new Vector();
		// Texture names and text are never null; null becomes "".
		this.sUncheckedTex = Str(sUncheckedTex);
		this.sCheckedTex = Str(sCheckedTex);
		this.sDisabledTex = Str(sDisabledTex);
		this.sHighlightedTex = Str(sHighlightedTex);
		this.nFlags = nFlags;
		this.sText = Str(sText);
	}

	UIElement(int nID, int nIDExtra, Vector vPos, Vector vSize, String sUncheckedTex, Rect rUncheckedTex,
			  String sCheckedTex, Rect rCheckedTex, String sDisabledTex, Rect rDisabledTex,
			  String sHighlightedTex, Rect rHighlightedTex, int nFlags, String sText)
	{
		this(nID, nIDExtra, vPos, vSize, sUncheckedTex, sCheckedTex, sDisabledTex, sHighlightedTex, nFlags, sText);
		// The rectangles replace the defaults set by the delegated constructor.
		this.rUncheckedTex = TexRect(rUncheckedTex);
		this.rCheckedTex = TexRect(rCheckedTex);
		this.rDisabledTex = TexRect(rDisabledTex);
		this.rHighlightedTex = TexRect(rHighlightedTex);
	}

	static String Str(String s)
	{
		return s != null ? s : "";
	}

	// an empty rectangle (new Rect()) means the whole texture
	static Rect TexRect(Rect r)
	{
		// Only a rectangle with both width and height zero counts as empty. A rectangle degenerate
		// on one axis only is kept as given.
		if (r == null || (r.fLeft == r.fRight && r.fTop == r.fBottom))
			return new Rect(0, 0, 1, 1);
		// The caller's rectangle is kept, not copied.
		return r;
	}
}
