/**
 * Gives every scripted game actor shared behaviour on top of the engine's Actor. This covers
 * friend-or-foe tests by conflict side and team ID, a damage threshold, radius blast damage with
 * falloff and occlusion, rate-limited shot noise and cloaking by swapping materials. It also
 * handles thermal-vision marker meshes, hiding under ground for a delayed respawn, smoothing
 * position and direction on render, and save-game persistence. OnCreate records the original
 * material IDs that SetCloaking later swaps. Die and SGUpdate both tell a ChromeModule once when
 * the actor turns from alive to dead. SGLoadChunk only stores loaded death and cloaking state, and
 * SGUpdate applies it afterwards.
 */
public class ChromeActor extends Actor implements ipar_ConflictSide, ipar_Health, ipar_DamageThreshold, IDestroyTarget
{
	////////////////////////////////////
	// Parametry


	//--------------------------------------------
	// Flagi dokumentacyjne
	//--------------------------------------------
	/** PARAMETRY_FLAGOWE
	 * Ustalanie, czy obiekt jest dla AI celem.
	 * @gameVar
	 */
	boolean bIsAITarget = false; //FLAGA

	/**
	 * Ustalanie, czy obiekt mo¿e byæ skanowany cyfrow¹ kamer¹
	 * @gameVar
	 */
	public boolean bIsTrackedObject = false; //FLAGA

	/**
	 * Only stored on this class; it is not saved by SGSaveChunk.
	 */
	public boolean bIsHideout = false; //FLAGA
	/**
	 * Saved and restored as an object reference through cSG, so it survives a save-game round
	 * trip.
	 */
	ChromeActor cHideoutInvader = null;

	/**
	 * Cleared whenever the actor dies, either in Die or when SGUpdate finds a death that happened
	 * during loading.
	 */
	boolean bIsActiveTarget = false; //FLAGA
	/**
	 * Not read or written anywhere else in this class.
	 */
	boolean bIsEmpVulnerable = false; //FLAGA

	//--------------------------------------------
	// Inne parametry
	//--------------------------------------------
	/** PARAMETRY_INNE
	 * Import¹cja - koszt namierzenia obiektu
	 * @gameVar
	 */
	public float fTargetImportance = 50.0f;
	/**
	 * Static, so one shared ceiling for every actor rather than a per-instance value.
	 */
	public static float fMaxTargetImportance = 100.0f;
	/**
	 * Próg zadawanych obra¿eñ - obra¿enia poni¿ej wartoœci tego parametru s¹ ignorowane
	 */
	public float fDamageThreshold = 0.0f;

	/**
	 * Okresla czy na obiekt dziala magicznie cieply plaszcz (cloaking).
	 * Uzywane do cloakingu zarowno na postaciach, jak i na przedmiotach.
	 */
	boolean m_bCloaking = false;
	/**
	 * Material name that SetCloaking puts in place of every recorded original material while
	 * cloaking is on.
	 */
	String m_sCloakedMat = "cloakedai.mat";
	/**
	 * One row per LOD that had materials, holding engine material IDs; -1 marks a slot that must
	 * not be replaced. Filled once by InitOriginalMaterials.
	 */
	int[][] iOriginalMaterials = null;
	/**
	 * Material names captured per LOD when cloaking turns on, used to restore them when it turns
	 * off; null until cloaking has been enabled once.
	 */
	String[][] sPrevMaterials = null;

	/** PARAMETRY_INNE
	 * Strona konfliktu
	 */
	public EnumConflictSide cConflictSide = new EnumConflictSide(2);

	/** PARAMETRY_INNE
	 * Identyfikator druzyny, do ktorej nalezy obiekt.
	 * @gameVar
	 */
	public int nTeamID = 0;

	/**
	 * Progi identyfikatorow druzyn: identyfikatory <= nProTeamIDsThreshold
	 * oraz >= nCounterTeamIDsThreshold tworza dwa przeciwne obozy.
	 */
	public int nProTeamIDsThreshold		= -1000;
	/**
	 * With the defaults, team IDs from -999 to 999 belong to neither camp, so the default nTeamID
	 * of 0 is always neutral in GetTeamRelation.
	 */
	public int nCounterTeamIDsThreshold	= 1000;

	/**
	 * Return values of GetTeamRelation; callers compare against these three constants.
	 */
	static final int _TEAM_RELATION_FRIENDLY	=  1;
	static final int _TEAM_RELATION_NEUTRAL	=  0;
	static final int _TEAM_RELATION_HOSTILE	= -1;

	/**
	 * Not read or written anywhere else in this class.
	 */
	boolean m_bRecognizedAsPlayer = false;

	/**
	 * Package-private constructor; engine set-up is done in OnCreate instead.
	 */
	ChromeActor() { super(); }

	/**
	 * Handle from RegisterCallMethod, used by HideUnderGround to schedule ShowFromUnderGround and
	 * by DisableAllRespawnMethods to cancel it.
	 */
	int METHOD_ShowFromUnderGround = 0;
	/**
	 * Static cache of the engine class ID of Actor, shared by every instance; 0 means not fetched
	 * yet.
	 */
	static int nActorClassID = 0;
	/**
	 * Metoda jest wywo³ywana podczas utworzenia obiektu.
	 */
	void OnCreate()
	{
		// The lookup runs only for the first actor created; later actors reuse the cached ID,
		// which MakeBlastDamage needs for its radius query.
		if (nActorClassID == 0)
			nActorClassID = GetClassID("Actor");
		// Registers the callback by name so that CallMethodIn and DisableCallMethod can refer to
		// it through the stored handle.
		METHOD_ShowFromUnderGround = RegisterCallMethod("ShowFromUnderGround");
		super.OnCreate();

		bSG = true;
		// Must run before any SetCloaking call, because cloaking only replaces the IDs recorded
		// here.
		InitOriginalMaterials();
		// The flag is set only at creation, so changing bIsAITarget afterwards has no effect on
		// it.
		if(bIsAITarget)
			SetFlag(33554432);
	}

	/**
	 * Records, for up to four LODs, the material IDs that cloaking may replace. A LOD with no
	 * materials is skipped and later LODs move down, so row nLodCount may hold LOD i. For example,
	 * if LOD 1 is empty, LOD 2 is stored in row 1, and rows left unused stay null. Each material
	 * ID is recorded only at its first occurrence across all LODs; repeats get -1, so
	 * ReplaceOriginalMaterial is called once per material.
	 */
	void InitOriginalMaterials()
	{
		int i,j;
		int nLodCount = 0;
		// Four rows are allocated up front, even if fewer LODs have materials.
		iOriginalMaterials = new int[4][];
		for(i=0; i<4; i++)
		{
			String[] sMaterials = GetMaterials(i);
			if(sMaterials!=null && sMaterials.length>0)
			{
				iOriginalMaterials[nLodCount] = new int[sMaterials.length];
				for(j=0; j<sMaterials.length; j++)
				{
					// Null or empty material names cannot be looked up, so they are marked -1 and
					// skipped by cloaking.
					if(sMaterials[j] == null || sMaterials[j].length() <= 0)
						iOriginalMaterials[nLodCount][j] = -1;
					else
					{
						int nMatID = MaterialGetID(sMaterials[j]);
						// The array is still being filled here, so this only finds IDs from
						// earlier slots; unfilled int slots hold 0 and null rows are skipped.
						if(!IsInOriginalMaterialsTab(nMatID))
							iOriginalMaterials[nLodCount][j] = nMatID;
						else
							iOriginalMaterials[nLodCount][j] = -1;
					}
				}
				// The row index advances only for LODs that had materials, which compacts the
				// table.
				nLodCount++;
			}
		}
	}

