/**
 * Int codes for geometry classes, where some names mark range bounds rather than distinct classes:
 * space classes span 8 to 9 and user classes 10 to 13. GetFlagName maps each code to a single
 * name, so shared values print under one name.
 */
public class EODEGeomClass{
    /**
     * Matches the user range: _GEOM_FIRSTUSER_CLASS 10 through _GEOM_LASTUSER_CLASS 13 is four
     * codes.
     */
    static final int _MAX_USER_GEOM_CLASSES =4;
    static final int _GEOM_SPHERE_CLASS = 0;
    static final int _GEOM_BOX_CLASS = 1;
    static final int _GEOM_CCYLINDER_CLASS = 2;
    static final int _GEOM_CYLINDER_CLASS = 3;
    static final int _GEOM_PLANE_CLASS = 4;
    static final int _GEOM_RAY_CLASS = 5;
    static final int _GEOM_GEOMTRANSFORM_CLASS = 6;
    static final int _GEOM_TRIMESH_CLASS = 7;
    static final int _GEOM_FIRSTSPACE_CLASS = 8;
    /**
     * Shares 8 with _GEOM_FIRSTSPACE_CLASS, so GetFlagName(8) reports this name for both; 9
     * likewise covers the hash and last-space constants.
     */
    static final int _GEOM_SIMPLESPACE_CLASS = 8;
    static final int _GEOM_HASHSPACE_CLASS = 9;
    static final int _GEOM_LASTSPACE_CLASS = 9;
    static final int _GEOM_FIRSTUSER_CLASS = 10;
    static final int _GEOM_LASTUSER_CLASS = 13;
    static final int _GEOM_LAST_CLASS = 14;

    static String GetFlagName(int nFlag)
    {
        switch(nFlag)
        {
        case 0:
            return "_GEOM_SPHERE_CLASS";
        case 1:
            return "_GEOM_BOX_CLASS";
        case 2:
            return "_GEOM_CCYLINDER_CLASS";
        case 3:
            return "_GEOM_CYLINDER_CLASS";
        case 4:
            return "_GEOM_PLANE_CLASS";
        case 5:
            return "_GEOM_RAY_CLASS";
        case 6:
            return "_GEOM_GEOMTRANSFORM_CLASS";
        case 7:
            return "_GEOM_TRIMESH_CLASS";
        case 8:
            return "_GEOM_SIMPLESPACE_CLASS";
        case 9:
            return "_GEOM_HASHSPACE_CLASS";
        case 10:
            return "_GEOM_FIRSTUSER_CLASS";
        case 13:
            return "_GEOM_LASTUSER_CLASS";
        case 14:
            return "_GEOM_LAST_CLASS";
        // Codes 11 and 12 inside the user range have no case, so they and any other unlisted code
        // return the same name as 14.
        default:
            return "_GEOM_LAST_CLASS";
        }
    }
}
