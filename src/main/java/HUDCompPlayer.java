/**
 * Drives the player's on-screen HUD panel: it loads its layout, looks up its UI elements once in
 * OnInit, and then turns values pushed in from outside (health, stamina, overload, ammo, grenade
 * throw strength, the current inventory object, the weapon and its fire mode) into element widths,
 * rotations, texts and texture coordinates. Health and stamina bars are scaled against widths
 * captured at init, and the overload belt is rotated through an angle table built in Init. Low
 * health, ammo and overload start warning sounds or blinking. Their handles and flags live in
 * fields, so each warning starts once, stops on recovery or in ClearWarnings, and is reattached
 * after audio reinitialization. Several setters do nothing unless GetStatus() returns 0 or while
 * m_bDisableInNetGame is set. The weapon-selection menu and fire-mode panel are built from a table
 * recomputed from the player's inventory, and timed calls hide them again.
 */
public class HUDCompPlayer extends HUDComponent {

	private static final int _NUMBER_OF_ELEMENTS					= 4;
	private static final String _ELEM_ID							= "ID_PYR_";

	
	static boolean s_bVisualizeWeaponSelection						= true;

	boolean	m_bIsWeapSelMenuVisible									= false;

	/**
	 * Indicator ids are offsets from _INDC_BASE when they name an element, so overload (1) is
	 * element 3, the same one looked up as cBeltOverload.
	 */
	static final int _INDC_BASE										= 2; // footer indicators
	static final int _INDC_HEALTH									= 0; // health indicator
	static final int _INDC_OVERLOAD									= 1; // overload indicator
	static final int _INDC_LAST										= 2; // last footer indicator identifier

	/**
	 * Column indexes into each row of m_tIndicatorsRot: angle at zero value and angle at full
	 * value.
	 */
	static final int _INDC_MIN										= 0;
	static final int _INDC_MAX										= 1;

	static final int _HEALTH_ROT_MIN								= 90;
	static final int _HEALTH_ROT_MAX								= 0;
	static final int _OVERLOAD_ROT_MIN								= -90;
	static final int _OVERLOAD_ROT_MAX								= 0;
	static final int _AMMO_ROT_MIN									= -90;
	static final int _AMMO_ROT_MAX									= 0;
	static final int _CIRCLE_0										= 0;

	static final int _AMMO_COUNTER_CHR								= 3;	// rezerva (wszystkie)
	static final int _AMMO_COUNTER_CHR_CLIP							= 2;	// w obecnej obojetce

	private UIStatic m_cAmmoCounterTotal							=	null;
	private UIStatic m_cAmmoCounter									=	null;
	private UIStatic m_cMainMessage									=	null;

	private UIStatic m_cAmmoSlash		=	null;

	private UIWindow 				cBeltHealth					=  null;
	private UIWindow 				cBeltOverload				=  null;

	/**
	 * Value that maps to the full rotation range of the overload belt; -1 until Init sets it.
	 */
	private float 					m_fOverloadGrain			=  -1;
	/**
	 * Largest ammo count expected; it sets how many digits the counters are padded to, and SetAmmo
	 * raises it when a clip exceeds it.
	 */
	private float 					m_fAmmoGrain				=  -1;

	/**
	 * One row per indicator, indexed by _INDC_HEALTH or _INDC_OVERLOAD, holding the min and max
	 * rotation angles; filled in Init.
	 */
	private int[][] 				m_tIndicatorsRot;

	private int 					m_nMaxWeapon				=  -1;
	private int 					m_nCurrWeapon				=  -1;

	/**
	 * Unwrapped step count for the item circle, kept within plus or minus m_nMaxItem so the
	 * rotation angle grows smoothly instead of jumping when the item index wraps.
	 */
	private int 					m_nCurrRotatedItem			=  -1;
	private float 					m_fChangeItemCircleAngle	=  -1;
	private int 					m_nMaxItem					=  -1;
	private int 					m_nCurrItem					=  -1;
	/**
	 * Last grenade-strength level shown; starts at 0, so the first call with any level from 1 to 5
	 * switches an element on.
	 */
	private int						m_nLastGranadeStrengthLevel = 0;

	static float 					_HEALTH_WARNING_THRESHOLD	= 0.25f;
	static float 					_AMMO_WARNING_THRESHOLD		= 0.20f;
	static String 					_HEALTH_WARNING_SOUND		= "Data/Sounds/_player/Health_warning.wav";
	static String 					_OVERLOAD_WARNING_SOUND		= "Data/Sounds/_player/Overload_warning.wav";
	static String 					_AMMO_WARNING_SOUND			= null;

	/**
	 * Sound handles returned by AttachSound; 0 means no warning sound is attached, and every
	 * attach or detach path tests for that.
	 */
	int m_nOverloadWarningSound									=  0;
	int m_nHealthWarningSound									=  0;
	int m_nAmmoWarningSound										=  0;

	boolean m_bOverloadBlinking									=  false;
	float m_fOverloadBlinkingPeriod								=  0.4f;
	boolean m_bHealthBlinking									=  false;
	float m_fHealthBlinkingPeriod								=  0.3f;
	boolean m_bAmmoBlinking										=  false;
	float m_fAmmoBlinkingPeriod									=  0.25f;

	ActiveTriggerFrames cActiveTriggerFrames					=	null;

	int			nMaxOverload										=	100;
	
	String sShowInvObjSound = "Data/Sounds/Menu/showline.wav";

	int m_iCurrInvObjectCellX									=	0;
	int m_iCurrInvObjectCellY									=	0;
	
	UIStatic cBatteryUsageSprTxt								=	null;
	
	String sInvObjTexName										= null;
	UIStatic cInvObjSpr											= null;
	int nInvObjSprTex											= 0;
	
	Inventory cInventory										= null;
	InvObject cActualInvObject									= null;
	
	UIStatic cIdEnergy = null;
	/**
	 * Full width of the energy bar read at init; SetHealth scales it by the health fraction.
	 */
	float orgX = 0f;
	
	UIStatic cIdStamina = null;
	/**
	 * Full width of the stamina bar read at init, scaled by SetStamina.
	 */
	float forgstamina = 0f;
	
	/**
	 * Grenade-strength element currently shown, or null when none is.
	 */
	UIStatic cIdGrenadeThrowStrength = null;
	
