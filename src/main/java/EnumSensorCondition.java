/**
 * Two integer codes, 1 and 2, for a sensor's enter and leave conditions.
 */
public class EnumSensorCondition  extends Enum{
	public static final int _ENTER = 1;
	public static final int _LEAVE = 2;

	EnumSensorCondition(int nVal){super(nVal);}
}
