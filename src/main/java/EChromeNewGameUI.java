/**
 * Defines the IDs 320 to 325 and the static button elements of a difficulty selection screen.
 * Every element is built once when the class initializes and takes its ID constant as its first
 * argument. All buttons alternate the same two frame textures and carry their own string key. The
 * difficulty buttons' first Vector steps by 34 in its second component (173, 207, 241), and Back
 * sits 44 further on at 285.
 */
public class EChromeNewGameUI extends EUI
{
	/**
	 * Reciprocal scale factors: multiplying by P256 divides by 256, so 128 * P256 is 0.5, and
	 * P1024 works the same way for 1024.
	 */
	static final float P256 = 1.0f/256.0f;
	static final float P1024 = 1.0f/1024.0f;



	
//*******************************************************************************************
//**** BUTTONS **** BUTTONS **** BUTTONS **** BUTTONS **** BUTTONS **** BUTTONS **** BUTTONS
//*******************************************************************************************	
	
	static final int ID_BTN_VERY_EASY = 320;
	static final int ID_BTN_EASY = 321;
	static final int ID_BTN_MEDIUM = 322;
	static final int ID_BTN_HARD = 323;
	static final int ID_BTN_VERY_HARD = 324;
	static final int ID_BTN_BACK = 325;
	
	static UIElement Button_Easy = new UIElement(
		ID_BTN_EASY,
		0,
		new Vector(192,173,0),
		new Vector(256,32,0),
		MenuTextures.sRamka, MenuTextures.sRamka2,
		MenuTextures.sRamka, MenuTextures.sRamka2,
		1,
		"&DIFF_EASY&"
		);

	static UIElement Button_Medium = new UIElement(
		ID_BTN_MEDIUM,
		0,
		new Vector(192,207,0),
		new Vector(256,32,0),
		MenuTextures.sRamka, MenuTextures.sRamka2,
		MenuTextures.sRamka, MenuTextures.sRamka2,
		1,
		"&DIFF_MEDIUM&"
		);
	
	
	
	static UIElement Button_Hard = new UIElement(
		ID_BTN_HARD,
		0,
		new Vector(192,241,0),
		new Vector(256,32,0),
		MenuTextures.sRamka, MenuTextures.sRamka2,
		MenuTextures.sRamka, MenuTextures.sRamka2,
		1,
		"&DIFF_HARD&"
		);
	
	static UIElement Button_Back = new UIElement(
		ID_BTN_BACK,
		0,
		new Vector(192,285,0),
		new Vector(256,32,0),
		MenuTextures.sRamka, MenuTextures.sRamka2,
		MenuTextures.sRamka, MenuTextures.sRamka2,
		1,
		"&DIFF_BACK&"
		);
	
};
