/**
 * Runs a rain particle effect and its sounds for one module. Init stores the module and schedules
 * Update once per second. On its first enabled call, Update starts the particle rain. Each Update
 * then rolls lightning from a per-minute rate, queues thunder with a random delay and volume, and
 * plays queued thunder whose delay has passed. It also hides the rain when the listener is deep
 * below the ground under the rain cube. RegisterRainObserver replaces the speaker that follows a
 * camera and carries the looping environment sound. The audio pre-reinitialize and reinitialize
 * pair stops that sound and attaches it again with the stored ranges.
 */
public class RainManager extends GameObject
{

/**
 * Supplies every rain setting. Init sets it and Deinit clears it. RegisterRainObserver and
 * OnAudioReinitialize read it without a null check, so Init must run first.
 */
Module m_Module = null;
Camera m_RainListener = null;
/**
 * At most one speaker exists at a time; each RegisterRainObserver call that gets past the enabled
 * check destroys the old one.
 */
RainSpeaker m_RainSpeaker = null;



// --exported methods -------------------------
// fMin - distance for environment sound
// fMax - distance for environment sound
public void RegisterRainObserver(Camera obsv, float fMin, float fMax)
{
	// With rain disabled the call returns before touching the speaker, so an existing speaker
	// stays in place.
	if (!m_Module.m_bRainEnabled)
		return;

	// The old speaker is removed before the observer is checked, so passing a null observer just
	// removes it.
	if( m_RainSpeaker != null )
	{
		m_RainSpeaker.DeInit();
		m_RainSpeaker = null;
	}
	
	if( obsv == null )
		return;
		
	m_RainSpeaker = (RainSpeaker)m_Module.CreateObject("RainSpeaker");
	// The speaker is placed at the camera right away; its OnFrame keeps following the camera after
	// that.
	obsv.GetPosition(m_RainSpeaker.m_vWorldPosition);
	m_RainSpeaker.SetPositionWorld(m_RainSpeaker.m_vWorldPosition);
	m_RainSpeaker.ActivateOnModuleGridIndependent();
	m_RainSpeaker.m_RainObserver = obsv;
	// OnFrame probes the square from -200 to +200 around the observer in X and Z.
	m_RainSpeaker.m_fSampleRadius = 200.0f;

	// The else belongs to the inner if, so the missing-sound log fires only when the environment
	// sound is enabled but its name is empty.
	if (m_Module.m_bRainPlayEnvSound)
		if (m_Module.m_sRainEnvironmentSound.length() != 0)
		{
			// The ranges are kept so that OnAudioReinitialize can attach the sound again with the
			// same distances.
			m_fMinEnvSoundRange = fMin;
			m_fMaxEnvSoundRange = fMax;
			CrashLog("Attaching rain's environment sound "+m_Module.m_sRainEnvironmentSound+" to speaker!\n");
			m_nEnvironmentSoundID = m_RainSpeaker.AttachSound(m_Module.m_sRainEnvironmentSound, fMin, fMax);
			// The volume setting is a percentage scaled by 0.01, so a setting of 80 gives 0.8.
			m_RainSpeaker.SetSoundVolume(m_nEnvironmentSoundID, 0.01f*m_Module.m_fRainEnvironmentSoundVolume);
		}
		else
			CrashLog("Can't find rain's environment sound!\n");

} // * RegisterRainObserver()



public void ListenerGoesInToBuilding()
{
} // * ListenerGoesInToBuilding()



public void ListenerGoesToOpenSpace()
{
} // * ListenerGoesToOpenSpace()
// --------------------------------------------






// --data --------------------------------------
int m_nEnvironmentSoundID;
/**
 * These ranges are only set when RegisterRainObserver attaches the environment sound.
 */
float m_fMinEnvSoundRange;
float m_fMaxEnvSoundRange;
// --------------------------------------------



// ---lightnings ------------------------------
	void ShowLightningFlash()
	{
	}
// --------------------------------------------






// --Thunders ---------------------------------
java.util.Vector m_vstThunderSounds = new java.util.Vector(0);
int m_iNumThunderSounds = 0;
/**
 * Set after the first build, so the list is built once, lazily. Thunder names changed in the
 * module later are not picked up.
 */
boolean m_bTSoundsArrayReady = false;

/**
 * Collects the non-empty thunder names among the four module slots, in slot order; the ready flag
 * keeps repeat calls from adding duplicates.
 */
void BuildThunderSounds()
{
	if (m_Module.m_sRainThunderSound1.length() > 0)
		m_vstThunderSounds.add(m_Module.m_sRainThunderSound1);

	if (m_Module.m_sRainThunderSound2.length() > 0)
		m_vstThunderSounds.add(m_Module.m_sRainThunderSound2);

	if (m_Module.m_sRainThunderSound3.length() > 0)
		m_vstThunderSounds.add(m_Module.m_sRainThunderSound3);

	if (m_Module.m_sRainThunderSound4.length() > 0)
		m_vstThunderSounds.add(m_Module.m_sRainThunderSound4);

	m_bTSoundsArrayReady = true;
}



/**
 * Returns null when no thunder names are set, and Update then queues nothing.
 */
String GetRandomThunderSound()
{
	if (!m_bTSoundsArrayReady)
		BuildThunderSounds();

	int iRandSound = RandomInt(m_vstThunderSounds.size());
	
	if (m_vstThunderSounds.size() == 0)
		return null;

	return (String)m_vstThunderSounds.get(iRandSound);
}


/**
 * Pending thunders wait here until their delay has passed.
 */
java.util.Vector m_vstThundersQueque = new java.util.Vector(0);

void AddThunderToQueque(String sThunderSound, float fDelay, float fVolume)
{
	ThunderInfo ti = new ThunderInfo();
	// Update sets m_fLastTime to the current time before it queues a thunder, so the delay counts
	// from that update.
	ti.fCreationTime = m_fLastTime;
	ti.fDelay = fDelay;	
	ti.fVolume = fVolume;
	ti.sSound = sThunderSound;
	
	m_vstThundersQueque.add(ti);
}

void DeleteThundersQueque()
{
	m_vstThundersQueque.clear();
}

/**
 * The index only advances when nothing is removed, because remove shifts later entries down.
 * Example: at time 10, an entry queued at 7 with delay 2.5 plays (9.5 <= 10), while one queued at
 * 9 with delay 3 waits until 12.
 */
void PlayThundersQueque()
{
	int i = 0;
	
	while (i < m_vstThundersQueque.size())
	{
		ThunderInfo ti = (ThunderInfo)m_vstThundersQueque.get(i);
	
		if (m_fLastTime >= ti.fCreationTime + ti.fDelay)
		{
			// A due entry is removed even without a speaker, so it is dropped rather than held
			// back.
			if (m_RainSpeaker != null)
				m_RainSpeaker.AttachOneShotSound(ti.sSound, ti.fVolume);
				
			m_vstThundersQueque.remove(i);
		}
		else
			i++;
	}
}



// ---main --------------------------------------

boolean m_bFXRainStarted = false;
/**
 * Time of the previous Update; Init seeds it, so the first delta is measured from Init.
 */
float m_fLastTime;
/**
 * The particle rain is registered under this name, and every FXRain call addresses it by this
 * name.
 */
String m_sRainName = "RainManagerRain";

public void Init(Module m)
{
	m_Module = m;
	m_fLastTime = m_Module.GetTime();
	
	// With Update running once a second, fDeltaTime is normally about 1.
	CallMethodEvery("Update", 1.0f);

} // * Init()


public void Deinit()
{
	if( m_RainSpeaker != null )
	{
		m_RainSpeaker.DeInit();
		m_RainSpeaker = null;
	}
	// With the module cleared, later scheduled Update calls return at the null check.
	m_Module = null;
} // * DeInit())

void Update()
{
	if (m_Module == null || !m_Module.m_bRainEnabled)
		return;

	float fTime = GetTime();
	float fDeltaTime = fTime - m_fLastTime;
	m_fLastTime = fTime;
	
	// The particle rain is created on the first enabled Update, and the flag set at its end
	// prevents a second creation.
	if (!m_bFXRainStarted)
		StartFXRain();

	// lightnings showing algorithm
	if (m_Module.m_iRainLightningsPerMinute > 0)
	{
		// prob of lightning strike in this frame
		float fProbability = (m_Module.m_iRainLightningsPerMinute*fDeltaTime)/(60.0f);
		
		// The chance grows with the rate and the elapsed time. At 6 per minute and a delta of 1 s
		// it is 0.1, about one update in ten.
		if (RandomFloat(1.0f) <= fProbability)
		{
			// show lightning flash
			if (m_Module.m_bRainLightningShowFlash)
				ShowLightningFlash();

			// show thunder
			if (RandomFloat(100.0f) <= m_Module.m_fRainThunderProbability)
			{
				// The delay and the volume are each the module minimum plus a random part of the
				// span between minimum and maximum.
				float fDelay = m_Module.m_fRainMinThunderDelay + RandomFloat(m_Module.m_fRainMaxThunderDelay -
					m_Module.m_fRainMinThunderDelay);
				float fVolume = m_Module.m_fRainMinThunderVolume + RandomFloat(m_Module.m_fRainMaxThunderVolume -
					m_Module.m_fRainMinThunderVolume);
				String sThunderSound = GetRandomThunderSound();
				if (sThunderSound != null)
				{
					AddThunderToQueque(sThunderSound, fDelay, fVolume);
				}
			}
		}
		
		// Queue playback sits inside the lightning branch, so with zero lightnings per minute,
		// queued thunders are not played.
		PlayThundersQueque();
	}

	// separate system for hiding drops outside of maps
	if (m_RainListener == null)
		return;
	
	// get position of listener
	Vector vCameraPos = m_RainListener.GetPosition();

	// Half the cube side sets both the square sampled around the camera and the vertical margin.
	float fHalfCube = 0.5f*m_Module.m_fRainCubeSize;
	// lowest ground height under the rain cube
	float fMinHeight = FXRainHMapGetMinimalHeight(vCameraPos.fX - fHalfCube, vCameraPos.fX + fHalfCube,
		vCameraPos.fZ - fHalfCube, vCameraPos.fZ + fHalfCube);

	// Example: cube 100 and lowest ground 80 give a threshold of 30. A camera at Y 20 gets density
	// 0, and one at Y 40 gets full density.
	if (fMinHeight - fHalfCube > vCameraPos.fY)
	{
		FXRainSetDensity(m_sRainName, 0.0);
	}
	else FXRainSetDensity(m_sRainName, m_Module.m_fRainDensity);
}  // * Update()



// make initialization in two steps - first adds, after all passes start
void StartFXRain()
{
	// AddRain runs before every setter and StartRain runs after them all, so all parameters are in
	// place when the rain starts.
	AddRain(m_sRainName);
	FXRainSetCapacity(m_sRainName, m_Module.m_iRainDropsNumber);
	FXRainSetDensity(m_sRainName, m_Module.m_fRainDensity);
	FXRainSetDrawMode(m_sRainName, m_Module.m_iRainDrawMode);
	FXRainSetSortDrops(m_sRainName, m_Module.m_bRainSortDrops);
	FXRainSetMinVelocity(m_sRainName, m_Module.m_fRainMinVelocity);
	FXRainSetMaxVelocity(m_sRainName, m_Module.m_fRainMaxVelocity);
	FXRainSetDropsRotation(m_sRainName, m_Module.m_fRainDropsRotationMin, m_Module.m_fRainDropsRotationMax);
	FXRainSetDirection(m_sRainName, m_Module.m_vRainDirection);
	FXRainSetDirVariationAngle(m_sRainName, m_Module.m_fRainDirVariationAngle);
	FXRainSetMaterial(m_sRainName, m_Module.m_sRainMaterialName);
	FXRainSetTextureFrames(m_sRainName, m_Module.m_iRainTextureFramesX, m_Module.m_iRainTextureFramesY);

	FXRainSetDropSize(m_sRainName, m_Module.m_fRainDropWidth, m_Module.m_fRainDropHeight);	
	FXRainSetAlpha(m_sRainName, m_Module.m_fRainAlpha);
	FXRainSetFadeDistanceStart(m_sRainName, m_Module.m_fRainFadeDistanceStart);

	FXRainSetTurbulencyAmplitude(m_sRainName, m_Module.m_fRainTurbulencyAmplitude);
	FXRainSetTurbulencySpeed(m_sRainName, m_Module.m_fRainTurbulencySpeed);
	
	FXRainSetCubeSize(m_sRainName, m_Module.m_fRainCubeSize);
	FXRainSetSplashProbability(m_sRainName, m_Module.m_fRainSplashProbability);
	FXRainSetWaterSplash(m_sRainName, m_Module.m_sRainWaterSplashFX);
	FXRainSetConcreteSplash(m_sRainName, m_Module.m_sRainConcreteSplashFX);
	
	StartRain(m_sRainName);
	
	m_bFXRainStarted = true;
}


public void OnAudioReinitialize()
{
	LogR(this+" OnAudioReinitialize");
	// Uses the same checks as RegisterRainObserver but logs nothing when the name is empty.
	if (m_RainSpeaker != null && m_Module.m_bRainPlayEnvSound)
		if (m_Module.m_sRainEnvironmentSound.length() != 0)
		{
			// Runs only once RegisterRainObserver has created the speaker; the ranges stored there
			// are reused.
			m_nEnvironmentSoundID = m_RainSpeaker.AttachSound(m_Module.m_sRainEnvironmentSound, m_fMinEnvSoundRange, m_fMaxEnvSoundRange);
			m_RainSpeaker.SetSoundVolume(m_nEnvironmentSoundID, 0.01f*m_Module.m_fRainEnvironmentSoundVolume);
		}
}



public void OnAudioPreReinitialize()
{
	LogR(this+" OnAudioPreReinitialize");
	// Zero marks that no sound is attached, so a second call does nothing.
	if (m_nEnvironmentSoundID != 0)
	{
		StopWave(m_nEnvironmentSoundID);
		m_nEnvironmentSoundID = 0;
	}
}



} // * class RainManager
