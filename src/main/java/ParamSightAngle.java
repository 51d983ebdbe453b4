/**
 * ChangeParam sends fSightAngle, 100 by default, to the target's ChangeSightAngle; nothing happens
 * while the target is null.
 */
public class ParamSightAngle extends Param {
    public ipar_SightAngle cTarget;
    public float fSightAngle;

    public ParamSightAngle() {
        sEditorComment = "Change objects sight angle";
        cTarget = null;
        fSightAngle = 100;
    }

    public void ChangeParam() {
        if (cTarget != null) {
            cTarget.ChangeSightAngle(fSightAngle);
        }
    }
}
