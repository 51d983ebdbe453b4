/**
 * Ammo type 12 item holding 8 of 8 bolts, taking a 4 by 2 cell inventory footprint.
 */
public class AmmoBolt extends Ammo
{
	AmmoBolt()
	{
		eAmmoType = 12;
		sName = "&A_N_BOLT&";
		sInfo = "&A_D_BOLT&";
		MeshName = "Data/Meshes/Equipment/DragoonAmmo.3da";
		sTexFileName = null;
		nOnTexPosX = 160.0f;
		nOnTexPosY = 0.0f;
		nTexSizeX = 256.0f;
		nTexSizeY = 256.0f;
		nCellsWidth = 4;
		nCellsHeight = 2;
		nCount = 8;
		nCapacity = 8;
	}
}
