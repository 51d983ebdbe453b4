/**
 * Map sprite that tracks the left mouse button and, with cheats on, moves the main player to the
 * world point under a right click made while the left button is held.
 */
public class SpriteHUDMap extends Sprite 
{
	public HUDMap cHUDMapRef = null;
	
	boolean bLDown = false;

  void OnLBDown(float fX, float fY) 
  {
  	bLDown = true;
	}

  void OnLBUp(float fX, float fY) 
  {
  	bLDown = false;
	}

	
  // cheat: with the left button held, a right click teleports the main player to the clicked map point
  void OnRBDown(float fX, float fY) 
  {
  	if ( !bLDown ) return;
  	
  	if ( !Game.cSingleton.bCheats ) return;
  	
  	if ( cHUDMapRef == null || cHUDMapRef.GetModule() == null ) return;
  	
  	ChromeModule cModule = (ChromeModule)cHUDMapRef.GetModule();
  
  	if ( cModule.GetMainPlayer() == null ) return;
  	
  	
  	// The point is set 1 above the terrain height there and raised by another 1 before the move,
  	// which only runs when Role equals 4.
  	Vector vNewPos = cHUDMapRef.GetWorldPos( fX, fY );
  	vNewPos.fY = cModule.TerrainHeight( vNewPos.fX, vNewPos.fZ ) + 1f;  	
  	  	
  	Vector vStart = new Vector( vNewPos );
  	vStart.fY += 10000f;
  	cModule.TraceObjects( vStart, vNewPos );
  	cModule.TraceTrees( vStart, vNewPos );
  	
  	
  	vNewPos.fY += 1f;
  
  	if ( Role == 4 )
  	{
  		cModule.GetMainPlayer().SetPositionWorld( vNewPos );
  	}
	}

}
