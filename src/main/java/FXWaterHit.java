/**
 * Builds four water effects. FXWaterStep is two growing FXTexNewRing rings offset by a Delay of
 * 400. FXWaterHit is a splash strip, a ring and a one-shot particle burst with no gravity.
 * FXWaterHitLarge is a bigger splash whose burst falls under _GRAVITY and leaves trails. FXRainHit
 * is a lone small splash strip. Each Sequence call is followed by its Expl and ParticleSystem
 * settings, and the textures come by name from FXTexTuman, FXTexWaterHit and FXTexWaterHit2.
 */
public class FXWaterHit extends FX
{
	FXWaterHit()
	{
		Sequence("FXWaterStep");
		SeqDuration(2300.0);
			Expl();
				Texture("FXTexNewRing");
				Duration(1800.0);
				TowardsToCamera(0);
				Size();
					v(  80.0,   80.0);
					v(1200.0, 1200.0);
				BlendMode(0);
				Position();
					v(  0.0,   0.0, 0.0);
				Rotation();
					v(  0.0,   0.0,   0.0);
				Alpha();
					v(0.0);
					v(0.3);
					v(0.2);
					v(0.1);
					v(0.05);
					v(0.025);
					v(0.0);
			// If the Delay offsets the second ring by 400, that ring ends at 400 + 1800 = 2200,
			// which is inside the 2300 SeqDuration.
			Delay(400.0);
			Expl();
				Texture("FXTexNewRing");
				Duration(1800.0);
				TowardsToCamera(0);
				Size();
					v(  80.0,   80.0);
					v(1100.0, 1100.0);
				BlendMode(0);
				Position();
					v(  0.0,   0.0, 0.0);
				Rotation();
					v(  0.0,   0.0,   0.0);
				Alpha();
					v(0.0);
					v(0.4);
					v(0.3);
					v(0.2);
					v(0.1);
					v(0.0);
		
		Sequence("FXWaterHit");
		SeqDuration(2000.0);
			Expl();
				Texture("FXTexWaterHit");
				Duration(400.0);
				Size();
					// Width stays small while height grows from 44 to 160. The result is a tall
					// strip that also rises from y 30 to 85 and tilts randomly between -5 and 5 on
					// z.
					v(  7.0,  44.0);
					v( 23.0, 160.0);
				BlendMode(1);
					
				Position();
					v( 0.0, 30.0,  0.0);
					v( 0.0, 85.0,  0.0);
				RandomRotation();
					v(  0.0,   0.0,  -5.0);
					v(  0.0,   0.0,   5.0);
				Alpha();
					v(1.0);
					v(0.0);
			Expl();
				Texture("FXTexNewRing");
				Duration(800.0);
				TowardsToCamera(0);
				Size();
					v(  0.0,   0.0);
					v(300.0, 300.0);
				BlendMode(0);
				Position();
					v(   0.0,    0.0, 0.0);
				Rotation();
					v(   0.0,    0.0,   0.0);
				Alpha();
					v(1.0);
					v(0.0);
			ParticleSystem("FXWaterHit");
				EmiterLifeTime(500.0);
				// 18 particles are emitted in one burst, since EmiterContinuous is 0. The particle
				// lifetime of 500 matches the emitter lifetime.
				EmiterParticleCount(18);
				EmiterSize(3.0,3.0);
				EmiterContinuous(0);
				ParticleDirVariation(60.0,60.0);
				ParticleRandomVelocity(10.0,400.0);
				ParticleLifeTime(500.0);
				ParticleMass(0.5);
			
				// zero force: particles fly without gravity
				Vector pv = new Vector();
		
				ParticleForce(pv);
			
				Particle(1);
					Texture("FXTexNewWater");
					BlendMode(0);
					TowardsToCamera(1);
					Size();
						v(  7.0,   7.0);
						v( 90.0,  90.0);
					RandomRotation();
						v(  0.0,   0.0,   0.0);
						v(  0.0,   0.0, 360.0);
					Alpha();

						v(0.4);
						v(0.0);

		Sequence("FXWaterHitLarge");
		SeqDuration(2000.0);
			Expl();
				Texture("FXTexWaterHit");
				Duration(400.0);
				Size();
					v( 11.0,  48.0);
					v( 20.0, 120.0);
				BlendMode(1);
					
				Position();
					v( 0.0, 20.0, 0.0);
					v( 0.0, 50.0, 0.0);
				RandomRotation();
					v( 0.0,  0.0, -10.0);
					v( 0.0,  0.0,  10.0);
				// With three keys, alpha holds at 1 through the second key before dropping to 0.
				// This splash therefore stays opaque longer than the two-key fade in FXWaterHit.
				Alpha();
					v(1.0);
					v(1.0);
					v(0.0);
			Expl();
				Texture("FXTexWaterHit2");
				Duration(1200.0);
				TowardsToCamera(0);
				Size();
					v(  0.0,   0.0);
					v(200.0, 200.0);
				BlendMode(1);
				Position();
					v(   0.0,    0.0, 0.0);
				Rotation();
					v(   0.0,    0.0,   0.0);
				Alpha();
					v(1.0);
					v(0.0);
			ParticleSystem("FXWaterHitLarge");
				EmiterLifeTime(1000.0);
				EmiterParticleCount(8);
				EmiterSize(4.0,4.0);
				EmiterContinuous(0);
				ParticleDirVariation(40.0,40.0);
				// This burst has fewer but faster particles than FXWaterHit: 8 at speeds of 400 to
				// 900, against 18 at 10 to 400. They are pulled by _GRAVITY instead of a zero
				// Vector.
				ParticleRandomVelocity(400.0,900.0);
				ParticleLifeTime(1000.0);
				ParticleMass(0.5);
				ParticleForce(_GRAVITY);
				ParticleTrailLength(8);
				ParticleTrailWidth((float)6);
				// FXTexWaterHit3 is the Rect(64, 32, 96, 64) region that FXTexWaterHit registers.
				ParticleTrailTexture("FXTexWaterHit3");
				ParticleTrailBlendMode(1);
		
		Sequence("FXRainHit");
		SeqDuration(300.0);
			// FXRainHit uses the same splash texture as FXWaterHit at about a third of its size (5
			// by 18 growing to 8 by 28), with the three-key alpha of FXWaterHitLarge.
			Expl();
				Texture("FXTexWaterHit");
				Duration(400.0);
				Size();
					v( 5.0, 18.0);
					v( 8.0, 28.0);
				BlendMode(1);
				Position();
					v( 0.0,  7.0,  0.0);
					v( 0.0, 13.0,  0.0);
				RandomRotation();
					v( 0.0,  0.0, -10.0);
					v( 0.0,  0.0,  10.0);
				Alpha();
					v(1.0);
					v(1.0);
					v(0.0);
	}
};
