/**
 * Builds, in its constructor, a blood burst of seven particles thrown once at speed 600 under
 * _GRAVITY, followed by a mesh-part element lasting 15000.
 */
public class FXCuttingBodyParts extends FX
{
    FXCuttingBodyParts()
    {
        ParticleSystem( "CutBodyPartBlood");
        EmiterSize( 3.f, 3.f);
        EmiterLifeTime( 3000.f);
        EmiterParticleCount( 7);
        EmiterContinuous( false);
        ParticleDirVariation( 130.f, 130.f);
        ParticleVelocity( 600.f);
        ParticleLifeTime( 3000.f);
        ParticleMass( 0.7f);
        ParticleForce( _GRAVITY);
        Particle( 1);
        Texture( "FXTexBloodKropla");
        BlendMode( ERenderMode.RM_DISPOLV);
        TowardsToCamera( true);
        Size();
        v(4.f, 4.f);
        Rotation();
        v( 0.f, 0.f, 0.f);
        MeshPart( "CutBodyPartMeshPart");
        Duration(15000.f);
        // Two rotation values, zero and then (0, 1200, 1200), alongside alpha values 1 and then 0.
        Rotation();
        v( 0.f, 0.f, 0.f);
        v( 0.f, 1200.f, 1200.f);
        Alpha();
        v(1.f);
        v(0.f);

    }
}
