/**
 * A button that redraws its text white and fully opaque when enabled, and grey at half alpha when
 * disabled.
 */
public class ChromeNetButton extends Button
{
    void Enable(boolean bEnable)
    {
        super.Enable(bEnable);
        if (bEnable)
        {
            SetTextColor(1.0f, 1.0f, 1.0f, 1.0f);
            DisplayText(sText);
            SetAlpha(1.0f);
        }
        else
        {
            SetTextColor(0.5f, 0.5f, 0.5f, 0.5f);
            DisplayText(sText);
            SetAlpha(0.5f);
        }
    }
}