	@Override
	public void OnInit()
	{
		super.OnInit();

		// Element lookups happen once here; later methods use these fields without looking them up
		// again, so OnInit must run before any setter.
		m_cAmmoCounterTotal = (UIStatic)GetElem("ID_AMMO_COUNTER");
		m_cMainMessage = (UIStatic)GetElem("ID_MAIN_MESSAGE");
		
		m_cAmmoCounter = (UIStatic)GetElem("ID_AMMO_COUNTER_CLIP");
		m_cAmmoSlash = (UIStatic)GetElem("ID_AMMO_SLASH");
		cBeltOverload	=	GetElem(_ELEM_ID + String.valueOf(_INDC_BASE+_INDC_OVERLOAD));
		cBeltHealth = GetElem(_ELEM_ID + String.valueOf(_INDC_BASE+_INDC_HEALTH));

		cInvObjSpr = (UIStatic)GetElem("ID_INV_OBJECT");
		cBatteryUsageSprTxt = (UIStatic)GetElem("ID_INV_OBJECT_BATTERY_ON");
		cBatteryUsageSprTxt.SetFont(ChromeFonts.FONT_HUD);
		
		cInvObjSpr.SetFont(Module.fonts.GetProperFont("Konstrukcyjny32"));
		cInvObjSpr.SetFontScale( 0.5f );
		
		cIdEnergy = (UIStatic)GetElem("ID_ENERGY");
		orgX = cIdEnergy.GetLogicSizeX();
		
		cIdStamina = (UIStatic)GetElem("ID_STAMINA");
		forgstamina = cIdStamina.GetLogicSizeX();
		
		// All five grenade-strength elements get the same spot near screen centre, offset by a
		// size of one eighth of the screen width; only one is made visible at a time.
		float fX = GetScreenWidth();
		float fY = GetScreenHeight();
		float fSize = 0.125f*fX;
		for (int i=1; i<6; ++i){
			cIdGrenadeThrowStrength = (UIStatic)GetElem("ID_GRENADE_THROW_STRENGTH_"+i);
			cIdGrenadeThrowStrength.SetPos(new Vector(fX/2-0.8f*fSize,fY/2-0.75f*fSize,0));
		}
		
		// The field was only a loop variable above; resetting it means no level counts as shown,
		// so HideGrenadeThrowStrength has nothing to hide yet.
		cIdGrenadeThrowStrength = null;
		
		Init();
	}

	/**
	 * Loads the numbered elements, builds the rotation table and sets the weapon and item
	 * counters; SetItem and SetWeapon rely on the maxima being set first.
	 */
	void Init(){
		LoadElements(_NUMBER_OF_ELEMENTS, _ELEM_ID);
		// The loop with a switch fills one row per indicator; any id without a case keeps the
		// default 0 angles.
		m_tIndicatorsRot	=	new int[_INDC_LAST][2];
		for( int i = 0; i < _INDC_LAST; i++ )
		{
			switch( i )
			{
				case _INDC_HEALTH:
					m_tIndicatorsRot[_INDC_HEALTH][_INDC_MIN] = _HEALTH_ROT_MIN;
					m_tIndicatorsRot[_INDC_HEALTH][_INDC_MAX] = _HEALTH_ROT_MAX;
					break;

				case _INDC_OVERLOAD:
					m_tIndicatorsRot[_INDC_OVERLOAD][_INDC_MIN] = _OVERLOAD_ROT_MIN;
					m_tIndicatorsRot[_INDC_OVERLOAD][_INDC_MAX] = _OVERLOAD_ROT_MAX;
					break;
			}

		}

		SetHealthIndicatorGrain();
		SetOverloadIndicatorGrain();

		m_nMaxWeapon	=	10;
		m_nCurrWeapon	=	0;

		SetAmmoIndicatorGrain();
		SetWeapon(	m_nCurrWeapon );

		m_nMaxItem	=	5;
		m_nCurrItem	=	2;
		m_nCurrRotatedItem = m_nCurrItem;

		SetItem( m_nCurrItem );

		// With five items each step of the circle turns it by 360/5 = 72 degrees.
		m_fChangeItemCircleAngle	=	360.0f/m_nMaxItem;

	}

	private void SetHealthIndicatorGrain()
	{
	}

	private void SetOverloadIndicatorGrain()
	{
		m_fOverloadGrain = 100;
	}

	private void SetAmmoIndicatorGrain()
	{
		m_fAmmoGrain = 800;
	}

	private void SetAmmoIndicatorGrain( float fVal )
	{
		m_fAmmoGrain = fVal;
	}

	/**
	 * Width follows health / fMaxHealth, e.g. with a 200-unit bar and 50 of 100 health the bar is
	 * set to 100 units.
	 */
	void SetHealth(float fVal)
	{
		SetHealthIndicatorGrain();
		float xs = orgX*(fVal/cPlayer.fMaxHealth);
		cIdEnergy.SetLogicSize(new Vector(xs,cIdEnergy.GetLogicSizeY(),0));
	}
	
	void SetStamina(float fVal)
	{
		float xs = forgstamina*(fVal/cPlayer.m_fMaxStamina);
		cIdStamina.SetLogicSize(new Vector(xs,cIdStamina.GetLogicSizeY(),0));
	}

	/**
	 * Maps a strength of 7..15 onto levels 1..5, e.g. 15 gives (int)(5 - 0.01) + 1 = 5, 10 gives
	 * (int)(1.875 - 0.01) + 1 = 2, and 7 gives (int)(-0.01) + 1 = 1 because the cast truncates
	 * toward zero. The small subtraction keeps the top value at 5 instead of 6.
	 */
	void SetGrenadeThrowStrength(float fVal){
		int nVal = (int)(((fVal-7.0f)/8.0f*5.0f)-0.01f)+1;
		
		// Elements are swapped only when the level changes; when no element exists for the level,
		// the null checks leave none shown.
		if(nVal != m_nLastGranadeStrengthLevel){
			if(cIdGrenadeThrowStrength != null)
				cIdGrenadeThrowStrength.SetVisible(false);
			
			cIdGrenadeThrowStrength =  (UIStatic)GetElem("ID_GRENADE_THROW_STRENGTH_"+nVal);
			
			if(cIdGrenadeThrowStrength != null)
				cIdGrenadeThrowStrength.SetVisible(true);
			
			m_nLastGranadeStrengthLevel = nVal;
		}
		
	}
	
	void HideGrenadeThrowStrength(){
		if(cIdGrenadeThrowStrength != null)
			cIdGrenadeThrowStrength.SetVisible(false);
	}

	void SetOverload( float fVal )
	{
		SetOverloadIndicatorGrain();
		// Overload is passed through the shared rotation helper with masking on.
		SetIndicatorVal( _INDC_OVERLOAD, fVal, m_fOverloadGrain,true );
	}

	/**
	 * Builds a zero-padded count. The width is nCounterDigits, or the digit count of m_fAmmoGrain
	 * when that is larger. One "0" is added for each power of ten above the value. E.g. with 2
	 * digits and a grain of 800 the width is 3, so 7 becomes "007", 45 becomes "045", and 0
	 * becomes "000". A negative value blanks the counter.
	 */
	private void SetAmmoCounter( float fVal, UIStatic cCounter, int nCounterDigits )
	{
		if( cCounter == null ) return;

		if( fVal < 0 )
		{
			cCounter.SetText( "" );
			return;
		}

		String sCounterText	=	new String();
		int nMaxCounter	=	-1;
			
		// Counting digits by repeated division by ten: 800 -> 80 -> 8 -> 0 gives 3.
		if( Math.pow( 10d, (double)(nCounterDigits) ) < m_fAmmoGrain )
		{
			int nRest	=	(int)(m_fAmmoGrain);
			nMaxCounter	=	0;

			while( nRest > 0 )
			{
				nRest = nRest/10;

				nMaxCounter++;
			}

		} else
		{
			nMaxCounter	=	nCounterDigits;
		}

		for( int i = 0; i < nMaxCounter; i++ )
		{
		
			if( Math.pow( 10d, (double)(i) ) > fVal )
			{
				sCounterText	+=	"0";
			}

		}
	
		// A zero value is shown only by the padding zeros, without an extra "0" appended.
		if( fVal != 0 )
		{
			sCounterText	+=	(int)(fVal);
			
		}	

		cCounter.SetText( sCounterText );
	}

