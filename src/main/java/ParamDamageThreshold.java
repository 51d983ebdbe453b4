/**
 * Applies one fDamageThreshold, 0 by default, to the single target and to each entry of aTargets;
 * either may be null, and both are updated when both are set.
 */
public class ParamDamageThreshold extends Param {
    public ipar_DamageThreshold cTarget;
    public ipar_DamageThreshold[] aTargets;

    public float fDamageThreshold;

    public ParamDamageThreshold() {
        sEditorComment = "Change objects damage threshold";
        cTarget = null;
        aTargets = null;
        fDamageThreshold = 0;
    }

    public void ChangeParam() {
        if (cTarget != null) {
            cTarget.ChangeDamageThreshold(fDamageThreshold);
        }
        if (aTargets != null) {
            // Null entries in the array are skipped without stopping the loop.
            for (int i = 0; i < aTargets.length; i++)
                if (aTargets[i] != null) {
                    aTargets[i].ChangeDamageThreshold(fDamageThreshold);
                }
        }
    }
}
