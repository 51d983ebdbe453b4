/**
 * Groups a numbered set of child windows into PyramidElement holders and drives their movement,
 * rotation, text and visibility by index. LoadElements looks the windows up by id plus index, so
 * it is called once the interface's elements are loaded. Each index-based method checks the index
 * against m_vElements and does nothing when it is out of range or after OnDestory has cleared the
 * vector. The overload families fill in defaults: zero pause, null positions, ±359-degree
 * continuous targets, and m_fRotateGlobalTime as the time, which is scaled by the angle left to
 * turn.
 */
public class UserInterfacePyramid extends UserInterface {

	/**
	 * Degrees in a full turn; used to build the ±359-degree continuous targets and to scale global
	 * rotation times.
	 */
	static final float _FULL_ANGLE=360.0f;

	private int 			m_nElements = -1;
	private String 			m_sElementID = null;
    /**
     * One PyramidElement per index, in the order LoadElements found them; the index that every
     * public method takes refers to this order.
     */
    private java.util.Vector	 		m_vElements = new java.util.Vector();
    
    /**
     * Default time used by the overloads that take no fTime; with bGlobal it stands for a full
     * 360-degree turn.
     */
    private float			m_fRotateGlobalTime = 0.0f;
    
    /**
     * Each MoveTop puts a window above the ones moved before it, so the last window moved ends up
     * on top. With three elements and bFirstOnTop the order is 2, 1, 0, which leaves element 0 on
     * top. Null windows are skipped, and fewer than two elements changes nothing.
     */
    void SortPyramidElems( boolean bFirstOnTop )
    {
        if( m_vElements != null && m_vElements.size() > 1)
        {
        	//- albo robie sortowanie takie, ze bedzie rysowal elementy w kolejnosci
        	//elem[0],[1]...[n] albo odwrotnie.
        	if( bFirstOnTop )
        	{
				for( int i = m_vElements.size() - 1; i >= 0; i-- )
				{
					if( GetPyramidElem(i) != null )
						GetPyramidElem(i).MoveTop();
				}
        	}
        	else
        	{
				for( int i = 0; i < m_vElements.size(); i++ )
				{
					if( GetPyramidElem(i) != null )
						GetPyramidElem(i).MoveTop();
				}
        	}
        }    
    }
    
    UIWindow 	GetPyramidElem( int nIndex )
    {
		if( m_vElements != null && nIndex < m_vElements.size() && nIndex >= 0 )
		{
			// Returns the stored window, which may be null if the id lookup found none.
			return ((PyramidElement)m_vElements.elementAt(nIndex)).GetPyramidElem();
		}
		
		return null;
    }
    
    float	GetRotation( int nIndex )
	{
		if( m_vElements != null && nIndex < m_vElements.size() && nIndex >= 0 )
		{
			return ((PyramidElement)m_vElements.elementAt(nIndex)).GetRotation();
		}
		return 0.0f;
	}
    
    void 	SetElementText( int nIndex, String sText )
    {
		if( m_vElements != null && nIndex < m_vElements.size() && nIndex >= 0 )
		{
			((PyramidElement)m_vElements.elementAt(nIndex)).SetElementText(sText);
		}
    	
    }
    
    void	SetRotateGlobalTime( float fVal )
    {
    	m_fRotateGlobalTime = fVal;
    }
    
   
	void	MoveElemOut(int nIndex, float fTime)
	{
		MoveElemOut(nIndex, fTime, 0.0f);
	}
	
	void	MoveElemOut(int nIndex, float fTime, float fPauseTime)
	{
		if( m_vElements != null && nIndex < m_vElements.size() && nIndex >= 0 )
		{
			((PyramidElement)m_vElements.elementAt(nIndex)).MoveElemOut(fTime, fPauseTime);
		}	
	}
	
	void	MoveElem( int nIndex, float fTime )
	{
		// With null start and destination, PyramidElement.MoveElem uses the window's current logic
		// position and a newly constructed Vector.
		MoveElem( nIndex, null, null, fTime, 0.0f );
	}
	
    void	MoveElem( int nIndex, Vector vEffectDestPos, float fTime )
	{
		MoveElem( nIndex, null, vEffectDestPos, fTime, 0.0f );
	}
    
