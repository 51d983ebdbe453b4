/**
 * Sighting filter without the editor-activity check: on a first sighting with no scream heard
 * lately, only the enemy-presence reaction is allowed; otherwise every scenario except that
 * reaction is allowed.
 */
public class EnemySpotted_W extends Generator
{
    EnemySpotted_W(AIController controller)
    {
        super(controller);

        m_GenScenarios.SetAllBits();
        m_GenScenarios.ClearBit(ReactOnEnemyPresence_W._ID);
    }

    void UpdateScenarios()
    {
        super.UpdateScenarios();

        if(m_Controller.JustSpottedEnemyOnce() && !m_Controller.HeardScreamLately())
        {
            m_CurrScenarios.ClearAllBits();
            m_CurrScenarios.SetBit(ReactOnEnemyPresence_W._ID);
        }
        else
        {
            //allow all possible scenarios
            m_CurrScenarios.Set(m_GenScenarios);
        }
    }//UpdateScenarios()
}// class EnemySpotted_W