	private void SetAmmo( float fCurrentClip, float fTotal )
	{
		// The grain only grows here, so later counters keep the wider padding.
		if( fCurrentClip > m_fAmmoGrain )
		{
			SetAmmoIndicatorGrain( fCurrentClip );
		}

		// A knife has no ammo, so the clip, reserve and slash texts are all blanked.
		if( cPlayer != null &&
			cPlayer.ActiveWeapon != null &&
			cPlayer.ActiveWeapon.nType == EWeaponType._KNIFE	)
		{
			m_cAmmoCounter.SetText("");
			m_cAmmoCounterTotal.SetText("");
			m_cAmmoSlash.SetText("");
		}else
		{
			m_cAmmoSlash.SetText("/");
			SetAmmoCounter( fCurrentClip, m_cAmmoCounter, _AMMO_COUNTER_CHR_CLIP );
			// The second counter shows reserve only: the total minus what is in the clip.
			SetAmmoCounter( fTotal -fCurrentClip, m_cAmmoCounterTotal, _AMMO_COUNTER_CHR );
		}

	}

	/**
	 * Wraps the index so 10 becomes 0 and -1 becomes 9, then refreshes the counters with the fixed
	 * values 222 and 1000.
	 */
	void SetWeapon( int nVal )
	{
		if( nVal >= m_nMaxWeapon )
		{
			m_nCurrWeapon	=	0;
		}else if( nVal < 0 )
		{
			m_nCurrWeapon	=	m_nMaxWeapon - 1;
		}

		SetAmmo( 222, 1000 );
	}

	void OnNextWeapon()
	{
		m_nCurrWeapon++;
		SetWeapon( m_nCurrWeapon );
	}

	void OnPreviousWeapon()
	{
		m_nCurrWeapon--;
		SetWeapon( m_nCurrWeapon );
	}

	void SetItem( int nVal )
	{
		if( nVal >= m_nMaxItem )
		{
			m_nCurrItem	=	0;
		}else if( nVal < 0 )
		{
			m_nCurrItem	=	m_nMaxItem - 1;
		}

	}

	/**
	 * After each step the circle is rotated to m_nCurrRotatedItem times 72 degrees. Example from
	 * item 4 with rotated count 4: the next step gives item 0 and a count of 5 (360 degrees). The
	 * step after that finds the count at the limit, resets it to item 1 minus 1 = 0, then
	 * increments it to 1 (72 degrees). Since 360 equals 0 degrees, the circle keeps turning the
	 * same way.
	 */
	void OnNextItem()
	{
		m_nCurrItem++;
		SetItem( m_nCurrItem );

		if( m_nCurrRotatedItem == m_nMaxItem ||
			m_nCurrRotatedItem == -m_nMaxItem )
		{
			m_nCurrRotatedItem = m_nCurrItem-1;
		}

		m_nCurrRotatedItem++;

		RotateElement( _CIRCLE_0, m_nCurrRotatedItem*m_fChangeItemCircleAngle );
	}

	void OnPreviousItem()
	{
		m_nCurrItem--;
		SetItem( m_nCurrItem );

		// At the limit the count restarts from 0 and becomes -1, so backward steps continue at -72
		// degrees.
		if( m_nCurrRotatedItem == -m_nMaxItem ||
			m_nCurrRotatedItem == m_nMaxItem )
		{
			m_nCurrRotatedItem = 0;
		}

		m_nCurrRotatedItem--;

		RotateElement( _CIRCLE_0, m_nCurrRotatedItem*m_fChangeItemCircleAngle );
	}

	/**
	 * Scales fVal into the indicator's angle span, then offsets it from the min angle. For
	 * overload the span is |-90 - 0| = 90, so with a grain of 100 a value of 50 becomes 45 and the
	 * belt turns to -90 + 45 = -45. Health instead subtracts from 90 and sets the mask direction
	 * flag. Negative values leave the indicator as it is.
	 */
	private void SetIndicatorVal( int nIndex, float fVal, float fIndicatorGrain, boolean bMask )
	{
		if( fVal < 0 )
			return;

		float fDiff = -1;
		boolean bMaskDir = false;

		fDiff = Math.abs(m_tIndicatorsRot[nIndex][_INDC_MIN] - m_tIndicatorsRot[nIndex][_INDC_MAX]);
		
		fVal = (fDiff*fVal)/fIndicatorGrain;

		switch( nIndex )
		{
			case _INDC_HEALTH:
				fVal = m_tIndicatorsRot[_INDC_HEALTH][_INDC_MIN] - fVal;
				bMaskDir = true;
				break;
			case _INDC_OVERLOAD:
				fVal = fVal + m_tIndicatorsRot[_INDC_OVERLOAD][_INDC_MIN];
				break;
		}
		
		RotateElement( _INDC_BASE+nIndex, fVal,bMask, bMaskDir );
	}



	public void OnCreate()
	{

		super.OnCreate();

		// In network games with the HUD disabled, no layout is loaded and no trigger frames object
		// is created; later code checks for that null.
		if( cHUDManager.m_bDisableInNetGame ) return;

		Load( GetModule(), "Data/HUD/HUDPlayer.scr",true );

		Vector vPos = GetLogicPos();
		float fScreenX = GetScreenWidth();
		float fScreenY = GetScreenHeight();

		// Only an exact height/width ratio of 0.8 (e.g. 1024/1280) moves the panel, by adding
		// 0.066 to its logical Y.
		if (fScreenY/fScreenX == 0.8f){
			vPos.fY += 0.066f;
			SetLogicPos(vPos);
		}

		cActiveTriggerFrames	=	(ActiveTriggerFrames)CreateObject( "ActiveTriggerFrames" );

	}

	/**
	 * Moves the whole panel with the keys while a key is down and prints its position and
	 * Tools.g_fDelta at the top of the screen.
	 */
	void OnInputKey( int nKeyCode, boolean bKeyState, char nKeyAscii )
	{
		if( bKeyState )
		{ 
			Vector vPos = new Vector( GetLogicPos() );
			Tools.MovePointByKeys( vPos, nKeyCode, 0 );
			SetLogicPos( vPos );
		}
		
		Tools.ShowInfoTop( GetLogicPos() + " " +  " fDelta " +   + Tools.g_fDelta, GetModule() );
	}


	public void SetParams(PlayerHUD player, HUDManager manager)
	{
		// A null player is logged through CrashLog before the base call runs.
		if (player == null)
			CrashLog("[HUDCompPlayer:SetPlayer] NULL Player!");

		super.SetParams(player,manager);

		// Registers this HUD with the player's implant system so that system can push its updates
		// here.
		player.GetImplantSystem().SetHUDToUpdate(this);
	}

	public void OnDestroy()
	{
		super.OnDestroy();

		if( cActiveTriggerFrames != null )
		{
			cActiveTriggerFrames.delete();
		}
		cActiveTriggerFrames	=	null;
	}

