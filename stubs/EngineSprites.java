import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the engine's sprite input and screen: keys go to the visible sprites that process
 * the keyboard, mouse events to the topmost visible sprite under the cursor that processes the
 * mouse (or to the sprite that captured it), and "screen" prints what a renderer would draw.
 * The sprites' own state (visibility, position, size, text, capture) is kept by NativeSprite;
 * both are reached by name, so that this file builds before the UI classes do.
 */
class EngineSprites implements Engine.Sprites
{
	GameObject m_cHover=null;
	int m_nButtons=0;

	public void AddRoot(GameObject cSprite)
	{
		if(IsSprite(cSprite))
			Native("AddRoot",cSprite);
	}

	public void RemoveRoot(GameObject cSprite)
	{
		if(IsSprite(cSprite))
			Native("RemoveRoot",cSprite);
	}

	public void Deleted(GameObject cObject)
	{
		if(IsSprite(cObject))
			Native("Forget",cObject);
		if(m_cHover==cObject)
			m_cHover=null;
	}

	public boolean SkipsFrame(GameObject cObject)
	{
		if(!IsSprite(cObject))
			return false;
		return !Is(cObject,"IsActuallyVisible") && !Boolean.TRUE.equals(Native("CallsOnFrameWhileHidden",cObject));
	}

	/**
	 * The sprites on screen, bottom first: NativeSprite's draw order (visible ones, each parent
	 * before its children) without the sprites of modules that are not shown.
	 */
	List<GameObject> OnScreen()
	{
		List<GameObject> a=new ArrayList<>();
		boolean bShown=true;
		for(GameObject s:DrawOrder())
		{
			if(s.m_cEnginePeer.bSpriteRoot)
				bShown=Engine.ShowsSprites(s);
			if(bShown && !s.m_cEnginePeer.bDeleted)
				a.add(s);
		}
		return a;
	}

	/** The sprites on screen, topmost first. */
	List<GameObject> TopFirst()
	{
		List<GameObject> a=OnScreen();
		java.util.Collections.reverse(a);
		return a;
	}

	boolean Inside(GameObject s,float fX,float fY)
	{
		Vector p=Pos(s);
		Vector v=Size(s);
		return fX>=p.fX && fY>=p.fY && fX<p.fX+v.fX && fY<p.fY+v.fY;
	}

	public void Key(int nKey,boolean bDown,char cAscii)
	{
		for(GameObject s:TopFirst())
			if(Is(s,"ProcessingKb"))
				Engine.Hook(s,bDown ? "OnKeyPressed" : "OnKeyReleased",nKey,cAscii);
	}

	/**
	 * The sprite that takes a mouse event at a point: the topmost one on screen that processes
	 * the mouse, holds the point and has the hook (so the full-screen cursor sprite, which only
	 * follows moves, lets clicks through to the buttons under it).
	 */
	GameObject Under(float fX,float fY,String sHook,Object... aArgs)
	{
		for(GameObject s:TopFirst())
			if(Is(s,"ProcessingMouse") && Inside(s,fX,fY) && Engine.Declares(s,sHook,aArgs))
				return s;
		return null;
	}

	public void MouseMove(float fX,float fY)
	{
		Native("SetMousePos",fX,fY);
		GameObject cCaptured=(GameObject)Native("Captured");
		List<GameObject> aMoved=new ArrayList<>();
		if(cCaptured!=null)
		{
			Engine.Hook(cCaptured,Inside(cCaptured,fX,fY) ? "OnMouseMove" : "OnMouseMoveOut",fX,fY,m_nButtons);
			aMoved.add(cCaptured);
		}
		else
		{
			// every sprite under the cursor sees the move
			for(GameObject s:TopFirst())
				if(Is(s,"ProcessingMouse") && Inside(s,fX,fY))
				{
					Engine.Hook(s,"OnMouseMove",fX,fY,m_nButtons);
					aMoved.add(s);
				}
		}
		// and so do the sprites that follow the mouse everywhere (the cursor: ProcessCapturedMouseMove)
		for(GameObject s:TopFirst())
			if(!aMoved.contains(s) && FollowsMouse(s))
				Engine.Hook(s,"OnMouseMove",fX,fY,m_nButtons);
		if(cCaptured!=null)
			return;
		GameObject s=Under(fX,fY,"OnMouseEnter",fX,fY);
		if(s!=m_cHover)
		{
			if(m_cHover!=null && !m_cHover.m_cEnginePeer.bDeleted)
				Engine.Hook(m_cHover,"OnMouseLeave",fX,fY);
			m_cHover=s;
			if(s!=null)
				Engine.Hook(s,"OnMouseEnter",fX,fY);
		}
	}

	/** Whether a sprite asked for every mouse move (ProcessCapturedMouseMove(true)). */
	static boolean FollowsMouse(GameObject s)
	{
		Object o=Native("Of",s);
		if(o==null)
			return false;
		try
		{
			java.lang.reflect.Field f=o.getClass().getDeclaredField("bCapturedMove");
			f.setAccessible(true);
			return f.getBoolean(o);
		}
		catch(ReflectiveOperationException e)
		{
			return false;
		}
	}

