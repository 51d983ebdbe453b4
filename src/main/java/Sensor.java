/**
 * Provides the shape test shared by sensors. OnCreate reads the object's scale and forward vector
 * once, then sets up either a round radius or a horizontal ellipse defined by two foci. IsIn tests
 * a position against whichever shape was set up. OnCreate also schedules Check every
 * fCheckInterval seconds, and Check is empty here. Enable and Disable only flip bEnabled, which is
 * saved and loaded together with the entered and left flags.
 */
abstract public class Sensor extends EditorRenderableObject implements iact_EnableDisable, IEnterLeave
{
	Sensor()
	{
		EditorMeshName = "Data/interface/dot.3da";
		iRenderType = 0;
	}
	
	public float fCheckInterval = 0.1f;
	public float fRadius = 0.0f;
	public float fRadius2 = 0.0f;
	public boolean  bEnabled = true;
	boolean  bEnteredOnce = false;
	boolean  bLeftOnce = false;
	
	public boolean   m_bElipsoid = false;
	float   m_fA = 0.0f;
	float   m_fB = 0.0f;
	float   m_fMimosrod = 0.0f;
	float   m_fMaxDistanceInMetricSystem = 0.0f;
	float   m_fMaxDistanceInMetricSystem2 = 0.0f;
	boolean m_bXAlong = true;
	Vector  m_vF1 = new Vector( Vector.Zero );
	Vector  m_vF2 = new Vector( Vector.Zero );
	Vector  m_vTemp = new Vector( Vector.Zero );
	
	public void OnCreate()
	{
	    bSG = true;
	    // The schedule is set once, so changing fCheckInterval after creation does not change the
	    // period.
	    CallMethodEvery( "Check", fCheckInterval, RandomFloat(fCheckInterval) );
		
		// hack to allow elipsoids
		Vector vScale    = GetScale();
		Vector vRotation = GetForwardVector();
		if ( vScale == null )
		{
			fRadius = 0.0f;
			fRadius2 = 0.0f;
		}
		else
		{
			// Equal X and Z scales force the round test; unequal scales keep the value m_bElipsoid
			// already had.
			if ( vScale.fX == vScale.fZ ) m_bElipsoid = false;
			
			if ( !m_bElipsoid )
			{
				if ( vScale.fX > vScale.fY )
				{
					fRadius = vScale.fX;
				}
				else
				{
					fRadius = vScale.fY;
				}
				
				// The scale is multiplied by 100 and squared so IsIn can compare squared distances
				// without a square root. For example, scale (2, 1, 2) gives a radius of 200 and
				// fRadius2 of 40000.
				fRadius *= 100.0f;
				
				fRadius2 = fRadius * fRadius;
			}
			else
			{
				// find the longer axis
				m_bXAlong = vScale.fX > vScale.fZ;
				
				// half axes
				m_fA = m_bXAlong ? vScale.fX : vScale.fZ;
				// The longer of the X and Z scales becomes semi-axis a, and the other becomes
				// semi-axis b.
				m_fB = m_bXAlong ? vScale.fZ : vScale.fX;
				m_fA *= 100.0f;
				m_fB *= 100.0f;
				
				// eccentricity
				m_fMimosrod = (float)Math.sqrt(1.0f - m_fB * m_fB / (m_fA * m_fA));
				
				// foci
				m_vF1.Set(
					m_bXAlong ?          - m_fMimosrod * m_fA : 0.0f,
					0.0f,
					m_bXAlong ? 0.0f :   - m_fMimosrod * m_fA );
				// The foci sit at minus and plus e times a on the long axis. For example, X scale
				// 5 and Z scale 3 give a = 500, b = 300 and e = 0.8, so the foci are at x = -400
				// and x = 400.
				m_vF2.Set(
					m_bXAlong ?            m_fMimosrod * m_fA : 0.0f, 
					0.0f, 
					m_bXAlong ? 0.0f :     m_fMimosrod * m_fA );
				
				// The heading angle in the XZ plane comes from the forward vector. When its Z part
				// is zero, the angle is taken as plus or minus a quarter turn.
				float fKoncikY = 0.0f; // rotation angle around Y axis
				if ( vRotation.fZ != 0.0f )
					fKoncikY = (float)Math.atan( vRotation.fX / vRotation.fZ );
				else if ( vRotation.fX > 0.0f )
					fKoncikY = 1.5707964f;
				else
					fKoncikY = -1.5707964f;
					
				// apply transformations taking into account rotation	
				m_vTemp.Set(m_vF1);
				// Rotates each focus about Y by minus the heading before moving it to the sensor
				// position, so the ellipse turns with the object.
				m_vTemp.fX = (float)(m_vF1.fX * Math.cos(-fKoncikY) - m_vF1.fZ*Math.sin(-fKoncikY));
				m_vTemp.fZ = (float)(m_vF1.fX * Math.sin(-fKoncikY) + m_vF1.fZ*Math.cos(-fKoncikY));
				m_vF1.Set(m_vTemp);
					
					
				m_vTemp.Set(m_vF2);			
				m_vTemp.fX = (float)(m_vF2.fX * Math.cos(-fKoncikY) - m_vF2.fZ*Math.sin(-fKoncikY));
				m_vTemp.fZ = (float)(m_vF2.fX * Math.sin(-fKoncikY) + m_vF2.fZ*Math.cos(-fKoncikY));
				m_vF2.Set(m_vTemp);		
					
				m_vF1.Add( GetPosition() );
				m_vF2.Add( GetPosition() );
					
				// A point is inside when its distances to the two foci add up to at most 2a; in
				// the example above, that limit is 1000.
				m_fMaxDistanceInMetricSystem = 2.0f * m_fA;
				m_fMaxDistanceInMetricSystem2 = m_fMaxDistanceInMetricSystem * m_fMaxDistanceInMetricSystem;
			
			}
		}
	 }

