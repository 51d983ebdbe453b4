/**
 * Int codes 0 to 5 for how a collision is answered, from ignore through bounce, slide and stick to
 * user, with GetFlagName turning a code into its name.
 */
public class EODECollisionResponse
{
    static final int _ODE_COLLISION_IGNORE = 0;  // Collision never happens
    static final int _ODE_COLLISION_AUTO = 1;
    static final int _ODE_COLLISION_BOUNCE = 2;
    static final int _ODE_COLLISION_SLIDE = 3;
    static final int _ODE_COLLISION_STICK = 4;
    static final int _ODE_COLLISION_USER = 5;
    static String GetFlagName(int nFlag)
    {
        switch(nFlag)
        {
        case 0:
            return "_ODE_COLLISION_IGNORE";
        case 2:
            return "_ODE_COLLISION_BOUNCE";
        case 3:
            return "_ODE_COLLISION_SLIDE";
        case 4:
            return "_ODE_COLLISION_STICK";
        case 5:
            return "_ODE_COLLISION_USER";
        // Code 1 (_ODE_COLLISION_AUTO) has no case, so it lands here with any unlisted value.
        default:
            return "_ODE_COLLISION_UNKNOWN";
        }
    }
}
