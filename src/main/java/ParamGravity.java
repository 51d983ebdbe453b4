/**
 * ChangeParam sends fGravity and fJumpStrength together to ChangeGravity, so both change at once;
 * the defaults are 115 and 1690.
 */
public class ParamGravity extends Param {
    public ipar_Gravity cTarget;
    public float fGravity;
    public float fJumpStrength;

    public ParamGravity() {
        sEditorComment = "Change objects 'mass' and jump strength";
        cTarget = null;
        fGravity = 115;
        fJumpStrength = 1690;
    }

    public void ChangeParam() {
        if (cTarget != null) {
            cTarget.ChangeGravity(fGravity, fJumpStrength);
        }
    }
}
