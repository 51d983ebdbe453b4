/**
 * HEX ammo type 5, starting with 16 rounds of 25 capacity in 3 by 2 cells, with no mesh set.
 */
public class AmmoHEX extends Ammo
{
	AmmoHEX()
	{
		eAmmoType = 5;
		sName = "&A_N_HEX&";
		sInfo = "&A_D_HEX&";
		sTexFileName = null;
		nOnTexPosX = 160;
		nOnTexPosY = 0;
		nTexSizeX = 256;
		nTexSizeY = 256;
		
		nCellsWidth  = 3;
		nCellsHeight = 2;
		
		nCount      = 16;
		nCapacity   = 25;
	}	
}
