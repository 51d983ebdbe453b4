/**
 * Battery-charged inventory item that switches its owner's cloaking: a power of 100 over a working
 * time of 60 gives a usage of about 1.67. Use passes a change in m_bInUse made by the base class
 * on to the owner. StopUsing clears cloaking only for a Player owner. On creation, collision flag
 * bit 0x8000 is added.
 */
public class CloakingDevice extends BatteryChargedInvObject
{
	CloakingDevice()
	{
		MeshName		= "Data/Meshes/Equipment/CloakingDevice.3da";
		nInvIndex		= 525;
		nInvType		= 3;
		sName			= "&E_N_CLOAKING_DEVICE&";
		sTexFileName	= "CH_I_Weapons2.png";
		nCellsWidth		= 2;
		nCellsHeight	= 2;
		nOnTexPosX		= 120;
		nOnTexPosY		= 180;

		nTexSizeX	= 256;
		nTexSizeY	= 256;
			
		m_fPower		= 100.0f;
		float fWorkingTime	= 60.0f;
		m_fPowerUsage	= m_fPower / fWorkingTime;
		
		cTextureOn = new UITexture("CH_I_Weapons2.png", 256,256, 80, 180, 120, 220);
	}
	
	
	public void OnCreate()
	{
		super.OnCreate();
		SetCollFlags(GetCollFlags() | 0x8000);
	}
	
	
	public void Use()
	{
		boolean bWasInUse = m_bInUse;
		
		super.Use();
		
		if(Owner != null)
		{
			if(bWasInUse != m_bInUse) Owner.SetCloaking(m_bInUse);
		}
	}
	
	
	public void StopUsing()
	{
		super.StopUsing();
		if(Owner != null && Owner instanceof Player) ((Player)Owner).SetCloaking(false);
	}
};
