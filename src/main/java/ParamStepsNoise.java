/**
 * ChangeParam sets the steps noise range on the target for the motion speed in cSpeed, walk by
 * default.
 */
public class ParamStepsNoise extends Param {
    public ipar_StepsNoise cTarget;
    public EnumMotionSpeeds cSpeed;
    public float fNoiseRange;

    public ParamStepsNoise() {
        sEditorComment = "Sets noise range for particular motion speed for player";

        cTarget = null;
        cSpeed = new EnumMotionSpeeds(EnumMotionSpeeds._WALK);
        fNoiseRange = -1;
    }

    public void ChangeParam() {
        if (cTarget != null) {
            // Negative values, including the default -1, count as unset and skip the call; zero is
            // applied.
            if (fNoiseRange >= 0) {
                cTarget.SetStepsNoiseRange(cSpeed.GetValue(), fNoiseRange);
            }
        }
    }
}