	/**
	 * Linear search over every LOD row; returns false when the table is null or the ID is absent.
	 */
	boolean IsInOriginalMaterialsTab(int nMaterial)
	{
		if(iOriginalMaterials != null)
		{
			for(int nLod=0; nLod<iOriginalMaterials.length; nLod++)
			{
				if(iOriginalMaterials[nLod] != null)
				{
					int i;
					for(i=0; i<iOriginalMaterials[nLod].length; i++)
					{
						if(iOriginalMaterials[nLod][i] == nMaterial)
							return true;
					}
				}
			}
		}
		else
			return false;
		return false;
	}
	/////////////////////////////////////
	// Zarz¹dzanie logik¹

	/**
	 * Metoda jest wywo³ywana w momencie zajœcia zdarzenia "OnDeath" dla obiektu
	 */
	public void Die()
	{
		// Captured before super.Die so that the block below runs only on the alive-to-dead
		// transition, not on repeated Die calls.
		boolean bWasDead = bDead;
		super.Die();

		bIsActiveTarget = false;
		bIsTrackedObject = false;

		// Cloaking is removed and the module is told only once, and only when the module is a
		// ChromeModule.
		if(!bWasDead && bDead && GetModule() instanceof ChromeModule)
		{
			SetCloaking(false);
			((ChromeModule)GetModule()).ChromeActorDied(this);
		}
	}
	/**
	 * Damage strictly below the threshold is dropped; equal damage passes. With threshold 10, 9.9
	 * is ignored and 10 is forwarded to Actor.Damage.
	 */
	public void Damage(float fDamage)
	{
		if (fDamage >= fDamageThreshold)
			super.Damage(fDamage);
	}
	/**
	 * Only point 0 is defined at this level and it is the actor's position; any other index
	 * returns null.
	 */
	public Vector GetPointToLookAt(int nPoint)
	{
		if(nPoint == 0)
			return GetPosition();
		return null;
	}
	public Vector GetFireOrigin()
	{
		return GetPosition();
	}
	public Vector GetAimDir()
	{
		return GetForwardVector();
	}
	public Vector GetFireDir()
	{
		return GetForwardVector();
	}
	public void NotifyHit(ChromeActor victim, int nDamageType)
	{
	}

	/**
	 * These four defaults do not limit range and leave visibility and hit chance unchanged, with
	 * an infinite threshold and factors of 1.
	 */
	float GetVisibilityRangeThreshold(ChromeActor cObserver) { return Float.MAX_VALUE; }
	public float GetVisibilityRangeFactor(ChromeActor cObserver) { return 1.0f; }
	public float GetShootVisibilityFactor(ChromeActor cShooter) { return 1.0f; }
	public float GetHitChanceMult(ChromeActor cShooter) { return 1.0f; }

	/**
	 * Swaps the materials recorded by InitOriginalMaterials to m_sCloakedMat and back, and logs
	 * each change. Calls that do not change the state do nothing. Turning it off reads
	 * sPrevMaterials, which is filled only when cloaking is turned on, so on must come before off.
	 */
	void SetCloaking(boolean bOn)
	{
		if(m_bCloaking != bOn)
		{
			FileChunk.Log(new StringBuffer("[ChromeActor.SetCloaking] Type = <").append(bOn).append(">").
			append(" Class = <").append(getClass().getName()).append(">").
			append(" Name <").append(GetName()).append(">").
			append("\n").toString());
			m_bCloaking = bOn;

			if (m_bCloaking)
			{
				// A fresh snapshot is taken on every switch to on, so a later off restores
				// whatever materials were present just before cloaking began.
				sPrevMaterials = new String[iOriginalMaterials.length][];
				for(int nLod=0; nLod<iOriginalMaterials.length; nLod++)
				{
					// Names are taken before replacement, so each slot keeps the original name at
					// the same index used when restoring.
					sPrevMaterials[nLod] = GetMaterials(nLod);
					if(iOriginalMaterials[nLod] == null)
						continue;

					for(int i=0; i<iOriginalMaterials[nLod].length; i++)
					{
						// A -1 entry is either an empty slot or a duplicate ID already replaced
						// through another LOD.
						if(iOriginalMaterials[nLod][i] != -1)
							ReplaceOriginalMaterial(iOriginalMaterials[nLod][i], m_sCloakedMat);
					}
				}

				// The two engine flags are cleared while cloaked and set again in the off branch.
				ClearFlag(256);
				ClearFlag(4096);
			}
			else
			{
				// Restores by the same row and slot indices, putting back the name saved in
				// sPrevMaterials for each replaced ID.
				for(int nLod=0; nLod<iOriginalMaterials.length; nLod++)
				{
					if(iOriginalMaterials[nLod] == null)
						continue;
					for(int i=0; i<iOriginalMaterials[nLod].length; i++)
					{
						if(iOriginalMaterials[nLod][i] != -1)
							ReplaceOriginalMaterial(iOriginalMaterials[nLod][i], sPrevMaterials[nLod][i]);
					}
				}

				SetFlag(256);
				SetFlag(4096);
			}
		}
	}

	/**
	 * Zwraca stronê konfliktu.
	 */
	public final int GetConflictSide() { return cConflictSide.GetValue(); }

	/**
	 * Side 2 counts as neutral. Two actors are friends only if neither is neutral and both sides
	 * match, for example side 0 with side 0; side 0 with side 2 is neither friend nor enemy.
	 */
	public final boolean IsFriend(ChromeActor chromeActor)
	{
		if (!IsNeutral(chromeActor) && GetConflictSide() == chromeActor.GetConflictSide()) return true;
		return false;
	}

	public final boolean IsEnemy(ChromeActor chromeActor)
	{
		if (!IsNeutral(chromeActor) && GetConflictSide() != chromeActor.GetConflictSide()) return true;
		return false;
	}

	/**
	 * True if either side is 2; IsFriend and IsEnemy both return false in that case.
	 */
	public final boolean IsNeutral(ChromeActor chromeActor)
	{
		if ((GetConflictSide() == 2) || (chromeActor.GetConflictSide() == 2)) return true;
		return false;
	}

	public final boolean IsFriend(int nConflictSide)
	{
		if (!IsNeutral(nConflictSide) && GetConflictSide() == nConflictSide) return true;
		return false;
	}

	public final boolean IsEnemy(int nConflictSide)
	{
		if (!IsNeutral(nConflictSide) && GetConflictSide() != nConflictSide) return true;
		return false;
	}

