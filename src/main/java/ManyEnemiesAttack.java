/**
 * Generator that narrows which scenarios may run while its AI is attacked by many enemies. The
 * constructor allows everything except the idle, look-around, body-examining and two running
 * scenarios. UpdateScenarios applies that mask only under such an attack and otherwise enables
 * every scenario. It leaves the base result untouched during the test phase.
 */
public class ManyEnemiesAttack extends Generator
{
    ManyEnemiesAttack(AIController controller)
    {
        super(controller);
        m_GenScenarios.SetAllBits();
        m_GenScenarios.ClearBit(LookAroundIdle._ID);
        m_GenScenarios.ClearBit(LookAroundAlarmed._ID);
        m_GenScenarios.ClearBit(RunToExamineBody._ID);
        m_GenScenarios.ClearBit(RunZigZag._ID);
        m_GenScenarios.ClearBit(RunStraightAhead._ID);

        m_GenScenarios.ClearBit(IdleSmoke._ID);
        m_GenScenarios.ClearBit(IdleWalk._ID);
        m_GenScenarios.ClearBit(IdlePlayAnim._ID);
    }

    void UpdateScenarios()
    {
        super.UpdateScenarios(); 
        if (m_bTestPhase) return;
    	
        if (m_Controller.AttackedByManyEnemies()) m_CurrScenarios.Set(m_GenScenarios);
        else m_CurrScenarios.SetAllBits();
    }
};		// end of class ManyEnemiesAttack
