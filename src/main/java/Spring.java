/**
 * Simulates a damped spring pulling a 3D offset back to zero, each axis independently. Calculate
 * splits elapsed time into fixed 0.01 s steps that apply the spring force, integrate velocity and
 * position, then damp velocity. Setters mark the at-rest test dirty so IsInduced recomputes it,
 * and the state round-trips through save chunk 1202.
 */
public class Spring implements ISaveGame
{
	Vector m_X = null;
	Vector m_V = null;
	Vector m_A = null;
	Vector m_ForceFactor = null;
	Vector m_Attenuation = null;
	float m_fRetainedTime;
	/**
	 * Fixed step of 0.01 seconds, so stiffness and damping act the same however the elapsed time
	 * is split between calls.
	 */
	static final float CONSTANT_TIME_GRAIN = 1f / 100f;

	protected float m_fInducedStateThreshold = 0.01f;
	protected boolean m_bIsInduced = false;
	protected boolean m_bInducedStateDirty = true;

	Spring()
	{
		m_X = new Vector(0.0f, 0.0f, 0.0f);
		m_V = new Vector(0.0f, 0.0f, 0.0f);
		m_A = new Vector(0.0f, 0.0f, 0.0f);
		m_fRetainedTime = 0.0f;
		m_ForceFactor = new Vector(30f, 30f, 30f);
		m_Attenuation = new Vector(0.9f, 0.9f, 0.9f);
	}

	void ApplySpringForce()
	{
		m_A.fX = -m_X.fX * m_ForceFactor.fX;
		m_A.fY = -m_X.fY * m_ForceFactor.fY;
		m_A.fZ = -m_X.fZ * m_ForceFactor.fZ;
	}

	/**
	 * Velocity is updated before position, and position uses the new velocity; attenuation applies
	 * once per step, so with the default 0.9 and no spring force velocity shrinks to 0.9 to the
	 * power 100, about 0.00003, over one second.
	 */
	void InternalCalculate(float fTime)
	{
		ApplySpringForce();

		m_V.fX = m_V.fX + m_A.fX * fTime;
		m_V.fY = m_V.fY + m_A.fY * fTime;
		m_V.fZ = m_V.fZ + m_A.fZ * fTime;

		m_X.fX = m_X.fX + m_V.fX * fTime;
		m_X.fY = m_X.fY + m_V.fY * fTime;
		m_X.fZ = m_X.fZ + m_V.fZ * fTime;

		m_V.fX *= m_Attenuation.fX;
		m_V.fY *= m_Attenuation.fY;
		m_V.fZ *= m_Attenuation.fZ;
	}

	void Calculate(float fTime)
	{

		// integrate in fixed time steps, carrying the remainder over
		if (fTime > 0f)
		{
			// Example: fTime 0.025 runs two steps and keeps 0.005 for the next call; zero or
			// negative times do nothing.
			m_fRetainedTime += fTime;

			while (m_fRetainedTime >= CONSTANT_TIME_GRAIN)
			{
				InternalCalculate(CONSTANT_TIME_GRAIN);

				m_fRetainedTime -= CONSTANT_TIME_GRAIN;
			}
		} 
	}

	/**
	 * Returns the live vector, not a copy: changing it moves the spring without marking the
	 * induced state dirty.
	 */
	Vector GetPosition()
	{
		return m_X;
	}

	void SetPosition(Vector Pos)
	{
		m_X.Set(Pos);
		m_bInducedStateDirty = true;
	}

	Vector GetVelocity()
	{
		return m_V;
	}

	void SetVelocity(Vector Vel)
	{
		m_V.Set(Vel);
		m_bInducedStateDirty = true;
	}

	void SetVelocity( float fX, float fY, float fZ )
	{
		m_V.fX = fX;
		m_V.fY = fY;
		m_V.fZ = fZ;
		m_bInducedStateDirty = true;			
	}
	