	public void Activate()
	{
		// Returns at once when already active or when the manager forbids activation.
		if (bActiveFlag)
			return;

		if (!cHUDManager.m_bActivateAllowed)
			return;

		super.Activate();

		if (	HUDManager._DETECTOR_IS_AVAILABLE &&
			HUDManager._DETECTOR_ALWAYS_ON		)
		{
			cHUDManager.GetHUDObjDetector().Activate();
		}

		Draw();

		// In single-player, asks the main player to resend health, ammo and implant state so the
		// freshly drawn panel shows current values.
		if (((ChromeModule)GetModule()).GetMainPlayer()!= null && GetModule() instanceof ChromeModuleSingle)
		{

			PlayerHUD clocalPlayer	=	(PlayerHUD)( (ChromeModule)GetModule() ).GetMainPlayer();
			clocalPlayer.RefreshHealth();
			clocalPlayer.RefreshAmmoLeft();

			if (clocalPlayer.GetImplantSystem()!=null)
				clocalPlayer.GetImplantSystem().UpdateHud();
		}      

	}

	void RefreshAmmoLeft()
	{

	}

	/**
	 * Activates without the detector or player refresh and slides the panel from offset (0,61) to
	 * (0,0) over 1.25.
	 */
	public void ActivateSlow()
	{
		if (bActiveFlag)
			return;

		if (!cHUDManager.m_bActivateAllowed)
			return;

		super.Activate();

		Draw();

		MoveComponent(new Vector(0,61,0),new Vector(0,0,0),1.25f);
	}

	/**
	 * Hides the panel when it is inactive; otherwise it brings in the detector slowly if it is
	 * available and always on.
	 */
	public void ComponentMoved()
	{

		if (!bActiveFlag)
			HideAll();
		else
			if (	HUDManager._DETECTOR_IS_AVAILABLE &&
				HUDManager._DETECTOR_ALWAYS_ON		)
			{
				cHUDManager.GetHUDObjDetector().ActivateSlow();
			}
	}

	public void Deactivate()
	{
		if (!bActiveFlag)
			return;

		super.Deactivate();

		// Trigger detection is switched off while hidden; DrawDo switches it back on when the
		// panel is drawn active.
		HideAll();
		cPlayer.bDisableTriggerDetection	=	true;
		cPlayer.SetActiveTrigger( null );

	}

	/**
	 * Also stops warning sounds and blinking so none carry on while the HUD is down for a movie.
	 */
	void DeactivateForMovie()
	{
		Deactivate();
		ClearWarnings();
	}

	void SetMainMessage( String s )
	{		
		if( m_cMainMessage == null ) return;

		m_cMainMessage.Show();
		m_cMainMessage.SetText( s );
		// The message hides itself after 10 through a delayed call to HideMainMessage.
		CallMethodIn( "HideMainMessage", 10 );
	}

	void HideMainMessage()
	{								
		// Cancels any pending delayed call, so a direct hide leaves no timer behind.
		DisableCallMethod( "HideMainMessage" );
		if( m_cMainMessage == null ) return;
		m_cMainMessage.Hide();
		m_cMainMessage.SetText( "" );
	}

	/**
	 * Each block runs only when its sound handle is set, and stops the sound, the blinking flag
	 * and the effect together.
	 */
	void ClearWarnings()
	{				
		if( m_nHealthWarningSound != 0 )
		{
			cPlayer.DetachSound( m_nHealthWarningSound );
			m_nHealthWarningSound = 0;
			m_bHealthBlinking = false;
			StopBlinkHealth();
			if(cBeltHealth!=null){
				cBeltHealth.Show();
			}
		}
		if( m_nOverloadWarningSound != 0 )
		{
			m_bOverloadBlinking = false;
			StopBlinkOverload();
			cPlayer.DetachSound( m_nOverloadWarningSound );
			m_nOverloadWarningSound = 0;
			if(cBeltHealth!=null){
				cBeltOverload.Show();
			}
		}
	}

	public void DeactivateSlow()
	{
		if (!bActiveFlag)
			return;

		// Unlike Deactivate, nothing is hidden here; the panel slides out to (0,61) over 0.75, and
		// ComponentMoved then hides it because it is no longer active.
		super.Deactivate();

		cPlayer.bDisableTriggerDetection	=	true;
		cPlayer.SetActiveTrigger( null );

		MoveComponent(new Vector(0,0,0),new Vector(0,61,0),0.75f);
	}

	public void HideAll(){
		Hide();
	}

	public void DrawDo()
	{
		if(bActiveFlag)
		{
			Show();
			cPlayer.bDisableTriggerDetection	=	false;
		}
	}

	/**
	 * Blinking of the overload belt is done by swapping its sprite material; StopBlinkOverload
	 * restores the plain one.
	 */
	void BlinkOverload()
	{		
		cBeltOverload.SetSpriteMaterial("mask_pulse.mat");	
	}
	
	void StopBlinkOverload(){
		cBeltOverload.SetSpriteMaterial("mask.mat");	
	}
	
	void BlinkHealth(){
	}
	
	void StopBlinkHealth(){
		
	}
	
	void BlinkAmmo(){
	}
	
	void StopBlinkAmmo(){
		
	}


	/**
	 * Bar and belt are updated only when GetStatus() returns 0.
	 */
	public void SetTextHealth(float health)
	{
		float fHealth	=	health*100/cPlayer.fMaxHealth ;

		if (fHealth > 100) fHealth = 100;
		if (fHealth < 1 && fHealth > 0 ) fHealth = 1;

		if (GetStatus() == 0){
			SetHealth(health);
			SetHealthBelt((int)health);
		}
	}

	public void SetStringTextHealth(String text)
	{
	}

	public void SetTextOverload(float overload)
	{    
		if( m_bDisableInNetGame ) return;

		float overload_pom	=	overload;

		// Overload is clamped to nMaxOverload (100) before it is turned into a rotation.
		if (overload_pom > nMaxOverload)
			overload_pom = nMaxOverload;

		SetOverload(overload_pom);
	}

	public void SetStringTextOverload(String text)
	{
		
	}

	/**
	 * A weapon's capacity becomes the ammo grain, which sets the counter padding width before the
	 * counters are redrawn.
	 */
	public void SetWeapon(Weapon weapon)
	{
		if (weapon!=null)
		{
			SetAmmoIndicatorGrain(weapon.nCapacity);

			SetTextAmmoLeft(weapon);
		}
		else
		{
			SetTextAmmoLeft(weapon);
		}
	}

	public void SetStringWeaponType(String text)
	{

	}

