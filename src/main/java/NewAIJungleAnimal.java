/**
 * Sets up a light, non-aggressive animal that uses the Dino mesh and animation controller.
 * OnCreate gathers the non-empty paths from sRandomSound0, sRandomSound1 and sRandomSound2 into an
 * array. It then schedules PlayRandomSound, which plays one of them when the active camera is near
 * and reschedules itself every 10 to 30 s until death, and Die cancels it.
 */
public class NewAIJungleAnimal extends NewAIAnimal {


    public String sRandomSound0 = null;
    public String sRandomSound1 = null;
    public String sRandomSound2 = null;

    protected int METHOD_PlayRandomSound = 0;

    /**
     * Length of m_asRandomSounds, fixed in OnCreate.
     */
    private int m_nRandomSoundsCount = 0;
    private String[] m_asRandomSounds = null;

    NewAIJungleAnimal() {
        super(); // PARENT CREATOR

        bAggressive = false;
    
        MeshName = "Data/Meshes/animals/Dino.3DA"; // mesh
        m_aMotionVelocity = new float[]{80.0f,80.0f,80.0f,80.0f,80.0f,600.0f};
        m_aMotionAngularVelocity = new float[]{80.0f,80.0f,80.0f,80.0f,80.0f,100.0f};
        
        m_aAggressiveMotionVelocity = new float[]{70.0f,70.0f,70.0f,70.0f,70.0f,600.0f};
        m_aAggressiveMotionAngularVelocity = new float[]{100.0f,100.0f,100.0f,100.0f,100.0f,100.0f};
        
        aDamageMultipliers = new float[]{1.0f,1.0f,1.0f,1.0f};
        fMaxHealth = 75.0f;
        fHealth = fMaxHealth;
        fSightRange = 2000.0f;
        fSightRangeRecognitionMult = 0.5f;
        fSightAngle = 180.0f;
        fMaxEnemyRecognitionTime = 3.0f;
        fMaxEnemyKeepingDistance = 2000.0f;
        fBiteDamage = 25.0f;
        fBiteAttackRange = 100.0f;
        sJawElementName = "Bip01 Ponytail2";
        fJawSize = 20.0f;
        fBiteAnimDelay = 0.5f;
        m_fTimeBtwBites = 1.0f;

        m_iPathFinderStampSize = 8;
        m_fDestinationRadius = 100.0f;
    }

    public void OnCreate() {
        super.OnCreate();
        
        m_nRandomSoundsCount = 0;
        // A first pass counts non-empty paths so the array fits exactly; with only sound0 and
        // sound2 set, the count is 2 and the array is {sound0, sound2}.
        if(sRandomSound0!=null && sRandomSound0.length()>0) m_nRandomSoundsCount++;
        if(sRandomSound1!=null && sRandomSound1.length()>0) m_nRandomSoundsCount++;
        if(sRandomSound2!=null && sRandomSound2.length()>0) m_nRandomSoundsCount++;
        if(m_nRandomSoundsCount>0) {
            m_asRandomSounds = new String[m_nRandomSoundsCount];
            int nSound = 0;
            if(sRandomSound0!=null && sRandomSound0.length()>0) m_asRandomSounds[nSound++] = sRandomSound0;
            if(sRandomSound1!=null && sRandomSound1.length()>0) m_asRandomSounds[nSound++] = sRandomSound1;
            if(sRandomSound2!=null && sRandomSound2.length()>0) m_asRandomSounds[nSound++] = sRandomSound2;
            // The separate fields are cleared once copied; the array holds the paths from here on.
            sRandomSound0 = sRandomSound1 = sRandomSound2 = null;
            // Registration and the first call happen only when at least one sound exists.
            METHOD_PlayRandomSound = RegisterCallMethod("PlayRandomSound");
            CallMethodIn(METHOD_PlayRandomSound, RandomFloat(10.0f,30.0f));
        }

        // animations
        m_Anims = new AIAnimationsDino(0); // anim controller
        m_Anims.Initialize(this, sAnimSeqFile, "", "");
        SetAnimMorphTime(0.7f); // anim morph av.time
        SetEllipsoid(300.0f, 300.0f, 150.0f);
        SetEllipsoidNoExtents(270.0f, 300.0f, 150.0f);
    }

    void PlayRandomSound() {
        ChromeModule module = (ChromeModule)GetModule();
        if(module != null && !bDead) {
            Camera cam = module.GetActiveViewCamera();
            float fDist2 = GetDistance2To(cam.GetPositionVolatile());
            // 1600 * 10000 is 16,000,000, the square of 4000, the same range given to
            // AttachOneShotSound.
            if(fDist2 < 1600.0f*10000.0f) {
                int i = RandomInt(m_nRandomSoundsCount);
                AttachOneShotSound(m_asRandomSounds[i], 50.0f, 4000.0f);
            }
            // It reschedules itself even when out of range, and stops only once the animal is dead
            // or there is no module.
            CallMethodIn(METHOD_PlayRandomSound, RandomFloat(10.0f,30.0f));
        }
    }

    public void Die() {
        super.Die();
        // Stops the random-sound loop after the parent's death handling.
        DisableCallMethod(METHOD_PlayRandomSound);
    }
}
