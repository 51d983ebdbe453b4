/**
 * Configures an inventory item: the constructor sets its mesh, index, type, name key, 2 by 3 cell
 * footprint and texture region, Explode plays the explosion sound, and Use does nothing.
 */
public class ChipsOnion extends InvObjectInst
{
	public String sExplosionWave = "Data/Sounds/_ai/sgshot";
	public String sUseWave = "Data/Sounds/chips02";
	
	ChipsOnion()
	{
	    MeshName = "Data/Meshes/Equipment/Chipsy.3DA";
	    nInvIndex = 508;
	    nInvType = 3;
	    sName = "&E_N_CHIPS_ONION&";
	    sTexFileName = "Data/Textures/CH_I_Weapons3.png";
	    nCellsWidth = 2;
	    nCellsHeight = 3;
	    nOnTexPosX = 200;
	    nOnTexPosY = 100;
	    nTexSizeX = 256;
	    nTexSizeY = 256;
	}

	void Explode()
	{
	    PlayWave(sExplosionWave);
	}

	public void Use()
	{
	}
}
