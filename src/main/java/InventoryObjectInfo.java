/**
 * This class is used to 'abstract' the internal inventory system, isolating
 * it from the UI system, where this abstraction is used.
 */
public class InventoryObjectInfo
{

    int m_iType = -1;    // 0 = weapon, 1 = ammo, anything else = equipment
    String m_Name = null;
    int m_iAmount = 0;

    /**
     * Snapshot of m_iAmount taken by RememberDefaultAmount and restored by ApplyDefaultAmount, so
     * a room can roll back to its remembered amounts.
     */
    int m_iDefaultAmount = 0;
    boolean m_bDisabled = false;       // set by a disable modifier (command 4)

    /**
     * Room notified by ChangeAmount; it is null for objects built by the first and copy
     * constructors, so changes to those never trigger menu updates.
     */
    InventoryRoom m_cInventoryRoom = null;

    InventoryObjectInfo( int iType, String name, int iAmount )
    {
        m_iType = iType;
        m_Name = name;
        m_iAmount = iAmount;
        m_cInventoryRoom = null;
    }

    InventoryObjectInfo( int iType, String sName, InventoryRoom cRoom )
    {
        m_iType = iType;
        m_Name = sName;
        m_iAmount = 0;
        m_cInventoryRoom = cRoom;
    }

    /**
     * Copies type, name and amount only; the copy has no room, a default amount of zero and is not
     * disabled.
     */
    InventoryObjectInfo( InventoryObjectInfo obj )
    {
        m_iType = obj.m_iType;
        m_Name = obj.m_Name;
        m_iAmount = obj.m_iAmount;
        m_cInventoryRoom = null;
    }

    // 1 = add, 2 = set, 3 = subtract, 4 = disable
    void Modify( InventoryRoomModifier mod )
    {
        // Add uses the modifier amount as is, while set and subtract clamp the result at zero,
        // e.g. amount 5 with subtract 8 gives 0. Unknown commands change nothing. No room is
        // notified here, unlike ChangeAmount.
        switch( mod.m_Command )
        {
            case 1:
                m_iAmount += mod.m_Object.m_iAmount;
                break;
            case 2:
                m_iAmount = mod.m_Object.m_iAmount;
                if( m_iAmount < 0 )
                    m_iAmount = 0;
                break;
            case 3:
                m_iAmount -= mod.m_Object.m_iAmount;
                if( m_iAmount < 0 )
                    m_iAmount = 0;
                break;
            case 4:
                m_bDisabled = true;
                break;
        }
    }

    /**
     * Applies a signed delta and clamps at zero, e.g. 3 plus -5 stores 0, then tells the owning
     * room so the menu lists refresh.
     */
    void ChangeAmount( int iAmountChange )
    {
        m_iAmount += iAmountChange;
        if( m_iAmount < 0 ) m_iAmount = 0;

        if( m_cInventoryRoom != null )
            m_cInventoryRoom.AmountChanged();

    }

    public String toString()
    {
        return (new StringBuffer( "Type:" ).append( m_iType ).append( ", name:" ).append( m_Name ).append( ", amount:" ).append( m_iAmount ).toString());
    }

    void RememberDefaultAmount()
    {
        m_iDefaultAmount = m_iAmount;
    }

    void ApplyDefaultAmount()
    {
        m_iAmount = m_iDefaultAmount;
    }

}
