/**
 * Test module that, when created, sets out every listed weapon and ammo type in rows near the
 * player and gives the player a radio and a time bomb. Afterwards, keys throw a flash grenade or
 * step through the weapon comb FX names. The Home and End handlers share nFxIndex, wrapping it in
 * both directions, and write the chosen name into the active weapon.
 */
public class ChromeTestFXModule extends ChromeModuleSingle
{

	String[] aFxName = { "FXGrzebienHeavyHEX",
						 "FXGrzebienRifleHeavy", 
						 "FXGrzebienHeavyRocketLauncher", 
						 "FXGrzebienHeavyElectro",
						 "FXGrzebienPistol", 
						 "FXGrzebienP07",
						 "FXGrzebienRifleShort",
						 "FXGrzebienRifleShortSilenced", 
						 "FXGrzebienRifle",
						 "FXGrzebienRifleSniper",
						 "FXGrzebienRifleSniperHeavy" }; 
	String[] aWeaponName = { "WeaponHeavyHEX",
							 "WeaponRifleHeavy",
							 "WeaponHeavyRocketLauncher",
							 "WeaponHeavyElectro" ,
							 "WeaponPistol",
							 "WeaponPistolSilenced",
							 "WeaponPistolHeavy",
							 "WeaponRifleShotgun",
							 "WeaponRifleShort",
							 "WeaponRifleShortSilenced",
							 "WeaponRifle",
							 "WeaponRifleSniper",
							 "WeaponRifleSniperHeavy",
							 "WeaponRifleMachineGun",
							 }; 
	String[] aAmmoName = { "Ammo12mmShort",
							 "Ammo14mmLong",
							 "Ammo8mmLong",
							 "Ammo9mmShort",
							 "Ammo9mmParabellum",
							 "AmmoEnergy",
							 "AmmoHEX",
							 "AmmoNeedles",
							 "AmmoShotgun"
							};
	int nFxIndex = 0;
	void OnCreate()
	{
		
		super.OnCreate();
		
		// Weapons go in a column 100 units above the player, each one 150 further along Z; the
		// ammo gets a parallel column shifted 1000 along X.
		Vector vTemp = MainPlayer.GetPosition();
		vTemp.fY+=100;
		for(int nIndex = 0 ; nIndex< aWeaponName.length; nIndex++)
		{
			Weapon cAddWeapon = (Weapon) CreateObject(aWeaponName[nIndex]);
			vTemp.fZ+=150;
			// Ammo is set one below the int maximum so the test weapons do not run out.
			cAddWeapon.nAmmo = Integer.MAX_VALUE-1;
			cAddWeapon.SetPosition(vTemp);
			cAddWeapon.ActivateOnModule();
		}
		vTemp= MainPlayer.GetPosition();
		vTemp.fY+=100;
		vTemp.fX+=1000;
		for(int nIndex = 0 ; nIndex< aAmmoName.length; nIndex++)
		{
			Ammo cAddAmmo = (Ammo) CreateObject(aAmmoName[nIndex]);
			vTemp.fZ+=150;
			cAddAmmo.SetPosition(vTemp);
			cAddAmmo.ActivateOnModule();
		}
		
		
		InvObject Obj = (InvObject)CreateObject("Radio");
		Obj.Execute(MainPlayer);	
		Obj = (InvObject)CreateObject("TimeBomb");
		Obj.Execute(MainPlayer);
		
	}
	
	
	public void FlyingFlashGrenade()
	{
		AmmoGrenadeFlashFree cGrenade = (AmmoGrenadeFlashFree) CreateObject("AmmoGrenadeFlashFree");
		cGrenade.SetPosition(MainPlayer.GetPosition());
		cGrenade.ActivateOnModule();
		
		Vector vDir = MainPlayer.GetForwardVector();
		vDir.Normalize();
		// Y is overwritten after normalizing, so the throw keeps the forward X and Z but always
		// tilts upward by 0.5, and the vector is no longer unit length.
		vDir.fY = 0.5f;

		cGrenade.Init(null);
		cGrenade.Start(10.0f, vDir);
	}
	
	void OnInputKey(int nKeyCode, boolean bKeyState, char nKeyAscii)
	{
		super.OnInputKey(nKeyCode, bKeyState, nKeyAscii);
		
		// F1
		if(bKeyState && nKeyCode == 59)
		{
			 FlyingFlashGrenade();
		}
		
		// Home
		if(nKeyCode == 199 && bKeyState)
		{
			nFxIndex++;
			// Example: with eleven FX names, Home at index 10 wraps to 0, and End at index 0 wraps
			// to 10.
			if(nFxIndex >= aFxName.length)
			{
				nFxIndex = 0;
			}
			
			// The player must hold an active weapon when the key is pressed, since its FX name is
			// written directly.
			MainPlayer.ActiveWeapon.sFXCombName = aFxName[nFxIndex];
			LogLine("Aktualny Fx dla grzebienia broni to" + aFxName[nFxIndex] );

		}
		// End
			if(nKeyCode == 207 && bKeyState)
		{
			nFxIndex--;
			if(nFxIndex < 0)
			{
				nFxIndex = aFxName.length - 1;
			}
			
			MainPlayer.ActiveWeapon.sFXCombName = aFxName[nFxIndex];
			LogLine("Aktualny Fx dla grzebienia broni to" + aFxName[nFxIndex] );

		}
	}
}
