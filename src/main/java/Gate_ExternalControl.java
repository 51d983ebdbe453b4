/**
 * Gate variant whose constructor clears bCanAIOpenIt and bActiveTrigger; everything else is
 * inherited from Gate.
 */
public class Gate_ExternalControl extends Gate
{
    Gate_ExternalControl() {
        bCanAIOpenIt = false;
        bActiveTrigger = false;
    }
}
