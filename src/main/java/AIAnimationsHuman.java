/**
 * Animation slots of the human AI (NewAIHuman, AnimsSetAIHuman). Slots 0..8 (locomotion), the
 * reload, hits and the death follow the stance and are filled by SetupAnimations from the motion
 * state; the other slots hold one clip each. Slots named A_ANIM_nnn are played by no code, only
 * through the editor's animation sets.
 */
public class AIAnimationsHuman extends AIAnimations
{
	/**
	 * Slots 0..8 must stay contiguous and in this order, since InitializeImmutableAnimations uses
	 * these constants directly as indices into each row of m_aMotionAnims, and SetupAnimations
	 * copies every index from A_IDLE to A_RUN_TURN_LEFT one to one.
	 */
	public static final int A_IDLE = 0;
	public static final int A_MOVE_FORWARD = 1;
	public static final int A_MOVE_BACKWARD = 2;
	public static final int A_STRAFE_RIGHT = 3;
	public static final int A_STRAFE_LEFT = 4;
	public static final int A_TURN_RIGHT = 5;
	public static final int A_TURN_LEFT = 6;
	public static final int A_RUN_TURN_RIGHT = 7;
	public static final int A_RUN_TURN_LEFT = 8;
	public static final int A_CRAWL_TO_DUCK = 9;
	public static final int A_GET_UP = 10;
	public static final int A_STAND_TO_DUCK = 11;
	public static final int A_STAND_TO_CRAWL = 12;
	public static final int A_GET_IN = 13;
	public static final int A_SIT_IN_VEHICLE = 14;
	public static final int A_GET_OUT = 15;
	public static final int A_DUCK_TO_STAND = 16;
	/**
	 * Not a one-clip slot: through _STANCE_SLOTS it takes the reload clip of the current stance on
	 * each SetupAnimations, for example "duck_reload" while ducking.
	 */
	public static final int A_RELOAD = 17;
	public static final int A_FIRE_SINGLE = 18;
	public static final int A_FIRE_BURST = 19;
	public static final int A_THROW_GRENADE = 20;
	public static final int A_HIT_FRONT = 21;
	public static final int A_HIT_BACK = 22;
	public static final int A_HIT_RIGHT = 23;
	public static final int A_HIT_LEFT = 24;
	/**
	 * Like the four hit slots before it, rewritten from the stance row on each SetupAnimations, so
	 * crawling gives "crawl_death" and running still gives "stand_death".
	 */
	public static final int A_DEATH = 25;
	public static final int A_ANIM_026 = 26;
	public static final int A_ANIM_027 = 27;
	public static final int A_ANIM_028 = 28;
	public static final int A_ANIM_029 = 29;
	public static final int A_ANIM_030 = 30;
	public static final int A_ANIM_031 = 31;
	public static final int A_ANIM_032 = 32;
	public static final int A_ANIM_033 = 33;
	public static final int A_LEAN_RIGHT = 34;
	public static final int A_LEAN_RIGHT_BACK = 35;
	public static final int A_LEAN_LEFT = 36;
	public static final int A_LEAN_LEFT_BACK = 37;
	public static final int A_LEAN_BEHIND_LEFT = 38;
	public static final int A_LEAN_BEHIND_LEFT_BACK = 39;
	public static final int A_LEAN_BEHIND_RIGHT = 40;
	public static final int A_LEAN_BEHIND_RIGHT_BACK = 41;
	public static final int A_CHECK_BODY = 42;
	public static final int A_LOOK_AROUND_ALARMED = 43;
	public static final int A_ANIM_044 = 44;
	public static final int A_ANIM_045 = 45;
	public static final int A_ANIM_046 = 46;
	public static final int A_ANIM_047 = 47;
	public static final int A_USE_COMMUNICATOR = 48;
	public static final int A_ANIM_049 = 49;
	public static final int A_FALL_DOWN = 50;
	public static final int A_ANIM_051 = 51;
	public static final int A_ANIM_052 = 52;
	public static final int A_ANIM_053 = 53;
	public static final int A_ANIM_054 = 54;
	public static final int A_LOOK_AROUND = 55;
	public static final int A_USE = 56;
	public static final int A_ANIM_057 = 57;
	public static final int A_ANIM_058 = 58;
	public static final int A_ANIM_059 = 59;
	public static final int A_ANIM_060 = 60;
	public static final int A_PUSH_BUTTON = 61;
	public static final int A_ANIM_062 = 62;
	public static final int A_ANIM_063 = 63;
	public static final int A_ANIM_064 = 64;
	public static final int A_ANIM_065 = 65;
	public static final int A_ANIM_066 = 66;
	public static final int A_ANIM_067 = 67;
	public static final int A_ANIM_068 = 68;
	public static final int A_ANIM_069 = 69;
	public static final int A_ANIM_070 = 70;
	public static final int A_ANIM_071 = 71;
	public static final int A_ANIM_072 = 72;
	public static final int A_ANIM_073 = 73;
	public static final int A_ANIM_074 = 74;
	public static final int A_ANIM_075 = 75;
	public static final int A_ANIM_076 = 76;
	public static final int A_ANIM_077 = 77;
	public static final int A_ANIM_078 = 78;
	public static final int A_ANIM_079 = 79;
	public static final int A_ANIM_080 = 80;
	public static final int A_USE_HIGH = 81;
	public static final int A_FRIGHTENED = 82;
	public static final int A_ANIM_083 = 83;
	public static final int A_DEATH_IN_VEHICLE = 84;
	public static final int A_ANIM_085 = 85;
	public static final int A_ANIM_086 = 86;
	public static final int A_ANIM_087 = 87;
	public static final int A_ANIM_088 = 88;
	public static final int A_ANIM_089 = 89;
	public static final int A_ANIM_090 = 90;
	public static final int A_EYES_BLINK = 91;
	public static final int A_RIDE_SPEEDER = 92;
	public static final int A_HIDE_IN = 93;
	public static final int A_HIDE_OUT_LEAN_H = 94;
	public static final int A_HIDE_OUT_LEAN_H_SIGHT = 95;
	public static final int A_HIDE_OUT_H_SHOOT_OUT = 96;
	public static final int A_HIDE_OUT_LEAN_H_LT = 97;
	public static final int A_HIDE_OUT_LEAN_H_ST_SIGHT = 98;
	public static final int A_HIDE_OUT_H_ST_SHOOT_OUT = 99;
	public static final int A_HIDE_IN_S_LT = 100;
	public static final int A_HIDE_OUT_LEAN_H_ST = 101;
	public static final int A_HIDE_OUT_LEAN_H_ST_IDLE = 102;
	public static final int A_HIDE_OUT_TAUNT_01 = 103;
	public static final int A_HIDE_OUT_TAUNT_02 = 104;
	public static final int A_HIDE_OUT_TAUNT_03 = 105;
	public static final int A_BLIND_SHOOT_SHOW = 106;
	public static final int A_BLIND_SHOOT = 107;
	public static final int A_BLIND_SHOOT_HIDE = 108;
	public static final int A_ROLL_LEFT = 109;
	public static final int A_ROLL_RIGHT = 110;
	public static final int A_ROLL_CROUCH_LEFT = 111;
	public static final int A_ROLL_CROUCH_RIGHT = 112;
	public static final int A_ROLL_FORWARD = 113;
	public static final int A_ROPE_SLIDE = 114;
	public static final int A_ROPE_LAND = 115;
	public static final int A_ANIM_116 = 116;
	public static final int A_ANIM_117 = 117;
	public static final int A_PATROL_IDLE_01 = 118;
	public static final int A_PATROL_IDLE_02 = 119;
	public static final int A_PATROL_IDLE_03 = 120;
	public static final int A_PATROL_SMOKE = 121;
	public static final int A_ANIM_122 = 122;
	public static final int A_PATROL_STRETCH = 123;
	public static final int A_ROLL_DIVE = 124;
	public static final int A_PATROL_FLASK_TAKE = 125;
	public static final int A_PATROL_FLASK_DRINK = 126;
	public static final int A_PATROL_FLASK_PUT = 127;

