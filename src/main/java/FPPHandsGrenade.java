/**
 * Grenade hands that hide or show one mesh element looked up by name at creation. OnAnimEnd
 * records the animation id and, for ids of 0 or more, schedules LastFrame with zero delay.
 */
public class FPPHandsGrenade extends FPPHands
{
	int nGrenadeElemID = -1;
	
	public void OnCreate()
	{
		super.OnCreate();
		nGrenadeElemID = GetElementID("GranarCzerwony");
	}
	
	int nFireID = -1;
	
	void OnAnimEnd(int iAnimID)
	{
		LogD("\n");
		nFireID = iAnimID;
		if (nFireID > -1)
		{
			// wywolujemy koncowke - zeby wiedziec ze anim sie skonczyl
			CallMethodIn("LastFrame", 0.f);
		}
		
	}
	
	void LastFrame()
	{
		LogD("\n");
	}
	
	void HideGrenade()
	{
		if (nGrenadeElemID != -1)
			HideElement(nGrenadeElemID);
	}
	
	void ShowGrenade()
	{
		if (nGrenadeElemID != -1)
			UnhideElement(nGrenadeElemID);
	}
	
}
