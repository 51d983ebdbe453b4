/**
 * A spring whose position is read as a camera shake. Update advances the spring only while it is
 * induced, and GetShakePos and GetShakeAngle scale that same spring position by separate
 * multipliers. The multipliers are saved in their own chunk after the base spring's data.
 */
class CameraShakeSpring extends Spring
{	
	public float			m_fPosMult = 1.0f;
	public float			m_fDirMult = 1.0f;
		
	public CameraShakeSpring()
	{		
	}
	
	public CameraShakeSpring( float fPosMult, float fDirMult )
	{
		m_fPosMult = fPosMult;
		m_fDirMult = fDirMult;
	}

	public void Update( float fDeltaTime )
	{
		if( IsInduced() )
			Calculate( fDeltaTime );
	}
	
	private Vector		m_vGSPPos = new Vector();
	public Vector GetShakePos()
	{
		// Returns a reused field, so every call hands back the same Vector and the next call
		// overwrites it.
		m_vGSPPos.Set( GetPosition() );
		m_vGSPPos.Mul( m_fPosMult );
		return m_vGSPPos;
	}
	
	private Vector		m_vGSAAng = new Vector();
	public Vector GetShakeAngle()
	{
		m_vGSAAng.Set( GetPosition() );
		m_vGSAAng.Mul( m_fDirMult );
		return m_vGSAAng;
	}		
	
	public void SGLoadChunk( FileChunk cParentFC )
	{
		super.SGLoadChunk( cParentFC );
		
		FileChunk.Log( "[CameraShakeSpring.SGLoadChunk]\n" );

		final FileChunk cFC = GameObject.LoadChunk( cParentFC );

		// The multipliers are read only from chunk 0x673; otherwise they keep their current
		// values.
		if( cFC.GetID() == 0x673 )
		{
			m_fPosMult = cFC.LoadFloat();
			m_fDirMult = cFC.LoadFloat();
		}									 
		
		// Clears the reused result vectors so they do not hold values from before the load.
		m_vGSPPos.Set( Vector.Zero );
		m_vGSAAng.Set( Vector.Zero );

		FileChunk.Log( "[SeatInfo.SGLoadChunk] - END\n" );
		
		cFC.delete();
	}

	public void SGSaveChunk( FileChunk cFCParent )
	{
		super.SGSaveChunk( cFCParent );

		FileChunk.Log( "[CameraShakeSpring.SGSaveChunk]\n" );
		FileChunk cFC = GameObject.NewChunk( 0x673, cFCParent );
		
		cFC.SaveFloat( m_fPosMult );
		cFC.SaveFloat( m_fDirMult );
		
		cFC.delete();
	}	
}
