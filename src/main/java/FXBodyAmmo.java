/**
 * Builds, in its constructor, the hit effects for shots striking a body: four named sequences
 * (energy, large bullet, small bullet, cannon), each assembled by calling the inherited FX
 * configuration methods in a fixed order. A Sequence call opens a named effect, and the calls
 * after it add its elements: Expl sprites, a clipped trace decal and a one-shot particle burst.
 * The bare braces are plain Java blocks with no effect on the compiler, so which effect an element
 * belongs to depends only on call order. A v call gives the numbers for the property named just
 * before it, and repeated v calls give a list of values.
 */
public class FXBodyAmmo extends FX
{
    FXBodyAmmo()
    {
        // Energy hit: a short blood-textured sprite in RM_DISPOLV, then the trace decal. The inner
        // braces nest the trace only visually; it is simply the next element in call order.
        Sequence( "BodyBulletEnergy");
        SeqDuration( 1000.f);
        {
            Expl();
            Texture( "FXTexBlood");
            Duration( 100.f);
            BlendMode( ERenderMode.RM_DISPOLV);
            {
                TraceClipped( "BodyBulletEnergy");
                TowardsToCamera( false);
                // 1000000 is far longer than the 1000 given to SeqDuration and to the other
                // elements in these sequences.
                Duration( 1000000.f);
                Texture( "FXTexBodyBulletEnergy");
                TextureRepeat( 1.f);
                Size(); v( 10.f, 10.f);
                Alpha(); v( 1.f);
            }
        }

        // Large bullet hit: a black smoke puff, a 20 by 20 trace decal and a six-particle burst
        // under _GRAVITY.
        Sequence( "BodyBulletLarge");
        SeqDuration( 1000.f);
        {
            Expl();
            Texture( "FXTexBlackSmoke");
            Duration( 1000.f);
            // The smoke gets a random size between 30 and 60. Its two position values differ only
            // in the second component, 8 and then 30.
            RandomSize(); v( 30.f, 60.f);
            BlendMode( ERenderMode.RM_COLOR);
            Position(); v( 0.f, 8.f, 0.f); v( 0.f, 30.f, 0.f);
            RandomRotation(); v( 0.f, 0.f, 0.f); v( 0.f, 0.f, 180.f);
            // Five alpha values: 0, a peak of 1, then 0.4, 0.2 and 0.1.
            Alpha(); v( 0.f); v( 1.f); v( 0.4); v( 0.2); v( 0.1);
        }
        {
            TraceClipped( "BodyBulletLarge");
            TowardsToCamera( false);
            Duration( 1000000.f);
            Texture( "FXTexBodyBulletLarge");
            TextureRepeat( 1.f);
            Size(); v( 20.f, 20.f);
            Alpha(); v( 1.f);
        }
        {
            // Six particles, emitted once because the emitter is not continuous, with speeds drawn
            // between 150 and 600. Each particle has a trail of length 5 and width 5 using
            // FXTexBodyParticle.
            ParticleSystem( "BodyBulletLarge");
            EmiterSize( 3.f, 3.f);
            EmiterLifeTime( 1000.f);
            EmiterParticleCount( 6);
            EmiterContinuous( false);
            ParticleDirVariation( 130.f, 130.f);
            ParticleRandomVelocity( 150.f, 600.f);
            ParticleLifeTime( 1000.f);
            ParticleMass( 0.4f);
            ParticleForce( _GRAVITY);
            ParticleTrailLength( 5);
            ParticleTrailWidth( 5.f);
            ParticleTrailTexture( "FXTexBodyParticle");
            Particle( 1);
            Texture( "FXTexBodyParticle");
            BlendMode( ERenderMode.RM_COLOR);
            TowardsToCamera( true);

            // Particle sprites face the camera and take a random size from 3 to 6.
            RandomSize(); v( 3.f, 6.f);
        }
        // Same layout as BodyBulletLarge. Only three things differ: the trace size (7 instead of
        // 20), the trail width (4 instead of 5) and the particle size range (2 to 4 instead of 3
        // to 6).
        Sequence( "BodyBulletSmall");
        SeqDuration( 1000.f);
        {
            Expl();
            Texture( "FXTexBlackSmoke");
            Duration( 1000.f);
            RandomSize(); v( 30.f, 60.f);
            BlendMode( ERenderMode.RM_COLOR);
            Position(); v( 0.f, 8.f, 0.f); v( 0.f, 30.f, 0.f);
            RandomRotation(); v( 0.f, 0.f, 0.f); v( 0.f, 0.f, 180.f);
            Alpha(); v( 0.f); v( 1.f); v( 0.4); v( 0.2); v( 0.1);
        }
        {
            TraceClipped( "BodyBulletSmall");
            TowardsToCamera( false);
            Duration( 1000000.f);
            Texture( "FXTexBodyBulletSmall");
            TextureRepeat( 1.f);
            Size(); v( 7.f, 7.f);
            Alpha(); v( 1.f);
        }
        {
            ParticleSystem( "BodyBulletSmall");
            EmiterSize( 3.f, 3.f);
            EmiterLifeTime( 1000.f);
            EmiterParticleCount( 6);
            EmiterContinuous( false);
            ParticleDirVariation( 130.f, 130.f);
            ParticleRandomVelocity( 150.f, 600.f);
            ParticleLifeTime( 1000.f);
            ParticleMass( 0.4f);
            ParticleForce( _GRAVITY);
            ParticleTrailLength( 5);
            ParticleTrailWidth( 4.f);
            ParticleTrailTexture( "FXTexBodyParticle");
            Particle( 1);
            Texture( "FXTexBodyParticle");
            BlendMode( ERenderMode.RM_COLOR);
            TowardsToCamera( true);
            RandomSize(); v( 2.f, 4.f);
        }
        // Cannon hit: two short RM_GLOW flares, a smoke sprite, the large trace decal and a
        // particle burst.
        Sequence( "BodyCannon");
        SeqDuration( 1000.f);
        {
            Expl();
            Texture( "FlareTex2");
            Duration( 100.f);
            // A stretched 26 by 400 flare with a random rotation between 85 and 105 on the third
            // axis, and alpha values 0.3 then 0.
            Size(); v( 26.f, 400.f);
            BlendMode( ERenderMode.RM_GLOW);
            Position(); v( 0.f, 0.f, 0.f);
            RandomRotation(); v( 0.f, 0.f,  85.f); v( 0.f, 0.f,  105.f);
            Alpha(); v( 0.3f); v( 0.f);
        }
        {
            Expl();
            Texture( "FlareTex2");
            Duration( 100.f);
            // A wide 820 by 820 flare with a random rotation from 0 to 310 and a lower first alpha
            // of 0.2.
            Size(); v( 820.f, 820.f);
            BlendMode( ERenderMode.RM_GLOW);
            Position(); v( 0.f, 0.f, 0.f);
            RandomRotation(); v( 0.f, 0.f, 0.f); v( 0.f, 0.f, 310.f);
            Alpha(); v( 0.2f); v( 0.f);
        }
        // This smoke element sits outside the braces, but it is configured in the same way as the
        // bracketed elements; the braces change nothing.
        Expl();
        Texture( "FXTexBodySmoke");
        Duration( 1000.f);
        RandomSize(); v( 40.f, 80.f);
        BlendMode( ERenderMode.RM_GLOW);
        Position(); v( 0.f, 5.f, 0.f); v( 0.f, 10.f, 0.f);
        {
            TraceClipped( "BodyCannon");
            TowardsToCamera( false);
            Duration( 1000000.f);
            // The cannon decal reuses the large bullet's trace texture and its size of 20.
            Texture( "FXTexBodyBulletLarge");
            TextureRepeat( 1.f);
            Size(); v( 20.f, 20.f);
            Alpha(); v( 1.f);
        }
        {
            // Same burst as BodyBulletLarge, except that the particle size range is 4 to 6.
            ParticleSystem( "BodyCannon");
            EmiterSize( 3.f, 3.f);
            EmiterLifeTime( 1000.f);
            EmiterParticleCount( 6);
            EmiterContinuous( false);
            ParticleDirVariation( 130.f, 130.f);
            ParticleRandomVelocity( 150.f, 600.f);
            ParticleLifeTime( 1000.f);
            ParticleMass( 0.4f);
            ParticleForce( _GRAVITY);
            ParticleTrailLength( 5);
            ParticleTrailWidth( 5.f);
            ParticleTrailTexture( "FXTexBodyParticle");
            Particle( 1);
            Texture( "FXTexBodyParticle");
            BlendMode( ERenderMode.RM_COLOR);
            TowardsToCamera( true);

            RandomSize(); v( 4.f, 6.f);
        }
    }
}
