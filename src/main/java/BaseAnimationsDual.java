/**
 * First-person hands of one weapon together with the body: what plays on the hands plays on the
 * body too, so the body (shadow, third person) stays in step.
 */
public class BaseAnimationsDual extends BaseAnimations
{
	BaseAnimations cBodyAnims = null;

	BaseAnimationsDual(MeshObject hands, String sRootBone, String sTorsoBone, String sTorso2Bone, Class cOwner, BaseAnimations body)
	{
		super(hands, sRootBone, sTorsoBone, sTorso2Bone, cOwner);
		cBodyAnims = body;
	}

	void SetupAnims(MotionState motion, Weapon weapon)
	{
		super.SetupAnims(motion, weapon);
		// The body resolves with the same motion and weapon, so both pick clips of the same stance
		// and weapon letter.
		if(cBodyAnims != null) cBodyAnims.SetupAnims(motion, weapon);
	}

	void Play(int nAnim, int nTimes)
	{
		// The hands' lock is checked before either plays, so locked hands also keep the body from
		// starting a clip.
		if(m_bLocked) return;
		super.Play(nAnim, nTimes);
		if(cBodyAnims != null) cBodyAnims.Play(nAnim, nTimes);
	}

	void Stop(int nBone)
	{
		super.Stop(nBone);
		// Element ids belong to each mesh, so the hands' torso is mapped to the body's torso and
		// anything else to the body's root.
		if(cBodyAnims != null) cBodyAnims.Stop(nBone == TORSO_BONE ? cBodyAnims.TORSO_BONE : cBodyAnims.ROOT_BONE);
	}

	void StopAll()
	{
		super.StopAll();
		if(cBodyAnims != null) cBodyAnims.StopAll();
	}

	void Lock()
	{
		super.Lock();
		if(cBodyAnims != null) cBodyAnims.Lock();
	}

	void Unlock()
	{
		super.Unlock();
		if(cBodyAnims != null) cBodyAnims.Unlock();
	}
}
