/**
 * Dexon's dialog portrait settings: head mesh and animation script, background mesh and its
 * offset, camera field of view, position and look-at, and light position.
 */
public class chr_Dexon extends DialogCharacter
{
	public chr_Dexon()
	{
		sName = "&CHR_NAME_DEXON&";

		sTHMeshName = "Data/Meshes/ai/dexon_glowa.3da";
		sTHAnimSeqFile = "Data/Meshes/ai/dexon_glowa.scr";
		sTHHeadAnimName = "gadanie";

		sBackMeshName = "Data/Meshes/Objects/dexon_tlo.3da";
		vBackPos = new Vector(10.0f, 177.0f, -70.0f);

		fCameraFOV = 18.0f;
		vCamPos = new Vector(-25.0f, 177.0f, 103.0f);
		vCamLookAt = new Vector(1.0f, 170.0f, 0.0f);

		vLightPos = new Vector(-100.0f, -80.0f, -400.0f);
	}
}
