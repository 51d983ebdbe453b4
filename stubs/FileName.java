/**
 * Stand-in for the engine's FileName: a file path set in the editor.
 */
public class FileName
{
	public String sName=null;

	public FileName()
	{
	}
	public FileName(String sName)
	{
		this.sName=sName;
	}
	boolean Exists()
	{
		return sName!=null && new java.io.File(sName.replace('\\','/')).exists();
	}
	@Override
	public String toString()
	{
		return sName!=null ? sName : "";
	}
}
