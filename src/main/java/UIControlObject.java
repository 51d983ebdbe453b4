/**
 * Manages keyboard focus among member windows, forwards commands and notifications to a
 * supervisor, and owns a list of pattern windows. AddElement and AddToInterface collect members by
 * walking child windows and making this object their supervisor. SetFocus flips m_bFocus, and
 * UpdateFocus then applies the display, sound and control effects. When a member gains focus it
 * sends event 0 to its supervisor, whose OnUINotify makes it the current member and unfocuses the
 * previous one. Selector keys move focus with GetPrev and GetNext, wrapping around when m_bWrap is
 * set. Patterns are looked up by id, first locally and then up the supervisor chain, and are
 * copied, searched and removed together with the control.
 */
public class UIControlObject extends UIStatic
{
	boolean				m_bProcessCommand	= true;
	boolean				m_bProcessNotify	= true;
	boolean				m_bCanFocus			= false;
	boolean				m_bFocus			= false;
	UITexture			m_cFocusTexture		= null;
	float				m_fFocusTextureAlpha= 1;
	float				m_fFocusTextAlpha	= 1;
	Vector				m_vHighLigthTxtColor= null;
	java.util.Vector	m_vPatterns			= null;
	String				m_sFocusSound		= null;
	boolean				m_bPlayFocusSound	= false;
	java.util.Vector	m_vMembers			= null;
	/**
	 * Key codes compared in OnKeyReleased to move focus back or forward. A value of -1 turns that
	 * direction off.
	 */
	int					m_nFocusSelectorUp	= 200;
	int					m_nFocusSelectorDown= 208;
	/**
	 * The member currently holding focus inside this control. It is null when there is none, and
	 * it is cleared whenever this control loses focus.
	 */
	UIControlObject		m_cCurrMember		= null;
	boolean				m_bWrap				= true;
	
	void OnCreate ()
	{
		m_vMembers	= new java.util.Vector ();
		m_vPatterns	= new java.util.Vector ();
		
		super.OnCreate ();
	}
	
	void	SetActive ( boolean
			bActive )
	{
		super.SetActive ( bActive );
	}
	
	public void OnFrame()
	{
		// Frames that arrive before initialisation are skipped entirely, including the base frame
		// work.
		if ( m_bInited == false )
		{
			return;
		}
	
		super.OnFrame ( );
	}
	
	public void	Reload()
	{
		super.Reload();
		// Reapplies the current focus state on top of whatever the base reload set.
		UpdateFocus();
	}
	
	void	UpdateFocus()
	{
		// Order matters: the look and sound come first, then OnFocusControl. That step may notify
		// the supervisor and focus a member, which runs that member's UpdateFocus in turn.
		OnFocusDisplay();
		OnFocusSound();
		OnFocusControl();
	}
	
	public void	OnFocusDisplay()
	{
		if ( m_bFocus )
		{
			if ( null != m_cFocusTexture )
			{
				SetTexture ( m_cFocusTexture );
			}
		
			// text alpha
			SetTextAlpha ( m_fFocusTextAlpha );

			// A highlight colour exists only if Load or Copy set one. Without it, the focused text
			// keeps its normal colour and only its alpha changes.
			if ( m_vHighLigthTxtColor != null )
				SetTextColor ( m_vHighLigthTxtColor.fX, m_vHighLigthTxtColor.fY, m_vHighLigthTxtColor.fZ, m_fCurTextAlpha );
				
			// texture alpha
			SetAlpha ( m_fFocusTextureAlpha );
		}
	
		if ( m_bFocus == false )
		{
			// text alpha
			SetTextAlpha ( m_fTextAlpha );
			// Unfocused state restores the normal text alpha and colour, then the normal texture
			// and its alpha.
			SetTextColor ( m_vTextColor.fX, m_vTextColor.fY, m_vTextColor.fZ, m_fCurTextAlpha );
			
			// texture alpha
			OnTextureChange ();
			SetAlpha ( m_fTextureAlpha );
		}
	}
	
