// Common grenade class
public class Grenade extends Bullet
{
    /**
     * Copied into m_fDamageDelay by the constructor, so subclasses built through Grenade start
     * with this value.
     */
    static float _DAMAGE_DELAY = -1;

    Grenade() {
        sName = "Grenades";
        MeshName = "Data/Meshes/Equipment/granat_zaczepny_fly.3DA";
        fHealth = 1.f;
        fDamage = 10.f;
        fDirectHitDamage = 0.f;
        fPhysicsSimDamage = fDamage;
        fBlastDamage = 1000.f; // 1000
        // Physics-simulation blast damage is half the blast damage: 1000 / 2 = 500.
        fPhysicsSimBlastDamage = fBlastDamage / 2.f;
        fBlastRadius = 1000.f; // 1000
        fStartSpeed = 100.f;
        sSoundExplodeName = "Data/Sounds/_weapons/GrenadeExplosion";
        sFXHitName = "FXBlowGrenadeNew";
        sFXHitName2 = "FXBlowGrenadeNew2";
        m_fDamageDelay = _DAMAGE_DELAY;
        fLightScaleFlight = 1.f;
        m_bSecondEmiter = true;
    }

    /**
     * Mass applied by Start, replacing the 50 or 80 that OnCreate sets before the throw.
     */
    public float m_fMass = 55;
    /**
     * Delay after the start time at which Start schedules Explode.
     */
    public float fExplodeTime = 3.f;
    public float fReduceSpeed = 100.f;
    float m_fRotateMaxSpeed = 500;
    /**
     * Per-axis spin rates, null until RotateInit runs; Start calls RotateInit before entering the
     * Flying state that calls Rotate.
     */
    Vector m_vRotate = null;
    float m_fRotateLastTime = 0;
    float fFlyingNoiseRange = 1000;
    float fFlyingNoiseUpdateTime = 0.5f;
    public float fThrowForce = 0.f;
    /**
     * AI instances registered through AddAwareOf; Explode clears their links to this grenade and
     * empties the list.
     */
    public java.util.Vector m_lstAwareOf = new java.util.Vector();
    /**
     * Call-method handles, 0 until OnCreate or Acquire registers them; CallMethodIn and
     * DisableCallMethod take these handles.
     */
    int METHOD_FlyingNoiseUpdate=0;
    int METHOD_Explode=0;

    public void OnCreate() {
        super.OnCreate();
        // rejestrujemy metody
        METHOD_FlyingNoiseUpdate = RegisterCallMethod("FlyingNoiseUpdate");
        METHOD_Explode = RegisterCallMethod("Explode");

        // Pre-throw mass follows the shared WeaponGrenade throw mode: 50 when sm_bThrowOnPressKey
        // is set, else 80.
        SetMass(WeaponGrenade.sm_bThrowOnPressKey ? 50 : 80);

        SetPhysicsType(4);
        // Physics stays off until Start activates it at the throw time.
        SetPhysicsActive(false);
        SetCollAction(32);
        ClearFlag(8192);
        fExplosionNoiseRange = 5000;

        // The extents form a 40-unit cube centred on the position, with each axis spanning
        // position minus 20 to position plus 20.
        float fExtSize = 20.f;
        Vector vMin = GetPosition();
        // vMax is copied before vMin is shifted, so vMax starts from the unshifted position.
        Vector vMax = new Vector(vMin);
        vMin.fX -= fExtSize;
        vMin.fY -= fExtSize;
        vMin.fZ -= fExtSize;
        vMax.fX += fExtSize;
        vMax.fY += fExtSize;
        vMax.fZ += fExtSize;
        SetExtents(vMin, vMax);
        SetEllipsoidNoExtents(7.5f,15,0);
        fDamgeShiftPos = 30.f;
    }

    /**
     * Repeats the handle registration from OnCreate after the parent's Acquire, so the handles
     * used by Start and FlyingNoiseUpdate are also set on this path.
     */
    public void Acquire(Module mod, Pawn owner) {
        super.Acquire(mod, owner);
        // rejestrujemy metody
        METHOD_FlyingNoiseUpdate = RegisterCallMethod("FlyingNoiseUpdate");
        METHOD_Explode = RegisterCallMethod("Explode");
    }

