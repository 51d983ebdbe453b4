/**
 * ChangeParam passes the integer held by cConflictSide, which starts at 1, to the target's
 * ChangeConflictSide; a null target does nothing.
 */
public class ParamConflictSide extends Param {
    public ipar_ConflictSide cTarget;
    public EnumConflictSide cConflictSide;

    public ParamConflictSide() {
        sEditorComment = "Change objects conflict side";

        cTarget = null;
        cConflictSide = new EnumConflictSide(1);
    }

    public void ChangeParam() {
        if (cTarget != null) {
            cTarget.ChangeConflictSide(cConflictSide.GetValue());
        }
    }
}
