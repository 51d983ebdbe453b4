//-------------------------------------------------------------------------------------------
//! Chrome audio menu
//-------------------------------------------------------------------------------------------

public class EChromeAudioMenuUI extends EUI {

    /**
     * Reciprocals computed once so callers can multiply rather than divide: P256 = 0.00390625 and
     * P1024 = 0.0009765625.
     */
    static final float P256=1.0f/256.0f;
    static final float P1024=1.0f/1024.0f;

    /**
     * Each label ID is its control's ID minus 10: API label 200 pairs with 210, and EAX label 204
     * pairs with 214.
     */
    static final int ID_LABEL_API = 200;
    static final int ID_LABEL_VF = 201;
    static final int ID_LABEL_VM = 202;
    static final int ID_LABEL_QUALITY = 203;
    static final int ID_LABEL_EAX = 204;

    static final int ID_BUTTON_API = 210;
    static final int ID_BUTTON_VF = 211;
    static final int ID_BUTTON_VM = 212;
    static final int ID_BUTTON_QUALITY = 213;
    static final int ID_BUTTON_EAX = 214;

    /**
     * Bottom-row button IDs sit in a separate 400 range, apart from the setting rows.
     */
    static final int ID_BTN_DEFAULT = 402;
    static final int ID_BTN_OK = 403;
    static final int ID_BTN_BACK = 404;

    static boolean bNoDefSound=false;

    //Labels
    static UIElement Label_API = new UIElement(ID_LABEL_API, 0, new Vector(128.0f, 100.0f, 0.0f),
            new Vector(256.0f, 32.0f, 0.0f), MenuTextures.sRamka, MenuTextures.sRamka, MenuTextures.sRamka,
            MenuTextures.sRamka, 1, "&API&");
    /**
     * Labels share x = 128 and a 256 x 32 size. Rows step by 34 on y (100, 134, 168, 202), with
     * the EAX row at 235.
     */
    static UIElement Label_VolumeFX = new UIElement(ID_LABEL_VF, 0, new Vector(128.0f, 134.0f, 0.0f),
            new Vector(256.0f, 32.0f, 0.0f), MenuTextures.sRamka, MenuTextures.sRamka, MenuTextures.sRamka,
            MenuTextures.sRamka, 1, "&VOLUME FX&");
    static UIElement Label_VolumeM = new UIElement(ID_LABEL_VM, 0, new Vector(128.0f, 168.0f, 0.0f),
            new Vector(256.0f, 32.0f, 0.0f), MenuTextures.sRamka, MenuTextures.sRamka, MenuTextures.sRamka,
            MenuTextures.sRamka, 1, "&VOLUME M&");
    static UIElement Label_Quality = new UIElement(ID_LABEL_QUALITY, 0, new Vector(128.0f, 202.0f, 0.0f),
            new Vector(256.0f, 32.0f, 0.0f), MenuTextures.sRamka, MenuTextures.sRamka, MenuTextures.sRamka,
            MenuTextures.sRamka, 1, "&SOUND QUALITY&");
    static UIElement Label_Eax = new UIElement(ID_LABEL_EAX, 0, new Vector(128.0f, 235.0f, 0.0f),
            new Vector(256.0f, 32.0f, 0.0f), MenuTextures.sRamka, MenuTextures.sRamka, MenuTextures.sRamka,
            MenuTextures.sRamka, 1, "&EAX EXTENSION&");

    //Bottom buttons
    static UIElement Button_Default = new UIElement(ID_BTN_DEFAULT, 0, new Vector(200.0f, 430.0f, 0.0f),
            new Vector(128.0f, 32.0f, 0.0f), MenuTextures.sRamkaMala, MenuTextures.sRamka2Mala, MenuTextures.sRamkaMala,
            MenuTextures.sRamka2Mala, 1, "&DEFAULT&");
    /**
     * Bottom buttons are 128 wide with a gap of 10: Back at x = 62 ends at 190, Default runs from
     * 200 to 328, and OK starts at 338.
     */
    static UIElement Button_Ok = new UIElement(ID_BTN_OK, 0, new Vector(338.0f, 430.0f, 0.0f),
            new Vector(128.0f, 32.0f, 0.0f), MenuTextures.sRamkaMala, MenuTextures.sRamka2Mala, MenuTextures.sRamkaMala,
            MenuTextures.sRamka2Mala, 1, "&OK&");
    static UIElement Button_Back = new UIElement(ID_BTN_BACK, 0, new Vector(62.0f, 430.0f, 0.0f),
            new Vector(128.0f, 32.0f, 0.0f), MenuTextures.sRamkaMala, MenuTextures.sRamka2Mala, MenuTextures.sRamkaMala,
            MenuTextures.sRamka2Mala, 1, "&CANCEL&");

    //Setting controls
    static UIElement ComboBox_API = new UIElement(ID_BUTTON_API, 0, new Vector(384.0f, 100.0f, 0.0f),
            new Vector(128.0f, 32.0f, 0.0f), MenuTextures.sRamkaMala, MenuTextures.sRamka2Mala, MenuTextures.sRamkaMala,
            MenuTextures.sRamka2Mala, 1, "");
    /**
     * Controls start at x = 384, the right edge of their labels (128 + 256), on the label's y. The
     * two volume controls are 64 wide with sRamka64 textures, half the width of the 128-wide combo
     * boxes.
     */
    static UIElement Button_VolumeFX = new UIElement(ID_BUTTON_VF, 0, new Vector(384.0f, 134.0f, 0.0f),
            new Vector(64.0f, 32.0f, 0.0f), MenuTextures.sRamka64, MenuTextures.sRamka64, MenuTextures.sRamka64,
            MenuTextures.sRamka64, 1, "");
    static UIElement Button_VolumeM = new UIElement(ID_BUTTON_VM, 0, new Vector(384.0f, 168.0f, 0.0f),
            new Vector(64.0f, 32.0f, 0.0f), MenuTextures.sRamka64, MenuTextures.sRamka64, MenuTextures.sRamka64,
            MenuTextures.sRamka64, 1, "");
    static UIElement ComboBox_Quality = new UIElement(ID_BUTTON_QUALITY, 0, new Vector(384.0f, 202.0f, 0.0f),
            new Vector(128.0f, 32.0f, 0.0f), MenuTextures.sRamkaMala, MenuTextures.sRamka2Mala, MenuTextures.sRamkaMala,
            MenuTextures.sRamka2Mala, 1, "");
    /**
     * The EAX control is a 32 x 32 square that uses the checkbox textures for its first two
     * texture slots and empty strings for the other two. It passes 2 where every other element
     * here passes 1, and it sits at y = 236, one below its label.
     */
    static UIElement Button_Eax = new UIElement(ID_BUTTON_EAX, 0, new Vector(384.0f, 236.0f, 0.0f),
            new Vector(32.0f, 32.0f, 0.0f), MenuTextures.sCheckbox, MenuTextures.sCheckbox2, "", "", 2, "");

}