    /**
     * Needs the handles registered by OnCreate or Acquire, because it schedules Explode through
     * one; fTime is when physics and spin start and may differ from the current time.
     */
    void Start(float fForce, Vector vPos, Vector vDir, float fTime) {
        SetStarted();
        SetMass(m_fMass);
        bSG = true;
        SetOwner();
        if (Owner != null)
            ChangeConflictSide(Owner.GetConflictSide());
        fThrowForce = fForce;
        if (m_bSetPositionWorld)
            SetPositionWorld(vPos);
        else
            SetPosition(vPos);
        SetDir(vDir);
        Vector vSpeed = new Vector(vDir);
        // Initial velocity is the direction scaled by fStartSpeed times the force: force 6 along a
        // unit direction gives speed 100 * 6 = 600.
        vSpeed.Mul(fStartSpeed * fThrowForce);
        SetSpeed(vSpeed);
        RotateInit(m_fRotateMaxSpeed, fTime);
        ActivateOnModule();
        SetPhysicsActive(fTime);
        DisableCallMethod(METHOD_Explode);
        // The delay is measured from fTime, not from now: with fTime 1 before the current time and
        // fExplodeTime 3, the delay is 3 + fTime - now = 2.
        CallMethodIn(METHOD_Explode, fExplodeTime+fTime-GetTime());
        SetCorrectPosOnRender(true);
        SetState("Flying");
    }

    /**
     * Uses the current time as the start time.
     */
    void Start(float fForce, Vector vDir) {
        Start(fForce, vDir, GetTime());
    }

    /**
     * Throws from the grenade's current position.
     */
    void Start(float fForce, Vector vDir, float fTime) {
        Start(fForce, GetPosition(), vDir, fTime);
    }

    /**
     * Tells the owning weapon that this grenade has started, but only when the owner is a
     * WeaponGrenade.
     */
    void BulletStarted() {
        if (cWeaponOwner instanceof WeaponGrenade) {
            ((WeaponGrenade)cWeaponOwner).GrenadeStarted();
        }
    }

    /**
     * Skips grenades already deleted in the engine; otherwise draws a new spin starting from the
     * current time.
     */
    void RotateInit(float fRotateSpeed) {
        if (bDeletedInEngine)
            return;
        RotateInit(fRotateSpeed, GetTime());
    }

    /**
     * Each axis rate is -fRotateSpeed plus twice a random draw: with speed 500 and a draw of 300
     * the rate is -500 + 600 = 100.
     */
    void RotateInit(float fRotateSpeed, float fTime) {
        m_vRotate = new Vector(-fRotateSpeed, -fRotateSpeed, -fRotateSpeed);
        m_vRotate.fX += 2.f * RandomFloat(fRotateSpeed);
        m_vRotate.fY += 2.f * RandomFloat(fRotateSpeed);
        m_vRotate.fZ += 2.f * RandomFloat(fRotateSpeed);
        m_fRotateLastTime = fTime;
    }

    /**
     * Spins only while the speed is above 50.
     */
    void Rotate() {
        if (GetSpeedValue() > 50.f) {
            float fTime = GetTime();
            // m_fRotateLastTime advances only while spinning, so the first fast frame after a slow
            // spell rotates by the whole gap: rate 100 over a gap of 0.5 turns 50.
            float fDeltaTime = (fTime - m_fRotateLastTime);
            m_fRotateLastTime = fTime;
            RotateLocal(new Vector(1.f,0,0), m_vRotate.fX * fDeltaTime);
            RotateLocal(new Vector(0,1.f,0), m_vRotate.fY * fDeltaTime);
            RotateLocal(new Vector(0,0,1.f), m_vRotate.fZ * fDeltaTime);
        }
    }

    /**
     * Flight state: entering starts the noise loop, each frame spins the grenade and checks for
     * water, and collisions drive bounce sounds, a new spin and speed loss.
     */
    public class Flying extends Bullet.Flying {
        public Flying() { super(); }

        public void OnEnter()
        {
            super.OnEnter();
            FlyingNoiseUpdate();
        }

        /**
         * Makes noise of fFlyingNoiseRange and reschedules itself every fFlyingNoiseUpdateTime
         * while the grenade has not exploded, so the loop stops after Explode.
         */
        @SuppressWarnings("unused")
        void FlyingNoiseUpdate()
        {
            if (!bExploded) {
                MakeNoise(fFlyingNoiseRange, 5);
                CallMethodIn(METHOD_FlyingNoiseUpdate, fFlyingNoiseUpdateTime);
            }
        }

        /**
         * Empty, so the inherited flight speed update does nothing for grenades.
         */
        void SpeedUpdate() {}

        void OnFrame() {
            Rotate();
            CheckWater();
        }

