/**
 * ChangeParam sets or clears flag 1 on the target mesh according to bCollide; the default false
 * clears it, and a null target skips everything.
 */
public class ParamCollision extends Param {
    public MeshObject cTarget;
    public boolean bCollide;

    public ParamCollision() {
        sEditorComment = "Change objects collision state";
        cTarget = null;
        bCollide = false;
    }

    public void ChangeParam() {
        if (cTarget != null) {
            // flag 1 is the collision flag
            if (bCollide == true)
                cTarget.SetFlag(1);
            else
                cTarget.ClearFlag(1);
        }
    }
}
