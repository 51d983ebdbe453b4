/**
 * HUDBinoculars.java
 * Implementation of HUDBinoculars class
 */
public class HUDBinoculars extends HUDComponent
{
//---------------------------------------------------------------------------------------------
// Variables
//---------------------------------------------------------------------------------------------

    String m_TextureName = "Data/Textures/CH_lornetka.png";

    // tekstura celownika
    Sprite m_ZoomerSprite = null;
    /**
     * Handle from AddTexture; OnDestroy releases it only when it is non-zero.
     */
    int m_iZoomerSpriteTex = 0;

		// wskaznik do lornetki
		Binoculars m_Binoculars = null;

//---------------------------------------------------------------------------------------------
// Code
//---------------------------------------------------------------------------------------------

    public void OnCreate()
    {
        super.OnCreate();
        if(m_bDisableInNetGame) return;

        // tworzy celownik
        m_ZoomerSprite = (Sprite)CreateObject("Sprite");
        m_iZoomerSpriteTex = m_ZoomerSprite.AddTexture( m_TextureName );
        m_ZoomerSprite.SetTexture(m_iZoomerSpriteTex, new Rect(0,0,1,1));
        m_ZoomerSprite.ProcessMouse(false);
        // ustawiamy rozmiar sprita uzaleznony od rozmiaru obszaru rysowania
        m_ZoomerSprite.SetSize(new Vector(GetScreenWidth(), GetScreenHeight(), 0));
        // The overlay covers the whole screen from the origin, sized once from the screen size at
        // creation.
        m_ZoomerSprite.SetPos(new Vector());
        m_ZoomerSprite.MoveTop();
        AddSprite(m_ZoomerSprite);

        m_ZoomerSprite.SetBlendingMode(25344);
    }

    public void OnDestroy()
    {
        // Runs in a net game too; the null check covers the case where OnCreate returned before
        // creating the sprite.
        if (m_ZoomerSprite != null)
        {
            if (m_iZoomerSpriteTex != 0)
                m_ZoomerSprite.ReleaseTexture(m_iZoomerSpriteTex);
            RemoveSprite(m_ZoomerSprite);
            m_ZoomerSprite.delete();
            m_ZoomerSprite = null;
        }
    }

		// aktywuje
    public void Activate()
    {

        if (bActiveFlag)
            return;

				// m_bIsUserHUDActive is a manager-wide flag: while another user HUD holds it
				// activation is refused, and this component sets and clears it itself.
				if(cHUDManager.m_bIsUserHUDActive)
					return;

        if(!cHUDManager.m_bActivateAllowed)   // zastrzezenie
            return;

        // PrepareView hides the owner's HUD before the overlay is drawn; ActivateByHUD skips this
        // step and otherwise matches.
        PrepareView();
			    super.Activate();
			  	cHUDManager.m_bIsUserHUDActive = true;
			  	Draw();
    }

    public void ActivateByHUD()
    {

        if (bActiveFlag)
            return;

				if(cHUDManager.m_bIsUserHUDActive)
					return;

        if(!cHUDManager.m_bActivateAllowed)   // zastrzezenie
            return;

			    super.Activate();
			  	cHUDManager.m_bIsUserHUDActive = true;
			  	Draw();
    }

		// deaktywuje
    public void Deactivate()
    {
        if (!bActiveFlag)
            return;

        super.Deactivate();

			  cHUDManager.m_bIsUserHUDActive = false;
        // RestoreView gives the player its view back and unhides the owner's HUD; DeactivateByHUD
        // uses the variant that leaves the HUD hidden.
        RestoreView();
    	  HideAll();
    }

    public void DeactivateByHUD()
    {
        if (!bActiveFlag)
            return;

        super.Deactivate();

			  cHUDManager.m_bIsUserHUDActive = false;
        RestoreViewWORetrieveHUDComponents();
    	  HideAll();
    }

		// przygotowuje View
		public void PrepareView()
		{
			if(m_Binoculars == null)
			{
				return;
			}

        // Casts the owner to PlayerHUD and hides all of its HUD components when it has a HUD.
        PlayerHUD player = (PlayerHUD) m_Binoculars.Owner;
		    if (player.HUD!=null)
        {
		      player.HUD.HideAll();
        }
		}

		// przywraca
		public void RestoreView()
		{
		    RestoreViewWORetrieveHUDComponents();

				if(m_Binoculars == null)
				{
				  return;
				}

				if( m_Binoculars.Owner instanceof PlayerHUD )
				{
        	PlayerHUD player = (PlayerHUD) m_Binoculars.Owner;
					if( player == null )
						return;

        	// Only the owning player gets its HUD unhidden.
        	if (player.bNetIsOwner)
        	{
	          player.HUD.UnhideAll();
        	}
      	}

		}

		// przywraca
		public void RestoreViewWORetrieveHUDComponents()
		{
				// Without a binoculars reference, the main player of the single-player module gets
				// its view back instead.
				if(m_Binoculars == null)
				{
					// w tej sytuacji przywroc widok glownemu graczowi
					((ChromeModuleSingle)GetModule()).MainPlayer.RestoreViewAfterBinoculars();
					return;
				}

				if(m_Binoculars.Owner instanceof PlayerHUD)
				{
            		PlayerHUD player = (PlayerHUD) m_Binoculars.Owner;
            		if(player != null) player.RestoreViewAfterBinoculars();
				}

				if(m_Binoculars != null)
				{
						// After the view is restored, the binoculars stop their key requests and
						// return to the Idle state.
						m_Binoculars.UnregisterKeyRequest();
						m_Binoculars.SetState("Idle");
				}
		}

    public void DrawDo()
    {
        m_ZoomerSprite.Show();
    }

    public void HideAll()
    {
        if (m_ZoomerSprite != null)
            m_ZoomerSprite.Hide();
    }

    public void Draw()
    {
    	// In a net game nothing is shown, because OnCreate returned before creating the overlay
    	// sprite that DrawDo uses.
    	if(m_bDisableInNetGame) return;
        DrawDo();
    }
}
