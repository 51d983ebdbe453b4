/**
 * Animation set of the player: the body (CharacterAnims) or first-person hands. Maps the A_ slots
 * to clip ids of cMesh, chosen by stance and weapon (SetupAnims), and plays them with a lock that
 * keeps a clip (hit reaction) from being interrupted. Clip names: "R" + stance letter + weapon
 * letter + slot suffix, e.g. "Rwns" = walk stance, no weapon, stand.
 */
public class BaseAnimations
{
	public static final int A_NONE = 0;
	public static final int A_STAND = 1;
	public static final int A_FORWARD = 2;
	public static final int A_BACKWARD = 3;
	public static final int A_STRAFE_LEFT = 4;
	public static final int A_STRAFE_RIGHT = 5;
	public static final int A_JUMP = 6;
	public static final int A_JUMP_FORWARD = 7;
	public static final int A_KICK = 8;
	public static final int A_CRAWL2DUCK = 9;
	public static final int A_BUTT_HIT = 10;
	public static final int A_DRIVE = 11;
	public static final int A_RIDE = 12;
	public static final int A_STAND2SWIM = 13;
	public static final int A_SWIM2STAND = 14;
	public static final int A_DUCK2SWIM = 15;
	public static final int A_SWIM2DUCK = 16;
	public static final int A_PUNCH = 17;
	public static final int A_WEA_MELEE_READY = 18;
	public static final int A_WEA_MELEE_HOLD = 19;
	public static final int A_WEA_MELEE_ATTACK = 20;
	public static final int A_WEA_PUTAWAY = 21;
	public static final int A_WEA_GET = 22;
	public static final int A_WEA_RELOAD = 23;
	public static final int A_WEA_FIRE = 24;
	public static final int A_WEA_FIRE2 = 25;
	static final int A_COUNT = 26;

	// clip name suffix per slot
	static final String[] s_aSlotNames = {
		"", "s", "f", "b", "l", "r", "j", "jf", "kick", "c2d", "butt", "drive", "ride",
		"s2sw", "sw2s", "d2sw", "sw2d", "punch", "mready", "mhold", "mattack", "put", "get", "reload", "fire", "fire2" };
	// stance letter per motion speed (0 idle, 1 swim, 2 crawl, 3 duck, 4 walk, 5 run, 6 jump)
	static final char[] s_aStanceLetters = { 'w', 'p', 'c', 'd', 'w', 'r', 'w' };

	MeshObject cMesh = null;
	Class cOwnerClass = null;					// weapon class the hands belong to (null: body)
	int ROOT_BONE = -1;
	int TORSO_BONE = -1;
	String m_sRootBone = "";
	String m_sTorsoBone = "";

	int[] Anims = new int[A_COUNT];				// clip id per slot, -1 missing
	float fAnimMorphTime = 0.2f;
	boolean m_bLocked = false;
	int m_nSetupSpeed = -1;
	char m_cSetupWeapon = ' ';

	/**
	 * @param mesh			animated mesh (the pawn itself or the FPP hands)
	 * @param sRootBone		element the whole-body clips play on
	 * @param sTorsoBone	element of the upper-body (weapon) clips
	 * @param sTorso2Bone	second upper-body element; the torso clips fall back to it
	 * @param cOwner		weapon class of the hands, null for a body
	 */
	BaseAnimations(MeshObject mesh, String sRootBone, String sTorsoBone, String sTorso2Bone, Class cOwner)
	{
		cMesh = mesh;
		cOwnerClass = cOwner;
		m_sRootBone = (sRootBone != null) ? sRootBone : "";
		m_sTorsoBone = (sTorsoBone != null && sTorsoBone.length() > 0) ? sTorsoBone : (sTorso2Bone != null ? sTorso2Bone : "");
		if(cMesh != null)
		{
			ROOT_BONE = cMesh.GetElementID(m_sRootBone);
			TORSO_BONE = cMesh.GetElementID(m_sTorsoBone);
			cMesh.SetAnimMorphTime(fAnimMorphTime);
		}
		for(int i = 0; i < A_COUNT; i++)
			Anims[i] = -1;
	}

