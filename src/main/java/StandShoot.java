/**
 * AI scenario that makes the controller stand and shoot: it first switches to motion state 5. With
 * an active enemy, it tracks that enemy, starts firing and waits 1 to 3 seconds, with stopping
 * fire and tracking queued as cleaning tasks. With no enemy it only waits 1 to 2 seconds. Tasks
 * are queued before the base preparation runs, and the id comes from the shared scenario counter
 * when the class loads.
 */
public class StandShoot extends Scenario
{
  static int _ID = _NUM_OF_SCENARIOS++;

  void				PrepareScenario( AIController ai)
  {
    ChromeActor cEnemy = null;


    cEnemy = ai.GetActiveEnemy();

    if (cEnemy != null) // w Idle czasem jest null::aktywny
      ai.AddTask( new TaskTrackingStart( cEnemy));
      
    ai.AddTask( new TaskMotionStateChange((byte) 5));
    if (cEnemy != null) // w Idle czasem jest null::aktywny
    {
      ai.AddTask( new TaskStartFire());
      ai.AddTask( new TaskWait( GameObject.RandomFloat(1.0f,3.0f)));
      ai.AddCleaningTask( new TaskStopFire());
      ai.AddCleaningTask( new TaskTrackingStop());
    }
    else
    {
      ai.AddTask( new TaskWait( GameObject.RandomFloat(1.0f,2.0f)));
    }

    super.PrepareScenario( ai);
  }
    public String toString()
    {
      return "StnS";// stand shoot 
    }
  int				GetID() { return _ID;}
}
