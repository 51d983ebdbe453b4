/**
 * Shows one text message in a dimmed box on the left of the screen, optionally blinking, and later
 * hides it either at once or with a fade. DisplayText stores the text and duration and hands off
 * to TryToDisplayText. That method keeps retrying every half second while a movie or scene plays
 * or the manager is inactive, then calls ShowText and schedules DeactivateText. All timed steps
 * run through call methods registered in OnCreate, so OnCreate must run before any display call.
 * Activate and Deactivate toggle visibility but keep the stored text, and the save/load methods
 * persist it, with SGUpdate restoring the active state.
 */
public class MessagesManager extends GameObject
{
	/**
	 * Gates display: TryToDisplayText keeps waiting while this is false, and Activate/Deactivate
	 * are no-ops when it already has the requested value.
	 */
	boolean m_bActive		= false;
	
	protected Sprite	m_cText			= null;
	protected Sprite	m_cTextBkg		= null;

	protected int		m_nTextDownMargin		= 150;
	boolean				m_bBlinking				= true;
	/**
	 * With these times and a count of 3, BlinkText runs six times at 0.15 s steps (hide, show,
	 * hide, show, hide, show), so the blink lasts about 0.9 s after ShowText.
	 */
	static final float	_BLINKING_ON_TIME		= 0.15f;
	static final float	_BLINKING_OFF_TIME		= 0.15f;
	static int			_BLINKING_CNT			= 3;
	boolean	m_bBlinkingOn = false;
	int		m_nBlinkingCnt = 0;

	boolean		m_bBlendingHide = false;
	/**
	 * BlendText fades the text over this many seconds and then hides it.
	 */
	static final float	_BLEND_TIME			= 5.0f;
	float			m_fBlendStartTime		= 0.0f;

	/**
	 * Handles returned by RegisterCallMethod in OnCreate; they stay 0 until then.
	 */
	int METHOD_DeactivateText		= 0;
	int METHOD_BlinkText			= 0;
	int METHOD_BlendText			= 0;
	int METHOD_TryToDisplayText	= 0;
	
	//
	void OnCreate()
	{
		//	Text background.
		m_cTextBkg = (Sprite) CreateObject( "Sprite" );
		// A 1x1 source rectangle of the black texture is stretched by SetSize, and alpha 0.4 turns
		// it into a dimming backdrop.
		m_cTextBkg.SetTexture( m_cTextBkg.AddTexture( "er_t_black.png" ), new Rect( 0, 0, 1, 1 ) );
		m_cTextBkg.SetAlpha( 0.4f );
		m_cTextBkg.ProcessMouse( false );
		
		// These initial sizes and positions are placeholders; ShowText replaces both for each
		// message.
		m_cTextBkg.SetSize( new Vector( 1024, 768, 0 ) );
		m_cTextBkg.SetPos( new Vector( 10, 455, 0 ) );
		AddSprite( m_cTextBkg );
		m_cTextBkg.MoveTop();
		
		//	Text sprite.
		m_cText = ( Sprite ) CreateObject( "Sprite" );
		m_cText.ProcessMouse( false );
		m_cText.SetTextColor( 1, 1, 1, 1 );
		m_cText.SetSize( new Vector( 1024, 768, 0 ) );
		m_cText.SetPos( new Vector( 10, 455, 0 ) );
		m_cText.Show();
		AddSprite( m_cText );
		m_cText.MoveTop();
		
		// Both sprites start hidden until ShowText makes them visible.
		m_cTextBkg.Hide();
		m_cText.Hide();

		METHOD_TryToDisplayText = RegisterCallMethod( "TryToDisplayText" );
		METHOD_DeactivateText	= RegisterCallMethod( "DeactivateText" );
		METHOD_BlinkText		= RegisterCallMethod( "BlinkText" );
		METHOD_BlendText		= RegisterCallMethod( "BlendText" );
		
		// TryToDisplayText also casts this module to ChromeModuleSingle, so any other module type
		// throws ClassCastException there.
		cModule = (ChromeModule) GetModule();
	}
	//
	void OnDestroy()
	{
		// Cancelling pending calls first keeps a scheduled BlinkText or BlendText from touching
		// the sprites deleted below.
		DisableCallMethods();
		
		if( m_cText != null )
		{
			RemoveSprite( m_cText );
			m_cText.delete();
			m_cText = null;
		}
		if( m_cTextBkg != null )
		{
			RemoveSprite( m_cTextBkg );
			m_cTextBkg.delete();
			m_cTextBkg = null;
		}
	}
	
