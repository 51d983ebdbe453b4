/**
 * User interface subclass holding a Chrome menu module reference, initially null.
 */
public class ChromeUserInterface extends UserInterface 
{
	ChromeMenuModule MenuModule = null;
	
}
