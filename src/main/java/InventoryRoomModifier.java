/***
 // InventoryRoomModifiers are enacted in list order.
 // Commands: 1 = add, 2 = set, 3 = subtract, 4 = disable.
 ***/

public class InventoryRoomModifier
{

    byte m_Command = 0;
    /**
     * Each modifier owns a fresh, room-less info object that carries the target type, name and
     * amount; the constructors overwrite its fields instead of replacing it.
     */
    InventoryObjectInfo m_Object = new InventoryObjectInfo( -1, null, 0 );

    InventoryRoomModifier( byte command, int type, String name, int iAmount )
    {
        m_Command = command;
        m_Object.m_iType = type;
        m_Object.m_Name = name;
        m_Object.m_iAmount = iAmount;
    }

    /**
     * Amount zero suits disable, which ignores the amount.
     */
    InventoryRoomModifier( byte command, int type, String name )
    {
        m_Command = command;
        m_Object.m_iType = type;
        m_Object.m_Name = name;
        m_Object.m_iAmount = 0;
    }

}
