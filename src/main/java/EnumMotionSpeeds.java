/**
 * Integer codes for motion speeds, numbered 0 through 5 in the listed order.
 */
public class EnumMotionSpeeds  extends Enum{
	EnumMotionSpeeds(int nVal){super(nVal);}
	
	public static int _STILL=0;
	public static int _SWIM=1;
	public static int _CRAWL=2;
	public static int _DUCK=3;
	public static int _WALK=4;
	public static int _RUN=5;
	
}
