//########################################################################################
//	class HUDCompRack
//########################################################################################

public class HUDCompRack extends HUDComponent
	{
	
	//################################################################
	//	Data members
	//################################################################
	
	String sTextureName         = "Data/Textures/CH_lornetka.png"; 
	/**
	 * Full-screen overlay. A texture id of 0 means none was added, and OnDestroy skips the release
	 * in that case.
	 */
	Sprite 	cBackSprite			= null;
	int		nBackSpriteTex		= 0;
	String sHUDCompTex = "Data/Textures/vehicle.png";
	String sHUDDamageTex = "Data/Textures/damage_belt.png";						

	Sprite				cHUDRackSpr			= null;
	int					nHUDRackSprTex			= 0;
	
	Sprite				cHUDDamageSpr		= null;
	int					nHUDDamageSprTex	= 0;
		
	Sprite				cDamageTxtSpr = null;
	Sprite				cAmmoTxtSpr   = null;

	int					nDamageTxtPosX			= 11;
	int					nDamageTxtPosY			= 22;
	int					nTxtSizeX				= 40;
	int					nTxtSizeY				= 8;
	/**
	 * The ammo text sits one text height below the damage text, derived from the field defaults:
	 * with them it lands at (11, 30) within the panel.
	 */
	int 				nAmmoTxtPosX				= nDamageTxtPosX;
	int					nAmmoTxtPosY				= nDamageTxtPosY + nTxtSizeY;

	/**
	 * Belt offset inside the panel, and its full width and height at 100 percent.
	 */
	int					nDamageBeltPosX			= 57;
	int					nDamageBeltPosY			= 23;
	int					nBeltSizeX				= 103;
	int					nBeltSizeY				= 7;
	
	/**
	 * Converts a damage value into a belt fraction. For example, 50 × 0.01 gives 0.5.
	 */
	protected float fMaxDamage = 0.01f;
	protected float fOldHealth = -1.0f;
	
	WeaponRackPawn cRack = null;
	
	//################################################################
	//	Methods
	//################################################################

	//==========================================================
	//	OnCreate
	//==========================================================

	public void OnCreate()
		{
		super.OnCreate();
		
		// The 256×64 panel is anchored at the left edge with its bottom 65 px above the screen
		// bottom. On a 768-high screen, y = 768 − 65 − 64 = 639.
		nHUDCompWidth					= 256;
		nHUDCompHeight					= 64;

		nHUDCompPosX					= 0;
		nHUDCompPosY					= (int)(GetScreenHeight() - 65 - nHUDCompHeight);
			
		// The background stretches its whole texture over the entire screen and ignores the mouse.
		cBackSprite			= (Sprite) CreateObject( "Sprite" );
		nBackSpriteTex		= cBackSprite.AddTexture( sTextureName );
		cBackSprite.SetTexture( nBackSpriteTex, new Rect( 0, 0, 1, 1 ) );
		cBackSprite.SetSize( new Vector( GetScreenWidth(), GetScreenHeight(), 0 ) );
		cBackSprite.SetPos( new Vector() );
		cBackSprite.ProcessMouse( false );
		AddSprite( cBackSprite );
			
		///---				
		cHUDRackSpr				= (Sprite) CreateObject( "Sprite" );
		nHUDRackSprTex			= cHUDRackSpr.AddTexture( sHUDCompTex );
		cHUDRackSpr.SetTexture( nHUDRackSprTex, new Rect( 0, 0, 1, 1 ) );
		cHUDRackSpr.SetSize( new Vector( nHUDCompWidth, nHUDCompHeight, 0 ) );
		cHUDRackSpr.SetPos( new Vector( nHUDCompPosX, nHUDCompPosY, 0 ) );
		cHUDRackSpr.ProcessMouse( false );
		AddSprite( cHUDRackSpr );
		
		///---
		cHUDDamageSpr			= (Sprite) CreateObject( "Sprite" );
		nHUDDamageSprTex		= cHUDDamageSpr.AddTexture( sHUDDamageTex );
		cHUDDamageSpr.SetTexture( nHUDDamageSprTex, new Rect( 0, 0, 1, 1 ) );
		cHUDDamageSpr.ProcessMouse( false );
		cHUDDamageSpr.SetSize( new Vector( nBeltSizeX, nBeltSizeY, 0 ) );
		// Belt and text positions are panel offsets added to the panel origin, so moving the panel
		// moves them together.
		cHUDDamageSpr.SetPos( new Vector( nHUDCompPosX+nDamageBeltPosX, nHUDCompPosY+nDamageBeltPosY, 0 ) );
		AddSprite( cHUDDamageSpr );
		
		///---
		cDamageTxtSpr = (Sprite) CreateObject( "Sprite" );
		// The text sprites carry no texture, only text, and are raised to the top so they draw
		// over the panel.
		cDamageTxtSpr.SetNoTexture();
		
		cDamageTxtSpr.ProcessMouse( false );
		cDamageTxtSpr.MoveTop();
		cDamageTxtSpr.SetTextColor( vFontColor.fX, vFontColor.fY, vFontColor.fZ, 1.0f );
		cDamageTxtSpr.SetSize( new Vector( nTxtSizeX, nTxtSizeY, 0 ) );
		cDamageTxtSpr.SetPos( new Vector( nHUDCompPosX+nDamageTxtPosX, nHUDCompPosY+nDamageTxtPosY, 0 ) );
		cDamageTxtSpr.SetFont( ChromeFonts.FONT_HUD );
		cDamageTxtSpr.DisplayText( "DAMAGE : " );
		AddSprite( cDamageTxtSpr );
		
		///---
		cAmmoTxtSpr = (Sprite) CreateObject( "Sprite" );
		cAmmoTxtSpr.SetNoTexture();
		cAmmoTxtSpr.ProcessMouse( false );
		cAmmoTxtSpr.MoveTop();
		cAmmoTxtSpr.SetTextColor( vFontColor.fX, vFontColor.fY, vFontColor.fZ, 1.0f );
		cAmmoTxtSpr.SetSize( new Vector( nTxtSizeX, nTxtSizeY, 0 ) );
		cAmmoTxtSpr.SetPos( new Vector( nHUDCompPosX+nAmmoTxtPosX, nHUDCompPosY+nAmmoTxtPosY, 0 ) );
		cAmmoTxtSpr.SetFont( ChromeFonts.FONT_HUD );
		cAmmoTxtSpr.DisplayText( "Ammo : " );
		AddSprite( cAmmoTxtSpr );
		}

	//==========================================================
	//	OnDestroy
	//==========================================================
			
	public void OnDestroy()
		{
		super.OnDestroy();
		
		// Release the graphics

		if ( cBackSprite != null )
			{
			// Id 0 means no texture was added, so there is nothing to release.
			if ( nBackSpriteTex != 0 )
				{
				cBackSprite.ReleaseTexture( nBackSpriteTex );
				}
			// Each sprite is unregistered before deletion and its field nulled, so a second
			// OnDestroy skips it.
			RemoveSprite( cBackSprite );
			cBackSprite.delete();
			cBackSprite = null;
			}
			
		///---		
		if ( cHUDRackSpr != null )
			{
			if ( nHUDRackSprTex != 0 )
				{
				cHUDRackSpr.ReleaseTexture( nHUDRackSprTex );
				}
			RemoveSprite( cHUDRackSpr );
			cHUDRackSpr.delete();
			cHUDRackSpr = null;
			}
			
		///---
		if ( cHUDDamageSpr != null )
			{
			if ( nHUDDamageSprTex != 0 )
				{
				cHUDDamageSpr.ReleaseTexture( nHUDDamageSprTex );
				}
			RemoveSprite( cHUDDamageSpr );
			cHUDDamageSpr.delete();
			cHUDDamageSpr = null;
			}
			
		///---	
		if ( cDamageTxtSpr != null )
			{
			RemoveSprite( cDamageTxtSpr );
			cDamageTxtSpr.delete();
			cDamageTxtSpr = null;
			}
			
		///---
		if ( cAmmoTxtSpr != null )
			{
			RemoveSprite( cAmmoTxtSpr );
			cAmmoTxtSpr.delete();
			cAmmoTxtSpr = null;
			}
		}

	//==========================================================
	public void Activate()
		{	
			// Without a rack, activation is refused with a log message, and base activation never
			// runs.
			if (cRack == null) {
				LogD("Cannot activate - no rack!\n");
				return;
			}
			super.Activate();
			
			// Registers with the module, then draws at once so the panel appears without waiting
			// for another draw.
			ActivateOnModule();
			Draw();
		}

	public void Deactivate()
		{	
			super.Deactivate();
			// Hides all five sprites, including the full-screen background.
			cBackSprite.Hide();
			cHUDRackSpr.Hide();
			cHUDDamageSpr.Hide();
			cDamageTxtSpr.Hide();
			cAmmoTxtSpr.Hide();
		}

	//==========================================================
	public void DrawDo()
		{
			// Shows the panel, belt and both texts only while active. The background is not shown
			// here.
			if (bActiveFlag) {
				cHUDRackSpr.Show();
				cHUDDamageSpr.Show();
				cDamageTxtSpr.Show();
				cAmmoTxtSpr.Show();
			}
		}
		
	//==========================================================
	public void SetDamage(float dmg)
		{
			// Both the texture coordinates and the width are scaled by the same fraction, so the
			// belt image is cropped rather than squashed. For example, a fraction of 0.5 shows the
			// left half of the texture over 51.5 px.
			float dmg_level = (dmg * fMaxDamage);
			
			//rozmiar belki
			cHUDDamageSpr.SetTextureCoords( new Rect(0, 0, dmg_level, 1) );
			
			//dlugosc belki
			cHUDDamageSpr.SetSize( new Vector( dmg_level * nBeltSizeX, nBeltSizeY, 0 ) );
			
		}
	
	}
