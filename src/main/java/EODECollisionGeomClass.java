/**
 * Int codes grouping collision geometry into terrain, trees and object classes, with
 * _END_COLLISION_GEOM_CLASS (5) one past the last class; GetFlagName maps codes 0 to 5 back to
 * their names.
 */
public class EODECollisionGeomClass
{
    static final int _TERRAIN = 0;
    static final int _TREES = 1;
    static final int _NON_ODE_OBJECTS = 2;
    static final int _ODE_OBJECTS = 3;
    static final int _ODE_OBJECTS_SAME_PHYSICS = 4;
    static final int _END_COLLISION_GEOM_CLASS = 5;

    static String GetFlagName(int nFlag)
    {
        switch(nFlag)
        {
        case 0:
            return 	"_TERRAIN";
        case 1:
            return 	"_TREES";
        case 2:
            return 	"_NON_ODE_OBJECTS";
        case 3:
            return 	"_ODE_OBJECTS";
        case 4:
            return 	"_ODE_OBJECTS_SAME_PHYSICS";
        case 5:
            return 	"_END_COLLISION_GEOM_CLASS";
        // Any code outside 0 to 5 gets a generic unknown name instead of failing.
        default:
            return "_ODE_COLLISION_CLASS_UNKNOWN";
        }
    }
}
