/**
 * Inventory item whose constructor sets its mesh, inventory index and type, localized name key and
 * icon cell in a 256×256 texture. Explode plays sExplosionWave, Use does nothing, and no shown
 * code plays sUseWave.
 */
public class ChipsGarlic extends InvObjectInst
{
    ChipsGarlic()
    {
        MeshName = "Data/Meshes/Equipment/ChipsyA.3DA";

        nInvIndex = 507;
        nInvType = 3;

        sName = "&E_N_CHIPS_GARLIC&";

        sTexFileName = "Data/Textures/CH_I_Weapons3.png";

		// Kafelek tekstury
        nCellsWidth = 2;
        nCellsHeight = 3;

        // These are the icon's offset inside the texture whose size is given below.
        nOnTexPosX = 200.0F;
        nOnTexPosY = 160.0F;

		// Wymiary tekstury
        nTexSizeX = 256.0F;
        nTexSizeY = 256.0F;
    }

    public String sExplosionWave = "Data/Sounds/_ai/sgshot";

// Dzwiek chipsow
    public String sUseWave = "Data/Sounds/chips01";
    void Explode()
    {
        PlayWave( sExplosionWave );
    }
    
    public void Use() {
    }
}
