/**
 * Picks a place for an AI to search after losing its enemy, then queues the tasks that get it
 * there. PrepareScenario uses the first cue it finds, in this order: the active enemy's last known
 * position, recently heard enemy steps, a recent passage noise, a valid enemy shot position, and
 * finally a friend's shot, a ricochet or an explosion. For that last group the direction is
 * randomly distorted. It then stops tracking and firing, and either walks to the point, roams the
 * guarded area or waits. The destination is one static field shared by every instance and rebuilt
 * on each call.
 */
public class LookForEnemy extends Scenario
{
    /**
     * Each scenario class takes the next value of the shared counter when it loads, so generators
     * can use _ID as a bit index into their scenario masks.
     */
    static int _ID = _NUM_OF_SCENARIOS++;

    static float _MIN_WALK_SEARCH_DISTANCE = 200.0f;
    static float _MAX_WALK_SEARCH_DISTANCE = 1000.0f;
    static float _MAX_SEARCH_TIME = 60.0f;

    static float _MAX_RICOCHET_DIR_DISTORTION_ANGLE = 90.0f;
    static float _MAX_SHOT_DIR_DISTORTION_ANGLE = 30.0f;
    static float _MIN_DIST_TO_LAST_ENEMY_POS = 500.0f;
    static float _DEST_DIST_TO_ENEMY = 200.0f;
    static float _MIN_DISTANCE_TO_FRIEND = 400.0f;
    static float _MAX_DISTANCE_TO_FRIEND = 2000.0f;

    static float _MIN_AREA_RADIUS_TO_RUN = 350.0f;

