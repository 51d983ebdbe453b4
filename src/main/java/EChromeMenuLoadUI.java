/**
 * Defines a load screen as static UIElements: a save list box on the right and a column of Load,
 * Save and Back buttons on the left. It also holds their ids and the shared reciprocal factors.
 */
public class EChromeMenuLoadUI extends EUI
{
	/**
	 * The list box and delete ids match those of EChromeMenuSaveUI. Here, however, 162 and 163
	 * name Load and Save, while that class maps them to Save and Back.
	 */
	static final int ID_LISTBOX_SAVE	= 161;
	static final int ID_BTN_DELETE	= 166;
	static final int ID_BTN_LOAD	= 162;
	static final int ID_BTN_SAVE	= 163;
	static final int ID_BTN_BACK	= 164;

	/**
	 * Its first Rect covers the full 0 to 1 range, while the texture name stays empty.
	 */
	static UIElement ListBox_LoadSave = new UIElement( ID_LISTBOX_SAVE, 0,                      			// id, state
																						new Vector( 315, 82, 0 ), new Vector( 240, 320, 0 ),	// pos, scale
																						"", new Rect( 0.0f, 0.0f, 1.0f, 1.0f ), "", new Rect(), "", new Rect(), "", new Rect(),
																						8 , "" );								// listbox

	/**
	 * The buttons stack at y 85, 127 and 169, a step of 42 that leaves a 10 gap between the
	 * 32-high frames. Their right edge at 278 stays left of the list box at 315.
	 */
	static UIElement Button_Load = new UIElement( ID_BTN_LOAD, 0, new Vector( 150, 85, 0), new Vector( 128,32,0), MenuTextures.sRamka, MenuTextures.sRamka2, MenuTextures.sRamka, MenuTextures.sRamka2, 1, "&LOAD&" );
	static UIElement Button_Save = new UIElement( ID_BTN_SAVE, 0, new Vector( 150, 127, 0), new Vector( 128,32,0), MenuTextures.sRamka, MenuTextures.sRamka2, MenuTextures.sRamka, MenuTextures.sRamka2, 1, "&SAVE&" );
	static UIElement Button_Back = new UIElement( ID_BTN_BACK, 0, new Vector( 150, 169, 0), new Vector( 128,32,0), MenuTextures.sRamka, MenuTextures.sRamka2, MenuTextures.sRamka, MenuTextures.sRamka2, 1, "&BACK&" );

	final static float P256 = 1.0f / 256.0f;
	final static float P1024 = 1.0f / 1024.0f;
}
