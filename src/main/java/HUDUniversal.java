/**
 * Shows up to two labelled percentage gauges, a confirmation dialog and a one-button info dialog.
 * Callers set the max values, shifts and descriptions, then Show1 or Show2 reveals a gauge,
 * activating the component on demand if the HUD manager allows it. ShowDialog stores a callback
 * object with the names of its OK and cancel methods, and OnUICommand hides the dialogs and
 * schedules the matching method with zero delay. Both dialogs report menu id 6 to the manager when
 * they are shown and hidden. Deactivate closes an open dialog instead of deactivating, so each
 * open layer needs its own call.
 */
public class HUDUniversal extends HUDComponent
{
	String		m_sDescTxt1 = "";	
	String		m_sDescTxt2 = "";	
	String		m_sMoreInfoTxt2 = "";	
		
	float 		m_fMaxValue1 = 1.0f;
	float 		m_fMaxValue2 = 1.0f;
	float			m_fValueShift1 = 0.0f;
	float			m_fValueShift2 = 0.0f;
	
	float			m_fCurrValue1 = 0.0f;
	float			m_fCurrValue2 = 0.0f;
	
	UIWindow		m_cProgress1 = null;
	UIWindow		m_cProgress2 = null;

	UIWindow		m_cDialog = null;
	UIWindow		m_cDemoOKDialog = null;
	
	UIStatic		m_cTitle1 = null;
	UIStatic		m_cTitle2 = null;
	UIStatic		m_cNumber1 = null;
	UIStatic		m_cNumber2 = null;
	UIStatic		m_cMoreInfo2 = null;
	boolean		m_bRestoreComponent = false;
	
	public void OnInit()
	{
		super.OnInit();

		m_cProgress1 = GetElem( "ID_PROGRESS_1" );
		m_cProgress2 = GetElem( "ID_PROGRESS_2" );
		
		// Each gauge window holds its own ID_NUMBER and ID_TITLE children, so they are looked up
		// inside that window rather than on the component.
		m_cNumber1 = (UIStatic)m_cProgress1.GetElem( "ID_NUMBER" );
		m_cNumber2 = (UIStatic)m_cProgress2.GetElem( "ID_NUMBER" );
		
		m_cTitle1 = (UIStatic)m_cProgress1.GetElem( "ID_TITLE" );
		m_cTitle2 = (UIStatic)m_cProgress2.GetElem( "ID_TITLE" );
		
		m_cMoreInfo2 = (UIStatic)m_cProgress2.GetElem( "ID_MORE_INFO" );
		
		m_cMoreInfo2.SetText( "" );
		
		m_cProgress1.Hide();
		m_cProgress2.Hide();

		m_cDialog = GetElem( "ID_DIALOG" );
		m_cDialog.Hide();
		
		m_cDemoOKDialog = GetElem( "ID_DEMO_OK_DIALOG" );
		m_cDemoOKDialog.Hide();
	}
	
	public void OnCreate()
	{
		super.OnCreate();
		// When the component is disabled for network games, neither the cursor nor the layout is
		// created.
		if( m_bDisableInNetGame )
			return;
		cCursor = (Cursor)CreateObject( "Cursor" );
		cCursor.SetCursorTex( cModule, sCursorTex );
		cCursor.Hide();		
		Load( GetModule(), "Data/HUD/HUDUniversal.scr", false );
	}
	
	public void Activate()
	{
		if( bActiveFlag )
			return;
				
		if( !cHUDManager.m_bActivateAllowed )
			return;

		super.Activate();
		Draw();
	}
	
	/**
	 * Behaves the same as Activate.
	 */
	public void ActivateSlow()
	{
		if( bActiveFlag )
			return;
				
		if( !cHUDManager.m_bActivateAllowed )
			return;

		super.Activate();
		Draw();
	}
	
	public void ComponentMoved()
	{
		if( !bActiveFlag )
			HideAll();
	}
	
	public void Deactivate()
	{
		if( !bActiveFlag )
			return;
		
		// Closes one layer per call: the confirmation dialog first, then the info dialog, and the
		// component itself only when neither is showing.
		if( m_cDialog.IsActuallyVisible() )
		{
			HideDialog();
		}
		else if( m_cDemoOKDialog.IsActuallyVisible() )
		{
			HideDemoOKDialog();
		}
		else
		{
			super.Deactivate();
	
			HideAll();
			cCursor.Hide();
		}
	}

