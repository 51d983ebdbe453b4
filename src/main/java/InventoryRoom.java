/**
 * Holds the InventoryObjectInfo objects of a room, applies inventory
 * modifiers to them and keeps the inventory menu window in sync.
 */

public class InventoryRoom
{

    InventoryRoom m_InventoryRoom = null;     // pointer to ourself
    /**
     * Optional menu window; every method here that touches it checks for null first, so a room
     * works without a menu attached.
     */
    ChromeInventoryMenu m_ChromeInventoryMenu = null;

    /**
     * Holds at most one entry per type and name pair when filled through AddObject, because
     * AddObject merges into an existing match.
     */
    java.util.Vector m_Objects = new java.util.Vector( 10 ); // InventoryObjectInfo objects


    InventoryRoom()
    {
        m_InventoryRoom = this;
    }

    /**
     * Linear search that returns the first entry whose type and name both match, or null. Names
     * are compared with equals, so each stored entry needs a non-null name.
     */
    static InventoryObjectInfo FindObject( java.util.Vector objects, int iType, String name )
    {
        for( int i = 0; i < objects.size(); i++ )
        {
            InventoryObjectInfo obj = (InventoryObjectInfo)objects.elementAt( i );
            if( obj.m_iType == iType && obj.m_Name.equals( name ) )
                return obj;
        }
        return null;
    }

    InventoryObjectInfo FindObject( int iType, String name )
    {
        return FindObject( m_Objects, iType, name );
    }

    /**
     * Matches on name alone and ignores type, so when a weapon and an ammo share a name, the one
     * added first is returned.
     */
    static InventoryObjectInfo FindObject( java.util.Vector objects, String name )
    {
        for( int i = 0; i < objects.size(); i++ )
        {
            InventoryObjectInfo obj = (InventoryObjectInfo)objects.elementAt( i );
            if( obj.m_Name.equals( name ) )
                return obj;
        }
        return null;
    }

    InventoryObjectInfo FindObject( String name )
    {
        return FindObject( m_Objects, name );
    }

    /**
     * Copies the fields out of obj rather than storing it, so a modifier's object is never placed
     * in the room itself.
     */
    void AddObject( InventoryObjectInfo obj )
    {
        AddObject( obj.m_iType, obj.m_Name, obj.m_iAmount );
    }


    void AddObject( int iType, String sName, int iAmount )
    {
        // Merges into an existing entry of the same type and name; otherwise it creates a new
        // entry tied to this room.
        InventoryObjectInfo infoObj = FindObject( iType, sName );
        if( infoObj != null )
        {
            // found the object
            infoObj.ChangeAmount( iAmount );
        } else
        {

            infoObj = new InventoryObjectInfo( iType, sName, this );
            // The new entry starts at zero and goes through ChangeAmount, so a negative starting
            // amount becomes zero. Because the entry already has this room, the menu is notified
            // before the entry is appended and shown in the window.
            infoObj.ChangeAmount( iAmount );
            m_Objects.addElement( infoObj );

            // Add object position to inventory menu window
            AddObjectToInventoryWindow( infoObj );
        }
    }


    /**
     * Appends the entry to the menu vector for its type, then asks the matching list box to add a
     * row, passing the current size of that box's WeaponList. Each step returns early when the
     * menu, its vector or its list box is missing, so the vector can gain the entry even if no row
     * is added.
     */
    void AddObjectToInventoryWindow( InventoryObjectInfo infoObj )
    {
        if( m_ChromeInventoryMenu == null ) return;

        switch( infoObj.m_iType )
        {
            // Type 0 goes to weapons, 1 to ammo, and every other type, including -1, to equipment,
            // the same grouping the Fill methods use.
            case 0: // weapon
                if( m_ChromeInventoryMenu.m_Weapon == null ) return;
                m_ChromeInventoryMenu.m_Weapon.addElement( infoObj );

                if( m_ChromeInventoryMenu.ListBox_Weapon == null ) return;
                m_ChromeInventoryMenu.ListBox_Weapon.AddWeaponObjectToList( m_ChromeInventoryMenu.ListBox_Weapon.WeaponList.size() );
                break;
            case 1: // ammo
                if( m_ChromeInventoryMenu.m_Ammo == null ) return;
                m_ChromeInventoryMenu.m_Ammo.addElement( infoObj );

                if( m_ChromeInventoryMenu.ListBox_Ammo == null ) return;
                m_ChromeInventoryMenu.ListBox_Ammo.AddWeaponObjectToList( m_ChromeInventoryMenu.ListBox_Ammo.WeaponList.size() );
                break;
            default:
                if( m_ChromeInventoryMenu.m_Equipment == null ) return;
                m_ChromeInventoryMenu.m_Equipment.addElement( infoObj );

                if( m_ChromeInventoryMenu.ListBox_Equipment == null ) return;
                m_ChromeInventoryMenu.ListBox_Equipment.AddWeaponObjectToList( m_ChromeInventoryMenu.ListBox_Equipment.WeaponList.size() );
                break;
        }
    }


