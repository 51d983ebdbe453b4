/**
 * Inventory item for a portable player. The constructor sets its mesh, inventory slot and type,
 * localized name key, a 2 by 2 cell footprint and where its icon sits in a 256 by 256 texture.
 */
public class MP3Player extends PortablePlayer
{
    MP3Player() { 
        MeshName = "Data/Meshes/Equipment/DiscManA.3DA";
 	    nInvIndex = 513;	
        nInvType = 3;						
        sName = "&E_N_MP3_PLAYER&";	
        sTexFileName = "Data/Textures/CH_I_Weapons2.png";
        nCellsWidth = 2;
        nCellsHeight = 2;
        nOnTexPosX = 200.0f;			
        nOnTexPosY = 140.0f;	
        nTexSizeX = 256.0f;
        nTexSizeY = 256.0f;
    }
};		// end of class MP3Player
