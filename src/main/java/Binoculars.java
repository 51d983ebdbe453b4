/*
 * Binoculars item that zooms the view and picks out active targets inside a cone around the
 * camera's forward direction. Use does nothing during a fading movie. Otherwise it gives itself to
 * a PlayerHUD owner unless the thermal implant is active, and on the owning side it clears
 * identification data. GetIdentifiedObjects rebuilds a pooled, sorted list of targets at most once
 * per fIdentificationUpdateTime. IsFirstObjectInFocus reads the first sorted entry and traces a
 * line of sight to choose the tracked object. A saved game stores the using flag, and SGUpdate
 * then always ends use and returns to Idle.
 */
import java.util.Arrays;

public class Binoculars extends InvObjectInst
{
	ZoomerSniperSmooth cZoomer		= null;

	float fMinZoom	= 2.0f;
	float fMaxZoom	= 10.0f;

	HUDComponent cBinocularsHUD	= null;

	public String sExplosionWave = "Data/Sounds/_ai/sgshot";

	InvObject thisInvObject = this;

	public float _IDENTIFICATION_RANGE			= 25000.0f;
	public float _BTW_TRACE_TIME				= 0.3f;
	public float _BASE_IDENTIFICATION_ANGLE		= 15.0f;
	public float _BASE_IDENTIFICATION_TAN		= 0.0f;
	
	public float fIdentificationUpdateTime		= 0.5f;

	public float fTrackedIdentificationAngle	= 10.0f;

	public ChromeActor        m_TrackedObject		= null;
	java.util.Vector          aIdentifiedObjects	= new java.util.Vector();
	java.util.Vector          aObjectsInfos		= new java.util.Vector();
	int						  m_iNofValidObjectInfos = 0;
	float                     fLastIdentificationUpdateTime = 0.0f;

	boolean                   m_bIsFristObjectSpecial = false;
	float                     m_fLastCheckTraceTime	= 0.0f;

	Binoculars()
	{
		MeshName				= "Data/Meshes/Equipment/Lornetka.3DA";
		nInvIndex				= 504;
		nInvType				= 3;
		sTexFileName			= "CH_I_Weapons2.png";
		nCellsWidth				= 2;
		nCellsHeight			= 2;
		nOnTexPosX				= 200.0f;
		nOnTexPosY				= 180.0f;
		nTexSizeX				= 256.0f;
		nTexSizeY				= 256.0f;
		m_bCanUseWhileAiming	= false;
		sName					= "&E_N_BINOCULARS&";
		// The tangent of 15 degrees is about 0.268; GetIdentifiedObjects divides it by the zoom,
		// so the cone narrows as the view zooms in.
		_BASE_IDENTIFICATION_TAN = (float)Math.tan( _BASE_IDENTIFICATION_ANGLE / 180.0f * Math.PI );
	}

	public void OnCreate()
	{
		super.OnCreate();
		RegisterMouseButtonRequest();
	}

	public class BeingUsed extends State
	{	
		boolean		bExitAfterNextKey = true;

		public void OnEnter()
		{
			m_bUsing = true;
			// Each entry resets the zoomer to the minimum zoom and caps it at fMaxZoom.
			InitializeZoomer();
			bExitAfterNextKey = false;

			// Any pending SetExitFlag call is cancelled before a new one is scheduled, so only one
			// is queued. The flag is then set through the call scheduler rather than directly
			// here.
			DisableCallMethod( "SetExitFlag" );
			CallMethodIn( "SetExitFlag", 0.0f );
		}

		public void OnFrame()
		{
			// The binoculars HUD is refreshed every frame, but only on the side that owns the
			// holder and only while that HUD is active.
			if( Owner != null )
			if( Owner.bNetIsOwner )
			if( cBinocularsHUD.bActiveFlag )
			{
				((HUDBinocularsExtended)cBinocularsHUD).UpdateHUD();
			}
		}

		public void SetExitFlag()
		{
			bExitAfterNextKey = true;
		}

		public void OnInputKey( int nKeyCode, boolean bKeyState, char nKeyAscii )
		{
			OnInputKeyTest( nKeyCode, bKeyState, nKeyAscii );
		}

