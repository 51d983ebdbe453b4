/**
 * Server list whose validity depends on time: Clear empties it and stamps the refresh time, and
 * CheckServersValid marks it valid only while less than a fixed interval has passed since; before
 * any Clear the stamp is 0, so it stays invalid.
 */
public class NetServerInfoList extends ObjectsList
{
  static String GetFileName()
  {
    return "";
  }

  private boolean m_bServersValid = false;
  boolean IsValid()                      { return m_bServersValid; }

  private long m_iRefreshTime = 0;
  void SetRefreshTimeNow()               { m_iRefreshTime = System.currentTimeMillis(); }

  void Clear()                           { super.Clear(); SetRefreshTimeNow(); }

  ScriptWriter m_cScriptWriter = new ScriptWriter();

  void Load()
  {
  }

  void CheckServersValid()
  {
    long nTimeDelta = System.currentTimeMillis() - m_iRefreshTime;

    int nHours = 0;
    int nMinutes = 0;
    // Example: 0 h, 0 min and 15 s give 1000 * (15 + 60 * (0 + 60 * 0)) = 15000 ms.
    int nSeconds = 15;
    // refresh interval in milliseconds
    int nMinTime = 1000 * (nSeconds + 60 * (nMinutes + 60 * nHours));

    m_bServersValid = (nTimeDelta < nMinTime);
  }

}