	public final boolean IsNeutral(int nConflictSide)
	{
		if ((nConflictSide == 2) || (GetConflictSide() == 2)) return true;
		return false;
	}

	/**
	 * Compares this actor's team ID with the target's against the two thresholds. With the
	 * defaults -1000 and 1000, team -1500 against -1200 gives FRIENDLY, -1500 against 2000 gives
	 * HOSTILE, and any ID between the thresholds gives NEUTRAL. A null target is NEUTRAL.
	 */
	int GetTeamRelation(ChromeActor targetToVerify)
	{
		int nResult = _TEAM_RELATION_NEUTRAL;

		if (targetToVerify != null)
		{
			// Mechanizm pomocniczy do okreœlania propozycji relacji pomiêdzy jednostkami
			int nIdToVerify = targetToVerify.nTeamID;
			
			// If this actor's own ID lies between the thresholds, neither branch runs and the
			// result stays NEUTRAL whatever the target's ID is.
			if (nTeamID <= nProTeamIDsThreshold)
			{
				if (nIdToVerify <= nProTeamIDsThreshold)
				{
					nResult = _TEAM_RELATION_FRIENDLY;
				} else if (nIdToVerify >= nCounterTeamIDsThreshold)
				{
					nResult = _TEAM_RELATION_HOSTILE;
				}
			} else
			if (nTeamID  >= nCounterTeamIDsThreshold)
			{
				if (nIdToVerify >= nCounterTeamIDsThreshold)
				{
					nResult = _TEAM_RELATION_FRIENDLY;
				} else if (nIdToVerify <= nProTeamIDsThreshold)
				{
					nResult = _TEAM_RELATION_HOSTILE;
				}
			}
		}
		return nResult;
	}

	/**
	 * Same rules as the actor overload, but takes a raw team ID, so there is no null case.
	 */
	int GetTeamRelation(int iTargetTeamID)
	{
		int nResult = _TEAM_RELATION_NEUTRAL;
		{
			// Mechanizm pomocniczy do okreœlania propozycji relacji pomiêdzy jednostkami
			int nIdToVerify = iTargetTeamID;
			
			if (nTeamID <= nProTeamIDsThreshold)
			{
				if (nIdToVerify <= nProTeamIDsThreshold)
				{
					nResult = _TEAM_RELATION_FRIENDLY;
				} else if (nIdToVerify >= nCounterTeamIDsThreshold)
				{
					nResult = _TEAM_RELATION_HOSTILE;
				}
			} else
			if (nTeamID  >= nCounterTeamIDsThreshold)
			{
				if (nIdToVerify >= nCounterTeamIDsThreshold)
				{
					nResult = _TEAM_RELATION_FRIENDLY;
				} else if (nIdToVerify <= nProTeamIDsThreshold)
				{
					nResult = _TEAM_RELATION_HOSTILE;
				}
			}
		}
		return nResult;
	}

	//Tworzenie i obsluga pocisków trafiajacych
	void WeaponFireOnServer() {}
	void WeaponFireOnClientNotOwner() {}

	/**
	 * Metoda zwraca broñ (lub inny obiekt) który identyfikowany jest przez podane ID.
	 * Metoda dzia³na jak GetObjectByNetId, ale dodatkowo sprawdza wymagan¹ klasê.
	 * W przypadku niepowodzenia zapisuje komunikat w logu i zwraca null.
	 */
	Weapon GetWeaponByNetId(int nNetId)
	{
		// Casting null does not throw in Java, so a missing object comes back as null without a
		// log entry; only an object of the wrong class is logged. The four methods below follow
		// the same pattern.
		GameObject object = GetObjectByNetId(nNetId);
		try
		{
			Weapon weapon = (Weapon)object;
			return weapon;
		} catch (ClassCastException e)
		{
			LogD(new StringBuffer(": Object ").append(object).append(" (id ").append(String.valueOf(nNetId)).append(") should have been inherited from Weapon\n").toString());
		}
		return null;
	}

	/**
	 * Metoda zwraca obiekt ekwipunku identyfikowany przez podane ID.
	 * Metoda dzia³na jak GetObjectByNetId, ale dodatkowo sprawdza wymagan¹ klasê.
	 * W przypadku niepowodzenia zapisuje komunikat w logu i zwraca null.
	 */
	InvObject GetInvObjByNetId(int nNetId)
	{
		GameObject object = GetObjectByNetId(nNetId);
		try
		{
			InvObject invObj = (InvObject)object;
			return invObj;
		} catch (ClassCastException e)
		{
			LogD(new StringBuffer(": Object ").append(object).append(" (id ").append(String.valueOf(nNetId)).append(") should have been inherited from InvObject\n").toString());
		}
		return null;
	}

	/**
	 * Metoda zwraca trigger identyfikowany przez podane ID.
	 * Metoda dzia³na jak GetObjectByNetId, ale dodatkowo sprawdza wymagan¹ klasê.
	 * W przypadku niepowodzenia zapisuje komunikat w logu i zwraca null.
	 */
	TriggerObject GetTriggerObjByNetId(int nNetId)
	{
		GameObject object = GetObjectByNetId(nNetId);
		try
		{
			TriggerObject triggerObj = (TriggerObject)object;
			return triggerObj;
		} catch (ClassCastException e)
		{
			LogD(new StringBuffer(": Object ").append(object).append(" (id ").append(String.valueOf(nNetId)).append(") should have been inherited from TriggerObject\n").toString());
		}
		return null;
	}

	/**
	 * Metoda zwraca pojazd identyfikowany przez podane ID.
	 * Metoda dzia³na jak GetObjectByNetId, ale dodatkowo sprawdza wymagan¹ klasê.
	 * W przypadku niepowodzenia zapisuje komunikat w logu i zwraca null.
	 */
    Vehicle GetVehicleByNetId(int nNetId)
	{
		GameObject object = GetObjectByNetId(nNetId);
		try
		{
			Vehicle vehicle = (Vehicle)object;
			return vehicle;
		} catch (ClassCastException e)
		{
			LogD(new StringBuffer(": Object ").append(object).append(" (id ").append(String.valueOf(nNetId)).append(") should have been inherited from Vehicle\n").toString());
		}
		return null;
	}

	/**
	 * Metoda zwraca postaæ identyfikowan¹ przez podane ID.
	 * Metoda dzia³na jak GetObjectByNetId, ale dodatkowo sprawdza wymagan¹ klasê.
	 * W przypadku niepowodzenia zapisuje komunikat w logu i zwraca null.
	 */
    Pawn GetPawnByNetId(int nNetId)
	{
		GameObject object = GetObjectByNetId(nNetId);
		try
		{
			Pawn pawn = (Pawn)object;
			return pawn;
		} catch (ClassCastException e)
		{
			LogD(new StringBuffer(": Object ").append(object).append(" (id ").append(String.valueOf(nNetId)).append(") should have been inherited from Pawn\n").toString());
		}
		return null;
	}
	// ===============================================================================================================
	// *****************************************[LASEROWY BEAM]*****************************************
	public float fFXSizeX = 2.0f, fFXSizeY = 10000.0f, fFXZero = 0.0f, fFXPosY = 0;

