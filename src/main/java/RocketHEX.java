/**
 * Energy rocket of the heavy HEX launcher (WeaponHeavyHEX): fast, with its own trail and a small
 * blast.
 */
public class RocketHEX extends Rocket
{
	RocketHEX()
	{
		sName = "RocketHEX";
		MeshName = "Data/Meshes/_Weapons/RocketHEX.3DA";
		fDamage = 45.0f;
		fDirectHitDamage = 0.0f;
		fPhysicsSimDamage = fDamage;
		fBlastDamage = 150.0f;
		fPhysicsSimBlastDamage = fBlastDamage;
		fBlastRadius = 300.0f;
		fStartSpeed = 10000.0f;
		// 4000 at speed 10000 gives a 0.4 s flight before the range explosion.
		fRange = 4000.0f;
		sFXSmokeName = "FXRocketHEXSmoke";
		// One puff every 0.02 s, 20 over a full-range flight.
		fFXUpdateTime = 0.02f;
		sFXHitName = "GroundHEX";
		fExplosionNoiseRange = 4000.0f;
		fLightScaleFlight = 200.0f;
		fLightScaleExplosion = 400.0f;
	}
}
