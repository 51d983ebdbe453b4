/**
 * Lets the player pick a countdown for an explosive from a fixed list of durations, then arm or
 * disarm it. SetExplosive binds the target and resets the choice to the first entry. The minus and
 * plus buttons step the index through SetTimer, which clamps it and refreshes the mm:ss text. The
 * set and cancel buttons close the panel, then either pass the chosen seconds to the explosive or
 * disarm it. Activation is refused while another user HUD is active; otherwise it marks the shared
 * manager flag busy under menu id 14 until Deactivate clears it.
 */
public class HUDTimer extends HUDComponent
{
	static String					_BUTTON_CLICK				= "Data/Sounds/Menu/tick.wav";
	
	UIStatic							m_TimerTimeText			= null;

	/**
	 * Durations in seconds; m_iCurrSetting indexes this table and is kept within 0..5 by SetTimer.
	 */
	int[]								m_SecondsTable				= {15,30,60,180,300,600};
	int								m_iCurrSetting				= 0;
		
	
	public void OnInit()
	{
		super.OnInit();
		
		m_TimerTimeText = (UIStatic)GetElem("ID_TIME");
	}
	
	public void OnCreate()
	{
		super.OnCreate();
		Load( GetModule(), "Data/HUD/HUDTimer.scr", false );
		cCursor = (Cursor)CreateObject( "Cursor" );
		cCursor.SetCursorTex( cModule, sCursorTex );
		cCursor.Hide();
		PositionHUDComponent( 0, 0 );
	}

	public void OnDestroy()
	{
		super.OnDestroy();
	}
	
	Explosive		m_Explosive = null;
	
	public void SetExplosive( Explosive explosive )
	{
		m_iCurrSetting = 0;
		SetTimeText( m_SecondsTable[m_iCurrSetting] );
		m_Explosive = explosive;
	}
	
	public float GetCurrTimer()
	{
		return m_SecondsTable[m_iCurrSetting];
	}
	
	public void SetTimer( int iTableNo )
	{
		m_iCurrSetting = iTableNo;
		
		// Clamps to the table ends, e.g. plus at index 5 requests 6, which becomes 5, so 600 stays
		// selected.
		if( m_iCurrSetting < 0 )
			m_iCurrSetting = 0;
			
		if( m_iCurrSetting >= m_SecondsTable.length )
			m_iCurrSetting = m_SecondsTable.length - 1;

		SetTimeText( m_SecondsTable[m_iCurrSetting] );
	}
	
	public void SetTimeText( int iSeconds )
	{
		LogLine("iSeconds:" + iSeconds );
		
		// Splits into two-digit minutes and seconds, e.g. 180 gives 3 and 0, shown as "03:00", and
		// 15 gives "00:15"; the largest entry, 600, gives "10:00".
		int iMinutes = iSeconds / 60;
		int iSecondsLeft = iSeconds - iMinutes * 60;

		String text = "";
		
		if( iMinutes < 10 )
			text += "0";
		
		text += iMinutes + ":";
		
		if( iSecondsLeft < 10 )
			text += "0";
		
		text += iSecondsLeft;
		// m_TimerTimeText is looked up in OnInit, so OnInit must run before SetExplosive or
		// SetTimer.
		m_TimerTimeText.SetText( text );
	}

	public void Activate()
	{
		if( bActiveFlag )
			return;
		
		if( cHUDManager.m_bIsUserHUDActive )	//hud is active
			return;
		
		if( !cHUDManager.CanActivate( 14 ) )
			return;
		
		super.Activate();
		SetFocus( false );

	  	cHUDManager.m_bIsUserHUDActive = true;
	  	cHUDManager.HudMenuActivated( 14 );
		
		Draw();
	}
	
	public void Deactivate()
	{
		if( !bActiveFlag )
			return;

		super.Deactivate();
		HideAll();

		cHUDManager.m_bIsUserHUDActive = false;
		cHUDManager.HudMenuDeactivated( 14 );
	}
	
	public void HideAll()
	{
		Hide();
		cCursor.Hide();
	}
	
	public void DrawDo()
	{
		if( bActiveFlag )
		{
			Show();
			cCursor.Show();
			cCursor.MoveTop();
		}
	}

	void OnUICommand( UIWindow cSender, int nCommand )
	{
		super.OnUICommand( cSender, nCommand );

		// Commands 0 and 1 are both treated as a press, and each button id is tested separately.
		if( nCommand == 0 || nCommand == 1 )
		{
			if( cSender.m_sId.equals( "ID_SET" ) )		//set the timer
			{
				// m_Explosive must have been bound by SetExplosive before the set or cancel button
				// is pressed.
				Deactivate();
				m_Explosive.SetTimer( GetCurrTimer() ); 
				PlaySound( _BUTTON_CLICK );
			}
			
			if( cSender.m_sId.equals( "ID_MINUS" ) )	//shorter time
			{
				SetTimer( m_iCurrSetting-1 );
				PlaySound( _BUTTON_CLICK );
			}
			
			if( cSender.m_sId.equals( "ID_PLUS" ) )	//longer time
			{
				SetTimer( m_iCurrSetting+1 );
				PlaySound( _BUTTON_CLICK );
			}
				
			if( cSender.m_sId.equals( "ID_CANCEL" ) )	// Cancel the HUD
			{
				Deactivate();
				m_Explosive.Disarm(); 
				PlaySound( _BUTTON_CLICK );
			}
		}
	}
	
	public void PositionHUDComponent( int relX, int relY )
  	{
		super.PositionHUDComponent( relX, relY );
		
	}

}
