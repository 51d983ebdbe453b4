/**
 * Holds the file names of the menu images as static strings, each built by putting sPath in front
 * of a file name when the class is first initialised. Java runs these initialisers once, in
 * textual order, so sPath is read right after it is set to the empty string. Assigning sPath later
 * therefore changes none of the other fields; each would have to be reassigned on its own. The
 * private constructor means the single static instance is the only one, and it carries no data of
 * its own because every field is static.
 */
public class MenuTextures
{
	public static String sPath = "";
	
	/**
	 * Every path below is fixed at class load, so a new sPath must be applied by reassigning these
	 * fields, not just sPath.
	 */
	public static String sCursor 			= MenuTextures.sPath + "Cursor.png";
	public static String sBack 				= MenuTextures.sPath + "podklad_RAMEK.png";
	public static String sBackMain			= MenuTextures.sPath + "Main.png";
	public static String sBack4Levels		= MenuTextures.sPath + "podklad_RAMEK_levels.png";
	public static String sBackLoading		= MenuTextures.sPath + "Main_loading.png";
	public static String sBackBorderLeft	= MenuTextures.sPath + "ramka-left.png";
	public static String sBackBorderRight	= MenuTextures.sPath + "ramka-right.png";
	
	public static String sRamka				= MenuTextures.sPath + "ramka.png";
	public static String sRamkaMala			= MenuTextures.sPath + "ramka_mala.png";
	public static String sRamka2			= MenuTextures.sPath + "ramka2.png";
	public static String sRamka2Mala		= MenuTextures.sPath + "ramka2_mala.png";
	public static String sRamkaNaglowek		= MenuTextures.sPath + "ramka_naglowek.png";
	public static String sRamkaWielka		= MenuTextures.sPath + "ramka_wielka.png";
	public static String sRamka64			= MenuTextures.sPath + "ramka_64.png";
	public static String sRamka264			= MenuTextures.sPath + "ramka2_64.png";
	
	public static String sRamkaRozwijana	= MenuTextures.sPath + "ramka_rozwijana.png";
	public static String sRamka2Rozwijana	= MenuTextures.sPath + "ramka2_rozwijana.png";
	
	public static String sCheckbox			= MenuTextures.sPath + "checkbox.png";
	public static String sCheckbox2			= MenuTextures.sPath + "checkbox2.png";
	
	public static String sGuzikLewo				= MenuTextures.sPath + "guzik_lewo.png";
	public static String sGuzik2Lewo			= MenuTextures.sPath + "guzik2_lewo.png";
	public static String sGuzikPrawo			= MenuTextures.sPath + "guzik_prawo.png";
	public static String sGuzik2Prawo			= MenuTextures.sPath + "guzik2_prawo.png";
	public static String sGuzikGora				= MenuTextures.sPath + "guzik_gora.png";
	public static String sGuzik2Gora			= MenuTextures.sPath + "guzik2_gora.png";
	public static String sGuzikDol				= MenuTextures.sPath + "guzik_dol.png";
	public static String sGuzik2Dol				= MenuTextures.sPath + "guzik2_dol.png";
	
	/**
	 * These four reuse the guzik arrow images, so they hold the same strings as sGuzikGora,
	 * sGuzik2Gora, sGuzikDol and sGuzik2Dol.
	 */
	public static String sRamkaRozGora		= MenuTextures.sPath + "guzik_gora.png";
	public static String sRamka2RozGora		= MenuTextures.sPath + "guzik2_gora.png";
	public static String sRamkaRozDol		= MenuTextures.sPath + "guzik_dol.png";
	public static String sRamka2RozDol		= MenuTextures.sPath + "guzik2_dol.png";
	
	public static String sRamkaControls		 = MenuTextures.sPath + "ramka_controls.png";
	/**
	 * Each Ramka2 controls entry holds the same file name as the Ramka entry just above it, so
	 * both styles draw the same image.
	 */
	public static String sRamka2Controls	 = MenuTextures.sPath + "ramka_controls.png";
	public static String sRamkaAControls	 = MenuTextures.sPath + "ramka_A_controls.png";
	public static String sRamka2AControls	 = MenuTextures.sPath + "ramka_A_controls.png";
	public static String sRamkaBControls	 = MenuTextures.sPath + "ramka_B_controls.png";
	public static String sRamka2BControls	 = MenuTextures.sPath + "ramka_B_controls.png";
	
	

	public static String sNetMenuMapListBox 			= MenuTextures.sPath + "Ramka_wielka.png";
	
	public static String sNewButtonNormal	= MenuTextures.sPath + "newBUT_normal.png";
	public static String sNewButtonActive	= MenuTextures.sPath + "newBUT_active.png";
	public static String sMainButtons		= MenuTextures.sPath + "M_BUTTONS.png";
	public static String sMainButtonsActive	= MenuTextures.sPath + "M_activeBUTTONS.png";
	public static String sMainButtonsDisabled= MenuTextures.sPath + "M_disabledBUTTONS.png";
	public static String sMainButtonsPressed= MenuTextures.sPath + "M_pressedBUTTONS.png";
	
	
	/**
	 * Created during class initialisation after all the path fields above, since static fields
	 * initialise in textual order.
	 */
	static MenuTextures singleton = new MenuTextures();

	private MenuTextures() {}
}