	/**
	 * Stance-dependent clips: [speed][aiming][slot] for the slots 0..8 of the locomotion and the
	 * stance slots of _STANCE_SLOTS.
	 */
	private static final int[] _STANCE_SLOTS = { A_RELOAD, A_HIT_FRONT, A_HIT_BACK, A_HIT_RIGHT, A_HIT_LEFT, A_DEATH };
	/**
	 * Parallel to _STANCE_SLOTS: entry i names the clip for slot _STANCE_SLOTS[i], so both arrays
	 * need the same length and order. For example, i = 0 pairs "reload" with A_RELOAD, and i = 5
	 * pairs "death" with A_DEATH.
	 */
	private static final String[] _STANCE_CLIPS = { "reload", "hit_front", "hit_back", "hit_right", "hit_left", "death" };
	/**
	 * Stays null until InitializeImmutableAnimations runs, and SetupAnimations does nothing while
	 * it is null. Each innermost row holds 15 IDs: the 9 locomotion clips at indices 0..8, then
	 * the 6 stance clips packed at 9..14.
	 */
	private int[][][] m_aMotionAnims = null;

	/**
	 * See AIAnimations(int) constructor comment.
	 *
	 * @see AIAnimations#AIAnimations(int)
	 */
	public AIAnimationsHuman( int nVal )
	{
		super( nVal );
	}

