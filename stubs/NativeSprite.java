import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Stand-in for the engine's sprite renderer behind Sprite's native methods: keeps each sprite's
 * state (visibility, position, size, parent and children, alpha, colour, text and font) without
 * drawing anything.
 *
 * Positions are screen pixels. SetPos/GetPos are absolute; SetRelativePos is relative to the
 * parent's top-left. A child keeps its place on the screen when it is added to a parent
 * (AnimActor puts its subtitle text where its background already is) and moves with it after.
 * A new sprite is visible; IsActuallyVisible also needs every parent visible. Textures and
 * backgrounds are not loaded: handles count up from 1 and sizes are 256. Text metrics are fixed:
 * each character is 10 px wide and a line 20 px high, times the font scale. A movie ends at once:
 * PlayAVI calls OnMovieFinished on the sprite at the next frame.
 */
class NativeSprite
{
	static final float _CHAR_W=10,_LINE_H=20,_TEXTURE_SIZE=256;

	static class State
	{
		boolean bVisible=false; // a new sprite is hidden until Show: the HUD overlays (hit indicators, keys help) are never hidden by their code
		float fX,fY; // relative to the parent
		float fW,fH;
		float fRotation;
		Sprite cParent;
		List<Sprite> aChildren=new ArrayList<>();
		float fAlpha=1,fBackgroundAlpha=1;
		float fR=1,fG=1,fB=1;
		float fTextX,fTextY;
		int nTextPosFlags;
		String sText;
		String sFont;
		float fFontScale=1;
		boolean bTexture,bKb,bMouse,bJoy,bCapturedMove,bOnFrameWhileHidden;
	}

	static Map<Sprite,State> s_mStates=new WeakHashMap<>();
	static List<Sprite> s_aRoots=new ArrayList<>();
	static int s_nLastTexture=0;
	static float s_fMouseX,s_fMouseY;
	static Sprite s_cCapture=null;

	static State Of(Sprite self)
	{
		return s_mStates.computeIfAbsent(self,c -> new State());
	}

	//------------------------------------------------------------------------
	//	for the engine stand-in
	//------------------------------------------------------------------------

	/**
	 * A sprite added to a module's screen (GameObject.AddSprite) goes over the others; added again
	 * (an inventory icon taken out of its grid to be dragged) it comes up to the top.
	 */
	static void AddRoot(Sprite cSprite)
	{
		s_aRoots.remove(cSprite);
		s_aRoots.add(cSprite);
	}

	static void RemoveRoot(Sprite cSprite)
	{
		s_aRoots.remove(cSprite);
	}

	/** A deleted sprite leaves the screen and its parent; its children stay with no parent. */
	static void Forget(Sprite cSprite)
	{
		RemoveRoot(cSprite);
		DetachFromParent(cSprite);
		State s=s_mStates.remove(cSprite);
		if(s!=null)
			for(Sprite c:s.aChildren)
				Of(c).cParent=null;
		if(s_cCapture==cSprite)
			s_cCapture=null;
	}

	/**
	 * Every sprite on screen (visible, with all its parents, under a root), bottom first, each
	 * parent before its children.
	 */
	static List<Sprite> DrawOrder()
	{
		List<Sprite> a=new ArrayList<>();
		Set<Sprite> sDone=new HashSet<>();
		for(Sprite c:new ArrayList<>(s_aRoots))
			if(Of(c).cParent==null)
				Draw(c,a,sDone);
		return a;
	}

	static void Draw(Sprite cSprite,List<Sprite> a,Set<Sprite> sDone)
	{
		State s=Of(cSprite);
		if(!s.bVisible || !sDone.add(cSprite))
			return;
		a.add(cSprite);
		for(Sprite c:new ArrayList<>(s.aChildren))
			Draw(c,a,sDone);
	}

	/** The absolute top-left corner. */
	static Vector ScreenPos(Sprite cSprite)
	{
		return GetPos(cSprite);
	}

	/** The text last displayed, null if none. */
	static String TextOf(Sprite cSprite)
	{
		return Of(cSprite).sText;
	}

	/** Whether the sprite asked for OnFrame while hidden (CallOnFrameWhileHidden). */
	static boolean CallsOnFrameWhileHidden(Sprite cSprite)
	{
		return Of(cSprite).bOnFrameWhileHidden;
	}