	/**
	 * Only the distance is used here. For example, a distance of 40 gives fFXPosY 30 and fFXSizeY
	 * 40.
	 */
	void ExecuteWeaponBeam(float fDistance, Vector vBeamPos, int nElementBarrelExit)
	{
		fFXPosY = fDistance * 0.75f;
		fFXSizeY = fDistance;
	}

	boolean bShowBeams = false;
	LaserPointer[] aBeams = null;
	/**
	 * Lazily creates four laser pointers once, used only when bShowBeams draws the blast sample
	 * lines.
	 */
	void CreateTestLaserBeams()
	{
		if (aBeams == null)
		{
			aBeams = new LaserPointer[4];
			aBeams[0] = Tools.CreateLaserPointer( GetModule(), "LaserBeamGreen");
			aBeams[1] = Tools.CreateLaserPointer( GetModule(), "LaserBeamGreen");
			aBeams[2] = Tools.CreateLaserPointer( GetModule(), "LaserBeamGreen");
			aBeams[3] = Tools.CreateLaserPointer( GetModule(), "LaserBeamGreen");
		}
	}
	// ===============================================================================================================
	int nBlastDamageSamples = 4;
	boolean bOldDupa = true;
	/**
	 * Plays the glass sound wherever breaking glass is reported, then, only on instances whose
	 * Role is at least 4, damages every Actor within fBlastRange except the excluded ones. Damage
	 * falls off linearly with distance. Beyond 10% of the range it is also reduced by one equal
	 * share for each vertical sample that fails CheckTrace. Physics damage is scaled the same way.
	 */
	public void MakeBlastDamage(float fDefBlastDamage, float fPhSimDamage, Vector vPos, float fBlastRange, boolean bExcludeActor, Actor cExcludeObj, int nDamageType)
	{
		if( FXBrokenGlass_CauseAnExplosion(vPos, fDefBlastDamage * 1.f, fBlastRange) > 0)
			PlaySound("Data/Sounds/_explosions/GlassShatter.wav", vPos);

		// obra¿enia liczone tylko przy Role >= 4
		if(Role < 4)
			return;

		Actor cActor = null;
		// Uses the class ID cached in OnCreate, so OnCreate must have run on some actor before
		// this is called.
		ControlObject[] aObjects = GetObjectsInRadiusFromClass(fBlastRange, nActorClassID);
		Vector vSpeed = null;

		for(int i=0; i < aObjects.length; i++)
		{
			cActor = (Actor) aObjects[i];

			// cExcludeObj is skipped independently of bExcludeActor, so a caller can exclude this
			// actor and one other object at once.
			if (cExcludeObj == cActor)
				continue;

			if(bExcludeActor && (cActor == this) )
				continue;

			float fBlastDamage = fDefBlastDamage;
			float fRange = vPos.Distance(cActor.GetPosition());
			if( fRange < fBlastRange )
			{
				// Linear falloff: with range 10 and distance 4, the factor is 0.6, so 100 blast
				// damage becomes 60.
				float fDamage = (fBlastRange - fRange) / fBlastRange;
				float fPhDamage = fDamage;
				fDamage *= fBlastDamage;
				fPhDamage *= fPhSimDamage;

				// This push vector points away from the blast centre with length 100000, but it is
				// not passed to TakeDamage.
				vSpeed = cActor.GetPosition();
				vSpeed.Sub(vPos);
				vSpeed.Normalize();
				vSpeed.Mul(100000.0f);

				// dalej od centrum: obra¿enia zmniejszane za ka¿d¹ zas³oniêt¹ próbkê wysokoœci aktora
				if(fRange > fBlastRange * 0.1f)
				{
					// Not run within the inner 10% of the range. For example, with range 10, an
					// actor 0.8 away takes the full falloff damage with no occlusion test.
					Vector vActorMin = new Vector();
					Vector vActorMax = new Vector();

					cActor.GetMeshExtents(vActorMin, vActorMax);

					// Zeroing X and Z keeps the samples on the vertical axis; only Y climbs from
					// the mesh minimum in equal steps.
					vActorMin.fX = 0.0f;
					vActorMin.fZ = 0.0f;

					// Each sample removes a quarter by default. For example, 60 damage with 2 of 4
					// samples failing CheckTrace leaves 30.
					int nSamples = nBlastDamageSamples;
					float fStep = (vActorMax.fY - vActorMin.fY) / nSamples;
					float fDamageStep = (fDamage) / nSamples;
					float fPhDamageStep = (fPhDamage) / nSamples;
					int j=0;
					Vector vEnd;
					for (j=0; j < nSamples; j++)
					{
						if (bShowBeams)
						{
							CreateTestLaserBeams();
							vEnd = cActor.GetPosition(); vEnd.Add(vActorMin);
							aBeams[j].PointFromTo( GetPositionVectorVolatile(), vEnd);
						}

						// new Vector() is passed as the start offset and vActorMin as the end
						// offset of the sample trace.
						if( !CheckTrace( cActor, new Vector(), vActorMin))
						{
							fDamage-=fDamageStep;
							fPhDamage-=fPhDamageStep;
						}

						vActorMin.fY+=fStep;
					}
				}

				// The hit point is bone joint 2 of the victim, and the hit direction runs from the
				// blast centre to it.
				Vector vHitPos = cActor.GetBoneJointPos((byte)2);
				TraceObjectsExclude( vPos, vHitPos, this);

				Vector vDir = vHitPos.Sub2( vPos).Normalize2();

				// Results below 1 are dropped, so a fully occluded actor with all samples failing
				// gets nothing.
				if(fDamage >= 1.0f)
					cActor.TakeDamage( fDamage, fPhDamage, this, vHitPos, vDir, -1, nDamageType);
			}
		}
	}

    /**
     * Only the module's main player is shaken, and only when the module is a ChromeModule and the
     * player has a camera.
     */
    public void ShakePlayersCamera(float fStrength, float fMinDistance, float fMaxDistance)
    {
        if(GetModule() instanceof ChromeModule)
        {
            Player player = ((ChromeModule)GetModule()).GetMainPlayer();

            if(player != null && player.Camera != null)
            {
                float dist2 = GetDistance2To(player);

                // Squared bounds are used so they match GetDistance2To, which avoids a square
                // root.
                float minDist2 = fMinDistance * fMinDistance;
                float maxDist2 = fMaxDistance * fMaxDistance;

                // The strength is multiplied by one minus the Tools.InterpLinear result for the
                // squared distance between the squared minimum and maximum.
                float shakeVal = fStrength * (1.0f - Tools.InterpLinear(minDist2, maxDist2, dist2));
                // Only values above 1 trigger a shake; weaker results are dropped.
                if(shakeVal > 1.0f)
                    player.Camera.ShakeImpulse(shakeVal, shakeVal, shakeVal, 2);
            }
        }
    }
	/**
	 * Replaces the side object instead of changing it, which matches how SGLoadChunk restores it.
	 */
	public void ChangeConflictSide(int nNewConflictSide) {
        cConflictSide = new EnumConflictSide(nNewConflictSide);
	}
	
