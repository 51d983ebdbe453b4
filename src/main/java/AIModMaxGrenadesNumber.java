/**
 * Parameter modifier that sets a NewAI's mod_nMaxGrenadesNumber to the stored count, leaving AIs
 * with bNoDiffLevelModif unchanged.
 */
public class AIModMaxGrenadesNumber extends AIParamsMod
{

    int m_nMaxGrenadesNumber;

    AIModMaxGrenadesNumber( int maxGrenadesNumber )
    {
        m_nMaxGrenadesNumber = maxGrenadesNumber;
    }

    @Override
    public void Apply( NewAI ai )
    {
        if ( !ai.bNoDiffLevelModif )
        {
            ai.mod_nMaxGrenadesNumber = m_nMaxGrenadesNumber;
        }
    }
};
