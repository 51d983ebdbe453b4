/*
 ***********************************************************************************************************************
 HNNIBAL
 ***********************************************************************************************************************
 */
public class chr_Hannibal extends DialogCharacter
{
	/**
	 * Fills the inherited portrait fields. Only the name, head mesh and animation script differ
	 * from chr_Dexon.
	 */
	public chr_Hannibal()
	{
		sName = "&CHR_NAME_HANNIBAL&";

		sTHMeshName = "Data/Meshes/ai/Hanibal_glowa.3da";
		sTHAnimSeqFile = "Data/Meshes/ai/Hanibal_glowa.scr";
		sTHHeadAnimName = "gadanie";

		// The background, camera and light below repeat chr_Dexon's values exactly, so both heads
		// are framed the same way.
		sBackMeshName = "Data/Meshes/Objects/dexon_tlo.3da";
		vBackPos = new Vector(10.0f, 177.0f, -70.0f);

		fCameraFOV = 18.0f;
		vCamPos = new Vector(-25.0f, 177.0f, 103.0f);
		vCamLookAt = new Vector(1.0f, 170.0f, 0.0f);

		vLightPos = new Vector(-100.0f, -80.0f, -400.0f);
	}
}
