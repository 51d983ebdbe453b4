/**
 * ChangeParam sends fSightRange, 100 by default, to the target's ChangeSightRange; nothing happens
 * while the target is null.
 */
public class ParamSightRange extends Param {
    public ipar_SightRange cTarget;
    public float fSightRange;

    public ParamSightRange() {
        sEditorComment = "Change objects sight range";
        cTarget = null;
        fSightRange = 100;
    }

    public void ChangeParam() {
        if (cTarget != null) {
            cTarget.ChangeSightRange(fSightRange);
        }
    }
}
