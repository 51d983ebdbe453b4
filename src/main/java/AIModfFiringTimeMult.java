/**
 * Parameter modifier whose field shares the target's name; Apply copies it into a NewAI's
 * mod_fFiringTimeMult unless bNoDiffLevelModif is set.
 */
public class AIModfFiringTimeMult extends AIParamsMod
{

    float mod_fFiringTimeMult;

    AIModfFiringTimeMult( float firingTimeMult )
    {
        mod_fFiringTimeMult = firingTimeMult;
    }

    @Override
    public void Apply( NewAI ai )
    {
        if ( !ai.bNoDiffLevelModif )
        {
            ai.mod_fFiringTimeMult = mod_fFiringTimeMult;
        }
    }
};
