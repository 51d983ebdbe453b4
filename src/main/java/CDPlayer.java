/**
 * Configures a portable player item with its mesh, inventory slot data, a 2x2 cell footprint and
 * its on-state region in a 256x256 texture.
 */
public class CDPlayer extends PortablePlayer
{
    CDPlayer()
    {
        MeshName = "Data/Meshes/Equipment/DiscMan.3DA";
        nInvIndex = 506;
        nInvType  = 3;
        sName     = "&E_N_CD_PLAYER&";
        sTexFileName = "Data/Textures/CH_I_Weapons2.png";
        nCellsWidth = 2;
        nCellsHeight = 2;

        nOnTexPosX = 200f;
        nOnTexPosY = 100f;
        nTexSizeX = 256f;
        nTexSizeY = 256f;
    }
}
