/**
 * Builds the armor-ammo effects as tagged blocks in one fixed order: six TraceClipped traces,
 * three Sequence blocks of spark and flare elements, and three particle systems. Three tags,
 * ArmorBulletLarge, ArmorBulletSmall and ArmorCannon, each get a trace, a sequence and a particle
 * system. The ArmorBulletLarge and ArmorCannon blocks are built from nearly the same numbers. Each
 * selector's v values come right after it, so moving a line attaches its numbers elsewhere.
 */
public class FXArmorAmmo extends FX {

	FXArmorAmmo() {
		//effect typu strza³ka
		TraceClipped("ArmorBulletEnergy");
		TowardsToCamera(0);
		// Every TraceClipped block in this file uses 1000000 for Duration and 1.0 for
		// TextureRepeat.
		Duration(1000000);
		Texture("FXTexGroundRocket");

		TextureRepeat(1.0);
		Size();
		// At 111 by 111 this trace is larger than the others here, which use 10, 5 or 64.
		v(111, 111);

		Alpha();
		v(1.0);
		//efekt kuli metalowej

		TraceClipped("ArmorBulletLarge");
		TowardsToCamera(0);
		Duration(1000000);
		Texture("FXTexArmorBulletSmall");

		TextureRepeat(1.0);
		Size();
		v(10, 10);

		Alpha();
		v(1.0);

		RandomRotation(); //rotacja kuli
		// z ranges from -40 to 40; the ArmorBulletSmall and ArmorCannon traces reuse this pair.
		v(0, 0, -40);
		v(0, 0, 40);
		// Same tag as the trace above and the particle system below.
		Sequence("ArmorBulletLarge");
		SeqDuration(900);
		Expl();
		Texture("FXTexIskry");
		Duration(150);
		// RandomSize takes one pair here, 24 and 48.
		RandomSize();
		v(24, 48);
		BlendMode(1);

		Position();
		v(0, 0, 0);

		RandomRotation();
		v(0, 0, 0);
		v(0, 0, 310);

		// Three alpha values, 1.0, 1.0 then 0.4f; the flare element below has two, 0.3f then 0.
		Alpha();
		v(1.0);
		v(1.0);
		v(0.4f);

		Expl();
		Texture("FlareTex2");
		Duration(100);
		Size();
		// The flare's Size pair of 26 and 400 and its z range of 85 to 105 reappear unchanged
		// under ArmorCannon.
		v(26, 400);
		BlendMode(1);

		Position();
		v(0, 0, 0);
		RandomRotation();
		v(0, 0, 85);
		v(0, 0, 105);
		Alpha();
		v(0.3f);
		v(0);

		// Eight particles with velocity 300 to 600, mass 0.5f and _GRAVITY; ArmorCannon's system
		// differs only in its 300 to 800 velocity range.
		ParticleSystem("ArmorBulletLarge");
		EmiterLifeTime(1000);
		EmiterParticleCount(8);
		EmiterSize(3, 3);
		EmiterContinuous(0);

		ParticleDirVariation(250, 250);
		ParticleRandomVelocity(300, 600);
		ParticleLifeTime(1000);
		ParticleMass(0.5f);
		ParticleForce(_GRAVITY);
		ParticleTrailLength(4);
		ParticleTrailWidth(3);
		ParticleTrailTexture("FXTexIskra");
		ParticleTrailBlendMode(1);

		//efekt iskier z overhit

		Sequence("ArmorBulletSmall");
		SeqDuration(900);
		Expl();
		Texture("FXTexNewSparks");
		Duration(150);
		Size();
		// Size takes two pairs here, 44 by 44 then 0 by 0, unlike the single-pair Size calls
		// above.
		v(44, 44);
		v(0, 0);

		BlendMode(1);
		Position();
		v(0, 0, 0);
		RandomRotation();
		v(0, 0, 0);
		v(0, 0, 360);
		// This element is the only one in the file that calls DepthTestDisable.
		DepthTestDisable();
		Alpha();
		v(1.0);
		v(1.0);
		v(0);

		TraceClipped("ArmorBulletSmall");
		TowardsToCamera(0);
		Duration(1000000);
		Texture("FXTexArmorBulletSmall");
		TextureRepeat(1.0);
		Size();
		v(5, 5);
		Alpha();
		v(1.0);
		RandomRotation();
		v(0, 0, -40);
		v(0, 0, 40);

		// 18 particles, with a particle lifetime of 200 equal to the emitter's, a velocity of 10
		// to 800, and a new Vector() force in place of _GRAVITY.
		ParticleSystem("ArmorBulletSmall");
		EmiterLifeTime(200);
		EmiterParticleCount(18);
		EmiterSize(3, 3);
		EmiterContinuous(0);
		ParticleDirVariation(120, 120);
		ParticleRandomVelocity(10, 800);
		ParticleLifeTime(200);
		ParticleMass(0.9f);
		ParticleForce(new Vector());
		ParticleTrailLength(5);
		ParticleTrailWidth(5);
		ParticleTrailTexture("FXTexNewSpark");
		ParticleTrailBlendMode(1);


		// The ArmorHEX and ArmorRocket traces have no rotation, only Size 64 by 64 and Alpha 1.0.
		TraceClipped("ArmorHEX");

		TowardsToCamera(0);
		Duration(1000000);
		Texture("FXTexArmorHEX");
		TextureRepeat(1.0);
		Size();

		v(64, 64);

		Alpha();
		v(1.0);

		TraceClipped("ArmorRocket");

		TowardsToCamera(0);
		Duration(1000000);
		Texture("FXTexArmorRocket");
		TextureRepeat(1.0);
		Size();
		v(64, 64);

		Alpha();
		v(1.0);


		//efekt kuli
		Sequence("ArmorCannon");
		// Every number and texture here repeats the ArmorBulletLarge sequence exactly.
		SeqDuration(900);
		Expl();
		Texture("FXTexIskry");
		Duration(150);
		RandomSize();
		v(24, 48);
		BlendMode(1);
		Position();
		v(0, 0, 0);
		RandomRotation();
		v(0, 0, 0);
		v(0, 0, 310);
		Alpha();
		v(1.0);
		v(1.0);
		v(0.4f);

		Expl();
		Texture("FlareTex2");
		Duration(100);
		Size();
		v(26, 400);
		BlendMode(1);

		Position();
		v(0, 0, 0);
		RandomRotation();
		v(0, 0, 85);
		v(0, 0, 105);
		Alpha();
		v(0.3f);
		v(0);

////////TrailTex

		TraceClipped("ArmorCannon");
		// Same texture, 10 by 10 size and -40 to 40 z range as the ArmorBulletLarge trace.
		TowardsToCamera(0);
		Duration(1000000);
		Texture("FXTexArmorBulletSmall");
		TextureRepeat(1.0);
		Size();
		v(10, 10);
		Alpha();
		v(1.0);
		RandomRotation();
		v(0, 0, -40);
		v(0, 0, 40);

//////////////////////////////////////
		ParticleSystem("ArmorCannon");
		EmiterLifeTime(1000);
		EmiterParticleCount(8);
		EmiterSize(3, 3);
		EmiterContinuous(0);

		ParticleDirVariation(250, 250);
		ParticleRandomVelocity(300, 800);
		ParticleLifeTime(1000);
		ParticleMass(0.5f);
		ParticleForce(_GRAVITY);
		ParticleTrailLength(4);
		ParticleTrailWidth(3);
		ParticleTrailTexture("FXTexIskra");
		ParticleTrailBlendMode(1);
	}
}
