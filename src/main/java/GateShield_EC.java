/**
 * A gate driven from outside that uses wall-door open and close sounds and plays frames 0–120 to
 * open and 121–240 to close; its create, open and close methods only call the parent versions.
 */
public class GateShield_EC extends Gate_ExternalControl
{
    GateShield_EC()
    {
        sOpenSound = "Data/Sounds/WallDoor_Open";
        sCloseSound = "Data/Sounds/WallDoor_Close";

        nOpenStartFrame = 0;
        nOpenEndFrame = 120;
        nCloseStartFrame = 121;
        nCloseEndFrame = 240;
    }

    String sLocked = "CH_E_Locked2.png";
    String sUnlocked = "CH_E_Unlocked1.png";

    void OnCreate()
    {
        super.OnCreate();
    }

    public void Open() {
        super.Open();
    }

    public void Close() {
        super.Close();
	}
}
