/**
 * Defines a 2-by-1 keycard inventory item: the constructor sets only mesh, inventory index and
 * type, name and icon texture area.
 */
public class Key extends InvObjectInst {

    Key() {
        MeshName = "Data/Meshes/Equipment/karta.3DA";
        nInvIndex = 512;
        nInvType = 4;
        sName = "&E_N_KEYCARD&";
        sTexFileName = "Data/Textures/CH_I_Weapons4.png";
        nCellsWidth = 2;
        nCellsHeight = 1;
        nOnTexPosX = 200.f;
        nOnTexPosY = 60.f;
        nTexSizeX = 256.f;
        nTexSizeY = 256.f;
    }
}
