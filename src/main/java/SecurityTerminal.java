/**
 * A lockable screen that swaps between four materials: indices 0 and 1 while locked, 2 and 3 while
 * unlocked. Blink flips nStateTexture between 0 and 1 every fBlinkTime seconds, and each use
 * toggles the lock. nDefaultStateTexture should be 0 or 1, or the 1 - n toggle leaves that range.
 */
public class SecurityTerminal extends AnimatedScreen
{
	public boolean bIsLocked = true;
	public float fBlinkTime = 0.5f;
	
	public int nDefaultStateTexture = 0;
	int nStateTexture = 0;
	
	int METHOD_Blink = 0;
	
	SecurityTerminal()
	{
		sMaterialsList = "Ekran1GreenOff.mat;Ekran1GreenOn.mat;Ekran1RedOff.mat;Ekran1RedOn.mat";
	}
	
	public void OnCreate()
	{
		super.OnCreate();
		
		nStateTexture = nDefaultStateTexture;
		
		METHOD_Blink = RegisterCallMethod( "Blink" );
		
		if ( fBlinkTime > 0.0f )
			CallMethodEvery( METHOD_Blink, fBlinkTime );
	}
	
	
	void SetLocked( boolean bLocked )
	{
		bIsLocked = bLocked;
		SetScreen( bLocked ? (nStateTexture) : (nStateTexture + 2) );
	}
	
	public void Blink()
	{
		nStateTexture = 1 - nStateTexture;
		SetLocked( bIsLocked );
	}
	
	void Execute( Actor executor )
	{
		super.Execute( executor );
		
		SetLocked( !bIsLocked );
	}
	
	String GetTip()
	{
		return bIsLocked ? "Unlock" : "Lock";
	}
	
	public boolean IsActive( ControlObject Activator )
	{
		return true;
	}
	
}
