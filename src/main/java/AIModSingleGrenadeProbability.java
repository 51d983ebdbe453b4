/**
 * Parameter modifier that sets a NewAI's mod_nSingleGrenadeProbability to the stored integer; AIs
 * flagged bNoDiffLevelModif keep their current value.
 */
public class AIModSingleGrenadeProbability extends AIParamsMod
{

    int m_nSingleGrenadeProbability;

    AIModSingleGrenadeProbability( int singleGrenadeProbability )
    {
        m_nSingleGrenadeProbability = singleGrenadeProbability;
    }

    @Override
    public void Apply( NewAI ai )
    {
        if ( !ai.bNoDiffLevelModif )
        {
            ai.mod_nSingleGrenadeProbability = m_nSingleGrenadeProbability;
        }
    }
};
