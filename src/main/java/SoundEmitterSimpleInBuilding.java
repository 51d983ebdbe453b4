/**
 * Uses the same stop rules as SoundEmitterSimple with the building test reversed, so the loop
 * plays only while the listener is inside a building.
 */
public class SoundEmitterSimpleInBuilding extends SoundEmitterSimple
{
	boolean ShouldIStopSound()
	{
		if (bSoundDisabled || bSoundsDisabled || !bListenerInsideBuilding || GetModule() instanceof ChromeModuleSingle && ((ChromeModuleSingle)GetModule()).m_bMissionEnded)
		{
			return true;
		}

		if (fDistanceToCamera > fMaxDistance + fCameraMaxSpeed * fCheckTime)
		{
			return true;
		}

		return false;
	}
}
