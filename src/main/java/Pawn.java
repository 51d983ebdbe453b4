/**
 * Base of the characters (player and AI): active weapon and inventory, getting in and out of
 * vehicle seats, damage zones, blood and cut limbs, water state. The character controller
 * (ellipsoid movement, facing, path map, ragdoll) is the engine's, declared native here.
 */
public class Pawn extends AnimActor
{
	// network: the pawn is controlled on this machine (the local player)
	public boolean bNetIsOwner = false;

	// violence locale: 1 = no physics impulses on bodies that are already dead
	static int s_nLocale = 0;
	// set when the terrain could not be loaded; the video menu warns about it
	static boolean bTerrainError = false;

// weapons
/*#####################*/
	public Weapon ActiveWeapon = null;
	Weapon PreviousActiveWeapon = null;
	Weapon ActiveWeaponTmp = null;				// weapon shown in the selection menu before it is taken
	/**
	 * Indexed by weapon type. GetNextWeapon only writes it for types 0..15.
	 */
	int[] nWeaponInvIndex = new int[16];		// per weapon type: nInvIndex of the last chosen weapon
	/**
	 * Starts at -1 so the first search begins at inventory index 0.
	 */
	int m_nWeaponCursor = -1;					// inventory index where GetNextWeapon goes on from

// inventory
/*#####################*/
	public Inventory cInventory = null;
	boolean bIsCorpseActive = false;			// the body's inventory is open in the HUD
	float fDropDistance = 80.0f;				// how far in front of the pawn items are dropped
	float fDropSpeed = 200.0f;

// seats
/*#####################*/
	public SeatInfo cSeatInfo = null;
	SeatInfo m_cReservedSeat = null;

// damage
/*#####################*/
	// damage zones: 0 legs, 1 head, 2 torso, 3 arms
	float[] aDamageMultipliers = { 1.0f, 1.0f, 1.0f, 1.0f };
	String[] aDamageSounds = null;				// hit sounds, one picked at random
	String sFXBlood = "FXBlood";
	public boolean bUsePhysicsToDeathFall = false;
	boolean bForceWholeObjectCollision = false;	// engine: collide with the whole mesh, not the ellipsoid

	static final int MAX_BONES = 32;
	// blood particle system per bone for a cut limb, "" where the bone cannot be cut
	String[] sCutBodyPartsBlood = new String[MAX_BONES];
	boolean[] m_abCutBodyParts = new boolean[MAX_BONES];
	float fCutBodyPartMinDamage = 50.0f;

// water
/*#####################*/
	public boolean bInWater = false;
	boolean bUnderWater = false;
	boolean bSinking = false;
	static boolean bSinkingDisabled = false;	// set by teleports that land under water

	Pawn()
	{
		// Every bone starts as "" rather than null, so CanCutBodyPart can call length() on any
		// entry.
		for(int i = 0; i < MAX_BONES; i++)
			sCutBodyPartsBlood[i] = "";
		// head, arms and legs can be cut
		sCutBodyPartsBlood[1] = "FXBlood";
		sCutBodyPartsBlood[2] = "FXBlood";
		sCutBodyPartsBlood[5] = "FXBlood";
		sCutBodyPartsBlood[6] = "FXBlood";
		sCutBodyPartsBlood[7] = "FXBlood";
	}