	/**
	 * Resolves a clip name to the owner mesh's animation ID under m_sRootElementName. It
	 * dereferences m_OwnerMesh, so every lookup here needs the owner mesh to be set already.
	 */
	private int Id( String sClip )
	{
		return m_OwnerMesh.GetAnimID( m_sRootElementName, sClip );
	}

	/**
	 * Name of the stance for a motion speed: the still pose uses the standing clips.
	 */
	private static String StanceName( int nSpeed )
	{
		// Running also falls to "stand", as does any other speed such as the ladder. A runner
		// therefore uses "stand_idle", the standing turns and the standing reload, hits and death,
		// while only its gait clips differ.
		switch( nSpeed )
		{
			case MotionState.SPEED_SWIM:	return "swim";
			case MotionState.SPEED_CRAWL:	return "crawl";
			case MotionState.SPEED_DUCK:	return "duck";
			default:						return "stand";
		}
	}

	/**
	 * Name of the gait for a motion speed: standing still moves at walking pace.
	 */
	private static String GaitName( int nSpeed )
	{
		// Still, ladder and any other speed not listed map to "walk". For example, SPEED_STILL
		// forward resolves to "walk_fwd", and SPEED_RUN forward to "run_fwd".
		switch( nSpeed )
		{
			case MotionState.SPEED_SWIM:	return "swim";
			case MotionState.SPEED_CRAWL:	return "crawl";
			case MotionState.SPEED_DUCK:	return "duck";
			case MotionState.SPEED_RUN:		return "run";
			default:						return "walk";
		}
	}

