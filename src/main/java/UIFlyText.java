/**
 * Label that moves across its parent over m_fFlyTextTime seconds, using positions in the 0 to 1
 * logical range, centred as 0.5 minus half its size. Fly sets the start position, shows the label
 * and starts the base position effect. OnEffectPosEnd hides it in the one-way modes and, while
 * m_bFlying and m_bFlyWrap hold, schedules NextFly after m_fFlyWrapTime; NextFly flips the
 * direction for the swing modes and flies again. StopFly clears the flag, hides the label and
 * cancels the pending NextFly.
 */
public class UIFlyText extends UIStatic
{
	// Predefiniowane modi leccych tekstow.
	static final int	_TOP_TO_BOTTOM			= 0;
	static final int	_BOTTOM_TO_TOP			= _TOP_TO_BOTTOM + 1;
	static final int	_LEFT_TO_RIGHT			= _BOTTOM_TO_TOP + 1;
	static final int	_RIGHT_TO_LEFT			= _LEFT_TO_RIGHT + 1;
	static final int	_VERTICAL_SWING			= _RIGHT_TO_LEFT + 1;
	static final int	_HORIZONTAL_SWING		= _VERTICAL_SWING + 1;
	
	// Prtywatne definicje oscylowynch modi.
	static final int	_SWING_LEFT				= 0;
	static final int	_SWING_RIGHT			= 1;
	static final int	_SWING_TOP				= 0;
	static final int	_SWING_BOTTOM			= 1;

	int		m_nFlyTextMode			= _RIGHT_TO_LEFT;

	boolean	m_bFlyWrap				= true;
	float	m_fFlyWrapTime			= 1.0f;

	float	m_fFlyTextTime			= 3.0f;

	boolean	m_bFlying				= false;

	/**
	 * Stays -1 until the first swing flight, when Fly picks top or left as the starting direction.
	 */
	int		m_nSwingMode			= -1;
	
	void OnCreate()
	{
		super.OnCreate();
		
		this.m_bParentPositionig	= true;
		this.m_bParentSizingX		= true;
		this.m_bParentSizingY		= true;
		
		this.m_sFontId				= "MSSansSerif10";
		
		ActivateOnModule();
	}