	void	MoveElem( int nIndex, Vector cDestPos, float fTime, float fPauseTime )
	{
		MoveElem( nIndex, null, cDestPos, fTime, fPauseTime );
	}

	void	MoveElem( int nIndex, Vector cStartPos, Vector cDestPos, float fTime, float fPauseTime )
	{
		if( m_vElements != null && nIndex < m_vElements.size() && nIndex >= 0 )
		{
			((PyramidElement)m_vElements.elementAt(nIndex)).MoveElem( cStartPos, cDestPos, fTime, fPauseTime );
		}
	}
	
	void StopRotateElement( int nIndex )
	{
		if( m_vElements != null && nIndex < m_vElements.size() && nIndex >= 0 )
		{
			((PyramidElement)m_vElements.elementAt(nIndex)).StopRotateElement();
		}
	}
	
	void RotateElementRightContinuous( int nIndex )
	{
		RotateElementRightContinuous( nIndex, m_fRotateGlobalTime );
	}
	
	void RotateElementRightContinuous( int nIndex, float fTime )
	{
		// -360+1 gives -359: right turns use a negative target and left turns +359, with
		// bContinuous on and bGlobal off, so fTime is used unscaled.
		RotateElement( nIndex, -_FULL_ANGLE + 1.0f, fTime, false, true, false, false );
	}
	
	void RotateElementRightContinuous( int nIndex, float fTime, boolean bMask, boolean bMaskDirection )
	{
		RotateElement( nIndex, -_FULL_ANGLE + 1.0f, fTime, false, true, bMask, bMaskDirection );
	}
	
	void RotateElementLeftContinuous( int nIndex ) 
	{
		RotateElementLeftContinuous( nIndex, m_fRotateGlobalTime );
	}

	void RotateElementLeftContinuous( int nIndex, float fTime ) 
	{
		RotateElement( nIndex, _FULL_ANGLE - 1.0f, fTime, false, true, false, false );
	}

	void RotateElementLeftContinuous( int nIndex, float fTime, boolean bMask, boolean bMaskDirection ) 
	{
		RotateElement( nIndex, _FULL_ANGLE - 1.0f, fTime, false, true, bMask, bMaskDirection );
	}

	void RotateElement( int nIndex, float fAngle )
	{
		// bGlobal makes the time proportional to the distance: with a global time of 2.0, a
		// current rotation of 0 and a target of 90, the time becomes 2.0*90/360 = 0.5.
		RotateElement( nIndex, fAngle, m_fRotateGlobalTime, true, false, false, false );
	}
	
	void RotateElement( int nIndex, float fAngle,boolean bMask, boolean bMaskDirection )
	{
		RotateElement( nIndex, fAngle, m_fRotateGlobalTime, true, false, bMask, bMaskDirection );
	}

	void RotateElement( int nIndex, float fAngle, float fTime )
	{
		// An explicit time is passed through unscaled; a time of 0 sets the angle instantly.
		RotateElement( nIndex, fAngle, fTime, false, false, false, false );
	}
	
	void RotateElement( int nIndex, float fAngle, float fTime, boolean bMask, boolean bMaskDirection )
	{
		RotateElement( nIndex, fAngle, fTime, false, false, bMask, bMaskDirection );
	}
	
	void RotateElement( int nIndex, float fAngle, float fTime, boolean bGlobal, boolean bContinuous, boolean bMask, boolean bMaskDirection )
	{
		if( m_vElements != null && nIndex < m_vElements.size() && nIndex >= 0 )
		{
			((PyramidElement)m_vElements.elementAt(nIndex)).RotateElement( fAngle, fTime, bGlobal, bContinuous, bMask, bMaskDirection );
		}
	}

	void SetElementVisible( int nIndex, boolean bVal )
	{
		if( m_vElements != null && nIndex < m_vElements.size() && nIndex >= 0 )
		{
			((PyramidElement)m_vElements.elementAt(nIndex)).SetVisible(bVal);
		}
	}
	
