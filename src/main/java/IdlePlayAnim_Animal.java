public class IdlePlayAnim_Animal extends Scenario
{

	/**
	 * Next scenario number; used as this scenario's bit index.
	 */
	static int _ID = _NUM_OF_SCENARIOS++ ;
	final static int _ALT_ANIM_PROB = 50 ;
	final static int _LOOK_ANIM_PROB = 30 ;


	void PrepareScenario ( AIController ai )
	{

		// The mesh must be a NewAIAnimal, otherwise this cast throws ClassCastException.
		NewAIAnimal mesh = ( NewAIAnimal ) ( ai.GetMesh ( ) ) ;
		// sprawdz czy graj caly zestaw czy tez tylko jedna animacje
		// 30% bedzie watchin

		if ( MathUtils.CanHappen ( _LOOK_ANIM_PROB ) )
		{
			// 30 percent: one watch animation.
			ai.AddTask ( new TaskPlayAnim ( 2 ) ) ;
		}
		else
		{
			// poza tym 50% szansa na turn/specal
			if ( MathUtils.CanHappen ( _ALT_ANIM_PROB ) )
			{
				// turn/specal
				if ( mesh.bAggressive )
				{
					// aggresive animals
					ai.AddTask ( new TaskPlayAnim ( 7 ) ) ;
				}
				else
				{
					// normal ones
					ai.AddTask ( new TaskPlayAnim ( 1 ) ) ;
				}
			}
			else
			{
				// snif/snik
				// wylosuj ile to zagramy
				int nTimes = GameObject.RandomInt ( 3 ) + 1 ;
				// 35 percent overall (half of the remaining 70): sniff played 1 to 3 times.
				// Aggressive animals use their own animation ids.
				if ( mesh.bAggressive )
				{
					// agre
					ai.AddTask ( new TaskPlayAnim ( 6, nTimes ) ) ;
				}
				else
				{
					// norm
					ai.AddTask ( new TaskPlayAnim ( 0, nTimes ) ) ;
				}
			}
		}

		super.PrepareScenario ( ai ) ;
	}


	//-----------------------------------------------------------------------------
	//	ToString
	//-----------------------------------------------------------------------------
	@Override
	public String toString ( )
	{

		return "IPAA" ;
	}


	int GetID ( )
	{

		return _ID ;
	}

}