	/**
	 * Per-frame processing after the pawn's OnFrame; a plain pawn has none, Player adds its own.
	 */
	void ProcessOnFrame()
	{
	}

// character controller (engine)
/*#####################*/
	native void SetEllipsoid(float fRadius, float fHeight, float fYOffset);
	native Vector GetEllipsoid();
	native boolean MoveByEllipsoid(Vector vMove);
	native void Move(Vector vMove);
	native void SetMaxClimbAngle(float fAngle);
	native void SetWalkAccel(float fAccel);
	native void SetLocalSpeed(Vector vSpeed);
	native void SetLocalSpeed(Vector vSpeed, boolean bLocal);
	native void GetLocalSpeed(Vector vSpeed);
	native void SetDestSpeed(Vector vSpeed);
	native void SetMaxFallSpeed(Vector vSpeed);
	native void SetFallSpeed(Vector vSpeed);
	native Vector GetFallSpeed();
	native void Jump(Vector vJump);
	native int GetPhysicsEnv();
	native void SetPhysicsEnv(int nEnv);
	native void AlignToGround();
	// turning and walking to a destination
	native void SetMaxAngSpeed(float fSpeed);
	native void SetAngSpeed(float fSpeed);
	native void SetFacingFlag(boolean bFacing);
	native void SetFacingDestDir(Vector vDir);
	native void SetDestDir(Vector vDir);
	native void ClearDestinationDir();
	native void SetDestinationPos(Vector vPos);
	native void ClearDestinationPos();
	native void SetDestinationRadius(float fRadius);
	// path map (UpdatePathMap is MeshObject's)
	native Vector[] FindPath(Vector vStart, Vector vEnd);
	native boolean IsPlaceMoveable(Vector vPos, int nStampSize);
	// skeleton
	native void SetAnimType(byte eBone, byte eType, boolean bBlend);
	native int GetMeshElemFromBoneID(byte eBone);
	native Vector GetBonePerpVector(byte eBone);
	native void BoneRotate(byte eBone, Vector vAxis, float fAngle);
	native void BoneRotate(byte eBone, Vector vAxis, float fAngle, boolean bAdd);
	// ground walker body of the player
	native Vector GetODEGWLinVel();
	native void SetODEGWLinVel(Vector vVel);
	native void SetODEGWForce(Vector vForce);
	native void SetODEGWStateBParam1(boolean bOnGround);
	native void ODE_EnableODEGWAfterInputImpulse();

// weapons
/*#####################*/

	/**
	 * Makes the weapon the active one (null: empty hands); the old one is remembered.
	 */
	void UseWeapon(Weapon weapon)
	{
		// Choosing the weapon already in hands does nothing. StopFire and OnPlayerGotInHands are
		// not called, and PreviousActiveWeapon is not overwritten with the same weapon.
		if(weapon == ActiveWeapon) return;
		if(ActiveWeapon != null)
		{
			ActiveWeapon.StopFire();
			// Only a weapon actually held becomes the previous one, so switching away from empty
			// hands keeps the older previous weapon.
			PreviousActiveWeapon = ActiveWeapon;
		}
		ActiveWeapon = weapon;
		if(ActiveWeapon != null)
			ActiveWeapon.OnPlayerGotInHands();
	}

	/**
	 * Request to change the weapon; the player runs it through its change state, which stops the
	 * firing.
	 */
	void ChangeWeapon(Weapon weapon)
	{
	}

	void PutWeaponInHands(Weapon weapon)
	{
		UseWeapon(weapon);
		if(ActiveWeapon != null)
			ActiveWeapon.EnableRendering(true);
	}

	/**
	 * The next weapon of the type in the inventory after the last one returned (wraps round); null
	 * when the inventory has none of that type.
	 */
	Weapon GetNextWeapon(byte eWeaponType)
	{
		if(cInventory == null) return null;
		int nSize = cInventory.GetInvObjSize();
		// k runs 1..nSize, so each slot is visited once, starting after the cursor and ending on
		// it. With size 5 and cursor 3 the order is 4, 0, 1, 2, 3. An empty inventory skips the
		// loop, so there is no modulo by zero.
		for(int k = 1; k <= nSize; k++)
		{
			int i = (m_nWeaponCursor + k) % nSize;
			// Java's % keeps the sign of the left operand; this keeps i within 0..nSize-1.
			if(i < 0) i += nSize;
			InvObject obj = cInventory.GetInvObject(i);
			if(obj instanceof Weapon && ((Weapon)obj).nType == eWeaponType)
			{
				m_nWeaponCursor = i;
				// nType is a byte and may lie outside the 16-entry table. Only types 0..15 are
				// remembered.
				if(eWeaponType >= 0 && eWeaponType < nWeaponInvIndex.length)
					nWeaponInvIndex[eWeaponType] = obj.nInvIndex;
				return (Weapon)obj;
			}
		}
		return null;
	}

	Weapon GetBestWeapon()
	{
		return GetBestWeapon(null);
	}

