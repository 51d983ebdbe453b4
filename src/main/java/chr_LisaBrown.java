/*
 ***********************************************************************************************************************
 LISA
 ***********************************************************************************************************************
 */
public class chr_LisaBrown extends chr_Carrie
{
	/**
	 * Takes everything from chr_Carrie and overrides only the displayed name and the head skin.
	 */
	public chr_LisaBrown()
	{
		sName = "&CHR_NAME_LISA_BROWN&";
		sTHSkin = "Lisa";
	}
}
