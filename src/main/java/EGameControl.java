/**
 * Holds the input bindings as static ints, one per action, so they are read and reassigned without
 * an instance. It also holds four static ImplantsBinding objects and an auto-quicksave setting.
 * The constructor does nothing beyond calling super.
 */
public class EGameControl
{
	public EGameControl() { super(); }
	
	static final int IMPLANTS_NUM = 3;
	/**
	 * Four separate binding objects, one per field, each created once when the class loads.
	 */
	static ImplantsBinding m_cImplantsBindingF1 = new ImplantsBinding();
	static ImplantsBinding m_cImplantsBindingF2 = new ImplantsBinding();
	static ImplantsBinding m_cImplantsBindingF3 = new ImplantsBinding();
	static ImplantsBinding m_cImplantsBindingF4 = new ImplantsBinding();

	
	static int 	s_nAutoQuickSave = 1;
	/**
	 * Not final, so rebinding an action stores a new code here, and every reader of the field sees
	 * it from then on; the trailing comments name each default key.
	 */
	static int   FORWARD = 17; // W
	static int   BACKWARD = 31; // S
	static int   STRAFE_LEFT = 30; // A
	static int   STRAFE_RIGHT = 32; // D
	static int   JUMP = 57; // SPACE
	static int   CRAWL = 0;
	static int   CRAWL_TOGGLE = 44; // Z
	static int   DUCK = 29; // CTRL
	static int   DUCK_TOGGLE = 0;
	static int   WALK = 58; // CAPS LOCK
	static int   WALK_TOGGLE = 0;
	static int   LEAN_LEFT = 16; // Q
	static int   LEAN_RIGHT = 18; // E
	static int   SPRINT = 42; 
	static int   SPRINT_TOGGLE = 0;
	/**
	 * 0xf000, 0xf001 and 0xff00, like 241 and 242, lie above every keyed code here, all of which
	 * are below 100, so they never collide with them.
	 */
	static int   FIRE = 0xf000;
	static int   AIM = 0;
	static int   AIM_TOGGLE = 0xf001;
	static int   RELOAD = 19; // R
	static int   WEAPON_MELEE = 2; // 1
	static int   WEAPON_PISTOL = 3; // 2
	static int   WEAPON_RIFLE = 4; // 3
	static int   WEAPON_HEAVY = 5; // 4
	static int   WEAPON_GRENADE = 6; // 5
	static int   WEAPON_SLOT6 = 7; // 6
	static int   WEAPON_SLOT7 = 8; // 7
	static int   WEAPON_SLOT8 = 9; // 8
	static int   WEAPON_SLOT9 = 10; // 9
	static int   WEAPON_HANDS = 11; // 0
	static int   WEAPON_NEXT = 26; // [
	static int   WEAPON_PREV = 27; // ]
	static int   WEAPON_THROW = 14; // BACKSPACE
	static int   THROW_GRENADE = 34; // G
	static int   AIM_BY_TOGGLE = 0xff00;
	static int   ACTION = 33; // F
	static int   ZOOM_IN = 241;
	static int   ZOOM_OUT = 242;
	static int   MAP = 50; // M
	static int   LOGS = 38; // L
	static int   QUICKSAVE = 63; // F5
	static int   QUICKLOAD = 66; // F8
	static int   SETFIREMODE = 20; // T
	static int   MELEE_ATTACK = 45; // X
	static int   SHOW_ADMIN_MESSAGES = 88; // F12
	static int   USE_ITEM_BINOCULARS = -1;
	static int   USE = -1;
	static int   ITEM_NEXT = -1;
	
}