	public void SetTextAmmoLeft(Weapon weapon)
	{
		if ( GetStatus() != 0){
			return;
		}

		if (weapon!=null)
		{
			int nAmmo	=	cPlayer.GetTotalAmmoCount( weapon );

			SetAmmo( weapon.nAmmo, nAmmo );

			// Warning starts once when the clip is at or below 20% of capacity, e.g. 6 of 30
			// (0.20). It clears when the fraction rises above that, e.g. 7 of 30 (0.233). The
			// blinking flag keeps each branch from repeating on every update.
			if( ( weapon.nCapacity > 0 ) &&
				( !m_bAmmoBlinking ) &&
				( (float)( weapon.nAmmo )/weapon.nCapacity <= _AMMO_WARNING_THRESHOLD ) )
			{
				m_bAmmoBlinking = true;

				// A sound is attached only when a warning sound path is set.
				if( m_nAmmoWarningSound == 0 &&
					_AMMO_WARNING_SOUND != null )
				{
					m_nAmmoWarningSound = cPlayer.AttachSound( _AMMO_WARNING_SOUND );
				}

				BlinkAmmo();

			}else if( ( (float)( weapon.nAmmo )/weapon.nCapacity > _AMMO_WARNING_THRESHOLD ) &&
				( m_bAmmoBlinking ) )
			{
				m_bAmmoBlinking = false;
				StopBlinkAmmo();
				if( m_nAmmoWarningSound != 0 )
				{
					cPlayer.DetachSound( m_nAmmoWarningSound );
					m_nAmmoWarningSound = 0;
                }
            }
		}
	}

	/**
	 * Shows frames around the player's active trigger through the camera, or hides them when there
	 * is no trigger.
	 */
	public void UpdateActiveTrigger()
	{		
		if( m_bDisableInNetGame ) return;

		if( cActiveTriggerFrames != null )
		{
			if( cPlayer.ActiveTrigger != null )
			{
				cActiveTriggerFrames.DisplayTriggerFrames( cPlayer.ActiveTrigger, cPlayer.Camera );

			} else
			{
				cActiveTriggerFrames.HideTriggerFrames();
			}
		}

	}


	/**
	 * Warning uses health / max health clamped to 1. At or below 0.25 (e.g. 25 of 100) it attaches
	 * the health warning sound once and sets loHealth. Above it, it detaches the sound and clears
	 * loHealth. At zero or below, only the sound is detached, and loHealth is left unchanged.
	 */
	private void SetHealthBelt(int health){

		if(cPlayer.bDead) return;
		
		if ( GetStatus() != 0){
			return;
		}

		int nMaxHealth	=	(int)cPlayer.fMaxHealth;
		float health_level = (float)health / nMaxHealth ;
		if (health_level > 1) health_level = 1;

		if (health_level <= 0){
			if( m_nHealthWarningSound != 0 )
			{
				cPlayer.DetachSound( m_nHealthWarningSound );
				m_nHealthWarningSound = 0;
			}
			return;
		}

		if( health_level <= _HEALTH_WARNING_THRESHOLD )
		{
			if( m_nHealthWarningSound == 0  )
			{
				m_nHealthWarningSound = cPlayer.AttachSound( _HEALTH_WARNING_SOUND );
			}

			cPlayer.loHealth = true;


		}else if( health_level > _HEALTH_WARNING_THRESHOLD )
		{
			if( m_nHealthWarningSound != 0)
			{
				cPlayer.DetachSound( m_nHealthWarningSound );
				m_nHealthWarningSound = 0;
			}


			cPlayer.loHealth = false;
		}
	}

	/**
	 * The threshold of 20 is in overload units after clamping to nMaxOverload. Blinking starts
	 * once at or below 20 and stops above 20, when the belt is also shown again.
	 */
	public void SetOverloadBelt(int overload){

		if(cPlayer.bDead) return;
		
		if ( GetStatus() != 0){
			return;
		}

		if (overload > nMaxOverload)
			overload = nMaxOverload;

		if (overload <= 20 && !m_bOverloadBlinking){
			m_bOverloadBlinking = true;
			BlinkOverload();

		}else{
			// With no active implants, any overload warning sound is detached even if the belt
			// keeps blinking.
			if (cPlayer != null && cPlayer.GetImplantSystem().GetActiveImplantsCount() == 0){
				if( m_nOverloadWarningSound != 0 )
				{
					cPlayer.DetachSound( m_nOverloadWarningSound );
					m_nOverloadWarningSound = 0;
				}
			}

			if (overload > 20 && m_bOverloadBlinking)
			{
				m_bOverloadBlinking = false;
				StopBlinkOverload();

				if( m_nOverloadWarningSound != 0 )
				{
					cPlayer.DetachSound( m_nOverloadWarningSound );
					m_nOverloadWarningSound = 0;
                }
                cBeltOverload.Show();

			}
		}

	}

	public void SetAmmoTypeText(byte ammo_type)
	{
	}

	//////////////////////////////// IN VENTORY 

	public void PositionHUDComponent(int relX, int relY)
	{
		super.PositionHUDComponent(relX, relY);
		
		// Moving the component changes the inventory sprite's base position, so its size and
		// position are recomputed.
		CalcActualInvObjSizeAndPos();
	}
	
	public void SetPlayerInv(Inventory inv)
	{
		if(inv==null)
			LogD(": ERROR inv == NULL \n");
		cInventory = inv;

		// Object positions are computed as soon as the inventory is attached.
		cInventory.ComputeInvObjPositions();
	}

	/**
	 * Replaces the inventory sprite's texture with the object's sub-rectangle. It starts at the
	 * object's on-texture position and spans its cell count times the per-cell texture size, e.g.
	 * 2 cells wide with cell width W spans from x to x + 2W. nInvObjSprTex keeps the id; a nonzero
	 * value marks a texture as loaded.
	 */
	public void SetActualInvObj(InvObject obj)
	{
		if ( GetStatus() != 0){
			return;
		}

		LogD(obj+"\n");

		if(nInvObjSprTex != 0)
		{
			cInvObjSpr.ReleaseTexture(cInvObjSpr.m_cNormalTexture);
			nInvObjSprTex = 0;
		}
			////////////// nowa tekstura wiele obiektów
		UITexture cNewTex = new UITexture(obj.sTexFileName, obj.nTexSizeX, obj.nTexSizeY, obj.nOnTexPosX, obj.nOnTexPosY, obj.nOnTexPosX + obj.nCellsWidth*EHudInvParams.GetCellTexWidth(), obj.nOnTexPosY + obj.nCellsHeight*EHudInvParams.GetCellTexHeight());
		cInvObjSpr.LoadTexture(cNewTex);
		nInvObjSprTex = cNewTex.m_nId;
		
		cInvObjSpr.ReleaseTexture(cInvObjSpr.m_cNormalTexture);
		cInvObjSpr.SetTexture(cNewTex);
		cInvObjSpr.m_cNormalTexture= cNewTex;
		cInvObjSpr.ProcessMouse(false);


		// Cell counts are stored before the resize below, which reads them.
		m_iCurrInvObjectCellX = obj.nCellsWidth;
		m_iCurrInvObjectCellY = obj.nCellsHeight;

		CalcActualInvObjSizeAndPos();

		cInvObjSpr.Show();
	}