	public void SetTextAllColors ( float fR, float fG, float fB )
	{
		super.SetTextAllColors ( fR, fG, fB );
		
		// Keeps an existing highlight colour equal to the new text colour, so focusing no longer
		// changes the colour after this call.
		if ( m_vHighLigthTxtColor != null )
			m_vHighLigthTxtColor.Set ( fR, fG, fB );
	}
	
	public void SetTextAllAlpha ( float fAlpha )
	{
		super.SetTextAllAlpha ( fAlpha );

		// The focus alpha follows as well, so focus no longer changes the text alpha.
		m_fFocusTextAlpha = fAlpha;
	}
	
	public void	OnFocusSound()
	{
		if ( m_bFocus )
		{
			// m_bPlayFocusSound is set only by key navigation in OnKeyReleased, so focus gained
			// any other way stays silent. The name is stored without its ".wav" extension.
			if ( m_sFocusSound != null && m_bPlayFocusSound == true )
			{
				PlayWave ( m_sFocusSound + ".wav");
			}
		}
	}
	
	public void	OnFocusControl()
	{
		if ( m_bFocus == true )
		{
			// tell the supervisor this window got focus
			if ( m_cSupervisor != null &&
				 m_cSupervisor != this )
			{
				Notify ( this, 0 );
			}

			// With no current member, focus goes to the first focusable member. GetNext(-1) begins
			// checking at index 0.
			if ( m_cCurrMember == null )
			{
				UIControlObject	ctl = GetNext ( -1 );
				if (ctl != null)
					ctl.SetFocus ( true );
			}
			else if ( m_cCurrMember.m_bFocus == false )
			{
				m_cCurrMember.SetFocus ( true );
			}
		}
	
		if ( m_bFocus == false )
		{
			// tell the supervisor this window lost focus
			if ( m_cSupervisor != null &&
				 m_cSupervisor != this )
			{
				Notify ( this, 1 );
			}
							
			// The member is unfocused and forgotten, so the next time this control gains focus it
			// starts again from the first focusable member.
			if ( m_cCurrMember != null )
			{
				m_cCurrMember.SetFocus ( false );
				m_cCurrMember = null;
			}
		}
	}
	
	public void OnInit()
	{
		super.OnInit();
	}
	
	void SetFocusTextureAlpha ( float fTextureAlpha )
	{
		m_fFocusTextureAlpha = fTextureAlpha;
	}
	
	void SetFocusTextAlpha ( float fTextAlpha )
	{
		m_fFocusTextAlpha= fTextAlpha;
	}
	
	void	AddPattern ( UIWindow
						 cWnd )
	{
		// Patterns start inactive and are registered with the module as sprites rather than added
		// as children.
		cWnd.m_bActive	= false;
	
		m_vPatterns.addElement ( cWnd );
		GetModule().AddSprite ( cWnd );
		cWnd.OnInit ( );
	}
		
	void	RemovePattern ( UIWindow
							cWnd )
	{
		// Only unlinks the window. The sprite removal and delete are done by SearchAndRemove and
		// Remove.
		m_vPatterns.removeElement ( cWnd );
	}
		
