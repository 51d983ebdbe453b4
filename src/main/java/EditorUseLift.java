/**
 * Guides an NPC through using a lift from an editor waypoint. When the NPC is on the lift, or the
 * lift is already at the button's floor, it walks to the waypoint. Once there, it turns to face
 * opposite its horizontal facing and ends the activity. Otherwise, if calling is allowed, it turns
 * toward the button, presses the button when it is active, or waits. A missing lift, button or
 * floor is only logged.
 */
public class EditorUseLift extends Scenario
{
    static int _ID = _NUM_OF_SCENARIOS++;

    /**
     * Seconds waited before the next check while the lift is on another floor and either cannot be
     * called or its button is inactive.
     */
    public static final float _UPDATE_INTERVAL = 0.5f;
    /**
     * Slack added to the waypoint radius for the arrival test; it is also passed to the go-to
     * task.
     */
    public static final float _DESTINATION_EPSILON = 5f;
    /**
     * Minimum horizontal dot between the direction to the button and the NPC's forward vector;
     * below it the NPC turns first instead of pressing.
     */
    public static final float _MIN_DIR_DOT = 0.95f;

    static int init = _EDITOR_SCENARIOS.SetBit(_ID);

    void PrepareScenario(AIController ai)
    {
        mt_UseLift useData = (mt_UseLift)ai.GetCurrWaypoint().cMotion;

        LiftPlatform cLift = null;
        LiftPlatformButton cButton = useData.cButton;

        if(cButton != null)
        {
            cLift = cButton.GetLift();
        }

        if(cLift == null || cButton == null)
        {
            GameObject.CrashLog(new StringBuffer("ERROR: cLift == null or cButton == null in mt_UseLift (Waypoint: "+ai.GetCurrWaypoint()+")\n").toString());
        }
        else
        {
            LiftPlatformFloor cFloor = cButton.GetFloor();
            if(cFloor != null)
            {
                //if the NPC is on the lift or the lift is on the button's floor
                if(cLift.IsPlayerAbove(ai.GetMesh()) || cLift.GetCurrentFloor() == cFloor)
                {
                    // e.g. a waypoint radius of 20 gives an arrival radius of 25, compared as 625
                    // against the squared 2D distance.
                    float fRadius = useData.fRadius + _DESTINATION_EPSILON;

                    //go to the waypoint if not already there
                    if(MathUtils.dist2D2(ai.GetCurrWaypoint().GetPosition(), ai.GetMesh().GetPosition()) > fRadius * fRadius)
                    {
                        ai.AddTask(new TaskTurnAtObject(ai.GetCurrWaypoint()));
                        ai.AddTask(new TaskMotionStateChange((byte)useData.cSpeed.GetValue()));
                        ai.AddTask(new TaskGoToObject(ai.GetCurrWaypoint(), _DESTINATION_EPSILON, useData.fRadius));
                    }
                    else
                    {
                        // we're at the waypoint, the editor scenario is done
                        Vector vBack = ai.GetMesh().GetForwardVector();
                        // Zeroing Y keeps the turn horizontal; negating the vector makes the NPC
                        // face opposite its current facing.
                        vBack.fY = 0;
                        vBack.Negate();
                        ai.AddTask(new TaskTurnAtDir(vBack));
                        ai.AddCleaningTask(new TaskEditorActivityEnd());
                    }
                }
                else //the lift is on a different floor than the button
                {
                    if(useData.bCanCallLift)
                    {
                        // Unit direction from the NPC to the button, used for the facing check and
                        // the turn.
                        Vector vDir = cButton.GetPosition();
                        vDir.Sub(ai.GetMesh().GetPositionVectorVolatile());
                        vDir.Normalize();
                         
                        if(MathUtils.dot2D(vDir, ai.GetMesh().GetForwardVectorVolatile()) < _MIN_DIR_DOT)
                        {
                            ai.AddTask(new TaskTrackingStop());
                            ai.AddTask(new TaskStopFire());
                            ai.AddTask(new TaskMotionStateChange((byte)4));
                            ai.AddTask(new TaskTurnAtDir(vDir));
                        }
                        else if(cButton.IsActive(ai.GetMesh()))
                        {
                            ai.AddTask(new TaskPlayAnim(61));
                            ai.AddTask(new TaskExecute(cButton));
                        }
                        else
                        {
                            ai.AddTask( new TaskWait(_UPDATE_INTERVAL) );
                        }
                    }
                    else
                    {
                        ai.AddTask( new TaskWait(_UPDATE_INTERVAL) );
                    }
                }
            }
            else
            {
                GameObject.CrashLog(new StringBuffer("ERROR: Floor for button ").append(cButton.GetName()).append(" is null!!!\n").toString());
            }
        }

        super.PrepareScenario(ai);
    }// PrepareScenario()


    public String toString()
    {
        return "EMTL";
    }

    int GetID() { return _ID; }
}// class EditorUseLift
