/*
 ***********************************************************************************************************************
 SHYBKOW
 ***********************************************************************************************************************
 */
public class chr_Shybkov extends DialogCharacter
{
	/**
	 * Sets up the portrait around the shybkow head mesh and animation script. Every framing value
	 * below equals chr_Dexon's.
	 */
	public chr_Shybkov()
	{
		sName = "&CHR_NAME_SHYBKOV&";

		sTHMeshName = "Data/Meshes/ai/shybkow_glowa.3da";
		sTHAnimSeqFile = "Data/Meshes/ai/shybkow_glowa.scr";
		sTHHeadAnimName = "gadanie";

		// Background offset, field of view, camera position, look-at and light make up the shared
		// dexon_tlo set.
		sBackMeshName = "Data/Meshes/Objects/dexon_tlo.3da";
		vBackPos = new Vector(10.0f, 177.0f, -70.0f);

		fCameraFOV = 18.0f;
		vCamPos = new Vector(-25.0f, 177.0f, 103.0f);
		vCamLookAt = new Vector(1.0f, 170.0f, 0.0f);

		vLightPos = new Vector(-100.0f, -80.0f, -400.0f);
	}
}
