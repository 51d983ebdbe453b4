/**
 * Holds chunk identifiers for saved data; values run from 0x64 up to the 0x3E7 placeholder.
 */
public class ESGChunks
{
    static final int _CHK_MAIN = 0x64;
    static final int _CHK_OBJECTS_TABLE= 0x65;
    static final int _CHK_PRECREATE_OBJECT = 0x66;
    static final int _CHK_OBJECT = 0x67;
    static final int _CHK_OBJECTS_REPOSITORY = 0x68;
    static final int _CHK_EXPRESSION_VAR_MAN= 0x69;
    /** chunk with input configuration */
    static final int _CHK_INPUT= 0x6a;

    /** chunk with ai game object */
    static final int _CHK_GAME_OBJECT= 0x6e;
    /** chunk with ai group object */
    static final int _CHK_GROUP_OBJECT= 0x6f;
    /** chunk with ai control object */
    static final int _CHK_CONTROL_OBJECT= 0x70;
    /** chunk with ai model object */
    static final int _CHK_MODEL_OBJECT = 0x83;
    /** chunk with ai trigger object */
    static final int _CHK_TRIGGER_OBJECT= 0x72;
    /** chunk with ai actor object */
    static final int _CHK_ACTOR= 0x73;
    /** chunk with ai camera object */
    static final int _CHK_CAMERA= 0x74;
    /** chunk with ai free camera object */
    static final int _CHK_FREE_CAMERA= 0x75;
    /** chunk with proxy ai module*/
    static final int _CHK_MODULE = 0x76;
    /** chunk with proxy ai script */
    static final int _CHK_SCRIPT = 0x77;

    /** chunk with ai states */
    static final int _CHK_STATE = 0x78;

    /** chunk with individual actions */
    static final int _CHK_INDIVIDUAL = 0x79;
    /** chunk with states missions */
    static final int _CHK_MISSION = 0x7a;
    /** chunk with states actions */
    static final int _CHK_ACTION= 0x7b;

    /** chunk with sensors */
    static final int _CHK_SENSOR = 0x7c;
    /** chunk with triggers */
    static final int _CHK_TRIGGER = 0x7d;
    /** chunk with waypoints */
    static final int _CHK_WAYPOINT = 0x7e;

    /** chunk with sensors conditions */
    static final int _CHK_CONDITION= 0x7f;
    /** chunk with sensors expressions conditions */
    static final int _CHK_CND_EXPRESSION= 0x80;
    /** chunk with sensors objects distances conditions */
    static final int _CHK_CND_OBJECTS_DISTANCE = 0x81;
    /** chunk with sensors time passed conditions */
    static final int _CHK_CND_TIME_PASSED= 0x82;
    /** chunk with ai execution info */
    static final int _CHK_EXECUTION_INFO  = 0x83;
    /** chunk with info about ai paths used by this object */
    static final int _CHK_PATH	= 0x84;
    /** chunk with collision info about ai game object */
    static final int _CHK_COLLISION	= 0x85;
    /**
     * Effect emitter and cyclic trigger chunks follow the collision chunk in order.
     */
    static final int _CHK_FX_EMITTER	= 0x86;
    static final int _CHK_TRIGGER_CYCLIC = 0x87;
    /** chunk with script based version */
    static final int _CHK_SAVE_VERSION_NUMBER = 0x88;
    // light source
    static final int _CHK_LIGHT_OBJECT = 0x96;

    /**
     * Add-ins follow the light chunk at 0x97; any new identifier has to stay below
     * _CHK_LAST_PLACEHOLDER.
     */
    static final int _CHK_SAVE_ADDINS = 0x97;
    /**
     * 0x3E7 is 999 in decimal and marks the upper end of the identifier range.
     */
    static final int _CHK_LAST_PLACEHOLDER = 0x3E7;
}