	public void ChangeHealth(float flocalHealth) {
        fHealth = flocalHealth;
	}
	
	public void ChangeDamageThreshold(float flocalDamageThreshold) {
        fDamageThreshold = flocalDamageThreshold;
	}

	/**
	 * Minimum gap in seconds between two noises of type 2; the comparison is strict.
	 */
	float _MIN_TIME_BTW_MAKE_SHOT_NOISE = 1.0f;
	/**
	 * Shared by both MakeNoise overloads, so type 2 noises from either one count against the same
	 * limit. Saved in the save game.
	 */
	float m_fLastMakeNoiseTime = 0.0f;
	/**
	 * Type 2 noises are rate-limited and every other type passes straight through. With the last
	 * one at 5.0, a call at 5.8 is dropped and one at 6.1 is emitted and becomes the new
	 * timestamp.
	 */
	public void MakeNoise(float fLoudness, int nNoiseType)
	{
		if(nNoiseType == 2)
		{
			float fTime = GetTime();
			if((fTime - m_fLastMakeNoiseTime) > _MIN_TIME_BTW_MAKE_SHOT_NOISE)
			{
				m_fLastMakeNoiseTime = fTime;
				super.MakeNoise(fLoudness, nNoiseType);
			}
		} else
		{
			super.MakeNoise(fLoudness, nNoiseType);
		}
	}

	/**
	 * Same throttle as the overload above, but the noise is emitted at vPos through
	 * MakeNoiseOnPosition.
	 */
	public void MakeNoise(Vector vPos, float fLoudness, int nNoiseType)
	{
		if(nNoiseType == 2)
		{
			float fTime = GetTime();
			if((fTime - m_fLastMakeNoiseTime) > _MIN_TIME_BTW_MAKE_SHOT_NOISE)
			{
				m_fLastMakeNoiseTime = fTime;
				super.MakeNoiseOnPosition(vPos, fLoudness, nNoiseType);
			}
		} else
		{
			super.MakeNoiseOnPosition(vPos, fLoudness, nNoiseType);
		}
	}

	// ************************************************[IDestroyTarget START]************************************************
	/**
	 * Implementowanie interfejsu IDestroyTarget.
	 * Zwraca wartoœæ bool, czy aktor zosta³  ju¿ zniszczony.
	 */
	public boolean IsDead()
	{
		return bDead;
	}

	/**
	 * Tworzy tablicê wskaŸników na obiekty, które maj¹ zostaæ zniszczone.
	 * Implementowanie interfejsu IDestroyTarget.
	 * Dla ¿ywego aktora tablica zawiera tylko jego samego, dla martwego zwracane jest null.
	 * @return tablica wskaŸników na ChromeActor
	 */
	public ChromeActor[] GetObjectsToDestroy()
	{
		// A live actor is its own only destroy target; a dead one returns null rather than an
		// empty array.
		if(!IsDead())
		{
			ChromeActor[] tab = new ChromeActor[1];
			tab[0] = this;
			return tab;
		}
		return null;
	}
	// ************************************************[IDestroyTarget END]************************************************


	//------------ Implant termowizyjny ---------------
	int[] m_tTermovisionVisibleMeshElems = null;
	/**
	 * Marker meshes attached while thermal vision is on; a non-null array is what IsTermovisionOn
	 * reports as on.
	 */
	MeshObject [] m_tTermovisionMeshes = null;
	String [] m_tTermovisionMeshesNames = null;
	Vector [] m_tTermovisionMeshesScales = null;
	boolean m_bTermovisionParamsLoaded = false;

	/**
	 * Sets the unimportance threshold to 3500 (TermovisionOff restores 2000). Finds the marker
	 * elements once and attaches meshes only if none are attached, so repeated calls do not stack
	 * meshes.
	 */
	void TermovisionOn()
	{
		SetUnImportanceThreshold( 3500.0f);

		if(m_tTermovisionVisibleMeshElems == null)
			InitTermovisionMeshes();
		if(m_tTermovisionMeshes == null)
			SetupTermovisionMeshes();
	}

	/**
	 * Releases attached meshes only when present, so calling it while already off only resets the
	 * threshold.
	 */
	void TermovisionOff()
	{
		SetUnImportanceThreshold( 2000.0f);

		if(m_tTermovisionMeshes != null)
		{
			ReleaseTermovisionMeshes();
		}
	}

	boolean IsTermovisionOn()
	{
		if(m_tTermovisionMeshes != null)
			return true;
		else
			return false;
	}

	/**
	 * Builds the element list from three name series, Termo_, TermoXL_ and TermoXXL_, with scales
	 * 0.33, 0.75 and 1. If none of them exist it falls back to the head bone with scale (2, 3, 1).
	 * Runs only once, because the result is cached in m_tTermovisionVisibleMeshElems.
	 */
	void InitTermovisionMeshes()
	{

		if( m_tTermovisionVisibleMeshElems == null )
		{
			java.util.Vector vElems = new java.util.Vector();
			// Termo
			String sName;
			int nElement, i, nElemCount = 0;

			// Each series stops at its first missing index. For example, Termo_01 and Termo_02
			// present with Termo_03 missing gives two elements, even if Termo_04 exists.
			for (int nIdx = 1; ; nIdx += 1)
			{
				sName = "Termo_";
				// Indices below 10 get a leading zero, so 7 gives Termo_07 and 12 gives Termo_12.
				if( nIdx < 10)
					sName += "0" + nIdx;
				else
					sName += nIdx;

				nElement = GetElementID(sName);
				if(nElement == -1)
					break;
				vElems.addElement(new TermoElement(nElement, new Vector(0.33f,0.33f,0.33f)));
			}

			// Termo 75%
			for (int nIdx = 1; ; nIdx += 1)
			{
				sName = "TermoXL_";
				if( nIdx < 10)
					sName += "0" + nIdx;
				else
					sName += nIdx;

				nElement = GetElementID(sName);
				if(nElement == -1)
					break;
				vElems.addElement( new TermoElement(nElement, new Vector(0.75f,0.75f,0.75f)));
			}

			// Termo 100%
			for (int nIdx = 1; ; nIdx += 1)
			{
				sName = "TermoXXL_";
				if( nIdx < 10)
					sName += "0" + nIdx;
				else
					sName += nIdx;

				nElement = GetElementID(sName);
				if(nElement == -1)
					break;
				vElems.addElement(new TermoElement(nElement, new Vector(1.0f,1.0f,1.0f)));
			}

			nElemCount = vElems.size();
			// brak elementow Termo - uzyj glowy
			if( nElemCount==0)
			{
				// If the head bone is missing too, the arrays below have length 0 and no marker is
				// attached.
				nElement = GetElementID("Bip01 Head");
				if( nElement != -1)
				{
                    vElems.addElement(new TermoElement(nElement, new Vector(2.0f, 3.0f, 1.0f)));
					nElemCount++;
				}
			}
			// The IDs and scales are copied into parallel arrays in discovery order, Termo_
			// entries first, then XL, then XXL.
			m_tTermovisionVisibleMeshElems = new int[nElemCount];
			m_tTermovisionMeshesScales = new Vector[nElemCount];
			TermoElement cElem;
			for( i = 0; i < m_tTermovisionVisibleMeshElems.length; i++)
			{
				cElem = (TermoElement)vElems.elementAt(i);
				m_tTermovisionVisibleMeshElems[i] = cElem.nElementID;
				m_tTermovisionMeshesScales[i] = cElem.vScale;
			}
		}
	}

