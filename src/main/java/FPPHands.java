/**
 * Drives a first-person weapon mesh. OnCreate sets render flags, hides the mesh, and records the
 * barrel element plus the original material names and ids that later calls swap.
 * ChangedAmmoQuantity writes the ammo count into per-digit materials. SetCloaking swaps every
 * original material to cloaked.mat and back, and while the termovision flag is on it only records
 * the request.
 */
public class FPPHands extends MeshObject
{

	FPPHands()
	{
		MeshName = "Data/Meshes/_Weapons/Knife.3DA";
	}
	
	public String sBarrelDummyName = "Barrel";
	int nBarrelElement = -1;
	
	void OnCreate()
	{
		bSG = false;
		// Stays -1 when the mesh has no element with that name; both barrel getters then return a
		// zero vector.
		nBarrelElement = GetElementID(sBarrelDummyName);
		SetFlag(512);//_FRONT
		SetFlag(2048);	//_ATTACHED
		SetFlag(65536);//_MODIFY_LL
		ClearFlag(4096);//bPhysicsSimulation
		ClearFlag(32);//bActive
		ClearFlag(8);//bMovable
		ClearFlag(8192);//_ZTEST
		ClearFlag(67108864);//_SHADOW_PROJECTION
		SetLighting(true);
		EnableRendering(false);
		// The material ids captured here act as replacement keys for every later swap.
		sOriginalMaterials = GetMaterials(0);
		iOriginalMaterials = new int[sOriginalMaterials.length];
		for (int i = 0; i < sOriginalMaterials.length; i++)
		{
			iOriginalMaterials[i] = MaterialGetID(sOriginalMaterials[i]);
		}
	}
	
	boolean bProfileMaterialChange = false;
	
	void OnDestroy()
	{
		DetachFromParent();
		super.OnDestroy();
	}

	void SetPlayer(Player cPlayer)
	{
		SetReflectionObject(cPlayer);
	}
	
	
	Vector GetBarrelPos()
	{
		if (nBarrelElement > -1)
		{
			return GetElementLocalPos(nBarrelElement);
		}
		return new Vector();
	}
	
	Vector GetBarrelWorldPos()
	{
		if (nBarrelElement > -1)
		{
			return GetElementPos(nBarrelElement);
		}
		return Vector.Zero;
	}
	
	void SetHandsOnTop(boolean bOnTop)
	{
		if (bOnTop)
		{
			SetFlag(512);
		}
		else
		{
			ClearFlag(512);
		}
	}
	int[] aDigitMaterials = null;
	int[] iOriginalMaterials = null;
	String[] sOriginalMaterials = null;
	boolean m_bCloakingOn = false;
	boolean m_bTermovisionOn = false;
	boolean m_bCloakingBeforeTermo = false;
	/**
	 * Digit set passed to Precache.GetDigitMat; -1 disables the ammo display.
	 */
	int nDigitSet = -1;
	
	public void ChangedAmmoQuantity(Weapon cWeapon)
	{
		if (nDigitSet == -1 || aDigitMaterials == null || m_bCloakingOn || m_bTermovisionOn)
			return;
		// Slot i shows (nAmmo / 10^i) % 10: with two slots and 47 ammo, slot 0 gets 7 and slot 1
		// gets 4. Nothing changes while cloaked or in termovision, so the cloak material is kept.
		int nPow10 = 1;
		for (int i = 0; i < aDigitMaterials.length; i++)
		{
			int n = (cWeapon.nAmmo / nPow10) % 10;
			nPow10 *= 10;
			if (i >= 0 && i < aDigitMaterials.length)
			{
				int iMat = Precache.GetDigitMat(nDigitSet, n);
				if (iMat > -1)	
				{
					ReplaceOriginalMaterial(aDigitMaterials[i], iMat);
				}
			}
		}
	}
	
	public void SetCloaking(boolean bOn)
	{
		if (iOriginalMaterials == null)
			return;
		if (m_bTermovisionOn)
		{
			m_bCloakingBeforeTermo = bOn;
			return;
		}
		if (m_bCloakingOn != bOn)
		{
			m_bCloakingOn = bOn;
			if (bOn)
			{
				// Current names are re-read before cloaking, so switching off restores the
				// materials as they were just before, digits included.
				sOriginalMaterials = GetMaterials(0);
				for (int i = 0; i < iOriginalMaterials.length; i++)
				{
					ReplaceOriginalMaterial(iOriginalMaterials[i], "cloaked.mat");
				}
			}
			else
			{
				for (int i = 0; i < iOriginalMaterials.length; i++)
				{
					ReplaceOriginalMaterial(iOriginalMaterials[i], sOriginalMaterials[i]);
				}
			}
		}
	}
	
	public void SetTermovision(boolean bOn)
	{
	}

}
