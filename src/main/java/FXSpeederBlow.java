/**
 * Builds the FXSpeederBlow effect from four stacked blasts, a trace and a particle system of
 * tailed sparks. All of them are registered through FX calls in constructor order. The static
 * fBlowBarrelSeqDuration (3000) is passed to every SeqDuration call here.
 */
public class FXSpeederBlow extends FX
{
	static float fBlowBarrelSeqDuration  = 3000;

	FXSpeederBlow()
	{
		Sequence("FXSpeederBlow");
		SeqDuration(fBlowBarrelSeqDuration);
		
		Expl();
		Texture("FXTexGroundGrenadeExpl");
		Duration(700);
		BlendMode(1);
		Size();v (600, 600);
		Position();v(0,50,0);
		
		// Delays of 110, 90 and 230 separate the blasts. The blasts climb from Position y 50 to
		// 190, with sizes kept between 570 and 960.
		Delay(110);
		Expl();
		Texture("FXTexGroundGrenadeExpl");
		Duration(600);
		BlendMode(0);
		RandomSize();v(650,880);
		Position();v(30,90,0);
		Delay(90);
		
		SeqDuration(fBlowBarrelSeqDuration);
		Expl();
		Texture("FXTexGroundGrenadeExpl");
		Duration(800);
		BlendMode(0);
		RandomSize();v(620,960);
		Position();v(-30,130,0);
		Alpha();v(1.0);v(1.0);v(0.0);
		Delay(230);
		
		SeqDuration(fBlowBarrelSeqDuration);
		Expl();
		Texture("FXTexGroundGrenadeExpl");
		Duration(1100);
		BlendMode(0);
		RandomSize();v(570,800);
		Position();v(0,190,0);
		Alpha();v(0.5);v(0.0);
	
		
		Trace("FXSpeederBlow");
		Duration(1000000);
		Texture("FXTexGroundGrenadeTrace");
		TextureRepeat(1);
		Size();v(130, 130);
		Alpha();v(1.0);
		
		
		ParticleSystem("FXSpeederBlow");
		EmiterSize(3, 3);
		// EmiterLifeTime uses the literal 3000 rather than fBlowBarrelSeqDuration, so changing the
		// field does not change this value.
		EmiterLifeTime(3000);
		EmiterParticleCount(15);
		EmiterContinuous(0);
		// With ParticleVelocity(1000) and a variation of 130 on both axes, the 15 sparks spread
		// widely before FX._GRAVITY acts on them.
		ParticleDirVariation(130, 130);
		ParticleVelocity(1000);
		ParticleLifeTime(1400);
		ParticleMass((float) 0.9);
		ParticleForce(FX._GRAVITY);
		
		TailRepeat(100);
		ParticleTail();
		Duration(1500);
		Texture("FXTexOgon1");
		TextureRepeat(1);
		Rotation();v(0,0,0);v(0,0,100);
		Position();v(0,0,0);v(0,50,0);
		Alpha();v(0.0);v((float) 0.1);v(0.0);
		// Each tail grows from 25 to 700 over its 1500 Duration while its alpha peaks at only 0.1.
		Size();v(25,25);v(700,700);
		
		BlendMode(0);
		Particle(1);
		Texture("FXTexGroundGrenadeParticle");
		BlendMode(1);
		TowardsToCamera(1);
		RandomSize();v(6,24);
		RandomRotation();v(0,0,0);v(0,0,150);
	}
}