	void AddVelocity(Vector Vel)
	{
		m_V.Add(Vel);
		m_bInducedStateDirty = true;
	}

	void AddVelocity( float fX, float fY, float fZ )
	{
		m_V.fX += fX;
		m_V.fY += fY;
		m_V.fZ += fZ;
		m_bInducedStateDirty = true;
	}

	void SetAttenuation(Vector Attenuation)
	{
		m_Attenuation.Set(Attenuation);
	}

	Vector GetAttenuation()
	{
		return m_Attenuation;
	}

	void SetForceFactor(Vector ForceFactor)
	{
		m_ForceFactor.Set(ForceFactor);
		m_bInducedStateDirty = true;
	}

	Vector GetForceFactor()
	{
		return m_ForceFactor;
	}

	void SetInducedStateThreshold(float fThreshold)
	{
		m_fInducedStateThreshold = fThreshold;
		m_bInducedStateDirty = true;
	}

	float GetInducedStateThreshold()
	{
		return m_fInducedStateThreshold;
	}

	/**
	 * Once the spring is found at rest, the test is repeated only after a setter marks it dirty;
	 * while induced it is rechecked on every call.
	 */
	boolean IsInduced()
	{
		if (m_bIsInduced || m_bInducedStateDirty)	
		{
			// Induced when any component of acceleration, velocity or position reaches the
			// threshold; with the default 0.01, a position of 0.02 on X alone is enough.
			m_bIsInduced = ((Math.abs(m_A.fX) >= m_fInducedStateThreshold)
					|| (Math.abs(m_A.fY) >= m_fInducedStateThreshold)
					|| (Math.abs(m_A.fZ) >= m_fInducedStateThreshold)
					|| (Math.abs(m_V.fX) >= m_fInducedStateThreshold)
					|| (Math.abs(m_V.fY) >= m_fInducedStateThreshold)
					|| (Math.abs(m_V.fZ) >= m_fInducedStateThreshold)
					|| (Math.abs(m_X.fX) >= m_fInducedStateThreshold)
					|| (Math.abs(m_X.fY) >= m_fInducedStateThreshold)
					|| (Math.abs(m_X.fZ) >= m_fInducedStateThreshold));
			m_bInducedStateDirty = false;
		}

		return m_bIsInduced;
	}
	
	
	public void SGLoadChunk( FileChunk cParentFC ) 
	{
		FileChunk.Log("[Spring.SGLoadChunk]\n");
		
		FileChunk cFC = GameObject.LoadChunk( cParentFC );
		
		switch( cFC.GetID() )
		{
			case 1202:
				// Loaded vectors replace the fields in the order SGSaveChunk writes them; the
				// induced flag itself is not saved, hence the dirty mark below.
				m_X = cFC.LoadVector();
				m_V = cFC.LoadVector();
				m_A = cFC.LoadVector();
				m_ForceFactor = cFC.LoadVector();
				m_Attenuation = cFC.LoadVector();
				m_fRetainedTime = cFC.LoadFloat();
				m_fInducedStateThreshold = cFC.LoadFloat();	
				
				m_bInducedStateDirty = true;
				
				break;
		}
		
		cFC.delete();		
	}	
	
	public void SGSaveChunk( FileChunk cFCParent ) 
	{
		FileChunk.Log("[Spring.SGSaveChunk]\n");

		
		FileChunk cFC = GameObject.NewChunk( 1202, cFCParent );		
		
		cFC.SaveVector( m_X );
		cFC.SaveVector( m_V );
		cFC.SaveVector( m_A );
		cFC.SaveVector( m_ForceFactor );
		cFC.SaveVector( m_Attenuation );
		cFC.SaveFloat( m_fRetainedTime );
		cFC.SaveFloat( m_fInducedStateThreshold );	
		
		cFC.delete();
	}	
	
	public void SGUpdate() 
	{
	}
	
	
}
