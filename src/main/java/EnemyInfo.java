/**
 * Holds one actor's perception and threat record for an AI: its priority, sight and
 * trace-visibility timestamps, last known position, damage taken from it and recognition timing.
 * compareTo orders records by descending priority, so an ascending sort puts the most important
 * enemy first. SGSaveChunk and SGLoadChunk write and read the fields in one chunk with id 1451, in
 * the same fixed order. A chunk with another id leaves the fields as they were.
 */
class EnemyInfo implements Comparable, ISaveGame
{
    ChromeActor m_Reference = null;                     //pointer to the enemy NPC/Hero
    float m_fPriority = 1.0f;                           //current priority for the enemy

    /**
     * Most timestamps start at -100; the recognition times start at -1 and the trace check time at
     * 0.
     */
    float m_fLastInSightRangeTime = -100f;
    float m_fLastAngleCos = 0f;

    float m_fLastVisibleTime = -100f;
    float m_fLastVisibleCheckTime = -100f;
    float m_fLastTraceVisibilityTime = -100f;
    boolean m_bTraceVisible = false;
    float m_fLastTraceTimeCheck = 0f;
    float m_fLastReallyVisibleTime = -100f;

    Vector m_vLastKnownPos = null;
    float m_fLastKnownPosTime = -100f;

    float m_fDamageFromThis = 0f;
    float m_fLastDamageFromThisTime = -100f;

    boolean m_bRecognized = false;
    boolean m_bEditorEnemy = false;                 //whether this enemy was assigned in the editor (as editor enemy)

    float m_fRecognitionStartTime = -1f;
    float m_fRecognitionStopTime = -1f;

    /**
     * Not written by SGSaveChunk, not read by SGLoadChunk and not printed by toString.
     */
    ChromeActor m_Vehicle = null;                   //the vehicle the enemy is in

    EnemyInfo()
    {

    }
    EnemyInfo(ChromeActor ai)
    {
        m_Reference = ai;
    }
    /**
     * Reverses the float order, so a higher priority compares as smaller; e.g. 3.0 against 1.0
     * returns -1, and equal priorities return 0.
     */
    public int compareTo(Object o)
    {
        // Throws ClassCastException when o is not an EnemyInfo.
        float fObjPriority = ((EnemyInfo)o).m_fPriority;
        return (m_fPriority < fObjPriority) ? 1 :
               (m_fPriority == fObjPriority) ? 0 : -1;
    }

    /**
     * Prints the fields up to the last damage time; the recognition, editor-enemy and vehicle
     * fields are left out.
     */
    public String toString()
    {
        return "m_Reference:"+m_Reference+"\n"+
               "m_fPriority:"+m_fPriority+"\n"+
               "m_fLastInSightRangeTime:"+m_fLastInSightRangeTime+"\n"+
               "m_fLastAngleCos:"+m_fLastAngleCos+"\n"+
               "m_fLastVisibleTime:"+m_fLastVisibleTime+"\n"+
               "m_fLastVisibleCheckTime:"+m_fLastVisibleCheckTime+"\n"+
               "m_fLastTraceVisibilityTime:"+m_fLastTraceVisibilityTime+"\n"+
               "m_bTraceVisible:"+m_bTraceVisible+"\n"+
               "m_fLastTraceTimeCheck:"+m_fLastTraceTimeCheck+"\n"+
               "m_fLastReallyVisibleTime:"+m_fLastReallyVisibleTime+"\n"+
               "m_vLastKnownPos:"+m_vLastKnownPos+"\n"+
               "m_fLastKnownPosTime:"+m_fLastKnownPosTime+"\n"+
               "m_fDamageFromThis:"+m_fDamageFromThis+"\n"+
               "m_fLastDamageFromThisTime:"+m_fLastDamageFromThisTime+"\n";
    }

    public void SGLoadChunk(FileChunk cParentFC)
    {
        FileChunk.Log("[EnemyInfo.SGLoadChunk]\n");

        // Reads the next child chunk; fields are assigned only when its id is 1451.
        FileChunk cFC = GameObject.LoadChunk(cParentFC);

        if(cFC.GetID() == 1451)
        {
            // The read order must match SGSaveChunk exactly, one value per field, or every later
            // field gets the wrong value.
            m_Reference                  = (ChromeActor)cFC.LoadObjectRef();
            m_fPriority                  = cFC.LoadFloat();
            m_fLastInSightRangeTime      = cFC.LoadFloat();
            m_fLastAngleCos              = cFC.LoadFloat();
            m_fLastVisibleTime           = cFC.LoadFloat();
            m_fLastVisibleCheckTime      = cFC.LoadFloat();
            m_fLastTraceVisibilityTime   = cFC.LoadFloat();
            m_bTraceVisible              = cFC.LoadBool();
            m_fLastTraceTimeCheck        = cFC.LoadFloat();
            m_fLastReallyVisibleTime     = cFC.LoadFloat();
            m_vLastKnownPos              = cFC.LoadVector();
            m_fLastKnownPosTime          = cFC.LoadFloat();
            m_fDamageFromThis            = cFC.LoadFloat();
            m_fLastDamageFromThisTime    = cFC.LoadFloat();
            m_bRecognized                = cFC.LoadBool();
            m_bEditorEnemy               = cFC.LoadBool();
            m_fRecognitionStartTime      = cFC.LoadFloat();
            m_fRecognitionStopTime       = cFC.LoadFloat();
        }

        // The chunk is released whether or not its id matched.
        cFC.delete();
    }

    public void SGSaveChunk(FileChunk cFCParent)
    {
        FileChunk.Log("[EnemyInfo.SGSaveChunk]\n");

        // Id 1451 must match the id that SGLoadChunk checks.
        FileChunk cFC = GameObject.NewChunk(1451, cFCParent);

        cFC.SaveObjectRef(m_Reference);
        cFC.SaveFloat(m_fPriority);
        cFC.SaveFloat(m_fLastInSightRangeTime);
        cFC.SaveFloat(m_fLastAngleCos);
        cFC.SaveFloat(m_fLastVisibleTime);
        cFC.SaveFloat(m_fLastVisibleCheckTime);
        cFC.SaveFloat(m_fLastTraceVisibilityTime);
        cFC.SaveBool(m_bTraceVisible);
        cFC.SaveFloat(m_fLastTraceTimeCheck);
        cFC.SaveFloat(m_fLastReallyVisibleTime);
        cFC.SaveVector(m_vLastKnownPos);
        cFC.SaveFloat(m_fLastKnownPosTime);
        cFC.SaveFloat(m_fDamageFromThis);
        cFC.SaveFloat(m_fLastDamageFromThisTime);
        cFC.SaveBool(m_bRecognized);
        cFC.SaveBool(m_bEditorEnemy);
        cFC.SaveFloat(m_fRecognitionStartTime);
        cFC.SaveFloat(m_fRecognitionStopTime);

        cFC.delete();
    }//SGSaveChunk()

    public void SGUpdate()
    {
        // Only logs the call.
        FileChunk.Log("[EnemyInfo.SGUpdate]\n");
    }
}// class EnemyInfo
