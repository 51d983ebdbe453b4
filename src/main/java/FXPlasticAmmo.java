/**
 * Registers the plastic-ammunition effects through the inherited FX builder calls, in the same
 * open-then-configure order: a named Sequence, TraceClipped or ParticleSystem call starts a
 * definition, and the calls after it, with their v values, belong to it until the next one opens.
 * Energy, large bullet, small bullet and cannon each get a sequence and a trace under one name.
 * The large, small and cannon kinds also get a particle system, whose Particle(1) block sets the
 * look of single particles.
 */
public class FXPlasticAmmo extends FX
{
  FXPlasticAmmo()
  {
      // The energy sequence holds one explosion of duration 100, with only texture and blend mode
      // set, inside a sequence of 1000.
      Sequence("PlasticBulletEnergy");
        SeqDuration(1000.0);
        Expl();
          Texture("FXTexBlood");
          Duration(100.0);
          BlendMode(2);
      TraceClipped("PlasticBulletEnergy");
        TowardsToCamera(0);
        Duration(1000000.0);
        Texture("FXTexGroundRocket");
        TextureRepeat(1.0);
        Size();
          // Fixed 110 by 110 size for the energy trace.
          v(110.0, 110.0);
        Alpha();
          v(1.0);


    Sequence("PlasticBulletLarge");
    SeqDuration(1000.0);
    // Smoke puff: size is drawn from 30 to 60, position from 8 to 30 on y, and rotation from 0 to
    // 180 in z.
    Expl();
    Texture("FXTexDamageSmoke");
    Duration(1000.0);
    RandomSize();
    v(30.0F, 60.0F);
    BlendMode(0);
    Position();
    v(0.0F, 8.0F, 0.0F);
    v(0.0F, 30.0F, 0.0F);
    RandomRotation();
    v(0.0F, 0.0F, 0.0F);
    v(0.0F, 0.0F, 180.0F);
    Alpha();
    // Five alpha keys, 0, 1, 0.4, 0.2 and 0.1: a fade in to full opacity, then a gradual fade out
    // that ends at 0.1 rather than 0.
    v(0.0F);
    v(1.0F);
    v(0.4);
    v(0.2);
    v(0.1);
    TraceClipped("PlasticBulletLarge");
    TowardsToCamera(0);
    Duration(1000000.0D);
    Texture("FXTexGroundBulletLarge");
    TextureRepeat(1);
    Size();
    v(12.0D, 12.0D);
    Alpha();
    v(1.0F);
    // Nine particles at speeds from 150 to 600, with mass 0.4 under FX._GRAVITY. The Particle(1)
    // settings that follow give each particle a camera-facing ground-particle texture, a size of 2
    // to 4 and a random z rotation of up to 360.
    ParticleSystem("PlasticBulletLarge");
    EmiterSize(3.0F, 3.0F);
    EmiterLifeTime(1000);
    EmiterParticleCount(9);
    EmiterContinuous(0);
    ParticleDirVariation(130.0F, 130.0F);
    ParticleRandomVelocity(150.0F, 600.0F);
    ParticleLifeTime(1000);
    ParticleMass(0.4F);
    ParticleForce(FX._GRAVITY);
    Particle(1);
    Texture("FXTexGroundParticle");
    BlendMode(2);
    TowardsToCamera(1);
    RandomSize();
    v(2.0F, 4.0F);
    RandomRotation();
    v(0.0F, 0.0F, 0.0F);
    v(0.0F, 0.0F, 360.0F);

    // Same values as the large bullet block, except that the trace is 7 by 7 and the particles are
    // 1 to 3 in size.
    Sequence("PlasticBulletSmall");
    SeqDuration(1000.0D);
    Expl();
    Texture("FXTexDamageSmoke");
    Duration(1000.0D);
    RandomSize();
    v(30.0F, 60.0F);
    BlendMode(0);
    Position();
    v(0.0F, 8.0F, 0.0F);
    v(0.0F, 30.0F, 0.0F);
    RandomRotation();
    v(0.0F, 0.0F, 0.0F);
    v(0.0F, 0.0F, 180.0F);
    Alpha();
    v(0.0F);
    v(1.0F);
    v(0.4);
    v(0.2);
    v(0.1);
    TraceClipped("PlasticBulletSmall");
    TowardsToCamera(0);
    Duration(1000000.0D);
    Texture("FXTexGroundBulletSmall");
    TextureRepeat(1);
    Size();
    v(7.0D, 7.0D);
    Alpha();
    v(1.0F);
    ParticleSystem("PlasticBulletSmall");
    EmiterSize(3.0F, 3.0F);
    EmiterLifeTime(1000);
    EmiterParticleCount(9);
    EmiterContinuous(0);
    ParticleDirVariation(130.0F, 130.0F);
    ParticleRandomVelocity(150.0F, 600.0F);
    ParticleLifeTime(1000);
    ParticleMass(0.4F);
    ParticleForce(FX._GRAVITY);
    Particle(1);
    Texture("FXTexGroundParticle");
    BlendMode(2);
    TowardsToCamera(1);
    RandomSize();
    v(1.0F, 3.0F);
    RandomRotation();
    v(0.0F, 0.0F, 0.0F);
    v(0.0F, 0.0F, 360.0F);
    

  Sequence("PlasticCannon");//cannon
  SeqDuration(1000.0D);
  // Two explosions: first a black-smoke puff with the same values as the bullet smoke, then a
  // larger damage-smoke puff of 40 to 80 at y 5 to 10, using BlendMode(1).
  Expl();
    Texture("FXTexBlackSmoke");
    Duration(1000.0D);
    RandomSize();
    v(30.0F, 60.0F);
    BlendMode(0);
    Position();
    v(0.0F, 8.0F, 0.0F);
    v(0.0F, 30.0F, 0.0F);
    RandomRotation();
    v(0.0F, 0.0F, 0.0F);
    v(0.0F, 0.0F, 180.0F);
    Alpha();
    v(0F);
    v(1.0F);
    v(0.4);
    v(0.2);
    v(0.1);
  Expl();
    Texture("FXTexDamageSmoke");
    Duration(1000.0D);
    RandomSize();
    v(40.0F, 80.0F);
    BlendMode(1);
    Position();
    v(0.0F, 5.0F,0.0F);
    v(0.0F, 10.0F, 0.0F);

  TraceClipped("PlasticCannon");
    TowardsToCamera(0);
    Duration(1000000.0D);
    Texture("FXTexGroundBulletLarge");
    TextureRepeat(1);
    Size();
    v(12.0D, 12.0D);
    Alpha();
    v(1.0F);

  // Matches the bullet particle systems except that the particle texture is FXTexPlasticParticle.
  ParticleSystem("PlasticCannon");
    EmiterSize(3.0F, 3.0F);
    EmiterLifeTime(1000);
    EmiterParticleCount(9);
    EmiterContinuous(0);
    ParticleDirVariation(130.0F, 130.0F);
    ParticleRandomVelocity(150.0F, 600.0F);
    ParticleLifeTime(1000);
    ParticleMass(0.4f);
    ParticleForce(FX._GRAVITY);

  Particle(1);
    Texture("FXTexPlasticParticle");
    BlendMode(2);
    TowardsToCamera(1);
    RandomSize();
    v(2.0F, 4.0F);
    RandomRotation();
    v(0, 0, 0);
    v(0.0F, 0.0F, 360.0F);

  }

}