	static void SetMousePos(float fX,float fY)
	{
		s_fMouseX=fX;
		s_fMouseY=fY;
	}

	/** The sprite that captured the mouse (CaptureMouse), null if none. */
	static Sprite Captured()
	{
		return s_cCapture;
	}

	//------------------------------------------------------------------------
	//	visibility, position, size, hierarchy
	//------------------------------------------------------------------------

	static boolean IsVisible(Sprite self) {return Of(self).bVisible;}
	static void CallOnFrameWhileHidden(Sprite self,boolean bCall) {Of(self).bOnFrameWhileHidden=bCall;}
	static void Hide(Sprite self) {Of(self).bVisible=false;}
	static void Show(Sprite self) {Of(self).bVisible=true;}

	static boolean IsActuallyVisible(Sprite self)
	{
		for(Sprite c=self;c!=null;c=Of(c).cParent)
			if(!Of(c).bVisible)
				return false;
		return true;
	}

	static Vector GetPos(Sprite self)
	{
		float fX=0,fY=0;
		for(Sprite c=self;c!=null;c=Of(c).cParent)
		{
			fX+=Of(c).fX;
			fY+=Of(c).fY;
		}
		return new Vector(fX,fY,0);
	}

	static void SetPos(Sprite self,Vector vPos)
	{
		State s=Of(self);
		Vector vParent=s.cParent!=null ? GetPos(s.cParent) : new Vector(0,0,0);
		s.fX=vPos.fX-vParent.fX;
		s.fY=vPos.fY-vParent.fY;
	}

	static void SetRelativePos(Sprite self,Vector vPos)
	{
		State s=Of(self);
		s.fX=vPos.fX;
		s.fY=vPos.fY;
	}

	static Vector GetSize(Sprite self)
	{
		State s=Of(self);
		return new Vector(s.fW,s.fH,0);
	}

	static void SetSize(Sprite self,Vector vSize)
	{
		State s=Of(self);
		s.fW=vSize.fX;
		s.fH=vSize.fY;
	}

	static void SetRotation(Sprite self,float fRotation) {Of(self).fRotation=fRotation;}
	static float GetRotation(Sprite self) {return Of(self).fRotation;}

	static void AddChild(Sprite self,Sprite pObject)
	{
		if(pObject==null || pObject==self)
			return;
		for(Sprite c=self;c!=null;c=Of(c).cParent)
			if(c==pObject)
				return; // would make a loop
		Vector vPos=GetPos(pObject);
		DetachFromParent(pObject);
		Of(pObject).cParent=self;
		Of(self).aChildren.add(pObject);
		SetPos(pObject,vPos);
	}

	static void DetachFromParent(Sprite self)
	{
		State s=Of(self);
		if(s.cParent==null)
			return;
		Vector vPos=GetPos(self);
		Of(s.cParent).aChildren.remove(self);
		s.cParent=null;
		SetPos(self,vPos);
	}

	/** Draws the sprite over its siblings (over the other screens' sprites for a root). */
	static void MoveTop(Sprite self)
	{
		State s=Of(self);
		List<Sprite> a=s.cParent!=null ? Of(s.cParent).aChildren : s_aRoots;
		if(a.remove(self))
			a.add(self);
	}

	//------------------------------------------------------------------------
	//	textures, colour
	//------------------------------------------------------------------------

	static int AddTexture(Sprite self,String sTexture) {return ++s_nLastTexture;}
	static int AddTexture(Sprite self,String sTexture,boolean bMipMaps,boolean bWithAlpha) {return ++s_nLastTexture;}
	static int AddTexture(Sprite self,String sTexture,boolean bMipMaps,boolean bWithAlpha,int nInFlags) {return ++s_nLastTexture;}
	static int AddMask(Sprite self,String sMask) {return ++s_nLastTexture;}

