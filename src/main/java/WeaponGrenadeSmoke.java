/**
 * Configures a smoke grenade on top of the grenade weapon by setting its mesh, inventory cell and
 * icon layout, damage, range, speed, noise, hands and sound values in the constructor. It
 * overrides no behaviour.
 */
public class WeaponGrenadeSmoke extends WeaponGrenade
{
	WeaponGrenadeSmoke()
	{
		MeshName="Data/Meshes/Equipment/granat_dymny.3DA";
		
		nType=EWeaponType._GRENADE;
		nInvIndex=2222;
		sName="&W_N_GRENADE_SMOKE&";
		sInfo="&W_D_GRENADE_SMOKE&";
		sTexFileName=null;
		nOnTexPosX=180;
		nOnTexPosY=200;
		nTexSizeX=256;
		nTexSizeY=256;
		nCellsHeight=2;
		nCellsWidth=2; 
		
		SetAimAcc(0);
		
		fDamage=37;
		fPhysicsSimDamage=fDamage;
		fRange=65000;
		fBulletSpeed=100000;//szybko
		fRateOfFire=500;
		eBulletType=8;
		nCapacity=1;
		fNoiseShot=10000;
		fNoiseHit=500;
		sFPPHandsClass="FPPHandsGrenadeNormal";

		sSoundShoot="Data/Sounds/Weapon/H01_Fire";
		sFXCombName="FXGrzebienH01";
	}
}
