/*
 ***********************************************************************************************************************
 MING TSE
 ***********************************************************************************************************************
 */
public class chr_MingTse extends DialogCharacter
{
	/**
	 * Uses the same niunia_tlo framing as chr_Korpolaska. Only the name, head mesh and animation
	 * script differ.
	 */
	public chr_MingTse()
	{
		sName = "&CHR_NAME_MING_TSE&";

		sTHMeshName = "Data/Meshes/ai/MingTse_glowa.3da";
		sTHAnimSeqFile = "Data/Meshes/ai/MingTse_glowa.scr";
		sTHHeadAnimName = "gadanie";

		// The background offset, 17-degree field of view, camera, look-at and light all repeat
		// chr_Korpolaska's values.
		sBackMeshName = "Data/Meshes/Objects/niunia_tlo.3da";
		vBackPos = new Vector(0.0f, 160.0f, -70.0f);

		fCameraFOV = 17.0f;
		vCamPos = new Vector(-14.0f, 175.0f, 103.0f);
		vCamLookAt = new Vector(2.0f, 160.0f, 0.0f);

		vLightPos = new Vector(-50.0f, -10.0f, -400.0f);
	}
}
