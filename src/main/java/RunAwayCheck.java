public class RunAwayCheck extends Generator
{	
 	RunAwayCheck( AIController controller )
 	{
 		super(controller);
 		// Normally every scenario except RunAway is allowed.
 		m_GenScenarios.SetAllBits();
 		m_GenScenarios.ClearBit( RunAway._ID );
 	}
 	
 	void UpdateScenarios()
 	{
 		// RunAway is opened when danger was heard, or when there is an active enemy and no ammo at
 		// all.
 		super.UpdateScenarios();
 		// Jesli nie uslyszal dangerous i ( ( ma amunicje lub nie ma wroga )
 		if( ( !m_Controller.JustHeardDangerousObject() ) &&
 			( ( m_Controller.GetActiveWeaponAmmo() + m_Controller.GetMesh().m_nAmmoForActiveWeapon > 0 ) ||
 			( m_Controller.GetActiveEnemy() == null ) ) )
 		{
 			// wszystko robimy
 			m_CurrScenarios.Set( m_GenScenarios );
 		} else {
 			// w razie czego uciecka ma byc wybrana
 			m_CurrScenarios.SetAllBits();
 		}		
 	}
}
