/*
 * Collects nearby ChromeActors flagged bIsTrackedObject whose direction relative to the player
 * passes a zoom-dependent cosine test against the camera's forward vector, and sorts them. It can
 * then lock on to the first one when it passes a narrower angle and a trace to it returns no
 * collision. GetIdentifiedObjects rebuilds the list at most once per fIdentificationUpdateTime,
 * reusing pooled TargetObject entries. IsFirstObjectInFocus reads the sorted pool, so it depends
 * on that refresh. A HUDAITracker supplies the player and is updated each frame while active.
 * Activation and loading a save both clear the identification state.
 */
import java.util.Arrays;

public class AITrackerObject extends GameObject
{
    //REFERENCES
    public float _IDENTIFICATION_RANGE = 10000f;
    public float _BTW_TRACE_TIME = 0.3f; // interval between visibility traces

    public float _BASE_IDENTIFICATION_ANGLE = 45.f;
    /**
     * Computed once in the constructor from _BASE_IDENTIFICATION_ANGLE; tan 45° is 1. Changing the
     * angle afterwards does not update it.
     */
    public float _BASE_IDENTIFICATION_TAN = 0f;
    public float fIdentificationUpdateTime = 0.5f;
    /**
     * In degrees and converted on each check; at 30 the stored dot product must exceed about
     * 0.866.
     */
    public float fTrackedIdentificationAngle = 30; // angle within which the first object can become tracked

    // other
    public ChromeActor m_TrackedObject = null;

    java.util.Vector aIdentifiedObjects = new java.util.Vector(); // ChromeActors here
    java.util.Vector aObjectsInfos = new java.util.Vector(); // TargetObjects which store some additional data about ChromeActors
    /**
     * Number of leading aObjectsInfos entries filled by the latest refresh; entries beyond it are
     * pooled objects kept only for reuse.
     */
    int m_iNofValidObjectInfos = 0;
    /**
     * GetTime value of the last list refresh, compared against fIdentificationUpdateTime.
     */
    float fLastIdentificationUpdateTime = 0;

    boolean m_bIsFristObjectSpecial = false; //is first object identified by Binoculars, must follow some other conditions to become special one
    /**
     * Time of the last successful lock only; failed checks do not advance it, so they repeat on
     * every call until one succeeds.
     */
    float m_fLastCheckTraceTime = 0;
    boolean m_bSetOutOfGrid = true;

    /**
     * Source of the player and camera; until SetHUDTracker is called, refreshes only log an error
     * and OnFrame does nothing.
     */
    HUDAITracker m_HUDTracker = null;

    AITrackerObject()
    {
        //calculating Tan off base angle(one calculation)
        _BASE_IDENTIFICATION_TAN = (float) Math.tan( ( _BASE_IDENTIFICATION_ANGLE / 180f ) * Math.PI );
    }

    //################ LifeControl section ###########

    public void OnCreate()
    {
        super.OnCreate();
    }

    void SetHUDTracker( HUDAITracker hudTracker )
    {
        m_HUDTracker = hudTracker;
    }

    //we have to update directly on_frame here
    public void OnFrame()
    {
        // Forwards to UpdateHUD only while a tracker is attached and its bActiveFlag is set.
        if ( m_HUDTracker == null )
        {
            return;
        }
        if ( m_HUDTracker.bActiveFlag )
        {
            m_HUDTracker.UpdateHUD();
        }
    }

    public void ActivateOnModule()
    {

        super.ActivateOnModule();
        // Each activation restarts the timers and empties the identified list.
        ClearData();
    }


    //#################### GetData & interface section ####################

    void ClearData()
    {
        // Both timers restart at the current time, so the next refresh waits a full
        // fIdentificationUpdateTime. Pooled entries in aObjectsInfos are kept; only the valid
        // count drops to zero, which makes IsFirstObjectInFocus report no lock.
        fLastIdentificationUpdateTime = m_fLastCheckTraceTime = GetTime();
        aIdentifiedObjects.removeAllElements();
        m_iNofValidObjectInfos = 0;
    }