	public void DeactivateSlow()
	{
		Deactivate();
	}
	
	public void DrawDo()
	{
		if( bActiveFlag )
			Show();
	}
	
	GameObject	m_cDialogCallBack = null;
	String		m_sDialogCallBackMethodOk = null;
	String		m_sDialogCallBackMethodCancel = null;
	
	void ShowDialog( GameObject cCallBack, String sMethodOk, String sMethodCancel )
	{
		if( m_cDialog.IsActuallyVisible() )
		{
			// Compares by reference, so repeating the same request while the dialog is open does
			// nothing, and any other request replaces the open dialog.
			if( cCallBack == m_cDialogCallBack && sMethodOk == m_sDialogCallBackMethodOk && m_sDialogCallBackMethodCancel == sMethodCancel )
				return;
			else
				HideDialog();			
		}
		
		((UIButton)m_cDemoOKDialog.GetElem("ID_OK")).SetFocus( true );
		m_cDialogCallBack = cCallBack;
		m_sDialogCallBackMethodOk = sMethodOk;
		m_sDialogCallBackMethodCancel = sMethodCancel;
		
		cCursor.Show();
		cCursor.MoveTop();
		m_cDialog.Show();
		cHUDManager.HudMenuActivated( 6 );
	}
	
	void HideDialog()
	{
		if( m_cDialog.IsActuallyVisible() )
		{
			m_cDialog.Hide();
			cCursor.Hide();
			cHUDManager.HudMenuDeactivated( 6 );
		}
	}
	
	void ShowDemoOKDialog( String sInfo )
	{
		if( m_cDemoOKDialog.IsActuallyVisible() )
		{
			HideDemoOKDialog();
		}
		
		// Unlike ShowDialog, this activates and shows the component itself, so it can be called
		// while the HUD is closed.
		if( !bActiveFlag )
			Activate();
		
		if( !IsVisible() )
			Show();
		
		// Clearing the callback means OK on the info dialog runs no method.
		m_cDialogCallBack = null;
		m_sDialogCallBackMethodOk = null;
		
		((UIStatic)m_cDemoOKDialog.GetElem("ID_INFO")).SetText( sInfo );
		((UIButton)m_cDemoOKDialog.GetElem("ID_OK")).SetFocus( true );
		
		cCursor.Show();
		cCursor.MoveTop();
		m_cDemoOKDialog.Show();
		cHUDManager.HudMenuActivated( 6 );
	}
	
	void HideDemoOKDialog()
	{
		if( m_cDemoOKDialog.IsVisible() )
		{
			m_cDemoOKDialog.Hide();
			cCursor.Hide();
			cHUDManager.HudMenuDeactivated( 6 );
		}
	}
	
	void OnUICommand( UIWindow cSender, int nCommand )
	{
		super.OnUICommand( cSender, nCommand );

		if( nCommand == 0 || nCommand == 1 )
		{
			if( cSender.m_sId.equals( "ID_OK" ) )
			{
				// Each hide method checks visibility first, so OK closes whichever dialog is open.
				// The callback runs only if ShowDialog stored one.
				HideDialog();
				HideDemoOKDialog();

				if( m_cDialogCallBack != null && m_sDialogCallBackMethodOk != null )
					m_cDialogCallBack.CallMethodIn( m_sDialogCallBackMethodOk, 0.0f );
			}
			
			if( cSender.m_sId.equals( "ID_CANCEL" ) )
			{
				HideDialog();

				if( m_cDialogCallBack != null && m_sDialogCallBackMethodCancel != null )
					m_cDialogCallBack.CallMethodIn( m_sDialogCallBackMethodCancel, 0.0f );
			}
		}
	}
	
	void OnKeyPressed( int nKey, char nAsci )
	{
		// ESC closes only the info dialog.
		if( nKey == 1 ) // ESC
		{
			HideDemoOKDialog();
		}
	}
	
	public void SetMaxValue1( float fMaxValue )
	{
		m_fMaxValue1 = fMaxValue;
	}

	public void SetMaxValue2( float fMaxValue )
	{
		m_fMaxValue2 = fMaxValue;
	}

	public void SetValueShift1( float fShift )
	{
		m_fValueShift1 = fShift;
	}

