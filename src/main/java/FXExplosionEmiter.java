/**
 * Builds one large explosion sequence, FXBlowEmiter, as a stack of glow and smoke sprites,
 * expanding rings, a trace decal and a particle burst whose particles each carry a smoke tail.
 * Several elements are given a Delay: 200, 180, 230, 630, 100 and 1200.
 */
public class FXExplosionEmiter extends FX
{
    /**
     * Static, so all instances share it. It is read once in the constructor, so changing it later
     * does not alter a sequence that is already built.
     */
    static float fBlowEmiterSeqDuration = 550000.f;
    FXExplosionEmiter()
    {
        Sequence( "FXBlowEmiter"); SeqDuration( fBlowEmiterSeqDuration);
            {   Expl(); Texture( "FXTexGroundGrenadeExpl"); Duration( 600.f); BlendMode( ERenderMode.RM_GLOW); Size(); v( 11000.f, 11000.f); Position(); v( 0.f, 700.f, 0.f);
            }
            {   Delay( 200.f); Expl(); Texture( "FlareTex2"); Duration( 3000.f); BlendMode( ERenderMode.RM_GLOW); Size(); v( 120000.f, 120000.f); Position(); v( 0.f, 2000.f, 0.f);
                Alpha(); v( 1.f); v( 0.f);
                // This 120000 flare and the later 330000 flare are the only elements here with
                // DepthTestDisable.
                DepthTestDisable();
            }
            {   Expl(); Texture( "FXTexRing"); Duration( 8000.f); BlendMode( ERenderMode.RM_GLOW); TowardsToCamera( false); Size(); v( 2000.f, 2000.f); v( 130000.f, 130000.f); Position(); v( 0.f, 0.f, -1600.f); v( 0.f, 0.f, 3500.f); Rotation(); v( 0.f, 0.f, 90.f); v( 0.f, 0.f, 500.f);
                Alpha();v( 0.f); v( 1.f); v( 1.f);
            }
            // Written without braces, it is still just the next element in call order; this ring
            // has sizes 0 and then 100000 over 500.
            Expl(); Texture( "FXTexRing"); Duration( 500.f); BlendMode( ERenderMode.RM_GLOW); TowardsToCamera( false); Size(); v( 0.f, 0.f); v( 100000.f, 100000.f); Position(); v( 0.f, 0.f, 2000.f); Rotation(); v( 0.f,  0.f, 130.f);
                Alpha(); v( 1.f); v( 0.f);
            {   Delay( 180.f); Expl(); Texture( "FXTexGroundGrenadeExpl"); Duration( 800.f); BlendMode( ERenderMode.RM_GLOW); Size(); v( 6500.f, 6800.f); v( 19000.f, 15000.f); Position(); v( 0.f, 1800.f, 0.f);
            }
            {   Delay( 230.f); Expl(); Texture( "FXTexGroundGrenadeExpl"); Duration( 1200.f); BlendMode( ERenderMode.RM_GLOW); Size(); v( 9200.f, 7600.f); v( 26500.f, 19800.f); Position(); v( 0.f, 1300.f, 0.f);
                Alpha(); v( 1.f); v( 1.f); v( 0.f);
            }
            {   Delay( 630.f); Expl(); Texture( "FXTexTuman"); Duration( 1400.f); BlendMode( ERenderMode.RM_GLOW); Size(); v( 7000.f, 7000.f); v( 26000.f, 19000.f); Position(); v( 0.f, 2700.f, 0.f);
                Alpha(); v( 1.f); v( 0.9f); v( 0.f);
            }
            {   Delay( 100.f); Expl(); Texture( "FXTexTuman"); Duration( 1900.f); BlendMode( ERenderMode.RM_COLOR); Size(); v( 6000.f, 6000.f); v( 34000.f, 23000.f); Position(); v( 0.f, 2000.f, 0.f); v( 0.f, 4000.f, 0.f);
                // The only FXTexTuman element in RM_COLOR, and the only one given two positions:
                // 2000 and then 4000 on the second axis.
                Alpha(); v( 1.f); v( 0.f);
            }
            {   Delay( 1200.f); Expl(); Texture( "FlareTex2"); Duration( 15000.f); BlendMode( ERenderMode.RM_GLOW); TowardsToCamera( true); Size(); v( 330000.f, 330000.f); Position(); v( 0.f, 0.f, 0.f); Rotation(); v( 0.f, 0.f, 0.f);
                Alpha(); v( 0.f); v( 1.f); v( 1.f); v( 0.f);
                DepthTestDisable();
            }
            {   Trace( "FXBlowEmiter"); Duration( 1000000.f); Texture( "FXTexGroundGrenadeTrace"); TextureRepeat( 1.f); Size(); v( 1300.f, 1300.f); Alpha(); v( 1.f);
            }
            {   ParticleSystem( "FXBlowEmiter"); EmiterSize( 3.f, 3.f); EmiterLifeTime( 12000.f); EmiterParticleCount( 30); EmiterContinuous(false); ParticleDirVariation( 200.f, 180.f); ParticleRandomVelocity( 5000.f, 12000.f); ParticleLifeTime( 7000.f); ParticleMass( 0.9f); ParticleForce( _GRAVITY);
                {   TailRepeat( 200.f); ParticleTail(); Duration( 5000.f); Texture( "FXTexParticleSmoke"); TextureRepeat( 1.f); Rotation(); v( 0.f, 0.f, 0.f); v( 0.f, 0.f, 100.f); RandomPosition(); v( 0.f, 0.f, 0.f); v( 0.f, 0.f, 360.f);
                    // The tail settings come before Particle(1). TailRepeat 200 and ParticleTail
                    // add a smoke tail whose sprites have sizes 50 and then 4000, and alpha 1 and
                    // then 0.
                    Alpha(); v( 1.f); v( 0.f); Size(); v( 50.f, 50.f); v( 4000.f, 4000.f); BlendMode( ERenderMode.RM_COLOR);
                }
                Particle( 1);
                // The particle itself is an FXTexBlacha sprite that is not turned toward the
                // camera, with a random size of 200 to 700 and a random rotation factor of 0.2 to
                // 1.5.
                Texture( "FXTexBlacha"); BlendMode( ERenderMode.RM_COLOR); TowardsToCamera( false); RandomSize(); v( 200.f, 700.f); RandomRotationFactor( 0.2f, 1.5f); Rotation(); v( 0.f, 0.f, 0.f); v( 2000.f, 3000.f, 3500.f);
            }
    }
}
