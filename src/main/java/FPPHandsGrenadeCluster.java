/**
 * Cluster grenade hands that use three named elements instead of one and hide or show them
 * together, skipping any that were not found.
 */
public class FPPHandsGrenadeCluster extends FPPHandsGrenade
{
	FPPHandsGrenadeCluster()
	{
		MeshName = "Data/Meshes/logan/GrenadeCluster.3DA";
	}
	int nGrenadeElem2ID = -1;
	int nGrenadeElem3ID = -1;
	
	public void OnCreate()
	{
		super.OnCreate();
		// Overwrites the element id that the base OnCreate looked up under another name.
		nGrenadeElemID = GetElementID("Granat");
		nGrenadeElem2ID = GetElementID("Bezpiecznik");
		nGrenadeElem3ID = GetElementID("Zawleczka");
	}

	void HideGrenade()
	{
		if (nGrenadeElemID != -1)
			HideElement(nGrenadeElemID);
		if (nGrenadeElem2ID != -1)
			HideElement(nGrenadeElem2ID);
		if (nGrenadeElem3ID != -1)
			HideElement(nGrenadeElem3ID);
	}
	
	void ShowGrenade()
	{
		if (nGrenadeElemID != -1)
			UnhideElement(nGrenadeElemID);
		if (nGrenadeElem2ID != -1)
			UnhideElement(nGrenadeElem2ID);
		if (nGrenadeElem3ID != -1)
			UnhideElement(nGrenadeElem3ID);
	}
}
