/**
 * Moves an actor along its waypoints while leading an object, and waits when that object falls too
 * far behind. Each preparation decides whether to wait and sets the speed. It then shoots at an
 * active enemy if allowed, or looks at the led object, and queues either a move toward the current
 * waypoint or a short wait. The wait decision checks distance first and then ShouldWaitForObject.
 * That method walks the path through GetObjectsNearestWaypoint and caches the result in instance
 * fields. Initialize clears this cache whenever another scenario was prepared last.
 */
public class EditorLead extends Scenario {
    static int _ID = _NUM_OF_SCENARIOS++;
    public static final float _UPDATE_INTERVAL = 1.0f;
    /**
     * This value is added to the activity radius to give the arrival distance. With a radius of
     * 10, the actor counts as arrived within 15 units.
     */
    public static final float _DESTINATION_EPSILON = 5.0f;                    // promien luza, w ktorym znajduje sie cel
    /**
     * Between refreshes, ShouldWaitForObject reuses the cached path position even if the object
     * has moved.
     */
    public static final float _BEFORE_AFTER_CHECK_INTERVAL = 2.0f;    // co ile sekund robi sie reset informacji o tym gdzie lezy czlonek druzyny na sciezce
    static int init = _EDITOR_SCENARIOS.SetBit(_ID);

    void Initialize() {
        m_LastPathPosInfo = null;
        m_fLastPathPosUpdateTime = 0.0f;
    }

    void PrepareScenario(AIController ai) {
        ChromeActor cEnemy = ai.GetActiveEnemy();
        mt_Lead leadData = (mt_Lead)ai.GetCurrActivity();
        Waypoint cDestination = ai.GetCurrWaypoint();
        Vector vDestPos = cDestination.GetPosition();

        if (leadData.cObject != null) {
            // On entry from another scenario, the cache is cleared and the helper flag is set to 1
            // so the look-at chain can run at the first wait.
            if (ai.m_nLastPreparedScenario != _ID) {
                this.Initialize();
                ai.m_nHelperScenariosInt = 1;                    // 0 - dorobienie czynnosci zwiazanych z tym, ze maksymalna odleglosc czlonka druzyny zostala przekroczona
                                                                // 1 - normalny waypoint (wykonuj mg_ActionChain jesli sa i idz dalej bez oczekiwania)
            }

            // Distances are compared squared. With fMaxDistance 8, the squared distance must
            // exceed 64, and ShouldWaitForObject must also agree. Because of &&, the path walk
            // runs only when the object is that far away.
            boolean bShouldWait = leadData.cObject.GetDistance2To(ai.GetMesh()) > leadData.fMaxDistance*leadData.fMaxDistance
                && ShouldWaitForObject(ai, leadData.cObject);
            // Looking requires waiting, the look flag and a ChromeActor object, since the tracking
            // task below casts to ChromeActor.
            boolean bShouldLook = bShouldWait && leadData.bLookAtObjectWhileWaiting
                && leadData.cObject instanceof ChromeActor;

            if (!bShouldWait) {                        // nie czekamy
                ai.AddTask(new TaskMotionStateChange((byte)leadData.cSpeed.GetValue()));
            }

            // handle enemies and looking to the object
            if (cEnemy != null && leadData.bCanShoot) {        // ocena czy oczekiwac od razu na enemy czy czekac az jest taki
                ai.AddTask(new TaskTrackingStart(cEnemy));
                ai.AddTask(new TaskStartFire());
            } else if (bShouldLook) {
                // While looking, speed value 5 is replaced by 4.
                if (leadData.cSpeed.GetValue() == 5) {
                    ai.AddTask(new TaskMotionStateChange((byte)4));
                }

                // invoke looking chains
                if (bShouldLook && leadData.aOnLookAtObject != null && ai.m_nHelperScenariosInt == 1) {
                    ai.m_nHelperScenariosInt = 0;
                    ai.AddTask(new TaskInvokeActionChain(leadData.aOnLookAtObject));
                }
                ai.AddTask(new TaskTrackingStart((ChromeActor)leadData.cObject, true));
            } else {                                // nie ma mg_ActionChain do wykonania, wiec tylko obrot
                Vector vDist = new Vector(vDestPos);
                vDist.Sub(ai.GetMesh().GetPositionVectorVolatile());
                vDist.Normalize();
                // The actor turns whenever it waits. It also turns when the dot product with its
                // forward vector falls below the mesh's stored cosine, meaning the angle to the
                // destination is too wide.
                if (bShouldWait || vDist.Dot(ai.GetMesh().GetForwardVectorVolatile()) < ai.GetMesh().m_fMinAngleToTurnWhileMovingCos)
                    ai.AddTask(new TaskTurnAtDir(vDist));
            }

            if (!bShouldWait) {                        // idz, polowo-rotacja
                ai.m_nHelperScenariosInt = 1;
                float fDestDist = leadData.fRadius+_DESTINATION_EPSILON;
                // Squared distances again. An actor already within radius plus epsilon ends the
                // activity instead of moving.
                if (ai.GetMesh().GetDistance2To(ai.GetCurrWaypoint())
                    > fDestDist*fDestDist) {
                    ai.AddTask(new TaskGoToObject(ai.GetCurrWaypoint(), _UPDATE_INTERVAL, leadData.fRadius));
                } else {
                    ai.AddTask(new TaskEditorActivityEnd());
                }
            } else {                        // czekaj z rotacja
                ai.AddTask(new TaskWait(_UPDATE_INTERVAL));
            }

            // These cleaning tasks stop any tracking or fire started above.
            ai.AddCleaningTask(new TaskTrackingStop());
            ai.AddCleaningTask(new TaskStopFire());
        } else {
            GameObject.CrashLog(new StringBuffer("ERROR: Object to lead is null in mt_Lead (Waypoint: ")
                .append(ai.GetCurrWaypoint().GetName()).append(")\n").toString());
        }
        super.PrepareScenario(ai);
    }

