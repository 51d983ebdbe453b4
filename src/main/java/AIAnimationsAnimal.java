/**
 * Declares sixteen animation slots as public static A_ constants numbered 0 through 15. The base
 * constructor finds them by reflection, so they set the length of the ID array and the name table,
 * and each value must be a distinct index below the slot count. Both overrides here are empty, so
 * subclasses must fill the slots.
 */
public class AIAnimationsAnimal extends AIAnimations
{
	/**
	 * The A_ prefix and the static modifier are what the reflection scan matches, and the value is
	 * used directly as the array index.
	 */
	public static final int A_IDLE = 0;
	public static final int A_IDLE_ALT = 1;
	public static final int A_IDLE_LOOK = 2;
	public static final int A_WALK = 3;
	public static final int A_WALK_RIGHT = 4;
	public static final int A_WALK_LEFT = 5;
	public static final int A_AGGRESION_IDLE = 6;
	public static final int A_AGGRESION_IDLE_ALT = 7;
	public static final int A_AGGRESION_WALK = 8;
	public static final int A_AGGRESION_WALK_RIGHT = 9;
	public static final int A_AGGRESION_WALK_LEFT = 10;
	public static final int A_AGGRESION_RUN = 11;
	public static final int A_AGGRESION_ATTACK = 12;
	public static final int A_AGGRESION_ATTACK_ALT = 13;
	public static final int A_HIT = 14;
	public static final int A_DEATH = 15;
	
	/**
	 * See AIAnimations(int) constructor comment.
	 * 
	 * @see AIAnimations#AIAnimations(int)
	 */
	AIAnimationsAnimal( int nVal )
	{
		// The base constructor runs the reflection scan, so the A_ constants declared above are
		// already counted when this returns.
		super( nVal );
	}

	/**
	 * See AIAnimations#InitializeImmutableAnimations() method comment.
	 * 
	 * @see AIAnimations#InitializeImmutableAnimations()
	 */
	public void InitializeImmutableAnimations()
	{
	}
	
	/**
	 * See AIAnimations#SetupAnimations( AIMotionState ) method comment.
	 * 
	 * @see AIAnimations#SetupAnimations( AIMotionState )
	 */
	public void SetupAnimations( AIMotionState cMotion )
	{
	}
}