	/**
	 * Takes one pooled mesh from ImplantTermovision per element, attaches it to that element,
	 * places it at the element position with world up and forward, applies the scale if present,
	 * and activates it. Elements stored as -1 only produce a crash-log entry.
	 */
	void SetupTermovisionMeshes()
	{
		MeshObject cMesh = null;
		if( m_tTermovisionVisibleMeshElems != null )
			m_tTermovisionMeshes = new MeshObject[m_tTermovisionVisibleMeshElems.length];
		for( int i = 0; i < m_tTermovisionVisibleMeshElems.length; i++)
		{
			if( m_tTermovisionVisibleMeshElems[i] != -1 )
			{
				cMesh = ImplantTermovision.GetTermoMesh();
				m_tTermovisionMeshes[i] = cMesh;
				AttachChild( cMesh, m_tTermovisionVisibleMeshElems[i] );
				// Engine flag 131072 is cleared on each attached marker mesh.
				cMesh.ClearFlag(131072);

				cMesh.FromUpForwardPos( new Vector(Vector.Up), new Vector(Vector.Forward), GetElementPos(m_tTermovisionVisibleMeshElems[i]));
				if((m_tTermovisionMeshesScales != null) && (m_tTermovisionMeshesScales[i] != null))
					cMesh.SetScale( m_tTermovisionMeshesScales [i]);
				cMesh.ActivateOnModule();
			} else
			{
				Tools.CrashLogError("No elem "+m_tTermovisionMeshesNames[i]);
			}
		}
	}

	/**
	 * Detaches each mesh and returns it to the ImplantTermovision pool before dropping the array,
	 * which turns IsTermovisionOn false.
	 */
	void ReleaseTermovisionMeshes()
	{
		for( int i=0; i<m_tTermovisionMeshes.length; i++)
		{
			m_tTermovisionMeshes[i].DetachFromParent();
			ImplantTermovision.ReleaseTermoMesh(m_tTermovisionMeshes[i]);
			m_tTermovisionMeshes[i]=null;
		}
		m_tTermovisionMeshes = null;
	}

	/**
	 * Alternative set-up from a text file named after the mesh with a .trm suffix. Each
	 * TermoElement keyword gives an element name and three scale floats. Element names are
	 * resolved with GetElementID, so unknown names become -1.
	 */
	void LoadTermovisionParams()
	{
		// For example, a MeshName of robot gives the file robot.trm.
		String sFile = MeshName + ".trm";

		ParseKeyword cRoot = ParseFile(sFile);
		ParseKeyword cKey = cRoot;

		if( cKey != null )
		{
			TermoElement cElement = null;
			java.util.Vector vElems = new java.util.Vector();
			// Keywords are walked as a linked list through GetNext; keywords with any other name
			// are ignored.
			while(cKey != null)
			{
				if(cKey.Equals("TermoElement"))
				{
					cElement = new TermoElement( cKey.GetSParam( 0), new Vector(cKey.GetFParam( 1), cKey.GetFParam( 2), cKey.GetFParam( 3)));
					vElems.addElement( cElement);
				}
				cKey = cKey.GetNext();
			}
			m_tTermovisionMeshesNames = new String[vElems.size()];
			m_tTermovisionVisibleMeshElems = new int[vElems.size()];
			m_tTermovisionMeshesScales = new Vector[vElems.size()];
			m_tTermovisionMeshes = new MeshObject[vElems.size()];
			for( int i = 0; i < vElems.size(); i++)
			{
				cElement = (TermoElement)vElems.elementAt(i);
				m_tTermovisionVisibleMeshElems[i] = GetElementID( cElement.sMeshElementName);
				m_tTermovisionMeshesScales[i] = cElement.vScale;
				m_tTermovisionMeshesNames[i] = cElement.sMeshElementName;
			}
			// The parsed tree is released only after all values have been copied out of it.
			cRoot.delete();
			m_bTermovisionParamsLoaded = true;
		} else
		{
			LogR("Read or parse error in file " + sFile+" !\n");
		}
	}
	//------------ /Implant termowizyjny ------------

	// <SG manager>
	boolean m_bDeadSG = false;
	/**
	 * Cloaking state read from the save game; SGUpdate applies it once loading is done.
	 */
	boolean m_bCloakingSG = false;

	/**
	 * Reads fields only from a chunk with ID 1104, and other IDs are ignored, but the chunk is
	 * deleted in both cases. The field order must match SGSaveChunk exactly.
	 */
	public void SGLoadChunk(FileChunk cParentFC)
	{
		FileChunk.Log("[ChromeActor.SGLoadChunk]\n");
		FileChunk cFC = LoadChunk(cParentFC);

		int id = cFC.GetID();
		switch (id)
		{
			case 1104:
				// Remembers whether the actor was dead before loading, so that SGUpdate can tell
				// whether the death happened during the load.
				m_bDeadSG = bDead;

				super.SGLoadChunk(cFC);
				bIsActiveTarget = cFC.LoadBool();
				bIsTrackedObject = cFC.LoadBool();
				fDamageThreshold = cFC.LoadFloat();
				cConflictSide = new EnumConflictSide(cFC.LoadInt());
				nTeamID = cFC.LoadInt();
				fFXSizeX = cFC.LoadFloat();
				fFXSizeY = cFC.LoadFloat();
				fFXZero = cFC.LoadFloat();
				fFXPosY = cFC.LoadFloat();
				// The reference is resolved through cSG and cast to ChromeActor.
				cHideoutInvader = (ChromeActor)cSG.LoadObjectRef(cFC);
				// Stored only; applying it here would happen before the rest of the object is
				// restored, so SGUpdate does it.
				m_bCloakingSG = cFC.LoadBool();
				m_fLastMakeNoiseTime = cFC.LoadFloat();
		}

		cFC.delete();
	}

	/**
	 * Writes chunk 1104 with the parent's data first and then this class's fields in the order
	 * SGLoadChunk reads them. Any field added here must be added to the loader at the same
	 * position.
	 */
	public void SGSaveChunk(FileChunk cFCParent)
	{
		FileChunk.Log("[ChromeActor.SGSaveChunk]\n");
		FileChunk cFC = NewChunk( 1104, cFCParent);

		// Zapisujemy do pliku rózne zmienne
		super.SGSaveChunk(cFC);
		cFC.SaveBool(bIsActiveTarget);
		cFC.SaveBool(bIsTrackedObject);
		cFC.SaveFloat(fDamageThreshold);
		cFC.SaveInt(cConflictSide.GetValue());
		cFC.SaveInt(nTeamID);
		cFC.SaveFloat(fFXSizeX);
		cFC.SaveFloat(fFXSizeY);
		cFC.SaveFloat(fFXZero);
		cFC.SaveFloat(fFXPosY);
		cSG.SaveObjectRef(cFC, cHideoutInvader);
		// Saves the live cloaking flag, which SGLoadChunk reads back into m_bCloakingSG.
		cFC.SaveBool(m_bCloaking);
		cFC.SaveFloat(m_fLastMakeNoiseTime);

		cFC.delete();
	}

