/**
 * Declares the IDs and static UIElement instances of a video settings screen laid out in rows.
 * Each row pairs a label whose first Vector starts at 112 with a control at 368, and a separate
 * bottom row holds the cancel, default and ok buttons. Labels use 300 to 306, controls 200 to 207
 * and the bottom buttons 402 to 404, so the three groups never share a value. Every element is
 * built once when the class initializes, with nH already subtracted, and the setting controls
 * start with empty text.
 */
public class EChromeVideoMenuUI extends EUI
{
	/**
	 * Multiplying by P256 divides by 256, so 64 * P256 is 0.25; P1024 divides by 1024.
	 */
	static final float P256 = 1.0f/256.0f;
	static final float P1024 = 1.0f/1024.0f;



	
//*******************************************************************************************
//**** BUTTONS **** BUTTONS **** BUTTONS **** BUTTONS **** BUTTONS **** BUTTONS **** BUTTONS
//*******************************************************************************************	
	
	static final int ID_BTN_DEFAULT = 402;
	static final int ID_BTN_OK = 403;
	static final int ID_BTN_BACK = 404;	
	

	//***************************************************************************************************************************************************
	static final int ID_LABEL_VIDEOMODE = 300;
	static final int ID_LABEL_BPP = 301;
	static final int ID_LABEL_FULLSCREEN = 302;
	static final int ID_LABEL_FILTERING = 303;
	static final int ID_LABEL_TEXQ = 304;
	static final int ID_LABEL_FORCE16BIT = 305;
	static final int ID_LABEL_BRIGHTNESS = 306;
	
	static final int ID_BTN_VIDEOMODE = 200;
	static final int ID_BTN_BPP = 201;
	static final int ID_BTN_FULLSCREEN = 202;
	static final int ID_BTN_FILTERING = 203;
	static final int ID_BTN_TEXQ = 204;
	static final int ID_BTN_FORCE16BIT = 205;
	static final int ID_BTN_BRIGHTNESS = 206;	
	static final int ID_BTN_SHADOWS = 207;	
	
	/**
	 * Shifts every settings row by the same amount, because it is subtracted from each row's
	 * second component: the first row lands at 50 - 20 = 30 and the last at 288 - 20 = 268. It is
	 * read only while the static fields below are initialized, so changing it later does not move
	 * elements already built, and it must stay declared above them.
	 */
	static int nH = 20;	
	
	/**
	 * Labels pass the same sRamka texture in all four slots, while the buttons alternate it with a
	 * second texture.
	 */
	static UIElement Label_VideoMode = new UIElement(
		ID_LABEL_VIDEOMODE,
		0,
		new Vector(112,50-nH,0),
		new Vector(256,32,0),
		MenuTextures.sRamka, MenuTextures.sRamka,
		MenuTextures.sRamka, MenuTextures.sRamka,
		1,
		"&VIDEO MODE&"
		);
	
	/**
	 * Starts with an empty string where the labels pass a text key.
	 */
	static UIElement Button_VideoMode = new UIElement(
		ID_BTN_VIDEOMODE,
		0,
		new Vector(368,50-nH,0),
		new Vector(128,32,0),
		MenuTextures.sRamkaMala, MenuTextures.sRamka2Mala,
		MenuTextures.sRamkaMala, MenuTextures.sRamka2Mala,
		1,
		""
		);	
		
		
	//***************************************************************************************************************************************************
	
	static UIElement Label_BPP = new UIElement(
		ID_LABEL_BPP,
		0,
		new Vector(112,84-nH,0),
		new Vector(256,32,0),
		MenuTextures.sRamka, MenuTextures.sRamka,
		MenuTextures.sRamka, MenuTextures.sRamka,
		1,
		"&BPP&"
		);
	
	static UIElement Button_BPP = new UIElement(
		ID_BTN_BPP,
		0,
		new Vector(368,84-nH,0),
		new Vector(128,32,0),
		MenuTextures.sRamkaMala, MenuTextures.sRamka2Mala,
		MenuTextures.sRamkaMala, MenuTextures.sRamka2Mala,
		1,
		""
		);	
		
		
	//***************************************************************************************************************************************************
	static UIElement Label_Fullscreen = new UIElement(
		ID_LABEL_FULLSCREEN,
		0,
		new Vector(112,118-nH,0),
		new Vector(256,32,0),
		MenuTextures.sRamka, MenuTextures.sRamka,
		MenuTextures.sRamka, MenuTextures.sRamka,
		1,
		"&FULLSCREEN&"
		);
	
	/**
	 * The fullscreen and force-16-bit controls differ from the rest: their second Vector is 32 by
	 * 32, they use checkbox textures with empty strings in the third and fourth texture slots, and
	 * they pass 2 where every other element passes 1.
	 */
	static UIElement Button_Fullscreen = new UIElement(
		ID_BTN_FULLSCREEN,
		0,
		new Vector(368,118-nH,0),
		new Vector(32,32,0),
		MenuTextures.sCheckbox, MenuTextures.sCheckbox2,
		"", "",
		2,
		""
		);	
	
		
		
	//***************************************************************************************************************************************************	
	static UIElement Label_Filtering = new UIElement(
		ID_LABEL_FILTERING,
		0,
		new Vector(112,152-nH,0),
		new Vector(256,32,0),
		MenuTextures.sRamka, MenuTextures.sRamka,
		MenuTextures.sRamka, MenuTextures.sRamka,
		1,
		"&FILTERING&"
		);
	
