/**
 * Periodically gathers ChromeActor objects near a point ahead of the controller's mesh and passes
 * them to the controller, and periodically has the controller recompute object information.
 * OnCreate and Respawn schedule the UpdateTargetsInRadius and UpdateObjectsInformation methods by
 * name with min and max intervals. Those methods only hand this sense to the static GridManager or
 * CalcManager through Request, while the Do methods do the work inside profiling markers. Both
 * managers are shared by every instance and are recreated when missing, deleted in the engine, or
 * tied to another module. Freeze stops the timers and takes this sense off both managers; Die
 * disables the timers and Respawn restores them.
 */
public class ObjectsSense extends Sense {
    /**
     * Bounds for the target search timer; the grid manager's period uses the maximum, 10.
     */
    static float _MIN_TIME_BTW_CHECK_TARGETS = 4.0f;
    static float _MAX_TIME_BTW_CHECK_TARGETS = 10.0f;
    /**
     * Bounds for the recalculation timer; the calc manager's period is their midpoint, (1.0 + 0.1)
     * / 2 = 0.55.
     */
    static float _MIN_TIME_BTW_RECALCULATE_SITUATION = (float) 0.1;
    static float _MAX_TIME_BTW_RECALCULATE_SITUATION = 1.0f;

    float _AI_SIGHT_RANGE;
    /**
     * Square of the sight range, kept in step by SetAISightRange.
     */
    float _AI_SIGHT_RANGE2;
    float _AI_RECOGNIZE_RANGE;
    float _AI_RECOGNIZE_RANGE2;
    float _AI_SIGHT_ANGLE;
    /**
     * Holds the constructor's value until SetAISightAngle stores a cosine, which OnCreate does.
     */
    float _AI_SIGHT_ANGLE_COS;

    public ObjectsSense() {
        _AI_SIGHT_RANGE = 0.0f;
        _AI_SIGHT_RANGE2 = 0.0f;
        _AI_RECOGNIZE_RANGE = 0.0f;
        _AI_RECOGNIZE_RANGE2 = 0.0f;
        _AI_SIGHT_ANGLE = 60.0f;  // deg
        _AI_SIGHT_ANGLE_COS = 60.0f; // cos
    }


    static GridManager m_GridManager = null;
    static CalcManager m_CalcManager = null;

    /**
     * The setters run first so the squared ranges and the cosine are derived from the current
     * values.
     */
    public void OnCreate() {
        SetAISightRange(_AI_SIGHT_RANGE);
        SetAISightAngle(_AI_SIGHT_ANGLE);
        SetAISightRecognizeRange(_AI_RECOGNIZE_RANGE);

        // The manager is replaced when it is null, deleted in the engine, or belongs to a
        // different module than this sense.
        if (m_GridManager == null || m_GridManager.bDeletedInEngine || m_GridManager.GetModule() != GetModule()) {
            m_GridManager = (GridManager) CreateObject("GridManager");
            m_GridManager.ActivateOnModule();
            m_GridManager.SetTimePeriod(_MAX_TIME_BTW_CHECK_TARGETS);
        }

        if (m_CalcManager == null || m_CalcManager.bDeletedInEngine || m_CalcManager.GetModule() != GetModule()) {
            m_CalcManager = (CalcManager) CreateObject("CalcManager");
            m_CalcManager.ActivateOnModule();
            m_CalcManager.SetTimePeriod((_MAX_TIME_BTW_RECALCULATE_SITUATION + _MIN_TIME_BTW_RECALCULATE_SITUATION) / 2.0f);
        }

        CallMethodEveryMinMax("UpdateTargetsInRadius", _MIN_TIME_BTW_CHECK_TARGETS, _MAX_TIME_BTW_CHECK_TARGETS);
        CallMethodEveryMinMax("UpdateObjectsInformation", _MIN_TIME_BTW_RECALCULATE_SITUATION, _MAX_TIME_BTW_RECALCULATE_SITUATION);
    }

    void SetAISightRange(float fSightRange) {
        _AI_SIGHT_RANGE = fSightRange;
        _AI_SIGHT_RANGE2 = _AI_SIGHT_RANGE * _AI_SIGHT_RANGE;
    }

