/**
 * Draws a four-arm HUD crosshair around a screen-center point, with arms that spread apart as the
 * main player's weapon accuracy value grows, plus a centered background sprite and a text sprite
 * for a target name. OnCreate builds and registers the sprites, SetTexture loads the shared arm
 * texture, and OnDestroy releases and deletes everything. Each frame OnFrame shows or hides the
 * aim from the weapon, seat and sprint state, then calls Draw while the component is active.
 * DrawDo turns accuracy into a pixel offset with CalculateCrosshairSize and places each arm.
 * Activate refuses to run for a Speeder seat or an idle vehicle passenger.
 */
public class HUDCompCrossHair extends HUDComponent
{
	float	fTexSizeX = 16;
	float	fTexSizeY = 2;

	int		nCenterPointX = 0;
	int		nCenterPointY = 0;

	int		nCrossWidth = 50;
	int		nCrossHeight = 50;

	String	sTextureName = "celownik.png";
		
	String	sBkgTextureName		= "celownik2.png";
	String  sAltTextureName   = "celownik2.png";
	String	sCurTextureName		= "";

    Sprite crossSpriteN		= null;
	int		   crossSpriteNTex= 0;
   
   Sprite crossSpriteS		= null;
	int		   crossSpriteSTex= 0;

   Sprite crossSpriteE		= null;
	int		   crossSpriteETex= 0;

   Sprite crossSpriteW		= null;
	int		   crossSpriteWTex= 0;

	Sprite bkg = null;
	int	nBkgTex	= 0;

	String sTargetName = "";
    Sprite cSprTargetName = null;
    float m_fSprTargetNameAlpha = 0.7f;
	int nTargetNameSizeX = 200;
	int nTargetNameSizeY = 120;
	int nTargetNameShiftY = 40;
	/**
	 * Evaluated once at construction, while the center point is still 0,0, so it holds (0, 40, 0)
	 * and does not follow later SetCenterPoint calls.
	 */
	Vector m_vTargetNamePos = new Vector(nCenterPointX,nCenterPointY+nTargetNameShiftY,0);

	/**
	 * Handle returned by RegisterCallMethod in OnCreate; MoveTop passes it to CallMethodIn to
	 * reschedule itself.
	 */
	int METHOD_MoveTop = 0;

	public HUDCompCrossHair()
	{
		super();
	}

	public void OnCreate()
	{
		super.OnCreate();

	    crossSpriteN = (Sprite)CreateObject( "Sprite" );
	    // The north and south bars are rotated -90 and 90 degrees so the 16x2 horizontal bar
	    // stands vertically; these starting positions are replaced by DrawDo.
	    crossSpriteN.SetRotation( -90 );			
		crossSpriteN.SetSize( new Vector(fTexSizeX, fTexSizeY, 0) );
		crossSpriteN.SetPos( new Vector(20, 0, 0) );
		crossSpriteN.ProcessMouse( false );

	    crossSpriteS = (Sprite)CreateObject( "Sprite" );
	    crossSpriteS.SetRotation( 90 );
		crossSpriteS.SetSize( new Vector(fTexSizeX, fTexSizeY, 0) );
		crossSpriteS.SetPos( new Vector(20, 20, 0) );
		crossSpriteS.ProcessMouse( false );

	    crossSpriteE = (Sprite)CreateObject( "Sprite" );
		crossSpriteE.SetSize( new Vector(fTexSizeX, fTexSizeY, 0) );
		crossSpriteE.SetPos( new Vector(40, 10, 0) );
		crossSpriteE.ProcessMouse( false );

	    crossSpriteW = (Sprite)CreateObject( "Sprite" );
		crossSpriteW.SetSize( new Vector(fTexSizeX, fTexSizeY, 0) );
		crossSpriteW.SetPos( new Vector(0, 10, 0) );
		crossSpriteW.ProcessMouse( false );		
		
	    // Must run after all four arm sprites exist, because it adds a texture to each of them.
	    SetTexture( sTextureName );

		cSprTargetName = (Sprite)CreateObject("Sprite");
		cSprTargetName.SetNoTexture();
		cSprTargetName.ProcessMouse(false);
		cSprTargetName.SetSize(new Vector( nTargetNameSizeX, nTargetNameSizeY, 0 )  );
		cSprTargetName.SetTextColor( vFontColor.fX, vFontColor.fY, vFontColor.fZ, 1 );
		cSprTargetName.SetFont(ChromeFonts.FONT_HUD_BIGGER);
		cSprTargetName.SetTextPosFlags(ESpriteText.MULTILINE);

		bkg = (Sprite)CreateObject("Sprite");
		bkg.SetSize(new Vector(64, 64, 0));
		// Subtracting half the 64-pixel size centers the sprite, e.g. a 1920x1080 screen gives
		// (928, 508).
		bkg.SetPos(new Vector(GetScreenWidth()/2-32, GetScreenHeight()/2-32, 0));
		nBkgTex	= bkg.AddTexture(sBkgTextureName);
		bkg.SetTexture(nBkgTex, new Rect(0,0,1,1));
		bkg.SetName("CROSS_BK");
		bkg.ProcessMouse(false);
		bkg.Hide();

		RegisterMouseAxisRequest();  

   		AddSprite( crossSpriteN );
   		AddSprite( crossSpriteS );
   		AddSprite( crossSpriteE );
   		AddSprite( crossSpriteW );
		AddSprite( bkg );
		AddSprite(cSprTargetName);
		

		SetCenterPoint( GetScreenWidth()/2, GetScreenHeight()/2 );	

		 ActivateOnModule();
		 
		 
		 
		 METHOD_MoveTop = RegisterCallMethod( "MoveTop" );
		 
	}

