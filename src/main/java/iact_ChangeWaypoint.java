/* inteface dla obiektow wystawiajacych szablon ChangeWaypoint */
public interface iact_ChangeWaypoint
{  
  /**
   * Implementers receive the new waypoint plus a flag saying whether to activate it.
   */
  void ChangeWaypoint(Waypoint cWaypoint, boolean bActivate);
}
