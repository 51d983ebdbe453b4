/*
 ***********************************************************************************************************************
 SPECYFIKUJE WARUNKI
 ***********************************************************************************************************************
 */
public class cnd_ObjectsHealth extends Condition
{
	public Actor		cTarget			= null;
	public float		fHealthLevel	= 0.0f;
	/**
	 * Defaults to relation 1, which is strictly below fHealthLevel.
	 */
	public EnumRelation cRelation		= new EnumRelation(1);
	public float		fEqualityEpsilon = 0.001f;
    /**
     * When the target is a Player, this compares the implant system overload instead of health.
     * For other actors it is ignored.
     */
    public boolean      bBattery        = false;

	boolean EvaluateInternal()
	{
        if(cTarget != null)
        {
            float fVal = 0.0f;
            if(cTarget instanceof Player && bBattery)
            {
                fVal = ((Player)cTarget).GetImplantSystem().m_fSystemOverload;
            }
            else
            {
                fVal = cTarget.fHealth;
            }
            // 1 - mniejsze, 2 - wieksze, 3 - rowne
            switch(cRelation.GetValue())
            {
            case 1:
                // For example, health 20 against a level of 25 is true.
                if(fVal < fHealthLevel) 
                {
                    return true;
                }
                break;
            case 2:
                if(fVal > fHealthLevel)
                    return true;
                break;
            case 3:
                // Equality allows for tolerance: 50.0005 against 50 differs by 0.0005, which is
                // below the 0.001 epsilon, so the result is true.
                if(Math.abs(fVal - fHealthLevel) < fEqualityEpsilon)
                    return true;
                break;
            }
        }
		// A null target, a failed comparison or an unknown relation value all give false.
		return false;
	}
}