	/**
	 * Ids are built by appending the index, so "btn" with 3 looks up "btn0", "btn1" and "btn2".
	 * Holders are appended without clearing earlier ones, so calling this twice shifts the indices
	 * of the new windows. A zero count or a null id adds nothing.
	 */
	void LoadElements( int nElements, String sId )
	{
		m_nElements = nElements;
		m_sElementID = sId;
		if( m_nElements > 0 && m_sElementID != null )
		{
			for( int i=0; i<m_nElements; i++ )
				AddPyramidElement( GetElem( m_sElementID + i ));	
		}
	}

	private void AddPyramidElement( UIWindow cElem )
	{
		PyramidElement cElement = new PyramidElement();
		cElement.AddPyramidElement( cElem );
		m_vElements.addElement( cElement );
	}
	
	/**
	 * Clears each holder's reference and then drops the vector, after which every index-based
	 * method fails its null check and does nothing.
	 */
	public void		OnDestory()
	{
		if( m_vElements != null )
		{
			if( m_vElements.size() > 0 )
			{
				for( int i = 0; i < m_vElements.size(); i++ )
					(( PyramidElement ) m_vElements.elementAt(i)).delete();
			}	
			m_vElements = null;
		}
	}
	
	/**
	 * An inner class, so it uses the outer _FULL_ANGLE and CrashLog; each holder wraps a single
	 * window and ignores every operation while that window is null.
	 */
	public class PyramidElement
	{
		private UIWindow		m_cElement = null;

		void		SetElementText(String sText)
		{
			if( m_cElement != null )
			{
				// Only UIStatic windows take text; any other window type is reported through
				// CrashLog and left unchanged.
				if( m_cElement instanceof UIStatic )
					((UIStatic)m_cElement).SetText(sText);
				else
				{
					CrashLog("PyramidElement::SetElementText() - nie moge nic napisac, bo wybrany element nie jest instancja UIStatic");
				}
			}
		}
		
		void	MoveElemOut(float fTime, float fPauseTime)
		{
			if( m_cElement != null )
			{
				m_cElement.SetEffectPosOut( fTime, fPauseTime );
			}
		}
		
		void	MoveElem( Vector cStartPos, Vector cDestPos, float fTime, float fPauseTime )
		{
			if( m_cElement != null )
			{
				if( cDestPos == null )
					cDestPos = new Vector();
				if( cStartPos == null )
					cStartPos = m_cElement.GetLogicPos();
				m_cElement.SetEffectDestPos( cStartPos, cDestPos, fTime, fPauseTime );
			}
		}
		
		private void RotateElement( float fAngle, float fTime, boolean bGlobal, boolean bContinuous, boolean bMask, boolean bMaskDirection )
		{
			if( m_cElement != null )
			{
				// With bGlobal, the time becomes fTime*fDiff/360. If the target equals the current
				// angle, fDiff is 0 and the time drops to 0, so the angle is set without an
				// effect.
				float fDiff = Math.abs( m_cElement.GetRotation() - fAngle );
				if( bGlobal )
				{
					fTime *= fDiff;
					fTime /= _FULL_ANGLE;
				}
				
				if( fTime != 0.0f )
					m_cElement.SetEffectDestAngle( fAngle, fTime, bContinuous, bMask, bMaskDirection );
				else
					m_cElement.SetAngleNoEffect( fAngle, bMask, bMaskDirection );
			}
		}
		
		private void StopRotateElement()
		{
			if( m_cElement != null )
			{
				// Only clears the window's angle-effect flag; the current angle is not changed
				// here.
				m_cElement.m_bEffectAngle = false;
			}
		}
		
		private void SetVisible(boolean bVal )
		{
			if( m_cElement != null )
			{
				m_cElement.SetVisible(bVal);
			}
		}
		
		void	AddPyramidElement( UIWindow cElem )
		{
			m_cElement = cElem;
		}
		
		/**
		 * Drops the reference only; the window itself is not destroyed.
		 */
		public void		delete()
		{
			if( m_cElement != null )
				m_cElement = null;
		}
		
		float 		GetRotation()
		{
			if( m_cElement != null )
				return m_cElement.GetRotation();
			return 0.0f;
		}
		
		UIWindow	GetPyramidElem()
		{
			return m_cElement;
		}
					
	};
}
