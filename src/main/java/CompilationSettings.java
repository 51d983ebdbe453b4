/**
 * Build-wide switches held as static booleans. All are final constants except bUIEditor, the only
 * one that can change at run time.
 */
public class CompilationSettings
{
	public static final boolean	bDebug						= false;
	public static boolean		bUIEditor					= false;
	public static final boolean	bAIDebug					= true;
	public static final boolean	bDebugAnimations			= false;
	public static final boolean	bEngineGL					= false;
	public static final boolean	bDemoInfogrames				= false;
	public static final boolean	bInDoorVis					= true;
	public static final boolean	bHelperTune					= false;

	public static final boolean	bTrue						= true;
	public static final boolean	bFalse						= false;

		public static final boolean	bUseLawmanMenu				= false;
}
