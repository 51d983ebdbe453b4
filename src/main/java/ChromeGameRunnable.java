/**
 * Exposes the inherited OnInitialize through a public Initialize method.
 */
public class ChromeGameRunnable extends ChromeGame
{
	public void Initialize()
	{
		OnInitialize();
	}
};
