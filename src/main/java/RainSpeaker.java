/**
 * Follows an observer camera each frame and carries the rain sounds attached to it. OnFrame copies
 * the camera position, raises it to at least the terrain height at that point and moves there.
 * DeInit detaches all sounds, deactivates the object and drops the observer; after that, OnFrame
 * only logs.
 */
public class RainSpeaker extends ControlObject
{

public float m_fSampleRadius = 200.0f;
public Camera m_RainObserver = null;
public Vector m_vWorldPosition = new Vector();



int m_iEnvironmentSoundID = 0;



void DeInit()
{
	m_iEnvironmentSoundID = 0;
	
	DetachAllSounds();
	DeactivateOnModuleAlways();

	m_RainObserver = null;
}

void OnFrame()
{
	if (m_RainObserver == null)
	{
		CrashLog("\tObserver is null!\n");
		return;
	}
	
	m_RainObserver.GetPosition(m_vWorldPosition);
	
	float fTestRadius = m_fSampleRadius;
	
	FXRainHMapGetMinimalHeight(m_vWorldPosition.fX - fTestRadius, m_vWorldPosition.fX + fTestRadius, 
		m_vWorldPosition.fZ - fTestRadius, m_vWorldPosition.fZ + fTestRadius);

	// keep the speaker from going below the ground under the observer
 	float fPointHeight = FXRainHMapGetHeight(m_vWorldPosition.fX, m_vWorldPosition.fZ);

	if (m_vWorldPosition.fY < fPointHeight)
		m_vWorldPosition.fY = fPointHeight;

	SetPosition(m_vWorldPosition);
} // * OnFrame()



} // * RainSpeaker
