/**
 * A numeric spinner control with a disabled middle button that shows an integer and left and right
 * arrow buttons that step it down or up between iMinValue and iMaxValue. Init builds the value
 * button from the caller's data, then SetScrollButton adds the two arrows, and only after that can
 * the layout read their sizes. Arrow presses arrive in OnButton, which changes the value and then
 * reports a press of the value button. Presses with any other ID are passed to the parent window.
 */
public class ButtonLeftRight extends Button
{
    static final int ID_BTN_LEFT = 80;
    static final int ID_BTN_RIGHT = 81;

    int iValue = 0;
    int iMaxValue = 100;
    int iMinValue = 0;

    Button Button_Left = null;
    Button Button_Right = null;
    Button Button_Value = null;

    void Init(UIElement data, Module cModule)
    {
        // The control itself gets an empty element; the caller's data describes the value button
        // instead.
        super.Init(new UIElement(), cModule);
        ProcessMouse( true );
        ProcessKb( true );

        Button_Value = (Button)CreateObject("Button");
        AddChild( Button_Value );
        AddChildWnd( Button_Value, wndRoot );
        Button_Value.Init( data, cModule );
        // Disabled so the value button only displays text and takes no input of its own.
        Button_Value.Enable(false);

        SetRelativePos( data.vPos );

        // Must run before the size reads below, since Button_Left and Button_Right are null until
        // this call creates them.
        SetScrollButton();

        Vector vBV_Size = new Vector( Button_Value.GetSize() );
        Vector vBLR_Size = new Vector( Button_Left.GetSize() );
        // Width is the value button plus two arrows, height is an arrow's; e.g. a 100-wide value
        // button and 32x32 arrows give 164 by 32.
        SetSize( new Vector(vBV_Size.fX + 2.0f*vBLR_Size.fX, vBLR_Size.fY, 0.0f) );

        Button_Left.SetRelativePos( new Vector(0.0f, 0.0f, 0.0f) );
        Button_Value.SetRelativePos( new Vector(vBLR_Size.fX, 0.0f, 0.0f) );
        Button_Right.SetRelativePos( new Vector(vBLR_Size.fX + vBV_Size.fX, 0.0f, 0.0f) );

        Button_Value.Enable(false);
        ShowValue();
    }

    void SetScrollButton()
    {
        Button_Left = (Button)CreateObject("Button");
        AddChild( Button_Left );
        AddChildWnd( Button_Left, wndRoot );
        Button_Left.Init( new UIElement(ID_BTN_LEFT, 0, new Vector(0.0f, 0.0f, 0.0f), new Vector(32.0f, 32.0f, 0.0f), MenuTextures.sGuzikLewo, MenuTextures.sGuzik2Lewo, MenuTextures.sGuzikLewo, MenuTextures.sGuzik2Lewo,  64, ""), module );

        Button_Right = (Button)CreateObject("Button");
        AddChild( Button_Right );
        AddChildWnd( Button_Right, wndRoot );
        Button_Right.Init( new UIElement(ID_BTN_RIGHT, 0, new Vector(0.0f, 0.0f, 0.0f), new Vector(32.0f, 32.0f, 0.0f), MenuTextures.sGuzikPrawo, MenuTextures.sGuzik2Prawo, MenuTextures.sGuzikPrawo, MenuTextures.sGuzik2Prawo, 64, ""), module );
    }

    void OnButton(Button btnSender)
    {
        switch (btnSender.nID)
        {
            case ID_BTN_LEFT:
                OnLeft();
                // A press of the value button is raised after the change so whoever listens to
                // this control can read the new value.
                CallOnButton( Button_Value );
             break;
            case ID_BTN_RIGHT:
                OnRight();
                CallOnButton( Button_Value );
             break;
            default:
                if ( wndParent != null )
                    wndParent.CallOnButton( btnSender );
             break;
        }
    }

    void OnLeft()
    {
        // At the lower bound the press is ignored and the display is not refreshed.
        if ( iValue == iMinValue )
            return;
        iValue--;

        ShowValue();
    }

    void OnRight()
    {
        if ( iValue == iMaxValue )
            return;

        iValue++;
        ShowValue();
    }

    void ShowValue()
    {
        Button_Value.SetTextPosFlags(ESpriteText.VERT_MIDDLE | ESpriteText.HORIZ_MIDDLE);
        Button_Value.DisplayText( String.valueOf(iValue) );
    }

    void SetValue(int i)
    {
        // No range check is done here, unlike the arrow handlers.
        iValue = i;
        ShowValue();
    }

    int GetValue()
    {
        return iValue;
    }
}
