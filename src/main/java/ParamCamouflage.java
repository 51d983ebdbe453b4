/**
 * ChangeParam passes bCamouflage, false by default, to the target's SetCamouflage; with a null
 * target nothing happens.
 */
public class ParamCamouflage extends Param {
    public ipar_Camouflage cTarget;

    public boolean bCamouflage;

    public ParamCamouflage() {
        sEditorComment = "Sets camouflage state for player";

        cTarget = null;
        bCamouflage = false;
    }

    public void ChangeParam() {
        if (cTarget != null) {
            cTarget.SetCamouflage(bCamouflage);
        }
    }
}
