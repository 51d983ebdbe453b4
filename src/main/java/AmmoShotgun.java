public class AmmoShotgun extends Ammo
{
	AmmoShotgun()
	{
		eAmmoType = 6;
		sName = "&A_N_SHOTGUN&";
		sInfo = "&A_D_SHOTGUN&";
		MeshName = "Data/Meshes/_Weapons/Mag_SPAS 12.3DA";
		sTexFileName = null;

		nOnTexPosX = 120;
		nOnTexPosY = 80;
		
		nCount      = 8;
		// Capacity follows the count, so changing nCount changes both.
		nCapacity	= nCount;
		
		//Max ammo at any time of round flow
		nMaxAmmo	= 100;
	}	
}
