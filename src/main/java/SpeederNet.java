/**
 * A Speeder with its own mesh, 1100 health, occupant damage multipliers and indicator position;
 * OnCreate adjusts the driver seat that Speeder.OnCreate creates.
 */
public class SpeederNet extends Speeder
{
	
	SpeederNet()
	{
		MeshName = "Data/Meshes/_Vehicles/scigacz.3da";
		
    m_fOccupantsDamageMaxHealthMulOnCrash = 1.0f;            
    m_fOccupantsBlastDamageMul = 0.19f;
		
						
		fHealth = 1100f;		

    m_vIndicatorFXPositionerPos = new Vector( 0.0f, 220.0f, 0.0f ); 		
	}


	void OnCreate()
	{
		super.OnCreate();
		
		m_cSeatInfo.m_fBeginPosRadius = 1000.0f;
	}

	
	
}
