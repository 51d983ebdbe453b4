/**
 * Holds weapon and AI firing values that ChangeParam hands to the target's SetWeaponParams as one
 * object. The class never reads or checks these values itself, so how -1 and each field are
 * treated is up to the receiver.
 */
public class ParamWeaponParams extends Param {
    public ipar_WeaponParams cTarget;
    public float fDamageMult;
    public float fAIBurstFireDelay;
    public float fAIRandomBurstFireDelay;
    public float fAIBurstTime;
    public float fAIRandomBurstTime;
    public float fAIMaxBurstDistance;
    public int nAIReadinessToAim;
    public int nAIReadinessToStopAiming;
    public float fAIEffectiveRange;
    public float fAISingleFireDelay;
    public float fAIRandomSingleFireDelay;
    public float fAISingleBulletDelay;
    public float fAIRandomSingleBulletDelay;
    public int nAIMinSingleFireBullets;
    public int nAIMaxSingleFireBullets;
    public float fAIMinDesiredHitRatio;
    public float fAIMaxDesiredHitRatio;
    public float fAIAimingAccAdd;
    public float fAISingleFireAccAdd;

    public ParamWeaponParams() {
        sEditorComment = "Change objects weapon parameters";

        cTarget = null;
        // All nineteen values start at -1, the value the other params here use for unset.
        fDamageMult = -1;
        fAIBurstFireDelay = -1;
        fAIRandomBurstFireDelay = -1;
        fAIBurstTime = -1;
        fAIRandomBurstTime = -1;
        fAIMaxBurstDistance = -1;
        nAIReadinessToAim = -1;
        nAIReadinessToStopAiming = -1;
        fAIEffectiveRange = -1;
        fAISingleFireDelay = -1;
        fAIRandomSingleFireDelay = -1;
        fAISingleBulletDelay = -1;
        fAIRandomSingleBulletDelay = -1;
        nAIMinSingleFireBullets = -1;
        nAIMaxSingleFireBullets = -1;
        fAIMinDesiredHitRatio = -1;
        fAIMaxDesiredHitRatio = -1;
        fAIAimingAccAdd = -1;
        fAISingleFireAccAdd = -1;
    }

    public void ChangeParam() {
        if (cTarget != null) {
            // Passes the whole object rather than its separate values, so the receiver reads the
            // fields it needs.
            cTarget.SetWeaponParams(this);
        }
    }
}
