/**
 * Ammo type 0 item with 50 rounds and capacity 200; nMaxAmmo keeps the inherited 1000.
 */
public class Ammo9mmShort extends Ammo
{
	Ammo9mmShort()
	{
		MeshName = "Data/Meshes/_Weapons/mag_colt.3da";
		eAmmoType = 0;
		sName = "&A_N_9MM_SHORT&";
		sInfo = "&A_D_9MM_SHORT&";
		sTexFileName = null;
		nOnTexPosX = 60.0f;
		nOnTexPosY = 40.0f;
		nCount = 50;
		nCapacity = 200;
	}
}