	/**
	 * Resolves the slots for the stance and weapon; nothing is looked up again while they stay the
	 * same.
	 */
	void SetupAnims(MotionState motion, Weapon weapon)
	{
		if(cMesh == null) return;
		int nSpeed = (motion != null) ? motion.iSpeed : 4;
		if(nSpeed < 0 || nSpeed >= s_aStanceLetters.length) nSpeed = 4;
		char cWeapon = (weapon == null || weapon instanceof WeaponHands) ? 'n' : Character.forDigit(weapon.nType % 10, 10);
		if(nSpeed == m_nSetupSpeed && cWeapon == m_cSetupWeapon) return;
		m_nSetupSpeed = nSpeed;
		m_cSetupWeapon = cWeapon;

		String sPrefix = "R" + s_aStanceLetters[nSpeed] + cWeapon;
		for(int i = 1; i < A_COUNT; i++)
		{
			int nBone = (i >= A_WEA_MELEE_READY) ? TORSO_BONE : ROOT_BONE;
			int nID = cMesh.GetAnimID(nBone, sPrefix + s_aSlotNames[i]);
			// a weapon without its own clip uses the no-weapon one
			if(nID < 0 && cWeapon != 'n')
				nID = cMesh.GetAnimID(nBone, "R" + s_aStanceLetters[nSpeed] + 'n' + s_aSlotNames[i]);
			Anims[i] = nID;
		}
	}

	/**
	 * Back to the idle clip of the owner's motion (after an action of the hands).
	 */
	void Reset(Pawn owner)
	{
		Unlock();
		if(owner instanceof PawnAnimated && ((PawnAnimated)owner).motion != null && ((PawnAnimated)owner).motion.IsMovingLinear())
			PlayLoop(A_FORWARD);
		else
			PlayLoop(A_STAND);
	}

	void Play(int nAnim)
	{
		Play(nAnim, 1);
	}

	void PlayLoop(int nAnim)
	{
		Play(nAnim, -1);
	}

	/**
	 * Plays the slot nTimes (-1 loop); nothing while locked or when the clip is missing.
	 */
	void Play(int nAnim, int nTimes)
	{
		if(m_bLocked || cMesh == null || nAnim <= A_NONE || nAnim >= A_COUNT) return;
		if(Anims[nAnim] < 0) return;
		cMesh.PlayAnim(Anims[nAnim], nTimes);
	}

	/**
	 * Plays at once, without blending from the current pose.
	 */
	void PlayNoMorph(int nAnim)
	{
		if(cMesh == null) return;
		cMesh.SetAnimMorphTime(0.0f);
		Play(nAnim);
		cMesh.SetAnimMorphTime(fAnimMorphTime);
	}

	float GetLength(int nAnim)
	{
		if(cMesh == null || nAnim <= A_NONE || nAnim >= A_COUNT || Anims[nAnim] < 0) return 0.0f;
		return cMesh.GetAnimLength(Anims[nAnim]);
	}

	/**
	 * Stops the clips on the bone (ROOT_BONE or TORSO_BONE).
	 */
	void Stop(int nBone)
	{
		if(cMesh == null) return;
		cMesh.StopAnim(nBone == TORSO_BONE ? m_sTorsoBone : m_sRootBone);
	}

	void StopAll()
	{
		m_bLocked = false;
		if(cMesh != null) cMesh.StopAnim("");
	}

	void Lock()
	{
		m_bLocked = true;
	}

	void Unlock()
	{
		m_bLocked = false;
	}

	/**
	 * Muzzle dummy of the hands: its name and its position in the hands' space.
	 */
	String GetBarrelDummyName()
	{
		if(cMesh instanceof FPPHands) return ((FPPHands)cMesh).sBarrelDummyName;
		return "Barrel";
	}

	Vector GetBarrelDummyPos()
	{
		if(cMesh instanceof FPPHands) return ((FPPHands)cMesh).GetBarrelPos();
		return Vector.Zero;
	}
}
