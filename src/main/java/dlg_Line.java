/**
 * A concrete dialog line type that adds nothing to DialogLine.
 */
public class dlg_Line extends DialogLine
{
}
