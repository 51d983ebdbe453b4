/**
 * Interior version of the random emitter: MakeNoisySound plays a random listed file only while the
 * listener is inside a building. It schedules itself again after fDelay to 2*fDelay whether or not
 * it played.
 */
public class SoundEmitterRandomInBuilding extends SoundEmitterRandom
{
	void MakeNoisySound()
	{
		if (bListenerInsideBuilding)
		{
			if (!bSoundDisabled)
			{
				String sSound = null;
				
				if (aSounds.size() != 0)
				{
					sSound = (String) aSounds.elementAt(RandomInt(aSounds.size()));
				}

				UpdateDistanceToCamera();
					
				if (fDistanceToCamera < fMaxDistance)
				{					
					PlaySound(sSound, fMinDistance, fMaxDistance);
				}
			}

			float fDelay = GetNextTime();

			CallMethodInMinMax("MakeNoisySound",	fDelay,		2 * fDelay);
		}
		else
		{
			float fDelay = GetNextTime();

			CallMethodInMinMax("MakeNoisySound",	fDelay,		2 * fDelay);
		}
	}
}
