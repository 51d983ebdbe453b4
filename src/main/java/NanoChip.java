/**
 * Defines a locked, mission-critical nanochip inventory item that occupies one by two cells and is
 * drawn from a region of a 256 by 256 texture.
 */
public class NanoChip extends InvObjectInst
{
  NanoChip()
  {
    // General Properties:
    nInvIndex = 0x202;
    nInvType = 4;
    sName = "&E_N_NANOCHIP&";

    // User Interface Properties:
    sTexFileName = "Data/Textures/CH_I_weapons1.png";
    nCellsWidth  = 1;
    nCellsHeight = 2;
    nOnTexPosX   = 220;
    nOnTexPosY   = 200;
    nTexSizeX    = 256;
    nTexSizeY    = 256;

    bLocked = true;
    bMissionCritical = true;
  }
}