	/**
	 * The strongest weapon that has ammo loaded or in the inventory, skipping cExclude; with none
	 * loaded, any other weapon (hands).
	 */
	Weapon GetBestWeapon(Weapon cExclude)
	{
		if(cInventory == null) return null;
		Weapon cBest = null, cAny = null;
		// Starting below zero lets a weapon of zero power still be chosen when it has ammo.
		float fBest = -1.0f;
		for(int i = 0; i < cInventory.GetInvObjSize(); i++)
		{
			InvObject obj = cInventory.GetInvObject(i);
			if(!(obj instanceof Weapon) || obj == cExclude) continue;
			Weapon w = (Weapon)obj;
			// cAny is the first weapon in inventory order, ammo or not. It is null only when no
			// weapon other than cExclude is held.
			if(cAny == null) cAny = w;
			if(w.nAmmo <= 0 && FindAmmo(w) == null) continue;
			float fPower = w.fDamage * w.fDamageMult;
			// The comparison is strict, so on equal power the earlier weapon in the inventory
			// stays.
			if(fPower > fBest)
			{
				fBest = fPower;
				cBest = w;
			}
		}
		return (cBest != null) ? cBest : cAny;
	}

	/**
	 * A non-empty ammo pack of the weapon's bullet type in the inventory.
	 */
	Ammo FindAmmo(Weapon w)
	{
		if(cInventory == null || w == null) return null;
		for(int i = 0; i < cInventory.GetInvObjSize(); i++)
		{
			InvObject obj = cInventory.GetInvObject(i);
			if(obj instanceof Ammo && ((Ammo)obj).eAmmoType == w.eBulletType && ((Ammo)obj).nCount > 0)
				return (Ammo)obj;
		}
		return null;
	}

	boolean IsAmmoAvailable()
	{
		return FindAmmo(ActiveWeapon) != null;
	}

	/**
	 * Reloads the active weapon from an ammo pack in the inventory: a new clip, or one shell for a
	 * weapon loaded shell by shell (the player's reload state comes back for the next one).
	 */
	boolean WeaponReload()
	{
		Ammo ammo = FindAmmo(ActiveWeapon);
		if(ammo == null) return false;
		// Each call moves one round from the pack. A full weapon takes nothing but still reports
		// true.
		if(ActiveWeapon.bSingleBulletReload)
		{
			if(ActiveWeapon.nAmmo < ActiveWeapon.nCapacity)
			{
				ActiveWeapon.Reload(ActiveWeapon.nAmmo + 1);
				ammo.nCount--;
			}
			return true;
		}
		// How much the pack loses for a whole clip is left to Weapon.Reload.
		ActiveWeapon.Reload(ammo);
		return true;
	}

	/**
	 * After a reload: empty ammo packs leave the inventory.
	 */
	void WeaponUsed()
	{
		if(cInventory == null) return;
		// Walks backwards so that removing an entry does not shift the indices still to be
		// visited.
		for(int i = cInventory.GetInvObjSize() - 1; i >= 0; i--)
		{
			InvObject obj = cInventory.GetInvObject(i);
			if(obj instanceof Ammo && ((Ammo)obj).nCount <= 0)
			{
				cInventory.RemoveInvObject(obj);
				// The pack leaves the inventory before it is deleted.
				obj.delete();
			}
		}
	}

	/**
	 * The active weapon is dropped in front of the pawn.
	 */
	void WeaponThrowAway()
	{
		Weapon w = ActiveWeapon;
		if(w == null) return;
		// Firing stops before the weapon leaves both the hands and the inventory.
		w.StopFire();
		if(cInventory != null) cInventory.RemoveInvObject(w);
		ActiveWeapon = null;
		// ActiveWeapon is cleared directly rather than through UseWeapon, so PreviousActiveWeapon
		// keeps its value.
		w.PhysicsDrop(ComputePhysicsDropPosition(), ComputePhysicsDropSpeed());
	}

	/**
	 * The grenade left the hand (WeaponGrenade); the player hides it from the FPP hands.
	 */
	void WeaponGrenadeThrown()
	{
		LogD("[Pawn.WeaponGrenadeThrown] " + GetName() + "\n");
	}

