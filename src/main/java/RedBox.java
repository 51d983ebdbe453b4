/**
 * Sets up a locked, mission-critical inventory item that takes 2 by 2 cells, with its mesh, name
 * key and a 256 by 256 area of an icon texture.
 */
public class RedBox extends InvObjectInst
{
	RedBox()
	{
		MeshName              = "Data/Meshes/Equipment/RedBox.3DA";
		nInvIndex             = 516;
		nInvType              = 3;		
		sName                 = "&REDBOX&";
		sTexFileName          = "Data/Textures/CH_I_weapons4.png";
		nCellsWidth           = 2;
		nCellsHeight          = 2;
		
		nOnTexPosX            = 80.0f;
		nOnTexPosY            = 120.0f;
		nTexSizeX             = 256.0f;
		nTexSizeY             = 256.0f;
		
		bLocked               = true;	
		bMissionCritical      = true;
	}
} // * class RedBox