	public void MouseButton(int nButton,boolean bDown,float fX,float fY)
	{
		String sButton;
		int nFlag;
		if(nButton==0xF000)
		{
			sButton="LB";
			nFlag=1;
		}
		else if(nButton==0xF001)
		{
			sButton="RB";
			nFlag=2;
		}
		else
			return;
		if(bDown)
			m_nButtons|=nFlag;
		else
			m_nButtons&=~nFlag;
		String sHook="On"+sButton+(bDown ? "Down" : "Up");
		GameObject cCaptured=(GameObject)Native("Captured");
		if(cCaptured!=null)
		{
			Engine.Hook(cCaptured,Inside(cCaptured,fX,fY) ? sHook : sHook+"Out",fX,fY);
			return;
		}
		GameObject s=Under(fX,fY,sHook,fX,fY);
		if(s!=null)
			Engine.Hook(s,sHook,fX,fY);
	}

	/** The "ID_..." of a UI element: UIWindow's m_sId, or Window's numeric nID. */
	static String ElementID(GameObject s)
	{
		for(Class<?> c=s.getClass();c!=null;c=c.getSuperclass())
		{
			try
			{
				java.lang.reflect.Field f=c.getDeclaredField("m_sId");
				f.setAccessible(true);
				Object o=f.get(s);
				if(o!=null)
					return o.toString();
			}
			catch(ReflectiveOperationException e)
			{
			}
			try
			{
				java.lang.reflect.Field f=c.getDeclaredField("nID");
				if(f.getType()==int.class)
				{
					f.setAccessible(true);
					return "ID_"+f.getInt(s);
				}
			}
			catch(ReflectiveOperationException e)
			{
			}
		}
		return "-";
	}

	/** Each sprite on screen, bottom first: class, element id, position, size and text. */
	public void Screen(PrintStream out)
	{
		for(GameObject s:OnScreen())
		{
			Vector p=Pos(s);
			Vector v=Size(s);
			Object sText=Native("TextOf",s);
			out.println(s.getClass().getName()+" "+ElementID(s)
				+" pos="+Math.round(p.fX)+","+Math.round(p.fY)
				+" size="+Math.round(v.fX)+"x"+Math.round(v.fY)
				+" text=\""+(sText!=null ? sText.toString().replace("\n","\\n") : "")+"\"");
		}
	}

	//------------------------------------------------------------------ reaching Sprite and NativeSprite
	// by name, so that this file builds before the UI classes do

	static final Class<?> s_cSprite=Engine.ClassByName("Sprite");
	static final Class<?> s_cNative=Engine.ClassByName("NativeSprite");
	static final java.util.Map<String,java.lang.reflect.Method> s_aMethods=new java.util.HashMap<>();

	static boolean IsSprite(Object o)
	{
		return s_cSprite!=null && s_cSprite.isInstance(o);
	}

	static java.lang.reflect.Method Find(Class<?> c,String sName,int nArgs)
	{
		if(c==null)
			return null;
		String sKey=c.getName()+"."+sName+"/"+nArgs;
		if(s_aMethods.containsKey(sKey))
			return s_aMethods.get(sKey);
		java.lang.reflect.Method m=null;
		for(Class<?> k=c;k!=null && m==null;k=k.getSuperclass())
			for(java.lang.reflect.Method x:k.getDeclaredMethods())
				if(x.getName().equals(sName) && x.getParameterCount()==nArgs)
				{
					x.setAccessible(true);
					m=x;
					break;
				}
		s_aMethods.put(sKey,m);
		return m;
	}

	static Object Invoke(java.lang.reflect.Method m,Object cTarget,Object... aArgs)
	{
		if(m==null)
			return null;
		try
		{
			return m.invoke(cTarget,aArgs);
		}
		catch(java.lang.reflect.InvocationTargetException e)
		{
			Engine.ScriptError(m.getName(),e.getCause());
		}
		catch(IllegalAccessException e)
		{
			Engine.ScriptError(m.getName(),e);
		}
		return null;
	}

	/** A static entry point of NativeSprite (null where it has none). */
	static Object Native(String sName,Object... aArgs)
	{
		return Invoke(Find(s_cNative,sName,aArgs.length),null,aArgs);
	}

	/** A no-argument boolean method of a sprite. */
	static boolean Is(GameObject s,String sName)
	{
		return Boolean.TRUE.equals(Invoke(Find(s.getClass(),sName,0),s));
	}

	@SuppressWarnings("unchecked")
	static List<GameObject> DrawOrder()
	{
		Object o=Native("DrawOrder");
		return o!=null ? new ArrayList<>((List<GameObject>)o) : new ArrayList<>();
	}

	static Vector Pos(GameObject s)
	{
		Object o=Native("ScreenPos",s);
		return o!=null ? (Vector)o : new Vector();
	}

	static Vector Size(GameObject s)
	{
		Object o=Invoke(Find(s.getClass(),"GetSize",0),s);
		return o!=null ? (Vector)o : new Vector();
	}
}
