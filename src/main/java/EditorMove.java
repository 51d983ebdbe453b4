/**
 * Moves the actor to its current waypoint. Inside a vehicle it hands control to a drive task. On
 * foot it ends once within the waypoint radius; otherwise it sets speed, shoots or turns, and
 * queues a go-to. If this scenario's previous go-to failed, it skips positions the mesh cannot
 * stand at and waits instead.
 */
public class EditorMove extends Scenario {
    static int _ID = _NUM_OF_SCENARIOS++;
    static int init = _EDITOR_SCENARIOS.SetBit(_ID);

    void PrepareScenario(AIController ai) {
        if (ai.InsideVehicle()) {
            ai.AddTask(new TaskTrackingStop());
            ai.AddTask(new TaskStopFire());
            ai.AddTask(new TaskDrive());
            ai.AddCleaningTask(new TaskDriveStop());
            ai.AddCleaningTask(new TaskEditorActivityEnd());
        } else {
            Vector vDestPos = ai.GetCurrWaypoint().GetPosition();
            ChromeActor cEnemy = ai.GetActiveEnemy();
            Vector vDist = ai.GetMesh().GetPosition();
            vDist.Sub(ai.GetMesh().GetInFormationPosition(vDestPos, null));
            // The vertical difference is dropped, so arrival at the formation position is judged
            // horizontally.
            vDist.fY = 0.0f;
            mt_Move moveData = (mt_Move)ai.GetCurrWaypoint().cMotion;
            if (vDist.Len2() < moveData.fRadius*moveData.fRadius) {
                ai.AddCleaningTask(new TaskEditorActivityEnd());
            } else {
                int iSpeed = moveData.cSpeed.GetValue();
                // A negative speed value falls back to 5.
                if (iSpeed < 0) iSpeed = 5;

                if (cEnemy != null && moveData.bCanShoot) {        // ruszamy z enemy, polowo-rotacja
                    ai.AddTask(new TaskTrackingStart(cEnemy));
                    ai.AddTask(new TaskStartFire());

                    if (ai.GetActiveWeapon() != null && ai.GetActiveWeaponAmmo() == 0
                        && ai.GetMesh().m_nAmmoForActiveWeapon > 0)
                    {
                        ai.AddTask(new TaskReload());
                    }
                } else {                                // ruszamy normalnie
                    // vDestPos becomes a unit direction from the actor to the waypoint, which is
                    // then compared with the forward vector.
                    vDestPos.Sub(ai.GetMesh().GetPositionVectorVolatile());
                    vDestPos.Normalize();
                    if (vDestPos.Dot(ai.GetMesh().GetForwardVectorVolatile()) < ai.GetMesh().m_fMinAngleToTurnWhileMovingCos) {
                        ai.AddTask(new TaskTurnAtDir(vDestPos));
                    }
                }
                ai.AddTask(new TaskMotionStateChange((byte)iSpeed));

                // nie dajemy probowac osiagac pozycji, w ktorej sie nie da stac
                boolean bLastGotoWrong = ai.m_nLastPreparedScenario == _ID && ! ai.GetMesh().m_bLastGoToSuccessfull;
                if (!bLastGotoWrong || ai.GetMesh().CanStandAtPos(ai.GetCurrWaypoint().GetPositionVectorVolatile())) {
                    ai.AddTask(new TaskGoToObject(ai.GetCurrWaypoint(), 5.0f, moveData.fRadius));
                }

                if (bLastGotoWrong) {
                    // The one-second wait ends early on damage or reload, and then the scenario is
                    // prepared again.
                    ai.AddTask(new TaskWait(1.0f, TaskWait._STOP_CND_TAKE_DAMAGE|TaskWait._STOP_CND_RELOAD));
                }

                ai.AddCleaningTask(new TaskTrackingStop());
                ai.AddCleaningTask(new TaskStopFire());
            }
        }
        super.PrepareScenario(ai);
    }

    public String toString() {
        return "EM";
    }

    int GetID() {
        return _ID;
    }
}