    private PathPosInfo m_LastPathPosInfo = null;
    private float m_fLastPathPosUpdateTime = 0.0f;
    /**
     * Returns true when the object's nearest waypoint lies earlier on the path than the current
     * one. It also returns true when that nearest waypoint is the current one, it has a next
     * waypoint, and the actor is closer to it than the object is.
     */
    protected boolean ShouldWaitForObject(AIController ai, ControlObject cLeadObject) {
        float fTime = ai.GetTime();
        // The cache is refreshed when empty or stale. For example, with the last update at 10.0
        // and time 12.5, 2.5 > 2.0, so the path is walked again.
        if (m_LastPathPosInfo == null || fTime-m_fLastPathPosUpdateTime>_BEFORE_AFTER_CHECK_INTERVAL) {
            m_fLastPathPosUpdateTime = fTime;
            m_LastPathPosInfo = GetObjectsNearestWaypoint(cLeadObject, ai.GetCurrWaypoint(), ai.GetMesh().GetWaypoint());
        }
        if (m_LastPathPosInfo.bIsBeforeCurrent) {
            return true;                                        // jest po prostu przed nami, wiec czekaj
        } else {
            Waypoint cCurrWpt = ai.GetCurrWaypoint();
            if (cCurrWpt == m_LastPathPosInfo.cWaypoint                                    // czlonek druzyny jest po najblizszym waypoincie
             && cCurrWpt.cNext != null                        // jesli nie czekalibysmy dla ostatniego waypointa...
             && ai.GetMesh().GetDistance2To(cCurrWpt)        // ...i jestesmy blizej waypointa
                < m_LastPathPosInfo.fDistance2) {
                return true;                                    // jesli jestesmy jeszcze dosc daleko i ostatni waypoint jest najblizej, to czekaj
            } else {
                return false;
            }
        }
    }

    /**
     * Follows cNext from cPathStart and keeps the waypoint with the smallest squared distance to
     * cObject. Its flag stays true until cTestedWaypoint is passed. The comparison is strict, so a
     * tie keeps the earlier waypoint. If cTestedWaypoint is not on the path, every flag stays
     * true.
     */
    protected PathPosInfo GetObjectsNearestWaypoint(ControlObject cObject, Waypoint cTestedWaypoint, Waypoint cPathStart) {
        Waypoint cCurrWpt = cPathStart;
        // The start waypoint counts as before the tested one unless it is the tested one itself.
        boolean bCurrBeforeTested = cTestedWaypoint != cPathStart;
        PathPosInfo cNearest = new PathPosInfo(cCurrWpt, cCurrWpt.GetDistance2To(cObject), bCurrBeforeTested);
        while (cCurrWpt != null) {
            if (cCurrWpt == cTestedWaypoint) bCurrBeforeTested = false;
            float fDistance2 = cCurrWpt.GetDistance2To(cObject);
            if (fDistance2 < cNearest.fDistance2) cNearest.Set(cCurrWpt, fDistance2, bCurrBeforeTested);
            cCurrWpt = cCurrWpt.cNext;
        }
        return cNearest;
    }

    /**
     * A mutable result holder. Set overwrites all three fields, so one instance is reused
     * throughout the walk.
     */
    protected class PathPosInfo {
        public Waypoint cWaypoint;
        public float fDistance2;
        public boolean bIsBeforeCurrent;

        public PathPosInfo(Waypoint cWaypoint, float fDistance2, boolean bIsBeforeCurrent) {
            this.Set(cWaypoint, fDistance2, bIsBeforeCurrent);
        }

        public void Set(Waypoint clocalWaypoint, float flocalDistance2, boolean blocalIsBeforeCurrent) {
            this.cWaypoint = clocalWaypoint;
            this.fDistance2 = flocalDistance2;
            this.bIsBeforeCurrent = blocalIsBeforeCurrent;
        }
    }

    public String toString() {
        return "ELea";
    }

    int GetID() {
        return _ID;
    }
}
