/**
 * Special bomb that plants with the default timer but schedules no Explode.
 */
public class ExplosiveSpecialNoTimer extends ExplosiveSpecial
{
	public ExplosiveSpecialNoTimer()
	{
		bUseDefaultTimer = true;
		bLocked = true;
		fDamageThreshold = Float.MAX_VALUE;
	}
	
	protected void StartCountDown()
	{
	}
}