	UIWindow	GetPattern ( String
							 sType )
	{
		UIWindow	cWnd = null;
	
		for ( int
			  i = 0; i < m_vPatterns.size(); i++ )
		{
			cWnd = ( UIWindow ) m_vPatterns.elementAt ( i );
			
			// The first pattern with a matching id wins. Without a local match, the search moves
			// to the supervisor, so nested controls can use their ancestors' patterns.
			if ( cWnd.m_sId.equals ( sType ) )
			{
				return cWnd;
			}
		}
		if ( m_cSupervisor != null &&
			 m_cSupervisor != this )
		{
			return m_cSupervisor.GetPattern ( sType );
		}
	
		return null;
	}		
	/**
	 * Same local search as GetPattern, but with no fallback to the supervisor.
	 */
	UIWindow	GetPatternLocal ( String
							 sType )
	{
		UIWindow	cWnd = null;
	
		for ( int
			  i = 0; i < m_vPatterns.size(); i++ )
		{
			cWnd = ( UIWindow ) m_vPatterns.elementAt ( i );
			
			if ( cWnd.m_sId.equals ( sType ) )
			{
				return cWnd;
			}
		}
	
		return null;
	}
	boolean	Load ( ParseKeyword
					cParams )
	{
		// Each child keyword is tested against every name, and unknown ones are ignored here. The
		// whole keyword list is then passed to the base Load.
		ParseKeyword
				cParam = cParams.GetChild ( );
	
		while ( cParam != null )
		{
			if ( cParam.Equals ( "Command" ) )
			{
				// Only the value 1 enables command forwarding; any other value disables it.
				if ( cParam.GetIParam ( 0 ) == 1 )
				{
					m_bProcessCommand = true;
				}
				else
				{
					m_bProcessCommand = false;
				}
			}
			if ( cParam.Equals ( "Notify" ) )
			{
				if ( cParam.GetIParam ( 0 ) == 1 )
				{
					m_bProcessNotify = true;
				}
				else
				{
					m_bProcessNotify = false;
				}
			}
			if ( cParam.Equals ( "CanFocus" ) )
			{
				if ( cParam.GetIParam ( 0 ) == 1 )
				{
					m_bCanFocus = true;
					// Keyboard processing is switched on when focus is enabled. Disabling focus
					// does not switch it off.
					ProcessKb ( true );
				}
				else
				{
					m_bCanFocus = false;
				}
			}
			if ( cParam.Equals ( "TextureHightlight" ) )
			{
				m_cFocusTexture	= new UITexture ( this );
				m_cFocusTexture.m_sFileName = cParam.GetSParam ( 0 );
				m_cFocusTexture.m_rRect = null;
				LoadTexture ( m_cFocusTexture );
			}
			if ( cParam.Equals ( "TextureFocusAlpha" ) )
			{
				SetFocusTextureAlpha ( cParam.GetFParam ( 0 ) );
			}
			if ( cParam.Equals ( "TextFocusAlpha" ) )
			{
				SetFocusTextAlpha ( cParam.GetFParam ( 0 ) );
			}
			if ( cParam.Equals ( "TextureHightlightRect" ) )
			{
				// Like TextureHightlight, but the file name is followed by six floats for SetRect.
				// Whichever of the two keywords comes last decides the focus texture.
				m_cFocusTexture	= new UITexture ( this );
				m_cFocusTexture.m_sFileName = cParam.GetSParam ( 0 );
				m_cFocusTexture.SetRect (	cParam.GetFParam ( 1 ),
											cParam.GetFParam ( 2 ),
											cParam.GetFParam ( 3 ),
											cParam.GetFParam ( 4 ),
											cParam.GetFParam ( 5 ),
											cParam.GetFParam ( 6 ) );
				LoadTexture ( m_cFocusTexture );
			}
			if ( cParam.Equals ( "TextHighLightColor" ) )
			{
				float	r = cParam.GetFParam(0);
				float	g = cParam.GetFParam(1);
				float	b = cParam.GetFParam(2);
				m_vHighLigthTxtColor = new Vector(r,g,b);
			}
			if ( cParam.Equals ( "SelKeyUp" ) )
			{
				m_nFocusSelectorUp = cParam.GetIParam ( 0 );
			}
			if ( cParam.Equals ( "SelKeyDown" ) )
			{
				m_nFocusSelectorDown = cParam.GetIParam ( 0 );
			}
			if ( cParam.Equals ( "FocusSound" ) )
			{
				m_sFocusSound = cParam.GetSParam ( 0 );
			}
	
			cParam = cParam.GetNext ( );
		}
	
		super.Load ( cParams );
		return true;
	}

	void SetFocus ( boolean bActive )
	{
		// An inactive control ignores focus changes in both directions.
		if ( m_bActive == false )
		{
			return;
		}
	
		boolean		bOldFocus = m_bFocus;
	
		// UpdateFocus runs only on a real change, so calling SetFocus(true) twice neither notifies
		// again nor replays the sound.
		if ( bActive == true &&
			 bOldFocus == false )
		{
			m_bFocus = true;
			UpdateFocus();
		}
	
		if ( bActive == false &&
			 bOldFocus == true )
		{
			m_bFocus = false;
			UpdateFocus();
		}
	}

