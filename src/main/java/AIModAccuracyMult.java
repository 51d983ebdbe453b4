/**
 * Parameter modifier that overwrites a NewAI's mod_fAccuracyMult with the stored value, skipping
 * AIs flagged bNoDiffLevelModif.
 */
public class AIModAccuracyMult extends AIParamsMod
{

    float m_fAccuracyMult;

    public AIModAccuracyMult( float accuracyMult )
    {
        m_fAccuracyMult = accuracyMult;
    }

    @Override
    public void Apply( NewAI ai )
    {
        if ( !ai.bNoDiffLevelModif )
        {
            ai.mod_fAccuracyMult = m_fAccuracyMult;
        }
    }
};
