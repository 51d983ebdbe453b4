/**
 * Ammo type 1 item using the desert magazine mesh, holding 12 of 12 rounds, with nMaxAmmo 200.
 */
public class Ammo12mmShort extends Ammo
{
	Ammo12mmShort()
	{
		MeshName = "Data/Meshes/_Weapons/mag_desert.3da";
		eAmmoType = 1;
		sName = "&A_N_12MM_SHORT&";
		sInfo = "&A_D_12MM_SHORT&";
		sTexFileName = null;
		nOnTexPosX = 0.0f;
		nOnTexPosY = 40.0f;
		nCount = 12;
		nCapacity = 12;
		nMaxAmmo = 200;
	}
}