	void AddElement ( UIWindow cWnd )
	{		
		// The window is added as a child and gets this object as supervisor, plus the edit flag
		// and cursor. Only then is it registered in the member list and initialised.
		AddChild ( cWnd );
		
		cWnd.m_cSupervisor = this;
		
		if ( m_bEditStateOnInit )
		{
			cWnd.m_bEditStateOnInit = true;
		}
		
		if ( m_currCursor != null )
		{
			cWnd.m_currCursor = m_currCursor;
			cWnd.m_sCursorTex = m_sCursorTex;
		}
		
		cWnd.AddToInterface ( m_vMembers );
		cWnd.OnInit ( );
	}

	void AddToInterface ( java.util.Vector vElems )
	{
		// The window adds itself to the list it was given, but its children register into this
		// object's own m_vMembers. So the children of a nested control become members of that
		// control, not of the outer one.
		vElems.addElement ( this );
		
		UIWindow wnd;
		int cnt = m_vChildWindows.size();
		for ( int i = 0; i<cnt; i++ )
		{
			wnd = ( UIWindow ) m_vChildWindows.elementAt ( i );
			
			wnd.m_cSupervisor = this;
		
			if ( m_bEditStateOnInit )
			{
				wnd.m_bEditStateOnInit = true;
			}
		
			if ( m_currCursor != null )
			{
				wnd.m_currCursor = m_currCursor;
				wnd.m_sCursorTex = m_sCursorTex;
			}

			wnd.AddToInterface ( m_vMembers );
		}
		
		// here: pattern init -----------------------------------------------------
		cnt = m_vPatterns.size();
		// Patterns receive the cursor and edit parameters each time this control is added to an
		// interface.
		for ( int i = 0; i<cnt; i++ )
		{
			wnd = ( UIWindow ) m_vPatterns.elementAt ( i );
			SetPatternParam ( wnd );
		}
	}

	void SetPatternParam ( UIWindow cPattWnd )
	{	
		if ( m_currCursor != null )
		{
			cPattWnd.m_currCursor	= m_currCursor;
			cPattWnd.m_sCursorTex	= m_sCursorTex;
		}
		
		FixMemberEditParams ( cPattWnd );
		cPattWnd.SetMembersEditState ();
	}
	
	UIWindow  GetMember ( int nInd )
	{
		// An out-of-range index, including -1, returns null instead of throwing.
		if ( nInd < m_vMembers.size() &&
			 nInd >=0
			 )
		{
			return ( UIWindow ) m_vMembers.elementAt ( nInd );
		}

		return null;
	}
	
	UIWindow GetMemberByName ( String sId )
	{
		int nSize = m_vMembers.size();

		UIWindow wnd;

		for (int i=0; i<nSize; i++)
		{
			wnd = ( UIWindow ) m_vMembers.elementAt ( i );
			if ( wnd.m_sId.equals ( sId ) )
			{
				return wnd;
			}
		}

		return null;
	}
	
	int FindFocus ()
	{
		// Returns m_cCurrMember's index in m_vMembers, or -1 when there is no current member or it
		// is not in the list.
		if ( m_cCurrMember == null )
		{
			return -1;
		}

		int nSize = m_vMembers.size();

		// Determine which element in vector holds focus
		UIWindow wnd;

		for (int j=0; j<nSize; j++)
		{
			wnd = ( UIWindow ) m_vMembers.elementAt ( j );
			if ( wnd == m_cCurrMember )
			{
				return j;
			}
		}

		return -1;
	}
	
	boolean CanFocus ( UIWindow wnd )
	{
		if ( m_bActive == false )
		{
			return false;
		}
		
		if ( !( wnd instanceof UIControlObject ) )
			return false;
		
		if ( !( ( UIControlObject ) wnd ).m_bCanFocus )
			return false;
		
		if ( !wnd.m_bActive )
			return false;

		if ( !wnd.IsActuallyVisible () )
			return false;

		if ( wnd instanceof UIButton )
			return !( ( UIButton ) wnd ).m_bDisabled;
			
		return true;
	}

