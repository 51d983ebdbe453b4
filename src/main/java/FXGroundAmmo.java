/**
 * Builds six ground-impact sequences in the constructor. GroundBulletEnergy, GroundHEX and
 * GroundRocket each have an FXTexBlood block of Duration 100, then a TraceClipped entry named
 * after the sequence, followed by Texture, Duration 1000000, Size and Alpha. GroundBulletLarge,
 * GroundBulletSmall and GroundCannon put a smoke block before that entry and a ParticleSystem,
 * also named after the sequence, after it. Settings attach by call order, since no call names its
 * block.
 */
public class FXGroundAmmo extends FX {
	FXGroundAmmo()
	{
		Sequence("GroundBulletEnergy");
		SeqDuration(1000.0f);
		Expl();
			Texture("FXTexBlood");
			Duration(100.0f);
			BlendMode(2);
			TraceClipped("GroundBulletEnergy");
			TowardsToCamera(0);
			Duration(1000000.0f);
			Texture("FXTexGroundRocket");
			TextureRepeat(1.0f);
			// Size is 120 here. GroundHEX and GroundRocket use 150 and otherwise match this
			// sequence line for line.
			Size(); v(120.0f,120.0f);
			Alpha(); v(1.0f);
		Sequence("GroundBulletLarge");
		SeqDuration(1000.0f);
		Expl();
			Texture("FXTexGroundSmoke");
			Duration(1000.0f);
			RandomSize(); v(30.0f,60.0f);
			BlendMode(0);
			Position(); v(0.0f,8.0f,0.0f); v(0.0f,30.0f,0.0f);
			RandomRotation(); v(0.0f,0.0f,0.0f); v(0.0f,0.0f,180.0f);
			// Five alpha values, 0, 1, 0.4, 0.2 and 0.1, against one duration of 1000.
			Alpha(); v(0.0f); v(1.0f); v(0.4f); v(0.2f); v(0.1f);
			TraceClipped("GroundBulletLarge");
			TowardsToCamera(0);
			Duration(1000000.0f);
			Texture("FXTexGroundBulletLarge");
			TextureRepeat(1.0f);
			Size(); v(20.0f,20.0f);
			Alpha(); v(1.0f);
			RandomRotation(); v(0.0f,0.0f,-40.0f); v(0.0f,0.0f,40.0f);
			// Emitter count 6, random velocity 250 to 900, mass 0.4 under _GRAVITY, and a trail of
			// length 5 textured FXTexIskra.
			ParticleSystem("GroundBulletLarge"); 
			EmiterSize(3.0f,3.0f);
			EmiterLifeTime(1000.0f);
			EmiterParticleCount(6);
			EmiterContinuous(0);
			ParticleDirVariation(70.0f,70.0f);
			ParticleRandomVelocity(250.0f,900.0f);
			ParticleLifeTime(1000.0f);
			ParticleMass(0.4f);
			ParticleForce(_GRAVITY);
			ParticleTrailLength(5);
			ParticleTrailWidth(5.0f);
			ParticleTrailTexture("FXTexIskra");
			ParticleTrailBlendMode(1);
				// The calls after Particle(1) give texture FXTexGroundParticle, blend mode 2,
				// TowardsToCamera(1) and random size 3 to 6; GroundCannon repeats these exactly.
				Particle(1);
				Texture("FXTexGroundParticle");
				BlendMode(2);
				TowardsToCamera(1);
				RandomSize(); v(3.0f,6.0f);
		Sequence("GroundBulletSmall");
		SeqDuration(1500.0f);
		Expl();
			Texture("FXTexGroundSmoke");
			Duration(1500.0f);
			RandomSize(); v(150.0f,220.0f);
			BlendMode(0);
			// Four position keys rise through 50, 160, 195 and 210, against three alpha values 0,
			// 1, 0.
			Position(); v(0.0f,50.0f,0.0f); v(0.0f,160.0f,0.0f); v(0.0f,195.0f,0.0f); v(0.0f,210.0f,0.0f);
			RandomRotation(); v(0.0f,0.0f,0.0f); v(0.0f,0.0f,360.0f);
			Alpha(); v(0.0f); v(1.0f); v(0.0f);
			TraceClipped("GroundBulletSmall");
			TowardsToCamera(0);
			Duration(1000000.0f);
			Texture("FXTexGroundBulletSmall");
			TextureRepeat(1.0f);
			Size(); v(11.0f,11.0f);
			Alpha(); v(1.0f);
			RandomRotation(); v(0.0f,0.0f,-40.0f); v(0.0f,0.0f,40.0f);
			ParticleSystem("GroundBulletSmall");
			EmiterSize(3.0f,3.0f);
			EmiterLifeTime(500.0f);
			// The count is 21 here, against 6 for GroundBulletLarge and 3 for GroundCannon, with
			// lifetimes of 500 where those use 1000.
			EmiterParticleCount(21);
			EmiterContinuous(0);
			ParticleDirVariation(80.0f,80.0f);
			ParticleRandomVelocity(60.0f,600.0f);
			ParticleLifeTime(500.0f);
			ParticleMass(0.9f);
			// A new Vector() is passed here where the other two particle systems pass _GRAVITY,
			// and no trail settings follow.
			ParticleForce(new Vector());
				Particle(1);
				Texture("FXTexNewGround");
				BlendMode(0);
				TowardsToCamera(1);
				Size(); v(12.0f,12.0f); v(90.0f,90.0f);
				RandomRotation(); v(0.0f,0.0f,0.0f); v(0.0f,0.0f,360.0f);
				Alpha(); v(1.0f); v(0.0f);
		Sequence("GroundHEX");
			SeqDuration(1000.0f);
			Expl();
			Texture("FXTexBlood");
			Duration(100.0f);
			BlendMode(2);
			TraceClipped("GroundHEX");
			TowardsToCamera(0);
			Duration(1000000.0f);
			Texture("FXTexGroundRocket");
			TextureRepeat(1.0f);
			Size(); v(150.0f,150.0f);
			Alpha(); v(1.0f);
		Sequence("GroundRocket");
			SeqDuration(1000.0f);
			Expl();
			Texture("FXTexBlood");
			Duration(100.0f);
			BlendMode(2);
			TraceClipped("GroundRocket");
			TowardsToCamera(0);
			Duration(1000000.0f);
			Texture("FXTexGroundRocket");
			TextureRepeat(1.0f);
			Size(); v(150.0f,150.0f);
			Alpha(); v(1.0f);
		// GroundCannon keeps GroundBulletLarge's layout with its own numbers: smoke size 50 to 90,
		// decal size 12 instead of 20, emitter count 3, velocity 120 to 350 and trail width 6.
		Sequence("GroundCannon");
			SeqDuration(1000.0f);
			Expl();
			Texture("FXTexGroundSmoke");
			Duration(1000.0f);
			RandomSize(); v(50.0f,90.0f);
			BlendMode(0);
			Position(); v(0.0f,13.0f,0.0f); v(0.0f,50.0f,0.0f);
			RandomRotation(); v(0.0f,0.0f,-40.0f); v(0.0f,0.0f,40.0f);
			Alpha(); v(0.0f); v(1.0f); v(0.4f); v(0.2f); v(0.1f);
			TraceClipped("GroundCannon");
			TowardsToCamera(0);
			Duration(1000000.0f);
			Texture("FXTexGroundBulletLarge");
			TextureRepeat(1.0f);
			Size(); v(12.0f,12.0f);
			Alpha(); v(1.0f);
			RandomRotation(); v(0.0f,0.0f,-40.0f); v(0.0f,0.0f,40.0f);
			ParticleSystem("GroundCannon"); 
			EmiterSize(3.0f,3.0f);
			EmiterLifeTime(1000.0f);
			EmiterParticleCount(3);
			EmiterContinuous(0);
			ParticleDirVariation(70.0f,70.0f);
			ParticleRandomVelocity(120.0f,350.0f);
			ParticleLifeTime(1000.0f);
			ParticleMass(0.4f);
			ParticleForce(_GRAVITY);
			ParticleTrailLength(5);
			ParticleTrailWidth(6.0f);
			ParticleTrailTexture("FXTexIskra");
			ParticleTrailBlendMode(1);
				Particle(1);
				Texture("FXTexGroundParticle");
				BlendMode(2);
				TowardsToCamera(1);
				RandomSize(); v(3.0f,6.0f);
	}
}
