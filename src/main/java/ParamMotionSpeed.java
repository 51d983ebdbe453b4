/**
 * For the motion speed in cSpeed, walk by default, ChangeParam may first set an absolute speed and
 * then multiply it. Each step runs only when its value was changed from -1.
 */
public class ParamMotionSpeed extends Param {
    public ipar_MotionSpeed cTarget;
    public EnumMotionSpeeds cSpeed;
    public float fSpeedValue;
    public float fSpeedValueMultiplier;

    public ParamMotionSpeed() {
        sEditorComment = "Change objects speed value for given motion speed";
        cTarget = null;
        cSpeed = new EnumMotionSpeeds(EnumMotionSpeeds._WALK);
        fSpeedValue = -1;
        fSpeedValueMultiplier = -1;
    }

    public void ChangeParam() {
        if (cTarget != null) {
            // A value within 0.001 of -1 counts as unset and is skipped, so -1.0005 is ignored
            // while 0 or 2.5 is applied.
            if (Math.abs(fSpeedValue + 1) > 0.001f) {
                cTarget.SetMotionSpeedValue(cSpeed.GetValue(), fSpeedValue);
            }

            if (Math.abs(fSpeedValueMultiplier + 1) > 0.001f) {
                cTarget.MultiplyMotionSpeedValue(cSpeed.GetValue(), fSpeedValueMultiplier);
            }
        }
    }
}
