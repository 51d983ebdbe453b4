/**
 * Dialog character that adds only a head texture path, which is null by default.
 */
public class chr_Character extends DialogCharacter
{
	public String sHeadTexture = null;
}
