/**
 * Keeps a static, shared list of font descriptions (ID, TrueType face name, height, style, format
 * file, height-measurement flag) and hands them to a Module for loading. Fonts are registered
 * through the AddFont overloads, and each ends in the six-argument form that appends one Font
 * record. Init then passes every record to Module.LoadFont. Lookups by ID scan the list in order
 * and take the first match, and the default font is kept as an index into the same list.
 */
public class Fonts {

	static final String FONT_MSSANSSERIF_08 = "MSSansSerif8";
	static final String FONT_MSSANSSERIF_10 = "MSSansSerif10";
	static final String FONT_MSSANSSERIF_12 = "MSSansSerif12";
	
	static class Font {
		String m_sFontID = null;
		String m_sTTFName = null;
		int m_iHeight = -1;
		int m_nStyle = 0;
		String m_sFormatFile = null;
		boolean m_bOldHeightMeasurement = false;
	};
	
	
	static java.util.Vector m_vFonts = new java.util.Vector();
	static int m_nDefaultFont = -1;

	Fonts() {

		AddFont(
			FONT_MSSANSSERIF_08, "Lucida Sans Unicode", 8
		);
		
		SetDefaultFont(FONT_MSSANSSERIF_08);
	}
	
	Module m_cModule = null;

	void Init(Module cModule)
	{		
		// Returns early for the module already set, so fonts load once per module; a caller can
		// null m_cModule to force a reload.
		if (m_cModule == cModule)
			return;

		m_cModule = cModule;
		if (m_cModule == null) {
			GameObject.CrashLog("[Font:AddFont] error: m_cModule==null");

			return;
		}
		for(int i = 0; i < m_vFonts.size(); i++) {
			Font cFont = (Font) m_vFonts.elementAt(i);
			m_cModule.LoadFont(
				cFont.m_sFontID, 
				cFont.m_sTTFName, 
				cFont.m_iHeight, 
				cFont.m_nStyle,
				cFont.m_sFormatFile,
				cFont.m_bOldHeightMeasurement
			);
		}
	}

	/**
	 * The shorter overloads default to style 0, no format file and the old height measurement off.
	 */
	static void AddFont(String sFontID, String sTTFName, int iHeight) {
		AddFont(sFontID, sTTFName, iHeight, 0);
	}


	static void AddFont(String sFontID, String sTTFName, int iHeight, int nStyle)
	{
		AddFont(sFontID, sTTFName, iHeight, nStyle, null, false);
	}

	static void AddFont(
		String sFontID, 
		String sTTFName, 
		int iHeight, 
		int nStyle,
		String sFormatFile,
		boolean bOldHeightMeasurement)
	{
		Font cFont = new Font();
		
		cFont.m_sFontID = sFontID;
		cFont.m_sTTFName = sTTFName;
		cFont.m_iHeight = iHeight;
		cFont.m_nStyle = nStyle;
		cFont.m_sFormatFile = sFormatFile;
		cFont.m_bOldHeightMeasurement = bOldHeightMeasurement;
		
		m_vFonts.addElement(cFont);
	}

	void RemoveFont(String sFontID) {
		m_cModule.ReleaseFont(sFontID);
		m_vFonts.removeElementAt( GetFontVectorInd(sFontID) );
	}

	void SetDefaultFont(String sFontID) {
		for(int i = 0; i < m_vFonts.size(); i++) {
			Font cFont = (Font) m_vFonts.elementAt(i);

			// If no entry matches, the previous default index stays.
			if (cFont.m_sFontID.equals(sFontID)) {
				m_nDefaultFont = i;
				break;
			}
		}
	}

	static String GetDefaultFont() {
		int nFont = m_nDefaultFont;
		// An out-of-range default index falls back to entry 0, and an empty list yields null.
		if (nFont < 0 || nFont >= m_vFonts.size()) nFont = 0;
		if (m_vFonts.size() > 0) {
			return ((Font)m_vFonts.elementAt(nFont)).m_sFontID;		
		}
		return null;
	}
	
	static int GetFontVectorInd(String sFontID) {
		
		for(int i = 0; i < m_vFonts.size(); i++) {
			Font cFont = (Font)m_vFonts.elementAt(i);
			if (cFont.m_sFontID.equals(sFontID)) {
				return i;
			}
		}				
		return -1;
	}

	void UIStaticSetFont(UIStatic cStatic,String sFontID) {
		cStatic._SetFont(GetProperFont(sFontID));		
	}        
	

	String GetProperFont(String sFontID) 
	{
		return sFontID; 
	}

			
}
