/**
 * Builds one cycle of sniping tasks from an editor snipe behaviour. It sets the stance, and
 * reloads when the weapon is empty but the mesh still has ammo for it. It then aims at the active
 * enemy or, when there is none, at the latest heard noise or the observed point. With an enemy and
 * a met start-fire condition, it either throws a grenade or starts firing. The end condition then
 * picks between stop-fire, stop-tracking and activity-end cleanup, or a short interruptible wait.
 */
public class EditorSnipe extends Scenario
{
    static int _ID = _NUM_OF_SCENARIOS++;
    static int init = _EDITOR_SCENARIOS.SetBit(_ID);

    /**
     * Seconds waited in a cycle whose end condition is not yet met; the wait also stops on reload
     * or damage.
     */
    static float _WAIT_TIME = 1f;

    void PrepareScenario(AIController ai)
    {
        if(ai.GetCurrBehavior() == null)
        {
            GameObject.CrashLog("EditorSnipe: ai.GetCurrBehavior() == null !!!\n");
        }

        bhv_Snipe snipeData = (bhv_Snipe)ai.GetCurrBehavior();

        ai.AddTask(new TaskMotionStateChange((byte)snipeData.cStance.GetValue()));

        // A reload is queued only when a weapon is held, its loaded ammo is 0 and the mesh's ammo
        // count for it is above 0; e.g. 0 loaded with 10 in reserve queues one.
        if(ai.GetActiveWeapon() != null && ai.GetActiveWeaponAmmo() == 0 && ai.GetMesh().m_nAmmoForActiveWeapon > 0)
        {
            ai.AddTask(new TaskReload());
        }

        ChromeActor trackedObject = null;

        ChromeActor enemy = ai.GetActiveEnemy();

        if(enemy == null)
        {
            //first check the last NPC and player noise positions

            Vector vPos = GetLastNoisePos(ai);

            // A heard noise takes precedence over the observed point; an observed point that is an
            // actor gets tracked, any other object is only turned to.
            if(vPos == null)
            {
                //no last noise pos, take the one from waypoint

                ControlObject observedPoint = snipeData.cObservedPoint;
                if(observedPoint instanceof ChromeActor)
                {
                    trackedObject = (ChromeActor) observedPoint;
                }
                else if(observedPoint != null)
                {
                    ai.AddTask(new TaskTurnAtObject(observedPoint));
                }
            }
            else
            {
                ai.AddTask(new TaskTurnAtPos(new Vector(vPos)));
            }
        }// if(enemy == null) - don't track, just look at the observed object
        else
        {
            //track the active enemy
            trackedObject = enemy;
        }

        if(trackedObject != null)
        {
           ai.AddTask(new TaskTrackingStart(trackedObject));
        }          

        // start firing when in combat
        if(enemy != null)
        {
            boolean bSetup = true;

            // Without a start-fire condition, fire setup is allowed as soon as an enemy exists.
            if(snipeData.cStartFireCondition != null)
            {
                //evaluate the start fire condition
                bSetup = snipeData.cStartFireCondition.Evaluate();
            }

            if(bSetup)
            {
                // Hit reactions are switched off before the throw and switched back on by a
                // cleaning task; the random 0.5 to 2 second wait after the throw ends early on
                // reload.
                if(snipeData.bCanThrowGrenades && enemy != null && ai.CanThrowGrenadeToPlayer(enemy))
                {
                    ai.AddTask(new TaskEnableHitReaction(false));
                    ai.AddTask(new TaskStopFire());
                    ai.AddTask(new TaskThrowGrenade(enemy.GetPosition(), ((AIControllerHuman)ai).GetLastCheckedGrenadeTrajectoryHeight()));
                    ai.AddCleaningTask(new TaskEnableHitReaction(true));
                    ai.AddTask(new TaskWait(GameObject.RandomFloat(0.5f, 2f), TaskWait._STOP_CND_RELOAD));
                }
                else
                {
                    ai.AddTask(new TaskStartFire());
                }
            }
        }

        // A missing end condition counts as met, so the snipe ends after this single cycle.
        if(snipeData.cEndCondition == null || snipeData.cEndCondition.Evaluate())
        {
            //cease all activities
            ai.AddCleaningTask(new TaskStopFire());
            ai.AddCleaningTask(new TaskTrackingStop());
            ai.AddCleaningTask(new TaskEditorActivityEnd());
        }
        else
        {
            ai.AddTask(new TaskWait(_WAIT_TIME, TaskWait._STOP_CND_RELOAD | TaskWait._STOP_CND_TAKE_DAMAGE));
            ai.AddCleaningTask(new TaskStopFire());
            ai.AddCleaningTask(new TaskTrackingStop());
        }

        super.PrepareScenario(ai);
    }// PrepareScenario()


    /**
     * Picks the freshest noise in a fixed order: enemy steps just heard, then a passage noise
     * still within the very long sound importance time, then a valid last heard shot; returns null
     * when none applies.
     */
    public static Vector GetLastNoisePos(AIController ai)
    {
        Vector vPos = null;

        if(ai.JustHeardEnemySteps() && ai.m_vLastHeardEnemyStepsPos != null)
        {
            vPos = ai.m_vLastHeardEnemyStepsPos;
        }
        else if(ai.m_vLastPassageEnemyNoisePos != null &&
                !AIController.TimePassed(ai.m_fLastPassageEnemyNoiseTime, AIController._VERY_LONG_SOUND_IMPORTANCE_TIME, ai.GetTime()))
        {
            vPos = ai.m_vLastPassageEnemyNoisePos;
        }
        else if(ai.IsValidLastHeardEnemyShotPos() && ai.GetLastHeardEnemyShotPos() != null)
        {
            vPos = ai.GetLastHeardEnemyShotPos();
        }

        return vPos;
    }//GetLastNoisePos()


    public String toString()
    {
        return "ES";
    }

    int GetID() { return _ID; }
}// class EditorSnipe
