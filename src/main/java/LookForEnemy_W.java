/**
 * A wider search variant. It starts from a random point 2000 to 4000 units away in the horizontal
 * plane, then overrides it with the enemy's last known position, a just-heard enemy shot, or a
 * scaled and rotated ricochet or explosion direction. Every path queues the same stop-tracking,
 * stop-fire, turn, motion state 4 and 60-second walk, so unlike LookForEnemy it never waits. The
 * destination is a single static vector reused on every call.
 */
public class LookForEnemy_W extends Scenario
{
    static int _ID = _NUM_OF_SCENARIOS++;

    static float _MIN_SEARCH_DISTANCE = 2000.0f;
    static float _MAX_SEARCH_DISTANCE = 4000.0f;
    static float _MAX_SEARCH_TIME = 60.0f;

    static float _MAX_RICOCHET_DIR_DISTORTION_ANGLE = 90.0f;
    static float _MIN_DIST_TO_LAST_ENEMY_POS = 500.0f;
    static float _DEST_DIST_TO_ENEMY = 200.0f;

    private static Vector m_vDestPos = new Vector();
    void PrepareScenario(AIController ai)
    {
        // The random offset comes from the shared vector in MathUtils. Set copies it before
        // anything else can overwrite it.
        m_vDestPos.Set(MathUtils.CalcRandomMoveVolatile(_MIN_SEARCH_DISTANCE, _MAX_SEARCH_DISTANCE));
        m_vDestPos.Add(ai.GetMesh().GetPositionVectorVolatile());

        ChromeActor cEnemy = ai.GetActiveEnemy();
        if (cEnemy!=null)
        {
            EnemyInfo info = (EnemyInfo)(ai.m_aEnemies.get(cEnemy));
            if (info!=null)
            {
                if (info.m_vLastKnownPos != null)
                {
                    float fDist = ai.GetMesh().GetDistanceTo(info.m_vLastKnownPos);
                    // Same 200-short scaling as LookForEnemy. An enemy within 500 units leaves the
                    // random default in place.
                    if (fDist > _MIN_DIST_TO_LAST_ENEMY_POS)
                    {
                        Vector vPos = ai.GetMesh().GetPositionVectorVolatile();
                        m_vDestPos.Set(info.m_vLastKnownPos);
                        m_vDestPos.Sub(vPos);
                        m_vDestPos.Mul((fDist - _DEST_DIST_TO_ENEMY) / fDist);
                        m_vDestPos.Add(vPos);
                    }
                }
            }
        }
        else if (ai.JustHeardEnemyShot()) { m_vDestPos.Set(ai.GetLastHeardEnemyShotPos()); }
        else
        {
            // A ricochet is preferred over an explosion. If neither is known, the random default
            // stands.
            Vector vPos = ai.GetLastRicochetMakerPos();
            if (vPos == null) vPos = ai.GetLastExplosionMakerPos();
            if (vPos!=null)
            {
                m_vDestPos.Set(vPos);
                m_vDestPos.Sub(ai.GetMesh().GetPositionVectorVolatile());
                // The source offset is scaled to 10-100 percent, so a ricochet 1000 away gives a
                // point 100 to 1000 away before it is rotated by up to 90 degrees either way.
                m_vDestPos.Mul(GameObject.RandomFloat(0.1f, 1.0f));
                // RotateVector's result replaces the static field's reference, so later calls Set
                // into that returned vector.
                m_vDestPos = ai.RotateVector(m_vDestPos, GameObject.RandomFloat(-_MAX_RICOCHET_DIR_DISTORTION_ANGLE, _MAX_RICOCHET_DIR_DISTORTION_ANGLE), Vector.Up);
                m_vDestPos.Add(ai.GetMesh().GetPositionVectorVolatile());
            }
        }

        ai.AddTask(new TaskTrackingStop());               
        ai.AddTask(new TaskStopFire());
        ai.AddTask(new TaskTurnAtPos(m_vDestPos));
        ai.AddTask(new TaskMotionStateChange((byte) 4));
        ai.AddTask(new TaskGotoPos(m_vDestPos, _MAX_SEARCH_TIME));

        super.PrepareScenario(ai);
    }

    public String toString() { return "LE_W"; }
    int GetID() { return _ID; };
};		// end of class LookForEnemy_W