    //function returns tracked object if it is locked on, otherwise return null
    public ChromeActor GetTrackedObject()
    {
        return m_TrackedObject;
    }

    /**
     * Between refreshes it returns the cached list. Once more than fIdentificationUpdateTime has
     * passed, it rebuilds that same Vector instance in place, so callers holding it see the new
     * contents.
     */
    public java.util.Vector GetIdentifiedObjects()
    {
        //check if we need re-identification cuz of timer
        float fCurrentTime = GetTime();
        if ( ( fCurrentTime - fLastIdentificationUpdateTime ) > fIdentificationUpdateTime )
        {
            fLastIdentificationUpdateTime = fCurrentTime;
            // The refresh time was already advanced, so after this error the next attempt waits
            // another full interval.
            if ( m_HUDTracker == null || m_HUDTracker.cPlayer == null )
            {
                CrashLog( "[Binoculars.GetIdentifiedObjects] cBinocularsHUD or it's cPlayer is null!" );
            }
            else
            {

                //make some objects for calculations
                Player cPlaya = m_HUDTracker.cPlayer;
                // Without a camera the previous list is returned untouched, although the timer has
                // already moved on.
                if ( cPlaya.Camera == null )
                {
                    return aIdentifiedObjects;
                }

                //obtain all Chromo objects near while comparing CameraForwardVector with Binoc->direction
                ControlObject[] aObjs = cPlaya.GetObjectsInRadiusFromClass( _IDENTIFICATION_RANGE, "ChromeActor" );
                aIdentifiedObjects.removeAllElements();
                m_iNofValidObjectInfos = 0;

                //prepare calculation object variables for identifying lookup
                float fAngleCos = (float) Math.cos( Math.atan( _BASE_IDENTIFICATION_TAN / cPlaya.Camera.m_fCurZoom ) );
                Vector vMainDir = cPlaya.Camera.GetForwardVector();
                vMainDir.Normalize();

                if ( aObjs != null )
                {

                    for ( int i = 0; i < aObjs.length; i++ )
                    {

                        ChromeActor cChromeActor = (ChromeActor) aObjs[i];
                        if ( cChromeActor.bIsTrackedObject == false )
                        {
                            continue;
                        }

                        // Unit vector from the actor towards the player, so the dot product below
                        // is the cosine of its angle to the camera's forward vector.
                        Vector vObjDir = cPlaya.GetPosition();
                        vObjDir.Sub( cChromeActor.GetPosition() );
                        vObjDir.Normalize();

                        //comparing vectors and adding object to identified
                        float fDot = vObjDir.Dot( vMainDir );
                        if ( fDot > fAngleCos )
                        {

                            TargetObject target = null;

                            //minimize ammount of object building by reusing stored infos
                            if ( m_iNofValidObjectInfos >= aObjectsInfos.size() )
                            {
                                target = new TargetObject();
                                aObjectsInfos.addElement( target );
                            }
                            else
                            {
                                target = (TargetObject) aObjectsInfos.elementAt( m_iNofValidObjectInfos );
                            }

                            // calculations and utility functions defined in TargetObject class
                            target.SetValues( cChromeActor, fDot );

                            m_iNofValidObjectInfos++;
                        }
                    }

                    //using standard Java sorting algorithm
                    Object[] aObjInfoArray = new Object[m_iNofValidObjectInfos];
                    int i;
                    for ( i = 0; i < m_iNofValidObjectInfos; i++ )
                    {
                        aObjInfoArray[i] = aObjectsInfos.elementAt( i );
                    }

                    Arrays.sort( aObjInfoArray );

                    // Writes the sorted order back into the pool, so element 0 is the first target
                    // IsFirstObjectInFocus examines, and rebuilds aIdentifiedObjects in the same
                    // order.
                    for ( i = 0; i < m_iNofValidObjectInfos; i++ )
                    {
                        TargetObject sorted = (TargetObject) aObjInfoArray[i];
                        //back to vector
                        aObjectsInfos.setElementAt( sorted, i );
                        //make a Chromo array
                        aIdentifiedObjects.addElement( sorted.cObject );

                    }
                }
            }
        }

        return aIdentifiedObjects;
    }

