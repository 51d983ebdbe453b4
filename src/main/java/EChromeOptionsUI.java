/**
 * Defines the IDs 301 to 305 and the static button elements of an options screen whose buttons
 * carry the controls, video, audio and back string keys. Each element is built once when the class
 * initializes, gets its ID constant as its first argument and shares the alternating sRamka and
 * sRamka2 frame textures. The second component of each first Vector steps by 34 (173, 207, 241,
 * 275), which places Back one regular step below Audio.
 */
public class EChromeOptionsUI extends EUI
{
	/**
	 * Multiplying by P256 divides by 256, so 64 * P256 is 0.25; P1024 does the same for 1024.
	 */
	static final float P256 = 1.0f/256.0f;
	static final float P1024 = 1.0f/1024.0f;



	
//*******************************************************************************************
//**** BUTTONS **** BUTTONS **** BUTTONS **** BUTTONS **** BUTTONS **** BUTTONS **** BUTTONS
//*******************************************************************************************	
	
	static final int ID_BTN_CONTROLS = 301;
	static final int ID_BTN_VIDEO = 302;
	static final int ID_BTN_AUDIO = 303;
	static final int ID_BTN_BACK = 304;
	static final int ID_BTN_GAME = 305;	
	
	//***************************************************************************************************************************************************
	static UIElement Button_Controls = new UIElement(
		ID_BTN_CONTROLS,
		0,
		new Vector(192,173,0),
		new Vector(256,32,0),
		MenuTextures.sRamka, MenuTextures.sRamka2,
		MenuTextures.sRamka, MenuTextures.sRamka2,
		1,
		"&CONTROLS&"
		);

	static UIElement Button_Video = new UIElement(
		ID_BTN_VIDEO,
		0,
		new Vector(192,207,0),
		new Vector(256,32,0),
		MenuTextures.sRamka, MenuTextures.sRamka2,
		MenuTextures.sRamka, MenuTextures.sRamka2,
		1,
		"&VIDEO&"
		);
	
	
	
	static UIElement Button_Audio = new UIElement(
		ID_BTN_AUDIO,
		0,
		new Vector(192,241,0),
		new Vector(256,32,0),
		MenuTextures.sRamka, MenuTextures.sRamka2,
		MenuTextures.sRamka, MenuTextures.sRamka2,
		1,
		"&AUDIO&"
		);
	
	/**
	 * Uses 275, one 34 step below Audio, where the difficulty screen leaves a 44 gap before its
	 * Back button.
	 */
	static UIElement Button_Back = new UIElement(
		ID_BTN_BACK,
		0,
		new Vector(192,275,0),
		new Vector(256,32,0),
		MenuTextures.sRamka, MenuTextures.sRamka2,
		MenuTextures.sRamka, MenuTextures.sRamka2,
		1,
		"&BACK&"
		);
	
};
