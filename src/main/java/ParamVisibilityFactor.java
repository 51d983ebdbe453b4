/**
 * ChangeParam sets the target's visibility factor for the motion speed in cSpeed, walk by default.
 */
public class ParamVisibilityFactor extends Param {
    public ipar_VisibilityFactor cTarget;
    public EnumMotionSpeeds cSpeed;
    public float fVisibilityFactor;

    public ParamVisibilityFactor() {
        sEditorComment = "Sets visibility factor for particular motion speed for player";

        cTarget = null;
        cSpeed = new EnumMotionSpeeds(EnumMotionSpeeds._WALK);
        fVisibilityFactor = -1;
    }

    public void ChangeParam() {
        if (cTarget != null) {
            // Only factors that are not negative are sent; the default -1 leaves the target
            // unchanged, while 0 is passed through.
            if (fVisibilityFactor >= 0) {
                cTarget.SetVisibilityFactor(cSpeed.GetValue(), fVisibilityFactor);
            }
        }
    }
}