    void SetAISightRecognizeRange(float fSightRecognizeRange) {
        _AI_RECOGNIZE_RANGE = fSightRecognizeRange;
        _AI_RECOGNIZE_RANGE2 = fSightRecognizeRange * fSightRecognizeRange;
    }

    public void SetAISightAngle(float fSightAngle) {
        _AI_SIGHT_ANGLE = fSightAngle;
        // Multiplying by pi/360 turns the full angle into half of it in radians, e.g. 60 becomes
        // 30 degrees, and its cosine is about 0.866.
        _AI_SIGHT_ANGLE_COS = (float) Math.cos(_AI_SIGHT_ANGLE * 3.141592653589793 / 360.0);
    }

    void UpdateTargetsInRadius() {
        // Only queues this sense; the search itself runs in DoUpdateTargetsInRadius.
        m_GridManager.Request(this);
    }

    void DoUpdateTargetsInRadius() {
        m_Controller.GetMesh().ProfileBegin(NewAI.PROFILE_ObjectsMsg);

        // search around a point ahead of the actor along its look direction
        Vector vMiddle = m_Controller.GetMesh().GetLookDir();
        // Normalizing first makes the offset exactly 0.4 times the sight range, e.g. 400 units
        // ahead for a range of 1000.
        vMiddle.Normalize();
        vMiddle.Mul(_AI_SIGHT_RANGE * 0.4f);
        vMiddle.Add(m_Controller.GetMesh().GetPositionVectorVolatile());

        // In any other module type nothing is searched and the controller gets no list.
        if (GetModule() instanceof ChromeModuleSingle) {
            ChromeModuleSingle module = (ChromeModuleSingle) GetModule();
            // Takes the smallest of the scaled range, the module threshold and three quarters of
            // the sight range, e.g. range 1000, factor 1 and threshold 2000 give 750, searched
            // with a radius of 1250.
            float fRange = Math.min((_AI_SIGHT_RANGE * module.GetVisibilityRangeFactor()), module.GetVisibilityRangeThreshold());
            fRange = Math.min(fRange, _AI_SIGHT_RANGE * 0.75f);
            ControlObject[] aObjs = GetObjectsInRadiusFromClass(vMiddle, fRange + 500.0f, "ChromeActor");
            UpdateObjects(aObjs);
        }

        m_Controller.GetMesh().ProfileEnd(NewAI.PROFILE_ObjectsMsg);
    }

    void UpdateObjectsInformation() {
        m_CalcManager.Request(this);
    }

    void DoUpdateObjectsInformation() {
        m_Controller.GetMesh().ProfileBegin(NewAI.PROFILE_CalcProfile);

        m_Controller.UpdateObjectsInformation();

        m_Controller.GetMesh().ProfileEnd(NewAI.PROFILE_CalcProfile);
    }

    /**
     * Unfreeze only resumes the timers, so requests start again on the next tick.
     */
    public void Freeze() {
        super.Freeze();
        FreezeCallMethods();

        m_GridManager.Remove(this);
        m_CalcManager.Remove(this);
    }

    public void Unfreeze() {
        super.Unfreeze();
        UnfreezeCallMethods();
    }

    public void Die() {
        super.Die();

        // Only the timers stop here; neither manager is touched.
        DisableCallMethod("UpdateTargetsInRadius");
        DisableCallMethod("UpdateObjectsInformation");
    }

    public void Respawn() {
        super.Respawn();

        // Uses the same schedule as OnCreate but does not recheck the managers.
        CallMethodEveryMinMax("UpdateTargetsInRadius", _MIN_TIME_BTW_CHECK_TARGETS, _MAX_TIME_BTW_CHECK_TARGETS);
        CallMethodEveryMinMax("UpdateObjectsInformation", _MIN_TIME_BTW_RECALCULATE_SITUATION, _MAX_TIME_BTW_RECALCULATE_SITUATION);
    }

    // pass the objects found to the controller
    void UpdateObjects(ControlObject[] aObjs) {
        m_Controller.ObjectsListMsg(aObjs);
    }
}
