/**
 * Ammo type 13 item with 50 rounds and nMaxAmmo 250; capacity keeps the inherited 100.
 */
public class Ammo9mmParabellum extends Ammo
{
	Ammo9mmParabellum()
	{
		MeshName = "Data/Meshes/_Weapons/mag_colt.3da";
		eAmmoType = 13;
		sName = "&A_N_9MM_PARABELLUM&";
		sInfo = "&A_D_9MM_PARABELLUM&";
		sTexFileName = null;
		nOnTexPosX = 60.0f;
		nOnTexPosY = 40.0f;
		nCount = 50;
		nMaxAmmo = 250;
	}
}
