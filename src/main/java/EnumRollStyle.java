/**
 * Integer codes 0 through 3 that select a roll style.
 */
public class EnumRollStyle  extends Enum{

	public static final int _CRAWL = 0;
	public static final int _DUCK = 1;
	public static final int _RUN = 2;
	public static final int _JUMP = 3;

	EnumRollStyle(int v)
	{
		super(v);
	}
	
}
