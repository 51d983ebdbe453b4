/**
 * Builds several named smoke, steam, bird and mist effects in one constructor, using only calls
 * inherited from FX. Each Sequence or ParticleSystem call opens a named group. Expl() or
 * Particle(1) then opens an element, and the property calls that follow configure it. Every
 * property call is followed by the v(...) values it takes. Nothing but the order of calls ties a
 * property to its element and group, so moving a line can move it into a different element.
 */
public class FXSmokes extends FX
{
	FXSmokes()
	{
		Sequence("FXTunele");
		// The value 1200 is repeated in each element's Duration, in EmiterLifeTime and in
		// ParticleLifeTime, so every part of FXTunele spans the same length; changing one of them
		// alone makes the parts end at different times.
		SeqDuration(1200);
		// The three Expl() blocks of FXTunele are written identically, so they can differ only in
		// what the RandomSize, RandomPosition and RandomRotation calls produce.
		Expl();
		Texture("FXTexPyl");
		Duration(1200);
		BlendMode(0);
		TowardsToCamera(1);
		RandomSize();v(50,50);v(300,300);
		RandomPosition(); v(-100, 0, -100); v(100, 0, 100);
		// Alpha takes five values here, 0.0, 1.0, 0.20, 0.10 and 0.0, so the list opens and closes
		// at zero with the peak second.
		Alpha();v(0.0);v(1.0);v(0.20f);v(0.10f);v(0.0);
		// The rotation values differ only in the third component, from -170 to 170.
		RandomRotation(); v(0,0,-170);v(0,0,170);

		Expl();
		Texture("FXTexPyl");
		Duration(1200);
		BlendMode(0);
		TowardsToCamera(1);
		RandomSize();v(50,50);v(300,300);
		RandomPosition(); v(-100, 0, -100); v(100, 0, 100);
		Alpha();v(0.0);v(1.0);v(0.20f);v(0.10f);v(0.0);
		RandomRotation(); v(0,0,-170);v(0,0,170);

		Expl();
		Texture("FXTexPyl");
		Duration(1200);
		BlendMode(0);
		TowardsToCamera(1);
		RandomSize();v(50,50);v(300,300);
		RandomPosition(); v(-100, 0, -100); v(100, 0, 100);
		Alpha();v(0.0);v(1.0);v(0.20f);v(0.10f);v(0.0);
		RandomRotation(); v(0,0,-170);v(0,0,170);


		// Konczy sie na 1200ms
		ParticleSystem("FXTunele");
		// EmiterParticleCount(5) is paired with EmiterContinuous(1), unlike the 15-particle,
		// EmiterContinuous(0) system in FXSpeederBlow.
		EmiterSize(20,20);
		EmiterLifeTime(1200);
		EmiterParticleCount(5);
		EmiterContinuous(1);
		ParticleDirVariation(0,0);
		ParticleRandomVelocity(30, 75);
		ParticleLifeTime(1200);
		ParticleMass(1);
		// FX._GRAVITY is a constant taken from FX, and the other particle systems pass the same
		// value.
		ParticleForce(FX._GRAVITY);

		// Particle(1) opens the particle element for the FXTunele system, and the lines below set
		// its texture, size, position and a three-step alpha of 0.0, 1.0, 0.0.
		Particle(1);
		Texture("FXTexStrumien");
		BlendMode(0);
		TowardsToCamera(1);
		RandomSize();v(100,100);v(100,550);
		RandomPosition(); v(0,0,0); v(100, 100, 100);
		Alpha();v(0.0);v(1.0);v(0.0);

		// FXBirds holds seven 4000-long elements that all start at the origin. The four FXBirds02
		// elements end at z 0, 550, 350 and 150, and the three FXBirds01 elements end at z -150,
		// -200 and -250. Their end heights range from 600 to 1200.
		Sequence("FXBirds");
		SeqDuration(4000);
		Expl();
		Texture("FXBirds02");
		Duration(4000);
		BlendMode(0);
		TowardsToCamera(1);
		RandomAnimSize(); v(30,40); v(5,5);
		Position();v(0,0,0);v(0,1200,0);
		// Alpha takes seven values: it holds 1.0 for the first four, then steps down through 0.66
		// and 0.33 to 0.0.
		Alpha();v(1.0);v(1.0);v(1.0);v(1.0);v(0.66f);v(0.33f);v(0.0);
		Rotation();v(1.0,1.0,1.0);

		Expl();
		Texture("FXBirds02");
		Duration(4000);
		BlendMode(0);
		TowardsToCamera(1);
		RandomAnimSize(); v(30,40); v(5,5);
		Position();v(0,0,0);v(0,850,550);
		Alpha();v(1.0);v(1.0);v(1.0);v(1.0);v(0.66f);v(0.33f);v(0.0);
		Rotation();v(1.0,1.0,1.0);

		Expl();
		Texture("FXBirds02");
		Duration(4000);
		BlendMode(0);
		TowardsToCamera(1);
		RandomAnimSize(); v(30,40); v(5,5);
		Position();v(0,0,0);v(0,600,350);
		Alpha();v(1.0);v(1.0);v(1.0);v(1.0);v(0.66f);v(0.33f);v(0.0);
		Rotation();v(1.0,1.0,1.0);

		Expl();
		Texture("FXBirds02");
		Duration(4000);
		BlendMode(0);
		TowardsToCamera(1);
		RandomAnimSize(); v(30,40); v(5,5);
		Position();v(0,0,0);v(0,800,150);
		Alpha();v(1.0);v(1.0);v(1.0);v(1.0);v(0.66f);v(0.33f);v(0.0);
		Rotation();v(1.0,1.0,1.0);

		Expl();
		Texture("FXBirds01");
		Duration(4000);
		BlendMode(0);
		TowardsToCamera(1);
		RandomAnimSize(); v(30,40); v(5,5);
		Position();v(0,0,0);v(0,1200,-150);
		Alpha();v(1.0);v(1.0);v(1.0);v(1.0);v(0.66f);v(0.33f);v(0.0);
		Rotation();v(1.0,1.0,1.0);

		Expl();
		Texture("FXBirds01");
		Duration(4000);
		BlendMode(0);
		TowardsToCamera(1);
		RandomAnimSize(); v(30,40); v(5,5);
		Position();v(0,0,0);v(0,870,-200);
		Alpha();v(1.0);v(1.0);v(1.0);v(1.0);v(0.66f);v(0.33f);v(0.0);
		Rotation();v(1.0,1.0,1.0);

		Expl();
		Texture("FXBirds01");
		Duration(4000);
		BlendMode(0);
		TowardsToCamera(1);
		RandomAnimSize(); v(30,40); v(5,5);
		Position();v(0,0,0);v(0,650,-250);
		Alpha();v(1.0);v(1.0);v(1.0);v(1.0);v(0.66f);v(0.33f);v(0.0);
		Rotation();v(1.0,1.0,1.0);

		// Waterfall places five steam puffs at z 0, -100, 100, -200 and 200, each 750 long. Each
		// Position keeps x and z fixed and raises y by 15 to 35 only.
		Sequence("Waterfall");
		SeqDuration(750);
		Expl();
		Texture("FXTexSteamSmoke");
		Duration(750);
		BlendMode(0);
		TowardsToCamera(1);
		RandomAnimSize();v(150,250);v(300,550);
		Position();v(0,0,0);v(0,20,0);
		// The alpha peaks at 0.20 instead of 1.0, so these puffs stay faint.
		Alpha();v(0.0);v(0.20f);v(0.0);
		RandomRotation(); v(0,0,-170);v(0,0,170);

		Expl();
		Texture("FXTexSteamSmoke");
		Duration(750);
		BlendMode(0);
		TowardsToCamera(1);
		RandomAnimSize();v(150,250);v(300,550);
		Position();v(0,0,-100);v(0,35,-100);
		Alpha();v(0.0);v(0.20f);v(0.0);
		RandomRotation(); v(0,0,-170);v(0,0,170);

		Expl();
		Texture("FXTexSteamSmoke");
		Duration(750);
		BlendMode(0);
		TowardsToCamera(1);
		RandomAnimSize();v(150,250);v(300,550);
		Position();v(0,0,100);v(0,30,100);
		Alpha();v(0.0);v(0.20f);v(0.0);
		RandomRotation(); v(0,0,-170);v(0,0,170);

		Expl();
		Texture("FXTexSteamSmoke");
		Duration(750);
		BlendMode(0);
		TowardsToCamera(1);
		RandomAnimSize();v(150,250);v(300,550);
		Position();v(0,0,-200);v(0,15,-200);
		Alpha();v(0.0);v(0.20f);v(0.0);
		RandomRotation(); v(0,0,-170);v(0,0,170);

		Expl();
		Texture("FXTexSteamSmoke");
		Duration(750);
		BlendMode(0);
		TowardsToCamera(1);
		RandomAnimSize();v(150,250);v(300,550);
		Position();v(0,0,200);v(0,20,200);
		Alpha();v(0.0);v(0.20f);v(0.0);
		RandomRotation(); v(0,0,-170);v(0,0,170);


		// Waterfall2 repeats the Waterfall layout at twice the scale: the size ranges 300–500 and
		// 600–1100, the z offsets 0, ±200 and ±400, and the rises 30 to 70 are each double the
		// earlier values.
		Sequence("Waterfall2");
		SeqDuration(750);
		Expl();
		Texture("FXTexSteamSmoke");
		Duration(750);
		BlendMode(0);
		TowardsToCamera(1);
		RandomAnimSize();v(300,500);v(600,1100);
		Position();v(0,0,0);v(0,40,0);
		Alpha();v(0.0);v(0.20f);v(0.0);
		RandomRotation(); v(0,0,-170);v(0,0,170);

		Expl();
		Texture("FXTexSteamSmoke");
		Duration(750);
		BlendMode(0);
		TowardsToCamera(1);
		RandomAnimSize();v(300,500);v(600,1100);
		Position();v(0,0,-200);v(0,70,-200);
		Alpha();v(0.0);v(0.20f);v(0.0);
		RandomRotation(); v(0,0,-170);v(0,0,170);

		Expl();
		Texture("FXTexSteamSmoke");
		Duration(750);
		BlendMode(0);
		TowardsToCamera(1);
		RandomAnimSize();v(300,500);v(600,1100);
		Position();v(0,0,200);v(0,60,200);
		Alpha();v(0.0);v(0.20f);v(0.0);
		RandomRotation(); v(0,0,-170);v(0,0,170);

		Expl();
		Texture("FXTexSteamSmoke");
		Duration(750);
		BlendMode(0);
		TowardsToCamera(1);
		RandomAnimSize();v(300,500);v(600,1100);
		Position();v(0,0,-400);v(0,30,-400);
		Alpha();v(0.0);v(0.20f);v(0.0);
		RandomRotation(); v(0,0,-170);v(0,0,170);

		Expl();
		Texture("FXTexSteamSmoke");
		Duration(750);
		BlendMode(0);
		TowardsToCamera(1);
		RandomAnimSize();v(300,500);v(600,1100);
		Position();v(0,0,400);v(0,40,400);
		Alpha();v(0.0);v(0.20f);v(0.0);
		RandomRotation(); v(0,0,-170);v(0,0,170);


		// Smoke1 is a single 5000-long element that rises 1100 while its size value grows from
		// 150–250 to 1300–2300.
		Sequence("Smoke1");
		SeqDuration(5000);
		Expl();
		Texture("FXTexDamageSmoke");
		Duration(5000);
		BlendMode(0);
		TowardsToCamera(1);
		RandomAnimSize();v(150,250);v(1300,2300);
		Position();v(0,0,0);v(0,1100,0);
		Alpha();v(0.0);v(1.0);v(0.20f);v(0.10f);v(0.0);
		RandomRotation(); v(0,0,-170);v(0,0,170);

		// This sequence has a 2500-long smoke element rising 1400, plus a shorter 1000-long
		// FXBoom4 element with BlendMode(1).
		Sequence("ApacheSmoke1");
		SeqDuration(2500);
		Expl();
		Texture("FXTexDamageSmoke");
		Duration(2500);
		BlendMode(0);
		TowardsToCamera(1);
		RandomAnimSize();v(150,250);v(1300,2300);
		Position();v(0,0,0);v(0,1400,0);
		Alpha();v(0.0);v(1.0);v(0.20f);v(0.10f);v(0.0);
		RandomRotation(); v(0,0,-170);v(0,0,170);

		Expl();
		Texture("FXBoom4");
		Duration(1000);
			BlendMode(1);
		TowardsToCamera(1);
		RandomAnimSize();v(50,75);v(800,1000);
		Position();v(0,0,0);v(0,600,0);
		// This alpha peaks at 0.40 rather than the 1.0 used by the smoke above it.
		Alpha();v(0.0);v(0.40);v(0.20f);v(0.10f);v(0.0);
		RandomRotation(); v(0,0,-170);v(0,0,170);

		// SeqDuration is 4800 while the element's Duration is 4700, so the sequence runs 100
		// longer than its single element.
		Sequence("SmokeSteam");
		SeqDuration(4800);
		Expl();
		Texture("FXTexSteamSmoke");
		Duration(4700);
		BlendMode(1);
		TowardsToCamera(1);
		// Here Size gets three fixed keyframes (90, 140, 150) rather than a random range. The
		// rotation range of -20 to 50 below is narrower than the ±170 used elsewhere.
		Size();v(90,90);v(140,140);v(150,150);
		Position();v(0,0,0);v(0,200,0);
		Alpha();v(0.0);v(1.0);v(0.10f);v(0.05f);v(0.0);
		RandomRotation(); v(0,0,-20);v(0,0,50);
	}
}
