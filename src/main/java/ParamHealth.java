/**
 * ChangeParam sets the target's health to fHealth, 100 by default, and does nothing when no target
 * is set.
 */
public class ParamHealth extends Param {
    public ipar_Health cTarget;
    public float fHealth;

    public ParamHealth() {
        sEditorComment = "Change objects health";
        cTarget = null;
        fHealth = 100;
    }

    public void ChangeParam() {
        if (cTarget != null) {
            cTarget.ChangeHealth(fHealth);
        }
    }
}