	static boolean HasTexture(Sprite self) {return Of(self).bTexture;}
	static boolean SetTexture(Sprite self,int nTexIndex,Rect TexCoords) {Of(self).bTexture=true; return true;}
	static boolean SetFrameTexture(Sprite self,int nTexIndex,Rect TexCoords,int nRow,int nColumn) {Of(self).bTexture=true; return true;}
	static void SetNoTexture(Sprite self) {Of(self).bTexture=false;}
	static boolean SetMask(Sprite self,int nMask,Rect TexCoords) {return true;}
	static float GetTextureWidth(Sprite self,int nTexIndex) {return _TEXTURE_SIZE;}
	static float GetTextureHeight(Sprite self,int nTexIndex) {return _TEXTURE_SIZE;}

	static boolean SetBackground(Sprite self,String sTexture) {return true;}
	static int GetBackgroundWidth(Sprite self) {return (int)_TEXTURE_SIZE;}
	static int GetBackgroundHeight(Sprite self) {return (int)_TEXTURE_SIZE;}
	static void SetBackgroundAlpha(Sprite self,float fAlpha) {Of(self).fBackgroundAlpha=fAlpha;}
	static float GetBackgroundAlpha(Sprite self) {return Of(self).fBackgroundAlpha;}

	static void SetAlpha(Sprite self,float fAlpha) {Of(self).fAlpha=fAlpha;}
	static float GetAlpha(Sprite self) {return Of(self).fAlpha;}

	static void SetColor(Sprite self,float fR,float fG,float fB)
	{
		State s=Of(self);
		s.fR=fR;
		s.fG=fG;
		s.fB=fB;
	}

	static Vector GetColor(Sprite self)
	{
		State s=Of(self);
		return new Vector(s.fR,s.fG,s.fB);
	}

	//------------------------------------------------------------------------
	//	input
	//------------------------------------------------------------------------

	static void ProcessKb(Sprite self,boolean bProcess) {Of(self).bKb=bProcess;}
	static void ProcessMouse(Sprite self,boolean bProcess) {Of(self).bMouse=bProcess;}
	static void ProcessJoy(Sprite self,boolean bProcess) {Of(self).bJoy=bProcess;}
	static boolean ProcessingKb(Sprite self) {return Of(self).bKb;}
	static boolean ProcessingMouse(Sprite self) {return Of(self).bMouse;}
	static boolean ProcessingJoy(Sprite self) {return Of(self).bJoy;}

	static Vector GetMousePos(Sprite self) {return new Vector(s_fMouseX,s_fMouseY,0);}
	static void CaptureMouse(Sprite self) {s_cCapture=self;}

	static void ClearCaptureMouse(Sprite self)
	{
		if(s_cCapture==self)
			s_cCapture=null;
	}

	static boolean CanProcessCapturedMouse(Sprite self) {return s_cCapture==self;}
	static void ProcessCapturedMouseMove(Sprite self,boolean bProcess) {Of(self).bCapturedMove=bProcess;}

	//------------------------------------------------------------------------
	//	text
	//------------------------------------------------------------------------

	static boolean SetFont(Sprite self,String sFontName)
	{
		Of(self).sFont=sFontName;
		return true;
	}

	static String GetFont(Sprite self) {return Of(self).sFont;}
	static void SetFontScale(Sprite self,float fScale) {Of(self).fFontScale=fScale;}
	static float GetFontScale(Sprite self) {return Of(self).fFontScale;}
	static final java.util.regex.Pattern TEXT_KEY=java.util.regex.Pattern.compile("&\\w+&");
	/** As the engine's text drawing: each &KEY& token in the text through the string table. */
	static void DisplayText(Sprite self,String pText)
	{
		if(pText!=null)
			pText=TEXT_KEY.matcher(pText).replaceAll(m -> java.util.regex.Matcher.quoteReplacement(NativeText.Get(m.group())));
		Of(self).sText=pText;
	}

	static void DisplayTextFromKeyCode(Sprite self,int nKeyCode)
	{
		// not through DisplayText: UIEditWithControls sends that back here
		Of(self).sText=KeyName(nKeyCode);
	}

	static void SetTextPos(Sprite self,float x,float y)
	{
		State s=Of(self);
		s.fTextX=x;
		s.fTextY=y;
	}

	static Vector GetTextPos(Sprite self)
	{
		State s=Of(self);
		return new Vector(s.fTextX,s.fTextY,0);
	}

	static void SetTextPosFlags(Sprite self,int nFlags) {Of(self).nTextPosFlags=nFlags;}