		public void OnInputMouseButton(int nButton, int nState)
		{
			// Mouse buttons are turned into key codes and sent through the same key path as
			// keyboard input.
			CallOnInputKey(Player.ConvertMouseButtonToKey(nButton), nState, 0x30);
		}
		
	} // Binoculars.State BeingUsed


	boolean m_bUsing = false;
	void OnRemoveFromInventory()
	{
		super.OnRemoveFromInventory();
		if( m_bUsing )
		{
			EndUse();
		}
		if( Owner instanceof PlayerHUD )
		{
			if( cBinocularsHUD != null )
			{
				// The HUD's back-reference is cleared only when it still points at this item, so
				// another binoculars object that now owns the HUD keeps its link.
				if( ((HUDBinocularsExtended)cBinocularsHUD).m_Binoculars == this )
				{
					((HUDBinocularsExtended)cBinocularsHUD).m_Binoculars = null;
				}
			}
		}
	}

	public void EndUse()
	{
		if( cBinocularsHUD != null )
		{
			cBinocularsHUD.Deactivate();
		}		
	}


	public class Idle extends State
	{
		public void OnEnter()
		{
			m_bUsing = false;
			
			// Module activation is turned off only when the inventory state is non-zero.
			if( nInvState != 0 )
			{
				DeactivateOnModuleAlways();
			}
		}
	}

	public void InGameMovieEnd()
	{
		EndUse();		
		SetState( "Idle" );
	
		if( Owner != null && Owner instanceof Player )
		if( ((Player)Owner).cBinoculars != null )
		{
			((Player)Owner).RestoreViewAfterBinoculars();
		}
	}	
	

	void InitializeZoomer()
	{
		// The zoomer is created once and reused on later uses; Acquire deletes it so the next
		// owner gets a fresh one.
		if( cZoomer == null )
		{
			cZoomer = (ZoomerSniperSmooth)CreateObject( "ZoomerSniperSmooth" );
		}
		cZoomer.cOwner			= this;
		cZoomer.fInitialZoom	= fMinZoom;
		cZoomer.fZoomMax		= fMaxZoom;
		cZoomer.Reset();
	}

	void InitializeHUD()
	{	}

	void Explode()
	{
		PlayWave( sExplosionWave );
	}

	boolean m_bUsingSG = false;


	void OnInputKeyTest( int nKeyCode, boolean bKeyState, char nKeyAscii )
	{
	}


	public void SGLoadChunk(FileChunk cParentFC)
	{
		FileChunk.Log( "[Binoculars.SGLoadChunk]\n");    
	    
		FileChunk cFC = LoadChunk( cParentFC );
		
		if( cFC.GetID() == 0x0663 )
		{
			super.SGLoadChunk(cFC);
	      
			m_bUsingSG = cFC.LoadBool();
		}
	    
		cFC.delete();
	}



	public void SGSaveChunk(FileChunk cParentFC)
	{
		FileChunk.Log( "[Binoculars.SGSaveChunk]\n");    

		FileChunk cFC = NewChunk( 0x0663, cParentFC );

		super.SGSaveChunk(cFC);

		// The current using flag is written. On load it is read into m_bUsingSG, and SGUpdate
		// returns to Idle either way.
		cFC.SaveBool( m_bUsing );

		cFC.delete();		
	}