	void SetTexture(String sTexture)
	{
		// Skips reloading when the requested texture is already the current one.
		if(sCurTextureName.compareTo(sTexture) == 0)
			return;

		sCurTextureName = new String(sTexture);

		// A nonzero handle means a texture was added earlier, so it is released before the
		// replacement is added.
		if(crossSpriteNTex != 0)
			crossSpriteN.ReleaseTexture( crossSpriteNTex );

	    crossSpriteNTex= crossSpriteN.AddTexture( sTexture, true, false );
		crossSpriteN.SetTexture( crossSpriteNTex, new Rect(0,0,1,1) );

		if(crossSpriteWTex != 0)
			crossSpriteW.ReleaseTexture( crossSpriteWTex );
	    crossSpriteWTex= crossSpriteW.AddTexture( sTexture, true, false );
		// The west arm is the only one whose texture rect swaps its first and third values
		// (1,0,0,1 instead of 0,0,1,1).
		crossSpriteW.SetTexture( crossSpriteWTex, new Rect(1,0,0,1) );

		if(crossSpriteETex != 0)
			crossSpriteE.ReleaseTexture( crossSpriteETex );
	    crossSpriteETex= crossSpriteE.AddTexture( sTexture, true, false );
		crossSpriteE.SetTexture( crossSpriteETex, new Rect(0,0,1,1) );

		if(crossSpriteSTex != 0)
			crossSpriteS.ReleaseTexture( crossSpriteSTex );
	    crossSpriteSTex= crossSpriteS.AddTexture( sTexture, true, false );
		crossSpriteS.SetTexture( crossSpriteSTex, new Rect(0,0,1,1) );

	}

	public void OnDestroy()
	{
		super.OnDestroy();

		// Each sprite is released, removed, deleted and then nulled; the null lets the checks in
		// HideAim and ShowAim skip destroyed sprites.
		crossSpriteN.ReleaseTexture( crossSpriteNTex );
		RemoveSprite( crossSpriteN );
		crossSpriteN.delete();
		crossSpriteN = null;

		crossSpriteS.ReleaseTexture( crossSpriteSTex );
		RemoveSprite( crossSpriteS );
		crossSpriteS.delete();
		crossSpriteS = null;

		crossSpriteE.ReleaseTexture( crossSpriteETex );
		RemoveSprite( crossSpriteE );
		crossSpriteE.delete();
		crossSpriteE = null;

		crossSpriteW.ReleaseTexture( crossSpriteWTex );
		RemoveSprite( crossSpriteW );
		crossSpriteW.delete();
		crossSpriteW = null;

		// The target-name sprite was created with SetNoTexture, so it has no texture to release.
		RemoveSprite( cSprTargetName );
		cSprTargetName.delete();
		cSprTargetName = null;

		bkg.ReleaseTexture(nBkgTex);
		RemoveSprite(bkg);
		bkg.delete();
		bkg  = null;
	}

