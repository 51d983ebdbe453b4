/**
 * Parameter modifier that replaces a NewAI's mod_fFireDelayMult with the stored value unless the
 * AI has bNoDiffLevelModif set.
 */
public class AIModFireDelayMult extends AIParamsMod
{

    float m_fFireDelayMult;

    AIModFireDelayMult( float fireDelayMult )
    {
        m_fFireDelayMult = fireDelayMult;
    }

    @Override
    public void Apply( NewAI ai )
    {
        if ( !ai.bNoDiffLevelModif )
        {
            ai.mod_fFireDelayMult = m_fFireDelayMult;
        }
    }
};
