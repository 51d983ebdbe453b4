/**
 * Lays out a save screen with static UIElements: a name edit field, then Save, Delete and Back
 * buttons in a column, and a save list box to their right. Each element is tied to an id constant,
 * and the class carries the same reciprocal factors as the other menus.
 */
public class EChromeMenuSaveUI extends EUI
{
	/**
	 * 161 and 166 match the load screen, but here 162 is Save and 163 is Back.
	 */
	static final int ID_LISTBOX_SAVE	= 161;
	static final int ID_BTN_DELETE		= 166;
	static final int ID_BTN_SAVE		= 162;
	static final int ID_BTN_BACK		= 163;
	static final int ID_EDIT_SAVENAME	= 165;

	/**
	 * The list box uses a background texture, with a Rect whose corners are multiples of 1/1024,
	 * such as 0.04296875 = 44/1024 and 0.10546875 = 108/1024.
	 */
	static UIElement ListBox_LoadSave = new UIElement( ID_LISTBOX_SAVE, 0,                      			// id, state
																						new Vector( 380, 112, 0 ), new Vector( 240, 253, 0 ),	// pos, scale
																						MenuTextures.sNetMenuMapListBox, new Rect( 0.04296875f, 0.10546875f, 0.98046875f, 0.5996094f ), "", new Rect(), "", new Rect(), "", new Rect(),
																						8 , "" );								// listbox

	/**
	 * By y position, the column runs edit 112, Save 200, Delete 242, Back 282. The buttons end at
	 * x 360, 20 short of the list box at 380.
	 */
	static UIElement Button_Save = new UIElement( ID_BTN_SAVE, 0, new Vector( 104, 200, 0), new Vector( 256,32,0), MenuTextures.sRamka, MenuTextures.sRamka2, MenuTextures.sRamka, MenuTextures.sRamka2, 1, "&SAVE&" );
	static UIElement Button_Back = new UIElement( ID_BTN_BACK, 0, new Vector( 104, 282, 0), new Vector( 256,32,0), MenuTextures.sRamka, MenuTextures.sRamka2, MenuTextures.sRamka, MenuTextures.sRamka2, 1, "&BACK&" );

	static UIElement Button_Delete = new UIElement( ID_BTN_DELETE, 0, new Vector( 104, 242, 0), new Vector( 256,32,0), MenuTextures.sRamka, MenuTextures.sRamka2, MenuTextures.sRamka, MenuTextures.sRamka2, 1, "&DELETE&" );

	/**
	 * The edit field starts at y 112, level with the top of the list box, and begins with an empty
	 * label.
	 */
	static UIElement Edit_SaveName = new UIElement( ID_EDIT_SAVENAME, 0, new Vector( 104, 112, 0), new Vector( 256,32,0), MenuTextures.sRamka, MenuTextures.sRamka2, MenuTextures.sRamka, MenuTextures.sRamka2, 2, "" );

	final static float P256 = 1.0f / 256.0f;
	final static float P1024 = 1.0f / 1024.0f;
}
