/**
 * Full-screen sprite for browsing the registered fonts with the keyboard. On creation it reloads
 * the font script and the module's fonts, then shows a fixed sample string in the current font.
 * Key releases can step through Fonts.m_vFonts, change the font scale in small steps, switch
 * screen resolution with a matching scale, or resize the sprite to the text extent. nCurFont and
 * sFontID hold the current selection, and every key release ends in Info, which redraws the sample
 * and schedules ShowInfo to report the scale and font ID.
 */
public class FontTest extends Sprite {
	static boolean _ON = false;
	int nCurFont=-1;
	float fScaleStep=0.01f;
	String sFontID="";
	String sText = 	"abcdefghijklmnopqrstuvwxyz ABCDEFGHIJKLMNOPQRSTUVWXYZ 0123456789;'[].,/";
	
	public void OnCreate() {		
		ProcessKb(true);
		SetName("FontTest");
		SetSize(new Vector(GetScreenWidth(),GetScreenHeight(),0));
		Show();
		MoveTop();		
		
		SetTextPosFlags(ESpriteText.CENTER);
	
		// Font 0 is set straight away, so the text has a font before the deferred FontUp runs.
		Fonts.Font font = (Fonts.Font)Fonts.m_vFonts.elementAt(0);		
		sFontID = font.m_sFontID;		
		SetFont(sFontID);			
				
		SetTexture(AddTexture("er_t_black.png"),new Rect(0,0,1,1));
		
		ChromeFonts.m_vFonts.removeAllElements();
		ChromeFonts.LoadScript();
		
		// Clearing the module reference defeats the early return in Fonts.Init, so every
		// registered font is loaded into the module again.
		Module.fonts.m_cModule=null;
		Module.fonts.Init(GetModule());		
		
		
		// nCurFont starts at -1, so this deferred FontUp raises it to 0 and selects the first
		// font.
		CallMethodIn("FontUp",0.0f);
	}
	void OnKeyReleased(int nKey, char nAsci) {
		
		// nKey is a keyboard scan code
		switch (nKey) {
			case 205:
				FontUp();
				SetFontScale(1.0f);
				break;
			case 203:
				FontDn();
				SetFontScale(1.0f);
				break;			
			case 200:
				ScaleUp();
				
				break;
			case 208:
				ScaleDn();
					
				break;
			case 207:
				SetSize(GetTextExtent(sText));
				SetTexture(AddTexture("er_t_red.png"),new Rect(0,0,1,1));				
				break;
			case 199:					
				SetSize(new Vector(GetScreenWidth(),GetScreenHeight(),0));
				SetTexture(AddTexture("er_t_black.png"),new Rect(0,0,1,1));		
				break;
			case 14:
				SetFontScale(1.0f);
				break;
			case 3:
				SetFontScale(1.0f);
				SetResolution(800,600);
				ApplyVideoSettings();				
				SetSize(new Vector(GetScreenWidth(),GetScreenHeight(),0));
				if (Tools.g_cInfoSprite!=null)
					Tools.g_cInfoSprite.SetSize(new Vector(GetScreenWidth(),GetScreenHeight(),0));
				break;
			case 2: 
				
				// Each preset scales the font by screen width over 800, relative to the 1.0 of the
				// 800x600 preset: 640/800 = 0.8 and 1024/800 = 1.28.
				SetFontScale(0.8f);
				SetResolution(640,480);				
				ApplyVideoSettings();
				SetSize(new Vector(GetScreenWidth(),GetScreenHeight(),0));
				if (Tools.g_cInfoSprite!=null)
					Tools.g_cInfoSprite.SetSize(new Vector(GetScreenWidth(),GetScreenHeight(),0));
				break;
			case 4:
				SetFontScale(1.28f);
				SetResolution(1024,768);	
				ApplyVideoSettings();
				SetSize(new Vector(GetScreenWidth(),GetScreenHeight(),0));
				if (Tools.g_cInfoSprite!=null)
					Tools.g_cInfoSprite.SetSize(new Vector(GetScreenWidth(),GetScreenHeight(),0));
				break;
			default: break;
		}

		Info();		
	}
	void Info() {
		CallMethodIn("ShowInfo",0.0f);
		
		DisplayText(sText);
	}
	void FontUp() {

		nCurFont++;
		// Wraps around: with three fonts, index 2 steps to 3 and resets to 0.
		if (nCurFont>=Fonts.m_vFonts.size())
			nCurFont=0;

		sFontID = ((Fonts.Font)Fonts.m_vFonts.elementAt(nCurFont)).m_sFontID;
		SetFont(sFontID);		

		Info();
		
	}
	
	void FontDn() {
		
		nCurFont--;
		// Wraps the other way: index 0 steps to -1 and resets to the last font.
		if (nCurFont<0)
			nCurFont=Fonts.m_vFonts.size()-1;
	
		sFontID = ((Fonts.Font)Fonts.m_vFonts.elementAt(nCurFont)).m_sFontID;
		SetFont(sFontID);					

		
	}
	void ScaleUp() {
		// With the 0.01 step, a scale of 1.0 becomes 1.01.
		SetFontScale(GetFontScale()+fScaleStep);
		
		
	}
	
	void ScaleDn() {
		SetFontScale(GetFontScale()-fScaleStep);					
		
	}
	
	void ShowInfo() {
		Tools.ShowInfoTop(GetFontScale() + " * " + sFontID,GetModule());
	}
}