	/**
	 * A used-up weapon (thrown grenade) leaves the inventory; the pawn takes its best weapon.
	 */
	void WeaponAnnihilate(Weapon cToAnnihilate)
	{
		if(cToAnnihilate == null) return;
		if(cInventory != null) cInventory.RemoveInvObject(cToAnnihilate);
		// The weapon is already out of the inventory and is also excluded, so GetBestWeapon cannot
		// hand it back.
		if(cToAnnihilate == ActiveWeapon)
			UseWeapon(GetBestWeapon(cToAnnihilate));
		cToAnnihilate.DeactivateOnModuleAlways();
		// The weapon is deactivated at once, but deleted only 3 seconds later.
		cToAnnihilate.CallMethodIn("delete", 3.0f);
	}

	/**
	 * Weapon state bits sent by the active weapon (1 fired, 2 empty, 4 reloaded...).
	 */
	void MessageWeapon(int nState)
	{
		// a shot is heard
		if((nState & 1) != 0 && ActiveWeapon != null)
			MakeNoise(1.0f, 1);
	}

	/**
	 * Muzzle effect at the active weapon's barrel.
	 */
	void ExecuteFXBarrel(String sFXName)
	{
		if(ActiveWeapon == null || sFXName == null) return;
		ExecuteFX(sFXName, ActiveWeapon.PointLocalToWorld(ActiveWeapon.vBarrelElementPos), GetFireDir());
	}

// inventory
/*#####################*/

	Inventory GetInventory()
	{
		return cInventory;
	}

	/**
	 * Point in front of the pawn at chest height, where dropped items start.
	 */
	Vector ComputePhysicsDropPosition()
	{
		Vector vPos = ComputeDroppingPosition();
		// Raised 100 units above the ground point. A pawn at the origin facing +Z with
		// fDropDistance 80 drops items from (0, 100, 80).
		vPos.fY += 100.0f;
		return vPos;
	}

	Vector ComputePhysicsDropSpeed()
	{
		Vector vSpeed = new Vector(GetForwardVector());
		// Thrown along the facing at fDropSpeed, 200 by default.
		vSpeed.Mul(fDropSpeed);
		return vSpeed;
	}

	/**
	 * Point on the ground in front of the pawn.
	 */
	Vector ComputeDroppingPosition()
	{
		// Works on new vectors. The result is a point fDropDistance ahead of the pawn at the
		// pawn's own height.
		Vector vPos = new Vector(GetPosition());
		Vector vFwd = new Vector(GetForwardVector());
		vFwd.Mul(fDropDistance);
		vPos.Add(vFwd);
		return vPos;
	}

// seats
/*#####################*/

	/**
	 * The seat the pawn sits in, or else the one it has reserved.
	 */
	SeatInfo GetSeat()
	{
		return (cSeatInfo != null) ? cSeatInfo : m_cReservedSeat;
	}

	/**
	 * Reserves the seat if nobody has.
	 */
	void PrepareToGetIn(SeatInfo seat)
	{
		// A seat that already has a reserver, even this pawn, is left as it is.
		if(seat == null || seat.GetReserver() != null) return;
		seat.Reserve(this);
		m_cReservedSeat = seat;
	}

	/**
	 * Takes the seat reserved by this pawn (or a free one) and is attached to it.
	 */
	void GetIn(SeatInfo seat)
	{
		if(seat == null || seat.IsOccupied()) return;
		// A seat reserved by another pawn is refused. A seat with no reserver can be taken without
		// reserving first.
		if(seat.GetReserver() != null && seat.GetReserver() != this) return;

		// Both fields point at the seat, so GetSeat returns it while seated.
		cSeatInfo = seat;
		m_cReservedSeat = seat;
		seat.Occupy(this);
		seat.AttachOccupant();
		// Getting in always stops the weapon firing.
		if(ActiveWeapon != null)
			ActiveWeapon.StopFire();
	}

