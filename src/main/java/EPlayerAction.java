/**
 * Int codes for player actions, with a gap between 9 and 21, plus a separate set of die-mode codes
 * that reuse the values 0 to 4.
 */
public class EPlayerAction
{
    static final int RESPAWN= 1;
    static final int RESPAWN_CANCEL = 2;
    static final int JUMP = 3;
    static final int WEAPON_CHANGE = 4;
    static final int VEHICLE_GET_IN = 5;
    static final int VEHICLE_GET_OUT = 6;
    static final int VEHICLE_CHANGE_SEAT = 7;
    static final int RELOAD = 8;
    static final int KILL = 9;
    static final int USE = 21;
    static final int USE_END = 22;
    static final int EXECUTE = 23;

    static final int IMPLANT_ON = 24;
    static final int IMPLANT_OFF = 25;

    /**
     * Die modes start again at 0, so DIE_MODE_CHANGETEAM (1) equals RESPAWN (1) and a value alone
     * does not show which set it belongs to.
     */
    static final int DIE_MODE_NORMAL = 0;
    static final int DIE_MODE_CHANGETEAM = 1;
    static final int DIE_MODE_LEFTGAME = 2;
    static final int DIE_MODE_GAMEOVER = 3;
    static final int DIE_MODE_GAMERESTART = 4;

}
