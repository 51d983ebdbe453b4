/**
 * Describes a level selection screen for levels 0 through 4 as static UIElements. It holds five
 * stacked level buttons, a Back and Load pair at the bottom, matching id constants, and the two
 * reciprocal factors. Its positions and sizes are the same as in EChromeMenuLvl1_3_10_11_13UI.
 */
public class EChromeMenuLvl_0_1_2_3_4 extends EUI
{
	/**
	 * Ids 314 to 318 run from level 0 to level 4 here, while the other level screen gives the same
	 * numbers to levels 1, 3, 10, 11 and 13.
	 */
	static final int ID_BTN_LOAD	= 311;
	static final int ID_BTN_BACK	= 312;
	static final int ID_BTN_LEVEL0	= 314;
	static final int ID_BTN_LEVEL1	= 315;
	static final int ID_BTN_LEVEL2	= 316;
	static final int ID_BTN_LEVEL3	= 317;
	static final int ID_BTN_LEVEL4	= 318;

	// set element
	static UIElement Button_Load		= new UIElement( ID_BTN_LOAD, 0, new Vector( 330, 420, 0), new Vector( 256,32,0), MenuTextures.sRamka, MenuTextures.sRamka2, MenuTextures.sRamka, MenuTextures.sRamka2, 1, "&LOAD&" );
	/**
	 * Back and Load are both 256 wide, so Back ends at x 310 and Load starts 20 later at 330.
	 */
	static UIElement Button_Back		= new UIElement( ID_BTN_BACK, 0, new Vector( 54, 420, 0), new Vector( 256,32,0), MenuTextures.sRamka, MenuTextures.sRamka2, MenuTextures.sRamka, MenuTextures.sRamka2, 1, "&BACK&" );

	/**
	 * Each level button is 32 high and the step is 42, leaving a 10 gap: 100, 142, 184, 226, 268,
	 * ending at 300.
	 */
	static UIElement Button_Level0		= new UIElement( ID_BTN_LEVEL0, 0, new Vector( 344, 100, 0), new Vector( 256,32,0), MenuTextures.sRamka, MenuTextures.sRamka2, MenuTextures.sRamka, MenuTextures.sRamka2, 2, "&LEVEL 0&" );
	static UIElement Button_Level1		= new UIElement( ID_BTN_LEVEL1, 0, new Vector( 344, 142, 0), new Vector( 256,32,0), MenuTextures.sRamka, MenuTextures.sRamka2, MenuTextures.sRamka, MenuTextures.sRamka2, 2, "&LEVEL 1&" );
	static UIElement Button_Level2		= new UIElement( ID_BTN_LEVEL2, 0, new Vector( 344, 184, 0), new Vector( 256,32,0), MenuTextures.sRamka, MenuTextures.sRamka2, MenuTextures.sRamka, MenuTextures.sRamka2, 2, "&LEVEL 2&" );
	static UIElement Button_Level3		= new UIElement( ID_BTN_LEVEL3, 0, new Vector( 344, 226, 0), new Vector( 256,32,0), MenuTextures.sRamka, MenuTextures.sRamka2, MenuTextures.sRamka, MenuTextures.sRamka2, 2, "&LEVEL 3&" );
	static UIElement Button_Level4		= new UIElement( ID_BTN_LEVEL4, 0, new Vector( 344, 268, 0), new Vector( 256,32,0), MenuTextures.sRamka, MenuTextures.sRamka2, MenuTextures.sRamka, MenuTextures.sRamka2, 2, "&LEVEL 4&" );

	final static float P256 = 1.0f / 256.0f;
	final static float P1024 = 1.0f / 1024.0f;
}