	/**
	 * Leaves the seat: detached from the vehicle and placed at the seat's start position.
	 * cSeatInfo stays set for the caller, which tells the vehicle and clears it.
	 */
	boolean GetOut()
	{
		if(cSeatInfo == null || !cSeatInfo.CanGetOut()) return false;
		// Detached before placing, so the start position is applied in world space and not
		// relative to the vehicle.
		DetachFromParentAndKeepWorldPos();
		SetPositionWorld(cSeatInfo.GetStartPos());
		// Only the reservation is released here. The seat stays occupied and cSeatInfo stays set.
		cSeatInfo.Reserve(null);
		m_cReservedSeat = null;
		return true;
	}

	/**
	 * Getting in/out as an action: the authority does it at once.
	 */
	void ActionGetIn(SeatInfo seat)
	{
		if(Role == 4)
		{
			PrepareToGetIn(seat);
			GetIn(seat);
		}
	}

	void ActionGetOut()
	{
		// Player.GetOut tells the vehicle and clears the seat itself; the base one leaves it here.
		if(Role == 4 && cSeatInfo != null && GetOut() && cSeatInfo != null)
		{
			if(cSeatInfo.GetOccupiedObject() instanceof ISeatVehicle)
				((ISeatVehicle)cSeatInfo.GetOccupiedObject()).PawnGotOut(cSeatInfo, this);
			// The vehicle is told first, while cSeatInfo still names the seat. Only then is the
			// seat emptied.
			cSeatInfo.Occupy(null);
			cSeatInfo = null;
		}
	}

	/**
	 * The vehicle the pawn sits in was wrecked.
	 */
	void VehicleCrashed()
	{
		// Lets the pawn out of a wrecked vehicle even when the seat would not allow it otherwise.
		if(cSeatInfo != null)
			cSeatInfo.SetCanGetOut(true);
	}

	/**
	 * A wrecked vehicle throws the pawn out.
	 */
	void CheckVehicle()
	{
		if(cSeatInfo == null) return;
		TriggerObject vehicle = cSeatInfo.GetOccupiedObject();
		// Only a vehicle that is an Actor can count as dead. Any other seat owner never throws the
		// pawn out.
		if(vehicle instanceof Actor && ((Actor)vehicle).bDead)
			ActionGetOut();
	}

	/**
	 * Hit by a vehicle: collision damage.
	 */
	public void OnVehicleCollision(float fDamage, GameObject Assassin, Vector vHitLocation, Vector vSpeed)
	{
		// The same value is passed as damage and as physics damage. Bone -1 means no particular
		// hit zone.
		TakeDamage(fDamage, fDamage, Assassin, vHitLocation, vSpeed, -1, EnumDamageType._COLLISION);
	}

// damage
/*#####################*/

	/**
	 * Damage multiplier of the zone the bone belongs to (-1: unknown, 1.0).
	 */
	float GetDamageMultiplier(int nBone)
	{
		int nZone;
		// Bones 4-5 map to zone 1, bones 1-2 to zone 0 and bones 0 and 3 to zone 2. Every other
		// non-negative bone falls in zone 3. A head multiplier of 2 turns a 50-point hit on bone 4
		// into 100.
		switch(nBone)
		{
			case 4: case 5: nZone = 1; break;			// head, neck
			case 1: case 2: nZone = 0; break;			// legs
			case 0: case 3: nZone = 2; break;			// pelvis, spine
			default: if(nBone < 0) return 1.0f; nZone = 3; break;
		}
		// A null or short multiplier table gives 1.0 rather than an index error.
		if(aDamageMultipliers == null || nZone >= aDamageMultipliers.length) return 1.0f;
		return aDamageMultipliers[nZone];
	}

	/**
	 * Damage of a hit on the bone: NewAI and NewAIHuman override the forms they use.
	 */
	void MakeDamage(float fDamage, float fPhSimDamage, GameObject Assassin, Vector vHitLocation, Vector vSpeed, int nMeshElementorBoneID, int nDamageType)
	{
		MakeDamage(fDamage, fPhSimDamage, Assassin, vHitLocation, vSpeed, nMeshElementorBoneID, nDamageType, false);
	}

	public void MakeDamage(float fDamage, float fPhSimDamage, GameObject Assassin, Vector vHitLocation, Vector vSpeed, int nMeshElementorBoneID, int nDamageType, boolean bClampDamage)
	{
		MakeDamage(fDamage, Assassin, vHitLocation, vSpeed, nMeshElementorBoneID, nDamageType, bClampDamage);
	}