	/**
	 * Runs after loading. If the actor became dead during the load, it repeats the Die side
	 * effects: it clears targeting, turns off thermal vision and cloaking, and tells the module.
	 * Otherwise it matches cloaking to the loaded state, since && binds tighter than ||. It turns
	 * cloaking on when it was saved on and is off now, and turns it off when it was saved off and
	 * is on now, but only if a material snapshot exists.
	 */
	public void SGUpdate()
	{
		FileChunk.Log("[ChromeActor.SGUpdate]\n");
		super.SGUpdate();

		// obiekt zginal przy wczytaniu stanu
		if(bDead && !m_bDeadSG)
		{
			bIsActiveTarget = false;
			bIsTrackedObject = false;
			TermovisionOff();
			SetCloaking(false);

			if(GetModule() instanceof ChromeModule)
				((ChromeModule)GetModule()).ChromeActorDied(this);
		}
		else if(m_bCloakingSG && !m_bCloaking || !m_bCloakingSG && m_bCloaking && (sPrevMaterials != null))
			SetCloaking(m_bCloakingSG);
	}
	// </SG manager>

	void DisableAllRespawnMethods()
	{
		// Cancels a pending ShowFromUnderGround scheduled by HideUnderGround.
		DisableCallMethod(METHOD_ShowFromUnderGround);
	}

	/**
	 * Position saved by HideUnderGround; m_bSpawnPosValid is true only between hiding and showing.
	 */
	Vector m_vSpawnPos = null;
	boolean m_bSpawnPosValid = false;
	void HideUnderGround(float fShowDelayTime)
	{
		m_vSpawnPos = GetPosition();
		m_bSpawnPosValid = true;
		Vector vPos = new Vector(m_vSpawnPos);
		// The actor is moved 1000 units down and later put back exactly at the saved position.
		vPos.fY -= 1000.0f;	// trafi siê pod ziemiê
		SetPositionWorld(vPos);

        // Clears the render time so the client does not interpolate the drop.
        ResetInterpolatePosAndDir();

		MsgSendClientState();
		// Schedules the return after fShowDelayTime seconds through the handle registered in
		// OnCreate.
		CallMethodIn( METHOD_ShowFromUnderGround, fShowDelayTime);
	}
	void ShowFromUnderGround()
	{
		// A call without a pending hide is logged with a stack trace but still goes on to move the
		// actor if a position was ever saved.
		if (!m_bSpawnPosValid)
		{
			LogR( new StringBuffer(" Proba ponownego wyciagniecia obiektu ").append(this).append(" do spawnu!\n").toString());
			Thread.dumpStack();
		}
		if(m_vSpawnPos != null)
		{
			SetPositionWorld(m_vSpawnPos);
            ResetInterpolatePosAndDir();
		} else
			CrashLog( new StringBuffer(" Brak zapamietanej pozycji do wyspawnowania ").append(this).append("\n").toString());

		// Cleared so that a second call is reported by the check above.
		m_bSpawnPosValid = false;
		MsgSendClientState();
	}

    void RespawnedOnLevel()
    {
    }        

	/**
	 * Only MeshObject children are detached, hidden, deactivated and stripped of FX; other child
	 * types are left in place.
	 */
	void DeactivateChildren()
	{
		GameObject [] children = GetChildren();
		if( children == null)
			return;
		
		for (int i=0; i < children.length; i++)
		{
			if( children[i] instanceof MeshObject )
			{
				((MeshObject)children[i]).DetachFromParent();
				((MeshObject)children[i]).EnableRendering(false);
				((MeshObject)children[i]).DeactivateOnModuleAlways();
				((MeshObject)children[i]).DeleteAttachedFXes();
			}
		}
	}
	
	void Execute(Actor executor)
	{
		// Does nothing for an object already deleted in the engine.
		if (bDeletedInEngine == true) return;
		
		// The module is notified before the actor's own action chain runs.
		Module cModule = GetModule();
		if (cModule != null)
			cModule.TriggerExecuted(this, executor);
		
		InvokeActionChain(aOnExecute);
	}

	//<#############################################[INTERPOLACJA POZYCJI NA CLIENCIE]#############################################>
    // Stuff do interpolacji ruchu na cli

    // Ostatnie ustawienie pozycji na poczet interpolacji
    private float m_fRenderTime = -1;

    /**
     * -1 means no reference time; both interpolation methods skip their work unless this is above
     * 0.
     */
    float GetRenderTime()
    {
        return m_fRenderTime;
    }

    void SetRenderTime(float fTime)
    {
        m_fRenderTime = fTime;
    }

    /**
     * Used after teleports so the next render snaps instead of sliding from the old spot.
     */
    void ResetInterpolatePosAndDir()
    {
        m_fRenderTime = -1;
    }

    // Je¿li pozycja siê modyfikuje o wiêksz¹ odleg³oœc, to interpolacja jest wy³¹czona
    float m_fMaxInterpolateDistance2 = 1000000;
    /**
     * Stored squared to match Distance2; a maximum of 1000 gives 1000000, which is the default.
     */
    void SetMaxInterpolateDistance(float fMax)
    {
        m_fMaxInterpolateDistance2 = fMax * fMax;
    }

    boolean m_bCorrectPosOnRender = false;
    Vector m_vActuallyPosition = new Vector();
    Vector m_vRenderPosition = new Vector();
    boolean m_bOnRenderPosition = false;
    boolean m_bInterpolateRenderPos = false;
    float m_fInterpolateSpeedOnStop = 300.0f;
    float m_fInterpolateSpeedOnMoveMul = 1.2f;

    /**
     * Static scratch vectors are shared by every instance and overwritten on each call, so values
     * in them must not be kept between calls.
     */
    static Vector sm_vPos = new Vector();
    static Vector sm_vSpeed = new Vector();
	static Vector sm_vMove = new Vector();

    /**
     * Switches position correction and both kinds of interpolation together, and clears the render
     * time so interpolation starts again from the next stored time.
     */
    void SetCorrectPosOnRender(boolean bVal)
    {
        m_bCorrectPosOnRender = bVal;
        m_bInterpolateRenderPos = bVal;
        m_bInterpolateRenderDir = bVal;
        m_fRenderTime = -1;
    }

    boolean m_bInterpolateRenderDir = false;
    Vector m_vActuallyDir = new Vector();
    Vector m_vRenderDir = new Vector();
    boolean m_bOnRenderDir = false;
    static Vector sm_vDir = new Vector();
    /**
     * Turn rate in degrees per second, converted to radians in InterpolateRenderDir.
     */
    float sm_fAngSpeed = 360.0f;