	public void Activate()
	{
		if(	bActiveFlag	)
			return;

		if(	!cHUDManager.m_bActivateAllowed	)
			return;

		// The seat checks run only when a player and a seat exist; a player on foot passes
		// straight through.
		if ( cPlayer != null && cPlayer.cSeatInfo != null )
		{
			if ( cPlayer.cSeatInfo.m_ObjectToOccupy instanceof Speeder )
				return;

			if ( cPlayer.cSeatInfo.GetRole() == EPassengerRole._VEHICLE_PASSENGER_IDLE )
				return;
		}

		super.Activate();

		crossSpriteN.Show();
		crossSpriteS.Show();
		crossSpriteE.Show();
		crossSpriteW.Show();
		bkg.Show();
		cSprTargetName.Show();
		Draw();
	}

	public void Deactivate()
	{
		if(	!bActiveFlag )
			return;

		super.Deactivate();
		// Disables the "Activate" call method by name, the same name ActivateWithDelay schedules.
		DisableCallMethod( "Activate" );

		crossSpriteN.Hide();
		crossSpriteS.Hide();
		crossSpriteE.Hide();
		crossSpriteW.Hide();
		bkg.Hide();
		cSprTargetName.Hide();
	}

	void HideAim()
	{
		if ( crossSpriteN != null )
			crossSpriteN.Hide();

		if ( crossSpriteS != null )
			crossSpriteS.Hide();

		if ( crossSpriteE != null )
			crossSpriteE.Hide();

		if ( crossSpriteW != null )
			crossSpriteW.Hide();

		if ( bkg != null )
			bkg.Hide();

		if ( cSprTargetName != null )
			cSprTargetName.Hide();
	}

	void ShowAim()
	{
		if ( crossSpriteN != null )
			crossSpriteN.Show();

		if ( crossSpriteS != null )
			crossSpriteS.Show();

		if ( crossSpriteE != null )
			crossSpriteE.Show();

		if ( crossSpriteW != null )
			crossSpriteW.Show();

		if ( bkg != null )
			bkg.Show();

		if ( cSprTargetName != null )
			cSprTargetName.Show();
	}

	void SetCenterPoint(int X, int Y)
	{
		 nCenterPointX = X;
		 nCenterPointY = Y;
	}

	/**
	 * Static scratch vector shared by every instance and refilled before each SetPos call, so
	 * positioning creates no new vectors.
	 */
	static Vector l_vTempDD = new Vector();
	public void DrawDo()
	{			
		Player cMainPlayer = ((ChromeModule)GetModule()).GetMainPlayer();

		float fAccuracy;
		// With no main player the spread is zero and sprite visibility is left unchanged.
		if(cMainPlayer == null)
		{
			fAccuracy = 0f;
		}
		else
		{
			crossSpriteN.Show();
			crossSpriteS.Show();
			crossSpriteE.Show();
			crossSpriteW.Show();
			bkg.Show();
			cSprTargetName.Show();

			fAccuracy = CalculateCrosshairSize( cMainPlayer.GetCurrentAccuracy() );

			// The background sprite shows only when the player is not seated.
			if ( cMainPlayer.cSeatInfo != null )
				bkg.Hide();
			else
				bkg.Show();
				
		}

		
		
		// The arm length fTexSizeX also sets the vertical offsets, because the north and south
		// bars are rotated. With center (960,540) and accuracy 10: north at (952, 522), south at
		// (952, 558), east at (970, 540) and west at (934, 540).
		int posX =  (int)( nCenterPointX - fTexSizeX / 2 );
		int posY = nCenterPointY - (int)(fTexSizeX / 2) - (int)fAccuracy;
		
	    crossSpriteN.SetPos( l_vTempDD.Set(posX,posY,0) );

		posX =  (int)( nCenterPointX - fTexSizeX / 2 );
		posY = nCenterPointY + (int)(fTexSizeX / 2) + (int)fAccuracy;

	    crossSpriteS.SetPos( l_vTempDD.Set(posX,posY,0) );

		posX =  nCenterPointX  + (int)fAccuracy;
		posY = nCenterPointY;
	    crossSpriteE.SetPos( l_vTempDD.Set(posX,posY,0) );


		posX =  nCenterPointX - (int)fTexSizeX - (int)fAccuracy;
		posY = nCenterPointY;
	    crossSpriteW.SetPos( l_vTempDD.Set(posX,posY,0) );
	}