    /**
     * m_TrackedObject is cleared at the start of every recheck and set only when the first sorted
     * target passes both the angle test and the trace. A lock is then held without rechecking for
     * _BTW_TRACE_TIME seconds. Between rechecks the previous result is returned.
     */
    public boolean IsFirstObjectInFocus()
    {
        float fCurrentTime = GetTime();
        if ( ( fCurrentTime - m_fLastCheckTraceTime ) > _BTW_TRACE_TIME )
        {
            m_TrackedObject = null;
            if ( aObjectsInfos.size() == 0 || m_iNofValidObjectInfos == 0 )
            {
                m_bIsFristObjectSpecial = false;
            }
            else
            {
                TargetObject target = (TargetObject) aObjectsInfos.elementAt( 0 );
                // For example, 30 degrees gives about 0.866, so a target stored with fDot 0.9
                // passes and one with 0.8 fails.
                float fAngleCos = (float) Math.cos( Math.toRadians( fTrackedIdentificationAngle ) );

                if ( target.fDot <= fAngleCos )
                {
                    m_bIsFristObjectSpecial = false;
                }
                else
                {
                    Player cPlaya = m_HUDTracker.cPlayer;
                    Vector vStart = cPlaya.GetPosition();
                    Vector vEnd = GetMeshPoint( (ChromeActor) target.cObject );

                    if ( vStart == null || vEnd == null )
                    {
                        m_bIsFristObjectSpecial = false;
                    }
                    else
                    {
                        vStart.fY += 183f; // hack.

                        // The target is passed in the ControlObject array argument; a null
                        // collision is taken as a clear line of sight.
                        Collision cColObj = NewAI.AITrace( cPlaya, vStart, vEnd, NewAI._AITRACE_IGNORE_GLASS, new ControlObject[]{target.cObject} );
                        if ( cColObj != null )
                        {
                            m_bIsFristObjectSpecial = false;
                        }
                        else
                        {

                            m_TrackedObject = (ChromeActor) target.cObject;

                            m_bIsFristObjectSpecial = true;
                            m_fLastCheckTraceTime = fCurrentTime;

                        }// ai trace sucessed
                    }// trace vectors calculated
                }// dot passed;
            }// list not empty
        }// trace time

        return m_bIsFristObjectSpecial;
    }

    static Vector GetMeshPoint( ChromeActor actor )
    {
        return actor.GetPointToLookAt( 0 );
    }

    //#################### Load Save section ####################

    //Object
    public void SGLoadChunk( FileChunk cParentFC )
    {
        // Only the base state is stored, under chunk ID 1635; a chunk with another ID is released
        // unread, and no tracking fields are restored.
        FileChunk.Log( "[Binoculars.SGLoadChunk]\n" );

        FileChunk cFC = GameObject.LoadChunk( cParentFC );


        if ( cFC.GetID() == 1635 )
        {
            super.SGLoadChunk( cFC );
        }

        cFC.delete();
    }

    public void SGSaveChunk( FileChunk cParentFC )
    {
        FileChunk.Log( "[Binoculars.SGSaveChunk]\n" );

        // Writes only the base state under chunk ID 1635, matching SGLoadChunk.
        FileChunk cFC = NewChunk( 1635, cParentFC );


        super.SGSaveChunk( cFC );
        cFC.delete();
    }

    /**
     * After loading, identification starts over from an empty list with both timers reset to the
     * current time.
     */
    public void SGUpdate()
    {
        FileChunk.Log( "[Binoculars.SGUpdate]\n" );
        super.SGUpdate();

        //clear identified and refresh
        ClearData();

        FileChunk.Log( "[Binoculars.SGUpdate] USE !\n" );
    }

    ;
}