    /**
     * Applies only disable commands and looks entries up by name regardless of type; modifiers
     * that name objects not in the room are ignored.
     */
    void DisableObjects( java.util.Vector mods )
    {
        InventoryRoomModifier mod;

        for( int i = 0; i < mods.size(); i++ )
        {
            mod = (InventoryRoomModifier)mods.elementAt( i );

            if( mod.m_Command == 4 )
            {
                InventoryObjectInfo info = FindObject( mod.m_Object.m_Name );
                if( info != null )
                {
                    // found
                    info.Modify( mod );
                }
            }
        }
    }

    /**
     * Runs the modifiers in list order against weapon entries. A matching entry is modified in
     * place. An unmatched add or set creates the entry through AddObject, and an unmatched
     * subtract or disable is dropped. Because AddObject treats the modifier amount as a starting
     * delta, an unmatched set of 4 gives 4, the same as an add. The room is changed in place, so
     * calling this twice with the same add modifiers counts them twice. Finally, every weapon
     * entry is appended to weaponsList in room order.
     */
    void FillWeaponsInfo( java.util.Vector weaponsList, java.util.Vector mods )
    {
        InventoryRoomModifier mod;
        InventoryObjectInfo info;
        InventoryObjectInfo roomObj;

        // A null modifier list skips straight to collecting the current entries.
        if( mods != null )
        {
            for( int i = 0; i < mods.size(); i++ )
            {
                mod = (InventoryRoomModifier)mods.elementAt( i );
                if( mod.m_Object.m_iType == 0 )
                {
                    info = FindObject( 0, mod.m_Object.m_Name );
                    if( info != null )
                    {
                        info.Modify( mod );
                    } else
                    {
                        if( mod.m_Command == 1 )
                        {
                            AddObject( mod.m_Object );
                        } else if( mod.m_Command == 2 )
                        {
                            AddObject( mod.m_Object );
                        }
                    }
                }
            }
            // Runs after the type loop, so a disable listed before an add for the same new name
            // still lands on the entry that the add created.
            DisableObjects( mods );
        }

        // build a destination array of just weapons
        for( int i = 0; i < m_Objects.size(); i++ )
        {
            roomObj = (InventoryObjectInfo)m_Objects.elementAt( i );
            if( roomObj.m_iType == 0 )
                weaponsList.addElement( roomObj );
        }

    }

    /**
     * Same steps as FillWeaponsInfo, restricted to type 1 entries.
     */
    void FillAmmoInfo( java.util.Vector ammoList, java.util.Vector mods )
    {
        InventoryRoomModifier mod;
        InventoryObjectInfo info;
        InventoryObjectInfo roomObj;

        if( mods != null )
        {
            for( int i = 0; i < mods.size(); i++ )
            {
                mod = (InventoryRoomModifier)mods.elementAt( i );
                if( mod.m_Object.m_iType == 1 )
                {
                    info = FindObject( 1, mod.m_Object.m_Name );
                    if( info != null )
                    {
                        info.Modify( mod );
                    } else
                    {
                        if( mod.m_Command == 1 )
                        {
                            AddObject( mod.m_Object );
                        } else if( mod.m_Command == 2 )
                        {
                            AddObject( mod.m_Object );
                        }
                    }
                }
            }
            DisableObjects( mods );
        }

        // build a destination array of just ammo
        for( int i = 0; i < m_Objects.size(); i++ )
        {
            roomObj = (InventoryObjectInfo)m_Objects.elementAt( i );
            if( roomObj.m_iType == 1 )
                ammoList.addElement( roomObj );
        }

    }

