/**
 * Korpolaska's portrait uses the niunia_tlo background. Compared with the dexon_tlo characters,
 * the field of view is narrower, the camera sits nearer the centre line, the look-at point is
 * lower and the light is moved.
 */
public class chr_Korpolaska extends DialogCharacter
{
	public chr_Korpolaska()
	{
		sName = "&CHR_NAME_KORPOLASKA&";

		sTHMeshName = "Data/Meshes/ai/korpolaska_glowa.3da";
		sTHAnimSeqFile = "Data/Meshes/ai/korpolaska_glowa.scr";
		sTHHeadAnimName = "gadanie";

		sBackMeshName = "Data/Meshes/Objects/niunia_tlo.3da";
		vBackPos = new Vector(0.0f, 160.0f, -70.0f);

		fCameraFOV = 17.0f;
		vCamPos = new Vector(-14.0f, 175.0f, 103.0f);
		vCamLookAt = new Vector(2.0f, 160.0f, 0.0f);

		vLightPos = new Vector(-50.0f, -10.0f, -400.0f);
	}
}