	public void SGUpdate()
	{
		FileChunk.Log( "[Binoculars.SGUpdate]\n");
		super.SGUpdate();
		FileChunk.Log( "[Binoculars.SGUpdate] END USE !\n");
		EndUse();
		if( cBinocularsHUD != null )
		{
			cBinocularsHUD.ForceDeactivate();
		}
		FileChunk.Log( "[Binoculars.SGUpdate] USE !\n");
		SetState( "Idle" );
	}

	
	boolean m_bSetOutOfGrid = true;
	// chronie Binoculars przed korzystaniem ze sceny InGameMovie
	public void Use()
	{
	  // Use is refused only when a fade is in progress and a movie is set, so the view is not
	  // taken over during the movie scene.
	  if( ((ChromeModule)GetModule()).bInFadeState && ((ChromeModule)GetModule()).cMoviePlaying != null )
	  {
	    return;
	  }

	  super.Use();
	  
	  if( Owner != null && Owner instanceof PlayerHUD )
	  {
		PlayerHUD player = (PlayerHUD)Owner;

		// With the thermal implant active, this returns before UseBinoculars and before ClearData
		// runs.
		if( player.IsImplantActive( ImplantSystem._IMPLANT_TERMOVISION_SYSTEM ) )
		{
			return;
		}

		player.UseBinoculars( this );
	  }

	  if( Owner != null && Owner.bNetIsOwner )
	  {
	    ClearData();
		if( m_bSetOutOfGrid )
	    {
	    	ActivateOnModuleGridIndependent();
	    }
	  }

	}

	void ClearData()
	{
		// Both timers restart at the current time, so the first rebuild and the first trace each
		// wait a full interval.
		fLastIdentificationUpdateTime = m_fLastCheckTraceTime = GetTime();
		aIdentifiedObjects.removeAllElements();
		m_iNofValidObjectInfos = 0;
	}

	public ChromeActor GetTrackedObject()
	{
		return m_TrackedObject;
	}

	public java.util.Vector GetIdentifiedObjects()
	{
		float fCurrentTime = GetTime();
		// This throttles the rebuild. With an interval of 0.5 and the last rebuild at 10.0, a call
		// at 10.3 returns the old list and a call at 10.6 rebuilds it.
		if( (fCurrentTime - fLastIdentificationUpdateTime) > fIdentificationUpdateTime )
		{
			fLastIdentificationUpdateTime = fCurrentTime;
			if( cBinocularsHUD == null || cBinocularsHUD.cPlayer == null )
			{
				CrashLog( "[Binoculars.GetIdentifiedObjects] cBinocularsHUD or it's cPlayer is null!");
			}
			else
			{
				Player cPlaya = cBinocularsHUD.cPlayer;
				
				// The timestamp was already moved forward, so a missing camera also delays the
				// next try by a full interval.
				if( cPlaya.Camera == null )
				{
					return aIdentifiedObjects;
				}
				ControlObject[] aObjs = cPlaya.GetObjectsInRadiusFromClass( _IDENTIFICATION_RANGE, "ChromeActor" );

				aIdentifiedObjects.removeAllElements();
				m_iNofValidObjectInfos = 0;

				// The cone half-angle is atan(tan15°/zoom). At zoom 2 that is about 7.6° (cosine
				// about 0.991), and at zoom 10 about 1.5°, so a larger zoom admits fewer targets.
				float fAngleCos		= (float)Math.cos( Math.atan( _BASE_IDENTIFICATION_TAN / cZoomer.GetZoom() ) );
				Vector vMainDir		= cPlaya.Camera.GetForwardVector();
				vMainDir.Normalize();

				if( aObjs != null )
				{
					for( int i = 0; i < aObjs.length; i++ )
					{
						ChromeActor cChromeActor = (ChromeActor)aObjs[i];

						if( cChromeActor.bIsActiveTarget )
						{
							// The actor's position is subtracted from the player's and the result
							// normalized. Its dot product with the camera forward must exceed the
							// cone cosine for the actor to count.
							Vector vObjDir = cPlaya.GetPosition();
							vObjDir.Sub( cChromeActor.GetPosition() );
							vObjDir.Normalize();
							float fDot = vObjDir.Dot( vMainDir );

							if( fDot > fAngleCos )
							{
								TargetObject target = null;
								// TargetObject entries are pooled. Slots below the valid count are
								// reused, and a new entry is appended only when the pool is full,
								// so entries past m_iNofValidObjectInfos may be stale.
								if( m_iNofValidObjectInfos >= aObjectsInfos.size() )
								{
									target = new TargetObject();
									aObjectsInfos.addElement( target );
								}
								else
								{
									target = (TargetObject)aObjectsInfos.elementAt( m_iNofValidObjectInfos );
								}

								target.SetValues( cChromeActor, fDot );
								m_iNofValidObjectInfos++;
							}
						}
					} // for

					//////////////// this code sorts visibilty by angle
					Object[] aObjInfoArray = new Object[ m_iNofValidObjectInfos ];
					for( int i = 0; i < m_iNofValidObjectInfos; i ++ )
					{
						aObjInfoArray[i] = aObjectsInfos.elementAt(i);
					}
					// The order comes from TargetObject's own comparison. The sorted entries are
					// written back to the front of the pool, which makes element 0 the first one
					// IsFirstObjectInFocus checks.
					Arrays.sort( aObjInfoArray );

					for( int i = 0; i < m_iNofValidObjectInfos; i ++ )
					{
						TargetObject sorted = (TargetObject)aObjInfoArray[i];
						aObjectsInfos.setElementAt( sorted, i );
						aIdentifiedObjects.addElement( sorted.cObject );
					}
					//////////////// end of sorting by angle
				}
			}
		}
		
		return aIdentifiedObjects;
	}

