/**
 * Records where an inventory object sits, as a grid index and cell coordinates, and identifies it
 * either by class name or by network id, depending on which constructor is used. The identifier
 * that is not given keeps its default of null or -1.
 */
class NewInvObjectInfo
{
  String m_sClassName = null;
  int m_nNetId   = -1;  
  int m_nInvType = 0;

  byte m_nGrid  = 0;
  byte m_nCellX = 0;
  byte m_nCellY = 0;

  NewInvObjectInfo()
  {}

  NewInvObjectInfo(String sClassName, int nInvType, byte nGrid, byte nCellX, byte nCellY )
  {
    m_sClassName = sClassName;
    m_nInvType   = nInvType;

    m_nGrid  = nGrid;
    m_nCellX = nCellX;
    m_nCellY = nCellY;
  }

  NewInvObjectInfo(int nNetId, int nInvType, byte nGrid, byte nCellX, byte nCellY)
  {
    m_nNetId = nNetId;
    m_nInvType   = nInvType;

    m_nGrid  = nGrid;
    m_nCellX = nCellX;
    m_nCellY = nCellY;
  }
}
