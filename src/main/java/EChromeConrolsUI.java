/**
 * Declares, as static fields, the layout of a controls settings screen. It holds integer ids and
 * UIElements for a list box, the bottom Default, OK and Cancel buttons, two tab buttons, two
 * column headers, and rows for sensitivity and invert settings. Each element is built once when
 * the class initializes, from an id, an initial state of 0, a position and size vector, four
 * texture names, an integer and a label string. Because every field is static, all users of the
 * class share the same element instances.
 */
public class EChromeConrolsUI extends EUI
{
	/**
	 * The list box ids are 400 and 401, and the bottom buttons follow at 402 to 404.
	 */
	static final int ID_LISTBOX_BCONTROLS	= 401;
	static final int ID_LISTBOX_ECONTROLS	= 400;
	static final int ID_BTN_DEFAULT			= 402;
	static final int ID_BTN_OK				= 403;
	static final int ID_BTN_BACK			= 404;

	static final int ID_BTN_KEY				= 450;
	static final int ID_BTN_MOUSE			= 451;

	/**
	 * Ids 460 to 463 belong to the adjustable controls and 464 to 467 to their labels, so within
	 * this block a control id plus 4 gives the matching label id, e.g. 460 + 4 = 464 for mouse
	 * sensitivity.
	 */
	static final int ID_BTN_MOUSE_SEN		= 460;
	static final int ID_BTN_JOYX_SEN		= 461;
	static final int ID_BTN_JOYY_SEN		= 462;
	static final int ID_BTN_INVERT			= 463;
	
	static final int ID_LABEL_MOUSE_SEN		= 464;
	static final int ID_LABEL_JOYX_SEN		= 465;
	static final int ID_LABEL_JOYY_SEN		= 466;
	static final int ID_LABEL_INVERT		= 467;

	/**
	 * It is 544 by 320 starting at (62, 90), so its bottom edge is at 410, 20 above the button row
	 * at y 430; all four background texture names are empty.
	 */
	static UIElement ListBox_EControls= new UIElement( ID_LISTBOX_ECONTROLS, 0,                      			// id, state
																						new Vector( 62, 90, 0 ), new Vector( 544, 320, 0 ),	// pos, scale
																						"", "", "", "",								// bg
																						4 , "" );	
	/**
	 * Bottom row: Back, Default and OK sit at x 62, 200 and 338, each 128 wide, leaving a 10 gap
	 * (62 + 128 + 10 = 200). The first and third texture arguments repeat, and so do the second
	 * and fourth.
	 */
	static UIElement Button_Default				= new UIElement( ID_BTN_DEFAULT, 0, new Vector( 200, 430, 0), new Vector( 128,32,0), MenuTextures.sRamkaMala, MenuTextures.sRamka2Mala, MenuTextures.sRamkaMala, MenuTextures.sRamka2Mala, 1, "&DEFAULT&" );
	static UIElement Button_Ok					= new UIElement( ID_BTN_OK, 0, new Vector( 338, 430, 0), new Vector( 128,32,0), MenuTextures.sRamkaMala, MenuTextures.sRamka2Mala, MenuTextures.sRamkaMala, MenuTextures.sRamka2Mala, 1, "&OK&" );
	static UIElement Button_Back				= new UIElement( ID_BTN_BACK, 0, new Vector( 62, 430, 0), new Vector( 128,32,0), MenuTextures.sRamkaMala, MenuTextures.sRamka2Mala, MenuTextures.sRamkaMala, MenuTextures.sRamka2Mala, 1, "&CANCEL&" );

	/**
	 * The two tabs are 256 wide at x 60 and 318, so Key ends at 316 and a 2 gap separates them;
	 * the header labels below at y 58 use x 62 and 318.
	 */
	static UIElement Button_Key					= new UIElement( ID_BTN_KEY, 0, new Vector(  60, 10, 0), new Vector( 256,32,0), MenuTextures.sRamka, MenuTextures.sRamka2, MenuTextures.sRamka, MenuTextures.sRamka2, 8, "&KEYS&" );
	static UIElement Button_Mouse				= new UIElement( ID_BTN_MOUSE, 0, new Vector( 318, 10, 0), new Vector( 256,32,0), MenuTextures.sRamka, MenuTextures.sRamka2, MenuTextures.sRamka, MenuTextures.sRamka2, 8, "&MOUSE&" );

