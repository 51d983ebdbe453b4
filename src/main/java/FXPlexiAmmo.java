/**
 * Registers the plexi-ammunition effects with the inherited FX builder calls, each named
 * definition configured by the calls after it. The energy effect matches the plastic one, except
 * that it uses RandomSize with equal bounds. The large, small and cannon kinds each pair a
 * sequence of 1000 with a randomly sized, randomly rotated trace and a three-particle system whose
 * particles leave FXTexPlexiParticle trails.
 */
public class FXPlexiAmmo extends FX
{
  FXPlexiAmmo()
  {
    Sequence("PlexiBulletEnergy");
      SeqDuration(1000.0);
      Expl();
        Texture("FXTexBlood");
        Duration(100.0);
        BlendMode(2);
    TraceClipped("PlexiBulletEnergy");
      TowardsToCamera(0);
      Duration(1000000.0);
      Texture("FXTexGroundRocket");
      TextureRepeat(1.0);
      // Both bounds are 110, giving a random size with no spread.
      RandomSize();
        v(110.0, 110.0);
      Alpha();
        v(1.0);

    Sequence("PlexiBulletLarge");
        SeqDuration(1000.0);
    TraceClipped("PlexiBulletLarge");
      TowardsToCamera(0);
      Duration(1000000.0);
      Texture("FXTexPlexiBulletLarge");
      TextureRepeat(1.0);
      // Size is drawn from 20 to 50 and z rotation from 0 to 290, so each trace differs in scale
      // and angle.
      RandomSize();
        v(20.0, 50.0);
      RandomRotation();
        v(0.0, 0.0, 0.0);
        v(0.0, 0.0, 290.0);
      Alpha();
        v(1.0);
      BlendMode(0);
      ParticleSystem("PlexiBulletLarge");
            EmiterSize(3, 3);
            EmiterLifeTime(1000);
            EmiterParticleCount(3);
            EmiterContinuous(0);
            ParticleDirVariation(180.0,180.0);
            // Three particles spread over 180 by 180, with speeds from 350 to 1100, mass 0.4 and
            // FX._GRAVITY, each with a trail 4 long and 5 wide.
            ParticleRandomVelocity(350,1100);
            ParticleLifeTime(1000.0);
            ParticleMass(0.4f);
            ParticleForce(FX._GRAVITY);
            ParticleTrailLength(4);
            ParticleTrailWidth(5);
            ParticleTrailTexture("FXTexPlexiParticle");
            ParticleTrailBlendMode(1);

    Sequence("PlexiBulletSmall");
            SeqDuration(1000.0);
      TraceClipped("PlexiBulletSmall");
      TowardsToCamera(0);
      Duration(1000000.0);
      Texture("FXTexPlexiBulletSmall");
      TextureRepeat(1.0);
      RandomRotation();
        v(0.0, 0.0, 0.0);
        v(0.0, 0.0, 290.0);
      // The small trace's size range of 14 to 34 sits below the large trace's 20 to 50. Here
      // rotation is set before size, the reverse of the large block.
      RandomSize();
        v(14.0, 34.0);
      Alpha();
        v(1.0);
      BlendMode(0);
            ParticleSystem("PlexiBulletSmall");
            EmiterSize(3, 3);
            EmiterLifeTime(1000);
            EmiterParticleCount(3);
            EmiterContinuous(0);
            ParticleDirVariation(180.0, 180.0);
            ParticleRandomVelocity(350,1100);
            ParticleLifeTime(1000);
            ParticleMass(0.4f);
            ParticleForce(FX._GRAVITY);
            ParticleTrailLength(4);
            ParticleTrailWidth(5);
            ParticleTrailTexture("FXTexPlexiParticle");
            ParticleTrailBlendMode(1);
    

    Sequence("PlexiCannon");
          SeqDuration(1000.0);
    // The cannon trace uses the small bullet texture but the widest size range, 24 to 54. Its
    // particle system repeats the bullet ones.
    TraceClipped("PlexiCannon");
        TowardsToCamera(0);
        Duration(1000000.0);
            Texture("FXTexPlexiBulletSmall");
            TextureRepeat(1.0);
         RandomSize();
            v(24.0, 54.0);
        RandomRotation();
            v(0.0, 0.0, 0.0);
            v(0.0, 0.0, 290.0);
      Alpha();
            v(1.0);
         BlendMode(0);
     ParticleSystem("PlexiCannon");
            EmiterSize(3, 3);
            EmiterLifeTime(1000);
            EmiterParticleCount(3);
            EmiterContinuous(0);
            ParticleDirVariation(180.0,180.0);
            ParticleRandomVelocity(350,1100);
            ParticleLifeTime(1000.0);
            ParticleMass(0.4f);
            ParticleForce(FX._GRAVITY);
            ParticleTrailLength(4);
            ParticleTrailWidth(5);
            ParticleTrailTexture("FXTexPlexiParticle");
            ParticleTrailBlendMode(1);
    
  }
}