    public boolean IsIn( Vector vObjectPos )
    {
  	 float fDistance;
      if ( m_bElipsoid )
      {
		// check Elipsoid
		fDistance = m_vF1.Distance(vObjectPos);
		fDistance += m_vF2.Distance(vObjectPos);

		if (fDistance > m_fMaxDistanceInMetricSystem)
		   return false;
		else
		   return true;
      }
      else
      {
		// check Radius

		float fDistance2 = GetPosition().Distance2( vObjectPos );
			
		// A point exactly on the boundary counts as inside in both branches.
		if( fDistance2 > fRadius2 )
			 return false;
		else
			return true;
		}


    }

	
	// abstract
	void Check()
	{
	}

	
		public boolean UpdateDataByMatrix()
		{
			return false;
		}

		public boolean UpdateMatrixByData()
		{
			return false;
		}	

		public void Enable()
		{
			bEnabled = true;
		}
		
		public void Disable()
		{
			bEnabled = false;
		}
		
		public boolean IsEnabled()
		{
			return bEnabled;
		}
		
		public boolean IsAlreadyEntered()
		{
			return bEnteredOnce;
		}
		
		public boolean IsAlreadyLeft()
		{
			return bLeftOnce;
		}
		
		
		// ===== SERIALIZATION ===================================================
		
		static final int ChunkClassID                     = 124;
		
		
		public void SGLoadChunk( FileChunk cParentFC )
		{
			FileChunk.Log("[Sensor.SGLoadChunk]\n");
			FileChunk cFC = GameObject.LoadChunk( cParentFC );
	
			switch( cFC.GetID() )
			{
				case ChunkClassID:
					
					// base class
					super.SGLoadChunk( cFC );
					
					// Fields are read in the same order SGSaveChunk writes them. A chunk with a
					// different ID is skipped and still deleted.
					bEnabled = cFC.LoadBool();
					bEnteredOnce = cFC.LoadBool();
					bLeftOnce = cFC.LoadBool();
					
					break;
			} 
			
			cFC.delete();               
		}
		
		public void SGSaveChunk( FileChunk cFCParent )
		{
			FileChunk.Log("[Sensor.SGSaveChunk]\n");
			FileChunk cFC = NewChunk( ChunkClassID, cFCParent );
	  
			// base class
			super.SGSaveChunk( cFC );
			
			cFC.SaveBool( bEnabled );
			cFC.SaveBool( bEnteredOnce );
			cFC.SaveBool( bLeftOnce );
			
			cFC.delete();
		}


}
