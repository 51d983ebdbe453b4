/**
 * Chrome actor whose damage handler ignores hits once dead; otherwise it passes only the damage
 * amount and type on and drops the other hit details.
 */
public class Glass extends ChromeActor {
    public void OnTakeDamage(float fDamage, float fPhSimDamage,
                             GameObject Assassin, Vector vHitLocation, Vector vSpeed,
                             int nMeshElementorBoneID, int nDamageType) {
        if (bDead)
            return;

        Damage(fDamage, nDamageType);
    }
}
