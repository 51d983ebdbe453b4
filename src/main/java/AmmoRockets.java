/**
 * Rocket ammo type 7 with its own rocket mesh, holding 8 of 8 in 4 by 2 inventory cells.
 */
public class AmmoRockets extends Ammo
{
	AmmoRockets()
	{
		eAmmoType = 7;
		sName = "&A_N_ROCKET&";
		sInfo = "&A_D_ROCKET&";
		MeshName = "Data/Meshes/Equipment/Rakieta.3da";
		sTexFileName = null;
		nOnTexPosX = 160;
		nOnTexPosY = 0;
		nTexSizeX = 256;
		nTexSizeY = 256;
		
		nCellsWidth = 4;
		nCellsHeight = 2;
		
		nCount      = 8;
		nCapacity	= 8;
	}	
}
