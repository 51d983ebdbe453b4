/**
 * Scenario that queues animation tasks for an idle character. PrepareScenario first rolls whether
 * to try a weapon sequence. If that roll fails or the active weapon does not qualify,
 * PlayRandomIdleAnim picks one animation from one of three pools by a second roll. In every case
 * Scenario's own preparation runs after the tasks are queued.
 */
public class IdlePlayAnim extends Scenario
{

	// zestawy animacji
	// podstawowe
	final static int [ ] m_aIdleFreq =
										{
											/* ANIM_IDLE_SMILE */ 43,
											/* ANIM_IDLE_SPAL */ 54,
											/* ANIM_IDLE_SWIST */ 55,
											/* ANIM_FUNNY_SIT */ 62
										} ;

	// bardziej 'meskie'
	final static int [ ] m_aIdleMed =
										{
											/* ANIM_SMOKE */ 63,
											/* ANIM_SPRAYCAN */ 64
										} ;

	// rzadsze
	final static int [ ] m_aIdleRare =
										{
											/* ANIM_IDLE_CALI */ 42,
											/* ANIM_KOX */ 56,
											/* ANIM_GGAG_MOUTH */ 65,
											/* ANIM_GGAG_COVER */ 66,
											/* ANIM_GGAG_MOVES */ 67

										} ;

	/**
	 * Takes the next value of the shared _NUM_OF_SCENARIOS counter when the class initializes;
	 * IdleAllowed clears this id from its alarm-time set.
	 */
	static int _ID = _NUM_OF_SCENARIOS++ ;

	// limity % animow
	public int m_nGunAnimProb = 15 ;
	/**
	 * Both limits are compared against the same RandomInt(100) roll, so they stack: below 25 picks
	 * the rare pool only if calm anims are allowed, below 30 the medium pool, anything else the
	 * frequent pool. Example: a roll of 10 while CanPlayCalmIdleAnims is false falls through to
	 * the medium pool.
	 */
	public int m_nRareAnimProb = 25 ;
	public int m_nMedAnimProb = 30 ;


	//-----------------------------------------------------------------------------
	//	Prepare
	//-----------------------------------------------------------------------------
	@Override
	void PrepareScenario ( AIController ai )
	{

		// sprawdz czy graj caly zestaw czy tez tylko jedna animacje
		if ( GameObject.RandomInt ( 100 ) < m_nGunAnimProb )
		{
			if ( !TryToPlayGunAnim ( ai ) )
				PlayRandomIdleAnim ( ai ) ;
		}
		else
			PlayRandomIdleAnim ( ai ) ;

		super.PrepareScenario ( ai ) ;
	}


	private void PlayRandomIdleAnim ( AIController ai )
	{

		int [ ] aAnims ;

		// losuj animacje na podstawie prawdopodobienstwa
		int nRand = GameObject.RandomInt ( 100 ) ;
		if ( nRand < m_nRareAnimProb && ai.CanPlayCalmIdleAnims ( ) )
			aAnims = m_aIdleRare ;
		else if ( nRand < m_nMedAnimProb )
			aAnims = m_aIdleMed ;
		else
			aAnims = m_aIdleFreq ;

		// The chosen pool's length is the bound, so the index fits whichever pool was picked,
		// whether it has 4, 2 or 5 entries.
		int nAnimID = GameObject.RandomInt ( aAnims.length ) ;

		// dodaj task z nasza animacja
		ai.AddTask ( new TaskPlayAnim ( aAnims [ nAnimID ] ) ) ;

	}


	private boolean TryToPlayGunAnim ( AIController ai )
	{

		// play weapon assigned anim
		Weapon wpn = ai.GetActiveWeapon ( ) ;
		// Only heavy or rifle weapons start the sequence; with no active weapon or another type
		// the caller falls back to one random idle animation.
		if ( wpn != null && ( wpn.nType == EWeaponType._HEAVY || wpn.nType == EWeaponType._RIFLE ||
								wpn.nType == EWeaponType._HEAVY ) )
		{
			// Three tasks queue in this order: an opening animation, a middle one picked by
			// RandomInt(2) with a second argument of 2 plus RandomInt(3), and a closing animation.
			ai.AddTask ( new TaskPlayAnim ( 72 ) ) ;
			ai.AddTask ( new TaskPlayAnim ( GameObject.RandomInt ( 2 ) < 1 ? 73:74, 2 + GameObject.RandomInt ( 3 ) ) ) ;
			ai.AddTask ( new TaskPlayAnim ( 75 ) ) ;
			return true ;
		}

		return false ;

	}


	//-----------------------------------------------------------------------------
	//	ToString
	//-----------------------------------------------------------------------------
	@Override
	public String toString ( )
	{

		return "IPA" ;
	}


	/**
	 * Returns the class-wide id, so every instance reports the same value.
	 */
	int GetID ( )
	{

		return _ID ;
	}

}
