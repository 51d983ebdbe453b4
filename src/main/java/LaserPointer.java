/**
 * Laser pointer class, draws a laser beam effect.
 */

public class LaserPointer extends MeshObject
{
	static final String		_BEAM_RED			= "LaserBeamRed";
	static final String		_BEAM_BLUE			= "LaserBeamBlue";
	static final String		_BEAM_YELLOW		= "LaserBeamYellow";
	static final String		_BEAM_WHITE			= "LaserBeamWhite";
	static final String		_BEAM_GREEN			= "LaserBeamGreen";
	static final String		_BEAM_YELLOW_NDT	= "LaserBeamYellowNDT";
		
	
	String					m_sFXBeamName		= _BEAM_RED;
	/**
	 * Handle of the running beam effect, -1 when none; each beam call replaces it and delete
	 * releases it.
	 */
	int						m_nCurSequence		= -1;
	float					m_fRange			= 10000.0f;
	boolean					m_bSingleBeam		= true;			/// Other beams are deleted first
	
	void OnCreate()
	{
		super.OnCreate();
		
		// hide laser
		EnableRendering(false);
		
		ClearFlag(1);
	}
	
	
	public float fFXSizeX = 2.0f;
	/**
	 * Field initializers run in order, so this starts at half the default m_fRange (5000) and does
	 * not follow later SetRange calls.
	 */
	public float fFXSizeY = m_fRange/2.0f;
	public float fFXZero  = 0.0f;
	public float fFXPosY  = 0.0f;
	
	void SetSize(float fSize)
	{		
		if(fSize > 0.0f) fFXSizeX = fSize;
	}
	
	
	void SetRange(float fRange)
	{
		m_fRange = fRange;
	}
	
	
	void PointTo(Vector vPoint)
	{
		Vector vPos = GetPositionVectorVolatile();
		Vector vDir  = vPoint.Sub2(vPos);
		float fDist = vPos.Distance(vPoint);
		vDir.Normalize();
		
		// Each Point method sets fFXSizeY to the beam length and fFXPosY to half of it, the
		// midpoint; a 250-unit beam gives 250 and 125.
		fFXSizeY = fDist;
		fFXPosY  = fDist / 2.0f;
		ExecuteBeam(vPos, vDir);
	}
	
	
	void PointTowards(Vector vDir)
	{
		vDir.Normalize();
		fFXSizeY = m_fRange;
		fFXPosY  = m_fRange / 2.0f;
		ExecuteBeam(GetPositionVectorVolatile(), vDir);
	}
	
  
	void PointForward(float fRange)
	{
		// A zero or negative range falls back to m_fRange.
		if (fRange <= 0.0f)
			fRange = m_fRange;
		
		fFXSizeY = fRange;
		fFXPosY  = fRange / 2.0f;
		ExecuteBeam(GetPositionVectorVolatile(), GetForwardVectorVolatile());
	}
	
  
	void PointForwardAttach(float fRange)
	{
		if (fRange <= 0.0f)
			fRange = m_fRange;
		
		fFXSizeY = fRange;
		fFXPosY  = fRange / 2.0f;
		// The attached variant spawns the effect on this object, with a zero local origin and the
		// forward vector converted into this object's local frame.
		ExecuteBeamAttach(Vector.Zero, VectorWorldToLocal(GetForwardVectorVolatile()));
	}
	
	
	void PointFromTo(Vector vStart, Vector vEnd)
	{
		fFXSizeY = vStart.Distance(vEnd);
		fFXPosY  = fFXSizeY / 2.0f;
		
		Vector vDir = vEnd.Sub2(vStart);
		vDir.Normalize();
		ExecuteBeam(vStart, vDir);
	}
	
	
	void PointFromToAttach(Vector vStart, Vector vEnd)
	{
		fFXSizeY = vStart.Distance(vEnd);
		fFXPosY  = fFXSizeY / 2.0f;
		
		Vector vDir = vEnd.Sub2(vStart);
		vDir.Normalize();
		ExecuteBeamAttach(vStart, vDir);
	}
	
	
	void PointFromTowards(Vector vStart, Vector vDir)
	{
		vDir.Normalize();
		fFXSizeY = m_fRange;
		fFXPosY  = m_fRange / 2.0f;
		ExecuteBeam(vStart, vDir);
	}
	
	
	private void ExecuteBeam(Vector vPos, Vector vDir)
	{
		// With m_bSingleBeam set, the previous sequence is deleted before a new one starts, so
		// only one beam shows.
		if((m_nCurSequence != -1) && m_bSingleBeam)
			DeleteFXSequence(m_nCurSequence);
		
		m_nCurSequence = ExecuteFX(m_sFXBeamName, vPos, vDir);
	}
	
	
	private void ExecuteBeamAttach(Vector vPos, Vector vDir)
	{
		if((m_nCurSequence != -1) && m_bSingleBeam)
			DeleteFXSequence(m_nCurSequence);
		
		m_nCurSequence = ExecuteFX(this, m_sFXBeamName, vPos, vDir);
	}
	
	
	/**
	 * Class destructor
	 */
	public void delete()
	{
		// The running effect is released before the base destructor runs.
		if(m_nCurSequence != -1) // Delete Effect if in use
			DeleteFXSequence(m_nCurSequence);
		
		super.delete();
	}
}
