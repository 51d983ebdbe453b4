//#############################################################################
//
//	WeaponHeavyHEX
//
//#############################################################################

public class WeaponHeavyHEX extends WeaponHEX
{
	/**
	 * Heavy HEX setup: a 20-round rocket weapon with its own mesh, sounds, hands, FX and light
	 * values.
	 */
	WeaponHeavyHEX()
	{
		MeshName="Data/Meshes/Equipment/TPPheavy.3DA";
		m_nFireMode=2;
		
		nType=EWeaponType._HEAVY;
		// CreateRocket and GetInfoString use this class name instead of the default "Rocket", so
		// this weapon's projectiles are created as "RocketHEX".
		sRocketClassName="RocketHEX";
		nInvIndex=13;
		sName="&W_N_HEX&";
		sTexFileName=null;
		nOnTexPosX=0;
		nOnTexPosY=100;
		nTexSizeX=256;
		nTexSizeY=256;
		nCellsHeight=3;
		nCellsWidth=10; 
		
		fRecoilShiftChange=0.04F;
		fDamage=45;
		fPhysicsSimDamage=fDamage;
		fRange=4000;
		fBulletSpeed=10000;//szybko
		fRateOfFire=75;
		eBulletType=4;
		nCapacity=20; 
		fNoiseShot=10000;
		fNoiseHit=500;
		
		sSoundShoot="Data/Sounds/Weapon/H01_Fire";
		sSoundReload="Data/Sounds/Weapon/H01_Reload";
		sSoundEmpty="Data/Sounds/Weapon/H01_Click";
		fMinShootSound=1000;
		fMaxShootSound=9000;

		SetBaseAcc(2);

		sFXCombName="FXGrzebienHeavyHEX";
		sFPPHandsClass="FPPHandsHeavy";
		nAIFireModes=3;

		fShootLightScale=500;
		vShootLightColor=new Vector(0.8F,0.8F,0.8F);
	}
}
