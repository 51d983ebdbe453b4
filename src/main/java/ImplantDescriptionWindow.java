/**
 * Window that reveals a description a few characters at a time. DisplayDescriptionText resets the
 * state, schedules DisplayMore every _CALL_TIME and shows the window. Each DisplayMore call
 * appends as many characters as the elapsed time allows at _CHARS_PER_SECOND, then updates the
 * text and plays a sound. HideWindow cancels the schedule and clears the text.
 */
public class ImplantDescriptionWindow extends UIStatic

{

	// w sekundach
	static int _CHARS_PER_SECOND = 120 ;
	static float _CALL_TIME = 0.01f ;
	// rozmar okienka
	static int _SIZE_X = 150 ;
	static int _SIZE_Y = 100 ;

	static String m_ShowSound = "Data/Sounds/Menu/showline.wav" ;

	String m_DescriptionText = null ;
	String m_DisplayText = null ;

	int m_iTextIndex = 0 ;
	float m_fLastFrameTime = 0 ;


	void DisplayDescriptionText ( String text )

	{

		m_fLastFrameTime = GetTime ( ) ;
		m_iTextIndex = 0 ;
		m_DisplayText = new String ( "" ) ;
		m_DescriptionText = new String ( text ) ;

		CallMethodEvery ( "DisplayMore", _CALL_TIME ) ;
		Show ( ) ;
	}


	public void DisplayMore ( )

	{

		if ( m_DescriptionText != null )
		{
			float fCurrTime = GetTime ( ) ;
			// Example: 0.025 seconds since the last step gives 3 characters at 120 per second;
			// anything under 1/120 s truncates to 0.
			int iCharsToAdd = ( int ) ( ( fCurrTime - m_fLastFrameTime ) * _CHARS_PER_SECOND ) ;
			if ( iCharsToAdd == 0 )
			{
				// Returns before updating m_fLastFrameTime, so short intervals add up until a
				// whole character is due.
				return ;
			}
			m_fLastFrameTime = fCurrTime ;
			// Only a step that would overshoot cancels the schedule. A step landing exactly on the
			// end leaves it running, and the next call appends nothing but still plays the sound.
			if ( m_iTextIndex + iCharsToAdd > m_DescriptionText.length ( ) )
			{
				DisableCallMethod ( "DisplayMore" ) ;
				iCharsToAdd = m_DescriptionText.length ( ) - m_iTextIndex ;
			}
			m_DisplayText = new StringBuffer ( String.valueOf ( m_DisplayText ) ).append ( m_DescriptionText.substring ( m_iTextIndex, m_iTextIndex + iCharsToAdd ) ) .toString ( ) ;
			SetText ( m_DisplayText ) ;
			m_iTextIndex += iCharsToAdd ;
			PlaySound ( m_ShowSound ) ;
		}
	}


	void HideWindow ( )

	{

		DisableCallMethod ( "DisplayMore" ) ;
		SetText ( "" ) ;
		m_DisplayText = null ;
		Hide ( ) ;
	}

}
