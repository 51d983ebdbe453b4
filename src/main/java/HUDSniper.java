/**
 * HUDSniper.java
 * Scope of the sniper rifles: the scope texture over the whole screen, the sniper compass
 * (HUDAdditionalCompassSniper) whose object line shows the zoom of the weapon's zoomer.
 */
public class HUDSniper extends HUDComponent
{
    String m_TextureName = "Data/Textures/CH_celownik_snajper.png";

    // tekstura celownika
    Sprite m_ScopeSprite = null;
    int m_iScopeSpriteTex = 0;

    // bron z luneta i jej kompas
    Weapon m_Weapon = null;
    HUDAdditionalCompassSniper m_Compass = null;

    // widok lunety w czasie filmu (bez celowania gracza)
    boolean m_bForMovie = false;

    String m_sLastZoomText = "";

    public void OnCreate()
    {
        super.OnCreate();
        // With the HUD disabled in a net game no sprite exists, so later code checks m_ScopeSprite
        // for null.
        if(m_bDisableInNetGame) return;

        m_ScopeSprite = (Sprite)CreateObject("Sprite");
        m_iScopeSpriteTex = m_ScopeSprite.AddTexture( m_TextureName );
        m_ScopeSprite.SetTexture(m_iScopeSpriteTex, new Rect(0,0,1,1));
        m_ScopeSprite.ProcessMouse(false);
        // the scope covers the whole drawing area
        m_ScopeSprite.SetSize(new Vector(GetScreenWidth(), GetScreenHeight(), 0));
        m_ScopeSprite.SetPos(new Vector());
        AddSprite(m_ScopeSprite);
        m_ScopeSprite.SetBlendingMode(25344);
        m_ScopeSprite.Hide();
    }

    public void OnDestroy()
    {
        super.OnDestroy();
        // The timer is stopped before the sprite goes away.
        DisableCallMethod("UpdateHUD");
        if (m_ScopeSprite != null)
        {
            // A texture index of 0 is taken as no texture to release.
            if (m_iScopeSpriteTex != 0)
                m_ScopeSprite.ReleaseTexture(m_iScopeSpriteTex);
            RemoveSprite(m_ScopeSprite);
            m_ScopeSprite.delete();
            m_ScopeSprite = null;
        }
    }

    public void SetWeapon(Weapon cWeapon)
    {
        m_Weapon = cWeapon;
    }

    public void SetCompass(HUDAdditionalCompassSniper cCompass)
    {
        m_Compass = cCompass;
    }

    public void Activate()
    {
        if (bActiveFlag)
            return;
        // A plain Activate is refused while the HUD manager disallows it; ActivateForMovie skips
        // this check.
        if (!cHUDManager.m_bActivateAllowed)
            return;
        m_bForMovie = false;
        ActivateDo();
    }

    /**
     * Scope for a scripted scene: shown even while the HUD may not be activated.
     */
    public void ActivateForMovie()
    {
        if (bActiveFlag)
            return;
        m_bForMovie = true;
        ActivateDo();
    }

    void ActivateDo()
    {
        super.Activate();
        if (m_Compass != null)
        {
            m_Compass.Activate();
            m_Compass.MoveTop();
        }
        // Cleared so the first UpdateHUD always writes the line.
        m_sLastZoomText = "";
        UpdateHUD();
        // the zoom readout follows the zoom keys
        CallMethodEvery("UpdateHUD", 0.1f);
    }

    public void Deactivate()
    {
        if (!bActiveFlag)
            return;
        super.Deactivate();
        // The timer stops with the scope, so UpdateHUD does not keep running while it is hidden.
        DisableCallMethod("UpdateHUD");
        HideAll();
        if (m_Compass != null)
            m_Compass.Deactivate();
        m_bForMovie = false;
    }

    public void DrawDo()
    {
        if (m_ScopeSprite == null)
            return;
        m_ScopeSprite.Show();
        // Moved to the top on every draw so the scope stays above other sprites.
        m_ScopeSprite.MoveTop();
    }

    public void HideAll()
    {
        if (m_ScopeSprite != null)
            m_ScopeSprite.Hide();
    }

    public void Draw()
    {
        if(m_bDisableInNetGame) return;
        DrawDo();
    }

    /**
     * A zoom reading to a tenth, as "x6.5": the smooth zoomers move by tenths.
     */
    static String ZoomText(float fZoom)
    {
        // Rounded to tenths: 6.54 gives 65, shown as "x6.5"; 0.96 gives 10, shown as "x1.0".
        int nTenths = Math.round(fZoom * 10.0f);
        return "x" + (nTenths / 10) + "." + (nTenths % 10);
    }

    /**
     * Zoom of the weapon's zoomer in the compass's object line.
     */
    void UpdateHUD()
    {
        if (!bActiveFlag || m_Compass == null || m_Compass.m_ObjectTextInfo == null)
            return;
        String sText = "";
        if (m_Weapon != null && m_Weapon.cZoomer != null)
            sText = ZoomText(m_Weapon.cZoomer.GetZoom());
        // The sprite text is sent only when the reading changes.
        if (sText.compareTo(m_sLastZoomText) != 0)
        {
            m_Compass.m_ObjectTextInfo.DisplayText(sText);
            m_sLastZoomText = sText;
        }
    }
}
