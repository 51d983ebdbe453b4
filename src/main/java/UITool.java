/**
 * Maps between window classes, their pattern names such as Window, Static and Button, and window
 * ids. GetBaseClass tests UIMenu first and UIStatic last, so the first matching check gives the
 * name, with UIWindow as the fallback. PatternName maps those class names back and returns null
 * for any other name. IsPattern accepts two more ids than RegisteredPattern: ControlObject and
 * Edit.
 */
public class UITool
{
    static boolean RegisteredPattern(String sType)
    {
        if (sType.equals("Window") ||
            sType.equals("Static") ||
            sType.equals("Button") ||
            sType.equals("MenuButton") ||
            sType.equals("Menu"))
        {
            return true;
        }

        return false;
    }

    static String GetBaseClass(UIWindow cWnd)
    {
        if (cWnd instanceof UIMenu) return "UIMenu";
        if (cWnd instanceof UIMenuButton) return "UIMenuButton";
        if (cWnd instanceof UIButton) return "UIButton";
        if (cWnd instanceof UIControlObject) return "UIControlObject";
        if (cWnd instanceof UIStatic) return "UIStatic";

        return "UIWindow";
    }

    static boolean IsPattern(UIWindow cWnd)
    {
        if (cWnd.m_sId.equals("Window") ||
            cWnd.m_sId.equals("Static") ||
            cWnd.m_sId.equals("ControlObject") ||
            cWnd.m_sId.equals("Button") ||
            cWnd.m_sId.equals("Edit") ||
            cWnd.m_sId.equals("MenuButton") ||
            cWnd.m_sId.equals("Menu"))
        {
            return true;
        }

        return false;
    }

    static String PatternName(String sClassName)
    {
        if (sClassName.equals("UIMenu")) return "Menu";
        if (sClassName.equals("UIMenuButton")) return "MenuButton";
        if (sClassName.equals("UIButton")) return "Button";
        if (sClassName.equals("UIControlObject")) return "ControlObject";
        if (sClassName.equals("UIStatic")) return "Static";
        if (sClassName.equals("UIWindow")) return "Window";

        return null;
    }
}
