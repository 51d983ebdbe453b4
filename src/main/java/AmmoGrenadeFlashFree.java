/**
 * A flash grenade with its own sound, effect and a 5000 blast radius. When Explode runs, it plays
 * the effect and sound at its position and finds every Actor within the radius. For each actor
 * closer than the radius, it computes a falloff value; if that actor is a Player and the active
 * camera is a CameraExtended, it flashes that camera. It then deactivates itself, marks itself
 * exploded and schedules its own deletion.
 */
public class AmmoGrenadeFlashFree extends AmmoGrenadeFree
{
	public float fFlashDuration = 7.0f;
    public float fFlashStrength = 1.4f;
    public float fMaxIntensity = 2.0f;

	AmmoGrenadeFlashFree()
	{
		sName = "Grenades Flashes";
		MeshName = "Data/Meshes/Equipment/granat_zaczepny.3da";
	
        fHealth = 1.0f;

		fDamage = 5.0f;
		fPhysicsSimDamage = fDamage;

		fBlastDamage = 100.0f;
		fPhysicsSimBlastDamage = fBlastDamage;
        fBlastRadius = 5000.0f;
    
		fStartSpeed = 100;
		fSpeedUpdateTime = 0.1f;
		sSoundExplodeName = "Data/Sounds/Weapon/FlashGrenadeExplosion";
        sSoundCollisionName = "Data/Sounds/Weapon/FlashGrenadeHitLevel02";
		
		sFXHitName = "FXBlowBarrel";
	}
	
	public void OnCreate()
	{
		super.OnCreate();

        // Runs after super.OnCreate, so the parent's physics setup is applied first and then
        // switched off here.
        SetPhysicsActive(false);
	}

	public void Init(GameObject cBulletOwner)
	{
		super.Init(cBulletOwner);
	}	
	
	
	void Explode()
	{
		Vector vMyPos = GetPosition();
        ExecuteFX(sFXHitName, vMyPos);

		PlaySound(sSoundExplodeName, vMyPos);

        GameObject aVictim[] = GetObjectsInRadiusFromClass(fBlastRadius, "Actor");

        if(aVictim != null)
        {
            for(int i = 0; i < aVictim.length; i++)
            {
                Vector vVictimPos = ((ControlObject)aVictim[i]).GetPosition();
                float fDis = vVictimPos.Distance(vMyPos);
                
                if(fDis < fBlastRadius)
                {
                    Vector vFromCenter = new Vector(vVictimPos);
                    vFromCenter.Sub(vMyPos);
                    vFromCenter.Normalize();
                    vFromCenter.Mul(fBlastSpeed);
                    
                    // The falloff is linear and grows as the actor nears the centre; at distance
                    // 1000 of 5000 it is 4000 times fBlastCoeff.
                    float fDam = (fBlastRadius - fDis) * fBlastCoeff;
                    
                    if(aVictim[i] instanceof Player)
                    {
                        Camera cCamera = GetModule().GetActiveCamera();

			            // The flash strength scales with fDam, so fDam 100 gives 1.4 * 100 / 100 =
			            // 1.4, with duration and intensity cap taken from the fields above.
			            if (cCamera instanceof CameraExtended)
			            {
                            ((CameraExtended)cCamera).Flash(1, fFlashDuration, fFlashStrength * fDam / 100.0f, fMaxIntensity);
			            }
                    }
                }
            }
        }
        DeactivateOnModuleAlways();
        bExploded = true;
        // The exploded flag is set before deletion is scheduled with zero delay.
        CallMethodIn("delete", 0.0f);
	}
}
