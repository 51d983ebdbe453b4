/**
 * Filters scenarios on sighting. On the first sighting of an enemy, with no scream heard lately
 * and no editor activity due, only the enemy-presence reaction is allowed. Otherwise every
 * scenario except that reaction is allowed.
 */
public class EnemySpotted extends Generator
{
    EnemySpotted(AIController controller)
    {
        super(controller);

        m_GenScenarios.SetAllBits();
        m_GenScenarios.ClearBit(ReactOnEnemyPresence._ID);
    }

    void UpdateScenarios()
    {
        super.UpdateScenarios();

        if(m_Controller.JustSpottedEnemyOnce() && !m_Controller.HeardScreamLately()
           && !m_Controller.ShouldPerformEditorActivity())
        {
            DebugUtils.AddLog(m_Controller.m_MeshAI, "JustSpottedEnemyOnce()");

            m_CurrScenarios.ClearAllBits();
            m_CurrScenarios.SetBit(ReactOnEnemyPresence._ID);
        }
        else
        {
            //allow all possible scenarios
            m_CurrScenarios.Set(m_GenScenarios);
        }
    }//UpdateScenarios()
}// class EnemySpotted