	UIControlObject GetPrev ( int nInd )
	{
		if ( m_vMembers.size() == 0 )
		{
			return null;
		}

		int nStart;

		if ( nInd == -1 )
		{
			nStart = 0;
		}
		else
		{
			nStart	= nInd;
		}

		UIWindow wnd;

		// Scans backward and never re-checks the start. With 4 members and nInd 2 it checks 1 and
		// 0, wraps to 3, then stops at 2. Without wrap, the loop ends once nPoint drops below 0
		// and null is returned.
		for ( int nPoint = nStart - 1; nPoint >= 0 || m_bWrap; nPoint-- )
		{
			if ( nPoint < 0 )
			{
				nPoint = m_vMembers.size() - 1;
			}

			if ( nPoint == nStart )
			{
				break;
			}

			wnd = ( UIWindow ) m_vMembers.elementAt ( nPoint );
			
			if ( CanFocus ( wnd ) )
			{
				return ( UIControlObject ) wnd;
			}
		}

		return null;
	}

	UIControlObject GetNext ( int nInd )
	{
		if ( m_vMembers.size() == 0 )
		{
			return null;
		}

		int
				nPoint,
				nStart;
				
		// bFirstRound lets index 0 be checked when starting from -1 without the start check ending
		// the loop at once.
		boolean bFirstRound = false;

		if ( nInd == -1 )
		{
			nStart	= 0;
			nPoint	= 0;
			bFirstRound = true;
		}
		else
		{
			nStart	= nInd;
			nPoint	= nStart + 1;
		}

		UIWindow wnd;

		if ( m_vMembers.size() == 0 )
		{
			return null;
		}
		
		// With 4 members and nInd 2 it checks 3, wraps to 0, checks 1, then stops at 2. With nInd
		// -1 it checks 0 to 3, and stops when nPoint wraps back to 0. Without wrap, it stops past
		// the end.
		for ( ;( nPoint < m_vMembers.size() || m_bWrap ); )
		{
			if ( nPoint >= m_vMembers.size() )
			{
				nPoint = 0;
			}

			if ( nPoint == nStart &&
				 bFirstRound == false )
			{
				break;
			}
			
			if ( bFirstRound )
				bFirstRound = false;
				
			wnd = ( UIWindow ) m_vMembers.elementAt ( nPoint );
			
			if ( CanFocus ( wnd ) )
			{
				return ( UIControlObject ) wnd;
			}
			
			nPoint++;
			LogLine ( this + " GetNext nPoint:" + nPoint + " nStart: " + nStart );
		}

		return null;
	}

	void OnKeyReleased ( int
						 nKey,
						 char
						 nAsci )
	{
		if ( m_bActive == false )
		{
			return;
		}

		if ( m_bEditState == true )
		{
			super.OnKeyReleased ( nKey, nAsci );
			return;
		}

		if ( m_bFocus == false )
		{
			return;
		}
		UIControlObject	cCtlToFocus	= null;

		// previous field
		if ( m_nFocusSelectorUp != -1 &&
			 nKey == m_nFocusSelectorUp )
		{
			// When there is no current member, FindFocus gives -1, so GetPrev scans back from the
			// last member and GetNext scans forward from the first.
			int nOldFocus = FindFocus();
		
			cCtlToFocus	= GetPrev ( nOldFocus );
			if ( cCtlToFocus != null )
			{
				// The sound flag is set before SetFocus so that OnFocusSound plays during that
				// call.
				cCtlToFocus.m_bPlayFocusSound = true;
				cCtlToFocus.SetFocus ( true );
			}
		}

		// next field
		if ( m_nFocusSelectorDown != -1 &&
			 nKey == m_nFocusSelectorDown )
		{
			int nOldFocus = FindFocus();
			
			cCtlToFocus	= GetNext ( nOldFocus );
			if ( cCtlToFocus != null )
			{
				cCtlToFocus.m_bPlayFocusSound = true;
				cCtlToFocus.SetFocus ( true );
			}
		}
	}
	void Command ( UIWindow	cSender,
				   int		nCommand )
	{
		if ( m_bActive == false )
		{
			return;
		}

		// Commands are forwarded only when forwarding is enabled and a supervisor other than this
		// control exists. OnUICommand passes incoming commands on through here.
		if ( m_bProcessCommand &&
			 m_cSupervisor != null &&
			 m_cSupervisor != this
			 )
		{
			m_cSupervisor.CallOnUICommand ( cSender, nCommand );
		}
	}

