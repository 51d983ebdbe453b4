/**
 * Gives an AI character one inventory grid, built in OnCreate and later bound to a window by
 * InitInvGrid, which also marks the grid as initialised.
 */
public class InventoryAI extends Inventory
{

    public void OnCreate()
    {
        super.OnCreate();
        aInvGrids = new InvGrid[1];
        aInvGrids[0] = new InvGrid();
        aInvGrids[0].InitializeGrid( 8 );
    }


    public void InitInvGrid( UIWindow cInvWindow )
    {
        aInvGrids[0].InitializeGrid( 8, cInvWindow );
        bGridInited = true;
    }


    public boolean RemoveInvObject( InvObject iObj )
    {
        // Clears the owner's active weapon before the base removal, so the owner does not keep
        // pointing at an object it no longer holds.
        if( iObj != null )
            if( iObj.Owner != null )
                if( iObj.Owner.ActiveWeapon == iObj ) iObj.Owner.ActiveWeapon = null;

        return super.RemoveInvObject( iObj );
    }

    public Vector FindCellGridMission( InvObject obj )
    {
        return FindCellGrid( obj );
    }
}
