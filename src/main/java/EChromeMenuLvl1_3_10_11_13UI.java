/**
 * Describes a level selection screen for levels 1, 3, 10, 11 and 13 as static UIElements. It holds
 * a column of five level buttons, Back and Load buttons along the bottom, their ids, and the two
 * reciprocal factors. The level buttons pass 2 as the integer before the label, where Load and
 * Back pass 1.
 */
public class EChromeMenuLvl1_3_10_11_13UI extends EUI
{
	/**
	 * These ids repeat those in EChromeMenuLvl_0_1_2_3_4, so 314 names level 1 here and level 0
	 * there; an id alone does not say which of the two screens it came from.
	 */
	static final int ID_BTN_LOAD	= 311;
	static final int ID_BTN_BACK	= 312;
	static final int ID_BTN_LEVEL1	= 314;
	static final int ID_BTN_LEVEL3	= 315;
	static final int ID_BTN_LEVEL10	= 316;
	static final int ID_BTN_LEVEL11	= 317;
	static final int ID_BTN_LEVEL13	= 318;

	// set element
	static UIElement Button_Load		= new UIElement( ID_BTN_LOAD, 0, new Vector( 330, 420, 0), new Vector( 256,32,0), MenuTextures.sRamka, MenuTextures.sRamka2, MenuTextures.sRamka, MenuTextures.sRamka2, 1, "&LOAD&" );
	/**
	 * At y 420, Back spans x 54 to 310 and Load spans 330 to 586, leaving a 20 gap between them.
	 */
	static UIElement Button_Back		= new UIElement( ID_BTN_BACK, 0, new Vector( 54, 420, 0), new Vector( 256,32,0), MenuTextures.sRamka, MenuTextures.sRamka2, MenuTextures.sRamka, MenuTextures.sRamka2, 1, "&BACK&" );

	/**
	 * The level buttons step 42 down from y 100 (100, 142, 184, 226, 268), so the last one ends at
	 * 300, above the bottom row at 420.
	 */
	static UIElement Button_Level1		= new UIElement( ID_BTN_LEVEL1, 0, new Vector( 344, 100, 0), new Vector( 256,32,0), MenuTextures.sRamka, MenuTextures.sRamka2, MenuTextures.sRamka, MenuTextures.sRamka2, 2, "&LEVEL 1&" );
	static UIElement Button_Level3		= new UIElement( ID_BTN_LEVEL3, 0, new Vector( 344, 142, 0), new Vector( 256,32,0), MenuTextures.sRamka, MenuTextures.sRamka2, MenuTextures.sRamka, MenuTextures.sRamka2, 2, "&LEVEL 3&" );
	static UIElement Button_Level10		= new UIElement( ID_BTN_LEVEL10, 0, new Vector( 344, 184, 0), new Vector( 256,32,0), MenuTextures.sRamka, MenuTextures.sRamka2, MenuTextures.sRamka, MenuTextures.sRamka2, 2, "&LEVEL 10&" );
	static UIElement Button_Level11		= new UIElement( ID_BTN_LEVEL11, 0, new Vector( 344, 226, 0), new Vector( 256,32,0), MenuTextures.sRamka, MenuTextures.sRamka2, MenuTextures.sRamka, MenuTextures.sRamka2, 2, "&LEVEL 11&" );
	static UIElement Button_Level13		= new UIElement( ID_BTN_LEVEL13, 0, new Vector( 344, 268, 0), new Vector( 256,32,0), MenuTextures.sRamka, MenuTextures.sRamka2, MenuTextures.sRamka, MenuTextures.sRamka2, 2, "&LEVEL 13&" );

	final static float P256 = 1.0f / 256.0f;
	final static float P1024 = 1.0f / 1024.0f;
}
