/**
 * Sensor that watches a tracked position and, when it crosses the sensor boundary, runs the
 * cOnEnter or cOnLeave action chains or the player's safespot callbacks. OnCreate picks a mode
 * from which of cObject, cGroup and cSide is set. Check dispatches on that mode; player and object
 * modes go through CheckObject, which compares the current inside state with the one remembered
 * from the previous call. The remembered state and both fire counters are saved with the game.
 */
public class sensor_Track extends Sensor
{
    public EnumSides cSide;
    public Object cObject;
    public IGroup cGroup;
    public Action [] cOnEnter;
    public Action [] cOnLeave;
    /**
     * Previous-call state: a squared distance in sphere mode, but only 0 (outside) or 1 (inside)
     * in ellipsoid mode. The starting Float.MAX_VALUE counts as outside for spheres and matches
     * neither flag for ellipsoids.
     */
    float fLastDistance2;
    /**
     * Remaining fire counts: -1 is unlimited because it passes the != 0 test and is never
     * decremented. A positive value counts down with each fire, and 0 blocks the event.
     */
    public int nOnEnterTimes;
    public int nOnLeaveTimes;

    static final int SENS_NONE = -1;
    static final int SENS_PLAYER = 0;
    static final int SENS_OBJECT = 1;
    static final int SENS_GROUP = 2;
    static final int SENS_SIDE = 3;

    int nSensorType = SENS_NONE;

    public EnumSensorType m_eSensorType;

	ChromeModuleSingle cModule;

    public sensor_Track()
    {
        cSide       = new EnumSides(EnumSides._PLAYER);
        cObject     = null;
        cGroup      = null;
        cOnEnter    = null;
        cOnLeave    = null;
		m_eSensorType = new EnumSensorType(0);
		fLastDistance2 = Float.MAX_VALUE;
        nOnEnterTimes = -1;
        nOnLeaveTimes = -1;
        cModule = null;
    }

    public void OnCreate()
    {
        super.OnCreate();

        Module pModule = GetModule();
        // With any other module type the method returns here, leaving cModule null and the mode
        // SENS_NONE, so the first Check turns itself off.
        if(!(pModule instanceof ChromeModuleSingle)) return;
        cModule = (ChromeModuleSingle)pModule;

        // Priority is object, then group, then side, and the player side selects player mode. If
        // all three are null the mode stays SENS_NONE.
        if(cObject != null) nSensorType = SENS_OBJECT;
        else if(cGroup != null) nSensorType = SENS_GROUP;
        else if(cSide != null)
        {
            if(cSide.GetValue() == EnumSides._PLAYER) nSensorType = SENS_PLAYER;
            else nSensorType = SENS_SIDE;
        }
    }

    public void OnDestroy()
    {
    }

    void Check()
    {
        switch(nSensorType)
        {
        case SENS_NONE:
            DisableCallMethod("Check");
            break;

        case SENS_PLAYER:
        case SENS_OBJECT:
            CheckObject();
            break;

        case SENS_GROUP:
            CheckGroup();
            break;

        case SENS_SIDE:
            CheckSide();
            break;
        }
    }

    void CheckSide()
    {
    }

    void CheckGroup()
    {
    }

