/**
 * Holds what Dialog needs to present one speaker: a texture for the message box, a talking head
 * module, or an actor that speaks waves or shows simple text. It also holds fields for a simulated
 * head's mesh, camera and light.
 */
public abstract class DialogCharacter extends GameObject
{
	public String sName = null;
	
	public AnimActor cActor = null;
	
	int nTexture = 0;
	TalkingHeadModule cTalkingHeadModule = null;
	String sTextureName = null;
	boolean bSimpleText = false;
	
	//talking head simulated with an AnimActor
	String sTHMeshName = null;
	String sTHAnimSeqFile = null;
	String sTHHeadAnimName = "";
	String sTHSkin = null;

	String sBackMeshName = null;
	Vector vBackPos = new Vector( 0.0f, 175.0f, 70.0f );
	
	float fCameraFOV = 20.0f;
	Vector vCamPos = new Vector( 0.0f, 90.0f, 280.0f );
	Vector vCamLookAt = new Vector( 0.0f, 0.0f, 0.0f );
	Vector vLightPos = new Vector( 150.0f, 380.0f, 290.0f );
}