        public void OnCollisionFullInfo(ControlObject Col, Vector v1, Vector v2)
        {
            // granat uderzajacy w siatke ppoj w palisadzie (zdetonowac)
            if (Col instanceof ForceFieldFence) {
                // Hitting a ForceFieldFence detonates at once, without the particle system and
                // without the bounce handling below.
                m_bExecuteParticleSystem = false;
                Explode();
                return;
            }

            // Runs in this order: parent collision handling, hit sound, new random spin, then
            // speed loss; PlayHitSound scales v2 by 100 in place before SpeedReductionOnHit
            // receives it.
            super.OnCollisionFullInfo(Col, v1, v2);
            PlayHitSound(Col,v1,v2);
            RotateInit(m_fRotateMaxSpeed, GetTime());
            SpeedReductionOnHit(Col,v1,v2);
            // The particle system runs only for collisions that report no object.
            if (Col == null) {
                m_bExecuteParticleSystem = true;
            }
            else {
                m_bExecuteParticleSystem = false;
            }
        }

        /**
         * After a save-game update, the grenade is activated on its module again.
         */
        public void SGUpdate() {
            FileChunk.Log("[Grenade$Flying] : SGUpdate\n");
            super.SGUpdate();
            ActivateOnModule();
        }
    }

    // put slower
    float fSpeedReductionOnHitMult = 0.2f;
    float m_fLastSpeedReductionTime = 0;  // ochrona przez zbyt czestym redukowaniem predkosci przy ktoryms tam uderzeniu
    float m_fMinSpeedReductionInterval = 0.2f; // minimalny czas miedzy redukowaniem speed
    /**
     * Each hit scales the speed by 0.2, or by 0.2 * 0.4 = 0.08 at or below the water level, so 300
     * becomes 60 in air or 24 in water; a result under 10 stops the grenade at once.
     */
    void SpeedReductionOnHit(ControlObject cObj, Vector vPos, Vector vNorm) {
        float fCurrentSpeed = GetSpeedValue();
        // duzo wolniej w wodzie
        if(GetModule().GetWaterLevel() >= GetPosition().fY)
            fCurrentSpeed *= fSpeedReductionOnHitMult * 0.4;
        else
            fCurrentSpeed *= fSpeedReductionOnHitMult;

        // stojacy granat zaraz wybuchnie
        if (fCurrentSpeed < 10.f) {
            SetSpeedValue(0);
        }
        else
        {
            // redukuj predkosc nie czesciej niz co m_fMinSpeedReductionInterval
            if (GetTime() - m_fLastSpeedReductionTime >= m_fMinSpeedReductionInterval) {
                // A reduction that does not stop the grenade is applied at most once per
                // m_fMinSpeedReductionInterval; hits in between leave the speed unchanged.
                m_fLastSpeedReductionTime = GetTime();
                SetSpeedValue(fCurrentSpeed);
            }
        }
    }

    /**
     * Static scratch vectors shared by every grenade; each PlayHitSound call overwrites them.
     */
    static Vector l_vStart = new Vector();
    static Vector l_vEnd = new Vector();
    float fHitSoundMinDist = 300.f;
    float fHitSoundMaxDist = 1200.f;
    /**
     * Traces through the hit point along the normal to find the surface material, then limits how
     * often bounce sounds play.
     */
    void PlayHitSound(ControlObject cHitObject, Vector vPoint, Vector vNormal) {
        l_vStart.Set(vPoint);
        l_vEnd.Set(vPoint);
        // Scales the caller's normal in place; the trace runs from the point minus it to the point
        // plus it, 200 long for a unit normal.
        vNormal.Mul(100.f);
        l_vStart.Sub(vNormal);
        l_vEnd.Add(vNormal);

        int nMaterial = -1;
        Collision stCollObject;

        // The trace ignores this grenade; when nothing is hit, material 0 is used.
        stCollObject = TraceObjectsExclude(l_vStart, l_vEnd, this);
        if (stCollObject != null)
        {
                nMaterial = stCollObject.nMaterial;
        }
        else
            nMaterial = 0;

        if (nMaterial > -1)
        {
            float fPlayDelay = 0.5f;

            // A hit less than 0.5 after the previous one raises the counter, and a longer gap
            // resets it to 0. The timestamp moves on every hit and only counter values 0 to 3
            // play, so a chain of quick hits sounds at most four times until a pause longer than
            // 0.5.
            if(m_fLastHitSound + fPlayDelay > GetTime())
                m_nLastHitSoundCounter++;
            else
                m_nLastHitSoundCounter = 0;

            m_fLastHitSound = GetTime();

            // ograniczenie liczby dzwiekow przy szybko nastepujacych po sobie uderzeniach
            if (m_nLastHitSoundCounter <= 3) {

                PlayHitSound(nMaterial);
            }
        }
    }