	ChromeModule cModule = null;
	//
	String sTextToDisplay = null;
	/**
	 * A negative duration leaves the text up until something else hides it, because
	 * TryToDisplayText schedules no deactivation then.
	 */
	float fTextShowDuration = 5.0f;
	void DisplayText( String sText, float fDisplayTime )
	{
		DisplayText( sText, fDisplayTime, true );
	}
	//
	void DisplayText( String sText, float fDisplayTime, boolean bBlink )
	{
		sTextToDisplay = sText;
		fTextShowDuration = fDisplayTime;
		m_bBlinking = bBlink;
	
		//	We don't want to display empty text.
		if( sText == null ||
			sText.length() == 0 )
		{
			// An empty string is still stored, so DeactivateText goes past its null check and
			// hides whatever is showing.
			DeactivateText();
			return;
		}
		
		TryToDisplayText();
	}
	
	//
public void TryToDisplayText()
	{
		//	If game does a force quick load, it sets this TryToDisplayText method to call every
		//	few frames. We don't want the text to be displayed after quick load too.
		DisableCallMethod( METHOD_TryToDisplayText );
		if( sTextToDisplay == null )
			return;

		//	If there is movie playing, wait a while and try again.
		//	cut scenes are also movies, so this should suffice.
		if( cModule.cMoviePlaying != null ||
			(( ChromeModuleSingle )cModule).m_bPlayingScene ||
			!m_bActive )
		{
			// Reschedules itself, so the check repeats every 0.5 s until all three conditions
			// clear.
			CallMethodIn( METHOD_TryToDisplayText, 0.5f );
			return;
		}
		
		ShowText( sTextToDisplay );
		
		// Cancels a pending hide from an earlier message so it cannot cut this one short.
		DisableCallMethod( METHOD_DeactivateText );
		if( fTextShowDuration >= 0 )
			CallMethodIn( METHOD_DeactivateText, fTextShowDuration );
	}
	
	//
public void DeactivateText()
	{
		//	If no text was set, nothing is displayed anyway.
		if( sTextToDisplay == null )
			return;
		
		//	Hide now or wait for the fade to finish?
		if( m_bBlendingHide )
			HideTextBlend();
		else
			HideText();
	}
	
	//
	void Deactivate()
	{
		if( !m_bActive )
			return;			
		m_bActive = false;
		
		//	If no text was set, nothing is displayed anyway.
		if( sTextToDisplay == null )
			return;		
		
		// Hides the text but keeps it stored, so Activate can show it again.
		HideText();
	}
	//
	void Activate()
	{
		if( m_bActive )
			return;			
		m_bActive = true;
			
		//	If no text was set, nothing is displayed anyway.
		if( sTextToDisplay == null )
			return;			
			
		ShowText( sTextToDisplay );
	}
	//
	protected void ShowText( String sText )
	{
		//	Safety.
		if( m_cText == null )
			return;

		m_cText.SetFont( ChromeFonts.FONT_HINT );
		m_cText.SetTextPosFlags( ESpriteText.MULTILINE );
		// First sized to a third of the screen width so MULTILINE text wraps. The extent is then
		// measured and the sprite is shrunk to fit. For example, on a 1024-wide screen the wrap
		// width is 341.
		int nSizeX = GetScreenWidth() / 3;
		int nSizeY = GetScreenHeight();
		m_cText.SetSize( new Vector( nSizeX, nSizeY, 0 ) );

		m_cText.DisplayText( Text.Get( sText ));

		Vector vMargin = new Vector( 15, 10, 0 );

		Vector vTextSize = m_cText.GetTextExtent( Text.Get( sText ) );
		
		m_cText.SetSize( vTextSize );
		m_cText.DisplayText( Text.Get( sText ) );
		
		//	Left side, vertically centered at two thirds of the screen.
		Vector vPos = new Vector( 30, 
			GetScreenHeight() * 2.0f / 3.0f - m_cText.GetSize().fY / 2, 0 );
		m_cText.SetPos( vPos );
		
		// The background is padded by 15 horizontally and 10 vertically on each side. For example,
		// 200x100 text at (30, 462) gives a 230x120 box at (15, 452).
		Vector vBkSize = vTextSize.Add2( vMargin.Mul2( 2 ) );
		Vector vBkPos = vPos.Sub2( vMargin );

		m_cTextBkg.SetSize( vBkSize );
		m_cTextBkg.SetPos( vBkPos );		
		
		// The background is raised first and the text second, so the text ends up drawn above its
		// box.
		m_cTextBkg.MoveTop();
		m_cTextBkg.Show();
		
		m_cText.MoveTop();
		m_cText.Show();
		
		if( m_bBlinking )
			InitBlinking();
	}
	
