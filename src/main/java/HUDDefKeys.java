/**
 * Shows a full-screen key-layout image as a user HUD screen that is shared through the manager's
 * m_bIsUserHUDActive flag. It sets that flag when activated and clears it when deactivated.
 */
public class HUDDefKeys extends HUDComponent
{	
	static String _FILE_NAME = "Data/HUD/KeysDef.png";
	static Vector _TEXTURE_SIZE = new Vector(1024.0f, 512.0f, 0.0f);
	static Rect _TEXTURE_COORDS = new Rect(0.0f, 0.0f, 1024.0f, 512.0f);

	Sprite m_KeysSprite = null;
	int m_iKeysSpriteTex = 0;
	
	public void OnCreate()
	{
		super.OnCreate();
		
		m_KeysSprite = (Sprite)this.CreateObject("Sprite");
		m_iKeysSpriteTex = m_KeysSprite.AddTexture(_FILE_NAME);
		// Divides the pixel rect by the texture size to get 0..1 UVs; here the rect equals the
		// full 1024x512 size, so the whole image maps onto the sprite.
		m_KeysSprite.SetTexture(m_iKeysSpriteTex, new Rect(_TEXTURE_COORDS.fLeft / _TEXTURE_SIZE.fX,
														   _TEXTURE_COORDS.fTop / _TEXTURE_SIZE.fY,
														   _TEXTURE_COORDS.fRight / _TEXTURE_SIZE.fX,
														   _TEXTURE_COORDS.fBottom / _TEXTURE_SIZE.fY));
		m_KeysSprite.ProcessMouse(false);
		m_KeysSprite.SetSize(new Vector(GetScreenWidth(), GetScreenHeight(), 0.0f));
		m_KeysSprite.SetPos(new Vector());
		m_KeysSprite.MoveTop();
		
		AddSprite(m_KeysSprite);

		PositionHUDComponent(0,0);
	}
	
	public void OnDestroy()
	{
		super.OnDestroy();
		
		if (m_KeysSprite != null)
		{
			if (m_iKeysSpriteTex != 0)
				m_KeysSprite.ReleaseTexture(m_iKeysSpriteTex);
			RemoveSprite(m_KeysSprite);
			m_KeysSprite.delete();
			m_KeysSprite = null;
		}
	}
	
	public void Activate()
	{
		// Activation needs this screen inactive, no other user HUD active, and manager approval
		// for id 24.
		if (bActiveFlag) return;
		if (cHUDManager.m_bIsUserHUDActive) return;
		if (!cHUDManager.CanActivate(24)) return;

		super.Activate();

		cHUDManager.m_bIsUserHUDActive = true;
		Draw();
	}

	public void Deactivate()
	{
		if (!bActiveFlag) return;

		super.Deactivate();

		HideAll();

		cHUDManager.m_bIsUserHUDActive = false;
	}

	public void Draw()
	{
		// Unlike the base Draw, there is no status check or retry; only the net-game disable flag
		// is checked.
		if (!m_bDisableInNetGame)
			DrawDo();
	}

	public void DrawDo()
	{	
		m_KeysSprite.MoveTop();
		m_KeysSprite.Show();
	}
	
	public void HideAll()
	{
		m_KeysSprite.Hide();
	}
}
