/**
 * Base implant state for all implant kinds. Load fills the working time and assimilation
 * thresholds from a parsed keyword tree. SetAssimilation clamps the level, enables the implant
 * once the level reaches the first threshold, and calls ReinitImplantParams, which derives
 * m_fOverload from the current band. While active, Update returns the overload gained over a time
 * step. Subclasses hook Activate, Deactivate and ReinitImplantParams to apply their effect.
 */
public class Implant

{

	boolean bNetIsOwner = true ;

	String m_sName = "Implant" ;
	String m_sInfo = "" ;
	int m_nHint = -1 ;
	boolean m_bShowHint = false ;
	String m_sMenuSound = null ;
	String m_sMeshName = null ;
	Vector m_vMeshPos = null ;
	Vector m_vCamParams = null ;
	Player m_Player = null ;
	boolean m_bActiveFlag = false ;
	/**
	 * Starts true; only SetAssimilation clears it, and no shown code sets it back.
	 */
	boolean m_bDisabled = true ;
	float m_fOverload = 0.0f ;
	float m_fMaxWorkingTime = 0.0f ;
	float m_fCurrAssimilation = 0.0f ;
	float m_fAssimilationSpeed = 0.0f ;
	boolean m_bImplantSystemWorking = true ;

	/**
	 * Float thresholds in the order the Assimilation block lists them; they must be loaded before
	 * SetAssimilation or ReinitImplantParams run, since both index this list.
	 */
	java.util.Vector m_vAssimilationThresholds = new java.util.Vector ( ) ;

	UITexture m_cIconNormal = null ;
	UITexture m_cIconDisabled = null ;
	UITexture m_cIconActive = null ;
	/**
	 * Static and shared by all implants: each Load with an IconNormal key overwrites it, and both
	 * derived icons are offset by it.
	 */
	static float _ICON_WIDTH = -1 ;

	boolean bPlayerCanActivate = true ;
	ChromeModule cModule = null ;


	//------------------------------------------------------------------------------------------------------
	//  OnCreate.
	//------------------------------------------------------------------------------------------------------
	public void OnCreate ( )

	{

	}


	//------------------------------------------------------------------------------------------------------
	//  OnDestroy.
	//------------------------------------------------------------------------------------------------------
	public void OnDestroy ( )

	{

	}


	//------------------------------------------------------------------------------------------------------
	//  Update.
	//------------------------------------------------------------------------------------------------------
	public float Update ( float fTime )

	{

		if ( !m_bActiveFlag )
		{
			return 0 ;
		}

		// Example: with m_fOverload 20 and a step of 0.1 the result is 2.
		return fTime * m_fOverload ;
	}


	void ReinitImplantParams ( )

	{

		int nThreshold = GetCurAssimilationThreshold ( ) ;
		float fThresholdAssim = GetAssimilationThreshold ( nThreshold ) ;
		// Example: threshold 0.5 and TimeToOverload 10 give 100 / 5 = 20 per unit time, so 100 is
		// reached after 5 units of active time. Without a loaded TimeToOverload the float division
		// by zero yields infinity, not an exception.
		m_fOverload = 100.0f / ( fThresholdAssim * m_fMaxWorkingTime ) ;
	}


	public boolean Activate ( )

	{

		if ( m_bDisabled || !m_bImplantSystemWorking || !bNetIsOwner )
		{
			return false ;
		}

		if ( !m_bActiveFlag )
		{
			// Succeeds only with a player attached; a call on an already active implant returns
			// false, and subclasses apply their effect only on true.
			m_bActiveFlag = m_Player != null ;
			return m_bActiveFlag ;
		}
		return false ;
	}


	public void Deactivate ( )

	{

		if ( !m_bImplantSystemWorking || !bNetIsOwner )
		{
			return ;
		}
		m_bActiveFlag = false ;
	}


	/** ustawia nowa wartosc asymilacji (aktualizuje specjalne nabory danych) *****************************/
	public void SetAssimilation ( float fValue )

	{

		m_fCurrAssimilation = fValue ;

		// Clamps to 0..1; for example 1.3 is stored as 1.0 and -0.2 as 0.
		if ( m_fCurrAssimilation < 0.0f )
		{
			m_fCurrAssimilation = 0.0f ;
		}
		if ( m_fCurrAssimilation > 1.0f )
		{
			m_fCurrAssimilation = 1.0f ;
		}

		// A band above 0 means the level reached at least the first threshold; the implant is then
		// enabled and forced inactive, even if it was active.
		if ( GetCurAssimilationThreshold ( ) > 0 )
		{
			m_bDisabled = false ;
			m_bActiveFlag = false ;
		}
		// Runs after the clamp, so the overload matches the new band.
		ReinitImplantParams ( ) ;
	}


	public boolean IsActive ( )

	{

		return m_bActiveFlag ;
	}


	public void SGUpdate ( )

	{

	}


	public boolean IsDisabled ( )

	{

		return m_bDisabled ;
	}


	void SetPlayer ( Player player )

	{

		m_Player = player ;
	}


	/** ladowanie parametow wspolnych dla wszystkich implantow *****************************************/
	void Load ( ParseKeyword Root )

