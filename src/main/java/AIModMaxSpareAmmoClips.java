/**
 * Parameter modifier that sets a NewAI's mod_fMaxSpareAmmoClips to the stored float, leaving AIs
 * with bNoDiffLevelModif set unchanged.
 */
public class AIModMaxSpareAmmoClips extends AIParamsMod
{

    float m_fMaxSpareAmmoClips;

    public AIModMaxSpareAmmoClips( float maxSpareAmmoClips )
    {
        m_fMaxSpareAmmoClips = maxSpareAmmoClips;
    }

    @Override
    public void Apply( NewAI ai )
    {
        if ( !ai.bNoDiffLevelModif )
        {
            ai.mod_fMaxSpareAmmoClips = m_fMaxSpareAmmoClips;
        }
    }
};
