/**
 * Ammo type 4 item with the electro mesh, starting at 100 rounds with capacity 300.
 */
public class AmmoEnergy extends Ammo
{
	AmmoEnergy()
	{
		eAmmoType = 4;
		sName = "&A_N_ENERGY&";
		sInfo = "&A_D_ENERGY&";
		sTexFileName = null;
		MeshName = "Data/Meshes/Equipment/ammo_electro.3DA";
		nOnTexPosX = 60.0f;
		nOnTexPosY = 80.0f;
		nTexSizeX = 256.0f;
		nTexSizeY = 256.0f;
		nCount = 100;
		nCapacity = 300;
	}
}
