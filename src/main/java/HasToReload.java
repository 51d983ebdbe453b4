/**
 * A scenario generator whose mask omits Reload, except that all bits are set when there is an
 * active weapon with zero loaded ammo and reserve ammo left.
 */
public class HasToReload extends Generator
{
	HasToReload(AIController controller)
	{
		super(controller);
		m_GenScenarios.SetAllBits();
		m_GenScenarios.ClearBit(Reload._ID);
	}
	
	void UpdateScenarios()
	{
		super.UpdateScenarios();
		if (!(m_Controller.GetActiveWeapon() != null && m_Controller.GetActiveWeaponAmmo() == 0 &&
					m_Controller.GetAmmoLeftForActiveWeapon() > 0))
			m_CurrScenarios.Set(m_GenScenarios);
		else
			m_CurrScenarios.SetAllBits();
	}
}
