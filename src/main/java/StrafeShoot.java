/**
 * AI scenario that strafes around the active enemy while shooting. ai.m_cActiveEnemy must be
 * non-null, since its position is read at once. It turns toward that fixed position, starts
 * tracking and firing, then strafes with arguments 10 and 1, with stopping tracking and fire
 * queued as cleaning tasks.
 */
public class StrafeShoot extends Scenario
{
  static int _ID = _NUM_OF_SCENARIOS++;

  void				PrepareScenario( AIController ai)
  {
    Vector vDestPos = null;
    ChromeActor cEnemy = null;


    vDestPos = ai.m_cActiveEnemy.GetPosition();
    cEnemy = ai.m_cActiveEnemy;

    ai.AddTask( new TaskMotionStateChange((byte) 5));
    ai.AddTask( new TaskTurnAtPos( vDestPos));
    ai.AddTask( new TaskTrackingStart( cEnemy));
    ai.AddTask( new TaskStartFire());
    ai.AddTask( new TaskStrafeObject( cEnemy,10.0f,1.0f));
    ai.AddCleaningTask( new TaskTrackingStop());
    ai.AddCleaningTask( new TaskStopFire());

    super.PrepareScenario( ai);
  }
    public String toString()
    {
      return "SS";// strafing shoot
    }
  int				GetID() { return _ID;}
}
