/**
 * Builds four wood impact sequences. WoodBulletEnergy is a brief FXTexBlood element plus a trace.
 * WoodBulletLarge and WoodCannon each combine a smoke puff, a TraceClipped mark and a one-shot
 * burst of trailed particles under _GRAVITY. WoodBulletSmall has only a trace and textured
 * splinters. Each trace is named after its sequence, and several textures come by name from
 * FXTexWoodAmmo and FXTexTuman.
 */
public class FXWoodAmmo extends FX
{
	FXWoodAmmo()
	{
		Sequence("WoodBulletEnergy");
		SeqDuration(1000.0);
			Expl();
				Texture("FXTexBlood");
				Duration(100.0);
				BlendMode(2);
				// The indented calls after TraceClipped give the trace its own Duration of
				// 1,000,000 and its own texture, separate from the 100 ms element above it.
				TraceClipped("WoodBulletEnergy");
				TowardsToCamera(0);
					Duration(1000000.0);
					Texture("FXTexGroundRocket");
						TextureRepeat(1.0);
				Size();
					v(110.0, 110.0);
				Alpha();
					v( 1.0);
		Sequence("WoodBulletLarge");
		SeqDuration(1000.0);
			Expl();
				Texture("FXTexWoodSmoke");
				Duration(1000.0);
				RandomSize();
					v(  30.0,   60.0);
				BlendMode(0);
				Position();
					v(  0.0,   8.0,   0.0);
					v(  0.0,  30.0,   0.0);
				RandomRotation();
					v(  0.0,   0.0,   0.0);
					v(  0.0,   0.0, 180.0);
				// The smoke alpha rises from 0 to 1 and then decays to 0.1 over five keys.
				Alpha();
					v(0.0);
					v(1.0);
					v(0.4);
					v(0.2);
					v(0.1);
				TraceClipped("WoodBulletLarge");
				TowardsToCamera(0);
					Duration(1000000.0);
					Texture("FXTexWoodBulletLarge");
						TextureRepeat(1.0);
				Size();
					v(20.0, 20.0);
				Alpha();
					v( 1.0);
				RandomRotation();
					v(0.0, 0.0, -40.0);
					v(0.0, 0.0, 40.0);
			ParticleSystem("WoodBulletLarge");
				EmiterSize(3.0,3.0);
				EmiterLifeTime(1000.0);
				EmiterParticleCount(12);
				EmiterContinuous(0);
				// A direction variation of 130 and speeds of 150 to 600 spread the 12 particles
				// widely. WoodCannon reuses these values with 9 particles.
				ParticleDirVariation(130.0,130.0);
				ParticleRandomVelocity(150.0,600.0);
				ParticleLifeTime(1000.0);
				ParticleMass(0.4F);
			
					ParticleForce(_GRAVITY);
				ParticleTrailLength(4);
				ParticleTrailWidth((float)3);
				ParticleTrailTexture("FXTexWoodParticle");
		
		
		Sequence("WoodBulletSmall");
		SeqDuration(500.0);
				// No Expl comes before the trace here, so this sequence has no smoke puff.
				TraceClipped("WoodBulletSmall");
				TowardsToCamera(0);
					Duration(1000000.0);
					Texture("FXTexWoodBulletSmall");
						TextureRepeat(1.0);
				Size();
					v(9.0, 9.0);
				Alpha();
					v( 1.0);
				RandomRotation();
					v(0.0, 0.0, -40.0);
					v(0.0, 0.0, 40.0);
			ParticleSystem("WoodBulletSmall");
				EmiterSize(3.0,3.0);
				EmiterLifeTime(500.0);
				// The 21 particles in one burst are more than any other wood sequence emits. Their
				// lifetime of 500 matches both the emitter lifetime and the 500 SeqDuration.
				EmiterParticleCount(21);
				EmiterContinuous(0);
				ParticleDirVariation(110.0,110.0);
				ParticleRandomVelocity(100.0,700.0);
				ParticleLifeTime(500.0);
				ParticleMass(0.9F);
	
				// zero force: splinters fly without gravity
				Vector pv2 = new Vector();
			
				ParticleForce(pv2);			

				Particle(1);
					Texture("FXTexNewWood");
					BlendMode(0);
					TowardsToCamera(1);
					Size();
						v( 35.0,  35.0);
						v( 60.0,  60.0);
					RandomRotation();
						v(  0.0,   0.0,   0.0);
						v(  0.0,   0.0, 360.0);
					Alpha();
						v(1.0);
						v(0.0);
		
		
		Sequence("WoodCannon");
		SeqDuration(1000.0);
			// The cannon puff is larger than the WoodBulletLarge puff (random size 40 to 80,
			// against 30 to 60) and sits lower, at y 5 to 10. It sets no alpha or rotation before
			// TraceClipped.
			Expl();
				Texture("FXTexWoodSmoke");
				Duration(1000.0);
				RandomSize();
					v(  40.0,   80.0);
				BlendMode(0);
				Position();
					v(  0.0,   5.0,   0.0);
					v(  0.0,  10.0,   0.0);
				TraceClipped("WoodCannon");
				TowardsToCamera(0);
					Duration(1000000.0);
					Texture("FXTexWoodBulletLarge");
						TextureRepeat(1.0);
				Size();
					v(20.0, 20.0);
				Alpha();
					v( 1.0);
				RandomRotation();
					v(0.0, 0.0, -40.0);
					v(0.0, 0.0, 40.0);
			ParticleSystem("WoodCannon");
				EmiterSize(3.0,3.0);
				EmiterLifeTime(1000.0);
				EmiterParticleCount(9);
				EmiterContinuous(0);
				ParticleDirVariation(130.0,130.0);
				ParticleRandomVelocity(150.0,600.0);
				ParticleLifeTime(1000.0);
				ParticleMass(0.4F);
			
					ParticleForce(_GRAVITY);
				ParticleTrailLength(4);
				ParticleTrailWidth((float)3);
				ParticleTrailTexture("FXTexWoodParticle");
	}
};