	{

		String sImplantName = Root.GetSParam ( 1 ) ;
		// Name and info are wrapped in & before the Text lookup.
		m_sName = Text.Get ( new StringBuffer ( "&" ).append ( sImplantName ).append ( "&" ).toString ( ) ) ;
		m_sInfo = Text.Get ( new StringBuffer ( "&" ).append ( Root.GetSParam ( 2 ) ).append ( "&" ) .toString ( ) ) ;

		ParseKeyword SubKey = Root.GetChild ( ) ;
		// Each key is checked on its own, so unknown keys are ignored and a repeated key
		// overwrites the earlier value; Threshold entries instead accumulate.
		for ( ; SubKey != null ; SubKey = SubKey.GetNext ( ) )
		{
			if ( SubKey.Equals ( "TimeToOverload" ) )
			{
				m_fMaxWorkingTime = SubKey.GetFParam ( 0 ) ;
			}
			if ( SubKey.Equals ( "MeshName" ) )
			{
				m_sMeshName = SubKey.GetSParam ( 0 ) ;
			}
			if ( SubKey.Equals ( "MeshPos" ) )
			{
				m_vMeshPos = new Vector ( SubKey.GetFParam ( 0 ), SubKey.GetFParam ( 1 ), SubKey.GetFParam ( 2 ) ) ;
			}
			if ( SubKey.Equals ( "CameraParams" ) )
			{
				m_vCamParams = new Vector ( SubKey.GetFParam ( 0 ), SubKey.GetFParam ( 1 ), SubKey.GetFParam ( 2 ) ) ;
			}
			if ( SubKey.Equals ( "MenuSound" ) )
			{
				m_sMenuSound = SubKey.GetSParam ( 0 ) ;
			}
			if ( SubKey.Equals ( "Assimilation" ) )
			{
				ParseKeyword SubSubKey = SubKey.GetChild ( ) ;
				for ( ; SubSubKey != null ; SubSubKey = SubSubKey.GetNext ( ) )
				{
					if ( SubSubKey.Equals ( "Threshold" ) )
					{
						m_vAssimilationThresholds.addElement ( new Float ( SubSubKey.GetFParam ( 0 ) ) ) ;
					}
				}
			}
			if ( SubKey.Equals ( "IconNormal" ) )
			{
				m_cIconNormal = new UITexture ( SubKey.GetSParam ( 0 ), SubKey.GetIParam ( 1 ), SubKey.GetIParam ( 2 ), SubKey.GetIParam ( 3 ), SubKey.GetIParam ( 4 ), SubKey.GetIParam ( 5 ), SubKey.GetIParam ( 6 ) ) ;
				_ICON_WIDTH = m_cIconNormal.m_rRect.fRight - m_cIconNormal.m_rRect.fLeft ;
			}
		}
	}


	int GetCurAssimilationThreshold ( )

	{

		// Returns the first index whose threshold exceeds the level, or the count if none does.
		// With 0.3, 0.6, 1.0: level 0.1 gives 0, 0.45 gives 1, and 1.0 gives 3, since 1.0 is not
		// below 1.0.
		for ( int i = 0 ; i < m_vAssimilationThresholds.size ( ) ; i ++ )
		{
			if ( m_fCurrAssimilation < ( ( Float ) m_vAssimilationThresholds.elementAt ( i ) )
																								.floatValue ( ) )
			{
				return i ;
			}
		}
		return GetAssimilationThresholdsCount ( ) ;
	}


	float GetAssimilationThreshold ( int nThreshold )

	{

		// Band n maps to entry n - 1, the threshold just passed, and band 0 also uses entry 0.
		// With 0.3, 0.6, 1.0: band 1 gives 0.3 and band 3 gives 1.0. An empty list makes elementAt
		// throw.
		if ( nThreshold > 0 )
		{
			return ( ( Float ) m_vAssimilationThresholds.elementAt ( nThreshold - 1 ) )
																										.floatValue ( ) ;
		}
		return ( ( Float ) m_vAssimilationThresholds.elementAt ( 0 ) ).floatValue ( ) ;
	}


	int GetAssimilationThresholdsCount ( )

	{

		return m_vAssimilationThresholds.size ( ) ;
	}


	void FullyAssimilate ( )

	{

		SetAssimilation ( 1.0f ) ;
		// Zeroed after SetAssimilation's recompute, so a fully assimilated implant returns 0 from
		// Update.
		m_fOverload = 0 ;
	}


	UITexture GetIconNormal ( )

	{

		return m_cIconNormal ;
	}


	UITexture GetIconDisabled ( )

	{

		// Built once, on first request, from the normal icon shifted right by two icon widths; it
		// needs m_cIconNormal and _ICON_WIDTH from Load.
		if ( m_cIconDisabled == null )
		{
			m_cIconDisabled = new UITexture ( m_cIconNormal.m_sFileName, m_cIconNormal.m_fWidth, m_cIconNormal.m_fHeight, m_cIconNormal.m_rRect.fLeft + 2 * _ICON_WIDTH, m_cIconNormal.m_rRect.fTop, m_cIconNormal.m_rRect.fRight + 2 * _ICON_WIDTH, m_cIconNormal.m_rRect.fBottom ) ;
		}
		return m_cIconDisabled ;
	}


	UITexture GetIconActive ( )

	{

		// Built the same way as the disabled icon, shifted by one width.
		if ( m_cIconActive == null )
		{
			m_cIconActive = new UITexture ( m_cIconNormal.m_sFileName, m_cIconNormal.m_fWidth, m_cIconNormal.m_fHeight, m_cIconNormal.m_rRect.fLeft + _ICON_WIDTH, m_cIconNormal.m_rRect.fTop, m_cIconNormal.m_rRect.fRight + _ICON_WIDTH, m_cIconNormal.m_rRect.fBottom ) ;
		}
		return m_cIconActive ;
	}
}
