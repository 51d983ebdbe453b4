//--------------------------------------------------------------------------------------------
public class DebugUtils
{


	final static int _MAX_OUTPUT_LEN = 4000;
	
	static String m_OutputString = new String();
	/**
	 * When true, logging happens for any AI passed in, including null.
	 */
	static boolean m_bDebug = false;

	public static void AddLog(final NewAI ai, final String sStr)
	{
		
		
		if (m_bDebug) {
			m_OutputString += sStr;
			return;
		}
		
		// Without the global flag, only an AI with bDebugLog set adds to the buffer.
		if (ai==null) return;
		
		if (ai.bDebugLog) {
			m_OutputString += sStr;
		}
	}
	
	public static void ClearLog()
	{
		m_OutputString = "";
	}
	
	//--------------------------------------------------------------------------------------------
	public static void WriteOutLog(final NewAI ai)
	{
		if (m_bDebug) {
			// Flushes in pieces of at most _MAX_OUTPUT_LEN characters: 9500 characters go out as
			// 4000, 4000 and 1500, leaving the buffer empty.
			while (m_OutputString.length()>0) {
				if (m_OutputString.length()>_MAX_OUTPUT_LEN) {
					GameObject.CrashLog(m_OutputString.substring(0, _MAX_OUTPUT_LEN));
					m_OutputString = m_OutputString.substring(_MAX_OUTPUT_LEN);
				} else {
					GameObject.CrashLog(m_OutputString);
					m_OutputString = "";
				}
			}
			return;
		}
		
		// With neither flag set, the buffer is left as it is, not cleared.
		if (ai==null) return;
		if (ai.bDebugLog) {

			while (m_OutputString.length()>0) {
				if (m_OutputString.length()>_MAX_OUTPUT_LEN) {
					GameObject.CrashLog(m_OutputString.substring(0, _MAX_OUTPUT_LEN));
					m_OutputString = m_OutputString.substring(_MAX_OUTPUT_LEN);
				} else {
					GameObject.CrashLog(m_OutputString);
					m_OutputString = "";
				}
			}
		}

	}

	public static void CrashLog(final NewAI ai, final String sStr)
	{
		// Writes immediately, without buffering, under the same two conditions.
		if ((m_bDebug)||((ai != null) && (ai.bDebugLog))) GameObject.CrashLog(sStr);
	}
}
