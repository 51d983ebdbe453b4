/**
 * ChangeParam copies bUseDeadBodyPhysics, false by default, into the target Pawn's
 * bUsePhysicsToDeathFall; a null target makes it do nothing.
 */
public class ParamBodyPhysics extends Param {
    public Pawn cTarget;

    public boolean bUseDeadBodyPhysics;

    public ParamBodyPhysics() {
        sEditorComment = "Allows Pawn to use death body physics";

        cTarget = null;
        bUseDeadBodyPhysics = false;
    }

    public void ChangeParam() {
        if (cTarget != null) {
            cTarget.bUsePhysicsToDeathFall = bUseDeadBodyPhysics;
        }
    }
}
