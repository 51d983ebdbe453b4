/**
 * Declares methods to set or multiply a speed value per motion speed.
 */
public interface ipar_MotionSpeed
{
	public void SetMotionSpeedValue(int nMotionSpeed, float fSpeedValue);
	public void MultiplyMotionSpeedValue(int nMotionSpeed, float fMultiplyBy);
}
