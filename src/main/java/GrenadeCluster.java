/**
 * Cluster grenade with a smaller blast: blast damage 200, radius 300, an explode time of 2.5, and
 * physics blast damage equal to blast damage. Start loads the cluster animation file, clears flags
 * 4 and 2 and plays "odbezpieczony" before the normal throw. Explode runs the usual explosion,
 * then spawns _PIECE_COUNT (6) GrenadeClusterPiece objects at its position. Each piece gets the
 * weapon owner and Owner and is thrown with force 6 minus a random amount. Its normalised
 * direction has an upward part of 0.25 plus a random value and random-sign x and z parts. The
 * grenade schedules its own delete 5 later.
 */
public class GrenadeCluster extends Grenade
{
    int _PIECE_COUNT = 6;
    float _PIECE_FORCE = 6.f;
    float _PIECE_BLAST_DAMAGE = 400.f;

    GrenadeCluster() {
        sName = "Grenades";
        MeshName = "Data/Meshes/Equipment/TPPGrenadeCluster.3DA";
        fHealth = 1.f;
        fDamage = 10.f;
        fDirectHitDamage = 0.f;
        fPhysicsSimDamage = fDamage;
        fBlastDamage = 200.f;
        fPhysicsSimBlastDamage = fBlastDamage;
        fBlastRadius = 300.f;
        fStartSpeed = 100.f;
        sSoundExplodeName = "Data/Sounds/_weapons/GrenadeExplosion";
        sFXHitName = "FXGrenadeCluster";
        fExplodeTime = 2.5f;
        fLightScaleExplosion = 600.f;
        fLightScaleFlight = 1.f;
    }

    void Start(float fForce, Vector vPos, Vector vDir, float fTime)
    {
        String sAnimFile = "Data/Meshes/Equipment/TPPGrenadeCluster.scr";
        InitAnimSeqFile(sAnimFile);
        ClearFlag(4);
        ClearFlag(2);

        PlayAnim("odbezpieczony", 1);
        super.Start(fForce, vPos, vDir, fTime);
    }

    void Explode()
    {
        super.Explode();
        // tworzymy od razu x odlamkow
        for (int i=0; i<_PIECE_COUNT; i++) {
            Vector vPos = GetPosition();
            Vector vDir = new Vector(0, 0.25f + RandomFloat(0.5f), 0);
            vDir.fZ += RandomFloat(1.f);
            vDir.fX += RandomFloat(1.f);
            if(RandomFloat(1.f)<0.5f)
                vDir.fX *= -1.0f;
            if(RandomFloat(1.f)<0.5f)
                vDir.fZ *= -1.0f;
            vDir.Normalize();

            GrenadeClusterPiece cPiece = (GrenadeClusterPiece)CreateObject("GrenadeClusterPiece");
            GetModule().AddControlObject(cPiece);
            cPiece.SetPosition(vPos);
            cPiece.Init(cWeaponOwner);
            cPiece.Owner = Owner;
            cPiece.Start(_PIECE_FORCE - RandomFloat(1.f), vDir);
            cPiece.ClearFlag(1);
        }
        CallMethodIn("delete", 5.f);
    }
}