	/**
	 * See AIAnimations#InitializeImmutableAnimations() method comment.
	 *
	 * @see AIAnimations#InitializeImmutableAnimations()
	 */
	public void InitializeImmutableAnimations()
	{
		// Locomotion and stance clips for every speed, without and with aiming; aiming clips carry
		// the "_aim" suffix.
		m_aMotionAnims = new int[ MotionState.SPEED_COUNT ][ 2 ][ A_RUN_TURN_LEFT + 1 + _STANCE_SLOTS.length ];
		// Fills a row for every speed index below SPEED_COUNT, so SetupAnimations can index by any
		// in-range speed without a further check. That gives SPEED_COUNT × 2 rows of 15 lookups
		// each.
		for( int nSpeed = 0; nSpeed < MotionState.SPEED_COUNT; nSpeed++ )
			for( int nAim = 0; nAim < 2; nAim++ )
			{
				String sStance = StanceName( nSpeed );
				String sGait = GaitName( nSpeed );
				// The suffix goes only on the nine locomotion clips. The stance clips built in the
				// loop below never get it, so the aiming and non-aiming rows of a speed hold the
				// same reload, hit and death IDs.
				String sAim = ( nAim == 1 ) ? "_aim" : "";
				int[] aSlots = m_aMotionAnims[ nSpeed ][ nAim ];

				// Worked case: SPEED_DUCK with aiming gives "duck_idle_aim", "duck_fwd_aim",
				// "duck_turn_left_aim" and so on. SPEED_RUN without aiming gives "stand_idle" but
				// "run_fwd", because the stance and the gait are named separately.
				aSlots[ A_IDLE ]			= Id( sStance + "_idle" + sAim );
				aSlots[ A_MOVE_FORWARD ]	= Id( sGait + "_fwd" + sAim );
				aSlots[ A_MOVE_BACKWARD ]	= Id( sGait + "_back" + sAim );
				aSlots[ A_STRAFE_RIGHT ]	= Id( sGait + "_strafe_right" + sAim );
				aSlots[ A_STRAFE_LEFT ]		= Id( sGait + "_strafe_left" + sAim );
				aSlots[ A_TURN_RIGHT ]		= Id( sStance + "_turn_right" + sAim );
				aSlots[ A_TURN_LEFT ]		= Id( sStance + "_turn_left" + sAim );
				// The run turns take no stance or gait part. Every speed's row gets the same two
				// clips, differing only between the aiming and non-aiming rows.
				aSlots[ A_RUN_TURN_RIGHT ]	= Id( "run_turn_right" + sAim );
				aSlots[ A_RUN_TURN_LEFT ]	= Id( "run_turn_left" + sAim );

				// Stance clips sit just after slot 8, at A_RUN_TURN_LEFT + 1 + i. For example,
				// crawling death (i = 5) is stored at index 14 as "crawl_death". SetupAnimations
				// reads them back with the same offset.
				for( int i = 0; i < _STANCE_SLOTS.length; i++ )
					aSlots[ A_RUN_TURN_LEFT + 1 + i ] = Id( sStance + "_" + _STANCE_CLIPS[ i ] );
			}

		// The one-clip slots.
		m_aAnims[A_CRAWL_TO_DUCK] = Id( "crawl_to_duck" );
		// These one-clip slots are written only here. SetupAnimations touches just slots 0..8 and
		// the _STANCE_SLOTS entries, so these IDs keep their values through every stance change.
		m_aAnims[A_GET_UP] = Id( "crawl_to_stand" );
		m_aAnims[A_STAND_TO_DUCK] = Id( "stand_to_duck" );
		m_aAnims[A_STAND_TO_CRAWL] = Id( "stand_to_crawl" );
		m_aAnims[A_GET_IN] = Id( "vehicle_get_in" );
		m_aAnims[A_SIT_IN_VEHICLE] = Id( "vehicle_sit" );
		m_aAnims[A_GET_OUT] = Id( "vehicle_get_out" );
		m_aAnims[A_DUCK_TO_STAND] = Id( "duck_to_stand" );
		// Both fire clips are fixed to the standing names. They do not follow the stance the way
		// the reload and hit slots do.
		m_aAnims[A_FIRE_SINGLE] = Id( "stand_fire_single" );
		m_aAnims[A_FIRE_BURST] = Id( "stand_fire_burst" );
		m_aAnims[A_THROW_GRENADE] = Id( "throw_grenade" );
		m_aAnims[A_ANIM_026] = Id( "anim_026" );
		m_aAnims[A_ANIM_027] = Id( "anim_027" );
		m_aAnims[A_ANIM_028] = Id( "anim_028" );
		m_aAnims[A_ANIM_029] = Id( "anim_029" );
		m_aAnims[A_ANIM_030] = Id( "anim_030" );
		m_aAnims[A_ANIM_031] = Id( "anim_031" );
		m_aAnims[A_ANIM_032] = Id( "anim_032" );
		m_aAnims[A_ANIM_033] = Id( "anim_033" );
		m_aAnims[A_LEAN_RIGHT] = Id( "lean_right" );
		m_aAnims[A_LEAN_RIGHT_BACK] = Id( "lean_right_back" );
		m_aAnims[A_LEAN_LEFT] = Id( "lean_left" );
		m_aAnims[A_LEAN_LEFT_BACK] = Id( "lean_left_back" );
		m_aAnims[A_LEAN_BEHIND_LEFT] = Id( "lean_behind_left" );
		m_aAnims[A_LEAN_BEHIND_LEFT_BACK] = Id( "lean_behind_left_back" );
		m_aAnims[A_LEAN_BEHIND_RIGHT] = Id( "lean_behind_right" );
		m_aAnims[A_LEAN_BEHIND_RIGHT_BACK] = Id( "lean_behind_right_back" );
		m_aAnims[A_CHECK_BODY] = Id( "check_body" );
		m_aAnims[A_LOOK_AROUND_ALARMED] = Id( "look_around_alarmed" );
		m_aAnims[A_ANIM_044] = Id( "anim_044" );
		m_aAnims[A_ANIM_045] = Id( "anim_045" );
		m_aAnims[A_ANIM_046] = Id( "anim_046" );
		m_aAnims[A_ANIM_047] = Id( "anim_047" );
		m_aAnims[A_USE_COMMUNICATOR] = Id( "use_communicator" );
		m_aAnims[A_ANIM_049] = Id( "anim_049" );
		m_aAnims[A_FALL_DOWN] = Id( "fall_down" );
		m_aAnims[A_ANIM_051] = Id( "anim_051" );
		m_aAnims[A_ANIM_052] = Id( "anim_052" );
		m_aAnims[A_ANIM_053] = Id( "anim_053" );
		m_aAnims[A_ANIM_054] = Id( "anim_054" );
		m_aAnims[A_LOOK_AROUND] = Id( "look_around" );
		m_aAnims[A_USE] = Id( "use" );
		m_aAnims[A_ANIM_057] = Id( "anim_057" );
		m_aAnims[A_ANIM_058] = Id( "anim_058" );
		m_aAnims[A_ANIM_059] = Id( "anim_059" );
		m_aAnims[A_ANIM_060] = Id( "anim_060" );
		m_aAnims[A_PUSH_BUTTON] = Id( "push_button" );
		m_aAnims[A_ANIM_062] = Id( "anim_062" );
		m_aAnims[A_ANIM_063] = Id( "anim_063" );
		m_aAnims[A_ANIM_064] = Id( "anim_064" );
		m_aAnims[A_ANIM_065] = Id( "anim_065" );
		m_aAnims[A_ANIM_066] = Id( "anim_066" );
		m_aAnims[A_ANIM_067] = Id( "anim_067" );
		m_aAnims[A_ANIM_068] = Id( "anim_068" );
		m_aAnims[A_ANIM_069] = Id( "anim_069" );
		m_aAnims[A_ANIM_070] = Id( "anim_070" );
		m_aAnims[A_ANIM_071] = Id( "anim_071" );
		m_aAnims[A_ANIM_072] = Id( "anim_072" );
		m_aAnims[A_ANIM_073] = Id( "anim_073" );
		m_aAnims[A_ANIM_074] = Id( "anim_074" );
		m_aAnims[A_ANIM_075] = Id( "anim_075" );
		m_aAnims[A_ANIM_076] = Id( "anim_076" );
		m_aAnims[A_ANIM_077] = Id( "anim_077" );
		m_aAnims[A_ANIM_078] = Id( "anim_078" );
		m_aAnims[A_ANIM_079] = Id( "anim_079" );
		m_aAnims[A_ANIM_080] = Id( "anim_080" );
		m_aAnims[A_USE_HIGH] = Id( "use_high" );
		m_aAnims[A_FRIGHTENED] = Id( "frightened" );
		m_aAnims[A_ANIM_083] = Id( "anim_083" );
		m_aAnims[A_DEATH_IN_VEHICLE] = Id( "vehicle_death" );
		m_aAnims[A_ANIM_085] = Id( "anim_085" );
		m_aAnims[A_ANIM_086] = Id( "anim_086" );
		m_aAnims[A_ANIM_087] = Id( "anim_087" );
		m_aAnims[A_ANIM_088] = Id( "anim_088" );
		m_aAnims[A_ANIM_089] = Id( "anim_089" );
		m_aAnims[A_ANIM_090] = Id( "anim_090" );
		m_aAnims[A_EYES_BLINK] = Id( "blink" );
		m_aAnims[A_RIDE_SPEEDER] = Id( "speeder_ride" );
		m_aAnims[A_HIDE_IN] = Id( "hide_in_h" );
		m_aAnims[A_HIDE_OUT_LEAN_H] = Id( "hide_out_lean_h" );
		m_aAnims[A_HIDE_OUT_LEAN_H_SIGHT] = Id( "hide_out_lean_h_sight" );
		m_aAnims[A_HIDE_OUT_H_SHOOT_OUT] = Id( "hide_out_h_shoot_out" );
		m_aAnims[A_HIDE_OUT_LEAN_H_LT] = Id( "hide_out_lean_h_lt" );
		m_aAnims[A_HIDE_OUT_LEAN_H_ST_SIGHT] = Id( "hide_out_lean_h_st_sight" );
		m_aAnims[A_HIDE_OUT_H_ST_SHOOT_OUT] = Id( "hide_out_h_st_shoot_out" );
		m_aAnims[A_HIDE_IN_S_LT] = Id( "hide_in_s_lt" );
		m_aAnims[A_HIDE_OUT_LEAN_H_ST] = Id( "hide_out_lean_h_st" );
		m_aAnims[A_HIDE_OUT_LEAN_H_ST_IDLE] = Id( "hide_out_lean_h_st_idle" );
		m_aAnims[A_HIDE_OUT_TAUNT_01] = Id( "hide_out_taunt_01" );
		m_aAnims[A_HIDE_OUT_TAUNT_02] = Id( "hide_out_taunt_02" );
		m_aAnims[A_HIDE_OUT_TAUNT_03] = Id( "hide_out_taunt_03" );
		m_aAnims[A_BLIND_SHOOT_SHOW] = Id( "blind_shoot_show" );
		m_aAnims[A_BLIND_SHOOT] = Id( "blind_shoot" );
		m_aAnims[A_BLIND_SHOOT_HIDE] = Id( "blind_shoot_hide" );
		m_aAnims[A_ROLL_LEFT] = Id( "roll_left" );
		m_aAnims[A_ROLL_RIGHT] = Id( "roll_right" );
		m_aAnims[A_ROLL_CROUCH_LEFT] = Id( "roll_crouch_left" );
		m_aAnims[A_ROLL_CROUCH_RIGHT] = Id( "roll_crouch_right" );
		m_aAnims[A_ROLL_FORWARD] = Id( "roll_forward" );
		m_aAnims[A_ROPE_SLIDE] = Id( "rope_slide" );
		m_aAnims[A_ROPE_LAND] = Id( "rope_land" );
		m_aAnims[A_ANIM_116] = Id( "anim_116" );
		m_aAnims[A_ANIM_117] = Id( "anim_117" );
		m_aAnims[A_PATROL_IDLE_01] = Id( "patrol_idle_01" );
		m_aAnims[A_PATROL_IDLE_02] = Id( "patrol_idle_02" );
		m_aAnims[A_PATROL_IDLE_03] = Id( "patrol_idle_03" );
		m_aAnims[A_PATROL_SMOKE] = Id( "patrol_smoke" );
		m_aAnims[A_ANIM_122] = Id( "anim_122" );
		m_aAnims[A_PATROL_STRETCH] = Id( "patrol_stretch" );
		m_aAnims[A_ROLL_DIVE] = Id( "roll_dive" );
		m_aAnims[A_PATROL_FLASK_TAKE] = Id( "patrol_flask_take" );
		m_aAnims[A_PATROL_FLASK_DRINK] = Id( "patrol_flask_drink" );
		m_aAnims[A_PATROL_FLASK_PUT] = Id( "patrol_flask_put" );

		// Until the first SetupAnimations the standing pose fills the stance slots.
		AIMotionState cStill = new AIMotionState();
		// The table is complete at this point, so this SetupAnimations call gets past its null
		// check. The still speed selects the standing clips: the "stand" stance with the "walk"
		// gait.
		cStill.SetSpeed( MotionState.SPEED_STILL );
		// Must stay after the table fill. Otherwise SetupAnimations would return at its null check
		// and leave slots 0..8 and the stance slots unset until the first motion update.
		SetupAnimations( cStill );
	}