	static UIElement Label_Action				= new UIElement( 0, 0, new Vector(  62, 58, 0), new Vector( 256,32,0), MenuTextures.sRamkaNaglowek, MenuTextures.sRamkaNaglowek, MenuTextures.sRamkaNaglowek, MenuTextures.sRamkaNaglowek, 1, "&ACTION&" );
	static UIElement Label_Key					= new UIElement( 0, 0, new Vector( 318, 58, 0), new Vector( 256,32,0), MenuTextures.sRamkaNaglowek, MenuTextures.sRamkaNaglowek, MenuTextures.sRamkaNaglowek, MenuTextures.sRamkaNaglowek, 1, "&KEY&" );
	


	/**
	 * Setting rows step 40 down from y 30 (30, 70, 110, 150). The labels start at x 0 and are 256
	 * wide, so each control at x 256 sits flush against the right edge of its label.
	 */
	static UIElement Label_MouseS				= new UIElement( ID_LABEL_MOUSE_SEN, 0, new Vector( 0, 30, 0), new Vector( 256,32,0), MenuTextures.sRamka, MenuTextures.sRamka, MenuTextures.sRamka, MenuTextures.sRamka, 1, "&MOUSE SENSITIVITY&" );
	static UIElement Label_Invert				= new UIElement( ID_LABEL_INVERT, 0, new Vector( 0, 70, 0), new Vector( 256,32,0), MenuTextures.sRamka, MenuTextures.sRamka, MenuTextures.sRamka, MenuTextures.sRamka, 1, "&INVERT MOUSE&" );
	static UIElement Label_JoyXS				= new UIElement( ID_LABEL_JOYX_SEN, 0, new Vector( 0, 110, 0), new Vector( 256,32,0), MenuTextures.sRamka, MenuTextures.sRamka, MenuTextures.sRamka, MenuTextures.sRamka, 1, "&JOYSTIC SENSITIVITY X&" );
	static UIElement Label_JoyYS				= new UIElement( ID_LABEL_JOYX_SEN, 0, new Vector( 0, 150, 0), new Vector( 256,32,0), MenuTextures.sRamka, MenuTextures.sRamka, MenuTextures.sRamka, MenuTextures.sRamka, 1, "&JOYSTIC SENSITIVITY Y&" );
	                                                                                                                                                      
	static UIElement ButtonLR_Mouse_S			= new UIElement( ID_BTN_MOUSE_SEN, 0, new Vector( 256, 30, 0), new Vector( 64,32,0), MenuTextures.sRamka64, MenuTextures.sRamka264, MenuTextures.sRamka64, MenuTextures.sRamka264, 1, "" );
	/**
	 * The invert checkbox is 32 square, half the 64 width of the sensitivity controls, and its
	 * last two texture names are empty.
	 */
	static UIElement Button_Invert				= new UIElement( ID_BTN_INVERT, 0, new Vector( 256, 70, 0), new Vector( 32,32,0), MenuTextures.sCheckbox, MenuTextures.sCheckbox2, "", "", 2, "" );	

	static UIElement ButtonLR_JoyX_S			= new UIElement( ID_BTN_JOYX_SEN, 0, new Vector( 256, 110, 0), new Vector( 64,32,0), MenuTextures.sRamka64, MenuTextures.sRamka264, MenuTextures.sRamka64, MenuTextures.sRamka264, 1, "" );
	static UIElement ButtonLR_JoyY_S			= new UIElement( ID_BTN_JOYY_SEN, 0, new Vector( 256, 150, 0), new Vector( 64,32,0), MenuTextures.sRamka64, MenuTextures.sRamka264, MenuTextures.sRamka64, MenuTextures.sRamka264, 1, "" );	

	/**
	 * 1/256 = 0.00390625 and 1/1024 = 0.0009765625, so multiplying a count by one of these gives a
	 * fraction of 256 or 1024, e.g. 128 * P1024 = 0.125.
	 */
	final static float P256 = 1.0f / 256.0f;
	final static float P1024 = 1.0f / 1024.0f;
}
