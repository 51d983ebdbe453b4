/**
 * HUDBinocularsExtended.java
 * Binocular view with its compass (the HUDAdditionalCompass): the compass strip follows the
 * view, its static line shows the level's weather and its object line the zoom and the distance
 * to the object being tracked.
 */
public class HUDBinocularsExtended extends HUDBinoculars
{
    // kompas lornetki
    HUDAdditionalCompass m_Compass = null;

    // tekst stalej linii (pogoda)
    String m_sStaticText = "";

    // ostatnio wyswietlony tekst obiektu
    String m_sLastObjectText = "";

    public void SetCompass(HUDAdditionalCompass cCompass)
    {
        m_Compass = cCompass;
        // The text is shown again here because SetStaticText may have come before the compass
        // existed.
        ShowStaticText();
    }

    public void SetStaticText(String sText)
    {
        // Null is stored as an empty string.
        m_sStaticText = (sText == null) ? "" : sText;
        ShowStaticText();
    }

    void ShowStaticText()
    {
        if (m_Compass == null || m_Compass.m_StaticTextInfo == null)
            return;
        // The stored text is passed through Text.Get before it is shown.
        m_Compass.m_StaticTextInfo.DisplayText(Text.Get(m_sStaticText));
    }

    public void Activate()
    {
        // This guard keeps repeated calls from activating the compass again.
        if (bActiveFlag)
            return;
        super.Activate();
        ActivateCompass();
    }

    public void ActivateByHUD()
    {
        if (bActiveFlag)
            return;
        super.ActivateByHUD();
        ActivateCompass();
    }

    public void Deactivate()
    {
        if (!bActiveFlag)
            return;
        super.Deactivate();
        DeactivateCompass();
    }

    public void DeactivateByHUD()
    {
        if (!bActiveFlag)
            return;
        super.DeactivateByHUD();
        DeactivateCompass();
    }

    /**
     * The compass comes up only with the binocular view itself (Activate may have refused).
     */
    void ActivateCompass()
    {
        // bActiveFlag is checked after super.Activate, which may have refused.
        if (!bActiveFlag || m_Compass == null)
            return;
        m_Compass.Activate();
        m_Compass.MoveTop();
        ShowStaticText();
        // Clearing this forces UpdateHUD to rewrite the object line.
        m_sLastObjectText = "";
        UpdateHUD();
    }

    void DeactivateCompass()
    {
        if (m_Compass != null)
            m_Compass.Deactivate();
    }

    /**
     * Every frame of use (Binoculars.BeingUsed): zoom and distance to the tracked object.
     */
    public void UpdateHUD()
    {
        if (!bActiveFlag || m_Binoculars == null)
            return;
        if (m_Compass == null || m_Compass.m_ObjectTextInfo == null)
            return;

        String sText = "";
        if (m_Binoculars.cZoomer != null)
            sText = HUDSniper.ZoomText(m_Binoculars.cZoomer.GetZoom());

        // the objects in view, nearest the centre first; the first is tracked when it is in
        // focus and nothing stands between (both checks keep their own pace)
        m_Binoculars.GetIdentifiedObjects();
        // The results are read back through m_TrackedObject, not from the return values.
        m_Binoculars.IsFirstObjectInFocus();

        ChromeActor cTracked = m_Binoculars.m_TrackedObject;
        if (cTracked != null && m_Binoculars.Owner != null)
        {
            // units are centimetres, shown in metres
            int nDistance = (int)(cTracked.GetPosition().Distance(m_Binoculars.Owner.GetPosition()) / 100.0f);
            // The distance follows the zoom, as in "x6.5  25m".
            sText += "  " + nDistance + "m";
        }

        // the sprite text changes only when the reading does
        if (sText.compareTo(m_sLastObjectText) != 0)
        {
            m_Compass.m_ObjectTextInfo.DisplayText(sText);
            m_sLastObjectText = sText;
        }
    }
}
