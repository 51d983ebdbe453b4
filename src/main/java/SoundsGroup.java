public class SoundsGroup
{
	// -- File extenstions that will be loaded for each sound
	public static String[] SOUND_FILE_EXTS = {"wav", "ogg"};
	
	// -- Prefix of the names of all sounds in the group
	public String sNamePrefix = null;
	
	// -- The range of an emitted noise
	public float fNoiseRange = 0.0f;
	
	// -- Lower bound of the random delay
	public float fMinDelay = 0.0f;
	
	// -- Upper bound of the random delay
	public float fMaxDelay = 0.0f;

	// -- Set of all sound name variants
	RandomStringsGroup cNames = null;

	// -- Ctor
	public SoundsGroup(String namePrefix, float noiseRange)
	{
		// Zero delays make GetRandomDelay return a fixed value.
		this(namePrefix, noiseRange, 0.0f, 0.0f);
	}
	
	// -- Ctor
	public SoundsGroup(String namePrefix, float noiseRange, float minDelayTime, float maxDelayTime)
	{
		// -- Copy all values
		sNamePrefix = namePrefix;
		fNoiseRange	= noiseRange;
		fMinDelay = minDelayTime;
		fMaxDelay = maxDelayTime;
	}
	
	// -- Collects the sound files matching the prefix from the profile directory
	public void Init(String profileDir)
	{
		String[] names = null;

		// With a null prefix or directory, cNames is built from a null list.
		if (sNamePrefix != null && profileDir != null)
		{
			FileChooser fileChooser = new FileChooser(profileDir, sNamePrefix, SoundsGroup.SOUND_FILE_EXTS);
			names = fileChooser.GetFilesList();
		}

		// -- Now copy the prepared list of sound names in a special container
		cNames = new RandomStringsGroup(names);
	}
	
	// -- Get access to get a random sound name variant
	public String GetSoundName()
	{
		// Init must have been called first, or cNames is null.
		return cNames.GetRandomValue();
	}
	
	// -- Get access to generate a random delay variant
	public float GetRandomDelay()
	{
		return GameObject.RandomFloat(fMinDelay, fMaxDelay);
	}
}