    /**
     * Time of the last bounce-sound attempt, starting at -1 so a first hit at time 0 or later
     * resets the counter, and the count of quick successive hits.
     */
    float m_fLastHitSound = -1;
    int m_nLastHitSoundCounter = 0;

    /**
     * The step type is 0 for every material; the module supplies the sound name for the material
     * and step type, and nothing plays when it returns null.
     */
    void PlayHitSound(int nMaterial) {
        int nMotionStepType = 0;
        if (nMaterial == 9)
            nMotionStepType = 0;
        else
            nMotionStepType = 0;

        if (nMotionStepType != -1) {
            // The cast needs the module to be a ChromeModule; any other module type throws
            // ClassCastException.
            ChromeModule module = (ChromeModule) GetModule();
            String sStepSound = module.GetGrenadeSound(nMaterial, nMotionStepType);
            if (sStepSound != null)
                AttachOneShotSound(sStepSound, fHitSoundMinDist, fHitSoundMaxDist);
        }
    }

    /**
     * Static scratch vector shared by all grenades for CheckWater.
     */
    static Vector l_vPos = new Vector();
    boolean m_bInWater = false;
    /**
     * Acts only when the in-water state changes: entering water plays the material-9 hit sound and
     * a water-hit effect at the surface height above the grenade, while leaving water only updates
     * m_bInWater.
     */
    void CheckWater() {
        GetPosition(l_vPos);
        float fGroundHeight = GetModule().GetWaterLevel();
        boolean bInWater = l_vPos.fY < fGroundHeight;
        if(m_bInWater != bInWater) {
            m_bInWater = bInWater;
            if(m_bInWater) { // water hit
                PlayHitSound(9);
                Vector vVec = new Vector(GetPosition());
                vVec.fY = fGroundHeight;
                ExecuteFX("FXWaterHit", vVec, Vector.Up);
            }
        }
    }

    /**
     * Reads chunk 1654 in the order SGSaveChunk writes it, parent data and then
     * m_fLastSpeedReductionTime; a chunk with another ID is skipped entirely but still deleted.
     */
    public void SGLoadChunk(FileChunk cParentFC) {
        FileChunk.Log("[Grenade.SGLoadChunk]\n");
        FileChunk cFC = GameObject.LoadChunk(cParentFC);

        if (cFC.GetID() == 1654) {
            super.SGLoadChunk(cFC);
            m_fLastSpeedReductionTime = cFC.LoadFloat();
        }
        cFC.delete();
    }
    public void SGSaveChunk(FileChunk cFCParent) {
        FileChunk.Log("[Grenade.SGSaveChunk]\n");
        FileChunk cFC = NewChunk(1654, cFCParent);

        super.SGSaveChunk(cFC);
        cFC.SaveFloat(m_fLastSpeedReductionTime);
        cFC.delete();
    }

    /**
     * After loading, a new random spin is drawn from the current time, because SGSaveChunk does
     * not write m_vRotate or m_fRotateLastTime.
     */
    public void SGUpdate() {
        super.SGUpdate();
        FileChunk.Log("[Grenade.SGUpdate]\n");
        RotateInit(m_fRotateMaxSpeed);
    }

    /**
     * addElement keeps duplicates; Explode clears the list whatever it holds.
     */
    public void AddAwareOf(NewAI newAI) {
        m_lstAwareOf.addElement(newAI);
    }

    /**
     * Clears only the AIs whose nearby-grenade link still points at this grenade, so links to
     * other grenades stay.
     */
    void Explode() {
        for (int i=0; i<m_lstAwareOf.size(); i++) {
            NewAI newAI = (NewAI)m_lstAwareOf.get(i);
            if (newAI.m_cGrenadeNearby == this)
                newAI.m_cGrenadeNearby = null;
        }
        m_lstAwareOf.clear();

        // if in water - slightly other effect
        float fGroundHeight = GetModule().GetWaterLevel();
        // Below the water level, the New effect with the second emitter is used; otherwise
        // FXBlowGrenade is used without it, and both are set before super.Explode runs.
        if(GetPosition().fY < fGroundHeight) {
            sFXHitName = "FXBlowGrenadeNew";
            sFXHitName2 = "FXBlowGrenadeNew2";
            m_bSecondEmiter = true;
        }
        else {
            sFXHitName = "FXBlowGrenade";
            sFXHitName2 = "FXBlowGrenadeNew2";
            m_bSecondEmiter = false;
        }
        super.Explode();
    }
}
