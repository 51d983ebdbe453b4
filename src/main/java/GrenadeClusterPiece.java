/**
 * Fragment thrown out by a cluster grenade's explosion: a small grenade with a short fuse and a
 * weaker blast.
 */
public class GrenadeClusterPiece extends Grenade
{
	GrenadeClusterPiece()
	{
		sName = "Grenades";
		MeshName = "Data/Meshes/Equipment/TPPGrenadeClusterPiece.3DA";
		fHealth = 1.f;
		fDamage = 5.f;
		fDirectHitDamage = 0.f;
		// The direct hit does nothing; only the blast hurts.
		fPhysicsSimDamage = fDamage;
		fBlastDamage = 400.f;
		// The physics simulation gets half the blast damage, here 200.
		fPhysicsSimBlastDamage = fBlastDamage / 2.f;
		fBlastRadius = 400.f;
		// The low start speed keeps the pieces near the explosion.
		fStartSpeed = 100.f;
		sSoundExplodeName = "Data/Sounds/_weapons/GrenadeExplosion";
		sFXHitName = "FXBlowGrenade";
		sFXHitName2 = null;
		m_bSecondEmiter = false;
		// each piece goes off at its own moment within a second and a half
		fExplodeTime = 1.0f + RandomFloat(0.5f);
		fLightScaleExplosion = 300.f;
		fLightScaleFlight = 0.f;
	}
}
