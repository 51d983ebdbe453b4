/**
 * Parameter modifier that overwrites a NewAI's mod_fMinHitRatioMult with the stored value, except
 * on AIs flagged bNoDiffLevelModif.
 */
public class AIModMinHitRatioMult extends AIParamsMod
{

    float m_fMinHitRatioMult;

    public AIModMinHitRatioMult( float minHitRatioMult )
    {
        m_fMinHitRatioMult = minHitRatioMult;
    }

    @Override
    public void Apply( NewAI ai )
    {
        if ( !ai.bNoDiffLevelModif )
        {
            ai.mod_fMinHitRatioMult = m_fMinHitRatioMult;
        }
    }
};
