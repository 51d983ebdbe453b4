/**
 * ChangeParam passes bGetsFallDamage, false by default, to the target's GetDamageAfterFall;
 * without a target nothing happens.
 */
public class ParamFallDamage extends Param {
    public ipar_FallDamage cTarget;

    public boolean bGetsFallDamage;

    public ParamFallDamage() {
        sEditorComment = "Sets if object (Player) gets damage from falling down";

        cTarget = null;
        bGetsFallDamage = false;
    }

    public void ChangeParam() {
        if (cTarget != null) {
            cTarget.GetDamageAfterFall(bGetsFallDamage);
        }
    }
}
