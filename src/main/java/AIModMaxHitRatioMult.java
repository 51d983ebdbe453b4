/**
 * Parameter modifier that overwrites a NewAI's mod_fMaxHitRatioMult with the stored value, except
 * on AIs flagged bNoDiffLevelModif.
 */
public class AIModMaxHitRatioMult extends AIParamsMod
{

    float m_fMaxHitRatioMult;

    public AIModMaxHitRatioMult( float maxHitRatioMult )
    {
        m_fMaxHitRatioMult = maxHitRatioMult;
    }

    @Override
    public void Apply( NewAI ai )
    {
        if ( !ai.bNoDiffLevelModif )
        {
            ai.mod_fMaxHitRatioMult = m_fMaxHitRatioMult;
        }
    }
};
