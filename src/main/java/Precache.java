/**
 * The black loading cover shown while a level loads what it will need later (meshes that appear
 * only when something is destroyed, the ammo-counter digit materials). While bPrecaching is set
 * the level's clock stays stopped and input, HUD and doors wait; at the end of the frame the level
 * starts (ChromeModuleSingle.StartLevelAction).
 */
public class Precache extends Sprite
{
	static boolean bPrecaching = false;

	// digit material sets of the weapon ammo counters
	static final int _PREMAT_DIGIT_YELLOW = 0;
	static final int _PREMAT_DIGIT_PLASMA = 1;
	static MaterialPreLoadSet[] s_aDigitSets = null;

	/**
	 * Meshes to load before the level starts.
	 */
	static java.util.Vector s_vMeshes = new java.util.Vector();

	java.util.Vector m_vLoaded = new java.util.Vector();
	Camera m_cCamera = null;
	int m_nTexture = 0;

	static void AddMeshToPrecache(String sMesh)
	{
		// Null names and duplicates are skipped, so each mesh is loaded once.
		if (sMesh != null && !s_vMeshes.contains(sMesh))
			s_vMeshes.addElement(sMesh);
	}

	/**
	 * The material of a digit of a set, -1 when the set is not loaded.
	 */
	static int GetDigitMat(int nSet, int nDigit)
	{
		if (s_aDigitSets == null || nSet < 0 || nSet >= s_aDigitSets.length)
			return -1;
		MaterialPreLoadSet cSet = s_aDigitSets[nSet];
		if (nDigit < 0 || nDigit >= cSet.aPreloadedMaterials.length)
			return -1;
		return cSet.GetMat(nDigit);
	}

	static void LoadDigitSets()
	{
		// Static, so the sets are made once and kept for every later call.
		if (s_aDigitSets != null)
			return;
		s_aDigitSets = new MaterialPreLoadSet[2];
		s_aDigitSets[_PREMAT_DIGIT_YELLOW] = new MaterialPreLoadSet(10, "Cyferka_Y", "_SI.mat");
		s_aDigitSets[_PREMAT_DIGIT_PLASMA] = new MaterialPreLoadSet(9, "Dzialo3Ammo0", "_SI.mat");
	}

	/**
	 * Covers the screen and loads everything, seen from cCamera; the level starts at the end of
	 * the frame.
	 */
	void Start(Camera cCamera)
	{
		bPrecaching = true;
		m_cCamera = cCamera;

		GetModule().AddSprite(this);
		m_nTexture = AddTexture("er_t_black.png");
		SetTexture(m_nTexture, new Rect(0, 0, 1, 1));
		SetPos(new Vector(0, 0, 0));
		// Screen-sized, so the black texture covers everything.
		SetSize(new Vector(GetScreenWidth(), GetScreenHeight(), 0));
		Show();
		// On top so it hides the level's other sprites.
		MoveTop();

		LoadDigitSets();
		for (int i = 0; i < s_vMeshes.size(); i++)
		{
			// Created without init so MeshName is set before InitObject; rendering is then turned
			// off so it stays unseen.
			MeshObject cMesh = (MeshObject) CreateObjectNoInit("MeshObject");
			cMesh.MeshName = (String) s_vMeshes.elementAt(i);
			cMesh.InitObject();
			cMesh.EnableRendering(false);
			m_vLoaded.addElement(cMesh);
		}
		// Finish is deferred to the end of this frame.
		CallOnFrameEnd("Finish");
	}

	void Finish()
	{
		// The hidden instances are deleted once the frame has ended.
		for (int i = 0; i < m_vLoaded.size(); i++)
			((MeshObject) m_vLoaded.elementAt(i)).delete();
		m_vLoaded.removeAllElements();
		// Cleared before StartLevelAction, so the level starts with precaching over.
		bPrecaching = false;

		// Fetched before the sprite is removed from the module.
		Module cModule = GetModule();
		Hide();
		ReleaseTexture(m_nTexture);
		cModule.RemoveSprite(this);
		if (cModule instanceof ChromeModuleSingle)
		{
			ChromeModuleSingle cLevel = (ChromeModuleSingle) cModule;
			cLevel.StartLevelAction();
			// The clock and sounds resume only if the level is active.
			if (cLevel.IsActive())
			{
				cLevel.TimerStart();
				cLevel.UnMuteAllSounds();
			}
		}
		// Deleted last, after everything that used this sprite.
		delete();
	}
}