	// Aplikuje pozycje rozmiar nadanie startowej pozycji i wysylanie do ruch w zaleznosci od modu.
	void Fly()
	{
		LogLine(" FlyText in Fly() "+m_sText);

		// Flaga wlasna, zeby wiedziec czy element rzeczywiscie sie porusza.
		m_bFlying = true;

		// Przygotowanie wektorow do ruchu w zaleznosci od modu.
		Vector vStartPos		= null;
		Vector vEndPos			= null;

		m_wndParent.GetLogicPos();
		m_wndParent.GetLogicSize();

		Vector vMySize		= GetLogicSize();

		if(m_nFlyTextMode == _VERTICAL_SWING && m_nSwingMode == -1)
			m_nSwingMode = _SWING_TOP;
		if(m_nFlyTextMode == _HORIZONTAL_SWING && m_nSwingMode == -1)
			m_nSwingMode = _SWING_LEFT;

		// Example: a label 0.2 wide in _TOP_TO_BOTTOM starts at x 0.3, y 0 and ends at y 1 minus
		// its height, staying horizontally centred.
		switch (m_nFlyTextMode)
		{
			case	_TOP_TO_BOTTOM:
					vStartPos	= new Vector( 0.5f-(vMySize.fX/2f) , 0.0f						, 0.0f	);
					vEndPos		= new Vector( 0.5f-(vMySize.fX/2f) , 1.0f-vMySize.fY			, 1.0f	);
					break;
			case	_BOTTOM_TO_TOP:
					vStartPos	= new Vector( 0.5f-(vMySize.fX/2f) , 1.0f-vMySize.fY			, 0.0f	);
					vEndPos		= new Vector( 0.5f-(vMySize.fX/2f) , 0.0f						, 0.0f	);
					break;
			case	_LEFT_TO_RIGHT:
					vStartPos	= new Vector( 0.0f							, 0.5f-(vMySize.fY/2f)	, 0.0f	);
					vEndPos		= new Vector( 1.0f-vMySize.fX				, 0.5f-(vMySize.fY/2f)	, 0.0f	);
					break;
			case	_RIGHT_TO_LEFT:
					vStartPos	= new Vector( 1.0f-vMySize.fX				, 0.5f-(vMySize.fY/2f)	, 0.0f	);
					vEndPos		= new Vector( 0.0f							, 0.5f-(vMySize.fY/2f)	, 1.0f	);
					break;
			case	_VERTICAL_SWING:
					// The _SWING_TOP branch uses the _BOTTOM_TO_TOP vectors, and the other branch
					// uses the _TOP_TO_BOTTOM ones.
					switch(m_nSwingMode)
					{
						case	_SWING_TOP:
								vStartPos	= new Vector( 0.5f-(vMySize.fX/2f) , 1.0f-vMySize.fY			, 0.0f	);
								vEndPos		= new Vector( 0.5f-(vMySize.fX/2f) , 0.0f						, 0.0f	);
								break;
						default:
								vStartPos	= new Vector( 0.5f-(vMySize.fX/2f) , 0.0f						, 0.0f	);
								vEndPos		= new Vector( 0.5f-(vMySize.fX/2f) , 1.0f-vMySize.fY			, 1.0f	);
								break;
					}
					break;
			case	_HORIZONTAL_SWING:
					switch(m_nSwingMode)
					{
						case	_SWING_LEFT:
								vStartPos	= new Vector( 0.0f							, 0.5f-(vMySize.fY/2f)	, 0.0f	);
								vEndPos		= new Vector( 1.0f-vMySize.fX				, 0.5f-(vMySize.fY/2f)	, 0.0f	);
								break;
						default:
								vStartPos	= new Vector( 1.0f-vMySize.fX				, 0.5f-(vMySize.fY/2f)	, 0.0f	);
								vEndPos		= new Vector( 0.0f							, 0.5f-(vMySize.fY/2f)	, 1.0f	);
								break;
					}
			break;
			default:
			break;
		}

				// Wlasna ramka staje sie startowa pozycja wejsciowa.
				SetLogicPos(vStartPos);
				// Potwierdzenie zmiany pozycji z racji tego Hide.
				OnSizeAndPos();

		Show();

				// Nadanie pozycji docelowej w czasie.
				SetEffectDestPos(vEndPos, m_fFlyTextTime);

	}


	/**
	 * Hiding alone would not stop the loop; clearing m_bFlying keeps a later OnEffectPosEnd from
	 * rescheduling, and the pending NextFly is cancelled.
	 */
	void StopFly()
	{
		// Flaga wlasna :-)
		m_bFlying = false;

		Hide();
		DisableCallMethod("NextFly");
	}

	/**
	 * Swing modes stay visible at the end point, so the reverse pass continues from there.
	 */
	public void OnEffectPosEnd()
	{
		// Ukrycie ramki.
		if( m_nFlyTextMode !=_VERTICAL_SWING && m_nFlyTextMode != _HORIZONTAL_SWING )
			Hide();

		// Nastepny przelot po czasie przerwy.
		if(m_bFlyWrap && m_bFlying)
		{
			CallMethodIn("NextFly", m_fFlyWrapTime);
		}
	}

	public void NextFly()
	{
		// Przestawienie zmiennej oscylowania w specyficznym modzie.
		if( m_nFlyTextMode == _VERTICAL_SWING )
			m_nSwingMode = (m_nSwingMode == _SWING_TOP)?_SWING_BOTTOM:_SWING_TOP;
		if( m_nFlyTextMode == _HORIZONTAL_SWING )
			m_nSwingMode = (m_nSwingMode == _SWING_LEFT)?_SWING_RIGHT:_SWING_LEFT;

		Fly();
	}
}
