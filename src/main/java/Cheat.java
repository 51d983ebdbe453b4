/**
 * Debug commands that act on the main player of the active level module. Each command reads the
 * module afresh and does nothing, or returns an empty string, unless it is a ChromeModuleSingle.
 * Weapon givers skip classes already in the inventory, while ammo and grenade givers always add
 * more. Actions are written to CrashLog.
 */
public class Cheat extends GameObject
{
    /**
     * This is read from the game singleton on every call and can be null when no level is active.
     */
    private ChromeModule GetLevelModule()
    {
		return ( ( ChromeGame )( ChromeGame.cSingleton ) ).Menu.ActiveLevelModule;
    }

    public String GodMode()
    {
		if( GetLevelModule() == null )
            return "";

		// The toggle reads the static immortal flag and returns the new state as text; outside
		// single player it returns an empty string.
		if( GetLevelModule() instanceof ChromeModuleSingle )
		{
			if( Player.sm_bImmortal )
			{
				GetLevelModule().GetMainPlayer().ClearImmortal();
				CrashLog( "CHEAT: GodMode 0\n" );
				return "GodMode 0";
			}
			else
			{
				GetLevelModule().GetMainPlayer().SetImmortal();
				CrashLog( "CHEAT: GodMode 1\n" );
				return "GodMode 1";
			}
		}

		return "";
    }    
	
    public void AddAmmo()
    {
		if( GetLevelModule() == null ) return;
			
		if( GetLevelModule() instanceof ChromeModuleSingle )
		{
			GameObject tWeapons[] = GetObjectsFromClass( "Weapon" );
			if( tWeapons != null )
			{
				for( int i = 0; i < tWeapons.length; i++ )
				{
					( ( Weapon )tWeapons[ i ] ).CheatGiveAmmo();
				}
			}
			( ( PlayerHUD )GetLevelModule().GetMainPlayer() ).RefreshAmmoLeft();
			CrashLog( "CHEAT: AddAmmo\n" );
		}
    }    

    public void FullHealth()
    {
		if( GetLevelModule() == null ) return;
			
		if( GetLevelModule() instanceof ChromeModuleSingle )
		{
			// This restores health to the stored maximum and then refreshes the HUD so it shows
			// the change.
			GetLevelModule().GetMainPlayer().fHealth =
				GetLevelModule().GetMainPlayer().fMaxHealth;
            ( ( PlayerHUD )GetLevelModule().GetMainPlayer() ).RefreshHealth();
            CrashLog( "CHEAT: FullHealth\n" );
		}
    }    

	/**
	 * Each weapon giver checks the inventory first, so repeated calls add no duplicates.
	 */
	public void GiveKnife() { if( !IsObjectInInventory( "WeaponKnife" ) ) { GiveObject( "WeaponKnife" ); } }
	public void GiveMachete() { if( !IsObjectInInventory( "WeaponMachete" ) ) { GiveObject( "WeaponMachete" ); } }
	public void GiveColt() { if( !IsObjectInInventory( "WeaponPistol" ) ) { GiveObject( "WeaponPistol" ); } }
	public void GiveColtAmmo() { GiveObject( "Ammo9mmShort" ); }
	public void GiveDesertEagle() { if( !IsObjectInInventory( "WeaponPistolHeavy" ) ) { GiveObject( "WeaponPistolHeavy" ); } }
	public void GiveDesertEagleAmmo() { GiveObject( "Ammo12mmShort" ); }
	public void GiveSpas() { if( !IsObjectInInventory( "WeaponRifleSpas" ) ) { GiveObject( "WeaponRifleSpas" ); } }
	public void GiveSpasAmmo() { GiveObject( "AmmoShotgun" ); }
	public void GiveM16() { if( !IsObjectInInventory( "WeaponRifle" ) ) { GiveObject( "WeaponRifle" ); } }
	public void GiveM16Ammo() { GiveObject( "Ammo8mmLong" ); }
	public void GiveAK47() { if( !IsObjectInInventory( "WeaponRifleAK" ) ) { GiveObject( "WeaponRifleAK" ); } }
	public void GiveAK47Ammo() { GiveObject( "Ammo8mmLong" ); }
	public void GiveMP5() { if( !IsObjectInInventory( "WeaponSilencedMP5" ) ) { GiveObject( "WeaponSilencedMP5" ); } }
	public void GiveMP5Ammo() { GiveObject( "Ammo9mmParabellum" ); }
	public void GiveSniper() { if( !IsObjectInInventory( "WeaponRifleSniperHeavy" ) ) { GiveObject( "WeaponRifleSniperHeavy" ); } }
	public void GiveSniperAmmo() { GiveObject( "Ammo14mmLong" ); }
	public void GiveCrossbow() { if( !IsObjectInInventory( "WeaponCrossbow" ) ) { GiveObject( "WeaponCrossbow" ); } }
	public void GiveCrossbowAmmo() { GiveObject( "AmmoBolt" ); }

