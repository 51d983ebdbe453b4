/**
 * Builds the hit effects for shots striking concrete as four named sequences, assembled through
 * the inherited FX calls in the same order-driven way: each Sequence opens an effect and the calls
 * after it add its elements. Unlike the body effects, the trace decals here take a random
 * rotation, and the particle trails use FXTexIskra in RM_GLOW. The small-bullet effect replaces
 * the spark burst with a dust cloud.
 */
public class FXConcreteAmmo extends FX
{
    FXConcreteAmmo()
    {
        // The energy hit mirrors the body version, down to the FXTexBlood sprite; only the trace
        // name and texture change.
        Sequence( "ConcreteBulletEnergy");
        SeqDuration( 1000.f);
        {
            Expl();
            Texture( "FXTexBlood");
            Duration( 100.f);
            BlendMode( ERenderMode.RM_DISPOLV);
            {
                TraceClipped( "ConcreteBulletEnergy");
                TowardsToCamera( false);
                Duration( 1000000.f);
                Texture( "FXTexConcreteBulletEnergy");
                TextureRepeat( 1.f);
                Size(); v( 10.f, 10.f);
                Alpha(); v( 1.f);
            }
        }

        // Large bullet: a smoke puff, a 14 by 14 ground-textured decal and a six-particle burst
        // with glowing trails.
        Sequence( "ConcreteBulletLarge");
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
            TraceClipped( "ConcreteBulletLarge");
            TowardsToCamera( false);
            Duration( 1000000.f);
            Texture( "FXTexGroundBulletLarge");
            TextureRepeat( 1.f);
            Size(); v( 14.f, 14.f);
            Alpha(); v( 1.f);
            // The decal takes a random rotation between -40 and 40 on the third axis.
            RandomRotation(); v( 0.f, 0.f, -40.f); v( 0.f, 0.f,  40.f);
        }
        {
            ParticleSystem( "ConcreteBulletLarge");
            EmiterSize( 3.f, 3.f);
            EmiterLifeTime( 1000.f);
            EmiterParticleCount( 6);
            EmiterContinuous( false);
            ParticleDirVariation( 130.f, 130.f);
            ParticleRandomVelocity( 150.f, 600.f);
            ParticleLifeTime( 1000.f);
            ParticleMass( 0.4f);
            ParticleForce( _GRAVITY);
            ParticleTrailLength( 4);
            ParticleTrailWidth( 4.f);
            ParticleTrailTexture( "FXTexIskra");
            // The trail has its own blend mode, RM_GLOW, while the particle sprite itself uses
            // RM_DISPOLV.
            ParticleTrailBlendMode( ERenderMode.RM_GLOW);
            Particle( 1);
            Texture( "FXTexGroundParticle");
            BlendMode( ERenderMode.RM_DISPOLV);
            TowardsToCamera( true);
            RandomSize(); v( 2.f, 4.f);
            // Particles take any rotation from 0 to 360 and a random size of 2 to 4.
            RandomRotation(); v( 0.f, 0.f, 0.f); v( 0.f, 0.f, 360.f);
        }

        // The small bullet differs in shape: it has no Expl smoke, a longer 1500 sequence, and a
        // dust burst instead of spark particles.
        Sequence( "ConcreteBulletSmall");
        SeqDuration( 1500.f);
        {
            TraceClipped( "ConcreteBulletSmall");
            TowardsToCamera( false);
            Duration( 1000000.f);
            Texture( "FXTexGroundBulletSmall");
            TextureRepeat( 1.f);
            Size(); v( 7.f, 7.f);
            Alpha(); v( 1.f);
            RandomRotation(); v( 0.f, 0.f, -40.f); v( 0.f, 0.f,  40.f);
        }

        {
            // Fifteen particles over an emitter life of 400, with a narrower direction variation
            // of 80 and speeds from 50 to 500. No trail is configured.
            ParticleSystem( "ConcreteBulletSmall");
            EmiterSize( 3.f, 3.f);
            EmiterLifeTime( 400.f);
            EmiterParticleCount( 15);
            EmiterContinuous( false);
            ParticleDirVariation( 80.f, 80.f);
            ParticleRandomVelocity( 50.f, 500.f);

            ParticleLifeTime( 400.f);
            ParticleMass( 0.9f);
            // Unlike the other bursts, the force is a newly constructed Vector rather than
            // _GRAVITY, and the mass is 0.9.
            ParticleForce( new Vector());
            Particle( 1);
            Texture( "FXTexNewConcrete");
            BlendMode( ERenderMode.RM_COLOR);
            TowardsToCamera( true);
            // Each dust sprite has two size values, 10 and then 120, paired with the alpha values
            // 1 and then 0 given below.
            Size(); v( 10.f, 10.f); v( 120.f, 120.f);

            RandomRotation(); v( 0.f, 0.f, 0.f); v( 0.f, 0.f, 360.f);
            Alpha(); v( 1.f); v( 0.f);
        }

        // Cannon: the same three elements as ConcreteBulletLarge. The burst is faster (up to 1100
        // instead of 600), and its particles are 4 to 6 in size with no random rotation.
        Sequence( "ConcreteCannon");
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
            TraceClipped( "ConcreteCannon");
            TowardsToCamera( false);
            Duration( 1000000.f);
            Texture( "FXTexGroundBulletLarge");
            TextureRepeat( 1.f);
            Size(); v( 14.f, 14.f);
            Alpha(); v( 1.f);
            RandomRotation(); v( 0.f, 0.f, -40.f); v( 0.f, 0.f,  40.f);
        }
        {
            ParticleSystem( "ConcreteCannon");
            EmiterSize( 3.f, 3.f);
            EmiterLifeTime( 1000.f);
            EmiterParticleCount( 6);
            EmiterContinuous( false);
            ParticleDirVariation( 130.f, 130.f);
            ParticleRandomVelocity( 150.f, 1100.f);
            ParticleLifeTime( 1000.f);
            ParticleMass( 0.4f);
            ParticleForce( _GRAVITY);
            ParticleTrailLength( 4);
            ParticleTrailWidth( 4.f);
            ParticleTrailTexture( "FXTexIskra");
            ParticleTrailBlendMode( ERenderMode.RM_GLOW);
            Particle( 1);
            Texture( "FXTexGroundParticle");
            BlendMode( ERenderMode.RM_DISPOLV);
            TowardsToCamera( true);
            RandomSize(); v( 4.f, 6.f);
        }
    }
}
