/**
 * The single-player main player (ChromeModuleSingle creates it by name): the local owner, counts
 * the safe spots it stands in and reports its death to the level.
 */
public class PlayerSingle extends PlayerHUD
{
	PlayerSingle()
	{
		bNetIsOwner = true;
	}

	/**
	 * Safe spots (sensor_Track) may overlap, so they are counted.
	 */
	void OnEnterSafespot()
	{
		m_nInSafespots++;
	}

	void OnLeaveSafespot()
	{
		// A leave without a matching enter cannot push the count below zero.
		if(m_nInSafespots > 0) m_nInSafespots--;
	}

	public void Die()
	{
		super.Die();
		// The death reaches the level only inside a single-player module.
		if(GetModule() instanceof ChromeModuleSingle)
			((ChromeModuleSingle)GetModule()).PlayerDied();
	}
}
