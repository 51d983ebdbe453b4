/**
 * Registers a set of test effects: a particle system, a clipped trace, a trace, two rain effects
 * and the FXTest sequence. The FXTest sequence holds an explosion, a blind and a trace. The name
 * "trace0" is used both by the standalone Trace and by the Trace inside FXTest.
 */
public class FXTest extends FX
{
	FXTest()
	{
        ParticleSystem("Particle0");
        EmiterSize(500, 500);
        EmiterLifeTime(30000);
        ParticleLifeTime(5000);
        EmiterParticleCount(50);
        EmiterContinuous(1);
        ParticleMass(1.0f);
        ParticleVelocity(3000);
        ParticleForce(FX._GRAVITY);

        Particle(1);
        Texture("FXTex1");
        TextureRepeat(15.0f);
        Rotation(); v(0,90,0);
        Position(); v(0,1,0);
        Alpha(); v(1.0f);
        Size(); v(400,400);

		TraceClipped("traceclipped");
		Duration(75000);
		Texture("FXTex1");
		Rotation(); v(90,0,0);
		Position(); v(0,0,200);
		Size(); v(50,50);

		Trace("trace0");
		Duration(35000);
		Texture("FXTex1");
        TextureRepeat(15.0f);
		Rotation(); v(0,0,0);
		Position(); v(0,0,100);
		Size(); v(50,50);

		Rain("rain0");
				Texture("FXTex1");
		Density(1000);
		Direction(new Vector(0,-1,0));
		DirVariationAngle(20);
		RainMinVelocity(1);
		RainMaxVelocity(1);
		Size(); v(100,100);
		Alpha(); v(1);

		Rain("rain1");
				Texture("FXTex1");
		Density(2000);
		// Compared with rain0, rain1 tilts its direction with z 0.5, narrows the variation angle
		// from 20 to 1, doubles the density and uses velocity 3 instead of 1.
		Direction(new Vector(0,-1,.5f));
		DirVariationAngle(1);
		RainMinVelocity(3);
		RainMaxVelocity(3);
		Size(); v(30,30);
		Alpha(); v(1);


		Sequence("FXTest");

		Expl();
		Texture("FXTex1");
		Position(); v(0,1,0); v(2000, 10, -2000);
		Size(); v(400,400); v(200,200);
		Duration(5000);
		Delay(2000);
		Delay(7000);

		Blind("blind0");
		// BlindColor takes four components per keyframe, going from 0,0,0,0 to 1,1,1,1.
		BlindColor(); v(0,0,0, 0); v(1,1,1, 1);
		Duration(5000);

		Trace("trace0");
		Texture("FXTex1");
		Position(); v(0,0,0);
		Size(); v(500,500);
		Duration(5000);
	}
}
