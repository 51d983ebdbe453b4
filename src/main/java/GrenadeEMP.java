/**
 * EMP grenade (WeaponGrenadeEMP): besides its blast it overloads the implants of the players in
 * the blast radius and knocks out the objects that an EMP can hurt (bIsEmpVulnerable).
 */
public class GrenadeEMP extends Grenade
{
    static String sm_sEMPSound = "Data/Sounds/_weapons/GrenadeEMP";
    static String sm_sEMPFX = "FXBlowGrenadeEMP";

    GrenadeEMP() {
        sName = "Grenades";
        MeshName = "Data/Meshes/Equipment/TPPGrenadeEMP.3DA";
        sFXHitName = "FXBlowGrenadeEMP";
        sFXHitName2 = null;
        m_bSecondEmiter = false;
        sSoundExplodeName = "Data/Sounds/_weapons/GrenadeExplosion";
    }

    void Explode() {
        // Guard against a second call repeating the EMP effects.
        if (bExploded)
            return;
        super.Explode();
        // the water branch of Grenade.Explode puts the plain FX back; the EMP keeps its own
        ExecuteFX(sm_sEMPFX, GetPosition(), Vector.Up);

        // Only ChromeActor objects are affected; with none in range the result is null.
        ControlObject[] aObjects = GetObjectsInRadiusFromClass(fBlastRadius, "ChromeActor");
        if (aObjects == null)
            return;
        for (int i = 0; i < aObjects.length; i++) {
            // Players take no electric damage here, only the implant overload and the effects.
            if (aObjects[i] instanceof Player) {
                Player cPlayer = (Player)aObjects[i];
                // A player may have no implant system.
                if (cPlayer.GetImplantSystem() != null)
                    cPlayer.GetImplantSystem().Overload();
                FXs(cPlayer);
            }
            else if (((ChromeActor)aObjects[i]).bIsEmpVulnerable) {
                ChromeActor cActor = (ChromeActor)aObjects[i];
                // Every vulnerable actor in range takes the full fBlastDamage, whatever its
                // distance.
                cActor.TakeDamage(fBlastDamage, fPhysicsSimBlastDamage, this, cActor.GetPosition(), Vector.Up, -1, EnumDamageType._ELECTRIC);
            }
        }
    }

    /**
     * What a player hit by an EMP sees and hears: the discharge around him and his camera shaken.
     */
    static void FXs(Player cPlayer) {
        if (cPlayer == null)
            return;
        cPlayer.ExecuteFX(sm_sEMPFX, cPlayer.GetPosition(), Vector.Up);
        // The sound plays only on the machine that owns the player.
        if (cPlayer.bNetIsOwner)
            cPlayer.PlayWave(sm_sEMPSound);
        cPlayer.ShakePlayersCamera(0.5f, 0.0f, 100.0f);
    }
}
