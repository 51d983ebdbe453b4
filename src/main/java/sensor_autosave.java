/**
 * Sensor that fires only once: the first time the main player is inside, it disables itself and,
 * if the auto quick save setting is nonzero and the game is not running in the editor, requests a
 * quick save.
 */
public class sensor_autosave extends Sensor
{
	ChromeModuleSingle m_cModule;

	public sensor_autosave()
	{
		m_cModule = null;
	}

	public void OnCreate()
	{
		super.OnCreate();

		Module pModule = GetModule();
		if(!(pModule instanceof ChromeModuleSingle)) return;
		m_cModule = (ChromeModuleSingle)pModule;
	}

	static Vector vObjectPos = new Vector(Vector.Zero);

	public void Check()
	{
		if(bEnabled && !bEnteredOnce)
		{
			if(!IsIn(m_cModule.MainPlayer.GetPosition())) return;

			bEnteredOnce = true;
			bEnabled = false;
			DisableCallMethod("Check");

			if(EGameControl.s_nAutoQuickSave == 0) return;

			if(!Game.IsGameInEditor())
				m_cModule.QuickSave(false);

			return;
		}
	}

	public boolean CanBeActivated()
	{
		if(EGameControl.s_nAutoQuickSave == 0) return true;
		return false;

	}
}