	void Notify ( UIWindow cSender,
				  int		 nEvent )
	{
		if ( m_bActive == false )
		{
			return;
		}

		if ( m_bProcessNotify )
		{
			// Events sent here are 0 when this control gains focus and 1 when it loses it, as
			// issued by OnFocusControl.
			m_cSupervisor.CallOnUINotify ( cSender, nEvent );
		}
	}
	void OnUICommand ( UIWindow		cSender,
					   int			nCommand )
	{
		if ( m_bActive == false )
		{
			return;
		}
	
		Command ( cSender, nCommand );
	}
	
	void OnUINotify ( UIWindow	cSender,
					  int		nEvent )
	{
		if ( m_bActive == false )
		{
			return;
		}
	
		// A control ignores its own focus events.
		if ( cSender == this )
		{
			return;
		}
	
		// a member got focus
		if ( nEvent == 0 )
		{
		 	// For a new member, the old one is unfocused before the sender becomes current. If
		 	// this control gains focus as a result, OnFocusControl sends event 0 to its own
		 	// supervisor, carrying focus up the chain. Event 1 is not handled here.
		 	if ( m_cCurrMember != cSender )
			{
				if (m_cCurrMember != null)
					m_cCurrMember.SetFocus ( false );
				
				// The sender must be a UIControlObject, or this cast throws.
				m_cCurrMember = ( UIControlObject ) cSender;
				
				if ( m_bFocus == false )
				{
					SetFocus ( true );
				}
			}
			else if ( m_bFocus == false )
			{
				SetFocus ( true );
			}
        }
    }
    
	boolean	m_bSearchingOldFocus = false;
	
	boolean	AreDataUpdated ( )
	{
		// Counts as updated if the base reports so or any pattern does.
		if ( super.AreDataUpdated ( ) == true )
		{
			return true;
		}

		
		int
			cnt = m_vPatterns.size ( );

		UIWindow	wnd = null;

		for (int	i = 0; i < cnt; i ++)
		{
			wnd = ( UIWindow ) m_vPatterns.elementAt ( i );
			
			if ( wnd.AreDataUpdated ( ) == true )
			{
				return true; 
			}
		}
	
		return false;
	}
	void	DismissDataUpdate ( )
	{
		super.DismissDataUpdate ( );
	
		int
			cnt = m_vPatterns.size ( );

		UIWindow	wnd = null;

		for (int	i = 0; i < cnt; i ++)
		{
			wnd = ( UIWindow ) m_vPatterns.elementAt ( i );
			wnd.DismissDataUpdate ( );
		}
	}
	void	RemoveChild ( UIWindow
						  wnd )
	{
		super.RemoveChild ( wnd );
	
		wnd.m_cSupervisor = null;

		m_vMembers.removeElement ( wnd );
	}

	boolean SearchAndRemove ( UIWindow cWndToDel )
	{
		boolean	bDeleted;
		   UIWindow wnd;

		// The base search runs first. Each pattern is then compared directly and, on a match,
		// removed, unregistered as a sprite and deleted. Otherwise the pattern is searched
		// recursively.
		bDeleted = super.SearchAndRemove ( cWndToDel );

		if ( bDeleted == true )
		{
			return true;
		}
		else
		{
			// search into pattern elements
			for ( int i = 0; i < m_vPatterns.size(); i++ )
			{
				wnd = ( UIWindow ) m_vPatterns.elementAt ( i );

				if ( cWndToDel == wnd )
				{
					wnd.Remove ( );
					RemovePattern ( wnd );
					wnd.GetModule().RemoveSprite ( wnd );
					wnd.delete ( );
					wnd = null;
					cWndToDel = null;
					
					return true;
				}
				else
				{
					bDeleted = wnd.SearchAndRemove ( cWndToDel );
					if ( bDeleted == true )
						return true;
				}
			}
		}
	    
		return false;
	}