	static UIElement Button_Filtering = new UIElement(
		ID_BTN_FILTERING,
		0,
		new Vector(368,152-nH,0),
		new Vector(128,32,0),
		MenuTextures.sRamkaMala, MenuTextures.sRamka2Mala,
		MenuTextures.sRamkaMala, MenuTextures.sRamka2Mala,
		1,
		""
		);	
		
		//**************************************************************************************************************************************************	

	static UIElement Label_TexQ = new UIElement(
		ID_LABEL_TEXQ,
		0,
		new Vector(112,186-nH,0),
		new Vector(256,32,0),
		MenuTextures.sRamka, MenuTextures.sRamka,
		MenuTextures.sRamka, MenuTextures.sRamka,
		1,
		"&TEXQUALITY&"
		);
	
	static UIElement Button_TexQ = new UIElement(
		ID_BTN_TEXQ,
		0,
		new Vector(368,186-nH,0),
		new Vector(128,32,0),
		MenuTextures.sRamkaMala, MenuTextures.sRamka2Mala,
		MenuTextures.sRamkaMala, MenuTextures.sRamka2Mala,
		1,
		""
		);		
		
		
		//**************************************************************************************************************************************************	

	static UIElement Label_Shadows = new UIElement(
		ID_LABEL_TEXQ,
		0,
		new Vector(112,288-nH,0),
		new Vector(256,32,0),
		MenuTextures.sRamka, MenuTextures.sRamka,
		MenuTextures.sRamka, MenuTextures.sRamka,
		1,
		"&SHADOWS&"
		);
	
	/**
	 * This button uses the shadows button ID, so clicks on it report their own ID.
	 */
	static UIElement Button_Shadows = new UIElement(
		ID_BTN_SHADOWS,
		0,
		new Vector(368,288-nH,0),
		new Vector(128,32,0),
		MenuTextures.sRamkaMala, MenuTextures.sRamka2Mala,
		MenuTextures.sRamkaMala, MenuTextures.sRamka2Mala,
		1,
		""
		);		
		
		
		
	//***************************************************************************************************************************************************	

	static UIElement Label_Force16bit = new UIElement(
		ID_LABEL_FORCE16BIT,
		0,
		new Vector(112,220-nH,0),
		new Vector(256,32,0),
		MenuTextures.sRamka, MenuTextures.sRamka,
		MenuTextures.sRamka, MenuTextures.sRamka,
		1,
		"&FORCE16BIT&"
		);
	
	/**
	 * Its row value of 220 falls between texture quality (186) and brightness (254). Row order
	 * comes from these numbers and not from declaration order, since shadows at 288 is declared
	 * earlier.
	 */
	static UIElement Button_Force16bit = new UIElement(
		ID_BTN_FORCE16BIT,
		0,
		new Vector(368,220-nH,0),
		new Vector(32,32,0),
		MenuTextures.sCheckbox, MenuTextures.sCheckbox2,
		"", "",
		2,
		""
		);	
	
	
	//***************************************************************************************************************************************************	

	static UIElement Label_Brightness = new UIElement(
		ID_LABEL_BRIGHTNESS,
		0,
		new Vector(112,254-nH,0),
		new Vector(256,32,0),
		MenuTextures.sRamka, MenuTextures.sRamka,
		MenuTextures.sRamka, MenuTextures.sRamka,
		1,
		"&BRIGHTNESS&"
		);
	
	/**
	 * The only control with 64 as the first component of its second Vector and with sRamka64 in
	 * all four texture slots; its text starts empty.
	 */
	static UIElement Button_Brightness = new UIElement(
		ID_BTN_BRIGHTNESS,
		0,
		new Vector(368,254-nH,0),
		new Vector(64,32,0),
		MenuTextures.sRamka64, MenuTextures.sRamka64,
		MenuTextures.sRamka64, MenuTextures.sRamka64,
		1,
		""
		);	
			
	//***************************************************************************************************************************************************
	//***** OK ***** OK ***** OK ***** OK ***** OK ***** OK ***** OK ***** OK ***** OK ***** OK ***** OK ***** OK ***** OK ***** OK ***** OK ***** OK ***** OK	
	
	static UIElement Button_Default = new UIElement(
		ID_BTN_DEFAULT,
		0,
		new Vector(200,430,0),
		new Vector(128,32,0),
		MenuTextures.sRamkaMala, MenuTextures.sRamka2Mala,
		MenuTextures.sRamkaMala, MenuTextures.sRamka2Mala,
		1,
		"&DEFAULT&"
		);	

		
	/**
	 * The bottom row ignores nH and uses a fixed 430. Its first components 62, 200 and 338 step by
	 * 138, which is ten more than the 128 in each second Vector.
	 */
	static UIElement Button_Ok = new UIElement(
		ID_BTN_OK,
		0,
		new Vector(338,430,0),
		new Vector(128,32,0),
		MenuTextures.sRamkaMala, MenuTextures.sRamka2Mala,
		MenuTextures.sRamkaMala, MenuTextures.sRamka2Mala,
		1,
		"&OK&"
		);		
	
	/**
	 * Declared last but given the lowest first component, 62. Its ID is ID_BTN_BACK while its text
	 * key is &CANCEL&.
	 */
	static UIElement Button_Back = new UIElement(
		ID_BTN_BACK,
		0,
		new Vector(62,430,0),
		new Vector(128,32,0),
		MenuTextures.sRamkaMala, MenuTextures.sRamka2Mala,
		MenuTextures.sRamkaMala, MenuTextures.sRamka2Mala,
		1,
		"&CANCEL&"
		);	
	
};
