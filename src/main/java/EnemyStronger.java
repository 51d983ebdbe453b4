/**
 * When the controller judges the enemy stronger, the zig-zag run, straight run and strafe-shoot
 * scenarios are excluded; otherwise every scenario bit is set.
 */
public class EnemyStronger extends Generator
{
    EnemyStronger(AIController controller)
    {
        super(controller);   

        m_GenScenarios.SetAllBits();
        m_GenScenarios.ClearBit(RunZigZag._ID);
        m_GenScenarios.ClearBit(RunStraightAhead._ID);
        m_GenScenarios.ClearBit(StrafeShoot._ID);
    }

    void UpdateScenarios()
    {
        super.UpdateScenarios();

        if(!m_Controller.EnemyStronger())
        {
            m_CurrScenarios.SetAllBits();
        }
        else
        {
            m_CurrScenarios.Set(m_GenScenarios);
        }
    }// UpdateScenarios()
}// class EnemyStronger
