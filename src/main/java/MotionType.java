/**
 * Abstract game object with a settable critical flag, false by default, that reports path finding
 * as used.
 */
public abstract class MotionType extends GameObject implements ICritical
{
	public boolean bCritical=false;
	public boolean IsCritical(){return bCritical;}
	
	public void SetCritical(boolean blocalCritical)
	{
		bCritical=blocalCritical;
	}
	
	public boolean GetUsePathFinding()
	{
		return true;
	}
	
}
