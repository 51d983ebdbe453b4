/**
 * Configures a wolf-beast animal by filling inherited tuning fields (motion speeds, senses, bite
 * attack, sounds and blob shadow) in the constructor. OnCreate then runs the base creation step
 * and afterwards builds the animation set and the two collision ellipsoids.
 */
public class NewAIWolfBeast extends NewAIAnimal
{
   NewAIWolfBeast()
   {
      MeshName          = "Data/Meshes/animals/Wolfbeast.3DA";

      // Each motion table has six entries. Only the last one differs: 800 speed and 300 turn rate,
      // against 130 and 60 for the other five.
      m_aMotionVelocity =                 new float[] { 130, 130, 130, 130, 130, 800 };
      m_aMotionAngularVelocity =          new float[] { 60,  60,  60,  60,  60,  300 };
      m_aAggressiveMotionVelocity =       new float[] { 130, 130, 130, 130, 130, 800 };
      // In aggressive mode every entry turns at 300, so all motions turn as fast as the last one.
      m_aAggressiveMotionAngularVelocity = new float[] { 300, 300, 300, 300, 300, 300 };

      aDamageMultipliers = new float[] {0.3f, 1.0f, 1.0f, 1.0f };  

      //----------------------------------------------------------
      fMaxHealth        = 300.0f;
      // Health starts full, copied from the maximum just set above.
      fHealth           = fMaxHealth;
      fSightRange       = 4000.0f;
      fSightRangeRecognitionMult = 1.0f;
      fSightAngle       = 230.0f;    
      fMaxEnemyRecognitionTime = 0.0f;
      fMaxEnemyKeepingDistance = 3000.0f;
      //----------------------------------------------------------
      fBiteDamage       = 200.0f;
      fBiteAttackRange   = 170.0f;
      sJawElementName   = "Bip01 PonyTail1";
      fJawSize          = 80.0f;
      fBiteAnimDelay    = 0.2f;
      m_fTimeBtwBites   = 0.5f;

      sDeathSound       = "Data/Sounds/Animals/WolfBeastDeath";
      sHitSound         = "Data/Sounds/Animals/WolfBeastHit";
      sAttackSound      = "Data/Sounds/Animals/WolfBeastAttack";
      sStepSoundAttack  = "Data/Sounds/Animals/WolfBeastAttackStep";
      sBlobMaterial     = "blob_wolfbeast.mat";
      fBlobMapSize      = 120.0f;

   }

	public void OnCreate()
	{
		super.OnCreate();

      // Built only after super.OnCreate(); Initialize takes sAnimSeqFile, which this class never
      // assigns itself.
      m_Anims = new AIAnimationsWolfBeast(0);
      m_Anims.Initialize(this, sAnimSeqFile, "", "");

      SetAnimMorphTime(0.5f);

      //Size
      SetEllipsoid(150.0f, 150.0f, 75.0f);
      // Same values as the call above except the first argument, which is 75 instead of 150.
      SetEllipsoidNoExtents(75.0f, 150.0f, 75.0f);
	}   
}
