/**
 * Defines the locked, mission-critical pilot uniform item with inventory index 666; IsActive
 * returns true only for a Pawn whose inventory holds no object with index 666.
 */
public class PilotUniform extends InvObjectInst
{
	PilotUniform()
	{
		MeshName = "Data/Meshes/Equipment/bomba_zdalna.3DA";

		nInvIndex = 666;
		nInvType = 3;
		sName = "&E_N_PILOT_UNIFORM&";

		sTexFileName = "Data/Textures/CH_I_Weapons4.png";
		nCellsWidth = 4;
		nCellsHeight = 2;
		nOnTexPosX = 0.0f;
		nOnTexPosY = 120.0f;		
		nTexSizeX = 256.0f;
		nTexSizeY = 256.0f;

		bLocked = true;		

		bMissionCritical = true;
	}

	public boolean IsActive( ControlObject Activator )
	{
		if( Activator instanceof Pawn )
		{
			Inventory cPawnInventory = ((Pawn)(Activator)).cInventory;
			if( cPawnInventory.GetSpecificInvObject( 666 ) == null )
				return true;
			return false;
		}
		return false;
	}
}
