/**
 * Walks an NPC to a usable object's execution origin and then uses it. Each preparation takes one
 * of three steps. Out of range, it moves toward the origin, shooting the active enemy on the way
 * if allowed. In range, it turns to the execution direction, or once aligned plays an animation
 * picked by the execute mode and executes the object. Objects in extended execution mode skip the
 * alignment and run an extended execution.
 */
public class EditorUse extends Scenario
{
    static int _ID = _NUM_OF_SCENARIOS++;
    static int init = _EDITOR_SCENARIOS.SetBit(_ID);

    void PrepareScenario(AIController ai)
    {
        mt_Use useData = (mt_Use)ai.GetCurrWaypoint().cMotion;

        Vector vDestPos = useData.cObject.GetExecutionOrigin();
        Vector vDestDir = useData.cObject.GetExecutionDir();
        vDestDir.Normalize();

        int iSpeed = useData.cSpeed.GetValue();
        // A negative speed setting falls back to motion state 5.
        if(iSpeed < 0) iSpeed = 5;
        ai.AddTask(new TaskMotionStateChange((byte)iSpeed));

        // horizontal distance to the destination
        Vector vMeshPos = ai.GetMesh().GetPosition();
        vMeshPos.Sub(vDestPos);
        // Zeroing the Y difference makes only horizontal distance count against the radius.
        vMeshPos.fY = 0f;

        // Squared lengths avoid a square root; e.g. radius 10 and an offset of 6 by 8 give 100,
        // which is not greater than 100, so the NPC counts as arrived.
        if(vMeshPos.Len2() > useData.fRadius * useData.fRadius)
        {
            float fRadius;

            if(ai.GetActiveEnemy() != null && useData.bCanShoot)
            {
                ai.AddTask(new TaskTrackingStart(ai.GetActiveEnemy()));
                ai.AddTask(new TaskStartFire());
            }
            else
            {
                ai.AddTask(new TaskTurnAtPos(vDestPos));
            }

            // The go-to task uses a fixed radius of 5, not the waypoint's radius.
            fRadius = 5f;
            ai.AddTask(new TaskGotoPos(vDestPos, fRadius));
            ai.AddCleaningTask(new TaskTrackingStop());
            ai.AddCleaningTask(new TaskStopFire());

        }
        else
        {
            if(useData.cObject.bExtendedExecutionMode)
            {
                ai.AddCleaningTask(new TaskMotionStateChange((byte)4));
                ai.AddCleaningTask(new TaskEnableHitReaction(false));
                ai.AddCleaningTask(new TaskExecuteExtended(useData.cObject));
                ai.AddCleaningTask(new TaskEditorActivityEnd());
            }
            else
            {
                // While the facing still differs from the execution direction, only a turn is
                // queued, and the use waits for a later preparation.
                if(vDestDir.Dot(ai.GetMesh().GetForwardVector()) < 0.99f)
                {
                    ai.AddTask(new TaskTurnAtDir(vDestDir));
                }
                else
                {
                    ai.AddCleaningTask(new TaskEnableHitReaction(false));

                    int iMode = useData.cObject.cExecuteMode.GetValue();

                    if(iMode == 1)
                    {
                        ai.AddTask(new TaskPlayAnim(81));
                    }
                    else if(iMode == 2)
                    {
                        ai.AddTask(new TaskPlayAnim(61));
                    }
                    else
                    {
                        ai.AddTask(new TaskPlayAnim(56));
                    }

                    ai.AddTask(new TaskExecute(useData.cObject));
                    ai.AddCleaningTask(new TaskEditorActivityEnd());
                }
            }

            // Queued on every in-range path to re-enable the hit reactions that the execute paths
            // switch off.
            ai.AddCleaningTask(new TaskEnableHitReaction(true));
        }

        super.PrepareScenario(ai);
    }// PrepareScenario()


    public String toString()
    {
        return "EMTU";
    }

    int GetID() { return _ID; }
}// class EditorUse
