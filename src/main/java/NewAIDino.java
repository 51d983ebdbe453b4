/**
 * Configures a heavy, hard-biting animal: its speed tables, 2000 health, bite range and jaw cube,
 * sounds, and a Dino animation controller with a collision ellipsoid. Speed-5 steps also shake the
 * main player's camera, more strongly the closer the player stands.
 */
public class NewAIDino extends NewAIAnimal {

    float _MAX_STEP_SHAKE_DIST = 3500.0f;
    /**
     * Squared, so it can be compared with GetDistance2To directly; 3500 squared is 12,250,000.
     */
    float _MAX_STEP_SHAKE_DIST2 = _MAX_STEP_SHAKE_DIST * _MAX_STEP_SHAKE_DIST;
    float _MAX_STEP_SHAKE_STRENGTH = 120.0f;
    
    NewAIDino() {
        super(); // PARENT CREATOR

        MeshName = "Data/Meshes/animals/Dino.3DA"; // mesh
        // The last index is speed 5, the charge, which plays the attack step sound.
        m_aMotionVelocity = new float[]{80.0f,80.0f,80.0f,80.0f,80.0f,600.0f};
        m_aMotionAngularVelocity = new float[]{80.0f,80.0f,80.0f,80.0f,80.0f,100.0f};
        m_aAggressiveMotionVelocity = new float[]{70.0f,70.0f,70.0f,70.0f,70.0f,600.0f};
        m_aAggressiveMotionAngularVelocity = new float[]{100.0f,100.0f,100.0f,100.0f,100.0f,100.0f};

        aDamageMultipliers = new float[]{1.0f,1.0f,1.0f,1.0f};
        fMaxHealth = 2000.0f;
        fHealth = fMaxHealth;
        fSightRange = 2000.0f;
        fSightRangeRecognitionMult = 0.5f;
        fSightAngle = 180.0f;
        fMaxEnemyRecognitionTime = 3.0f;
        fMaxEnemyKeepingDistance = 2000.0f;
        fBiteDamage = 2000.0f;
        fBiteAttackRange = 330.0f;
        sJawElementName = "Bip01 Ponytail2";
        fJawSize = 120.0f;
        fBiteAnimDelay = 0.5f;
        m_fTimeBtwBites = 1.0f;

        m_iPathFinderStampSize = 8;
        m_fDestinationRadius = 100.0f;

        sDeathSound = "Data/Sounds/Animals/DinoDeath"; // death fx
        sHitSound = "Data/Sounds/Animals/DinoHit";
        sStepSoundAttack = "Data/Sounds/Animals/DinoAttackStep";
        sAttackSound = "Data/Sounds/Animals/DinoAttack";
        sBlobMaterial = "blob_dino.mat";
        fBlobMapSize = 255.0f;
    }

    public void OnCreate() {
        super.OnCreate();
        m_Anims = new AIAnimationsDino(0); // anim controller
        m_Anims.Initialize(this, sAnimSeqFile, "", "");
        SetAnimMorphTime(0.7f); // anim morph av.time
        SetEllipsoid(300.0f, 300.0f, 150.0f);
        SetEllipsoidNoExtents(270.0f, 300.0f, 150.0f);
    }

    public void StepDone() {
        super.StepDone();
        // The parent's step sound plays first; rumble is added only at speed 5 with the listener
        // outside.
        if(SoundEmitter.bListenerInsideBuilding || !(m_Motion.GetSpeed()==5)) return;
        // rumble
        Player player = ((ChromeModuleSingle)GetModule()).MainPlayer;
        float dist2 = GetDistance2To(player);
        float val = _MAX_STEP_SHAKE_STRENGTH * (1.0f - Tools.InterpLinear(0.0f, _MAX_STEP_SHAKE_DIST2, dist2));
        // Impulses of 1 or less are skipped.
        if(val>1.0f) player.Camera.ShakeImpulse(0.0f, val, 0.0f, 4);
    }
}
