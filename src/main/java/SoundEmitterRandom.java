/*
 * Plays randomly chosen one-shot files from a ';'-separated list at random intervals. Init builds
 * the full-path list once and starts the MakeNoisySound chain through Reinitialize. Each call
 * schedules the next one, so the chain keeps running even while the emitter is silent.
 */
import java.util.StringTokenizer;

public class SoundEmitterRandom extends SoundEmitter
{
	public String sSoundPath = "Data/Sounds/";
	public String sSounds = "";
	public float fMinTimeBetweenSounds = 5.f;
	public float fMaxTimeBetweenSounds = 10.f;

	void OnCreate() // virtual
	{
		super.OnCreate();

		ClearFlag(1048576);
	}

	float GetNextTime()
	{
		return fMinTimeBetweenSounds + RandomFloat(fMaxTimeBetweenSounds - fMinTimeBetweenSounds);
	}

	java.util.Vector aSounds = new java.util.Vector();

	void Init()
	{
		// StringTokenizer skips empty tokens, so the trailing ';' adds no entry; for example, path
		// "Data/Sounds/Forest/" and "bird1.wav;" give "Data/Sounds/Forest/bird1.wav".
		StringTokenizer st = new StringTokenizer(sSounds, ";");
				
		while (st.hasMoreTokens())
		{
			String s = new String(sSoundPath + st.nextToken());

			LogD(s + "\n");

			aSounds.addElement((Object)s);
		}

		Reinitialize();
	}


	void Reinitialize()
	{
		DisableCallMethods();
		CallMethodIn("MakeNoisySound", GetNextTime());
	}

	/**
	 * Plays only when the listener is outside, the emitter is enabled and the camera is closer
	 * than fMaxDistance; if the list is empty it logs instead.
	 */
	void MakeNoisySound()
	{
		if (!bListenerInsideBuilding)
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
					if (sSound != null)
					{
						PlaySound(sSound, fMinDistance, fMaxDistance);
					}
					else
					{
						LogR("[SoundEmitterRandom.MakeNoisySound] No sounds defined in <" + GetName() + ":" + GetUniqueID() + ">\n");
					}
				}
			}

			// Both branches schedule the next call, so the chain never stops. With bounds of 5 and
			// 10, an fDelay of 7 sets the next call 7 to 14 seconds later.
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
