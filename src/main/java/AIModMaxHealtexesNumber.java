/**
 * Parameter modifier that sets a NewAI's mod_nMaxHealtexesNumber to the stored count, leaving AIs
 * flagged bNoDiffLevelModif as they are.
 */
public class AIModMaxHealtexesNumber extends AIParamsMod
{

    int m_nMaxHealtexesNumber;

    AIModMaxHealtexesNumber( int maxHealtexesNumber )
    {
        m_nMaxHealtexesNumber = maxHealtexesNumber;
    }

    @Override
    public void Apply( NewAI ai )
    {
        if ( !ai.bNoDiffLevelModif )
        {
            ai.mod_nMaxHealtexesNumber = m_nMaxHealtexesNumber;
        }
    }
};
