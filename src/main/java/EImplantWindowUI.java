/**
 * IDs for the list box, the text lines and the exit button of an implant window.
 */
class EImplantWindowUI
{
	static final int		ID_LISTBOX		= 10;
	static final int		ID_TEXT_LINES		= 100;
	
	static final int		ID_BTN_EXIT		= 50;
}
