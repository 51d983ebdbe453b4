//Turns towards the enemy, runs up to it or bites it
public class AnimalAttack extends Scenario {
  /**
   * Taken from the shared scenario counter when the class loads, and compared with
   * ai.m_nLastPreparedScenario to detect a repeated attack.
   */
  static int _ID = _NUM_OF_SCENARIOS++;
  /**
   * Math.cos takes radians, so 30 degrees is converted to radians first.
   */
  static float _MIN_TURN_ANGLE_COS = (float) Math.cos(Math.toRadians(30));
  static float _DIST_THRESHOLD = 100f;

  /**
   * Static scratch vector shared by every call; it holds the offset to the enemy and later the run
   * goal.
   */
  static Vector m_vDir = new Vector();

  void PrepareScenario(AIController ai) {
    ChromeActor enemy = ai.GetActiveEnemy();
    if(enemy != null)
    {
      NewAIAnimal mesh = (NewAIAnimal)ai.GetMesh();

      enemy.GetPosition(m_vDir);
      m_vDir.Sub(mesh.GetPositionVectorVolatile());

      float dist2 = m_vDir.Len2();

      // Turning comes first. A bite follows when the enemy is in range, or when this scenario's
      // last approach failed and the enemy's spot cannot be stood on.
      if(MathUtils.dot2D(mesh.GetForwardVectorVolatile(), m_vDir) < _MIN_TURN_ANGLE_COS)
        ai.AddTask(new TaskTurnAtDir(m_vDir));
      else
      if((dist2 <= mesh.fBiteAttackRange*mesh.fBiteAttackRange) ||
         (ai.m_nLastPreparedScenario == _ID && !mesh.m_bLastGoToSuccessfull && !mesh.CanStandAtPos(enemy.GetPositionVectorVolatile())))
      {
        ai.AddTask(new TaskTrackingStart(enemy));
        ai.AddTask(new TaskEnableBiting(mesh.fBiteAnimDelay));
        ai.AddTask(new TaskPlayAnim(12));
        ai.AddCleaningTask(new TaskEnableBiting(false));
        ai.AddCleaningTask(new TaskTrackingStop());
      }
      else
      {
        // dist is never zero here, because zero distance takes the bite branch. The goal stops
        // short by range minus 100: with range 150 and distance 400, it is 350 along the line.
        float dist = (float)Math.sqrt(dist2);
        float distDelta;
        if(mesh.fBiteAttackRange > _DIST_THRESHOLD)
          distDelta = mesh.fBiteAttackRange - _DIST_THRESHOLD;
        else
          distDelta = 0f;
        m_vDir.Mul((dist-distDelta)/dist);
        m_vDir.Add(mesh.GetPositionVectorVolatile());
        ai.AddTask(new TaskMotionStateChange((byte) 5));
        ai.AddTask(new TaskGotoPos(m_vDir, 5f));
        ai.AddCleaningTask(new TaskMotionStateChange((byte) 4));
      }
    }
    super.PrepareScenario(ai);
  }

  public String toString() {
    return "AA";
  }

  int GetID() {
    return _ID;
  }
}
