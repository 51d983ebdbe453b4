/**
 * Holds only constants for a main menu: ids for a level list box and its buttons, one id per level
 * entry, server and client buttons, the main menu buttons, a string prefix and two reciprocal
 * scale factors. No UIElements are created here.
 */
public class EChromeMainMenuUI extends EUI
{
	static final int ID_LISTBOX_LEVEL	= 101;
	static final int ID_BTN_LOADLEVEL	= 102;
	static final int ID_BTN_EXIT		= 103;

	/**
	 * Level entries take 201 to 217 in order, with level 0 at 219 and the test entry at 220; 218
	 * is not assigned in this list.
	 */
	static final int ID_ITEM_LEVEL0		= 219;
	static final int ID_ITEM_LEVEL1		= 201;
	static final int ID_ITEM_LEVEL2		= 202;
	static final int ID_ITEM_LEVEL3		= 203;
	static final int ID_ITEM_LEVEL4		= 204;
	static final int ID_ITEM_LEVEL5		= 205;
	static final int ID_ITEM_LEVEL6		= 206;
	static final int ID_ITEM_LEVEL7		= 207;
	static final int ID_ITEM_LEVEL8		= 208;
	static final int ID_ITEM_LEVEL9		= 209;
	static final int ID_ITEM_LEVEL10	= 210;
	static final int ID_ITEM_LEVEL11	= 211;
	static final int ID_ITEM_LEVEL12	= 212;
	static final int ID_ITEM_LEVEL13	= 213;
	static final int ID_ITEM_LEVEL13a	= 214;
	static final int ID_ITEM_LEVEL13b	= 215;
	static final int ID_ITEM_LEVEL13c	= 216;
	static final int ID_ITEM_DEATHMATCH = 217;

	static final int ID_ITEM_LEVEL_TEST	= 220;
	
	static final int ID_BTN_SERVER		= 250;
	static final int ID_BTN_CLIENT		= 251;
	static final String ID_STRING = "ID_";
	
	/**
	 * The main menu buttons take consecutive ids 120 to 126.
	 */
	static final int ID_BTN_MAIN_SINGLE		 = 120;
	static final int ID_BTN_MAIN_MULTI		 = 121;
	static final int ID_BTN_MAIN_OPTIONS	 = 122;
	static final int ID_BTN_MAIN_LOAD		 = 123;
	static final int ID_BTN_MAIN_EXIT		 = 124;
	static final int ID_BTN_CUSTOM_MISSIONS  = 125;
	static final int ID_BTN_MAIN_CREDITS	 = 126;

	/**
	 * These are the same factors as in the other menu classes: 1/256 and 1/1024.
	 */
	static final float P256 = 1.0f / 256.0f;
	static final float P1024 = 1.0f / 1024.0f;
	

}
