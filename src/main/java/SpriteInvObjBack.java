/**
 * Full-screen catcher sprite for a SpriteInvObj: while shown during a drag, it forwards the button
 * release to that sprite and moves it to the cursor plus its stored offset. Show resizes it to the
 * current screen first, and SetSprInvObj must run before events arrive.
 */
public class SpriteInvObjBack extends Sprite
{
	SpriteInvObj	 cSprInvObj = null;

	void OnLBUp( float fMouseX, float fMouseY)
	{
	  Log("LBUp \n");
	  cSprInvObj.OnLBUp( fMouseX, fMouseY);
	}

	void OnMouseMove( float fMouseX, float fMouseY, int iButtonsFlags)
	{
		  cSprInvObj.cActualSpritePos = new  Vector( fMouseX + cSprInvObj.fDeltaX, fMouseY + cSprInvObj.fDeltaY, 0.0f);
		  cSprInvObj.SetPos( cSprInvObj.cActualSpritePos);	
	}

	public void SetSprInvObj( SpriteInvObj cSpr)
	{
		cSprInvObj = cSpr;
	}
	
	public void Show()
	{
        SetSize( new Vector( GetScreenWidth(), GetScreenHeight(), 0.0f));
		super.Show();
	}
}
