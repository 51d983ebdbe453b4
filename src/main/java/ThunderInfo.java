/**
 * A thunder waiting in RainManager's queue; it plays once fDelay has passed since fCreationTime.
 */
public class ThunderInfo
{
	float fCreationTime=0;
	/**
	 * Plays once the clock reaches fCreationTime + fDelay: created at 12 with delay 3, it plays at
	 * 15.
	 */
	float fDelay=0;
	float fVolume=0;
	String sSound=null;
}
