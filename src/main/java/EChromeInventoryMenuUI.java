/**
 * Lays out an inventory screen as static UIElements: three tab buttons at the top, three list
 * boxes that share one rectangle, a description list below them, and a Clear, Default and Next row
 * at the bottom. Button textures all come from one image, with a Rect selecting the region for
 * each state, while the list boxes pass empty names and empty Rects. The float fields used in the
 * list box geometry are read only while the class initializes, so the elements keep the sizes
 * computed at that moment.
 */
public class EChromeInventoryMenuUI extends EUI
{
	/**
	 * The ids are grouped by role but not numbered in order: 275 to 277 go to the bottom row, 252
	 * and 253 to two of the tabs, and 290 to the third.
	 */
	static final int ID_BTN_WEAPON		= 290;
	static final int ID_BTN_AMMO		= 252;
	static final int ID_BTN_EQUIPMENT	= 253;
	static final int ID_BTN_NEXT		= 275;
	static final int ID_BTN_DEFAULT		= 276;
	static final int ID_BTN_CLEAR		= 277;

	static final int ID_LIST_WEAPON		= 269;
	static final int ID_LIST_AMMO		= 261;
	static final int ID_LIST_EQUIPMENT	= 262;
	static final int ID_LIST_DES		= 267;

	static final int ID_LIST_ITEM		= 600;

	/**
	 * This value is added to each list box width, giving 200 + 22 = 222. The Vectors are computed
	 * once during class initialization, so assigning a new value later does not change the widths
	 * already built.
	 */
	static float _SCROLL_ARROW_WIDTH = 22;

	/**
	 * The tabs sit edge to edge: Weapon spans x 53 to 133, Ammo 133 to 208 and Equipment 208 to
	 * 292. Each Rect corner is a multiple of 1/1024, for example 0.051757812 = 53/1024 and
	 * 0.06640625 = 68/1024.
	 */
	static UIElement Button_Weapon = new UIElement( ID_BTN_WEAPON, 0, new Vector( 53, 34, 0), new Vector( 80, 19, 0), "CH_T_Panel.png", new Rect( 0.051757812f, 0.06640625f, 0.12988281f, 0.103515625f ),
																						"CH_T_Panel.png", new Rect(  0.8330078f, 0.87890625f, 0.9111328f,  0.9160156f), 
																						"", new Rect(), 
																						"", new Rect(),																 
																						8, "&WEAPON&" );
	static UIElement Button_Ammo = new UIElement( ID_BTN_AMMO, 0, new Vector( 133, 34, 0), new Vector( 75, 19, 0), "CH_T_Panel.png", new Rect( 0.12988281f, 0.06640625f, 0.203125f, 0.103515625f ),
																						"CH_T_Panel.png", new Rect( 0.8330078f, 0.9199219f, 0.90625f, 0.95703125f ), 
																						"", new Rect(), 
																						"", new Rect(),																 
																						8, "&AMMO&" );
	static UIElement Button_Equipment = new UIElement( ID_BTN_EQUIPMENT, 0, new Vector( 208, 34, 0), new Vector( 84, 19, 0), "CH_T_Panel.png", new Rect( 0.203125f, 0.06640625f, 0.28515625f, 0.103515625f ),
																						"CH_T_Panel.png", new Rect( 0.8330078f, 0.9609375f, 0.91503906f, 0.9980469f ), 
																						"", new Rect(), 
																						"", new Rect(),																 
																						8, "&EQUIPMENT&" );
	/**
	 * The bottom row at y 426 reuses the tab columns: Clear spans 54 to 133, Default 133 to 208
	 * and Next 208 to 292. Their first Rects share the top 0.83203125 and the bottom 0.8691406.
	 */
	static UIElement Button_Next = new UIElement( ID_BTN_NEXT, 0, new Vector( 208, 426, 0), new Vector( 84, 19, 0), "CH_T_Panel.png", new Rect( 0.203125f, 0.83203125f, 0.28515625f, 0.8691406f ),
																						"CH_T_Panel.png", new Rect( 0.9169922f, 0.9609375f, 0.99902344f, 0.9980469f ), 
																						"", new Rect(), 
																						"", new Rect(),																 
																						1, "&NEXT&" );
	static UIElement Button_Default = new UIElement( ID_BTN_DEFAULT, 0, new Vector( 133, 426, 0), new Vector( 75, 19, 0), "CH_T_Panel.png", new Rect( 0.12988281f, 0.83203125f, 0.203125f, 0.8691406f ),
																						"CH_T_Panel.png", new Rect( 0.9169922f, 0.9199219f, 0.9902344f, 0.95703125f ), 
																						"", new Rect(), 
																						"", new Rect(),																 
																						1, "&DEFAULT&" );
	static UIElement Button_Clear = new UIElement( ID_BTN_CLEAR, 0, new Vector( 54, 426, 0), new Vector( 79, 19, 0), "CH_T_Panel.png", new Rect( 0.052734375f, 0.83203125f, 0.12988281f, 0.8691406f ),
																						"CH_T_Panel.png", new Rect( 0.9169922f, 0.87890625f, 0.9941406f, 0.9160156f ), 
																						"", new Rect(), 
																						"", new Rect(),																 
																						1, "&CLEAR&" );

	/**
	 * The Weapon, Ammo and Equipment list boxes occupy the same 222 by 240 area at (53, 71),
	 * ending at y 311, so they overlap exactly.
	 */
	static UIElement ListBox_Weapon= new UIElement( ID_LIST_WEAPON, 0,
												new Vector( 53, 71, 0 ), new Vector( 200 + _SCROLL_ARROW_WIDTH /*222*/, 240, 0 ),
												"", new Rect(), "", new Rect(), "", new Rect(), "", new Rect(),                               
												4 , "" );

	static UIElement ListBox_Ammo= new UIElement( ID_LIST_AMMO, 0,
												new Vector( 53, 71, 0 ), new Vector( 200 + _SCROLL_ARROW_WIDTH /*222*/, 240, 0 ),
												"", new Rect(), "", new Rect(), "", new Rect(), "", new Rect(),                               
												4 , "" );

	static UIElement ListBox_Equipment= new UIElement( ID_LIST_EQUIPMENT, 0,
												new Vector( 53, 71, 0 ), new Vector( 200 + _SCROLL_ARROW_WIDTH/*222*/, 240, 0 ),
												"", new Rect(), "", new Rect(), "", new Rect(), "", new Rect(),                               
												4 , "" );

	/**
	 * These must stay declared above ListBox_WeaponDes, because Java rejects a static initializer
	 * that reads a later static field by its simple name.
	 */
	static float _ROOM_WEAPON_DESC_MOVE_X = 2;
	static float _ROOM_WEAPON_DESC_MOVE_Y = 2;

	/**
	 * It is inset by the move values on every side. Its position is (55, 332) and its size is 200
	 * - 4 + 22 = 218 by 77 - 4 = 73, so it starts 21 below the bottom edge of the list boxes.
	 */
	static UIElement ListBox_WeaponDes= new UIElement( ID_LIST_DES, 0,
												new Vector( 53 + _ROOM_WEAPON_DESC_MOVE_X, 330 + _ROOM_WEAPON_DESC_MOVE_Y, 0 ), new Vector( 200 - 2 * _ROOM_WEAPON_DESC_MOVE_X + _SCROLL_ARROW_WIDTH/*222*/, 77 - 2 * _ROOM_WEAPON_DESC_MOVE_Y, 0 ),
												"", new Rect(), "", new Rect(), "", new Rect(), "", new Rect(),
												4 , "" )
												;

}
