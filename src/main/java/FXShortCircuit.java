/**
 * Builds a short-circuit effect from two sprites and a particle system. A 100 ms flash and a 150
 * ms spark sprite are both drawn with depth testing disabled. They are followed by a particle
 * system of nine particles thrown outward at velocity 80 under _GRAVITY, each drawing a trail.
 */
public class FXShortCircuit extends FX
{
	FXShortCircuit()
	{ 
		Sequence("FXShortCircuit");
		SeqDuration(3000);
	  	
	  	Expl();		
		  	Texture("FlareTex5");
		  	Duration(100);
		  	BlendMode(BM_ADD);
		  	Size().v(100,100).v(0,0);

		  	Position().v(0,0,0);
		  	Alpha().v( 0.5).v(0.1f).v(0);

			DepthTestDisable();

	  	Expl();
			Texture("FXTexIskry");
			Duration(150);
			
			RandomSize().v(10, 14);

			BlendMode(BM_ADD);
			Position().v(0,0,0);
			RandomRotation().v(0,0,0).v(0,0,310);

			DepthTestDisable();

		  	Alpha().v(1).v(1).v(0.4f);

		ParticleSystem("FXShortCircuit");
			EmiterLifeTime(1000);
			EmiterParticleCount(9);
			EmiterSize(1,1);
			
			EmiterContinuous(0);
			
			// A variation of 360 in both angles spreads the nine particles around the emitter.
			ParticleDirVariation(360,360);
			ParticleVelocity(80);
			ParticleLifeTime(1000);
			ParticleMass(1);
			ParticleForce(_GRAVITY);				
			ParticleTrailLength(4);
			ParticleTrailWidth(1);
			ParticleTrailTexture("FXTexIskra");
			ParticleTrailBlendMode(BM_ADD);
			
			Particle(1);
			Texture("FXTexIskra");
			BlendMode(BM_ADD);
			TowardsToCamera(1);
			Size().v(0,0);
			Rotation().v(0,0,0);				
	}
}
