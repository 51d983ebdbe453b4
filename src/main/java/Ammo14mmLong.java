/**
 * Ammo type 3 item starting at 20 of 20 rounds, with nMaxAmmo 50 and its own mesh.
 */
public class Ammo14mmLong extends Ammo
{
	Ammo14mmLong()
	{
		MeshName = "Data/Meshes/Equipment/ammo_14long.3DA";
		eAmmoType = 3;
		sName = "&A_N_14MM_LONG&";
		sInfo = "&A_D_14MM_LONG&";
		sTexFileName = null;
		nOnTexPosX = 180.0f;
		nOnTexPosY = 80.0f;
		nCount = 20;
		nCapacity = 20;
		nMaxAmmo = 50;
	}
}
