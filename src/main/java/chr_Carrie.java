/**
 * Sets up a dialog character: display name, talking-head mesh and animation, background mesh and
 * position, and camera field of view, position, look-at point and light.
 */
public class chr_Carrie extends DialogCharacter
{
	public chr_Carrie()
	{
		super();
		sName = "&CHR_NAME_CARRIE&";
		sTHMeshName = "Data/Meshes/ai/niunia_glowa.3da";
		
		sTHAnimSeqFile = "Data/Meshes/ai/niunia_glowa.scr";
		sTHHeadAnimName = "gadanie";
	
		sBackMeshName = "Data/Meshes/Objects/Niunia_tlo.3DA";
		vBackPos = new Vector(0,160,-70);

	    fCameraFOV = 17f;
	    
		this.vCamPos=new Vector(-14.0f,175f, 103);
	    this.vCamLookAt=new Vector(2, 160f, 0); // niuniina glowa

	    this.vLightPos=new Vector(-50f,-10,-400);
	}
}
