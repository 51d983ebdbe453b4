import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Stand-in for the engine's ScriptWriter: writes a .scr text script line by line with tab
 * indentation.
 */
public class ScriptWriter
{
	PrintWriter m_cOut=null;
	int m_nIndent=0;

	public ScriptWriter()
	{
	}
	void Open(String sPath)
	{
		Close();
		try
		{
			m_cOut=new PrintWriter(new FileWriter(sPath.replace('\\','/')));
		}
		catch(IOException e)
		{
			GameObject.CrashLog("ScriptWriter: cannot open "+sPath+"\n");
		}
		m_nIndent=0;
	}
	void Write(String sLine)
	{
		if(m_cOut==null)
			return;
		for(int i=0;i<m_nIndent;i++)
			m_cOut.print('\t');
		m_cOut.println(sLine);
	}
	void NewLine()
	{
		if(m_cOut!=null)
			m_cOut.println();
	}
	void IncIndent() {m_nIndent++;}
	void DecIndent() {if(m_nIndent>0) m_nIndent--;}
	void Close()
	{
		if(m_cOut!=null)
			m_cOut.close();
		m_cOut=null;
	}
}