	//	Bliking effect.
	void InitBlinking()
	{
		m_nBlinkingCnt = _BLINKING_CNT;
		m_bBlinkingOn = true;
		
		// _BLINKING_CNT is not final, so a count of zero or less must skip blinking.
		if( m_nBlinkingCnt <= 0 )
			return;
			
		CallMethodIn( METHOD_BlinkText, _BLINKING_ON_TIME );
	}
	void BlinkText()
	{
		//	Switch.
		if( m_bBlinkingOn )
		{
			m_cTextBkg.Hide();
			m_cText.Hide();
			CallMethodIn( METHOD_BlinkText, _BLINKING_OFF_TIME );
		}
		else
		{
			m_cTextBkg.Show();
			m_cText.Show();

			// Pre-decrement: the show that brings the count to 0 is the last one, and no further
			// call is scheduled.
			if( --m_nBlinkingCnt > 0 )
				CallMethodIn( METHOD_BlinkText, _BLINKING_ON_TIME );
		}
		
		m_bBlinkingOn = !m_bBlinkingOn;
	}
	
	//	Hiding.
	void HideText()
	{
		m_cTextBkg.Hide();
		m_cText.Hide();
		
		// Cancels pending blink and fade steps so they cannot show the text again or change its
		// alpha after hiding.
		DisableCallMethod( METHOD_BlinkText );
		DisableCallMethod( METHOD_BlendText );
	}
	
	//	Fading out.
	void HideTextBlend()
	{
		m_fBlendStartTime = GetTime();
		// A zero delay runs BlendText at the next opportunity, and BlendText then reschedules
		// itself each time.
		CallMethodIn( METHOD_BlendText, 0.0f );
	}
	void BlendText()
	{
		//	Fade out.
		float fCoeff = (GetTime() - m_fBlendStartTime) / _BLEND_TIME;
		if( fCoeff >= 1.0f )
		{
			//	Done.
			HideText();
		}
		else
		{
			// Alpha drops from 1.0 toward 0.5 over _BLEND_TIME. At 2.5 s, coeff is 0.5 and alpha
			// is 0.75. Only the text changes; the background keeps 0.4.
			float fAlpha = (1.0f - fCoeff * 0.5f);
			if( m_cText != null )
				m_cText.SetAlpha( fAlpha );
			
			// Disabling before rescheduling leaves only one pending BlendText call.
			DisableCallMethod( METHOD_BlendText );
		
			CallMethodIn( METHOD_BlendText, 0.0f );
		}
	}
	
	//
	void MoveTop()
	{
		m_cTextBkg.MoveTop();
		m_cText.MoveTop();
	}
	
	//
	void Clear()
	{
		//	Hide.
		HideText();

		// With no stored text, TryToDisplayText, Activate and DeactivateText all return early.
		sTextToDisplay = null;
		
		DisableCallMethods();
	}
	
	//====================
	//	Save/load methods.
	//====================
	boolean m_bActiveSG		= false;
	Hint		m_cActiveHintSG	= null;
	public void SGLoadChunk( FileChunk cParentFC )
	{
		FileChunk.Log( "[HintManager.SGLoadChunk]\n" );
		// Clears m_bActive so the loaded text is not shown yet; SGUpdate reactivates it if the
		// saved flag was set.
		Deactivate();
		
		FileChunk cFC = GameObject.LoadChunk( cParentFC );
		// The chunk ID must match the one SGSaveChunk writes, otherwise the chunk is discarded and
		// no state is loaded.
		if( cFC.GetID() != 1002 )
		{
			cFC.delete();
			return;
		}
		
		super.SGLoadChunk( cFC );
		
		// The read order must mirror the write order in SGSaveChunk field by field.
		m_bActiveSG						= cFC.LoadBool();
		sTextToDisplay					= cFC.LoadString();
		m_bBlinking						= cFC.LoadBool();
		m_bBlinkingOn					= cFC.LoadBool();
		m_nBlinkingCnt					= cFC.LoadInt();
		m_bBlendingHide					= cFC.LoadBool();
		m_fBlendStartTime				= cFC.LoadFloat();
		
		cFC.delete();
	}
	public void SGSaveChunk( FileChunk cFCParent )
	{
		FileChunk.Log( "[HintManager.SGSaveChunk]\n" );
		FileChunk cFC = NewChunk( 1002, cFCParent );
		
		super.SGSaveChunk( cFC );
		
		// Read back into m_bActiveSG, not m_bActive, and applied later in SGUpdate.
		cFC.SaveBool( m_bActive );
		cFC.SaveString( sTextToDisplay );
		cFC.SaveBool( m_bBlinking );
		cFC.SaveBool( m_bBlinkingOn );
		cFC.SaveInt( m_nBlinkingCnt );
		cFC.SaveBool( m_bBlendingHide );
		cFC.SaveFloat( m_fBlendStartTime );

		cFC.delete();
	}
	public void SGUpdate()
	{
		super.SGUpdate();
		
		if( m_bActiveSG == true )
		{
			Activate();
		}
	}
	
	//
}