	static Vector GetTextExtent(Sprite self,String pText)
	{
		float fScale=Of(self).fFontScale;
		if(pText==null || pText.isEmpty())
			return new Vector(0,0,0);
		int nW=0;
		String[] a=pText.split("\n",-1);
		for(String s:a)
			nW=Math.max(nW,s.length());
		return new Vector(nW*_CHAR_W*fScale,a.length*_LINE_H*fScale,0);
	}

	static Vector GetTextExtent(Sprite self)
	{
		return GetTextExtent(self,Of(self).sText);
	}

	/** The text broken into lines at '\n' and, at spaces, to the sprite's width. */
	static String[] GetTextLines(Sprite self,String pText)
	{
		State s=Of(self);
		if(pText==null)
			return new String[0];
		List<String> a=new ArrayList<>();
		int nStart=0;
		for(int nBreak:Breaks(pText,s.fW,s.fFontScale))
		{
			a.add(pText.substring(nStart,nBreak).trim());
			nStart=nBreak;
		}
		a.add(pText.substring(nStart).trim());
		return a.toArray(new String[0]);
	}

	/** Where each new line starts, breaking at '\n' and at spaces to fit fWidth. */
	static int[] GetTextBreakings(Sprite self,String pText,float fWidth)
	{
		if(pText==null)
			return new int[0];
		return Breaks(pText,fWidth,Of(self).fFontScale).stream().mapToInt(Integer::intValue).toArray();
	}

	static List<Integer> Breaks(String sText,float fWidth,float fScale)
	{
		List<Integer> a=new ArrayList<>();
		int nPerLine=fWidth>0 ? Math.max(1,(int)(fWidth/(_CHAR_W*fScale))) : Integer.MAX_VALUE;
		int nLine=0; // start of the current line
		int nSpace=-1; // last space in it
		for(int i=0;i<sText.length();i++)
		{
			char c=sText.charAt(i);
			if(c=='\n')
			{
				a.add(i+1);
				nLine=i+1;
				nSpace=-1;
				continue;
			}
			if(c==' ')
				nSpace=i;
			if(i-nLine>=nPerLine && nSpace>nLine)
			{
				a.add(nSpace+1);
				nLine=nSpace+1;
				nSpace=-1;
			}
		}
		return a;
	}

	//------------------------------------------------------------------------
	//	movies
	//------------------------------------------------------------------------

	static void PlayAVI(Sprite self,String pName,int nStartPlaying)
	{
		self.CallMethodIn("OnMovieFinished",0.0f);
	}

	//------------------------------------------------------------------------
	//	key names (DirectInput scan codes) for DisplayTextFromKeyCode
	//------------------------------------------------------------------------

	static final String[] _KEY_NAMES={
		null,"Esc","1","2","3","4","5","6","7","8","9","0","-","=","Backspace","Tab",
		"Q","W","E","R","T","Y","U","I","O","P","[","]","Enter","Ctrl","A","S",
		"D","F","G","H","J","K","L",";","'","`","Shift","\\","Z","X","C","V",
		"B","N","M",",",".","/","Right Shift","Num *","Alt","Space","Caps Lock","F1","F2","F3","F4","F5",
		"F6","F7","F8","F9","F10","Num Lock","Scroll Lock","Num 7","Num 8","Num 9","Num -","Num 4","Num 5","Num 6","Num +","Num 1",
		"Num 2","Num 3","Num 0","Num .",null,null,null,"F11","F12"};

	static String KeyName(int nKey)
	{
		if(nKey>0 && nKey<_KEY_NAMES.length && _KEY_NAMES[nKey]!=null)
			return _KEY_NAMES[nKey];
		switch(nKey)
		{
		case 0x9C: return "Num Enter";
		case 0x9D: return "Right Ctrl";
		case 0xB5: return "Num /";
		case 0xB8: return "Right Alt";
		case 0xC7: return "Home";
		case 0xC8: return "Up";
		case 0xC9: return "Page Up";
		case 0xCB: return "Left";
		case 0xCD: return "Right";
		case 0xCF: return "End";
		case 0xD0: return "Down";
		case 0xD1: return "Page Down";
		case 0xD2: return "Insert";
		case 0xD3: return "Delete";
		}
		return "Key "+nKey;
	}
}
