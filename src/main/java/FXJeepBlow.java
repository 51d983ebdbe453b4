/**
 * Builds one 5000-long effect sequence named FXJeepBlow in the constructor, using calls inherited
 * from FX: ten short fire elements, then ten long smoke elements, then a particle system that
 * emits once. Each element starts at Expl() and is filled in by the calls after it. A property
 * call such as Size(), Position(), Rotation() or Alpha() is followed by its v() keys, so the order
 * of calls decides which element and property each value belongs to. No state is kept here beyond
 * the base class and one static float.
 */
public class FXJeepBlow extends FX
{
    /**
     * Static and package-visible, so one 3000 value is shared by every instance and can be read
     * from other classes in the package.
     */
    static float fBlowBarrelSeqDuration = 3000.0F;
    
	FXJeepBlow()
	{
		// Sequence() comes first so that the elements below belong to FXJeepBlow.
		// SeqDuration(5000) is longer than any single element here (fire 400, smoke 4000).
		Sequence("FXJeepBlow");
		SeqDuration(5000.f);
			// First fire element: it lasts 400 with BlendMode(1), like all ten fire elements. It
			// grows from 500 to 900 on both axes, turns from 0 to -25 on the third axis and fades
			// from alpha 1 to 0.
			Expl();
				Texture("FXTexNewFire");
				Duration(400.0f);
				BlendMode(1);
				
				Size();
					v(500.0f, 500.0F);
					v(900.0f, 900.0F);
				
				Position();
					v(-150.f, 70.f, -150.f);
				
				Rotation();
					v(0.0f, 0.0f, 0.0f);
					v(0.0f, 0.0f, -25.0f);
				
				Alpha();
					v(1.0f);
					v(0.0f);
				
				// A Delay(16) follows each element but the last. If these delays add up, the 19 of
				// them total 19 × 16 = 304, so the last smoke element ends near 304 + 4000 = 4304,
				// inside the 5000 sequence.
				Delay(16.f);

			// Differs from the first fire element only in position (centred, 100 up) and its +25
			// turn. Across the ten fire elements the turn sign mostly alternates between
			// neighbours.
			Expl();
				Texture("FXTexNewFire");
				Duration(400.0f);
				BlendMode(1);
				
				Size();
					v(500.0f, 500.0F);
					v(900.0f, 900.0F);
				
				Position();
					v(0.f, 100.f, 0.f);
				
				Rotation();
					v(0.0f, 0.0f, 0.0f);
					v(0.0f, 0.0f, 25.0f);
				
				Alpha();
					v(1.0f);
					v(0.0f);
				
				Delay(16.f);

			// From here the fire start sizes shrink, from 400 to 300 by the last two, and the Y
			// positions range from 120 to 350.
			Expl();
				Texture("FXTexNewFire");
				Duration(400.0f);
				BlendMode(1);
				
				Size();
					v(400.0f, 400.0F);
					v(800.0f, 800.0F);
				
				Position();
					v(150.f, 120.f, 150.f);
				
				Rotation();
					v(0.0f, 0.0f, 0.0f);
					v(0.0f, 0.0f, -20.0f);
				
				Alpha();
					v(1.0f);
					v(0.0f);
				
				Delay(16.f);

			Expl();
				Texture("FXTexNewFire");
				Duration(400.0f);
				BlendMode(1);
				
				Size();
					v(400.0f, 400.0F);
					v(800.0f, 800.0F);
				
				Position();
					v(-140.f, 200.f, -140.f);
				
				Rotation();
					v(0.0f, 0.0f, 0.0f);
					v(0.0f, 0.0f, 20.0f);
				
				Alpha();
					v(1.0f);
					v(0.0f);
				
				Delay(16.f);

			Expl();
				Texture("FXTexNewFire");
				Duration(400.0f);
				BlendMode(1);
				
				Size();
					v(400.0f, 400.0F);
					v(800.0f, 800.0F);
				
				Position();
					v(130.f, 270.f, 130.f);
				
				Rotation();
					v(0.0f, 0.0f, 0.0f);
					v(0.0f, 0.0f, -15.0f);
				
				Alpha();
					v(1.0f);
					v(0.0f);
				
				Delay(16.f);

			Expl();
				Texture("FXTexNewFire");
				Duration(400.0f);
				BlendMode(1);
				
				Size();
					v(400.0f, 400.0F);
					v(700.0f, 700.0F);
				
				Position();
					v(-250.f, 150.f, -250.f);
				
				Rotation();
					v(0.0f, 0.0f, 0.0f);
					v(0.0f, 0.0f, -25.0f);
				
				Alpha();
					v(1.0f);
					v(0.0f);
				
				Delay(16.f);

			Expl();
				Texture("FXTexNewFire");
				Duration(400.0f);
				BlendMode(1);
				
				Size();
					v(350.0f, 350.0F);
					v(750.0f, 750.0F);
				
				Position();
					v(100.f, 200.f, -100.f);
				
				Rotation();
					v(0.0f, 0.0f, 0.0f);
					v(0.0f, 0.0f, 25.0f);
				
				Alpha();
					v(1.0f);
					v(0.0f);
				
				Delay(16.f);

			Expl();
				Texture("FXTexNewFire");
				Duration(400.0f);
				BlendMode(1);
				
				Size();
					v(340.0f, 340.0F);
					v(700.0f, 700.0F);
				
				Position();
					v(250.f, 250.f, 250.f);
				
				Rotation();
					v(0.0f, 0.0f, 0.0f);
					v(0.0f, 0.0f, -20.0f);
				
				Alpha();
					v(1.0f);
					v(0.0f);
				
				Delay(16.f);

			Expl();
				Texture("FXTexNewFire");
				Duration(400.0f);
				BlendMode(1);
				
				Size();
					v(300.0f, 300.0F);
					v(600.0f, 600.0F);
				
				Position();
					v(-240.f, 300.f, -240.f);
				
				Rotation();
					v(0.0f, 0.0f, 0.0f);
					v(0.0f, 0.0f, 20.0f);
				
				Alpha();
					v(1.0f);
					v(0.0f);
				
				Delay(16.f);

			// Last and smallest fire element, growing from 300 to 600.
			Expl();
				Texture("FXTexNewFire");
				Duration(400.0f);
				BlendMode(1);
				
				Size();
					v(300.0f, 300.0F);
					v(600.0f, 600.0F);
				
				Position();
					v(230.f, 350.f, 230.f);
				
				Rotation();
					v(0.0f, 0.0f, 0.0f);
					v(0.0f, 0.0f, -15.0f);
				
				Alpha();
					v(1.0f);
					v(0.0f);
				
				Delay(16.f);

			// The smoke elements switch to FXTexNewSmoke, BlendMode(0) and a 4000 duration, ten
			// times the fire's. Size() gets one key, 900, so no size change is listed. Two
			// Position() keys move the smoke, here from (-350, 70, -350) to (550, 370, -550).
			Expl();
				Texture("FXTexNewSmoke");
				Duration(4000.0f);
				BlendMode(0);
				
				Size();
					v(900.0f, 900.0F);
				
				Position();
					v(-350.f, 70.f, -350.f);
					v(550.f, 370.f, -550.f);
				
				Rotation();
					v(0.0f, 0.0f, 0.0f);
					v(0.0f, 0.0f, -50.0f);
				
				// The alpha keys run 1.0, 0.9 down to 0.3, then 0.1 and 0.0. Each smoke element
				// repeats this ten-key list.
				Alpha();
					v(1.0f);
					v(0.9);
					v(0.8);
					v(0.7);
					v(0.6);
					v(0.5f);
					v(0.4);
					v(0.3);
					v(0.1);
					v(0.0f);
				
				Delay(16.f);

			// A centred smoke column that rises straight up from Y 100 to 400 with a +50 turn.
			Expl();
				Texture("FXTexNewSmoke");
				Duration(4000.0f);
				BlendMode(0);
				
				Size();
					v(900.0f, 900.0F);
				
				Position();
					v(0.f, 100.f, 0.f);
					v(0.f, 400.f, 0.f);
				
				Rotation();
					v(0.0f, 0.0f, 0.0f);
					v(0.0f, 0.0f, 50.0f);
				
				Alpha();
					v(1.0f);
					v(0.9);
					v(0.8);
					v(0.7);
					v(0.6);
					v(0.5f);
					v(0.4);
					v(0.3);
					v(0.1);
					v(0.0f);
				
				Delay(16.f);

			// The starting Y of each smoke element matches the fire element of the same order (70,
			// 100, 120 and so on), and every smoke end point lies 300 higher in Y than its start.
			Expl();
				Texture("FXTexNewSmoke");
				Duration(4000.0f);
				BlendMode(0);
				
				Size();
					v(800.0f, 800.0F);
				
				Position();
					v(250.f, 120.f, 250.f);
					v(450.f, 420.f, -450.f);
				
				Rotation();
					v(0.0f, 0.0f, 0.0f);
					v(0.0f, 0.0f, -40.0f);
				
				Alpha();
					v(1.0f);
					v(0.9);
					v(0.8);
					v(0.7);
					v(0.6);
					v(0.5f);
					v(0.4);
					v(0.3);
					v(0.1);
					v(0.0f);
				
				Delay(16.f);

			Expl();
				Texture("FXTexNewSmoke");
				Duration(4000.0f);
				BlendMode(0);
				
				Size();
					v(800.0f, 800.0F);
				
				Position();
					v(-240.f, 200.f, -240.f);
					v(-420.f, 500.f, -420.f);
				
				Rotation();
					v(0.0f, 0.0f, 0.0f);
					v(0.0f, 0.0f, 40.0f);
				
				Alpha();
					v(1.0f);
					v(0.9);
					v(0.8);
					v(0.7);
					v(0.6);
					v(0.5f);
					v(0.4);
					v(0.3);
					v(0.1);
					v(0.0f);
				
				Delay(16.f);

			Expl();
				Texture("FXTexNewSmoke");
				Duration(4000.0f);
				BlendMode(0);
				
				Size();
					v(800.0f, 800.0F);
				
				Position();
					v(130.f, 270.f, 130.f);
					v(330.f, 570.f, 330.f);
				
				Rotation();
					v(0.0f, 0.0f, 0.0f);
					v(0.0f, 0.0f, -30.0f);
				
				Alpha();
					v(1.0f);
					v(0.9);
					v(0.8);
					v(0.7);
					v(0.6);
					v(0.5f);
					v(0.4);
					v(0.3);
					v(0.1);
					v(0.0f);
				
				Delay(16.f);

			Expl();
				Texture("FXTexNewSmoke");
				Duration(4000.0f);
				BlendMode(0);
				
				Size();
					v(700.0f, 700.0F);
				
				Position();
					v(-250.f, 150.f, -250.f);
					v(-450.f, 450.f, -450.f);
				
				Rotation();
					v(0.0f, 0.0f, 0.0f);
					v(0.0f, 0.0f, -50.0f);
				
				Alpha();
					v(1.0f);
					v(0.9);
					v(0.8);
					v(0.7);
					v(0.6);
					v(0.5f);
					v(0.4);
					v(0.3);
					v(0.1);
					v(0.0f);
				
				Delay(16.f);

			Expl();
				Texture("FXTexNewSmoke");
				Duration(4000.0f);
				BlendMode(0);
				
				Size();
					v(750.0f, 750.0F);
				
				Position();
					v(100.f, 200.f, -100.f);
					v(300.f, 500.f, -300.f);
				
				Rotation();
					v(0.0f, 0.0f, 0.0f);
					v(0.0f, 0.0f, 50.0f);
				
				Alpha();
					v(1.0f);
					v(0.9);
					v(0.8);
					v(0.7);
					v(0.6);
					v(0.5f);
					v(0.4);
					v(0.3);
					v(0.1);
					v(0.0f);
				
				Delay(16.f);

			Expl();
				Texture("FXTexNewSmoke");
				Duration(4000.0f);
				BlendMode(0);
				
				Size();
					v(700.0f, 700.0F);
				
				Position();
					v(250.f, 250.f, 250.f);
					v(450.f, 550.f, 450.f);
				
				Rotation();
					v(0.0f, 0.0f, 0.0f);
					v(0.0f, 0.0f, -40.0f);
				
				Alpha();
					v(1.0f);
					v(0.9);
					v(0.8);
					v(0.7);
					v(0.6);
					v(0.5f);
					v(0.4);
					v(0.3);
					v(0.1);
					v(0.0f);
				
				Delay(16.f);

			Expl();
				Texture("FXTexNewSmoke");
				Duration(4000.0f);
				BlendMode(0);
				
				Size();
					v(600.0f, 600.0F);
				
				Position();
					v(-240.f, 300.f, -240.f);
					v(-440.f, 600.f, -440.f);
				
				Rotation();
					v(0.0f, 0.0f, 0.0f);
					v(0.0f, 0.0f, 40.0f);
				
				Alpha();
					v(1.0f);
					v(0.9);
					v(0.8);
					v(0.7);
					v(0.6);
					v(0.5f);
					v(0.4);
					v(0.3);
					v(0.1);
					v(0.0f);
				
				Delay(16.f);

			// The last smoke element has no Delay after it, and the ParticleSystem calls follow it
			// directly.
			Expl();
				Texture("FXTexNewSmoke");
				Duration(4000.0f);
				BlendMode(0);
				
				Size();
					v(600.0f, 600.0F);
				
				Position();
					v(230.f, 350.f, 230.f);
					v(430.f, 650.f, 430.f);
				
				Rotation();
					v(0.0f, 0.0f, 0.0f);
					v(0.0f, 0.0f, -30.0f);
				
				Alpha();
					v(1.0f);
					v(0.9);
					v(0.8);
					v(0.7);
					v(0.6);
					v(0.5f);
					v(0.4);
					v(0.3);
					v(0.1);
					v(0.0f);
				
				// A particle system that shares the sequence's name: a 10 by 10 emitter that lives
				// 3000 and emits 50 particles with EmiterContinuous set to 0. Each particle gets a
				// random speed between 1100 and 2500, a 200 direction spread, mass 0.9 and the
				// _GRAVITY force.
				ParticleSystem("FXJeepBlow");
				EmiterSize(10.0f, 10.0f);
				EmiterLifeTime(3000.0f);
				EmiterParticleCount(50);
				EmiterContinuous(0);
				ParticleDirVariation(200.0f, 200.0F);
				ParticleRandomVelocity(1100.0f, 2500.0F);
				ParticleLifeTime(3000.0f);
				ParticleMass(0.9f);
				ParticleForce(_GRAVITY);
				// Particle(1) sets the look of each particle: FXTexNewPart facing the camera, a
				// random size between 90 and 450, random rotation keys of 0, 170, 180 and 300 on
				// the third axis, and alpha falling from 1 to 0.
				Particle(1);
					Texture("FXTexNewPart");
					BlendMode(0);
					TowardsToCamera(1);
					RandomSize();	
						v(90.0f, 450.0f);
					RandomAnimRotation();
						v(0.0f, 0.0f, 0.0f);
						v(0.0f, 0.0f, 170.0f);
						v(0.0f, 0.0f, 180.0f);
						v(0.0f, 0.0f, 300.0f);
					Alpha();
						v(1.0f);
						v(0.0f);
	}
}
