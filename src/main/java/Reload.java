public class Reload extends Scenario
{
	static int _ID = _NUM_OF_SCENARIOS++;
	static int _CHANCE_TO_RELOAD_WHILE_HIT = 50;

	Reload()
	{
		// The value passed to Scenario is 20.
		super(20.0f);
	}

	
	
	/*
		Funkcja odpowiedzialna za tworzenie zadan do wykonania
		dla tego scenariusza (przeladowanie).
	*/
	void PrepareScenario(AIController ai)
	{
		// The stance change is queued before the reload so the reload starts in the new posture.
		ai.AddTask(new TaskMotionStateChange((byte)3)); // akcja wymagajaca zmiany postawy.
		ai.AddTask(new TaskReload());
		super.PrepareScenario(ai);
	} // * PrepareScenario()




	/*
		Funkcja zwracajaca skrot nazwy tego scenariusza.
	*/
	public String toString()
	{
		return "R";
	} // * toString()




	/*
		Funkcja zwracajaca unikalne id tego scenariusza.
	*/
	int GetID()
	{
		return _ID;
	} // * GetID()



} // * class Reload
