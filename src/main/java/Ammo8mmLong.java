/**
 * Ammo type 2 item starting at 30 of 30 rounds, with nMaxAmmo 500 and its own mesh.
 */
public class Ammo8mmLong extends Ammo
{
	Ammo8mmLong()
	{
		MeshName = "Data/Meshes/Equipment/ammo_8long.3DA";
		eAmmoType = 2;
		sName = "&A_N_8MM_LONG&";
		sInfo = "&A_D_8MM_LONG&";
		sTexFileName = null;
		nOnTexPosX = 0.0f;
		nOnTexPosY = 80.0f;
		nCount = 30;
		nCapacity = 30;
		nMaxAmmo = 500;
	}
}
