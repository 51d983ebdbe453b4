/**
 * ChangeParam passes bEnableHitReaction, false by default, to the target's EnableHitReaction; a
 * null target leaves everything unchanged.
 */
public class ParamHitReaction extends Param {
    public ipar_HitReaction cTarget;

    public boolean bEnableHitReaction;

    public ParamHitReaction() {
        sEditorComment = "Change objects hit reaction type";

        cTarget = null;
        bEnableHitReaction = false;
    }

    public void ChangeParam() {
        if (cTarget != null) {
            cTarget.EnableHitReaction(bEnableHitReaction);
        }
    }
}
