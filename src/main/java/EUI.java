/**
 * Provides six numeric ids for scroll, yes, no, ok and cancel controls, plus two prebuilt scroll
 * arrow elements created once when the class loads.
 */
public class EUI {

    static final int ID_SCROLL_UP = 1;
    static final int ID_SCROLL_DN = 2;
    static final int ID_YES = 3;
    static final int ID_NO = 4;
    static final int ID_OK = 5;
    static final int ID_CANCEL = 6;

    /**
     * Both arrows start at the origin with a 16 by 16 size and reuse one texture path for both
     * image arguments; they are static but not final, so code in the package can replace them.
     */
    static UIElement
        ScrollUpArrow = new UIElement(
            ID_SCROLL_UP,
            EUIConst.STATE_NORMAL,
            new Vector(0.0f, 0.0f, 0.0f),
            new Vector(16.0f, 16.0f, 0.0f),
            "Data/Textures/_UpArrow.png",
            "Data/Textures/_UpArrow.png",
            "",
            "",
            0x00000001,
            ""
        ),
        ScrollDnArrow = new UIElement(
            ID_SCROLL_DN,
            EUIConst.STATE_NORMAL,
            new Vector(0.0f, 0.0f, 0.0f),
            new Vector(16.0f, 16.0f, 0.0f),
            "Data/Textures/_DnArrow.png",
            "Data/Textures/_DnArrow.png",
            "",
            "",
            0x00000001,
            ""
        );

}
