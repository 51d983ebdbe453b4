/*
 ***********************************************************************************************************************
 JOHN BROWN
 ***********************************************************************************************************************
 */
public class chr_JohnBrown extends DialogCharacter
{
	/**
	 * Same framing as chr_Dexon. Only the name and the Brown head mesh and animation script are
	 * specific to this character.
	 */
	public chr_JohnBrown()
	{
		sName = "&CHR_NAME_JOHN_BROWN&";

		sTHMeshName = "Data/Meshes/ai/Brown_glowa.3da";
		sTHAnimSeqFile = "Data/Meshes/ai/Brown_glowa.scr";
		sTHHeadAnimName = "gadanie";

		// Background offset, field of view, camera and light are the shared dexon_tlo set. Change
		// them here only if this portrait should look different from the others.
		sBackMeshName = "Data/Meshes/Objects/dexon_tlo.3da";
		vBackPos = new Vector(10.0f, 177.0f, -70.0f);

		fCameraFOV = 18.0f;
		vCamPos = new Vector(-25.0f, 177.0f, 103.0f);
		vCamLookAt = new Vector(1.0f, 170.0f, 0.0f);

		vLightPos = new Vector(-100.0f, -80.0f, -400.0f);
	}
}
