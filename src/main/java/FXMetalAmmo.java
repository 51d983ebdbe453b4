/**
 * Registers the metal-ammunition effects by calling the inherited FX builder methods in one long
 * constructor. Each TraceClipped, Sequence or ParticleSystem call opens a named definition, the
 * calls after it configure that definition, and each v call supplies values for the property
 * selected just before it. One name can be used by several kinds: "MetalBulletLarge",
 * "MetalBulletSmall" and "MetalCannon" each get a sequence, a trace and a particle system. Because
 * of this, line order carries meaning, and moving a line moves it into another definition.
 */
public class FXMetalAmmo extends FX
{
  FXMetalAmmo()
  {
    TraceClipped("MetalBulletEnergy");
    TowardsToCamera(0);
    Duration(1000000);
    Texture("FXTexGroundRocket");
    TextureRepeat(1);
    Size();
    // Size() only selects the property and this v pair gives its value: a square 111 by 111, more
    // than ten times the 10 by 10 large bullet trace below.
    v(111.0D, 111.0D);
    Alpha();
    v(1.0F);
    TraceClipped("MetalBulletLarge");
    TowardsToCamera(0);
    Duration(1000000);
    Texture("FXTexMetalBulletSmall");
    TextureRepeat(1);
    Size();
    v(10.0D, 10.0D);
    Alpha();
    v(1.0F);
    // The two v vectors bound the random rotation, which varies only in z, from -40 to 40.
    RandomRotation();
    v(0.0F, 0.0F, -40.0F);
    v(0.0F, 0.0F, 40.0F);
    Sequence("MetalBulletLarge");
    SeqDuration(900);
    Expl();
    Texture("FXTexIskry");
    Duration(150);
    // Spark burst: each size is drawn between 24 and 48 and the z rotation between 0 and 310, over
    // a duration of 150 inside the 900 sequence.
    RandomSize();
    v(24.0F, 48.0F);
    BlendMode(1);
    Position();
    v(0.0F, 0.0F, 0.0F);
    RandomRotation();
    v(0.0F, 0.0F, 0.0F);
    v(0.0F, 0.0F, 310.0F);
    // Three alpha keys, 1, 1 and then 0.4: the sparks hold full opacity and drop only in the last
    // step.
    Alpha();
    v(1.0F);
    v(1.0F);
    v(0.4F);
    Expl();
    Texture("FlareTex2");
    Duration(100);
    Size();
    // The flare is stretched to 26 by 400 and turned to between 85 and 105 in z, so it shows as a
    // long thin streak while its alpha runs from 0.3 to 0.
    v(26.0D, 400.0D);
    BlendMode(1);
    Position();
    v(0.0F, 0.0F, 0.0F);
    RandomRotation();
    v(0.0F, 0.0F, 85.0F);
    v(0.0F, 0.0F, 105.0F);
    Alpha();
    v(0.30000001192092896D);
    v(0.0D);
    // Eight particles are set per emission, with speeds drawn between 300 and 600, mass 0.5 and
    // FX._GRAVITY as the force, and each trails a four-long FXTexIskra ribbon. MetalCannon repeats
    // this block but raises the top speed to 800.
    ParticleSystem("MetalBulletLarge");
    EmiterLifeTime(1000);
    EmiterParticleCount(8);
    EmiterSize(3.0F, 3.0F);
    EmiterContinuous(0);
    ParticleDirVariation(250.0F, 250.0F);
    ParticleRandomVelocity(300.0F, 600.0F);
    ParticleLifeTime(1000);
    ParticleMass(0.5F);
    ParticleForce(FX._GRAVITY);
    ParticleTrailLength(4);
    ParticleTrailWidth(3.0F);
    ParticleTrailTexture("FXTexIskra");
    ParticleTrailBlendMode(1);
    // A lighter version of the large sequence: the spark size range is 24 to 44, the rotation
    // covers the full 0 to 360, alpha has two keys, and the flare is 13 by 350, fading from 0.5 to
    // 0.
    Sequence("MetalBulletSmall");
    SeqDuration(900);
    Expl();
    Texture("FXTexIskry");
    Duration(150);
    RandomSize();
    v(24.0F, 44.0F);
    BlendMode(1);
    Position();
    v(0.0F, 0.0F, 0.0F);
    RandomRotation();
    v(0.0F, 0.0F, 0.0F);
    v(0.0F, 0.0F, 360.0F);
    Alpha();
    v(1.0F);
    v(1.0F);
    Expl();
    Texture("FlareTex2");
    Duration(100);
    Size();
    v(13.0D, 350.0D);
    BlendMode(1);
    Position();
    v(0.0F, 0.0F, 0.0F);
    RandomRotation();
    v(0.0F, 0.0F, 85.0F);
    v(0.0F, 0.0F, 105.0F);
    Alpha();
    v(0.5F);
    v(0.0F);
    TraceClipped("MetalBulletSmall");
    TowardsToCamera(0);
    Duration(1000000);
    Texture("FXTexMetalBulletSmall");
    TextureRepeat(1);
    Size();
    v(5.0D, 5.0D);
    Alpha();
    v(1.0F);
    // Uses the same -40 to 40 rotation as the large trace but half its size, 5 by 5.
    RandomRotation();
    v(0.0F, 0.0F, -40.0F);
    v(0.0F, 0.0F, 40.0F);
    ParticleSystem("MetalBulletSmall");
    EmiterLifeTime(200);
    EmiterParticleCount(18);
    EmiterSize(3.0F, 3.0F);
    EmiterContinuous(0);
    ParticleDirVariation(120.0F, 120.0F);
    ParticleRandomVelocity(100.0F, 900.0F);
    ParticleLifeTime(200);
    ParticleMass(0.9F);
    // Unlike the large system, the force here is a newly built Vector rather than FX._GRAVITY.
    // Eighteen short-lived particles (lifetime 200) fly at speeds from 100 to 900.
    ParticleForce(new Vector());
    ParticleTrailLength(5);
    ParticleTrailWidth(5.0F);
    ParticleTrailTexture("FXTexIskra");
    ParticleTrailBlendMode(1);
    // The HEX and rocket traces differ only by texture: both are 64 by 64 and fully opaque, with
    // no rotation, sequence or particle system set in this constructor.
    TraceClipped("MetalHEX");
    TowardsToCamera(0);
    Duration(1000000);
    Texture("FXTexMetalHEX");
    TextureRepeat(1);
    Size();
    v(64.0D, 64.0D);
    Alpha();
    v(1.0F);
    TraceClipped("MetalRocket");
    TowardsToCamera(0);
    Duration(1000000);
    Texture("FXTexMetalRocket");
    TextureRepeat(1);
    Size();
    v(64.0D, 64.0D);
    Alpha();
    v(1.0F);
    // A value-for-value copy of the MetalBulletLarge sequence, registered under the cannon name.
    Sequence("MetalCannon");
    SeqDuration(900);
    Expl();
    Texture("FXTexIskry");
    Duration(150);
    RandomSize();
    v(24.0F, 48.0F);
    BlendMode(1);
    Position();
    v(0.0F, 0.0F, 0.0F);
    RandomRotation();
    v(0.0F, 0.0F, 0.0F);
    v(0.0F, 0.0F, 310.0F);
    Alpha();
    v(1.0F);
    v(1.0F);
    v(0.4F);
    Expl();
    Texture("FlareTex2");
    Duration(100);
    Size();
    v(26.0D, 400.0D);
    BlendMode(1);
    Position();
    v(0.0F, 0.0F, 0.0F);
    RandomRotation();
    v(0.0F, 0.0F, 85.0F);
    v(0.0F, 0.0F, 105.0F);
    Alpha();
    v(0.30000001192092896D);
    v(0.0D);
    TraceClipped("MetalCannon");
    TowardsToCamera(0);
    Duration(1000000);
    // The cannon trace uses the small bullet texture at the large bullet's 10 by 10 size.
    Texture("FXTexMetalBulletSmall");
    TextureRepeat(1);
    Size();
    v(10.0D, 10.0D);
    Alpha();
    v(1.0F);
    RandomRotation();
    v(0.0F, 0.0F, -40.0F);
    v(0.0F, 0.0F, 40.0F);
    ParticleSystem("MetalCannon");
    EmiterLifeTime(1000);
    EmiterParticleCount(8);
    EmiterSize(3.0F, 3.0F);
    EmiterContinuous(0);
    ParticleDirVariation(250.0F, 250.0F);
    ParticleRandomVelocity(300.0F, 800.0F);
    ParticleLifeTime(1000);
    ParticleMass(0.5F);
    ParticleForce(FX._GRAVITY);
    ParticleTrailLength(4);
    ParticleTrailWidth(3.0F);
    ParticleTrailTexture("FXTexIskra");
    ParticleTrailBlendMode(1);
  }
}
