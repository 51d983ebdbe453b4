/**
 * Scenario that reacts to an active enemy. The AI either stays in place, turning to the enemy and
 * playing animation 82 a random number of times, or moves to a random point away from it. It stays
 * only when this scenario was also the last one prepared and either its last move failed or the
 * MathUtils.CanHappen check with _RUN_FROM_ENEMY_CHANCE fails. A failed move gives between 6 and
 * 20 repeats; otherwise there are between 3 and 5.
 */
public class Unarmed extends Scenario
{
    static int _ID = _NUM_OF_SCENARIOS++;

    static int _RUN_FROM_ENEMY_CHANCE = 30;

    static float _MIN_RUN_AWAY_DIST = 200;
    static float _MAX_RUN_AWAY_DIST = 1000;

    static float _MIN_DIST_TO_ENEMY_TO_SCREAM = 1500.0f;

    static int _MIN_FRIGHTENED_ANIM_TIMES_CAN_MOVE = 3;
    static int _MAX_FRIGHTENED_ANIM_TIMES_CAN_MOVE = 5;

    static int _MIN_FRIGHTENED_ANIM_TIMES_STUCK = 6;
    static int _MAX_FRIGHTENED_ANIM_TIMES_STUCK = 20;

    void PrepareScenario(AIController ai)
    {
        ChromeActor enemy = ai.GetActiveEnemy();
        if (enemy != null)
        {
            ai.AddTask(new TaskMotionStateChange((byte) 5));

            // stay frightened in place when stuck or when not running away this time
            if (ai.m_nLastPreparedScenario == _ID && (!ai.GetMesh().m_bLastGoToSuccessfull || !MathUtils.CanHappen(_RUN_FROM_ENEMY_CHANCE)))
            {
                ai.AddTask(new TaskTurnAtObject(enemy));

                int nTimes = 0;

                if (ai.GetMesh().m_bLastGoToSuccessfull)
                {
                    nTimes = GameObject.RandomInt(_MIN_FRIGHTENED_ANIM_TIMES_CAN_MOVE,_MAX_FRIGHTENED_ANIM_TIMES_CAN_MOVE);
                }
                else
                {
                    nTimes = GameObject.RandomInt(_MIN_FRIGHTENED_ANIM_TIMES_STUCK,_MAX_FRIGHTENED_ANIM_TIMES_STUCK);
                }

                ai.AddTask(new TaskPlayAnim(82,nTimes));
            }
            else
            {
                // The target is the GetOppositeDir direction scaled by a random 200 to 1000, added
                // to the mesh's current position; the cast requires an AIControllerHuman.
                float dist = GameObject.RandomFloat(_MIN_RUN_AWAY_DIST,_MAX_RUN_AWAY_DIST);
                Vector pos = ((AIControllerHuman) ai).GetOppositeDir(enemy);
                pos.Mul(dist);
                pos.Add(ai.GetMesh().GetPositionVectorVolatile());
                ai.AddTask(new TaskGotoPos(pos,10));
            }
        }

        super.PrepareScenario(ai);
    }

    public String toString() { return "UA"; }
    int GetID() { return _ID; }
}
