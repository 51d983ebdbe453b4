/**
 * Parameter modifier that sets a NewAI's mod_nSingleHealtexProbability to the stored integer; AIs
 * flagged bNoDiffLevelModif keep their current value.
 */
public class AIModSingleHealtexProbability extends AIParamsMod
{

    int m_nSingleHealtexProbability;

    AIModSingleHealtexProbability( int singleHealthexProbability )
    {
        m_nSingleHealtexProbability = singleHealthexProbability;
    }

    @Override
    public void Apply( NewAI ai )
    {
        if ( !ai.bNoDiffLevelModif )
        {
            ai.mod_nSingleHealtexProbability = m_nSingleHealtexProbability;
        }
    }
};
