/**
 * Generator that limits an animal's AI to a fixed set of scenario IDs. The constructor sets their
 * bits in m_GenScenarios once, and each UpdateScenarios call runs the base update and then copies
 * that fixed set into m_CurrScenarios.
 */
public class ScenariosFilterAnimal extends Generator
{
ScenariosFilterAnimal(AIController controller)
	{ 
	super(controller);
	// wypelnie tablice jak ponizej

	// inne
	m_GenScenarios.SetBit(AnimalAttack._ID);
	m_GenScenarios.SetBit(EditorAppear._ID);
	m_GenScenarios.SetBit(EditorMove._ID);
	m_GenScenarios.SetBit(EditorPlayAnim._ID);
	m_GenScenarios.SetBit(EditorPlayRandomAnims._ID);
	m_GenScenarios.SetBit(IdlePlayAnim_Animal._ID);
	m_GenScenarios.SetBit(IdleWalk._ID);
	m_GenScenarios.SetBit(LookAroundAlarmed_Animal._ID);
	};

void UpdateScenarios()
	{
	super.UpdateScenarios();
	
	// The copy comes after super.UpdateScenarios, so the current set is made equal to the fixed
	// set after every update, whatever the base update left in it.
	m_CurrScenarios.Set(m_GenScenarios);
	};
}
