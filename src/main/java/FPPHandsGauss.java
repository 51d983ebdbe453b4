/**
 * Hands with their own mesh and the yellow digit set; OnCreate registers two digit materials, slot
 * 0 for the ones digit and slot 1 for the tens.
 */
public class FPPHandsGauss extends FPPHands
{
	
	
	FPPHandsGauss()
	{
		MeshName = "Data/Meshes/logan/NLC13AssaultRiffle.3DA";
		nDigitSet = Precache._PREMAT_DIGIT_YELLOW;
	}
	
	public void OnCreate()
	{
		super.OnCreate();
		aDigitMaterials = new int[2];
		aDigitMaterials[1] = MaterialGetID("Cyferka1_SI.mat");
		aDigitMaterials[0] = MaterialGetID("Cyferka2_SI.mat");
	}
}