	public void OnFrame()
	{
		Player cMainPlayer = ((ChromeModule)GetModule()).GetMainPlayer();
		
		if ( cMainPlayer != null )
		{
			// While aiming with a weapon: a cannon, rocket cannon or vehicle seat always shows the
			// aim. On foot, the weapon's m_bAimCrossEnabled decides, and hiding returns before
			// Draw.
			if ( cMainPlayer.ActiveWeapon != null && cMainPlayer.motion.bAiming )
			{
				// on a cannon or in a vehicle
				if (cMainPlayer.cSeatInfo != null && (( cMainPlayer.cSeatInfo.GetOccupiedObject() instanceof StationaryCannon ) || ( cMainPlayer.cSeatInfo.GetOccupiedObject() instanceof RocketCannon ) || ( cMainPlayer.cSeatInfo.GetOccupiedObject() instanceof Vehicle ) ))
					ShowAim();
				else
					// not on a cannon
				{
					if ( ! cMainPlayer.ActiveWeapon.m_bAimCrossEnabled  )
					{
						HideAim();
						return;
					}
					else
						ShowAim();
				}

			}

			// Checked after the aiming branch, so sprinting hides the aim even if ShowAim just
			// ran.
			if ( cMainPlayer.m_bIsSprintActive )
			{
				HideAim();
				return;
			}
		}

		// When the player is not aiming, nothing is hidden here; DrawDo shows the sprites again
		// whenever a main player exists.
		if(	bActiveFlag	)
			Draw();
	}

	// converts the accuracy spread into a screen-space offset for the current camera FOV
	public float CalculateCrosshairSize(float fCurrentAccuracy)
	{		
		// Example: FOV 90 gives a half-angle of 45 and a tangent of 1. Accuracy 4 on a 1920-wide
		// screen then gives (2/100)*1920/1 = 38.4 pixels.
		float fFOVHalf = ((ChromeModule)GetModule()).GetActiveViewCamera().GetFOV() * 0.5f;
		float fTangent = (float)Math.tan( fFOVHalf * Math.PI / 180.0 );
	
		return (( fCurrentAccuracy * 0.5f ) / 100f) * GetScreenWidth() / fTangent;
	}

	public void PositionHUDComponent( int relX, int relY)
	{               
		// relX and relY are ignored; the crosshair is always recentered on the screen.
		SetCenterPoint( GetScreenWidth()/2, GetScreenHeight()/2 );

		if(	bActiveFlag	)
			Draw();
	}

	public void ActivateWithDelay(float fDelay)
	{
		CallMethodIn("Activate", fDelay);
	}

	public void MoveTop()
	{
  		// During precaching it reschedules itself every 0.1 seconds through the registered handle
  		// until precaching ends.
  		if( Precache.bPrecaching )
	   	{
   			CallMethodIn(METHOD_MoveTop, 0.100f);
   			return;
   		}
    
		// The base component is raised first, then each sprite this class owns.
		super.MoveTop();
		crossSpriteN.MoveTop();
		crossSpriteS.MoveTop();
		crossSpriteE.MoveTop();
		crossSpriteW.MoveTop();
		bkg.MoveTop();
		cSprTargetName.MoveTop();
	}
}