	public void SetValueShift2( float fShift )
	{
		m_fValueShift2 = fShift;
	}

	public void SetValue1( float fValue )
	{
		// Gauge 1 adds the shift to both value and max, e.g. max 90, shift 10, value 0 gives
		// 10/100, shown as "10 %". There is no upper clamp, so values above max read over 100 %.
		float fValueNorm = (fValue+m_fValueShift1) / (m_fMaxValue1+m_fValueShift1);
		
		if( fValueNorm<0 )
			fValueNorm = 0.0f;
		
		int nValueNorm100 = (int)(100.0f*fValueNorm);
		
		// A small positive value never reads 0 %: with max 100 and no shift, a value of 0.4 gives
		// 0.004, which truncates to 0 and is raised to 1.
		if( nValueNorm100==0 && fValueNorm>0 )
			nValueNorm100 = 1;
		
		m_cNumber1.SetText( String.valueOf( nValueNorm100 ) + " %" );
	}

	public void SetValue2( float fValue )
	{
		// Gauge 2 subtracts the shift instead, e.g. max 100, shift 20, value 60 gives 40/80, shown
		// as "50 %". A value of 20 shows "0 %".
		float fValueNorm = (fValue-m_fValueShift2) / (m_fMaxValue2-m_fValueShift2);
		
		if( fValueNorm<0 )
			fValueNorm = 0.0f;

		int nValueNorm100 = (int)(100.0f*fValueNorm);
		
		if( nValueNorm100==0 && fValueNorm>0 )
			nValueNorm100 = 1;
		
		m_cNumber2.SetText( String.valueOf( nValueNorm100 ) + " %" );
	}

	public void SetDescription1( String text )
	{
		m_sDescTxt1 = text;
		
		// Null is stored and shown as an empty string.
		if( m_sDescTxt1 == null )
			m_sDescTxt1 = "";
		
		m_cTitle1.SetText( m_sDescTxt1 );
	}
	
	public void SetDescription2( String text )
	{
		m_sDescTxt2 = text;
		
		if( m_sDescTxt2 == null )
			m_sDescTxt2 = "";
		
		m_cTitle2.SetText( m_sDescTxt2 );
	}
	
	public void SetDescription2Info( String text )
	{
		m_sMoreInfoTxt2 = text;
		
		if( m_sMoreInfoTxt2 == null )
			m_sMoreInfoTxt2 = "";
		
		m_cMoreInfo2.SetText( m_sMoreInfoTxt2 );
	}
	
	void Show1()
	{
		if( !cHUDManager.m_bActivateAllowed )
			return;
		if( m_bDisableInNetGame )
			return;
		if( !bActiveFlag )
			Activate();
		
		m_cProgress1.Show();
	}

	void Show2()
	{
		if( !cHUDManager.m_bActivateAllowed )
			return;
		if( m_bDisableInNetGame )
			return;
		if( !bActiveFlag )
			Activate();
		
		m_cProgress2.Show();
	}
	
	void Hide1()
	{
		m_cProgress1.Hide();
	}
	
	void Hide2()
	{
		m_cProgress2.Hide();
	}
	
	void SetVehiclePassengers( Vehicle cVehicle )
	{
		// Does nothing on the single-player module.
		if( GetModule() instanceof ChromeModuleSingle )
			return;

		String sPassengers = "";
		
		// Walks roles 0 to 2. Each role with occupants adds a header line followed by one indented
		// line per non-null pawn, and roles with no occupants are left out.
		for( int nPassengerRole=0; nPassengerRole<=2; ++nPassengerRole )
		{
			Pawn[] aPawns = cVehicle.GetOccupants( nPassengerRole );
			
			if( aPawns != null && aPawns.length>0 )
			{
				sPassengers += "  " + EPassengerRole.GetRoleName( nPassengerRole ) + "\n";
				
				for( int i=0; i<aPawns.length; ++i )
				{
					if( aPawns[i] != null )
						sPassengers += "      " + aPawns[i].GetName() + "\n";
				}
			}
		}
		
		SetDescription2Info( sPassengers );
	}

	String m_aPassengers = null;
	
	public void SGUpdate()
	{
		super.SGUpdate();
		
		// Hides both dialogs after the base update, so any menu id 6 entry they registered is
		// released.
		HideDialog();
		HideDemoOKDialog();
	}
}
