/**
 * Defines integer codes for AI events, from 0 to 19, and for task notices, from 100 to 113, so a
 * code's range shows which group it belongs to. GetEventName turns a code back into its constant
 * name by reflecting over this class through GameObject.GetFieldNameForIntValue. Each constant has
 * a distinct value, which keeps that reverse lookup one-to-one.
 */
public class AIEvents
{
	/**
	 * Zero is kept for an undefined event, so a default int maps to this name.
	 */
	public static final int _EV_UNDEFINED = 0;
	public static final int _EV_START = 1;
	public static final int _EV_NOISE_BULLET_HIT = 2;
	public static final int _EV_OBJECTS_CHANGE = 3;
	public static final int _EV_ACTIVE_ENEMY_CHANGED = 4;
	public static final int _EV_FRIENDS_CHANGE = 5;
	public static final int _EV_PAIN = 6;
	public static final int _EV_FREEDOM = 7;
	public static final int _EV_SCENARIO_END = 8;
	public static final int _EV_NO_AMMO = 9;
	public static final int _EV_NOISE_ENEMY_SHOT = 10;
	public static final int _EV_NOISE_FRIEND_SHOT = 11;
	public static final int _EV_NOISE_SCREAM = 12;
	public static final int _EV_DANGEROUS_OBJECT = 13;
	public static final int _EV_NOISE_STEPS = 14;
	public static final int _EV_NOISE_PASSAGE = 15;
	public static final int _EV_ACTIVE_ENEMY_VISIBLE_FROM_GUN_CHANGE = 16;
	public static final int _EV_EDITOR_ACTIVITY = 17;
	public static final int _EV_NOISE_EXPLOSION = 18;
	public static final int _EV_TEST = 19;
	
	/**
	 * Notice codes start at 100, which keeps them clear of the event codes above.
	 */
	public static final int _NOTICE_END_TASK = 100;
	public static final int _NOTICE_ANIM_END = 101;
	public static final int _NOTICE_ANGLE_REACHED = 102;
	public static final int _NOTICE_DEST_POS = 103;
	public static final int _NOTICE_GLOBAL_TIME_PASSED = 104;
	public static final int _NOTICE_TASK_TIME_PASSED = 105;
	public static final int _NOTICE_VEHICLE_REACHED_WAYPOINT = 106;
	public static final int _NOTICE_WAIT_FOR_EXTERNAL_NOTICE = 107;
	public static final int _NOTICE_TRIGGER_OBJECT_NOTIFICATION = 108;
	public static final int _NOTICE_WEAPON_STATE_CHANGED = 109;
	public static final int _NOTICE_ANIM_STOPPED = 110;
	public static final int _NOTICE_ENEMY_DETECTED = 111;
	public static final int _NOTICE_ALARMED = 112;
	public static final int _NOTICE_ALARM_END = 113;
	
	/**
	 * The class object is loaded on the first call and reused afterwards, because the static
	 * initializer leaves the cache null.
	 */
	static String GetEventName( int nEvent )
	{
		if( cachedClass == null )
		{
			try {
				cachedClass = Class.forName( "AIEvents" );
			} catch (ClassNotFoundException e) {
				// A missing class is rethrown as an Error that keeps the original message, so
				// callers need no checked exception handling.
				throw new NoClassDefFoundError( e.getMessage() );
			}
		}
		// The cached class and the code are passed on, and the third argument is always null here.
		return GameObject.GetFieldNameForIntValue( cachedClass, nEvent, null ); 
	}
	
	/**
	 * The static block runs before the first GetEventName call, so that call always finds the
	 * cache empty and loads the class.
	 */
	static
	{
		cachedClass = null;
	}
	
	static Class cachedClass;
}
