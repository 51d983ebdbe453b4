/**
 * Enables all scenarios while there is no active weapon but an active enemy.
 */
public class IsUnarmed extends Generator
{
    public IsUnarmed( AIController controller )
    {
        super( controller );
        m_GenScenarios.SetAllBits();
        // Every scenario except Unarmed is enabled by default.
        m_GenScenarios.ClearBit( Unarmed._ID );
    }

    void UpdateScenarios()
    {
        super.UpdateScenarios();

        // With no weapon and an enemy present, every scenario is enabled, including Unarmed.
        if( m_Controller.GetActiveWeapon() == null && m_Controller.GetActiveEnemy() != null )
            m_CurrScenarios.SetAllBits();
        else
            m_CurrScenarios.Set( m_GenScenarios );
    }
}