	/**
	 * Sprite size is cell count times on-screen cell size. The battery overlay gets the same size
	 * and position so it covers the sprite exactly. Nothing happens until a texture is loaded.
	 */
	void CalcActualInvObjSizeAndPos()
	{
		
		if( m_bDisableInNetGame ) return;

		if( nInvObjSprTex == 0){
			return;
		}
		
		float sizeX_pom = (float)(m_iCurrInvObjectCellX)*EHudInvParams.GetCellWidth();
		float sizeY_pom = (float)(m_iCurrInvObjectCellY)*EHudInvParams.GetCellHeight();
		
		cInvObjSpr.SetSize(new Vector(sizeX_pom,sizeY_pom,0));

		cInvObjSpr.UpdateLogicSizeAndPos(cInvObjSpr.GetSize(),cInvObjSpr.GetPos());
		cInvObjSpr.OnSizeAndPos();

		cBatteryUsageSprTxt.UpdateLogicSizeAndPos(cInvObjSpr.GetSize(),cInvObjSpr.GetPos());
		cBatteryUsageSprTxt.OnSizeAndPos();
	}
	
	public void ShowUsableInvObj(InvObject InvObj)
	{
		ShowUsableInvObj(InvObj, -1); // zdefiniowanie domyslnej wartosci
	}
	
	public void ShowUsableInvObj(InvObject InvObj, int nDirection)
	{
		if( m_bDisableInNetGame ) return;
		// The same non-null object again is ignored, so the show sound is not replayed; null
		// always passes and clears the sprite texture.
		if(cActualInvObject == InvObj && InvObj != null)
			return;
		////////////////////// nowa tekstura wiele obiektow
		cActualInvObject = InvObj;
		
		{
			if(InvObj!=null)
			{
				SetActualInvObj(InvObj);
				PlaySound(sShowInvObjSound);
			}
			else // jesli nie ma ustawionego obiektu, to ustaw nie ma tekstury
			{
				if(nInvObjSprTex != 0)
				{
					cInvObjSpr.ReleaseTexture(cInvObjSpr.m_cNormalTexture);
					cInvObjSpr.SetNoTexture();
					nInvObjSprTex = 0;
				}
			}
		}

		UpdateActualObjCounter();
		if (InvObj instanceof BatteryChargedInvObject)
		{
			// Any earlier repeating call is cancelled before a new one starts, so battery usage is
			// polled every 0.1 by only one timer; an immediate call fills the text without
			// waiting.
			DisableCallMethod("UpdateActualObjUsage");
			CallMethodEvery("UpdateActualObjUsage",0.1f);
			cBatteryUsageSprTxt.SetNormalTexture(((BatteryChargedInvObject)InvObj).cTextureOn);
			UpdateActualObjUsage();
		}
		else
		{
			cBatteryUsageSprTxt.DisplayText("");
			DisableCallMethod("UpdateActualObjUsage");
			cBatteryUsageSprTxt.SetAlpha(0.f);
		}
	}

	/**
	 * A count is drawn only when above 1; battery objects are forced to 1, so their count is never
	 * drawn. The text sits 5 units right of the sprite, at half its height minus 5.
	 */
	void UpdateActualObjCounter()
	{
		
		if( m_bDisableInNetGame ) return;
		
		int nCount = 0;

		if(cActualInvObject == null){
			nCount = 0;
		}
		else
			nCount = cInventory.GetObjCount(cActualInvObject.nInvIndex); 
		
		if (cActualInvObject instanceof BatteryChargedInvObject){
			nCount = 1;
		}
		
		if(nCount > 1)
			cInvObjSpr.DisplayText(String.valueOf(nCount));
		else
			cInvObjSpr.DisplayText("");
		
		Vector vSize = cInvObjSpr.GetSize();
		float fX = vSize.fX + 5;
		float fY = vSize.fY*0.5f -5;
		
		cInvObjSpr.SetTextPos(fX,fY); // pozycja liczby
	}
	
	void UpdateActualObjUsage()
	{
		if( m_bDisableInNetGame ) return;
		
		// The overlay is visible only while the battery object is in use; the power shows
		// truncated to an integer, e.g. 73.9 shows as "73%".
		if (cActualInvObject instanceof BatteryChargedInvObject )
		{
			BatteryChargedInvObject cObj= (BatteryChargedInvObject)cActualInvObject;
			if (cObj.IsInUse()){
				cBatteryUsageSprTxt.SetAlpha(1.f);
				
			} else {
				cBatteryUsageSprTxt.SetAlpha(0.f);
			}
			cBatteryUsageSprTxt.SetText((int)cObj.m_fPower+"%");
		}
		else
		{
			cBatteryUsageSprTxt.SetAlpha(0.f);
			cBatteryUsageSprTxt.SetText("");
		}
	}

	/**
	 * Each warning sound that was attached before the reset is attached again, and its old handle
	 * is replaced by the new one.
	 */
	public void OnAudioReinitialize()
	{
		if( m_nAmmoWarningSound != 0 )
		{
			m_nAmmoWarningSound	=	cPlayer.AttachSound( _AMMO_WARNING_SOUND );
		}

		if( m_nHealthWarningSound != 0 )
		{
			m_nHealthWarningSound	=	cPlayer.AttachSound( _HEALTH_WARNING_SOUND );   
		}

		if( m_nOverloadWarningSound != 0 )
		{
			m_nOverloadWarningSound	=	cPlayer.AttachSound( _OVERLOAD_WARNING_SOUND );   
		}
	}



	// WEAPON BELT =====================================================================================

	boolean m_bSetScale							=	false;
	/**
	 * Scale in percent applied to the weapon menu buttons. The offsets come to 0.14285*0.7*1.5 =
	 * about 0.15 in X and 0.0457*0.7*0.5 = about 0.016 in Y.
	 */
	float m_fScale									=	70;
	float m_fXOffset								=	0.14285f*m_fScale/100*1.5f;
	float m_fYOffset								=	0.0457f*m_fScale/100*0.5f;

	/**
	 * Scales the sizes and positions of all ten groups and their category panels by m_fScale
	 * percent and shifts them by the offsets. Entry buttons keep width 1 and get only their height
	 * scaled. Because each call multiplies the current values, it must run once; m_bSetScale
	 * records that.
	 */
	void SetWeaponSelectionScale()
	{
		Vector vPos				=	new Vector();
		Vector vSiz				=	new Vector();
		Vector vTmp				=	new Vector();

		m_bSetScale					=	true;

		for( int i = 0; i < 10; i++ )
		{
			UIButton cButton	=	(UIButton)GetElem( "ID_WEAPON_GROUP_"+i);

			vSiz.Set(cButton.GetLogicSize().Mul2(m_fScale/100));
			cButton.SetLogicSize(vSiz);
			vPos.Set(cButton.GetLogicPos().Mul2(m_fScale/100));
			vPos.fX	+=	m_fXOffset;
			vPos.fY	+=	m_fYOffset;
			cButton.SetLogicPos(vPos);

			if( (UIButton)GetElem( "ID_WEAPON_CAT_"+i)	!=	null )
			{
				cButton	=	(UIButton)GetElem( "ID_WEAPON_CAT_"+i);

				vSiz.Set(cButton.GetLogicSize().Mul2(m_fScale/100));
				cButton.SetLogicSize(vSiz);
				vPos.Set(cButton.GetLogicPos().Mul2(m_fScale/100));
				vPos.fX	+=	m_fXOffset;
				vPos.fY	+=	m_fYOffset;
				cButton.SetLogicPos(vPos);
			}

			for( int j = 0; j < 5; j++ )
			{
				if( GetElem( "ID_WEAPON_GROUP_"+i+"_"+j) !=	null )
				{
					cButton	=	(UIButton)GetElem( "ID_WEAPON_GROUP_"+i+"_"+j );

					vTmp.Set(cButton.GetLogicSize());

					cButton.SetLogicSize(new Vector(1,vTmp.fY*(m_fScale/100),0));
				}
			}
		}	
	}

