import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the engine: the boot (creates the game object by class name, calls its hooks in the
 * engine's order and runs frames, reading commands from standard input), the object registry,
 * module clocks, the method scheduler, states and input. Nothing is drawn, played or simulated.
 *
 * Commands, one a line: frames N; key CODE; keydown CODE; keyup CODE; click X Y [BUTTON]; wheel N;
 * console OBJECT METHOD [ARGS]; screen; quit.
 */
public class Engine
{
	static String sGameClass="ChromeGame";
	static Game cGame=null;

	// what the game asked of the platform
	static boolean bSafeMode=false;
	static boolean bLowestDisplayFreq=false;
	static boolean bNoEAX=false;

	/** The game asked to quit (ExitGame). */
	static boolean bExit=false;

	static final int SCREEN_WIDTH=1024;
	static final int SCREEN_HEIGHT=768;
	/** Seconds of game time per frame. */
	static final float FRAME_TIME=1.0f/30;

	/** The game's log (CrashLog, Log, LogR, ...). */
	static void Log(String sText)
	{
		System.err.print(sText);
	}

	/** Script exceptions caught and logged so far. */
	static int nScriptErrors=0;

	//------------------------------------------------------------------ per object

	/** The engine's side of a GameObject. */
	static class Peer
	{
		int nID;
		String sName;
		Module cModule;
		boolean bFromEngine=false;
		boolean bDeleted=false;
		boolean bOnFrame=false;
		// modules only
		boolean bActive=false;
		boolean bTimerRunning=true;
		float fTime=0;
		float fSpeedUp=1;
		boolean bShowSprites=true;
		// sprites added to a screen (AddSprite), by a module or (null) outside modules
		boolean bSpriteRoot=false;
		Module cSpriteModule=null;
	}

	static int s_nNextID=1;
	static final List<GameObject> s_aObjects=new ArrayList<>();
	/** The module that the object being constructed goes to (CreateObject sets it). */
	static Module s_cNewModule=null;
	static boolean s_bNewFromEngine=false;
	/** The class CreateObject is making (objects a static initializer makes on the way don't take its place). */
	static String s_sNewClass=null;
	/** The object being made is a class default object (GetObjectOfClass): not a live object. */
	static boolean s_bNewDefault=false;
	/** The objects whose code the engine is running, innermost last. */
	static final ArrayDeque<GameObject> s_aRunning=new ArrayDeque<>();

	/** Called by GameObject's constructor. */
	static Peer Register(GameObject cObject)
	{
		Peer p=new Peer();
		p.nID=s_nNextID++;
		p.sName=cObject.getClass().getName();
		boolean bCreating=s_sNewClass!=null && s_sNewClass.equals(cObject.getClass().getName());
		if(cObject instanceof Module)
			p.cModule=(Module)cObject;
		else if(bCreating)
			p.cModule=s_cNewModule;
		else if(!s_aRunning.isEmpty())
			p.cModule=s_aRunning.peekLast().m_cEnginePeer.cModule;
		p.bTimerRunning=!bTimersDefaultFrozen;
		boolean bDefault=bCreating && s_bNewDefault;
		if(bCreating)
		{
			p.bFromEngine=s_bNewFromEngine;
			s_sNewClass=null;
			s_cNewModule=null;
			s_bNewFromEngine=false;
			s_bNewDefault=false;
		}
		if(!bDefault)
			s_aObjects.add(cObject);
		return p;
	}

	/** Every live object. */
	static List<GameObject> Objects() {return s_aObjects;}

	static Object NewInstance(String sClass)
	{
		try
		{
			Constructor<?> c=Class.forName(sClass).getDeclaredConstructor();
			c.setAccessible(true);
			return c.newInstance();
		}
		catch(InvocationTargetException e)
		{
			throw new RuntimeException("cannot create "+sClass,e.getCause());
		}
		catch(ReflectiveOperationException e)
		{
			throw new RuntimeException("cannot create "+sClass,e);
		}
	}

	/** CreateObjectNoInit: the object in the creator's module (a module creates inside itself). */
	static GameObject CreateNoInit(GameObject cCreator,String sClass)
	{
		Module cModule=null;
		if(cCreator instanceof Module)
			cModule=(Module)cCreator;
		else if(cCreator!=null)
			cModule=cCreator.m_cEnginePeer.cModule;
		s_cNewModule=cModule;
		s_bNewFromEngine=true;
		s_sNewClass=sClass;
		try
		{
			Object o=NewInstance(sClass);
			if(!(o instanceof GameObject))
			{
				GameObject.CrashLog("CreateObject: "+sClass+" is not a GameObject\n");
				return null;
			}
			return (GameObject)o;
		}
		catch(RuntimeException e)
		{
			ScriptError("CreateObject(\""+sClass+"\")",e.getCause()!=null ? e.getCause() : e);
			return null;
		}
		finally
		{
			s_sNewClass=null;
			s_cNewModule=null;
			s_bNewFromEngine=false;
			s_bNewDefault=false;
		}
	}

	/** InitObject: OnCreate(creator) where the class has it, then OnCreate(). */
	static void Init(GameObject cObject,GameObject cCreator)
	{
		if(cObject==null)
			return;
		for(Class<?> c=cObject.getClass();c!=GameObject.class;c=c.getSuperclass())
		{
			try
			{
				Method m=c.getDeclaredMethod("OnCreate",GameObject.class);
				m.setAccessible(true);
				Invoke(cObject,m,cObject,new Object[]{cCreator});
				break;
			}
			catch(NoSuchMethodException e)
			{
			}
		}
		Hook(cObject,"OnCreate");
	}

	/**
	 * CreateObject: OnCreate before it returns. A module made by class name stands for a loaded
	 * map, so it also gets OnPostCreate, as a map's objects do once all of them exist.
	 */
	static GameObject Create(GameObject cCreator,String sClass)
	{
		GameObject o=CreateNoInit(cCreator,sClass);
		Init(o,cCreator);
		if(o instanceof Module && !o.m_cEnginePeer.bDeleted)
			Hook(o,"OnPostCreate");
		return o;
	}

	static final Map<String,Object> s_aDefaults=new HashMap<>();

	/**
	 * GetObjectOfClass: the class default object, made once per class by its constructor (no
	 * OnCreate) in the caller's module; scripts read its defaults (a weapon's hands class, a
	 * bullet's range) or set it up themselves. It is not a live object: look-ups and frames skip it.
	 */
	static Object DefaultObject(GameObject cCaller,String sClass)
	{
		if(sClass==null)
			return null;
		Object d=s_aDefaults.get(sClass);
		if(d!=null && !(d instanceof GameObject && ((GameObject)d).m_cEnginePeer.bDeleted))
			return d;
		Class<?> c=ClassByName(sClass);
		if(c==null)
			return null;
		if(!GameObject.class.isAssignableFrom(c))
		{
			// a plain Java class (an implant): its default object is a new instance
			d=NewInstance(sClass);
			s_aDefaults.put(sClass,d);
			return d;
		}
		GameObject o;
		s_bNewDefault=true;
		try
		{
			o=CreateNoInit(cCaller,sClass);
		}
		finally
		{
			s_bNewDefault=false;
		}
		if(o!=null)
			s_aDefaults.put(sClass,o);
		return o;
	}

	static void Delete(GameObject cObject)
	{
		Peer p=cObject.m_cEnginePeer;
		if(p.bDeleted)
			return;
		p.bDeleted=true;
		Hook(cObject,"OnDestroy");
		cObject.bDeletedInEngine=true;
		if(cObject instanceof Module)
		{
			SetActive((Module)cObject,false);
			for(GameObject o:new ArrayList<>(s_aObjects))
				if(o!=cObject && o.m_cEnginePeer.cModule==cObject)
					Delete(o);
		}
		if(cSprites!=null)
			cSprites.Deleted(cObject);
		p.bSpriteRoot=false;
		p.cSpriteModule=null;
		s_aObjects.remove(cObject);
		s_aOnFrame.remove(cObject);
		s_aKeys.remove(cObject);
		s_aMouseButtons.remove(cObject);
		s_aMouseAxes.remove(cObject);
		if(s_cKeyExclusive==cObject)
			s_cKeyExclusive=null;
		s_aCalls.removeIf(c -> c.cObject==cObject);
		s_aFrameEnd.removeIf(c -> c.cObject==cObject);
	}

	static GameObject ByName(String sName)
	{
		for(GameObject o:s_aObjects)
			if(sName.equals(o.m_cEnginePeer.sName))
				return o;
		return null;
	}

	static Class<?> ClassByName(String sClass)
	{
		try
		{
			return Class.forName(sClass,false,Engine.class.getClassLoader());
		}
		catch(ClassNotFoundException | LinkageError e)
		{
			return null;
		}
	}

	/** The live objects of a class (and its subclasses), of one module or (null) of all. */
	static List<GameObject> OfClass(Class<?> c,Module cModule)
	{
		List<GameObject> a=new ArrayList<>();
		if(c==null)
			return a;
		for(GameObject o:s_aObjects)
			if(c.isInstance(o) && (cModule==null || o.m_cEnginePeer.cModule==cModule))
				a.add(o);
		return a;
	}

	static final Map<String,Integer> s_aClassIDs=new HashMap<>();
	static final List<String> s_aClassNames=new ArrayList<>();

	static int ClassID(String sClass)
	{
		Integer n=s_aClassIDs.get(sClass);
		if(n==null)
		{
			s_aClassNames.add(sClass);
			n=s_aClassNames.size();
			s_aClassIDs.put(sClass,n);
		}
		return n;
	}
	static String ClassOfID(int nID)
	{
		return nID>=1 && nID<=s_aClassNames.size() ? s_aClassNames.get(nID-1) : null;
	}

	//------------------------------------------------------------------ modules and clocks

	static final List<Module> s_aActive=new ArrayList<>();
	/** Clock of the objects outside any module (the game and what it creates). */
	static float s_fEngineTime=0;
	static float s_fAbsoluteTime=0;
	static boolean s_bTimersStopped=false;
	static boolean bTimersDefaultFrozen=false;
	static int s_nFrame=0;

	/** Game.TimersStop and TimersStart: stop or run every module's clock. */
	static void SetTimersStopped(boolean bStopped) {s_bTimersStopped=bStopped;}

	static void SetActive(Module cModule,boolean bActive)
	{
		Peer p=cModule.m_cEnginePeer;
		if(p.bActive==bActive || (bActive && p.bDeleted))
			return;
		p.bActive=bActive;
		if(bActive)
		{
			s_aActive.add(cModule);
			Hook(cModule,"OnActivate");
		}
		else
		{
			s_aActive.remove(cModule);
			Hook(cModule,"OnDeactivate");
		}
	}

	/** Whether a module's clock runs (a missing module: the engine's clock). */
	static boolean Runs(Module cModule)
	{
		if(s_bTimersStopped)
			return false;
		if(cModule==null)
			return true;
		Peer p=cModule.m_cEnginePeer;
		return p.bActive && p.bTimerRunning && !p.bDeleted;
	}

	static float TimeOf(GameObject cObject)
	{
		Module m=cObject.m_cEnginePeer.cModule;
		return m!=null ? m.m_cEnginePeer.fTime : s_fEngineTime;
	}

	//------------------------------------------------------------------ scheduler

	static class Call
	{
		GameObject cObject;
		String sMethod;
		float fDue;
		float fPeriod;		// 0: once
		float fMin,fMax;	// a random period in [min,max] when fMax>0
		boolean bRepeat;
		boolean bFrozen;
		long nSeq;
	}

	static final List<Call> s_aCalls=new ArrayList<>();
	static final List<Call> s_aFrameEnd=new ArrayList<>();
	static long s_nSeq=0;
	static final Map<String,Integer> s_aMethodIDs=new HashMap<>();
	static final List<String> s_aMethodNames=new ArrayList<>();
	static final java.util.Random s_cRandom=new java.util.Random(1);

	static int RegisterMethod(String sMethod)
	{
		Integer n=s_aMethodIDs.get(sMethod);
		if(n==null)
		{
			s_aMethodNames.add(sMethod);
			n=s_aMethodNames.size();
			s_aMethodIDs.put(sMethod,n);
		}
		return n;
	}
	static String MethodName(int nID)
	{
		if(nID<1 || nID>s_aMethodNames.size())
		{
			GameObject.CrashLog("CallMethod: unregistered method id "+nID+"\n");
			return null;
		}
		return s_aMethodNames.get(nID-1);
	}

	static float Random(float fMin,float fMax)
	{
		return fMin+s_cRandom.nextFloat()*(fMax-fMin);
	}

	static void Schedule(GameObject cObject,String sMethod,float fFirst,float fPeriod,float fMin,float fMax,boolean bRepeat)
	{
		if(sMethod==null || cObject.m_cEnginePeer.bDeleted)
			return;
		Call c=new Call();
		c.cObject=cObject;
		c.sMethod=sMethod;
		c.fDue=TimeOf(cObject)+Math.max(0,fFirst);
		c.fPeriod=fPeriod;
		c.fMin=fMin;
		c.fMax=fMax;
		c.bRepeat=bRepeat;
		c.nSeq=s_nSeq++;
		s_aCalls.add(c);
	}

	static void Disable(GameObject cObject,String sMethod)
	{
		s_aCalls.removeIf(c -> c.cObject==cObject && (sMethod==null || c.sMethod.equals(sMethod)));
	}

	static void Freeze(GameObject cObject,String sMethod,boolean bFrozen)
	{
		for(Call c:s_aCalls)
			if(c.cObject==cObject && (sMethod==null || c.sMethod.equals(sMethod)))
				c.bFrozen=bFrozen;
	}

	static void AtFrameEnd(GameObject cObject,String sMethod)
	{
		if(sMethod==null)
			return;
		Call c=new Call();
		c.cObject=cObject;
		c.sMethod=sMethod;
		c.nSeq=s_nSeq++;
		s_aFrameEnd.add(c);
	}

	/**
	 * Runs the calls that are due and were made before nLast (the start of this frame's input);
	 * calls made meanwhile wait for the next frame.
	 */
	static void RunCalls(long nLast)
	{
		List<Call> aDue=new ArrayList<>();
		for(Call c:s_aCalls)
			if(!c.bFrozen && c.nSeq<nLast && Runs(c.cObject.m_cEnginePeer.cModule) && c.fDue<=TimeOf(c.cObject))
				aDue.add(c);
		aDue.sort((a,b) -> a.fDue!=b.fDue ? Float.compare(a.fDue,b.fDue) : Long.compare(a.nSeq,b.nSeq));
		for(Call c:aDue)
		{
			if(!s_aCalls.contains(c) || c.bFrozen)
				continue;
			if(c.bRepeat)
			{
				float fPeriod=c.fMax>0 ? Random(c.fMin,c.fMax) : c.fPeriod;
				c.fDue=Math.max(c.fDue+fPeriod,TimeOf(c.cObject)+(fPeriod>0 ? 0 : FRAME_TIME/2));
				c.nSeq=s_nSeq++;
			}
			else
				s_aCalls.remove(c);
			CallByName(c.cObject,c.sMethod);
		}
	}

	static void RunFrameEnd()
	{
		List<Call> a=new ArrayList<>(s_aFrameEnd);
		s_aFrameEnd.clear();
		for(Call c:a)
			if(!c.cObject.m_cEnginePeer.bDeleted)
				CallByName(c.cObject,c.sMethod);
	}

	//------------------------------------------------------------------ dispatch and states

	static final Map<Class<?>,Map<String,Method>> s_aNoArg=new HashMap<>();

	static boolean Fits(Class<?> t,Object a)
	{
		if(a==null)
			return !t.isPrimitive();
		if(!t.isPrimitive())
			return t.isInstance(a);
		if(t==int.class) return a instanceof Integer || a instanceof Short || a instanceof Byte || a instanceof Character;
		if(t==float.class) return a instanceof Float || a instanceof Integer || a instanceof Long;
		if(t==boolean.class) return a instanceof Boolean;
		if(t==char.class) return a instanceof Character;
		if(t==long.class) return a instanceof Long || a instanceof Integer;
		if(t==double.class) return a instanceof Number;
		if(t==byte.class) return a instanceof Byte;
		if(t==short.class) return a instanceof Short || a instanceof Byte;
		return false;
	}

	static Object Convert(Class<?> t,Object a)
	{
		if(a instanceof Number)
		{
			Number n=(Number)a;
			if(t==int.class) return n.intValue();
			if(t==float.class) return n.floatValue();
			if(t==long.class) return n.longValue();
			if(t==double.class) return n.doubleValue();
		}
		if(a instanceof Character && t==int.class)
			return (int)(Character)a;
		return a;
	}

	/** The method that a call with these arguments reaches, from c up to (not including) stop. */
	static Method FindMethod(Class<?> c,Class<?> cStop,String sName,Object[] aArgs)
	{
		if(aArgs.length==0)
		{
			Map<String,Method> aCache=s_aNoArg.computeIfAbsent(c,k -> new HashMap<>());
			String sKey=sName+"/"+(cStop!=null ? cStop.getName() : "");
			if(aCache.containsKey(sKey))
				return aCache.get(sKey);
			Method m=null;
			for(Class<?> k=c;k!=null && k!=cStop && m==null;k=k.getSuperclass())
			{
				try
				{
					m=k.getDeclaredMethod(sName);
				}
				catch(NoSuchMethodException e)
				{
				}
			}
			if(m!=null)
				m.setAccessible(true);
			aCache.put(sKey,m);
			return m;
		}
		for(Class<?> k=c;k!=null && k!=cStop;k=k.getSuperclass())
		{
			for(Method m:k.getDeclaredMethods())
			{
				if(!m.getName().equals(sName) || m.isBridge() || Modifier.isStatic(m.getModifiers()))
					continue;
				Class<?>[] t=m.getParameterTypes();
				if(t.length!=aArgs.length)
					continue;
				boolean bFits=true;
				for(int i=0;i<t.length && bFits;i++)
					bFits=Fits(t[i],aArgs[i]);
				if(bFits)
				{
					m.setAccessible(true);
					return m;
				}
			}
		}
		return null;
	}

	static Object Invoke(GameObject cOwner,Method m,Object cTarget,Object[] aArgs)
	{
		Class<?>[] t=m.getParameterTypes();
		Object[] a=new Object[aArgs.length];
		for(int i=0;i<a.length;i++)
			a[i]=Convert(t[i],aArgs[i]);
		s_aRunning.addLast(cOwner);
		try
		{
			return m.invoke(cTarget,a);
		}
		catch(InvocationTargetException e)
		{
			ScriptError(cTarget.getClass().getName()+"."+m.getName(),e.getCause());
		}
		catch(IllegalAccessException e)
		{
			ScriptError(cTarget.getClass().getName()+"."+m.getName(),e);
		}
		finally
		{
			s_aRunning.removeLast();
		}
		return null;
	}

	static void ScriptError(String sWhere,Throwable e)
	{
		nScriptErrors++;
		System.err.println("[engine] exception in "+sWhere+": "+e);
		e.printStackTrace();
	}

	/**
	 * Calls a hook or a named method on an object: on its current state where the state declares
	 * the method, otherwise on the object. Returns false where neither has it.
	 */
	static boolean Hook(GameObject cObject,String sName,Object... aArgs)
	{
		if(cObject==null)
			return false;
		State s=cObject.CurrentState;
		if(s!=null)
		{
			Method m=FindMethod(s.getClass(),State.class,sName,aArgs);
			if(m!=null)
			{
				Invoke(cObject,m,s,aArgs);
				return true;
			}
		}
		Method m=FindMethod(cObject.getClass(),null,sName,aArgs);
		if(m==null)
			return false;
		Invoke(cObject,m,cObject,aArgs);
		return true;
	}

	/** Whether a hook with these arguments reaches a method of the object or its current state. */
	static boolean Declares(GameObject cObject,String sName,Object... aArgs)
	{
		State s=cObject.CurrentState;
		if(s!=null && FindMethod(s.getClass(),State.class,sName,aArgs)!=null)
			return true;
		return FindMethod(cObject.getClass(),null,sName,aArgs)!=null;
	}

	/** A scheduled or frame-end call by name: a no-argument method that must be there. */
	static void CallByName(GameObject cObject,String sName)
	{
		if(!Hook(cObject,sName))
			GameObject.CrashLog("CallMethod: "+cObject.getClass().getName()+" has no method "+sName+"()\n");
	}

	/** SetState: the inner class sState from the object's class upwards, then its OnEnter. */
	static void SetState(GameObject cObject,String sState)
	{
		State s=MakeState(cObject,sState);
		if(s==null)
			return;
		cObject.CurrentState=s;
		Method m=FindMethod(s.getClass(),null,"OnEnter",new Object[0]);
		if(m!=null)
			Invoke(cObject,m,s,new Object[0]);
	}

	/** A new instance of the object's state class sState (an inner class of its class or a superclass). */
	static State MakeState(GameObject cObject,String sState)
	{
		for(Class<?> c=cObject.getClass();c!=null && c!=Object.class;c=c.getSuperclass())
		{
			for(Class<?> k:c.getDeclaredClasses())
			{
				if(!k.getSimpleName().equals(sState) || !State.class.isAssignableFrom(k))
					continue;
				try
				{
					boolean bStatic=Modifier.isStatic(k.getModifiers());
					Constructor<?> ctor=bStatic ? k.getDeclaredConstructor() : k.getDeclaredConstructor(c);
					ctor.setAccessible(true);
					return (State)(bStatic ? ctor.newInstance() : ctor.newInstance(cObject));
				}
				catch(InvocationTargetException e)
				{
					ScriptError(k.getName()+"()",e.getCause());
				}
				catch(ReflectiveOperationException e)
				{
					ScriptError(k.getName()+"()",e);
				}
				return null;
			}
		}
		GameObject.CrashLog("SetState: "+cObject.getClass().getName()+" has no state "+sState+"\n");
		return null;
	}

	//------------------------------------------------------------------ input

	static final List<GameObject> s_aOnFrame=new ArrayList<>();
	static final List<GameObject> s_aKeys=new ArrayList<>();
	static final List<GameObject> s_aMouseButtons=new ArrayList<>();
	static final List<GameObject> s_aMouseAxes=new ArrayList<>();
	static GameObject s_cKeyExclusive=null;
	static final java.util.Set<Integer> s_aKeysDown=new java.util.HashSet<>();
	static float s_fMouseX=SCREEN_WIDTH/2,s_fMouseY=SCREEN_HEIGHT/2;
	/** BreakInputProcessing: the event being delivered goes no further. */
	static boolean s_bBreakInput=false;
	/** Input waiting for the next frame. */
	static final List<Runnable> s_aInput=new ArrayList<>();

	static void Request(List<GameObject> a,GameObject cObject,boolean bOn)
	{
		if(bOn && !a.contains(cObject) && !cObject.m_cEnginePeer.bDeleted)
			a.add(cObject);
		else if(!bOn)
			a.remove(cObject);
	}

	/** The character a DirectInput key types (unshifted), 0 where none. */
	static char Ascii(int nKey)
	{
		String sRow1="1234567890-=";
		String sRow2="qwertyuiop[]";
		String sRow3="asdfghjkl;'`";
		String sRow4="\\zxcvbnm,./";
		if(nKey>=2 && nKey<=13) return sRow1.charAt(nKey-2);
		if(nKey>=16 && nKey<=27) return sRow2.charAt(nKey-16);
		if(nKey>=30 && nKey<=41) return sRow3.charAt(nKey-30);
		if(nKey>=43 && nKey<=53) return sRow4.charAt(nKey-43);
		if(nKey==57) return ' ';
		if(nKey==28 || nKey==156) return '\r';
		if(nKey==14) return '\b';
		if(nKey==15) return '\t';
		if(nKey==1) return 27;
		return 0;
	}

	static void Key(int nKey,boolean bDown)
	{
		Record("key "+nKey+" "+(bDown ? 1 : 0));
		char cAscii=Ascii(nKey);
		if(bDown)
			s_aKeysDown.add(nKey);
		else
			s_aKeysDown.remove(nKey);
		s_bBreakInput=false;
		List<GameObject> a=s_cKeyExclusive!=null ? List.of(s_cKeyExclusive) : new ArrayList<>(s_aKeys);
		// the latest registered first, as a menu opened over the game takes the keys first
		java.util.Collections.reverse(a);
		for(GameObject o:a)
		{
			if(s_bBreakInput)
				return;
			if(!o.m_cEnginePeer.bDeleted)
				Hook(o,"OnInputKey",nKey,bDown,cAscii);
		}
		if(cSprites!=null && s_cKeyExclusive==null && !s_bBreakInput)
			cSprites.Key(nKey,bDown,cAscii);
	}

	static void MouseButton(int nButton,boolean bDown)
	{
		Record("button "+nButton+" "+(bDown ? 1 : 0));
		if(bDown)
			s_aKeysDown.add(nButton);
		else
			s_aKeysDown.remove(nButton);
		s_bBreakInput=false;
		for(GameObject o:new ArrayList<>(s_aMouseButtons))
		{
			if(s_bBreakInput)
				return;
			if(!o.m_cEnginePeer.bDeleted)
				Hook(o,"OnInputMouseButton",nButton,bDown ? 1 : 0);
		}
		if(cSprites!=null && !s_bBreakInput)
			cSprites.MouseButton(nButton,bDown,s_fMouseX,s_fMouseY);
	}

	/**
	 * The cursor to a screen position. The axes go to the scripts as the player's code reads them
	 * (Player.OnInputMouseAxis): axis 0 counts to the left, as RotateHDo turns towards the pawn's
	 * local X (its left: the world is right-handed, and a left strafe and a left roll move along
	 * it), and axis 1 counts upwards, as RotateV raises the view (the recoil kick).
	 */
	static void MouseMove(float fX,float fY)
	{
		Record("mouse "+fX+" "+fY);
		int nDX=Math.round(s_fMouseX-fX),nDY=Math.round(s_fMouseY-fY);
		s_fMouseX=fX;
		s_fMouseY=fY;
		for(GameObject o:new ArrayList<>(s_aMouseAxes))
		{
			if(o.m_cEnginePeer.bDeleted)
				continue;
			if(nDX!=0)
				Hook(o,"OnInputMouseAxis",0,nDX);
			if(nDY!=0)
				Hook(o,"OnInputMouseAxis",1,nDY);
		}
		if(cSprites!=null)
			cSprites.MouseMove(fX,fY);
	}

	/** The mouse wheel: axis 2 (forward counts up; the scripts turn it into the zoom keys 241/242). */
	static void Wheel(int nDelta)
	{
		Record("wheel "+nDelta);
		for(GameObject o:new ArrayList<>(s_aMouseAxes))
			if(!o.m_cEnginePeer.bDeleted)
				Hook(o,"OnInputMouseAxis",2,nDelta);
	}

	//------------------------------------------------------------------ input recording (Game.EnableInputRecording, EnableInputPlaying)

	/** The file the delivered input goes to, a line an event: frame, then key CODE 0|1, button CODE 0|1, mouse X Y or wheel N. */
	static PrintStream s_cRecord=null;
	/** The recorded events to play, in their order, and the next one. */
	static final List<String[]> s_aPlay=new ArrayList<>();
	static int s_nPlay=0;

	static void Record(String sEvent)
	{
		if(s_cRecord!=null)
			s_cRecord.println(s_nFrame+" "+sEvent);
	}

	/** Delivers the recorded events of this frame, as the boot delivered them. */
	static void Play()
	{
		for(;s_nPlay<s_aPlay.size() && Integer.parseInt(s_aPlay.get(s_nPlay)[0])<=s_nFrame;s_nPlay++)
		{
			String[] a=s_aPlay.get(s_nPlay);
			switch(a[1])
			{
			case "key": Key(Integer.parseInt(a[2]),a[3].equals("1")); break;
			case "button": MouseButton(Integer.parseInt(a[2]),a[3].equals("1")); break;
			case "mouse": MouseMove(Float.parseFloat(a[2]),Float.parseFloat(a[3])); break;
			case "wheel": Wheel(Integer.parseInt(a[2])); break;
			}
		}
	}

	//------------------------------------------------------------------ sprites

	/** What the sprite part of the stand-in (EngineSprites, where it is built) does. */
	interface Sprites
	{
		void AddRoot(GameObject cSprite);
		void RemoveRoot(GameObject cSprite);
		/** A deleted object leaves the screen. */
		void Deleted(GameObject cObject);
		/** A hidden sprite gets no OnFrame unless it asked for it. */
		boolean SkipsFrame(GameObject cObject);
		void Key(int nKey,boolean bDown,char cAscii);
		void MouseButton(int nButton,boolean bDown,float fX,float fY);
		void MouseMove(float fX,float fY);
		void Screen(PrintStream out);
	}
	static Sprites cSprites=null;

	static void LoadSprites()
	{
		if(cSprites!=null)
			return;
		Class<?> c=ClassByName("EngineSprites");
		if(c!=null)
		{
			try
			{
				Constructor<?> k=c.getDeclaredConstructor();
				k.setAccessible(true);
				cSprites=(Sprites)k.newInstance();
			}
			catch(ReflectiveOperationException | LinkageError e)
			{
				System.err.println("[engine] no sprites: "+e);
			}
		}
	}

	static void AddSprite(GameObject cCaller,GameObject cSprite)
	{
		if(cSprite==null)
			return;
		cSprite.m_cEnginePeer.bSpriteRoot=true;
		cSprite.m_cEnginePeer.cSpriteModule=cCaller instanceof Module ? (Module)cCaller : cCaller.m_cEnginePeer.cModule;
		if(cSprites!=null)
			cSprites.AddRoot(cSprite);
	}
	static void RemoveSprite(GameObject cSprite)
	{
		if(cSprite==null)
			return;
		cSprite.m_cEnginePeer.bSpriteRoot=false;
		cSprite.m_cEnginePeer.cSpriteModule=null;
		if(cSprites!=null)
			cSprites.RemoveRoot(cSprite);
	}

	/** Whether the sprites that a module added are drawn: the module is active and shows them. */
	static boolean ShowsSprites(GameObject cSprite)
	{
		Module m=cSprite.m_cEnginePeer.cSpriteModule;
		if(m==null)
			return true;
		return m.m_cEnginePeer.bActive && m.m_cEnginePeer.bShowSprites;
	}

	//------------------------------------------------------------------ boot and frames

	/** The scripts' classes, loaded and initialized at start (GetClassesFromClass lists them). */
	static final List<Class<?>> s_aScripts=new ArrayList<>();

	/**
	 * The engine's script loader: every class compiled with the stand-in (the directory or jar
	 * that holds Engine), loaded and initialized by name order, so that their static initializers
	 * run before the first level. A class that can't load is skipped.
	 */
	static void LoadScripts()
	{
		try
		{
			java.nio.file.Path cRoot=java.nio.file.Path.of(Engine.class.getProtectionDomain().getCodeSource().getLocation().toURI());
			List<String> aNames=new ArrayList<>();
			try(java.util.stream.Stream<java.nio.file.Path> a=java.nio.file.Files.list(cRoot))
			{
				a.map(f -> f.getFileName().toString()).filter(n -> n.endsWith(".class") && !n.contains("$")).forEach(n -> aNames.add(n.substring(0,n.length()-6)));
			}
			java.util.Collections.sort(aNames);
			for(String sName:aNames)
			{
				try
				{
					s_aScripts.add(Class.forName(sName,true,Engine.class.getClassLoader()));
				}
				catch(ClassNotFoundException | LinkageError e)
				{
				}
			}
		}
		catch(java.io.IOException | java.net.URISyntaxException | RuntimeException e)
		{
			System.err.println("[engine] scripts not loaded: "+e);
		}
	}

	/** The engine's start: the scripts' classes, the game object, then OnPreInitialize and OnInitialize. */
	static Game Start(String[] aArgs)
	{
		LoadScripts();
		s_aPhysics.add(NativePawn::Step);
		s_aPhysics.add(MeshObject::Fall);
		LoadSprites();
		// the save-game controller (its constructor sets GameObject.cSG)
		if(GameObject.cSG==null && ClassByName("SGController")!=null)
			NewInstance("SGController");
		s_bNewFromEngine=true;
		s_sNewClass=sGameClass;
		cGame=(Game)NewInstance(sGameClass);
		s_sNewClass=null;
		s_bNewFromEngine=false;
		s_aRunning.addLast(cGame);
		try
		{
			// the engine's configuration, as the player saved it (GameObject.SaveVideoSettings, SaveAudioSettings)
			GameObject.LoadSettings();
			cGame.OnPreInitialize(aArgs!=null ? aArgs : new String[0]);
			cGame.OnInitialize();
		}
		finally
		{
			s_aRunning.removeLast();
		}
		return cGame;
	}

	/** Held by the game thread during a frame; the editor's thread takes it to stop the game (WaitBlockGameRendering). */
	static final java.util.concurrent.locks.ReentrantLock s_cFrameLock=new java.util.concurrent.locks.ReentrantLock();

	static void Frame()
	{
		s_cFrameLock.lock();
		try
		{
			RunFrame();
		}
		finally
		{
			s_cFrameLock.unlock();
		}
	}

	static void RunFrame()
	{
		s_nFrame++;
		s_fAbsoluteTime+=FRAME_TIME;
		if(!s_bTimersStopped)
		{
			s_fEngineTime+=FRAME_TIME;
			for(Module m:s_aActive)
				if(m.m_cEnginePeer.bTimerRunning)
					m.m_cEnginePeer.fTime+=FRAME_TIME*m.m_cEnginePeer.fSpeedUp;
		}
		// a call that the input asks for in 0 s comes in the next frame, as any other call made
		// during a frame
		long nBeforeInput=s_nSeq;
		Play();
		List<Runnable> aInput=new ArrayList<>(s_aInput);
		s_aInput.clear();
		for(Runnable r:aInput)
			r.run();
		RunCalls(nBeforeInput);
		Each("OnFrame");
		for(Runnable r:new ArrayList<>(s_aPhysics))
			r.run();
		Each("OnPostUpdate");
		RunFrameEnd();
	}

	/** A per-frame hook on the game, the running modules and the objects active on them. */
	static void Each(String sHook)
	{
		if(cGame!=null)
			Hook(cGame,sHook);
		for(Module m:new ArrayList<>(s_aActive))
			if(Runs(m))
				Hook(m,sHook);
		for(GameObject o:new ArrayList<>(s_aOnFrame))
		{
			Peer p=o.m_cEnginePeer;
			if(p.bDeleted || !p.bOnFrame || !Runs(p.cModule) || o==cGame || o instanceof Module && p.bActive)
				continue;
			if(cSprites!=null && cSprites.SkipsFrame(o))
				continue;
			Hook(o,sHook);
		}
	}

	/** The stand-in's physics steps, run each frame between OnFrame and OnPostUpdate (pawns walking and jumping, objects falling). */
	static final List<Runnable> s_aPhysics=new ArrayList<>();

	static void Frames(int n)
	{
		for(int i=0;i<n;i++)
			Frame();
	}

	/** console OBJECT METHOD [ARGS]: a method of an object found by name or class, whatever its access. */
	static void Console(String sObject,String sMethod,String[] aArgs,PrintStream out)
	{
		GameObject o=ByName(sObject);
		if(o==null)
		{
			List<GameObject> a=OfClass(ClassByName(sObject),null);
			o=a.isEmpty() ? null : a.get(0);
		}
		if(o==null)
		{
			out.println("console: no object "+sObject);
			return;
		}
		for(Class<?> c=o.getClass();c!=null;c=c.getSuperclass())
		{
			for(Method m:c.getDeclaredMethods())
			{
				if(!m.getName().equals(sMethod) || m.getParameterCount()!=aArgs.length)
					continue;
				Object[] a=new Object[aArgs.length];
				try
				{
					for(int i=0;i<a.length;i++)
						a[i]=Parse(m.getParameterTypes()[i],aArgs[i]);
				}
				catch(RuntimeException e)
				{
					continue;
				}
				m.setAccessible(true);
				Object r=Invoke(o,m,o,a);
				if(m.getReturnType()!=void.class)
					out.println("console: "+r);
				return;
			}
		}
		out.println("console: "+o.getClass().getName()+" has no method "+sMethod+" for "+aArgs.length+" arguments");
	}

	static Object Parse(Class<?> t,String s)
	{
		if(t==String.class) return s;
		if(t==int.class || t==Integer.class) return Integer.parseInt(s);
		if(t==float.class || t==Float.class) return Float.parseFloat(s);
		if(t==double.class || t==Double.class) return Double.parseDouble(s);
		if(t==long.class || t==Long.class) return Long.parseLong(s);
		if(t==boolean.class || t==Boolean.class)
		{
			if(s.equals("1") || s.equalsIgnoreCase("true")) return true;
			if(s.equals("0") || s.equalsIgnoreCase("false")) return false;
			throw new IllegalArgumentException(s);
		}
		if(t==char.class) return s.charAt(0);
		throw new IllegalArgumentException(t.getName());
	}

	/**
	 * The 3D views of the running modules, under the sprites: the camera drawing each (its
	 * position), the vision effect over it, the screen gamma, where the camera looks (its forward
	 * vector points back to the eye) and its up direction, and the speed of the module's clock
	 * (slow motion).
	 */
	static void Views(PrintStream out)
	{
		for(Module m:new ArrayList<>(s_aActive))
		{
			List<Integer> aViews=new ArrayList<>(m.m_aEngineViews.keySet());
			java.util.Collections.sort(aViews);
			for(int nView:aViews)
			{
				Camera c=m.m_aEngineViews.get(nView);
				if(c==null)
					continue;
				Vector v=c.GetPosition();
				out.println("View "+nView+" "+c.getClass().getName()
					+" pos="+Math.round(v.fX)+","+Math.round(v.fY)+","+Math.round(v.fZ)
					+" vision="+m.m_aEngineViewEffects.getOrDefault(nView,0)
					+" gamma="+GameObject.Setting("Gamma",0)
					+" look="+Dir(c.GetForwardVector().Negate2())+" up="+Dir(c.GetUpVector())
					+" speed="+Num(m.m_cEnginePeer.fSpeedUp));
			}
		}
	}

	/** A direction to two decimals, without a sign on zero. */
	static String Dir(Vector v)
	{
		return Num(v.fX)+","+Num(v.fY)+","+Num(v.fZ);
	}

	static String Num(float f)
	{
		String s=String.format(java.util.Locale.ROOT,"%.2f",f);
		return s.equals("-0.00") ? "0.00" : s;
	}

	/** Runs one command line; returns false on quit. */
	static boolean Command(String sLine,PrintStream out)
	{
		String[] a=sLine.trim().split("\\s+");
		switch(a[0])
		{
		case "quit":
			return false;
		case "frames":
			Frames(a.length>1 ? Integer.parseInt(a[1]) : 1);
			break;
		case "key":
		{
			// pressed in one frame, released in the next
			int nKey=Integer.parseInt(a[1]);
			s_aInput.add(() -> Key(nKey,true));
			Frame();
			s_aInput.add(() -> Key(nKey,false));
			Frame();
			break;
		}
		case "keydown":
		case "keyup":
		{
			// held from its keydown to its keyup, across frames; a mouse button's code holds the button
			int nKey=Integer.parseInt(a[1]);
			boolean bDown=a[0].equals("keydown");
			s_aInput.add(() -> {if(nKey>=0xF000) MouseButton(nKey,bDown); else Key(nKey,bDown);});
			Frame();
			break;
		}
		case "click":
		{
			// the left button unless another's code (0xF001 right, 0xF002 middle) is given
			float fX=Float.parseFloat(a[1]),fY=Float.parseFloat(a[2]);
			int nButton=a.length>3 ? Integer.parseInt(a[3]) : 0xF000;
			s_aInput.add(() -> {MouseMove(fX,fY); MouseButton(nButton,true);});
			Frame();
			s_aInput.add(() -> MouseButton(nButton,false));
			Frame();
			break;
		}
		case "wheel":
		{
			int nDelta=Integer.parseInt(a[1]);
			s_aInput.add(() -> Wheel(nDelta));
			Frame();
			break;
		}
		case "console":
			if(a.length<3)
				out.println("console: OBJECT METHOD [ARGS]");
			else
				Console(a[1],a[2],java.util.Arrays.copyOfRange(a,3,a.length),out);
			break;
		case "screen":
			Views(out);
			if(cSprites!=null)
				cSprites.Screen(out);
			GameObject.Waves(out);
			out.println("end of screen");
			break;
		default:
			out.println("unknown command: "+a[0]);
		}
		out.flush();
		return true;
	}

	public static void main(String[] aArgs) throws Exception
	{
		Start(aArgs);
		BufferedReader r=new BufferedReader(new InputStreamReader(System.in));
		String sLine;
		while((sLine=r.readLine())!=null)
		{
			if(sLine.isBlank())
				continue;
			if(!Command(sLine,System.out) || bExit)
				break;
		}
		// windows of the UI editor may still run
		System.exit(0);
	}
}
