/**
 * Scenario generator that allows every scenario except ReactOnSuspectSpotted. On update it narrows
 * the current set to that one scenario only when the alarm level is 0, a suspect is valid, no
 * editor activity is due and the controller is not inside a cannon; otherwise it restores the full
 * generated set.
 */
public class SuspectSpotted extends Generator
{
  SuspectSpotted( AIController controller)
  {
    super( controller);
    m_GenScenarios.SetAllBits();
    m_GenScenarios.ClearBit( ReactOnSuspectSpotted._ID);
  }
  void UpdateScenarios()
  {
    super.UpdateScenarios();

    if (m_Controller.GetAlarmLevel() == 0 && m_Controller.IsSuspectValid() && !m_Controller.ShouldPerformEditorActivity() && !m_Controller.InsideCannon())
    {
      m_CurrScenarios.ClearAllBits();
      m_CurrScenarios.SetBit( ReactOnSuspectSpotted._ID);
    }
    else
    {
      m_CurrScenarios.Set( m_GenScenarios);
    }
  }
}
