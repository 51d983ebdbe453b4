/**
 * Integer codes for sensor type: regular 0, safe spot 1.
 */
public class EnumSensorType extends Enum{


	public static final int _REGULAR = 0;
	public static final int _SAFE_SPOT = 1;
	
	public EnumSensorType(int v)
	{
		super(v);
	}
	
}