	/**
	 * Rebuilds the weapon table, then marks slot nCategory and its selected entry. Each of buttons
	 * 1 to 7 maps to texture column i-1. A category holding any weapon gets alpha 1, an empty one
	 * 0.3. The menu hides itself after 2 unless shown again first.
	 */
	public void ShowWeaponSelectionMenu(Weapon cWeapon)
	{		
		DisableCallMethod( "HideWeaponSelectionMenu" );

		PlayWave( "Data/Sounds/Menu/Out_gren.wav" );
	
		if(!m_bSetScale	)
		{
			SetWeaponSelectionScale();
		}

		CalcWeaponTable();
		m_bIsWeapSelMenuVisible	=	true;
		
		int	nCategory		=	cWeapon.nWeaponSlot;
		if( ( m_nLastCategory  == nCategory )
			 ) 
		{
			if( ++m_nLastIndex >= m_nWeapCategories[nCategory] )
			{
				m_nLastIndex	=	0;
			}
		}
		else
		{
			m_nLastIndex	=	0;
			
		}

		// The highlighted entry is always the weapon's own category index.
		m_nLastIndex	=	cWeapon.nCategoryIndex;
		
		m_nLastCategory	=	nCategory;
		m_cWeaponToSet	=	cWeapon;

		for( int i = 1; i < 8; i++ )
		{
			UIButton cButton	=	(UIButton)GetElem( "ID_WEAPON_GROUP_"+i);				
			cButton.SetVisible(true);

			int nTexIndex	=	i - 1;

			// Texture coords are pixel positions divided by 2048 across and 1024 down, 155 pixels
			// per column; e.g. column 2 spans 1395..1548. Button 7 reuses column 0 on a lower row.
			// Unselected buttons use the upper row of each pair, the selected one the lower.
			if( m_nWeapCategories[nTexIndex] > 0 )
			{
				cButton.SetTextureAlpha( 1 );
			}
			else
			{
				cButton.SetTextureAlpha( 0.3f );
			}

			if( nTexIndex != nCategory )
			{
				if( i < 7 )
				{
					cButton.SetTextureCoords( new Rect(  ( 1085 + nTexIndex*155 )/2048.0f, 0, ( 1238 + nTexIndex*155 )/2048.0f, 72.0f/1024 ) );					
				}
				else
				{
					cButton.SetTextureCoords( new Rect(  ( 1085 + ( nTexIndex - 6 )*155 )/2048.0f, 300.0f/1024, ( 1238 + ( nTexIndex - 6 )*155 )/2048.0f, 372.0f/1024 ) );
				}

				HideCategory(i);
			}									
            else
			{
				if( i < 7 )
				{
					cButton.SetTextureCoords( new Rect(  ( 1085 + nTexIndex*155 )/2048.0f, 150.0f/1024, ( 1238 + nTexIndex*155 )/2048.0f, 222.0f/1024 ) );
				}
				else
				{
					cButton.SetTextureCoords( new Rect(  ( 1085 + ( nTexIndex - 6 )*155 )/2048.0f, 448.0f/1024, ( 1238 + ( nTexIndex - 6 )*155 )/2048.0f, 522.0f/1024 ) );
				}

				ShowFullCategory(i);
			}
		}				

		CallMethodIn( "HideWeaponSelectionMenu", 2 );						
	}

	/**
	 * Shows entries 0..4 of button nIndex, which is slot nIndex-1. Owned weapons use their column
	 * at rows 75 pixels apart out of 512, e.g. entry 1 spans 75..149. The highlighted entry uses
	 * the block 225 pixels lower. Unowned entries get one fixed tile.
	 */
	public void ShowFullCategory(int nIndex)
	{
		if( GetElem( "ID_WEAPON_CAT_"+nIndex) == null ) return; 

		GetElem( "ID_WEAPON_CAT_"+nIndex).SetVisible(true); 

		for( int i = 0; i < 5; i++ )
		{
			if( GetElem( "ID_WEAPON_GROUP_"+nIndex+"_"+i) !=	null )
			{
				int	nCorrInd	=	nIndex - 1;

				UIButton cButt		=	(UIButton)GetElem( "ID_WEAPON_GROUP_"+nIndex+"_"+i );

				if( m_bWeapons[nCorrInd][i] )
				{
					cButt.SetAlpha( 1.0f );

					if( i != m_nLastIndex )
					{
						cButt.SetTextureCoords( new Rect( ( nCorrInd*155.0f )/2048.0f, (75*i )/512.0f, ( nCorrInd*155.0f + 154 )/2048.0f, (74.0f + 75*i )/512.0f ) ); 
					}else
					{
						cButt.SetTextureCoords( new Rect( ( nCorrInd*155.0f )/2048.0f, (225.0f + 75*i )/512.0f, ( nCorrInd*155.0f + 154 )/2048.0f, (299.0f + 75*i )/512.0f ) ); 
					}
				}
				else
				{
					cButt.SetTextureCoords( new Rect( 1893/2048.0f, 874f/1024.0f, 2047/2048.0f, 1022f/1024.0f ) ); 
				}
			}
		}
	}

