// This file is one section of the Player class. It covers save and load of player state,
// per-frame updates, sound helpers, weapon selection across inventory and slots, and camera accessors.
// Members declared elsewhere in the class that this section uses:
// public void ShowPlayer()
// void ShowPlayer(boolean bShow)
// void CreateSpeaker()
// void RemoveSpeaker()
// void RestoreViewAfterAiming()
// void RestoreViewAfterBinoculars()
// void UpdateHudStamina()
// void StopFire()
// void StopAiming()
// void ResetInVehiclePos()
// void ResetInVehicleAnim()
public class Player extends PawnAnimated
implements ipar_Gravity, ipar_Camouflage, ipar_VisibilityFactor, ipar_FallDamage {

	// implant system
	ImplantSystem cImplantSystem = null;

	// stores the last times that buttons forward, back, left and right were last pressed
	// in order:  (Forward -> Back -> Left -> Right)
	float[] m_afLastPressTimes = {0,0,0,0}; // initialize as having not been pressed

	byte nFiring = 0;
	boolean m_bJumpingOffLadder = false;
	boolean m_bExecutingTrigger = false;

	// whether the difficulty level is taken into account for damage
	boolean m_bUseDamageDiffLevel = true;

	float m_fLastTimePressForward = -1.0f;

	static float s_fSprintMultiplier = 1.8f;
	boolean m_bIsSprintActive = false;
	boolean m_bLastSprintKeyState = false;

	// stamina
	public float m_fMaxStamina = 5000;
	float m_fStamina = m_fMaxStamina;

	protected int m_nInSafespots = 0;

	BaseAnimations Anims=null;
	public float 	fCurrentAccuracy=0.0f;
	public float fSpeedMult=1.0f;

	static float JUMP_STRENGTH = 1690;

	protected float fLastProbe = 0;

	public boolean bCamouflage = false;

	CameraPlayer Camera=null;
	byte nOldCameraMode = 0;
	byte nCameraGameMode=1;
	byte nRenderMode = 0;

	MotionState newMotion = null;
	boolean bWalking=false, bDucking=false,	bCrawling=false, bSwimming=false;
	boolean bDuckingToggle=false, bCrawlingToggle=false;
	int m_nCurrExtMove = 0;
	boolean bRecoiling=false;	//for recoiling-weapons
	int nEnvironment = 1;
	byte nFiringState=0;

	boolean bUnableToAct=false;

	int[] aEnemyDeceased = new int[17];
	String sBestWeapon="Hands";
	int nBestWeapon=0;
	int nBestWeaponDeceased=0;


	Binoculars cBinoculars=null;
	Zoomer cZoomer=null;

	int METHOD_DegenerateStamina=0;
	int METHOD_RegenerateStamina=0;
	int nLastFPPWeapon = 0;
	float fInjuries = 0.0f;
	float m_fLastDivingTime = 0.0f;

	// true if player is hidden
	boolean bPlayerHidden;
	boolean bPlayerHiddenSG;

	float fAccuracyPrevTime;
	Vector vLastPosOnGround;
	float m_fLastRegenerateUpdate;
	private boolean m_bJustJumping;
	boolean m_bJump;
	boolean m_bCheckIsJumpStarted;
	boolean m_bDelayedCheckIsJumpStarted;
	float[] m_aVisibilityFactors;
	float m_fClimbLeaveTime;
	public int iHitAnim;
	boolean bInMovie;
	boolean bInMoviePhysicsDeactivated;
	byte bFiringSG;
	protected ControlObject m_cPlayerSpeaker;
	float _fZ;
	boolean[][] m_bWeaponSlots;
	boolean m_bGetDamageFromFalling;

	/**
	 * Reads fields in exactly the order SGSaveChunk writes them, so any field added, removed or
	 * reordered there must change here too.
	 */
	public void SGLoadChunk(FileChunk cParentFC) {
		FileChunk.Log("[Player.SGLoadChunk]\n");
		FileChunk cFC = GameObject.LoadChunk(cParentFC);

		// 1121 is the id SGSaveChunk passes to NewChunk. The fields after this block are read
		// whatever the id is.
		if (cFC.GetID()==1121) { // Id for PlayerSingle
			Anims.StopAll();
			super.SGLoadChunk(cFC);
			m_bJumpingOffLadder = cFC.LoadBool();
			m_bJump = cFC.LoadBool();
			m_bJustJumping = cFC.LoadBool();
			nEnvironment = cFC.LoadInt();
			// The count of 17 must match aEnemyDeceased and the loop in SGSaveChunk.
			for (int i=0; i<17; i++)
				aEnemyDeceased[i] = cFC.LoadInt();
			sBestWeapon = cFC.LoadString();
			nBestWeapon = cFC.LoadInt();
			nBestWeaponDeceased = cFC.LoadInt();
			fInjuries = cFC.LoadFloat();
			nLastFPPWeapon = cFC.LoadInt();
			nOldCameraMode = (byte) cFC.LoadInt();
			nCameraGameMode = (byte) cFC.LoadInt();
			nRenderMode = (byte) cFC.LoadInt();
			newMotion = (MotionState ) cFC.LoadObjectRef();
			bCamouflage = cFC.LoadBool();
			bInMovie = cFC.LoadBool();
			bInMoviePhysicsDeactivated = cFC.LoadBool();
			fLastProbe = cFC.LoadFloat();

			m_fClimbLeaveTime = cFC.LoadFloat();

			if (Camera==null) CrashLog("[PlayerSingle.SGLoad] ERROR! : Loading CameraPlayer failed ! \n");
			Camera.SGLoadChunk(cFC);

			if (cImplantSystem==null)
				CrashLog("[PlayerSingle.SGLoad] ERROR! : Loading ImplantSystem failed !\n");
			cImplantSystem.SGLoadChunk(cFC);

			iHitAnim = cFC.LoadInt();

			// Reads as many floats as the array holds now, so its length must be the same as when
			// the game was saved.
			for (int i=0; i<m_aVisibilityFactors.length; i++) {
			   m_aVisibilityFactors[i]= cFC.LoadFloat();
			 }
		}
		// Holds the byte SGSaveChunk writes from nFiring. SGUpdate copies it into nFiringState
		// only when it is non-zero.
		bFiringSG = cFC.LoadByte();
		fCurrentAccuracy = cFC.LoadFloat();
		bWalking = cFC.LoadBool();
		bDucking = cFC.LoadBool();
		bCrawling = cFC.LoadBool();
		bSwimming = cFC.LoadBool();
		bDuckingToggle = cFC.LoadBool();
		bCrawlingToggle = cFC.LoadBool();
		// Ducking and crawling survive a load only while their toggle was on; a held key is not
		// held after loading.
		if (!bDuckingToggle) bDucking = false;
		if (!bCrawlingToggle) bCrawling = false;
		// JUMP_STRENGTH is static, so loading changes it for every Player.
		JUMP_STRENGTH = cFC.LoadFloat();
		vLastPosOnGround = cFC.LoadVector();
		// bPlayerHiddenSG keeps the loaded value so UpdateSGPlayerVisibility can apply it at frame
		// end.
		bPlayerHidden = bPlayerHiddenSG = cFC.LoadBool();
		m_bCheckIsJumpStarted = cFC.LoadBool();
		m_bDelayedCheckIsJumpStarted = cFC.LoadBool();
		bRecoiling = cFC.LoadBool();
		m_fLastDivingTime = cFC.LoadFloat();
		m_bGetDamageFromFalling = cFC.LoadBool();
		m_bUseDamageDiffLevel = cFC.LoadBool();
		m_nInSafespots = cFC.LoadInt();

		m_fMaxStamina = cFC.LoadFloat();
		m_fStamina = cFC.LoadFloat();

		cFC.delete();


		// Sprint state and speed multiplier are not saved; they are reset to their defaults here
		// and again in SGUpdate.
		m_fLastTimePressForward = -1.0f;
		s_fSprintMultiplier = 1.8f;
		m_bIsSprintActive = false;
		m_bLastSprintKeyState = false;

		fSpeedMult = 1.0f;
		// Runs after both stamina values are loaded, so the HUD shows the restored amount.
		UpdateHudStamina();



	}

	//------------------------------------------------------------------------------------------------------------
	public void SGSaveChunk(FileChunk cFCParent) {
		FileChunk.Log("[Player.SGSaveChunk]\n");
		FileChunk cFC = NewChunk(1121, cFCParent);

		// The base state goes first, and SGLoadChunk calls the base loader at the same point.
		super.SGSaveChunk(cFC);

		cFC.SaveBool(m_bJumpingOffLadder);
		cFC.SaveBool(m_bJump);
		cFC.SaveBool(m_bJustJumping);
		cFC.SaveInt(nEnvironment);
		for (int i=0; i<17; i++)
			cFC.SaveInt(aEnemyDeceased[i]);
		cFC.SaveString(sBestWeapon);
		cFC.SaveInt(nBestWeapon);
		cFC.SaveInt(nBestWeaponDeceased);
		cFC.SaveFloat(fInjuries);
		cFC.SaveInt(nLastFPPWeapon);

		cFC.SaveInt(nOldCameraMode);
		cFC.SaveInt(nCameraGameMode);
		cFC.SaveInt(nRenderMode);
		cFC.SaveObjectRef(newMotion);
		cFC.SaveBool(bCamouflage);
		cFC.SaveBool(bInMovie);
		cFC.SaveBool(bInMoviePhysicsDeactivated);
		cFC.SaveFloat(fLastProbe);


		cFC.SaveFloat(m_fClimbLeaveTime);

		// The camera and implant system write nested data here; SGLoadChunk reads them back at the
		// same position.
		Camera.SGSaveChunk(cFC);
		cImplantSystem.SGSaveChunk(cFC);

		cFC.SaveInt(iHitAnim);


		for (int i=0; i<m_aVisibilityFactors.length; i++) {
		   cFC.SaveFloat(m_aVisibilityFactors[i]);
		 }

		cFC.SaveByte(nFiring);
		cFC.SaveFloat(fCurrentAccuracy);
		cFC.SaveBool(bWalking);
		cFC.SaveBool(bDucking);
		cFC.SaveBool(bCrawling);
		cFC.SaveBool(bSwimming);
		cFC.SaveBool(bDuckingToggle);
		cFC.SaveBool(bCrawlingToggle);
		cFC.SaveFloat(JUMP_STRENGTH);
		cFC.SaveVector(vLastPosOnGround);
		cFC.SaveBool(bPlayerHidden);
		cFC.SaveBool(m_bCheckIsJumpStarted);
		cFC.SaveBool(m_bDelayedCheckIsJumpStarted);
		cFC.SaveBool(bRecoiling);
		cFC.SaveFloat(m_fLastDivingTime);
		cFC.SaveBool(m_bGetDamageFromFalling);
		cFC.SaveBool(m_bUseDamageDiffLevel);
		cFC.SaveInt(m_nInSafespots);

		cFC.SaveFloat(m_fMaxStamina);
		cFC.SaveFloat(m_fStamina);

		cFC.delete();

	}


	/**
	 * Runs after loading. It clears transient input, view and firing state so play resumes from a
	 * neutral state.
	 */
	public void SGUpdate() {
		m_nCurrExtMove = 0;
		Camera.ForceStopLeaning();
		m_bExecutingTrigger = false;


		FileChunk.Log("[Player.SGUpdate]\n");
		super.SGUpdate();

		bUnableToAct=false;

		// recreate the speaker
		RemoveSpeaker();
		// The speaker is built again rather than kept from before the load.
		CreateSpeaker();


		cImplantSystem.SGUpdate();

		ChromeModule cModule = (ChromeModule)GetModule();
		if (cModule.bActivatePortalSystem)
		{
			cModule.ActivatePortalSystem();
		}

		cInventory.SGUpdate();

		if (cBinoculars != null) {
			cBinoculars.EndUse();
			RestoreViewAfterBinoculars();
		}

		if (cZoomer != null)
			RestoreViewAfterAiming();

		if (sCurrentState.compareTo("AimState") == 0) {
			StopAiming();
		}


		if (bFiringSG != 0) nFiringState = bFiringSG;

		// A grenade that was being fired skips its next StopFire, so the throw in progress goes
		// on. Any other weapon stops firing.
		if (ActiveWeapon instanceof WeaponGrenade) {
			if (nFiringState != 0)
				((WeaponGrenade)ActiveWeapon).bDisableStopFireOnce = true;
		} else {
			StopFire();
		}

		fAccuracyPrevTime = GetTime();

		if (cSeatInfo!=null) {
			// Deferred through CallMethodIn with no delay instead of being called directly.
			CallMethodIn("SitDownToDrive", 0.0f);
		}

		// Unless forward is still held, both motion states stop and pending StepDone calls are
		// dropped.
		if (!GetKeyState(EGameControl.FORWARD))
		{
			if (newMotion != null)
			{
				newMotion.StopMove();
				DisableCallMethod("StepDone");
			}
			if (motion != null)
			{
				motion.StopMove();
				DisableCallMethod("StepDone");
			}
		}


		// Visibility is applied at frame end, after the rest of the restore.
		CallOnFrameEnd("UpdateSGPlayerVisibility");

		m_fLastTimePressForward = -1.0f;
		s_fSprintMultiplier = 1.8f;
		m_bIsSprintActive = false;
		m_bLastSprintKeyState = false;
		fSpeedMult = 1.0f;

		// Stamina always restarts in regeneration mode, with its update timer reset.
		DisableCallMethod(METHOD_DegenerateStamina);
		CallOnFrameEnd(METHOD_RegenerateStamina);
		m_fLastRegenerateUpdate = 0.0f;

		m_afLastPressTimes = new float[]{0,0,0,0};
	}



	 //------------------------------------------------------------------------------------------------------------
	void UpdateSGPlayerVisibility() {
		ShowPlayer(!bPlayerHiddenSG);
	}

	//------------------------------------------------------------------------------------------------------------
	boolean AmIFlying() { return m_bJustJumping; }

	//------------------------------------------------------------------------------------------------------------
	void SetIAmFlying(boolean bVal) { m_bJustJumping = bVal; }


	//------------------------------------------------------------------------------------------------------------
	int AttachSound(String sSoundName)
	{
		return GetSpeaker().AttachSound(sSoundName);
	}

	//------------------------------------------------------------------------------------------------------------
	int AttachSound(String sSoundName, float fMin, float fMax)
	{
		return GetSpeaker().AttachSound(sSoundName, fMin, fMax);
	}


	//------------------------------------------------------------------------------------------------------------
	//attach a sound to player and play it only once
	void AttachOneShotSound(String sSoundName)
	{
		GetSpeaker().AttachOneShotSound(sSoundName);
	}

	//------------------------------------------------------------------------------------------------------------
	//attach a sound to player's speaker and play it only once at fVolume volume
	void AttachOneShotSound(String sSoundName, float fVolume)
	{
		GetSpeaker().AttachOneShotSound(sSoundName, fVolume);
	}

	//------------------------------------------------------------------------------------------------------------
	//attach a sound to player's speaker and play it only once, from fMin to fMax distance
	void AttachOneShotSound(String sSoundName, float fMin, float fMax)
	{
		GetSpeaker().AttachOneShotSound(sSoundName, fMin, fMax);
	}

	//------------------------------------------------------------------------------------------------------------
	void DetachSound(int iSoundID)
	{
		GetSpeaker().DetachSound(iSoundID);
	}

	//------------------------------------------------------------------------------------------------------------
	void DetachAllSounds()
	{
		GetSpeaker().DetachAllSounds();
	}

	//------------------------------------------------------------------------------------------------------------
	void SetSoundVolume(int iSoundID, float fVolume)
	{
		GetSpeaker().SetSoundVolume(iSoundID, fVolume);
	}

	//------------------------------------------------------------------------------------------------------------
	void SetSoundFreq(int iSoundID, float fFreq)
	{
		GetSpeaker().SetSoundFreq(iSoundID, fFreq);
	}

	//------------------------------------------------------------------------------------------------------------
	void StopSound(int iSoundID)
	{
		GetSpeaker().StopSound(iSoundID);
	}

	//------------------------------------------------------------------------------------------------------------
	void PlaySound(int iSoundID)
	{
		GetSpeaker().PlaySound(iSoundID);
	}

	//------------------------------------------------------------------------------------------------------------
	native boolean IsSoundPlaying(int iSoundID);

	//------------------------------------------------------------------------------------------------------------
	//set speaker position
	void SetSpeakerPos(Vector vPos, Vector vForward)
	{
		if (GetSpeaker() != null)
			GetSpeaker().SetDir(vForward);
		// Moves the speaker back along the local forward by _fZ. With _fZ 0.5 and a local forward
		// of (0,0,1), vPos gets (0,0,-0.5) added.
		Vector vFwd = VectorWorldToLocal(vForward);
		vFwd.Negate();
		vFwd.Mul(_fZ);
		vPos.Add(vFwd);
		if (GetSpeaker() != null)
			GetSpeaker().SetPosition(vPos);
	}


	//------------------------------------------------------------------------------------------------------------
	ControlObject GetSpeaker() {
		return m_cPlayerSpeaker;
	}

	//------------------------------------------------------------------------------------------------------------
	Weapon GetNextWeapon(byte eWeaponType) {

		Weapon cWeapon = null;
		if (eWeaponType!=-1) {
			cWeapon = super.GetNextWeapon(eWeaponType);

			// A result that is null, the active weapon or unusable leads to another request. A
			// third request is made only if the first one returned a weapon.
			if ((cWeapon==null || cWeapon==ActiveWeapon) || !cWeapon.CanBeUsedByPlayer()) {
				boolean bLastFound = cWeapon!=null;
				cWeapon = super.GetNextWeapon(eWeaponType);
				if ((cWeapon == null || (!cWeapon.CanBeUsedByPlayer())) && bLastFound) {
					cWeapon = super.GetNextWeapon(eWeaponType);
				}
			}
		}
		else
		{


			byte eCurWeapon = ActiveWeapon.nType;

			cWeapon = super.GetNextWeapon(eCurWeapon);

			// The inventory pointer is moved to the active weapon before stepping forward from it.
			if (cWeapon == null || !cWeapon.CanBeUsedByPlayer()
					|| cWeapon == ActiveWeapon ) {
				// move the inventory pointer to the active weapon
				for (cWeapon = (Weapon)cInventory.GetFirstInvObject(0);
					cWeapon != null && cWeapon != ActiveWeapon;
					cWeapon = (Weapon)cInventory.GetNextInvObject());
				while (cWeapon!=null) {
					cWeapon = (Weapon)cInventory.GetNextInvObject();
					// Accepts a usable weapon with a different nInvIndex. One with the same
					// nInvIndex counts only if it is another weapon and the current type is not 5.
					if (cWeapon != null && cWeapon.CanBeUsedByPlayer() &&
							(	(ActiveWeapon.nInvIndex != cWeapon.nInvIndex			// can go even to next category
							) || (ActiveWeapon.nInvIndex == cWeapon.nInvIndex &&
							(cWeapon != ActiveWeapon && eCurWeapon != 5)
							))) {
						break;
					}
				}
				// Wraps to the first inventory object. If that one is unusable, the next object is
				// taken without a further usability check.
				if (cWeapon == null) {
					cWeapon = (Weapon)cInventory.GetFirstInvObject(0);
					if (!cWeapon.CanBeUsedByPlayer()) cWeapon = (Weapon)cInventory.GetNextInvObject();
				}
				if (cWeapon == null) {
					// Records the chosen nInvIndex for the current type, or 0 when nothing was
					// found.
					nWeaponInvIndex[eCurWeapon] = 0;
					return null;
				}
				else {
					nWeaponInvIndex[eCurWeapon] = cWeapon.nInvIndex;
					return cWeapon;
				}
			}

		}

		return cWeapon;
	}

	//------------------------------------------------------------------------------------------------------------
	Weapon GetNextWeaponFromSlot(byte eWeaponSlot) {
		Weapon cWeapon = null;
		int nSlot=-1;
		int nIndex=-1;


		for (int i=0;i<10;i++)
		{
			for (int j=0;j<5;j++)
			{
				m_bWeaponSlots[i][j] = false; // initialize to false
			}
		}



		Weapon cTmpWeapon = (Weapon)cInventory.GetFirstInvObject(0);
		// do-while reads the first object before testing it, so the inventory must not be empty.
		do
		{


			if (cTmpWeapon.nWeaponSlot != 64)
			{
				m_bWeaponSlots[cTmpWeapon.nWeaponSlot][cTmpWeapon.nCategoryIndex] = true;
			}
			cTmpWeapon = (Weapon)cInventory.GetNextInvObject();

		}
		while (cTmpWeapon != null);

		// For -1, the order is the next category in the current slot, then other slots, then an
		// earlier category in the current slot.
		if (eWeaponSlot == -1)
		{
			// Search for next weapon in current slot
			for (int i=ActiveWeapon.nCategoryIndex+1;i<5;i++)
			{

				if (m_bWeaponSlots[ActiveWeapon.nWeaponSlot][i])
				{

					nSlot=ActiveWeapon.nWeaponSlot;
					nIndex=i;
					break;
				}
			}

			// These while loops run at most once; the break at the end makes them guarded blocks.
			while (nSlot == -1)
			{

			// Search for next weapon in previous slots
				for (int i=0;i<ActiveWeapon.nWeaponSlot;i++)
				{


					// Later matches overwrite earlier ones, so this picks the highest previous
					// slot that has a weapon, at its lowest category. With the active weapon in
					// slot 3 and weapons in slots 1 and 2, slot 2 wins.
					for (int j=4;j>=0;j--)
					{


						if (m_bWeaponSlots[i][j])
						{
							nSlot=i;
							nIndex=j;
						}
					}
				}
				if (nSlot != -1) break;

			     // Search for next weapon in next slots

				for (int i=ActiveWeapon.nWeaponSlot+1;i<10;i++)
				{

					// Again the last match wins: the highest occupied slot above the current one,
					// at its lowest category.
					for (int j=4;j>=0;j--)
					{
						if (m_bWeaponSlots[i][j])
						{
							nSlot=i;
							nIndex=j;
						}
					}
				}

				break;
			}
			while (nSlot == -1)
			{
				for (int i=0;i<ActiveWeapon.nCategoryIndex;i++)
				{
					if (m_bWeaponSlots[ActiveWeapon.nWeaponSlot][i])
					{
						nSlot=ActiveWeapon.nWeaponSlot;
						nIndex=i;
						break;
					}
				}
				break;
			}

		}
		else
		{

			// Current slot is not the requested slot.
			if (ActiveWeapon.nWeaponSlot != eWeaponSlot)
			{


				for (int i=0;i<5;i++)
				{

					if (m_bWeaponSlots[eWeaponSlot][i])
					{

						nSlot=eWeaponSlot;
						nIndex=i;
						break;
					}
				}
				if (nSlot == -1)
				{

					// An empty requested slot leaves the active weapon selected.
					return ActiveWeapon;
				}
			}
			else
			{
				// Search for next weapon in current slot
				for (int i=ActiveWeapon.nCategoryIndex+1;i<5;i++)
				{

					if (m_bWeaponSlots[ActiveWeapon.nWeaponSlot][i])
					{

						nSlot=ActiveWeapon.nWeaponSlot;
						nIndex=i;
						break;
					}
				}

				while (nSlot == -1)
				{
					// Search for first weapon in current slot
					for (int i=0;i<ActiveWeapon.nCategoryIndex;i++)
					{

						if (m_bWeaponSlots[ActiveWeapon.nWeaponSlot][i])
						{

							nSlot=ActiveWeapon.nWeaponSlot;
							nIndex=i;
							break;
						}
					}
					break;
				}
			}
		}


		if (nSlot == -1)
		{

			return null;
		}


		cWeapon=(Weapon) cInventory.GetFirstInvObject(0);

		// Ends only because the grid was filled from this same inventory, so a matching weapon
		// exists.
		while (cWeapon.nWeaponSlot != nSlot || cWeapon.nCategoryIndex != nIndex)
		{

			cWeapon = (Weapon)cInventory.GetNextInvObject();
		}


		return cWeapon;

	}

	//------------------------------------------------------------------------------------------------------------
	Weapon GetPrevWeaponFromSlot() {
		Weapon cWeapon = null;
		int nSlot = -1;
		int nIndex = -1;

	// clear old indices
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 5; j++) {
				m_bWeaponSlots[i][j] = false; // initialize to false
			}
		}

	 // populate again the array with the weapons that player has
		Weapon cTmpWeapon = (Weapon) cInventory.GetFirstInvObject(0);
		do {
			if (cTmpWeapon.nWeaponSlot != 64) {
				m_bWeaponSlots[cTmpWeapon.nWeaponSlot][cTmpWeapon.nCategoryIndex] = true;
			}

			cTmpWeapon = (Weapon) cInventory.GetNextInvObject();
		} while (cTmpWeapon != null); // while (cTmpWeapon in cInventory)

	// Search for previous weapon in current slot
		for (int i = 0; i < ActiveWeapon.nCategoryIndex; i++) {
			if (m_bWeaponSlots[ActiveWeapon.nWeaponSlot][i]) {

				nSlot=ActiveWeapon.nWeaponSlot;
				nIndex=i;
			}
		}

	// Search for weapon in next slots
		for (int i = ActiveWeapon.nWeaponSlot + 1; i < 10 && nSlot == -1; i++) {
			for (int j = 0; j < 5; j++) {
				if (m_bWeaponSlots[i][j]) {
					nSlot = i;
					nIndex = j;
				}
			}
		}

        // Search for previous weapon in previous slots
		for (int i = 0; i < ActiveWeapon.nWeaponSlot && nSlot == -1; i++) {
			for (int j = 0; j < 5; j++) {
				if (m_bWeaponSlots[i][j]) {
					nSlot = i;
					nIndex = j;
				}
			}
		}

        // Search for weapon in next categories in current slot
		if (nSlot == -1) {
			// As a last resort, takes the highest category above the active one in the same slot.
			for (int i=ActiveWeapon.nCategoryIndex + 1; i < 5; i++)	{
				if (m_bWeaponSlots[ActiveWeapon.nWeaponSlot][i])
				{
					nSlot = ActiveWeapon.nWeaponSlot;
					nIndex = i;
				}
			}
		}

	// return current weapon if nothing was found
		if (nSlot == -1)
			return ActiveWeapon;

     // actually search for the weapon object in the player's inventory
		cWeapon = (Weapon) cInventory.GetFirstInvObject(0);
		while (cWeapon.nWeaponSlot != nSlot || cWeapon.nCategoryIndex != nIndex)
			cWeapon = (Weapon) cInventory.GetNextInvObject();

		return cWeapon;

	}




	//------------------------------------------------------------------------------------------------------------
	Weapon GetPrevWeapon() {
		Weapon cWeapon = (Weapon)cInventory.GetFirstInvObject(0);

		byte eCurWeapon = ActiveWeapon.nType;

	// move cInventory object pointer to active weapon if still not pointing to it
		while (cWeapon != null && cWeapon != ActiveWeapon)
			cWeapon = (Weapon)cInventory.GetNextInvObject();

		while (cWeapon!=null) {
			cWeapon = (Weapon)cInventory.GetPrevInvObject();
			if (cWeapon != null && cWeapon.CanBeUsedByPlayer() &&
					(	(ActiveWeapon.nInvIndex != cWeapon.nInvIndex		// can goto other category
					) || (ActiveWeapon.nInvIndex == cWeapon.nInvIndex &&
					(cWeapon != ActiveWeapon && eCurWeapon != 5))))
				break;
		}
		if (cWeapon == null){
			cWeapon = (Weapon)cInventory.GetLastInvObject(0);
			if (!cWeapon.CanBeUsedByPlayer()) cWeapon = (Weapon)cInventory.GetPrevInvObject();
		}
		if (cWeapon == null)
			nWeaponInvIndex[eCurWeapon] = 0;
		else
			nWeaponInvIndex[eCurWeapon] = cWeapon.nInvIndex;

		return cWeapon;
	}


	// go to the next level
	public void NextLevel()
	{
		ChromeModule chmodule = (ChromeModule) GetModule();
		// Acts only in single-player modules; other modules ignore the call.
		if (chmodule instanceof ChromeModuleSingle)
		{
			((ChromeModuleSingle)chmodule).bMissionSuccessful = true;
			((ChromeModuleSingle)chmodule).LevelEnd();
		}
	}

	// render or not player
	public void EnableRendering(boolean bEnable) {
		super.EnableRendering(bEnable);
	}



	// if bGetDamage is set to false, then fall damage will not be computed.
	public void GetDamageAfterFall(boolean bGetDamage)
	{
		m_bGetDamageFromFalling = bGetDamage;
	}

	void GetCameraForwardVector(Vector vCameraMove) {
		// Uses the pawn's forward vector, not the camera's.
		GetForwardVector(vCameraMove); }


	Vector GetCameraForwardVector() {
		return GetForwardVector(); }


	public Vector GetCameraPos() { return Camera.GetPosition(); }

	void ResetBodyInVehicle() {
		ResetInVehicleAnim();
		ResetInVehiclePos();
	}
}
