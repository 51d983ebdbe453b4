import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Stand-in for the engine's boot: creates the game object by class name, calls its hooks in the
 * engine's order and runs frames, reading commands from standard input.
 */
public class Engine
{
	static String sGameClass="ChromeGame";
	static Game cGame=null;

	// what the game asked of the platform
	static boolean bSafeMode=false;
	static boolean bLowestDisplayFreq=false;
	static boolean bNoEAX=false;

	static void Log(String sText)
	{
		System.err.print(sText);
	}

	static Object NewInstance(String sClass)
	{
		try
		{
			java.lang.reflect.Constructor<?> c=Class.forName(sClass).getDeclaredConstructor();
			c.setAccessible(true);
			return c.newInstance();
		}
		catch(ReflectiveOperationException e)
		{
			throw new RuntimeException("cannot create "+sClass,e);
		}
	}

	/** Every live object. */
	static java.util.List<GameObject> Objects() {return new java.util.ArrayList<>();}
	/** Game.TimersStop and TimersStart: stop or run every module's clock. */
	static void SetTimersStopped(boolean bStopped) {}

	static GameObject CreateObject(String sClass)
	{
		GameObject cObject=(GameObject)NewInstance(sClass);
		cObject.OnCreate();
		return cObject;
	}

	/** The engine's start: the game object, then OnPreInitialize and OnInitialize. */
	static Game Start(String[] aArgs)
	{
		cGame=(Game)NewInstance(sGameClass);
		cGame.OnPreInitialize(aArgs!=null ? aArgs : new String[0]);
		cGame.OnInitialize();
		return cGame;
	}

	static void Frame()
	{
		cGame.OnFrame();
	}

	/** Runs one command line; returns false on quit. */
	static boolean Command(String sLine)
	{
		String[] a=sLine.trim().split("\\s+");
		if(a[0].equals("quit"))
			return false;
		if(a[0].equals("frames"))
		{
			int n=Integer.parseInt(a[1]);
			for(int i=0;i<n;i++)
				Frame();
		}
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
			if(!Command(sLine))
				break;
		}
	}
}
