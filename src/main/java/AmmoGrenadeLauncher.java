/**
 * Grenade launcher ammo type 14, holding 12 of 12 rounds in a 4 by 2 inventory cell area.
 */
public class AmmoGrenadeLauncher extends Ammo
{
	AmmoGrenadeLauncher()
	{
		eAmmoType = 14;
		sName = "&A_N_MGL&";
		sInfo = "&A_D_MGL&";
		MeshName = "Data/Meshes/Equipment/DragoonAmmo.3da";
		sTexFileName = null;
		nOnTexPosX = 160;
		nOnTexPosY = 0;
		nTexSizeX = 256;
		nTexSizeY = 256;
		
		nCellsWidth = 4;
		nCellsHeight = 2;
		
		nCount      = 12;
		nCapacity   = 12;
	}	
}