	public void GiveRocketLauncher()
	{
		if( !IsObjectInInventory( "WeaponHeavyRocketLauncher" ) )
			GiveObject( "WeaponHeavyRocketLauncher" );
	}

	public void GiveRocketLauncherAmmo()
	{
		GiveObject( "AmmoRockets" );
	}

	public void GiveGrenadeLauncher()
	{
		if( !IsObjectInInventory( "WeaponGrenadeLauncher" ) )
			GiveObject( "WeaponGrenadeLauncher" );
	}
	
	public void GiveGrenadeLauncherAmmo()
	{
		GiveObject( "AmmoGrenadeLauncher" );
	}

	/**
	 * There is no inventory check here, so every call adds another grenade; GiveAllWeapons calls
	 * it five times.
	 */
	public void GiveGrenade() { GiveObject( "WeaponGrenade" ); }
	
	public void GiveAllWeapons()
	{
		GiveKnife();
		GiveMachete();
		GiveColt();
		GiveDesertEagle();
		GiveSpas();
		GiveM16();
		GiveAK47();
		GiveMP5();
		GiveSniper();
		GiveCrossbow();
		GiveRocketLauncher();
		GiveGrenadeLauncher();
		GiveGrenade();
		GiveGrenade();
		GiveGrenade();
		GiveGrenade();
		GiveGrenade();
	}

	public void GiveAllAmmo()
	{
		// Ten rounds; M16 and AK47 share Ammo8mmLong, so each call gives it 20 times.
		for( int i = 0; i < 10; i++ )
		{
			GiveColtAmmo();
			GiveDesertEagleAmmo();
			GiveSpasAmmo();
			GiveM16Ammo();
			GiveAK47Ammo();
			GiveMP5Ammo();
			GiveSniperAmmo();
			GiveCrossbowAmmo();
			GiveRocketLauncherAmmo();
			GiveGrenadeLauncherAmmo();
			GiveGrenade();
		}
	}

	public void NextMission()
	{
		if( GetLevelModule() == null ) return;
			
		if( GetLevelModule() instanceof ChromeModuleSingle )
		{
			CrashLog( "CHEAT: NextMission\n" );
			GetLevelModule().GetMainPlayer().NextLevel();
		}
	}

	private void GiveObject( String sClass )
	{
		if( GetLevelModule() == null ) return;
		
		if( GetLevelModule() instanceof ChromeModuleSingle )
		{
			CrashLog( new StringBuffer( "CHEAT: Give " ).append( sClass ).append( "\n" ).toString() );
			GetLevelModule().GetMainPlayer().GiveObject( sClass );
		}
	}
	
	/**
	 * This compares each inventory object's runtime class name, ignoring case, and logs a message
	 * on the first match.
	 */
	private boolean IsObjectInInventory(String sName) 
    {
		// Unlike GiveObject, this does not require a single-player module.
		if( GetLevelModule() == null ) return false;

		Player cPlayer = GetLevelModule().GetMainPlayer();
        for( int i = 0; i < cPlayer.cInventory.GetInvObjSize(); i++ ) 
        {	
	        if( cPlayer.cInventory.GetInvObject( i ).getClass().getName().equalsIgnoreCase( sName ) )
	        {
	        	CrashLog( new StringBuffer().append( sName ).append( " juz jest." ).toString() );
		        return true;
	        }
        }
        return false;
    }   
}