    /**
     * Limits how far vPos moves from the last render position in one frame, changing vPos in
     * place.
     */
    void InterpolateRenderPos(Vector vPos)
    {
        // Skipped for attached objects and when no render time is set.
        if(m_fRenderTime > 0 && GetParent() == null)
        {
            // A jump at or beyond the squared maximum is left unchanged, so large teleports snap.
            if(vPos.Distance2(m_vRenderPosition) < m_fMaxInterpolateDistance2)
            {
                float fFrameTime = GetTime() - m_fRenderTime;
                if(fFrameTime > 0)
                {
                    // The speed is floored at m_fInterpolateSpeedOnStop, so the allowed step never
                    // falls below that rate.
                    float fSpeed = GetInterpolateSpeed();
                    if(fSpeed <= m_fInterpolateSpeedOnStop)
                        fSpeed = m_fInterpolateSpeedOnStop;

                    // For example, at 300 units per second and 0.1 seconds, the step is at most
                    // 30; a 50-unit gap moves 30 along the same direction.
                    float fMaxDistance = fSpeed * fFrameTime;
                    sm_vMove.Set(vPos);
                    sm_vMove.Sub(m_vRenderPosition);

	                if(sm_vMove.Len() > fMaxDistance)
                    {
	                    sm_vMove.Normalize();
	                    sm_vMove.Mul(fMaxDistance);
	                }

	                // Writes the clamped result back into the caller's vector.
	                vPos.Set(m_vRenderPosition);
	                vPos.Add(sm_vMove);
	            }
	        }
        }
    }

    /**
     * Turns vDir toward vDestDir in the XZ plane at no more than sm_fAngSpeed and writes the
     * result to vRenderDir; otherwise it copies vDestDir.
     */
    void InterpolateRenderDir(Vector vDir, Vector vDestDir, Vector vRenderDir)
    {
        if(m_bInterpolateRenderDir && m_fRenderTime > 0 && GetParent() == null)
        {
            // Interpolation runs only when the directions point apart (negative dot product) or
            // their 2D cross product exceeds 0.001; nearly parallel directions are copied
            // directly.
            if(vDir.fX * vDestDir.fX + vDir.fZ * vDestDir.fZ < 0 || Math.abs(vDir.fX * vDestDir.fZ - vDir.fZ * vDestDir.fX) > 0.001f)
            {
                // atan2 of Z over X gives each heading as an angle in the XZ plane.
                float fDirAngle = (float)Math.atan2(vDir.fZ, vDir.fX);
                float fDestDirAngle = (float)Math.atan2(vDestDir.fZ, vDestDir.fX);

                float fInterval = GetTime() - m_fRenderTime;

                // 0.017453292 is pi/180. At 360 degrees per second and 0.05 seconds, the turn
                // allowed is 18 degrees, about 0.314 radians.
                float fTurn = sm_fAngSpeed * 0.017453292f * fInterval;

                // The difference is wrapped into [-pi, pi] so the turn takes the shorter way
                // round; for example, 270 degrees becomes -90.
                float fAngle = fDestDirAngle - fDirAngle;
                if(fAngle > Math.PI)
                    fAngle -= 2 * Math.PI;
                else if(fAngle < -Math.PI)
                    fAngle += 2 * Math.PI;
                // If the remaining angle fits within one step, the target is reached this frame
                // instead of overshooting.
                if(Math.abs(fAngle) > fTurn)
                {
                    if(fAngle < 0)
                        fTurn = -fTurn;
                    float fSin = (float)Math.sin(fTurn);
                    float fCos = (float)Math.cos(fTurn);
                    // A standard 2D rotation of vDir by fTurn radians, signed toward the target.
                    vRenderDir.fX = vDir.fX * fCos - vDir.fZ * fSin;
                    vRenderDir.fZ = vDir.fX * fSin + vDir.fZ * fCos;
                    // Height is copied from the target instead of rotated.
                    vRenderDir.fY = vDestDir.fY; // Y nie jest interpolowane
                }
                else
                    vRenderDir.Set(vDestDir);
            }
            else
                vRenderDir.Set(vDestDir);
        }
        else
            vRenderDir.Set(vDestDir);
    }


    /**
     * Returns the stop speed here, so InterpolateRenderPos always runs at the floor rate unless a
     * subclass overrides this.
     */
    float GetInterpolateSpeed()
    {
        return (m_fInterpolateSpeedOnStop);
    }

    void OnRender()
    {
    }

    /**
     * Puts back the real position and direction after rendering, and clears the flags so the
     * restore happens only once per request.
     */
    void OnPostRender()
    {
        if(m_bOnRenderPosition)
        {
            SetPositionWorld(m_vActuallyPosition);
            m_bOnRenderPosition = false;
        }

        if(m_bOnRenderDir)
        {
            SetDir(m_vActuallyDir);
            m_bOnRenderDir = false;
        }
    }

    //<#############################################[INTERPOLACJA POZYCJI NA CLIENCIE]#############################################>

	String GetDemoInfoText()
	{
		// Each instanceof test runs in turn, so a class matching several of them gets the key of
		// the last match; other classes get the generic key.
		String sDemoVersionInfo = "&UNAVAILABLE_IN_DEMO&";
		if(this instanceof WeaponPistolHeavy)
			sDemoVersionInfo = "&UNAVAILABLE_IN_DEMO_PISTOL_HEAVY&";
		if(this instanceof WeaponRifleHeavy)
			sDemoVersionInfo = "&UNAVAILABLE_IN_DEMO_RIFLE_HEAVY&";
		if(this instanceof WeaponRifleShortSilenced)
			sDemoVersionInfo = "&UNAVAILABLE_IN_DEMO_RIFLE_SHORT_SILENCED&";
		if(this instanceof WeaponRifleSniper)
			sDemoVersionInfo = "&UNAVAILABLE_IN_DEMO_RIFLE_SNIPER&";
		if(this instanceof WeaponRifleSniperHeavy)
			sDemoVersionInfo = "&UNAVAILABLE_IN_DEMO_RIFLE_SNIPER_HEAVY&";
		if(this instanceof WeaponRifleMachineGun)
			sDemoVersionInfo	 = "&UNAVAILABLE_IN_DEMO_RIFLE_MACHINEGUN&";
		if(this instanceof WeaponHeavyRocketLauncher)
			sDemoVersionInfo = "&UNAVAILABLE_IN_DEMO_ROCKET_LAUNCHER&";
		if(this instanceof WeaponHeavyElectro)
			sDemoVersionInfo = "&UNAVAILABLE_IN_DEMO_ELECTRO&";
		if(this instanceof Speeder)
			sDemoVersionInfo = "&UNAVAILABLE_IN_DEMO_SPEEDER&";
		if(this instanceof CloakingDevice)
			sDemoVersionInfo = "&UNAVAILABLE_IN_DEMO_CLOAKING_DEVICE&";
		if(this instanceof WeaponGrenadeCluster)
			sDemoVersionInfo = "&UNAVAILABLE_IN_DEMO_GRENADE_CLUSTER&";

		return sDemoVersionInfo;
	}
	/**
	 * Returns true for every actor at this level.
	 */
	boolean IsAvailableInDemo()
	{
		return true;
	}
}