	public void ShowFireMode(Weapon cWeapon )
	{
		PlayWave( "Data/Sounds/Menu/Out_gren.wav" );

		// Bit 1 of nAIFireModes enables mode 1 and bit 2 enables mode 3. For WeaponSilencedMP5 bit
		// 2 also enables mode 2. The current mode gets alpha 1, others 0.65, and unavailable ones
		// a fixed tile at 0.3.
		if(		(	cWeapon.nAIFireModes & 1 )	!= 0 )
		{
			GetElem( "ID_FIRE_MODE_1" ).SetTextureCoords( new Rect( 0,0 ,(252.0f/1024),(208.0f/256) ) );
		
			if( cWeapon.m_nFireMode == 1 )
			{
				GetElem( "ID_FIRE_MODE_1" ).SetTextureAlpha( 1 );
			} else
			{
				GetElem( "ID_FIRE_MODE_1" ).SetTextureAlpha( 0.65f );
			}

		} else
		{
			GetElem( "ID_FIRE_MODE_1" ).SetTextureCoords( new Rect( 772.0f/1024,0 ,1024.0f/1024,208.0f/256 ) );
			GetElem( "ID_FIRE_MODE_1" ).SetTextureAlpha( 0.3f );
		}

		if(		(	cWeapon.nAIFireModes & 2 )	!= 0 )
		{
			GetElem( "ID_FIRE_MODE_3" ).SetTextureCoords( new Rect( 512.0f/1024,0 ,(764.0f/1024),(208.0f/256) ) );

			// Fire mode 2 is split by round count: 3 shots highlights ID_FIRE_MODE_2, any other
			// count ID_FIRE_MODE_3.
			if( cWeapon.m_nFireMode == 2 && cWeapon.nRoundShots != 3 )
			{
				GetElem( "ID_FIRE_MODE_3" ).SetTextureAlpha( 1 );
			} else
			{
				GetElem( "ID_FIRE_MODE_3" ).SetTextureAlpha( 0.65f );
			}

			if( cWeapon instanceof WeaponSilencedMP5 )
			{
				GetElem( "ID_FIRE_MODE_2" ).SetTextureCoords( new Rect( 256.0f/1024,0.0f ,(508.0f/1024),(208.0f/256) ) );

				if( cWeapon.m_nFireMode == 2 && cWeapon.nRoundShots == 3 )
				{
					GetElem( "ID_FIRE_MODE_2" ).SetTextureAlpha( 1 );
				} else
				{
					GetElem( "ID_FIRE_MODE_2" ).SetTextureAlpha( 0.65f );
				}
			} else
			{
				GetElem( "ID_FIRE_MODE_2" ).SetTextureCoords( new Rect( 772.0f/1024,0 ,1024.0f/1024,208.0f/256 ) );
				GetElem( "ID_FIRE_MODE_2" ).SetTextureAlpha( 0.3f );
			}

		} 
		else
		{
			GetElem( "ID_FIRE_MODE_3" ).SetTextureCoords( new Rect( 772.0f/1024,0 ,1024.0f/1024,208.0f/256 ) );
			GetElem( "ID_FIRE_MODE_3" ).SetTextureAlpha( 0.3f );
			GetElem( "ID_FIRE_MODE_2" ).SetTextureCoords( new Rect( 772.0f/1024,0 ,1024.0f/1024,208.0f/256 ) );
			GetElem( "ID_FIRE_MODE_2" ).SetTextureAlpha( 0.3f );
		}

		GetElem( "ID_FIRE_MODE_1" ).Show();
		GetElem( "ID_FIRE_MODE_2" ).Show();
		GetElem( "ID_FIRE_MODE_3" ).Show();

		// A pending hide is cancelled first so the panel always stays up a full 2 after the last
		// change.
		DisableCallMethod( "HideFireMode" );
		CallMethodIn( "HideFireMode", 2 );

	}

	public void HideFireMode()
	{
		DisableCallMethod( "HideFireMode" );
		GetElem( "ID_FIRE_MODE_1" ).Hide();
		GetElem( "ID_FIRE_MODE_2" ).Hide();
		GetElem( "ID_FIRE_MODE_3" ).Hide();
 	}

	public void HideCategory(int nIndex)
	{
		if( GetElem( "ID_WEAPON_CAT_"+nIndex) != null )
		{
			GetElem( "ID_WEAPON_CAT_"+nIndex).SetVisible(false);
		}
	}

	public void HideWeaponSelectionMenu()
	{
			DisableCallMethod( "HideWeaponSelectionMenu" );
			
			m_bIsWeapSelMenuVisible				= false;
			// Resetting the last index and category makes the next ShowWeaponSelectionMenu treat
			// its slot as newly chosen.
			m_nLastIndex						= -1;
			m_nLastCategory						= -1;
			GetElem( "ID_WEAPON_GROUP_1").SetVisible(false);
			if( GetElem( "ID_WEAPON_CAT_1") != null )
			{
				GetElem( "ID_WEAPON_CAT_1").SetVisible(false);
			}
			GetElem( "ID_WEAPON_GROUP_2").SetVisible(false);
			if( GetElem( "ID_WEAPON_CAT_2") != null )
			{
				GetElem( "ID_WEAPON_CAT_2").SetVisible(false);
			}
			GetElem( "ID_WEAPON_GROUP_3").SetVisible(false);
			if( GetElem( "ID_WEAPON_CAT_3") != null )
			{
				GetElem( "ID_WEAPON_CAT_3").SetVisible(false);
			}
			GetElem( "ID_WEAPON_GROUP_4").SetVisible(false);
			if( GetElem( "ID_WEAPON_CAT_4") != null )
			{
				GetElem( "ID_WEAPON_CAT_4").SetVisible(false);
			}
			GetElem( "ID_WEAPON_GROUP_5").SetVisible(false);
			if( GetElem( "ID_WEAPON_CAT_5") != null )
			{
				GetElem( "ID_WEAPON_CAT_5").SetVisible(false);
			}
			GetElem( "ID_WEAPON_GROUP_6").SetVisible(false);
			if( GetElem( "ID_WEAPON_CAT_6") != null )
			{
				GetElem( "ID_WEAPON_CAT_6").SetVisible(false);
			}
			GetElem( "ID_WEAPON_GROUP_7").SetVisible(false);
			if( GetElem( "ID_WEAPON_CAT_7") != null )
			{
				GetElem( "ID_WEAPON_CAT_7").SetVisible(false);
			}
			GetElem( "ID_WEAPON_GROUP_8").SetVisible(false);
			if( GetElem( "ID_WEAPON_CAT_8") != null )
			{
				GetElem( "ID_WEAPON_CAT_8").SetVisible(false);
			}		
	}

	public void SelectWeapon()
	{
		// Hands the weapon remembered by the last ShowWeaponSelectionMenu to the player and starts
		// the change before the menu is hidden.
		cPlayer.WeaponToUse	=	m_cWeaponToSet;
		cPlayer.ActionChangeWeaponState();
		HideWeaponSelectionMenu();
	}
	
	public void CancelWeaponSelection()
	{
		HideWeaponSelectionMenu();
	}
	
	/**
	 * Weapons per slot and, per slot, which of five category indexes are owned; rebuilt by
	 * CalcWeaponTable.
	 */
	int[] m_nWeapCategories				=	new int[10];
	boolean[][] m_bWeapons				= { new boolean[5], new boolean[5], new boolean[5], new boolean[5], new boolean[5],
											new boolean[5], new boolean[5], new boolean[5], new boolean[5], new boolean[5] };

	int m_nLastIndex					=	-1;
	int m_nLastCategory					=	-1;

	Weapon m_cWeaponToSet				=	null;

	/**
	 * Clears the table, then counts each inventory weapon in a slot below 10 and flags its
	 * category index. The index must lie in 0..4, since each slot row has five flags.
	 */
	public void CalcWeaponTable()
	{
		InvObject InvObj				=	null;
			
		for( int i = 0; i < 10; i++ )
		{
			m_nWeapCategories[i]			=	0;
				
			for( int j = 0; j < 5; j++ )
			{
				m_bWeapons[i][j]			=	false;
			}
		}
		
		for( int i = 0; i < cPlayer.cInventory.aInvObjects.size(); i++ )
		{
			InvObj	=	(InvObject)cPlayer.cInventory.aInvObjects.elementAt(i);
												
			// inventory type 0 marks weapons
			if( InvObj.nInvType	==	0 &&
				( (Weapon)( InvObj ) ).nWeaponSlot < 10 )
			{
				m_nWeapCategories[((Weapon)( InvObj ) ).nWeaponSlot]++;
				m_bWeapons[((Weapon)( InvObj ) ).nWeaponSlot][((Weapon)( InvObj ) ).nCategoryIndex]	=	true;
			}									 						
		}
	}

};