	/**
	 * Scaled by the zone multiplier; clamped to the health left when asked.
	 */
	public void MakeDamage(float fDamage, GameObject Assassin, Vector vHitLocation, Vector vSpeed, int nMeshElementorBoneID, int nDamageType, boolean bClampDamage)
	{
		fDamage *= GetDamageMultiplier(nMeshElementorBoneID);
		// With 30 health left, an 80-point clamped hit does 30.
		if(bClampDamage && fDamage > fHealth) fDamage = fHealth;
		Damage(fDamage, nDamageType);
	}

	String GetHitSound(int nMeshElementorBoneID, int nDamageType)
	{
		if(aDamageSounds == null || aDamageSounds.length == 0) return null;
		return aDamageSounds[RandomInt(aDamageSounds.length)];
	}

	/**
	 * Effect at the hit point besides blood; none for flesh.
	 */
	String GetHitFX()
	{
		return null;
	}

	/**
	 * Blood at the hit point, sprayed against the shot.
	 */
	void Bleed(float fDamage, GameObject Assassin, Vector vHitLocation, Vector vSpeed, int nMeshElementorBoneID, int nDamageType)
	{
		if(sFXBlood == null || vHitLocation == null || vSpeed == null) return;
		// Only bullet and knife damage bleeds.
		if(nDamageType != EnumDamageType._BULLET && nDamageType != EnumDamageType._KNIFE) return;
		Vector vDir = new Vector(vSpeed);
		// The hit velocity is reversed, so blood sprays back toward where the shot came from.
		vDir.Mul(-1);
		ExecuteParticleSystem(sFXBlood, vHitLocation, vDir);
		ExecuteFX(sFXBlood, vHitLocation, vDir);
	}

	boolean CanCutBodyPart(byte eBone, float fDamage)
	{
		// Range check before either 32-entry array is indexed.
		if(eBone < 0 || eBone >= MAX_BONES) return false;
		// A bone already cut, or one with no blood effect set, cannot be cut again.
		if(m_abCutBodyParts[eBone] || sCutBodyPartsBlood[eBone].length() == 0) return false;
		return fDamage >= fCutBodyPartMinDamage;
	}

	/**
	 * Hides the limb's mesh element; true when it was cut now.
	 */
	boolean CutBodyPart(byte eBone, float fDamage)
	{
		if(!CanCutBodyPart(eBone, fDamage)) return false;
		int nElem = GetMeshElemFromBoneID(eBone);
		// With no mesh element the bone is not marked as cut, so a later hit may try again.
		if(nElem == -1) return false;
		HideElement(nElem);
		m_abCutBodyParts[eBone] = true;
		return true;
	}

	/**
	 * Back to life with the starting health and all limbs.
	 */
	void Respawn()
	{
		bDead = false;
		fHealth = m_fStartingHealth;
		bUsePhysicsToDeathFall = false;
		bIsCorpseActive = false;
		// Only the bones that were cut get their elements shown again.
		for(int i = 0; i < MAX_BONES; i++)
		{
			if(!m_abCutBodyParts[i]) continue;
			m_abCutBodyParts[i] = false;
			int nElem = GetMeshElemFromBoneID((byte)i);
			if(nElem != -1) UnhideElement(nElem);
		}
	}

// misc
/*#####################*/

	/**
	 * In play: on the module and drawn (the AI adds its own state).
	 */
	public void Activate()
	{
		ActivateOnModule();
		EnableRendering(true);
	}

	public void Deactivate()
	{
		DeactivateOnModuleAlways();
		EnableRendering(false);
	}

	/**
	 * Switched on and off by action chains through its group (AIGroup): a pawn is taken out of play,
	 * not just made unusable.
	 */
	public void Enable()
	{
		Activate();
	}

	public void Disable()
	{
		Deactivate();
	}

	/**
	 * A message for the pawn's owner; only the HUD player shows it.
	 */
	void TextMessage(String sText)
	{
		LogD("[" + GetName() + "] " + sText + "\n");
	}

