/**
 * Cylinder variant of sensor_Track. CheckObject tests the target's horizontal squared distance
 * against fRadius2 and its height relative to the sensor against optional bounds, and fires
 * cOnEnter or cOnLeave only when the combined inside state changes. It always runs action chains,
 * ignoring m_eSensorType and the ellipsoid flag, and also saves the last height.
 */
public class sensor_TrackCylinder extends sensor_Track
{
    public float fMaxHeight;
    public float fMinHeight;
    /**
     * Relative height on the previous call; together with fLastDistance2 it rebuilds the previous
     * inside state.
     */
    float fLastY;

    public sensor_TrackCylinder()
    {
        fMaxHeight = -1.0f;
        fMinHeight = -1.0f;
        fLastY = Float.MAX_VALUE;
    }

    /**
     * -1 on either bound means no limit on that side. Example: min -1 and max 200 accept 150 and
     * reject 250; with both at -1 any height passes.
     */
    boolean IsInHeight(float fY)
    {
        if(fMinHeight == -1.0f && fMaxHeight == -1.0f) return true;

        if(fMinHeight == -1.0f)
        {
            if(fY <= fMaxHeight) return true;
            else return false;
        }

        if(fMaxHeight == -1.0f)
        {
            if(fMinHeight <= fY) return true;
            else return false;
        }

        if(fMinHeight <= fY && fY <= fMaxHeight) return true;

        return false;
    }

    void CheckObject()
    {
        Vector vPos = GetPosition();
        Vector vObjectPos = null;
        if(nSensorType == SENS_PLAYER) vObjectPos = cModule.MainPlayer.GetPosition();
        else vObjectPos = ((ControlObject)cObject).GetPosition();

        if(!bEnabled) return;

        float fY = vObjectPos.fY - vPos.fY;
        // Y is zeroed on both vectors so that Distance2 measures only horizontal distance.
        vPos.fY = 0.0f;
        vObjectPos.fY = 0.0f;
        float fDistance2 = vPos.Distance2(vObjectPos);

        boolean bIsIn = fDistance2 < fRadius2 && IsInHeight(fY);
        // At start both remembered values are Float.MAX_VALUE, so the distance test fails and a
        // target already inside fires enter on the first call. The boundary here is strict (<),
        // unlike the parent's <=.
        boolean bWasIn = fLastDistance2 < fRadius2 && IsInHeight(fLastY);

        if(!bWasIn && bIsIn && cOnEnter != null && nOnEnterTimes != 0)
        {
            InvokeActionChain(cOnEnter);
            if(nOnEnterTimes > 0) --nOnEnterTimes;
        }

        if(!bEnabled) return;

        if(bWasIn && !bIsIn && cOnLeave != null && nOnLeaveTimes != 0)
        {
            InvokeActionChain(cOnLeave);
            if(nOnLeaveTimes > 0) --nOnLeaveTimes;
        }

        fLastDistance2 = fDistance2;
        fLastY = fY;

        if(nOnEnterTimes == 0 && nOnLeaveTimes == 0)
            DisableCallMethod("Check");
    }

    // SAVE/LOAD chunks constants
    public final static int ID_CHNK_sensor_TrackCylinder             = 1541;

    //////////////////////////////////////////////////////////////////////////////////////////////////
    //   Save/Load
    //////////////////////////////////////////////////////////////////////////////////////////////////

    public void SGLoadChunk(FileChunk cParentFC)
    {
		FileChunk.Log("[sensor_TrackCylinder.SGLoadChunk]\n");
        FileChunk cFC = GameObject.LoadChunk(cParentFC);
        if(cFC.GetID() == ID_CHNK_sensor_TrackCylinder)
        {
            super.SGLoadChunk(cFC);

            fLastY = cFC.LoadFloat();
        }
        cFC.delete();
    }

    public void SGSaveChunk( FileChunk cFCParent )
    {
		FileChunk.Log("[sensor_TrackCylinder.SGSaveChunk]\n");
        FileChunk cFC = NewChunk(ID_CHNK_sensor_TrackCylinder, cFCParent);
        super.SGSaveChunk(cFC);

        cFC.SaveFloat(fLastY);

        cFC.delete();
    }
}
