/**
 * Grenade of the grenade launcher: a rocket that falls under gravity along its arc and explodes
 * on impact with the blast values the launcher copies in (SetHEXBulletParams).
 */
public class GrenadeProjectile extends Rocket
{
	public float fGravity = 981.0f;		// units per second squared, downwards

	GrenadeProjectile()
	{
		sName = "Grenades";
		MeshName = "Data/Meshes/Equipment/granat_zaczepny_fly.3DA";
		fDamage = 10.0f;
		fDirectHitDamage = 0.0f;
		fPhysicsSimDamage = fDamage;
		fBlastDamage = 1000.0f;
		fPhysicsSimBlastDamage = fBlastDamage / 2.0f;
		fBlastRadius = 1500.0f;
		fStartSpeed = 3000.0f;
		fRange = 30000.0f;
		sFXSmokeName = null;
		sFXHitName = "FXBlowGrenadeNew";
		sFXHitName2 = "FXBlowGrenadeNew2";
		m_bSecondEmiter = true;
		sSoundExplodeName = "Data/Sounds/_weapons/GrenadeExplosion";
		fExplosionNoiseRange = 5000.0f;
		fDamgeShiftPos = 30.0f;
	}

	void UpdateSpeed(float fDeltaTime)
	{
		Vector vSpeed = GetSpeed();
		// Gravity lowers the vertical speed by 981 × fDeltaTime: 19.62 per 0.02 s step.
		vSpeed.fY -= fGravity * fDeltaTime;
		SetSpeed(vSpeed);
	}
}
