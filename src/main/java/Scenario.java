/**
 * Base behaviour scenario that stores a priority class (low 10, medium 20, high 30) and a
 * probability of being executed. By default GetID returns -1 and PrepareScenario only queues a
 * terminating task, and subclasses can override both.
 */
public class Scenario
{
static BitVector _EDITOR_SCENARIOS = new BitVector();
static int _NUM_OF_SCENARIOS = 0;							// liczba wszystkich skriptow (ID_i = i!)

public final static float _PRIORITY_CLASS_LOW 		= 10f;
public final static float _PRIORITY_CLASS_MEDIUM 	= 20f;
public final static float _PRIORITY_CLASS_HIGH 		= 30f;

		float	m_fPriority = _PRIORITY_CLASS_LOW;			// priorytet klasy zachowan 
		float	m_fProbability = 1f;						// prawdopodobienstwo wykonania
	
Scenario() {};

Scenario(float fPriority)
	{
	m_fPriority = fPriority;
	};

Scenario(float fPriority, float fProbability)
	{
	m_fPriority = fPriority;
	m_fProbability = fProbability;
	};


float GetPriority() { return m_fPriority; };
float GetProbability() { return m_fProbability; };
void  Initialize() {}; 									// metoda pomocnicza dla danego zachowania
int	  GetID() {return -1;};
/**
 * The default preparation adds a single TaskTerminator to the controller's task list.
 */
void PrepareScenario(AIController ai) { ai.AddTask(new TaskTerminator()); };
}
