/**
 * Keeps all of Dexon's portrait framing and replaces only the talking-head skin.
 */
public class chr_DexonBurned extends chr_Dexon
{
	public chr_DexonBurned()
	{
		sTHSkin = "Dexon2";
	}
}
