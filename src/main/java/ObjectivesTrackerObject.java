/*
 * Finds the objective locations the player's camera points at and has the HUD tracker refresh its
 * objectives each frame while active. At most every fIdentificationUpdateTime seconds,
 * GetIdentifiedObjects keeps each cached Location that is enabled, not accomplished, in range and
 * inside a zoom-dependent cone. It orders them with Arrays.sort into aObjectsInfos and lists their
 * objects in aIdentifiedObjects. IsFirstObjectInFocus then tests only the first sorted entry
 * against the narrower fTrackedIdentificationAngle to set m_TrackedObject. ClearData resets the
 * lists and timers on activation and after a load.
 */
import java.util.Arrays;

public class ObjectivesTrackerObject extends TrackerObject
{
	public float _IDENTIFICATION_RANGE = 2000.f;
	public float _BTW_TRACE_TIME = 0.3f;
	public float _BASE_IDENTIFICATION_ANGLE = 45.f;
	public float _BASE_IDENTIFICATION_TAN = 0.f;

	public float fIdentificationUpdateTime = 0.5f;	
	
	//the desired trackedIdentificationAngle
	public float fTrackedIdentificationAngle = 30.f;

	public Location m_TrackedObject = null;
	
	/**
	 * aIdentifiedObjects holds the chosen objects. aObjectsInfos is a reused pool of TargetObject
	 * entries whose first m_iNofValidObjectInfos are valid this pass.
	 */
	java.util.Vector aIdentifiedObjects = new java.util.Vector();
	java.util.Vector aObjectsInfos = new java.util.Vector();
	int m_iNofValidObjectInfos = 0;
	float fLastIdentificationUpdateTime = 0.0f;

	boolean m_bIsFristObjectSpecial = false;
				
	float m_fLastCheckTraceTime = 0.0f;
	
	boolean m_bSetOutOfGrid = true;
	
	
	ObjectivesTrackerObject() 
	{
		// tan(45°) is 1, so at zoom 1 the base cone's half-angle stays 45°.
		_BASE_IDENTIFICATION_TAN = (float)Math.tan(_BASE_IDENTIFICATION_ANGLE/180.0f*Math.PI);
	}

	/**
	 ***********************************************************
	 */
	public void OnCreate()
	{
		super.OnCreate();
	}

	HUDAITracker m_HUDTracker = null;
	void SetHUDTracker(HUDAITracker hudTracker)
	{
		m_HUDTracker = hudTracker;		
	}	

	public void OnFrame()
	{
		// HUD objectives are refreshed only while a tracker is set and its active flag is on.
		if (m_HUDTracker == null)
			return;

		if (m_HUDTracker.bActiveFlag )
		{
			m_HUDTracker.UpdateHUDObjectives();
		}
	}

	/**
	 ********************************************************************
	 */
	public void ActivateOnModule()
	{
		super.ActivateOnModule();
		ClearData();
	}	

	/**
	 *****************************************************************
	 */
	void ClearData()
	{
		// Both timers start at the current time, so the first identification pass and trace check
		// wait one full interval.
		fLastIdentificationUpdateTime = m_fLastCheckTraceTime = GetTime();

		aIdentifiedObjects.removeAllElements();
		m_iNofValidObjectInfos = 0;
	}	

	/**
	 *****************************************************************
	 */
	public Location GetTrackedObject()
	{
		return m_TrackedObject; 
	}
	
	GameObject[] aObjs = null;
	