	/**
	 * Moving pawns show on the HUD's move detector unless dead.
	 */
	boolean CanBeShowOnMoveDetector()
	{
		return !bDead;
	}

	/**
	 * Step sound for the stance and ground material, e.g. Data/Sounds/_steps/walk_METAL.
	 */
	void PlayStepSound(MotionState motion, int nMaterial)
	{
		PlayStepSound(motion, nMaterial, 500.0f, 2000.0f);
	}

	void PlayStepSound(MotionState motion, int nMaterial, float fMinDist, float fMaxDist)
	{
		String sStance;
		switch(motion.iSpeed)
		{
			case 1: sStance = "swim"; break;
			case 2: sStance = "crawl"; break;
			case 3: sStance = "duck"; break;
			case 5: sStance = "run"; break;
			default: sStance = "walk"; break;
		}
		// Water always uses the literal "_WATER". Other materials take their name from
		// EnumMaterialType. Stance 4 and any unlisted speed play the walk sound.
		String sMaterial = (nMaterial == EnumMaterialType._WATER) ? "_WATER" : EnumMaterialType.GetMaterialName(nMaterial);
		PlaySound("Data/Sounds/_steps/" + sStance + sMaterial, fMinDist, fMaxDist);
	}

	String GetNetInfo()
	{
		return super.GetNetInfo() + (bNetIsOwner ? " owner" : "");
	}

// SG
/*#####################*/

	public void SGLoadChunk(FileChunk cParentFC)
	{
		FileChunk.Log("[Pawn.SGLoadChunk]\n");
		FileChunk cFC = GameObject.LoadChunk(cParentFC);
		// Field order must match SGSaveChunk.
		if(cFC.GetID() == ESGChunksChrome._CHK_PAWN)
		{
			// The superclass chunk is read first, just as SGSaveChunk writes it first.
			super.SGLoadChunk(cFC);
			ActiveWeapon = (Weapon)cFC.LoadObjectRef();
			PreviousActiveWeapon = (Weapon)cFC.LoadObjectRef();
			cInventory = (Inventory)cFC.LoadObjectRef();
			cSeatInfo = (SeatInfo)cFC.LoadObjectRef();
			m_cReservedSeat = (SeatInfo)cFC.LoadObjectRef();
			bIsCorpseActive = cFC.LoadBool();
			bUsePhysicsToDeathFall = cFC.LoadBool();
			bInWater = cFC.LoadBool();
			bUnderWater = cFC.LoadBool();
			bSinking = cFC.LoadBool();
			// The loop sizes, 16 ints and 32 bools, are part of the save layout. Resizing either
			// array breaks older saves.
			for(int i = 0; i < nWeaponInvIndex.length; i++)
				nWeaponInvIndex[i] = cFC.LoadInt();
			for(int i = 0; i < MAX_BONES; i++)
				m_abCutBodyParts[i] = cFC.LoadBool();
		}
		// A chunk with another ID is skipped and the fields keep their values, but the chunk is
		// still deleted.
		cFC.delete();
	}

	public void SGSaveChunk(FileChunk cFCParent)
	{
		FileChunk.Log("[Pawn.SGSaveChunk]\n");
		FileChunk cFC = NewChunk(ESGChunksChrome._CHK_PAWN, cFCParent);
		super.SGSaveChunk(cFC);
		cFC.SaveObjectRef(ActiveWeapon);
		cFC.SaveObjectRef(PreviousActiveWeapon);
		cFC.SaveObjectRef(cInventory);
		cFC.SaveObjectRef(cSeatInfo);
		cFC.SaveObjectRef(m_cReservedSeat);
		cFC.SaveBool(bIsCorpseActive);
		cFC.SaveBool(bUsePhysicsToDeathFall);
		cFC.SaveBool(bInWater);
		cFC.SaveBool(bUnderWater);
		cFC.SaveBool(bSinking);
		for(int i = 0; i < nWeaponInvIndex.length; i++)
			cFC.SaveInt(nWeaponInvIndex[i]);
		for(int i = 0; i < MAX_BONES; i++)
			cFC.SaveBool(m_abCutBodyParts[i]);
		cFC.delete();
	}
}
