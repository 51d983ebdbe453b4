public class HUDAdditionalCompassSniper extends HUDAdditionalCompass
{

		HUDAdditionalCompassSniper()
		{
        // The constructor runs before OnCreate, so these values size and place the sprites the
        // base class creates.
        nFrameSizeX = 128;
        nFrameSizeY = 64;

		    _STATIC_TEXT_POS_X = 10;
		 	_OBJECT_TEXT_POS_X = 0;
			// The negative offset puts the static text one frame height above the frame.
			_TEXT_POS_Y = -nFrameSizeY;

			m_iTextSizeX = nFrameSizeX;
			m_iTextSizeY = nFrameSizeY;


	    // referencje do tekstur kompasa
	    sCompassTex 		= "CH_T_kompasL.png";		// tekstura wskazowki kompasu
	    sCompassFrameTex		= "CH_P_Sniper_Kompas.png"; 		// tekstura ramki kompasu
	    sCompassDestTex		= "compas_dest.png";		// tekstura celu kompasu

	    // referencje do obiektow kompasa
	    nHUDCompassSprTex = 0;
	    nHUDCompassFrameSprTex = 0;
	    nHUDCompassDestTex = 0;

	    // wymiary "okienka" kompasa
	    nWindowSizeX = 121;
	    nWindowSizeY = 35;

	    // pozycja okna kompasa
	    nWindowPosX = 4;
	    nWindowPosY = 14;

	    // wymiary wskaznika
	    nDestSizeX = 1;
	    nDestSizeY = 33;

	    // MAX odleglosc od lewego brzegu okienka
	    nMaxDist = -1;

	    // zmienne dla parametrow okna kompasa
			m_iRelX = 0;
			m_iRelY = 0;

		}

		public void OnCreate()
		{

        super.OnCreate();
			  if(m_bDisableInNetGame) return;
        // This replaces the MULTILINE flag and FONT_HUD set by the base class.
        m_ObjectTextInfo.SetTextPosFlags(ESpriteText.CENTER);

        m_ObjectTextInfo.SetFont(ChromeFonts.FONT_HUD_BIGGER);
		}

    // ustawia pozycje HUDCompassa
    public void PositionHUDComponent(int relX ,int relY) {

        super.PositionHUDComponent(relX, relY);

        // This overrides the base placement: centred at 14% of screen height. For 1024x768 with
        // width 128 it gives (448, 107.52).
        m_ObjectTextInfo.SetPos(new Vector((GetScreenWidth() - m_ObjectTextInfo.GetSize().fX)/2.f,.14f*GetScreenHeight(),0));
    }


	public void SGUpdate()
	{
		super.SGUpdate();

		ForceDeactivate();
	}
}
