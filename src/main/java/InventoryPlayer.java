/**
 * Gives the player eight grids, indexed 0 to 7, each initialised with its own index, and lets the
 * UI place them either relative to a body position or at their in-game positions in a window. It
 * also forwards owner death and the start and end of in-game movies to the held objects; on death,
 * only portable players are told to stop playing.
 */
public class InventoryPlayer extends Inventory
{
    public void OnCreate( )
    {
        super.OnCreate();
        InitInvGrid( );
    }

    public void InitInvGrid( )
    {
        // Replaces any existing grid array, so calling this again drops the earlier grids.
        aInvGrids = new InvGrid[8];
        for( int i = 0; i < aInvGrids.length; i++ )
        {
            aInvGrids[i] = new InvGrid();
            aInvGrids[i].InitializeGrid( i );
        }
    }

    public void SetBodyGridPositions( int rel_pos_x, int rel_pos_y, UIWindow cInvWindow )
    {
        for( int i = 0; i < aInvGrids.length; i++ )
            aInvGrids[i].UpdateInventoryGridsPos( i, rel_pos_x, rel_pos_y, cInvWindow );
    }

    public void InventoryGridPositions( UIWindow cInvWindow )
    {
        for( int i = 0; i < aInvGrids.length; i++ )
            aInvGrids[i].SetInventoryGridsInGamePos( i, cInvWindow );
    }


    public void OwnerDied()
    {
        //stop playing on all PortablePlayer inv objects
        for( int i = 0; i < aInvObjects.size(); i++ )
            if( aInvObjects.elementAt( i ) instanceof PortablePlayer )
            {
                PortablePlayer cPortablePlayer = (PortablePlayer)aInvObjects.elementAt( i );
                cPortablePlayer.StopPlaying();
            }
    }


    //Warn the inventory that InGameMovie begins
    public void InGameMovieStart()
    {
        for( int i = 0; i < aInvObjects.size(); i++ )
            ((InvObject)aInvObjects.elementAt( i )).InGameMovieStart();
    }


    //Warn the inventory that InGameMovie has ended
    public void InGameMovieEnd()
    {
        for( int i = 0; i < aInvObjects.size(); i++ )
            ((InvObject)aInvObjects.elementAt( i )).InGameMovieEnd();
    }
}
