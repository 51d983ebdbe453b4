/**
 * Cannon controller that fires rockets. CreateRocket acts only when Role is 4: it builds a Rocket
 * from sRocketClassName with no direct damage, copies blast damage and range from the owner, which
 * must be a VehicleAttacker, and stores it in cBullet. Fire creates a rocket, records the shot
 * time, adds cBullet to the list and launches it from the barrel along vDir, or logs when there is
 * none. It then plays effects, sound and noise. For a Player user it shakes the camera with y and
 * z of ±2000 and x of 20 times a random factor, then calls CreateRocket again to replace cBullet.
 */
public class GrenadeCannonController extends CannonController
{
    java.util.Vector vRocketList = new java.util.Vector();
    String sRocketClassName = "Rocket";

    GrenadeCannonController() {
        eBulletType = 5;
        fShakeImpulseForce = 2000.f;
        m_fHorizAngSpeed = 500;
    }

    public void OnCreate()
    {
        super.OnCreate();
        sFXCombName = "FXRocketCombSmoke";
        sSoundShoot = "Data/Sounds/_weapons/karabin_ppanc_fire";

        m_fHorizAngSpeed = 500;
    }

    void CreateRocket()
    {
        if (Role==4) {
            Rocket cRocket = (Rocket)CreateObject(sRocketClassName);
            if (cRocket != null) {
                cRocket.fDamage = 0;
                cRocket.fBlastDamage = ((VehicleAttacker)m_OwnerMesh).fFireDamage;
                cRocket.fRange = ((VehicleAttacker)m_OwnerMesh).fFireRange;

                cRocket.Init(this, m_OwnerMesh);
                cBullet = cRocket;
            }
            else
                LogD("ERROR:Rocket not created\n");
        }

        m_fHorizAngSpeed = 500;
    }

    void SetShakeImpulse() {
        vShakeImpulse.Set(
                fShakeImpulseForce/100.f * RandomFloat(-1, 2),
                RandomFloat(1.f)>0.5f ? fShakeImpulseForce : -fShakeImpulseForce,
                RandomFloat(1.f)>0.5f ? fShakeImpulseForce : -fShakeImpulseForce);
    }

    void Fire(Vector vBarrelPos, Vector vDir)
    {
        CreateRocket();

        fLastShotT = GetTime();
        if (cBullet != null) {
            vRocketList.addElement(cBullet);
            cBullet.ActionStart(this, 0, vBarrelPos, vDir);
        }
        else
            CrashLog("[RocketCannonController.Fire] no bullet\n");

        if (sFXCombName != null)
            ExecuteFX(sFXCombName, GetFireOrigin());

        m_OwnerMesh.PlaySound(sSoundShoot, fMinShootSound, fMaxShootSound);
        m_OwnerMesh.MakeNoise(fNoiseShot, 2);

        if (m_CannonUser instanceof Player) {
            CameraPlayer cCamera = ((Player)m_CannonUser).Camera;

            // shake
            SetShakeImpulse();
            if (cCamera != null)
                cCamera.ShakeImpulse(vShakeImpulse, 7, false);
        }
        CreateRocket();
    }
}
