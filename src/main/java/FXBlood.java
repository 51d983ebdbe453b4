/**
 * Builds blood effects in order: a TraceClipped block "plama" and a TraceProjected block
 * "TraceBlood", each with four textures and _BLEND_MUL, then two sequences, each paired with a
 * particle system. Both particle systems call ParticleTrace("plama") with
 * ParticleTraceLinkToObject(1). That names the first block, so renaming its tag means changing
 * three strings.
 */
public class FXBlood extends FX {


	FXBlood() {

		// KSZTA£T PLAMY TRACH
		TraceClipped("plama");

		// Four Texture calls in a row; the projected block below lists the same four.
		Texture("FXTexBloodPlama");

		Texture("FXTexBloodPlama2");

		Texture("FXTexBloodPlama3");

		Texture("FXTexBloodPlama4");

		BlendMode(_BLEND_MUL);

		TowardsToCamera(0);

		Alpha();
		v(1.0);
		v(0);

		RandomRotation();
		v(0, 0, 0);
		v(0, 0, 140);

		// Sizes run from 45 to 85 here, against 5 to 30 for the projected block.
		RandomSize();
		v(45, 85);

		Duration(200000);


/////////


		// ZANIECZYSZCZANIE OTOCZENIA (np. kafelka, du¿e plamy)
		TraceProjected("TraceBlood");

		Texture("FXTexBloodPlama");

		Texture("FXTexBloodPlama2");

		Texture("FXTexBloodPlama3");

		Texture("FXTexBloodPlama4");

		BlendMode(_BLEND_MUL);

		TowardsToCamera(0);

		Alpha();
		v(1.0);
		v(0);

		RandomRotation();
		v(0, 0, 0);
		v(0, 0, 140);

		RandomSize();
		v(5, 30);

		Duration(200000);

/////



		Sequence("FXBlood");
		SeqDuration(1000);

		Expl();

		Texture("FXTexBlood");

		Position();
		v(0, 0, 0);

		RandomSize();
		v(7, 17);

		Duration(100);

		RandomRotation();
		v(0, 0, 0);
		v(0, 0, 360);

		Alpha();
		v(1.0);

		// BlendMode(2) is the value of _BLEND_MUL, which the blocks above pass by name.
		BlendMode(2);

		ParticleSystem("FXBlood");
		EmiterSize(3, 3);
		EmiterLifeTime(3000);
		EmiterParticleCount(7);
		EmiterContinuous(0);

		ParticleDirVariation(130, 130);
		ParticleRandomVelocity(500, 800);
		ParticleLifeTime(3000);
		ParticleMass(0.7f);
		ParticleForce(_GRAVITY);
		ParticleTrailLength(3);
		ParticleTrailWidth(3);
		ParticleTrailTexture("FXTexBloodKropla");
		ParticleTrailBlendMode(2);

		// After Particle(1) come the particle's texture, a size of 1.0 by 1.0 and a rotation of 0.
		Particle(1);
		Texture("FXTexBloodKropla");

		BlendMode(2);

		TowardsToCamera(1);

		Size();
		v(1.0, 1.0);

		Rotation();
		v(0, 0, 0);

		ParticleTrace("plama");
		ParticleTraceLinkToObject(1);


////////////////////////multiplayer//////////////////////////

		// krew zazwyczaj w multiplayerze
		Sequence("FXBloodMultiplayer");
		SeqDuration(1000);
		Expl();
		Texture("FXTexMultiblood");
		Position();
		v(0, 0, 0);
		// Two pairs follow, 20 to 25 and then 40 to 50.
		RandomAnimSize();
		v(20, 25);
		v(40, 50);
		Duration(170);
		RandomRotation();
		v(0, 0, 0);
		v(0, 0, 360);
		Alpha();
		v(1.0);

		// BlendMode(0) is _BLEND_MIX, unlike the value 2 used by the FXBlood sequence.
		BlendMode(0);

		ParticleSystem("FXBloodMultiplayer");
		EmiterSize(3, 3);
		EmiterLifeTime(1500);
		EmiterParticleCount(15);
		EmiterContinuous(0);

		// 15 particles living 1500, against FXBlood's 7 living 3000, and no ParticleTrail
		// settings.
		ParticleDirVariation(150, 150);
		ParticleRandomVelocity(400, 900);
		ParticleLifeTime(1500);
		ParticleMass(0.7f);
		ParticleForce(_GRAVITY);

		Particle(1);
		Texture("FXTexMultikropla");

		BlendMode(0);

		TowardsToCamera(1);
		RandomSize();
		v(2, 6);
		RandomRotation();
		v(0, 0, 0);
		v(0, 0, 360);

		ParticleTrace("plama");
		ParticleTraceLinkToObject(1);
	}
}
