/**
 * Parameter modifier that sets a NewAI's mod_fMinSpareAmmoClips to the stored float, leaving AIs
 * with bNoDiffLevelModif set unchanged.
 */
public class AIModMinSpareAmmoClips extends AIParamsMod
{

    float m_fMinSpareAmmoClips;

    public AIModMinSpareAmmoClips( float minSpareAmmoClips )
    {
        m_fMinSpareAmmoClips = minSpareAmmoClips;
    }

    @Override
    public void Apply( NewAI ai )
    {
        if ( !ai.bNoDiffLevelModif )
        {
            ai.mod_fMinSpareAmmoClips = m_fMinSpareAmmoClips;
        }
    }
};