	void Remove ( )
	{
		// remove window and all childrens if any

		// pattern
		UIWindow
				wnd;
	
		// Always takes element 0, because RemovePattern shrinks the list on each pass.
		while ( m_vPatterns.size ( ) > 0 )
		{
			wnd = ( UIWindow ) m_vPatterns.elementAt ( 0 );
			wnd.Remove ( );
			RemovePattern ( wnd );
			wnd.GetModule().RemoveSprite ( wnd );
			wnd.delete ( );
			wnd = null;
		}
		m_vMembers.removeAllElements ( );
		super.Remove( );
	}

    void ReleaseTexture ( UITexture cTex )
    {
        // Clears the reference so the released focus texture is not used again.
        if ( cTex == m_cFocusTexture )
        {
            m_cFocusTexture = null;
        }

        super.ReleaseTexture ( cTex );
    }
    
    public void ReleaseTextures ( )
    {
    	super.ReleaseTextures ( );
    	
    	ReleaseTexture ( m_cFocusTexture );
    }
    
	void	Copy ( UIWindow			cWndDest,
				   UIWindow			cWndSrc )
	{
		UIControlObject	cDest	= ( UIControlObject ) cWndDest;
		UIControlObject	cSrc	= ( UIControlObject ) cWndSrc;
		
		super.Copy ( cDest, cSrc );
		cDest.m_bProcessCommand		= cSrc.m_bProcessCommand;
		cDest.m_bProcessNotify		= cSrc.m_bProcessNotify;
		cDest.m_bCanFocus			= cSrc.m_bCanFocus;
		cDest.m_bFocus				= cSrc.m_bFocus;
		cDest.m_nFocusSelectorUp	= cSrc.m_nFocusSelectorUp;
		cDest.m_nFocusSelectorDown	= cSrc.m_nFocusSelectorDown;
		cDest.m_bWrap				= cSrc.m_bWrap;

		if ( cSrc.m_cFocusTexture != null )
		{
			// A new texture object is filled by CopyTexture, so source and destination do not
			// share one.
			cDest.m_cFocusTexture = new UITexture ( this );
			cDest.m_cFocusTexture.CopyTexture ( cSrc.m_cFocusTexture );
		}
		else
		{
			cDest.m_cFocusTexture = null;
		}

		cDest.SetFocusTextureAlpha ( cSrc.m_fFocusTextureAlpha );
		cDest.SetFocusTextAlpha ( cSrc.m_fFocusTextAlpha );
		cDest.m_sFocusSound = cSrc.m_sFocusSound;
		
		if (cSrc.m_vHighLigthTxtColor!=null)
			cDest.m_vHighLigthTxtColor = new Vector ( cSrc.m_vHighLigthTxtColor );
		else
			cDest.m_vHighLigthTxtColor = null;

		// patterns
		UIWindow
				cWndNew,
				cSrcChild;
		int		cnt = cSrc.m_vPatterns.size ( );
		
		for (int	i = 0; i < cnt; i ++)
		{
			cSrcChild = ( UIWindow ) cSrc.m_vPatterns.elementAt ( i );
			// Each pattern is recreated from its class name, given the source's class name and id,
			// and filled by its own Copy. AddPattern then deactivates it, registers it and
			// initialises it.
			cWndNew = ( UIWindow ) CreateObject ( cSrcChild.m_sClassName );
			
			cWndNew.m_sClassName = cSrcChild.m_sClassName;
			cWndNew.m_sId = cSrcChild.m_sId;
			
			cSrcChild.Copy ( cWndNew, cSrcChild );
			
			cDest.AddPattern ( cWndNew );
		}
	}
}
