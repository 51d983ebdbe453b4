/**
 * Reusable fence gate that AI may open; it starts closed and clears engine flags 256 and 4096 on
 * creation.
 */
public class Gate_Fence extends Gate {
    Gate_Fence() {
        bCanAIOpenIt = true;
        bFenceGateType = true;
        bMultipleUse = true;
        bOpened = false;
    }

    public void OnCreate() {
        super.OnCreate();
        ClearFlag(256);
        ClearFlag(4096);
    }
}