	public boolean IsFirstObjectInFocus()
	{
		float fCurrentTime = GetTime();
		// m_fLastCheckTraceTime advances only when a target is confirmed. After a failure, every
		// call checks again until one succeeds.
		if( (fCurrentTime - m_fLastCheckTraceTime) > _BTW_TRACE_TIME )
		{
			m_TrackedObject = null;
			if( aObjectsInfos.size() == 0 || m_iNofValidObjectInfos == 0 )
			{
				m_bIsFristObjectSpecial = false;
				return m_bIsFristObjectSpecial;
			}
			
			TargetObject target = (TargetObject)aObjectsInfos.elementAt(0);

            // The first sorted target must also lie within 10° of the view (cosine about 0.985)
            // before a trace is made.
            float fAngleCos = (float)Math.cos( (Math.PI / 180.0f) * fTrackedIdentificationAngle );
			if( target.fDot <= fAngleCos )
			{
				m_bIsFristObjectSpecial = false;
				return m_bIsFristObjectSpecial;
			}

			Vector vStart	= Owner.GetPosition();
			Vector vEnd		= ((ChromeActor)target.cObject).GetPointToLookAt( 0 );
			if( vStart == null || vEnd == null )
			{
				m_bIsFristObjectSpecial = false;
				return m_bIsFristObjectSpecial;
			}
			// The trace starts 183 units above the owner's position, ignores glass and the target
			// itself, and any collision returned means the view is blocked.
			vStart.fY += 183.0f;

			Collision pTrace = NewAI.AITrace( Owner, vStart, vEnd, NewAI._AITRACE_IGNORE_GLASS, new ControlObject[] {target.cObject} );

			if( pTrace != null )
			{
				m_bIsFristObjectSpecial = false;
				return m_bIsFristObjectSpecial;
			}

			m_TrackedObject       = (ChromeActor)target.cObject;
			m_bIsFristObjectSpecial = true;

			m_fLastCheckTraceTime = fCurrentTime;
		} // if( (fCurrentTime - m_fLastCheckTraceTime) > _BTW_TRACE_TIME )

		return m_bIsFristObjectSpecial;
	}

 static Vector GetMeshPoint( ChromeActor actor )
 {
	return actor.GetPointToLookAt( 0 );
 }


////////////////////////////////////////////////////////////////////////////////////////

	void Acquire( Module mod, Pawn owner )
	{
		super.Acquire( mod, owner );
		
		// Acquiring drops the HUD link, the zoomer, both lists and the tracked target, so nothing
		// carries over from a previous owner.
		cBinocularsHUD = null;
		if( cZoomer != null )
		{
			cZoomer.delete();
			cZoomer = null;
		}

		aIdentifiedObjects.removeAllElements();
		aObjectsInfos.removeAllElements();

		m_TrackedObject     = null;
		m_bIsFristObjectSpecial = false;

		ClearData();
	}

	void ChangeInvState( Pawn owner, int newState )
	{
		super.ChangeInvState( owner, newState );
		// Each inventory state change also sets this flag bit after the base handling.
		SetFlag( 1048576 );
	}

}