	/**
	 *****************************************************************
	 */
    public java.util.Vector GetIdentifiedObjects()
	{
    	// The Location list is fetched once and cached, so Locations created after the first call
    	// are not considered.
    	if (aObjs == null){
    		aObjs = GetObjectsFromClass("Location");
    	}
		float fCurrentTime = GetTime();

		//check here if the last update time was bigger btw updates
		if( fCurrentTime - fLastIdentificationUpdateTime > fIdentificationUpdateTime )
		{
			//update the last update time
			fLastIdentificationUpdateTime = fCurrentTime;

			if(m_HUDTracker!=null && m_HUDTracker.cPlayer != null)
			{
				Player cPlaya = m_HUDTracker.cPlayer;				

				// Without a camera the previous list is returned unchanged, but the update time
				// has already moved forward.
				if (cPlaya.Camera == null)
					return aIdentifiedObjects;
				
				//clear the old identified objects
				aIdentifiedObjects.removeAllElements();
				m_iNofValidObjectInfos = 0;

				//get the "max" cos value;
				float fAngleCos = (float)Math.cos(Math.atan(_BASE_IDENTIFICATION_TAN/cPlaya.Camera.m_fCurZoom));				

				TargetObject target = null;
				Vector vMainDir = cPlaya.Camera.GetForwardVector();				
				vMainDir.Normalize();
				
				if(aObjs!=null)
        		{
        			for(int i=0;i<aObjs.length;i++)
        			{
        				Location cLocation = (Location)aObjs[i];
						if( !IsLocationEnabled(cLocation) || IsLocationAccomplished(cLocation) ) continue;
														
						//if its within the identification radius
						if ( cPlaya.GetDistanceTo( cLocation.GetTrackedPosition() ) < _IDENTIFICATION_RANGE )
						{
							Vector vObjDir = cPlaya.GetPosition();
							vObjDir.Sub( cLocation.GetTrackedPosition() );
							vObjDir.Normalize();						

							float fDot =  vObjDir.Dot( vMainDir );
													
							//if the cosinus is less then the "max" angle cos figure it in else continue
							if(fDot > fAngleCos)
							{
								// A new TargetObject is allocated only when every pooled entry is
								// already used this pass; otherwise the next one is reused.
								if ( m_iNofValidObjectInfos >= aObjectsInfos.size())
								{
									target = new TargetObject();
									aObjectsInfos.addElement( target );
								}
								else
									target = (TargetObject)aObjectsInfos.elementAt( m_iNofValidObjectInfos );
																
								target.SetValues( cLocation, fDot);							
								m_iNofValidObjectInfos++;
							}							
						}//end if radius
        			}

        			Object [] aObjInfoArray = new Object[m_iNofValidObjectInfos];
					
					for(int i=0;i<m_iNofValidObjectInfos;i++)
						aObjInfoArray[i] = aObjectsInfos.elementAt(i);

        			// Order comes from TargetObject's own comparison. Writing the sorted entries
        			// back into the pool makes index 0 the entry that IsFirstObjectInFocus tests.
        			Arrays.sort( aObjInfoArray );
        			
        			for(int i=0; i< m_iNofValidObjectInfos; i++)
        			{
        				TargetObject sorted = (TargetObject)aObjInfoArray[i];
        				aObjectsInfos.setElementAt(sorted, i);
        				aIdentifiedObjects.addElement(sorted.cObject);
        			}
				}
			}//if HUDtracker or cPlayer is null
			else
			{
				CrashLog("[Binoculars.GetIdentifiedObjects] cBinocularsHUD or it's cPlayer is null!" );
			}
		}
		
		return aIdentifiedObjects;
	}

	boolean IsLocationEnabled( Location cLocation )
	{
		if ( cLocation.cObjective != null )
			return cLocation.cObjective.IsEnabled();

		return cLocation.IsEnabled();
	}

	boolean IsLocationAccomplished( Location cLocation )
	{
		if ( cLocation.cObjective != null )
			return cLocation.cObjective.IsAccomplished();

		return cLocation.IsAccomplished();
	}
	
	/**
	 *****************************************************************
	 */
	public boolean IsFirstObjectInFocus()
	{
		float fCurrentTime = GetTime();

		// Re-evaluated at most every _BTW_TRACE_TIME seconds; between checks the last result is
		// returned.
		if ( fCurrentTime - m_fLastCheckTraceTime > _BTW_TRACE_TIME )
		{
			m_TrackedObject = null;

			if ( aObjectsInfos.size() == 0 || m_iNofValidObjectInfos == 0 )
			{
				m_bIsFristObjectSpecial = false;
				return  m_bIsFristObjectSpecial;		
			}

			TargetObject target = (TargetObject)aObjectsInfos.elementAt(0);										

			//get the tracking "max" cos value;
			float fAngleCos = (float)Math.cos(Math.PI/180 * fTrackedIdentificationAngle );				
			
			if( target.fDot > fAngleCos )
			{		
				m_TrackedObject = (Location)target.cObject;
				m_bIsFristObjectSpecial = true;
			}
			else
			{
				m_bIsFristObjectSpecial = false;
				return  m_bIsFristObjectSpecial;
			}

			// Reached only on success. The early returns above skip this update, so an empty or
			// out-of-angle result is re-evaluated on every call.
			m_fLastCheckTraceTime = fCurrentTime;
		}

		return  m_bIsFristObjectSpecial;		
	}

	static Vector GetMeshPoint( ChromeActor actor ) {
		return actor.GetPointToLookAt( 0 );
	}

	public void SGUpdate() {
    FileChunk.Log("[Binoculars.SGUpdate]\n");
    super.SGUpdate();
    // After loading, the lists and timers are reset rather than restored from the save.
    ClearData();
    FileChunk.Log("[Binoculars.SGUpdate] USE !\n");
  }



}
