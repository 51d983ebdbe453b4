public class Diafon
{
	public int nBegin = 0;
	public int nEnd = 0;

	/**
	 * 27 is the code stored under "h#" in DiafonHash.
	 */
	public byte eDiafon = 27; //diafon code as mapped in DiafonHash
}
