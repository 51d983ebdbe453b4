/**
 * Base for objects packed into and unpacked from a NetDataContainer: each conversion sets
 * m_cContainer, calls a copy hook that does nothing here and that subclasses override, then clears
 * the field, so it is usable only inside those hooks. Unpacking also marks the object valid.
 */
public class NetObjectContainer
{
  NetDataContainer m_cContainer = null;

  private boolean m_bValid = false;
  boolean IsValid()                    { return m_bValid; }
  void SetValid(  boolean bValid )     { m_bValid = bValid; }

  void FromDataContainer( NetDataContainer cContainer, boolean bCheckEnd )
  {
    m_cContainer = cContainer;
    CopyDataFromContainer();
    if (bCheckEnd)
      m_cContainer.CheckUnPackEnd();
    m_cContainer = null;
    SetValid(true);
  }

  void FromDataContainer( NetDataContainer cContainer )
  {
    FromDataContainer(cContainer,true);
  }

  void CopyDataFromContainer()
  { }

  NetDataContainer ToDataContainer()
  {
    NetDataContainer cContainer = new NetDataContainer();
    ToDataContainer( cContainer );
    return cContainer;
  }

  void ToDataContainer( NetDataContainer cContainer )
  {
    m_cContainer = cContainer;
    CopyDataToContainer();
    m_cContainer =  null;
  }

  void CopyDataToContainer()
  {}

}
