/**
 * Makes a shake spring act as a single bump. After each update, when the Y position crosses from
 * below zero to zero or above, the position and velocity are zeroed so the spring stops there. The
 * last Y value is saved after the parent's data, inside a chunk of its own.
 */
class CameraShakeSpringBump extends CameraShakeSpring
{
	public float			m_fBumpLastPosY = 0.0f;
	
	public CameraShakeSpringBump()
	{		
	}
	
	public CameraShakeSpringBump( float fPosMult, float fDirMult )
	{
		super( fPosMult, fDirMult );
	}

	// Reset the spring once its Y position crosses from negative back to zero or above.
	public void Update( float fDeltaTime )
	{
		super.Update( fDeltaTime );

		final Vector vPos = GetPosition();
		if( (m_fBumpLastPosY < 0.0f) && (vPos.fY >= 0.0f) )
		{
			SetPosition( Vector.Zero );
			SetVelocity( Vector.Zero );
		}

		m_fBumpLastPosY = vPos.fY;
	}

	public void SGLoadChunk( FileChunk cParentFC )
	{
		FileChunk.Log( "[CameraShakeSpring.SGLoadChunk]\n" );

		final FileChunk cFC = GameObject.LoadChunk( cParentFC );

		// The parent's load runs only for a matching chunk and reads its nested chunk from inside
		// it, which mirrors the nesting in SGSaveChunk.
		if( cFC.GetID() == 0x673 )
		{
			super.SGLoadChunk( cFC );
			m_fBumpLastPosY = cFC.LoadFloat();
		}										

		FileChunk.Log( "[SeatInfo.SGLoadChunk] - END\n" );

		cFC.delete();
	}

	public void SGSaveChunk( FileChunk cFCParent )
	{
		FileChunk.Log( "[CameraShakeSpring.SGSaveChunk]\n" );

		FileChunk cFC = GameObject.NewChunk( 0x673, cFCParent );
		super.SGSaveChunk( cFC );
		cFC.SaveFloat( m_fBumpLastPosY );

		cFC.delete();
	}
}
