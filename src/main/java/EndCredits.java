/**
 * Credits variant whose constructor points the script name at the end-credits script.
 */
public class EndCredits extends Credits
{
    public EndCredits()
    {
        m_sScriptName = "Data/credits_end.scr";
    }
}