    /**
     * Reset to null at the start of every PrepareScenario. If it is still null after the cue
     * checks, the AI only waits.
     */
    private static Vector m_vDestPos;
    void PrepareScenario(AIController ai)
    {
        // Once an active enemy exists, the hearing-based cues below are never tried. If that enemy
        // has no info, no known position, or is within 500 units, the destination stays null.
        m_vDestPos = null;
        NewAI mesh = ai.GetMesh();
        Vector vVolMeshPos = mesh.GetPositionVectorVolatile();

        ChromeActor cEnemy = ai.GetActiveEnemy();
        if (cEnemy!=null)
        {
            EnemyInfo info = (EnemyInfo)(ai.m_aEnemies.get(cEnemy));
            if (info!=null)
            {
                if (info.m_vLastKnownPos != null)
                {
                    float fDist = mesh.GetDistanceTo(info.m_vLastKnownPos);
                    // The point stops 200 units short of the enemy along the straight line. For
                    // example, at fDist 1000 the scale is (1000-200)/1000 = 0.8. Because fDist
                    // must exceed 500, the scale is always between 0.6 and 1.
                    if (fDist > _MIN_DIST_TO_LAST_ENEMY_POS)
                    {
                        Vector vPos = vVolMeshPos;
                        m_vDestPos = new Vector(info.m_vLastKnownPos);
                        m_vDestPos.Sub(vPos);
                        m_vDestPos.Mul((fDist - _DEST_DIST_TO_ENEMY) / fDist);
                        m_vDestPos.Add(vPos);
                    }
                }
            }
        }
        else if (ai.JustHeardEnemySteps() && (ai.m_vLastHeardEnemyStepsPos!=null)) 
        {
            // Steps count only while they were just heard and a step position was recorded.
            m_vDestPos = new Vector(ai.m_vLastHeardEnemyStepsPos);
        }
        else if (ai.m_vLastPassageEnemyNoisePos != null && !ai.TimePassed(ai.m_fLastPassageEnemyNoiseTime, ai._VERY_LONG_SOUND_IMPORTANCE_TIME, ai.GetTime()))
        {
            // A passage noise is used only until the very long sound-importance time has passed
            // since it was recorded.
            m_vDestPos = new Vector(ai.m_vLastPassageEnemyNoisePos);
        }
        else if (ai.IsValidLastHeardEnemyShotPos()) 
        { 
            m_vDestPos = new Vector(ai.GetLastHeardEnemyShotPos()); 
        }
        else
        {
            Vector vPos = null;
            // The ricochet angle of 90 degrees is the default. It narrows to 30 only when a
            // friend-related position is chosen inside the friend range.
            float fDistortionAngle = _MAX_RICOCHET_DIR_DISTORTION_ANGLE;

            // heard friend shot
            if (ai.IsValidLastHeardFriendShotPos())
            {
                vPos = ai.m_vLastHeardFriendShotPos;
                float dist2 = 0.0f;
                // Distances are compared squared, so 400 becomes 160000 and 2000 becomes 4000000.
                // If the friend shot position is null, dist2 stays 0 and passes both tests, which
                // falls back to the friends' target position.
                if (vPos != null) dist2 = mesh.GetDistance2To(vPos);

                // A friend shot 2000 or more away is still kept as vPos, but with the wide 90
                // degree distortion. One closer than 400 is replaced by the friends' target.
                if ((dist2 < (_MAX_DISTANCE_TO_FRIEND * _MAX_DISTANCE_TO_FRIEND)))
                {
                    if ((vPos==null) || (dist2 < (_MIN_DISTANCE_TO_FRIEND * _MIN_DISTANCE_TO_FRIEND)))
                    {
                        vPos = ai.m_vLastFriendsTargetPos;
                    }
                    if (vPos != null) fDistortionAngle = _MAX_SHOT_DIR_DISTORTION_ANGLE;
                }
            }
            // Ricochet, then explosion, are consulted only when no friend-based position was
            // found.
            if (vPos==null && ai.JustHeardRicochet()) 
            {
                vPos = ai.GetLastRicochetMakerPos();
            }
            if (vPos==null && ai.JustHeardExplosion()) 
            {
                vPos = ai.GetLastExplosionMakerPos(); 
            }
            if (vPos!=null)
            {
                m_vDestPos = new Vector(vPos);

                m_vDestPos.Sub(vVolMeshPos);

                // An offset shorter than 400 is flipped 180 degrees around the up axis, so the AI
                // moves away from the source. Otherwise the offset is cut to 20-80 percent: a
                // source 1000 away gives a point 200 to 800 away.
                if (m_vDestPos.Len()<_MIN_DISTANCE_TO_FRIEND)
                {
                    m_vDestPos = ai.RotateVector(m_vDestPos, 180.0f, Vector.Up);
                }
                else
                {
                    m_vDestPos.Mul(GameObject.RandomFloat(0.2f, 0.8f));
                }
                
                // A random yaw within plus or minus the chosen distortion angle is applied, then
                // the offset is turned back into a world position.
                m_vDestPos = ai.RotateVector(m_vDestPos, GameObject.RandomFloat(-fDistortionAngle, fDistortionAngle), Vector.Up);
                m_vDestPos.Add(vVolMeshPos);
            }
        }


        // Tracking and firing are stopped before any movement task is queued.
        ai.AddTask(new TaskTrackingStop());               
        ai.AddTask(new TaskStopFire());
       
        if (m_vDestPos!=null)
        {
            // Motion state 5 is set for the turn. The close-destination branch below switches to
            // state 4 before walking.
            ai.AddTask(new TaskMotionStateChange((byte) 5));
            ai.AddTask(new TaskTurnAtPos(m_vDestPos));

            // A guarding AI whose reachable point is no more than 200 units away does not chase
            // the cue. It roams around its guarded object instead, but only if the guarded area
            // radius exceeds 350, and it then waits 0.5 to 2 seconds.
            if( (mesh.m_GuardedObject!=null)&&!(mesh.GetDistanceTo(mesh.GetValidGoToPosition(vVolMeshPos,m_vDestPos))>_MIN_WALK_SEARCH_DISTANCE))
            {
                if( (mesh.m_fGuardedAreaRadius>_MIN_AREA_RADIUS_TO_RUN))
                {
                    m_vDestPos.Set(Vector.Forward);
                    // The roam point is 200 units up to the guarded radius from the guarded
                    // object, in a random direction over the full 360 degrees.
                    m_vDestPos.Mul(GameObject.RandomFloat(_MIN_WALK_SEARCH_DISTANCE,mesh.m_fGuardedAreaRadius));
                    m_vDestPos=ai.RotateVector(m_vDestPos,GameObject.RandomFloat(360.0f), Vector.Up);
                    m_vDestPos.Add(mesh.m_GuardedObject.GetPositionVectorVolatile());

                    ai.AddTask(new TaskGotoPos(m_vDestPos, _MAX_SEARCH_TIME));
                }

                ai.AddTask(new TaskWait(GameObject.RandomFloat(0.5f, 2.0f)));
            }
            else if (ai.GetMesh().GetDistanceTo(m_vDestPos) > _DEST_DIST_TO_ENEMY)
            {
                // A destination more than 200 away is walked to directly, with a 60 second limit.
                ai.AddTask(new TaskGotoPos(m_vDestPos, _MAX_SEARCH_TIME));
            }
            else
            {
                // When already within 200, a random horizontal offset of 200 to 1000 units is
                // added, so the AI searches beyond the point.
                ai.AddTask(new TaskMotionStateChange((byte) 4));
                m_vDestPos.Add(MathUtils.CalcRandomMoveVolatile(_MIN_WALK_SEARCH_DISTANCE, _MAX_WALK_SEARCH_DISTANCE));
                ai.AddTask(new TaskGotoPos(m_vDestPos, _MAX_SEARCH_TIME));
            }
        }
        else
        {
            // With no cue at all, the AI just pauses briefly.
            ai.AddTask(new TaskWait(GameObject.RandomFloat(0.5f, 2.0f)));
        }

        // The base preparation runs only after all of this scenario's tasks are queued.
        super.PrepareScenario(ai);
    }

    public String toString() { return "LFE"; }
    int GetID() { return _ID; };
};		// end of class LookForEnemy