	/**
	 * See AIAnimations#SetupAnimations( AIMotionState ) method comment. Copies the clips of the
	 * motion's stance, speed and aiming into the locomotion slots 0..8 and the stance slots.
	 *
	 * @see AIAnimations#SetupAnimations( AIMotionState )
	 */
	public void SetupAnimations( AIMotionState cMotion )
	{
		// Before InitializeImmutableAnimations there is no table, so the slots keep whatever
		// m_aAnims held and the motion is ignored.
		if( m_aMotionAnims == null ) return;

		int nSpeed = cMotion.GetSpeed();
		// Guards the array index: a negative speed or one at or above SPEED_COUNT falls back to
		// the still row instead of throwing. For example, a speed of -1 plays the standing clips.
		if( nSpeed < 0 || nSpeed >= MotionState.SPEED_COUNT ) nSpeed = MotionState.SPEED_STILL;
		// Ladders have no AI clips; the standing ones are used.
		if( nSpeed == MotionState.SPEED_LADDER ) nSpeed = MotionState.SPEED_STILL;

		// bAiming selects row 1, whose locomotion IDs were built from the "_aim" clip names.
		int[] aSlots = m_aMotionAnims[ nSpeed ][ cMotion.bAiming ? 1 : 0 ];
		// The source and destination indices are the same because the row layout mirrors slots
		// 0..8. For example, i = 1 copies the speed's forward clip into A_MOVE_FORWARD.
		for( int i = A_IDLE; i <= A_RUN_TURN_LEFT; i++ )
			m_aAnims[ i ] = aSlots[ i ];
		// Unpacks the stance clips from row indices 9..14 into their scattered slots. For example,
		// i = 0 sets m_aAnims[17] (A_RELOAD) from aSlots[9], and i = 1 sets m_aAnims[21]
		// (A_HIT_FRONT) from aSlots[10].
		for( int i = 0; i < _STANCE_SLOTS.length; i++ )
			m_aAnims[ _STANCE_SLOTS[ i ] ] = aSlots[ A_RUN_TURN_LEFT + 1 + i ];
	}
}
