/**
 * Builds, in its constructor, three energy sequences, an EMP hit burst and an electric beam. The
 * three energy sequences share one element layout: duration, size, position and rotation are given
 * by name through SeqDurationDyn and vDyn rather than as literals. They differ only in the name
 * used for the second rotation component. The braces around FXEnergy2, FXEnergy3, FXEMPHit and
 * FXBeamElectro are plain Java blocks, so every Sequence call still runs one after another in
 * written order.
 */
public class FXEnergy extends FX
{
    FXEnergy()
    {
        Sequence( "FXEnergy");
        SeqDurationDyn( "fFXSeqDuration");
        {
            Expl();
            Texture( "FXTexEnergy");
            TextureRepeat( 1000.f);
            Duration( 100000.f);
            BlendMode( ERenderMode.RM_GLOW);
            TowardsToCamera( false);
            Size(); vDyn( "fFXSizeX", "fCurrRange");
            Position(); vDyn( "fFXZero", "fFXZero", "fFXPosY");
            Alpha();v( 1.f);
            Rotation(); vDyn( "fFXRotationX", "fFXRotationY", "fFXRotationZ");
        }
        {
            Sequence( "FXEnergy2");
            SeqDurationDyn( "fFXSeqDuration");
            {
                Expl();
                Texture( "FXTexEnergy");
                TextureRepeat( 1000.f);
                Duration( 100000.f);
                BlendMode( ERenderMode.RM_GLOW);
                TowardsToCamera( false);
                Size(); vDyn( "fFXSizeX", "fCurrRange");
                Position(); vDyn( "fFXZero", "fFXZero", "fFXPosY");
                Alpha();v( 1.f);
                // The only change from FXEnergy is that the second rotation component is read from
                // fFXRotationY2.
                Rotation(); vDyn( "fFXRotationX", "fFXRotationY2", "fFXRotationZ");
            }
            {
                Sequence( "FXEnergy3");
                SeqDurationDyn( "fFXSeqDuration");
                {
                    Expl();
                    Texture( "FXTexEnergy");
                    TextureRepeat( 1000.f);
                    Duration( 100000.f);
                    BlendMode( ERenderMode.RM_GLOW);
                    TowardsToCamera( false);
                    Size(); vDyn( "fFXSizeX", "fCurrRange");
                    Position(); vDyn( "fFXZero", "fFXZero", "fFXPosY");
                    Alpha();v( 1.f);
                    // Same again, with the second rotation component read from fFXRotationY3.
                    Rotation(); vDyn( "fFXRotationX", "fFXRotationY3", "fFXRotationZ");
                }
            }
        }
            // EMP hit: twenty particles emitted once in any direction, with a low mass of 0.1 and
            // glowing trails. The particles last 4700 within an emitter life of 5000.
            Sequence( "FXEMPHit");
            SeqDuration(5000.f);
            ParticleSystem( "FXEMPHit");
            EmiterLifeTime( 5000.f);
            EmiterParticleCount( 20);
            EmiterSize( 3.f, 3.f);
            EmiterContinuous( false);

            ParticleDirVariation( 360.f, 360.f);
            ParticleRandomVelocity( 100.f, 300.f);
            ParticleLifeTime( 4700.f);
            ParticleMass( 0.1f);
            ParticleForce( _GRAVITY);
            ParticleTrailLength( 5);
            ParticleTrailWidth( 6.0f);
            ParticleTrailTexture( "FXTexIskra");
            ParticleTrailBlendMode( ERenderMode.RM_GLOW);
            Particle( 1);
            // The particle sprite and its trail both use FXTexIskra in RM_GLOW.
            Texture( "FXTexIskra");
            BlendMode( ERenderMode.RM_GLOW);
            TowardsToCamera( true);
            Size(); v( 0.f, 0.f);
            Rotation();v( 0.f, 0.f, 0.f);

        {
            // Electric beam lasting 400, made of three elements. The first is a square sprite with
            // sizes 40 and then 20. The other two are long strips with sizes 40 by 3000 and then
            // 20 by 1500. All three have positions 1500 and then 2250 on the third axis.
            Sequence( "FXBeamElectro");
            SeqDuration( 400.f);
            {
                Expl();
                TowardsToCamera( false);
                Texture( "FXTexElectroBeam");
                Size(); v( 40.f, 40.f); v( 20.f, 20.f);
                Position(); v( 0.f, 0.f, 1500.f); v( 0.f, 0.f, 2250.f);
                Duration( 400.f);
                BlendMode( ERenderMode.RM_GLOW);
            }
            {
                Expl();
                TowardsToCamera( false);
                Texture( "FXTexElectroBeam");
                // Both strips start at -90 on the first axis. Their second-axis rotation values
                // are 0 to 90 here and 90 to 180 in the next element, covering 0 to 180 between
                // them.
                Rotation(); v( -90.f, 0.f, 0.f); v( -90.f, 90.f, 0.f);
                Size(); v( 40.f, 3000.f); v( 20.f, 1500.f);
                Position(); v( 0.f, 0.f, 1500.f); v( 0.f, 0.f, 2250.f);
                Duration( 400.f);
                BlendMode( ERenderMode.RM_GLOW);
            }
            {
                Expl();
                TowardsToCamera( false);
                Texture( "FXTexElectroBeam");
                Rotation(); v( -90.f, 90.f, 0.f); v( -90.f, 180.f, 0.f);
                Size(); v( 40.f, 3000.f); v( 20.f, 1500.f);
                Position(); v( 0.f, 0.f, 1500.f); v( 0.f, 0.f, 2250.f);
                Duration( 400.f);
                BlendMode( ERenderMode.RM_GLOW);
            }
        }
    }
}
