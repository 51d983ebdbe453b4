/**
 * A stationary energy cannon that enforces a charge delay between shots and shows the charge
 * building by swapping a material through nine preloaded stages while raising the pitch of a
 * charge sound. FireStarted schedules DelayStartFire, which fires and then runs UpdateChargeSounds
 * every 0.01 s; that method maps the time since fLastShotTime to a stage and a pitch, and it stops
 * itself at the last stage. The delay and the last shot time are saved and loaded in chunk 1652.
 */
public class EnergyCannon extends StationaryCannon {


	///////////// Special weapon settings ///////////////
	// time between shoots
	public float fChargeShootDelay = 3;		// Delay between shoots [sec]
	int nChargeMaterialsCount = 9;
	int nChargeMaterial = -1;
	String sChargeMatPrefix = "Dzialo3Ammo0";
	/**
	 * The array is sized from the count when the field is initialised; changing the count later
	 * does not resize it.
	 */
	int[] aPreloadedChargeMaterials = new int[nChargeMaterialsCount];
	/////////////
	EnergyCannon()
	{
		fFireDamage = 2000;
		fRateOfFire = 20.0f;
		m_fBaseAccuracy = 1.5f;
		m_fAimAccuracy  = 1.0f;

		m_cMeshName = "Data/Meshes/ai/ckmd.3da";
		m_cAnimSeqFile = null;
		m_sWreckMeshName = "Data/Meshes/ai/ckmdwreck.3da";
	}

	void InitCannonController( ICannonController cNewCannon )
	{
		super.InitCannonController( cNewCannon );

		if (m_Cannon != null )
		{
			m_Cannon.SetBeamProbability( 1.0f );
			m_Cannon.SetAccuracy( m_fBaseAccuracy, m_fAimAccuracy );
			m_Cannon.SetBeamFX( "BeamEnergy" );
			m_Cannon.SetFXHitName( "FXBlowEnergy" );
			m_Cannon.SetCombFX( "FXCombEnergy" );
			m_Cannon.SetMinBeamDistance( 0 );
			m_Cannon.SetFXSizeX(6);
			( (CannonController)m_Cannon).fShakeImpulseForce = 1e3f;
			m_Cannon.SetShotSound("Data/Sounds/Weapon/EnergyFire");
		}
		// Preloads the prefix plus indexes 0 to 8 plus "_SI.mat"; the material replaced is always
		// stage 0 of this name.
		for(int i=0; i<nChargeMaterialsCount; i++)
		{
			String sChargeMat = sChargeMatPrefix+i+"_SI.mat";
			aPreloadedChargeMaterials[i] = MaterialLoad(sChargeMat);
			nChargeMaterial = MaterialGetID(sChargeMatPrefix+"0_SI.mat");
		}
		UpdateChargeSounds();
		m_Cannon.SetParticleSystem("FXBlowEnergy");
		// Starts by showing the last stage, the fully charged look.
		ReplaceOriginalMaterial(nChargeMaterial, aPreloadedChargeMaterials[nChargeMaterialsCount-1]);
	}

	public void FireStarted( byte nMode )
	{
		// With a delay of 3, a shot at time 10 and a call at time 12, the call is ignored.
		if(GetTime()-fLastShotTime < fChargeShootDelay)
			return;

		m_iMode = 1;

		CallMethodIn("DelayStartFire", 0.0f );
		fLastShotTime = GetTime();
	}

	public void DelayStartFire()
	{
		m_Cannon.SuperStartFire( m_iMode );
		// Keeps running until UpdateChargeSounds reaches the last stage and disables itself.
		CallMethodEvery("UpdateChargeSounds", 0.01f);
	}

	public void Die()
	{
		super.Die();
		DisableCallMethod("UpdateChargeSounds");
		DisableCallMethod("DelayStartFire");
		DetachChargeSound();
	}

	String m_ChargeSoundName = "Data/Sounds/Weapon/EnergyCharge";
	int m_iChargeSoundId =  0;
	float m_fMinChargeFreq = 0.7f;
	float m_fMaxChargeFreq = 2.f;
	float fLastShotTime = 0;

	void AttachChargeSound() {
		if ( m_ChargeSoundName != null && ( m_iChargeSoundId == 0 ) ) {
			m_iChargeSoundId = AttachSound( m_ChargeSoundName, 1e3f, 5e3f );
		}
	}

	void DetachChargeSound() {
		if( m_iChargeSoundId != 0 )
		{
			DetachSound( m_iChargeSoundId );
			m_iChargeSoundId  = 0;
		}
	}

	public void UpdateChargeSounds()
	{
		float fTime = GetTime()-fLastShotTime;
		// If no shot has happened yet, the last shot time is placed one delay in the past, so the
		// next call clamps to the fully charged stage.
		if(fLastShotTime == 0.f)
		{
			fLastShotTime = fTime-fChargeShootDelay;
			return;
		}

		if(fTime > fChargeShootDelay)
			fTime = fChargeShootDelay;

		if(m_iChargeSoundId == 0)
			AttachChargeSound();

		if(m_iChargeSoundId != 0)
		{
			// With a delay of 3 and 1.5 s elapsed, the frequency is 0.7 + 1.3 * 0.5 = 1.35 and
			// nMat is (int)(8 * 0.5) = 4.
			float fFreq = m_fMinChargeFreq+(m_fMaxChargeFreq-m_fMinChargeFreq)*fTime/fChargeShootDelay;
			SetSoundFreq(m_iChargeSoundId, fFreq);
		}

		int nMat = (int)( (nChargeMaterialsCount-1)*(fTime/fChargeShootDelay) );
		// On the last stage the sound is detached and the timer stops, but that stage's material
		// is still applied below.
		if(nMat == (nChargeMaterialsCount-1))
		{
			DetachChargeSound();
			DisableCallMethod("UpdateChargeSounds");
		}

		ReplaceOriginalMaterial(nChargeMaterial, aPreloadedChargeMaterials[nMat]);
	}

	public void SGLoadChunk( FileChunk cParentFC )
	{
		if(m_iChargeSoundId != 0)
			DetachChargeSound();

		FileChunk.Log("[EnergyCannon.SGLoadChunk]\n");
		FileChunk cFC = LoadChunk( cParentFC );
		long nID = cFC.GetID();
		// save-game chunk id of the cannon
		if ( nID == 1652 ) {
			super.SGLoadChunk( cFC );
			fChargeShootDelay = cFC.LoadFloat();
			fLastShotTime = cFC.LoadFloat();
		}
		cFC.delete();
	}


	public void SGSaveChunk( FileChunk cFCParent )
	{
		FileChunk.Log("[EnergyCannon.SGSaveChunk]\n");
		FileChunk cFC = NewChunk( 1652, cFCParent );
		super.SGSaveChunk(cFC);
		cFC.SaveFloat(fChargeShootDelay);
		cFC.SaveFloat(fLastShotTime);
		cFC.delete();
	}

	public void SGUpdate()
	{
		super.SGUpdate();
		// After a restore the cannon is put into the stopped-firing state.
		FireStopped();
	}

	public void OnAudioReinitialize()
	{
		// The stale id is cleared first so that AttachChargeSound attaches a new sound, and its
		// pitch is restored at once.
		if(m_iChargeSoundId != 0)
		{
			m_iChargeSoundId = 0;
			AttachChargeSound();
			UpdateChargeSounds();
		}
	}

}
