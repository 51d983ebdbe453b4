/**
 * Variant of the stand-and-shoot scenario that switches to motion state 4 instead of 5. It starts
 * tracking only when an active enemy exists and then fires for 1 to 3 seconds, with stopping fire
 * and tracking queued as cleaning tasks. With no enemy it only waits 1 to 2 seconds.
 */
public class StandShoot_W extends Scenario
{
  static int _ID = _NUM_OF_SCENARIOS++;

  void				PrepareScenario( AIController ai)
  {
    ChromeActor cEnemy = null;


    cEnemy = ai.GetActiveEnemy();

    ai.AddTask( new TaskMotionStateChange((byte) 4));
    if (cEnemy != null) // w Idle czasem jest null::aktywny
    {
      ai.AddTask( new TaskTrackingStart( cEnemy));
    	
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