    void CheckObject()
    {
        Vector vPos = GetPosition();
        Vector vObjectPos = null;
        if(nSensorType == SENS_PLAYER) vObjectPos = cModule.MainPlayer.GetPosition();
        else vObjectPos = ((ControlObject)cObject).GetPosition();

        if(!bEnabled) return;

        if(m_bElipsoid)
        {
            boolean bIsIn = IsIn(vObjectPos);

            // Enter fires only on a change from 0 to inside. On the first call the state is still
            // Float.MAX_VALUE, so neither event fires and the state is only recorded.
            if(fLastDistance2 == 0.0f && bIsIn && nOnEnterTimes != 0)// !!! BOOL
            {
                bEnteredOnce = true;
                // Type 0 runs the action chain and uses up one count. Type 1 calls the player's
                // safespot handler without decrementing. In both cases bEnteredOnce is set.
                switch(m_eSensorType.nValue)
                {
                case 0:
                    if(cOnEnter != null)
                    {
                        InvokeActionChain(cOnEnter);
                        if(nOnEnterTimes > 0) --nOnEnterTimes;
                    }
                    break;

                case 1:
                    cModule.MainPlayer.OnEnterSafespot();
                    break;
                }
            }

            // Checked again after the enter handling: if that disabled the sensor, the leave test
            // and the state update are skipped for this call.
            if(!bEnabled) return;

            if(fLastDistance2 == 1.0f && !bIsIn && nOnLeaveTimes != 0)
            {
                bLeftOnce = true;
                switch(m_eSensorType.nValue)
                {
                case 0:
                    if(cOnLeave != null)
                    {
                        InvokeActionChain(cOnLeave);
                        if(nOnLeaveTimes > 0) --nOnLeaveTimes;
                    }
                    break;

                case 1:
                    cModule.MainPlayer.OnLeaveSafespot();
                    break;
                }
            }

            fLastDistance2 = bIsIn?1.0f:0.0f;// !!! BOOL
        }
        else
        {
            float fDistance2 = vPos.Distance2(vObjectPos);

            // Squared-distance test. Example: fRadius2 10000 (radius 100) with previous 12100 (110
            // away) and now 8100 (90 away) fires enter. The initial Float.MAX_VALUE makes a target
            // already inside fire enter on the first call.
            if(fLastDistance2 > fRadius2 && fDistance2 <= fRadius2 && nOnEnterTimes != 0)
            {
                bEnteredOnce = true;
                switch(m_eSensorType.nValue)
                {
                case 0:
                    if(cOnEnter != null)
                    {
                        InvokeActionChain(cOnEnter);
                        if(nOnEnterTimes > 0) --nOnEnterTimes;
                    }
                    break;

                case 1:
                    cModule.MainPlayer.OnEnterSafespot();
                    break;
                }
            }

            if(!bEnabled) return;

            if(fLastDistance2 <= fRadius2 && fDistance2 > fRadius2 && nOnLeaveTimes != 0)
            {
                bLeftOnce = true;
                switch(m_eSensorType.nValue)
                {
                case 0:
                    if(cOnLeave != null)
                    {
                        InvokeActionChain(cOnLeave);
                        if(nOnLeaveTimes > 0) --nOnLeaveTimes;
                    }
                    break;

                case 1:
                    cModule.MainPlayer.OnLeaveSafespot();
                    break;
                }
            }

            fLastDistance2 = fDistance2;
        }

        // Reached only when both counts are 0; with the -1 defaults the sensor keeps being
        // checked.
        if(nOnEnterTimes == 0 && nOnLeaveTimes == 0)
            DisableCallMethod("Check");
    }

    // SAVE/LOAD chunks constants
    public final static int ID_CHNK_sensor_Track             = 1540;

    //////////////////////////////////////////////////////////////////////////////////////////////////
    //   Save/Load
    //////////////////////////////////////////////////////////////////////////////////////////////////

    public void SGLoadChunk(FileChunk cParentFC)
    {
		FileChunk.Log("[sensor_Track.SGLoadChunk]\n");
        FileChunk cFC = GameObject.LoadChunk(cParentFC);

        if(cFC.GetID() == ID_CHNK_sensor_Track)
        {
            super.SGLoadChunk(cFC);

            // Order must match SGSaveChunk: parent data in its own chunk, then fLastDistance2,
            // nOnEnterTimes and nOnLeaveTimes. A chunk with another ID loads nothing but is still
            // deleted.
            fLastDistance2 = cFC.LoadFloat();
            nOnEnterTimes = cFC.LoadInt();
            nOnLeaveTimes = cFC.LoadInt();
        }

        cFC.delete();
    }

    public void SGSaveChunk( FileChunk cFCParent )
    {
		FileChunk.Log("[sensor_Track.SGSaveChunk]\n");
        FileChunk cFC = NewChunk(ID_CHNK_sensor_Track, cFCParent);
        super.SGSaveChunk(cFC);

        cFC.SaveFloat(fLastDistance2);
        cFC.SaveInt(nOnEnterTimes);
        cFC.SaveInt(nOnLeaveTimes);

        cFC.delete();
    }

}