    /**
     * Same steps for every type other than 0 and 1. The lookup uses the modifier's own type, so
     * equipment of different types with the same name stays as separate entries.
     */
    void FillEquipInfo( java.util.Vector equipList, java.util.Vector mods )
    {
        InventoryRoomModifier mod;
        InventoryObjectInfo info;
        InventoryObjectInfo roomObj;

        if( mods != null )
        {
            for( int i = 0; i < mods.size(); i++ )
            {
                mod = (InventoryRoomModifier)mods.elementAt( i );
                if( mod.m_Object.m_iType != 0 && mod.m_Object.m_iType != 1 )
                {
                    info = FindObject( mod.m_Object.m_iType, mod.m_Object.m_Name );
                    if( info != null )
                    {
                        info.Modify( mod );
                    } else
                    {
                        if( mod.m_Command == 1 )
                        {
                            AddObject( mod.m_Object );
                        } else if( mod.m_Command == 2 )
                        {
                            AddObject( mod.m_Object );
                        }
                    }
                }
            }
            DisableObjects( mods );
        }

        // build a destination array of just equip stuff
        for( int i = 0; i < m_Objects.size(); i++ )
        {
            roomObj = (InventoryObjectInfo)m_Objects.elementAt( i );
            if( roomObj.m_iType != 0 && roomObj.m_iType != 1 )
                equipList.addElement( roomObj );
        }

    }

    /**
     * Returns a new vector on each call. Its elements are the room's own entries, so changing them
     * changes the room.
     */
    java.util.Vector GetCurrentWeaponArray( java.util.Vector mods )
    {
        java.util.Vector aWeaponList = new java.util.Vector();

        FillWeaponsInfo( aWeaponList, mods );

        return aWeaponList;
    }

    java.util.Vector GetCurrentAmmoArray( java.util.Vector mods )
    {
        java.util.Vector aAmmoList = new java.util.Vector();

        FillAmmoInfo( aAmmoList, mods );

        return aAmmoList;
    }

    java.util.Vector GetCurrentEquipmentArray( java.util.Vector mods )
    {
        java.util.Vector aEquipList = new java.util.Vector();

        FillEquipInfo( aEquipList, mods );

        return aEquipList;
    }

    /**
     * Only stores the window; entries added before this call are not pushed into it.
     */
    void SetMenuWindow( ChromeInventoryMenu menuWindow )
    {
        m_ChromeInventoryMenu = menuWindow;
    }


    /**
     * Called from an entry's ChangeAmount. It refreshes each type list box that exists, then the
     * current list if there is one.
     */
    void AmountChanged()
    {
        // tell each list of the inventory menu to update itself

        if( m_ChromeInventoryMenu == null )
            return;

        if( m_ChromeInventoryMenu.ListBox_Weapon != null ) m_ChromeInventoryMenu.ListBox_Weapon.UpdateList();
        if( m_ChromeInventoryMenu.ListBox_Ammo != null ) m_ChromeInventoryMenu.ListBox_Ammo.UpdateList();
        if( m_ChromeInventoryMenu.ListBox_Equipment != null ) m_ChromeInventoryMenu.ListBox_Equipment.UpdateList();

        if( m_ChromeInventoryMenu.cCurrentList != null ) m_ChromeInventoryMenu.cCurrentList.UpdateList();

    }

    /**
     * Removes the entries but leaves the menu window and its vectors as they are.
     */
    void Clean()
    {
        m_Objects.removeAllElements();
    }

    // clears the menu counters and reapplies the given modifiers
    void Restart( java.util.Vector aInvMods )
    {
        // The three result vectors are discarded; these calls run only to apply the modifiers to
        // the room entries. Amounts therefore stack onto the current values unless
        // ApplyDefaultAmounts ran first. DisableObjects runs three times, which has no further
        // effect because disabling only sets a flag.
        if( m_ChromeInventoryMenu != null )
        {
            m_ChromeInventoryMenu.ClearCounters();
        }
        GetCurrentWeaponArray( aInvMods );
        GetCurrentAmmoArray( aInvMods );
        GetCurrentEquipmentArray( aInvMods );
    }

    /**
     * Snapshots the amount of each entry. ApplyDefaultAmounts restores it, but disabled flags are
     * not part of the snapshot, so they stay set.
     */
    void RememberDefaultAmounts()
    {
        for( int i = 0; i < m_Objects.size(); i++ )
        {
            if( m_Objects.elementAt( i ) instanceof InventoryObjectInfo )
            {
                ((InventoryObjectInfo)m_Objects.elementAt( i )).RememberDefaultAmount();
            }
        }
    }

    /**
     * Restores amounts directly instead of through ChangeAmount, so the menu is not notified and
     * the lists refresh only on the next change.
     */
    void ApplyDefaultAmounts()
    {
        for( int i = 0; i < m_Objects.size(); i++ )
        {
            if( m_Objects.elementAt( i ) instanceof InventoryObjectInfo )
            {
                ((InventoryObjectInfo)m_Objects.elementAt( i )).ApplyDefaultAmount();
            }
        }
    }

}
