/**
 * HUDAdditionalCompass.java
 * Implementation of HUDAdditionalCompass class
 */
public class HUDAdditionalCompass extends HUDComponent {

    // ---------------------------------------------------------- Variables --/

    // pozycja tekstu
    int _STATIC_TEXT_POS_X = 10;		// pozycja dla tekstu statycznego
    /**
     * Horizontal offset of the dynamic text sprite inside the frame; the sniper subclass sets it
     * to 0 and then places that sprite with absolute screen coordinates instead.
     */
    int _OBJECT_TEXT_POS_X = 323;		// pozycja dla tekstu dynamicznego

    /**
     * Shared vertical offset of both text sprites relative to the frame; the sniper subclass makes
     * it negative, one frame height, so its text sits above the frame.
     */
    int _TEXT_POS_Y = 5;				// pozycja tekstu wzgledem podsta

    // referencje do tekstur kompasa
    String 	sCompassTex 		= "CH_T_kompasL.png";		// tekstura wskazowki kompasu
    /**
     * Texture file names are read only in OnCreate, so changing them after creation has no effect
     * on the sprites already built.
     */
    String 	sCompassFrameTex	= "CH_kompasL.png"; 		// tekstura ramki kompasu
    String  sCompassDestTex		= "compas_dest.png";		// tekstura celu kompasu

    // referencje do obiektow kompasa
    Sprite cHUDCompassSpr = null;
    /**
     * Texture handle returned by AddTexture; OnDestroy treats 0 as nothing to release, so it must
     * stay 0 until a texture is loaded.
     */
    int nHUDCompassSprTex = 0;

    // referencje do obiektu ramki kompasa
    Sprite cHUDCompassFrameSpr = null;
    int nHUDCompassFrameSprTex = 0;

    // referencja do obiektu wskaznika
    Sprite cHUDCompassDest = null;
    int nHUDCompassDestTex = 0;

    // wymiary ramki kompasa
    int nFrameSizeX = 512;
    int nFrameSizeY = 64;

    // wymiary "okienka" kompasa
    int nWindowSizeX = 121;
    /**
     * Size of the visible strip of the needle texture; it sizes the needle sprite and also bounds
     * the marker, which is kept between nMaxDist and nMaxDist plus this width (-1 to 120 with the
     * defaults).
     */
    int nWindowSizeY = 35;

		// pozycja okna kompasa
		int nWindowPosX = 196;
		/**
		 * Top-left corner of that strip inside the frame; the needle, the marker and both edge
		 * arrows are all placed relative to it.
		 */
		int nWindowPosY = 14;

    // wymiary wskaznika
    int nDestSizeX = 1;
    /**
     * The marker is one pixel wide and nearly as tall as the window, showing only the region
     * (0,0)-(0.5,0.8) of its texture.
     */
    int nDestSizeY = 33;

    // MAX odleglosc od lewego brzegu okienka
    int nMaxDist = -1;

    // ostani zapisane polozenie wskaznika
    float m_fLastCompassDestPos = 0;

    // parametry liczbowo-graficzne dla kompasa
    float fOneDegreeNorm = 0.002778f;		// 1 stopien (w normie)
    /**
     * Texture coordinate of north on the needle texture; SetCompasPos centres the visible range on
     * this value plus the heading times fOneDegreeNorm.
     */
    float fNPos = 0.332031250f;				// N
    /**
     * Half-width of the visible texture range, so the needle sprite always shows a span of 0.46875
     * of the texture width.
     */
    float f60Pix = 0.234375f;				// 60 pixeli (w normie)

    /**
     * Pixels per degree of bearing used by SetDestTexPos; OnCreate sets it to 1.40625.
     */
    float fOneDegreeToPix = 0f;			// wielkosc 1 stopnia w pixelach

    // wektory kierunku glowy i "dziob" gracza
    Vector NVect = null;
    /**
     * Player forward and right vectors, refreshed on each mouse-axis input and each
     * ComputeDestTexPos call; both the heading and the target bearing are read from them.
     */
    Vector PosVect = null;
    Vector RightPosVect = null;

    // zmienne dla Arrow
    Vector DestPosition = null;
    /**
     * Scratch vector overwritten on every ComputeDestTexPos call with the flattened, normalized
     * direction from the player to the target.
     */
    Vector DestVect = null;

    // zmienne dla parametrow okna kompasa
    int m_iRelX = 0;
    /**
     * Offset added to the centred frame position; only SetRelativePosition changes it, and it
     * takes effect at the next PositionHUDComponent.
     */
    int m_iRelY = 0;

    // dla radara
    double fDistance = 0;

    // obiekt wysweitlajacy informacje tekstowe
    int m_iTextSizeX = 100;
    /**
     * Size of each text sprite; the sniper subclass makes it equal to its own frame size.
     */
    int m_iTextSizeY = 100;

		/**
		 * Both text sprites are children of the frame, created with SetNoTexture and a MULTILINE
		 * text layout.
		 */
		Sprite m_StaticTextInfo = null;				// tekst statyczy
		Sprite m_ObjectTextInfo = null;				// tekst dynamiczny

    // --------------------------------------------------------------------------- --/
    // ---------------------------------------------------- Inicjalizacja HUDCompas --/
    // --------------------------------------------------------------------------- --/

    public void OnCreate() {
        super.OnCreate();

        // Vectors are created before the net-game check, so NVect, PosVect and DestVect exist even
        // when the component is disabled and builds no sprites.
        InitVectors();
        if(m_bDisableInNetGame) return;

        // Tworzy sprite z ramka kompasa
        cHUDCompassFrameSpr = (Sprite)CreateObject("Sprite");
        // Only the frame is registered with AddSprite; the needle, the marker and both text
        // sprites become its children below and use positions relative to it.
        nHUDCompassFrameSprTex = cHUDCompassFrameSpr.AddTexture(sCompassFrameTex);
        cHUDCompassFrameSpr.SetTexture(nHUDCompassFrameSprTex,new Rect(0,0,1,1));
        cHUDCompassFrameSpr.SetSize(new Vector(nFrameSizeX,nFrameSizeY,0));
        cHUDCompassFrameSpr.ProcessMouse(false);
        AddSprite(cHUDCompassFrameSpr);

        cHUDCompassFrameSpr.SetSpriteMaterial("Data/materials/sprites/sprite_blend_add_walpha.mat");

        // Tworzy sprite ze wskazowka kompasa
        cHUDCompassSpr = (Sprite)CreateObject("Sprite");
        // The needle is scrolled through texture coordinates rather than moved, and those
        // coordinates pass 1.0 for headings near 360 degrees; this sprite is given the wrap
        // material below.
        nHUDCompassSprTex = cHUDCompassSpr.AddTexture(sCompassTex,false,true);

        cHUDCompassSpr.SetSpriteMaterial("sprite_blend_add_wrap.mat");
        cHUDCompassSpr.SetTexture(nHUDCompassSprTex,new Rect(0,0,1,1));
        cHUDCompassSpr.SetSize(new Vector(nWindowSizeX,nWindowSizeY,0));
        cHUDCompassFrameSpr.AddChild(cHUDCompassSpr);
        cHUDCompassSpr.ProcessMouse(false);

        // Tworzy sprite z celem (kompas)
        cHUDCompassDest = (Sprite)CreateObject("Sprite");
        nHUDCompassDestTex = cHUDCompassDest.AddTexture(sCompassDestTex);
        cHUDCompassDest.SetTexture(nHUDCompassDestTex,new Rect(0,0,.5f,.8f));
        cHUDCompassDest.SetSize(new Vector(nDestSizeX,nDestSizeY,0));
        cHUDCompassFrameSpr.AddChild(cHUDCompassDest);
        cHUDCompassDest.ProcessMouse(false);

        cHUDCompassDest.SetSpriteMaterial("sprite_blend_add_walpha.mat");

				// tworzenie sprite do wyswietlania informacji
        m_StaticTextInfo = (Sprite)CreateObject("Sprite");
        m_StaticTextInfo.SetNoTexture();
        m_StaticTextInfo.ProcessMouse(false);
        m_StaticTextInfo.SetSpriteMaterial("sprite_blend_add_walpha.mat");
        m_StaticTextInfo.SetSize(new Vector(m_iTextSizeX, m_iTextSizeY ,0));
	    m_StaticTextInfo.SetTextPosFlags(ESpriteText.MULTILINE);
        m_StaticTextInfo.SetTextColor(186f/255f, 201f/255f, 234f/255f, .8f);
        m_StaticTextInfo.SetFont(ChromeFonts.FONT_HUD);

        cHUDCompassFrameSpr.AddChild(m_StaticTextInfo);
        m_StaticTextInfo.MoveTop();


				// tworzenie sprite do wyswietlania informacji
        m_ObjectTextInfo = (Sprite)CreateObject("Sprite");
        m_ObjectTextInfo.SetNoTexture();
        m_ObjectTextInfo.ProcessMouse(false);
        m_ObjectTextInfo.SetSpriteMaterial("sprite_blend_add_walpha.mat");
        m_ObjectTextInfo.SetSize(new Vector(m_iTextSizeX, m_iTextSizeY ,0));
	    m_ObjectTextInfo.SetTextPosFlags(ESpriteText.MULTILINE);
        m_ObjectTextInfo.SetTextColor(186f/255f, 201f/255f, 234f/255f, .8f);
        m_ObjectTextInfo.SetFont(ChromeFonts.FONT_HUD);

        cHUDCompassFrameSpr.AddChild(m_ObjectTextInfo);
        m_ObjectTextInfo.MoveTop();

        // Places the frame and all its children once, before anything is shown.
        PositionHUDComponent(m_iRelX, m_iRelY);

        // Runs while fOneDegreeNorm still holds its field value; at 0 degrees the step size does
        // not matter, giving the range fNPos minus to plus f60Pix.
        SetCompasPos(0);

        // Replaces the rounded field value with exactly 1/360, so a full turn shifts the texture
        // by exactly 1.0.
        fOneDegreeNorm = 1f/360f;

        fOneDegreeToPix = 1.40625f;

        RegisterMouseAxisRequest();
        // The component starts hidden; only Activate shows it.
        HideAll();
    }

    // inicjalizacja wektorow
    void InitVectors() {
        NVect    = new Vector(0f,0f,1f);
        NVect.Normalize();

        PosVect  = new Vector(0f,0f,1f);
        RightPosVect = new Vector(0f,0f,0f);

        DestPosition = new Vector(35000f,0f,35000f);

        DestVect = new Vector(0f,0f,0f);
    }

    // --------------------------------------------------------------------------- --/
    // ------------------------------------------------- Zwalnianie HUDCompasa --/
    // --------------------------------------------------------------------------- --/

    public void OnDestroy() {
        super.OnDestroy();
        // Returns right after the base cleanup when disabled, because OnCreate then created no
        // sprites and every call below would hit a null reference.
        if(m_bDisableInNetGame) return;
        // zwalnia zasoby dla kompasa
        if(nHUDCompassSprTex != 0)
            cHUDCompassSpr.ReleaseTexture(nHUDCompassSprTex);

        // Child sprites are released and deleted before the frame that holds them, and each
        // reference is set to null after delete.
        RemoveSprite(cHUDCompassSpr);
        cHUDCompassSpr.delete();
        cHUDCompassSpr = null;

        // zwalnia zasoby dla celu
        if(nHUDCompassDestTex != 0)
            cHUDCompassDest.ReleaseTexture(nHUDCompassDestTex);

        RemoveSprite(cHUDCompassDest);
        cHUDCompassDest.delete();
        cHUDCompassDest = null;

        RemoveSprite(m_StaticTextInfo);
        m_StaticTextInfo.delete();
        m_StaticTextInfo = null;


        RemoveSprite(m_ObjectTextInfo);
        m_ObjectTextInfo.delete();
        m_ObjectTextInfo = null;

        // zwalnia zasoby dla ramki kompasa
        if(nHUDCompassFrameSprTex != 0)
            cHUDCompassFrameSpr.ReleaseTexture(nHUDCompassFrameSprTex);

        RemoveSprite(cHUDCompassFrameSpr);
        cHUDCompassFrameSpr.delete();
        cHUDCompassFrameSpr = null;

        // wylacza callmethod
        DisableCallMethod("ComputeDestTexPos");
    }

    // --------------------------------------------------------------------------- --/
    // ------------------------------------------------ Metody dla HUDCompasa --/
    // --------------------------------------------------------------------------- --/

    public void Activate() {
	    	// Ignores repeated calls and calls made while the HUD manager forbids activation.
	    	if(m_bDisableInNetGame) return;
        if (bActiveFlag)
            return;
        if(!cHUDManager.m_bActivateAllowed)   // nie jest dopuszczalna aktywacja
            return;

        super.Activate();
        // The target comes from the manager's main compass, so both point at the same destination;
        // it is read only here, so a later change there shows only after reactivating.
        DestPosition = cHUDManager.GetHUDCompass().GetDestPosition();
        // Recomputes the marker every 0.05 seconds, 20 times a second, while active; Deactivate
        // and OnDestroy stop this timer.
        CallMethodEvery("ComputeDestTexPos", 0.05f);
        Draw();
        PositionHUDComponent(m_iRelX, m_iRelY);
    }

    public void Deactivate() {
    	if(m_bDisableInNetGame) return;
        if (!bActiveFlag)
            return;

        super.Deactivate();

        // Stops the periodic marker update before hiding, so no update runs on a hidden compass.
        DisableCallMethod("ComputeDestTexPos");
        HideAll();
        PositionHUDComponent(m_iRelX, m_iRelY);
    }

    public void DrawDo() {
    	if(m_bDisableInNetGame) return;
        cHUDCompassSpr.Show();
        cHUDCompassFrameSpr.Show();
        cHUDCompassDest.Show();
        m_StaticTextInfo.Show();
        m_ObjectTextInfo.Show();
        // Brings the marker to the top after the show calls, so it is drawn over the needle strip
        // it overlaps.
        cHUDCompassDest.MoveTop();
    }

    public void HideAll() {
    	if(m_bDisableInNetGame) return;
        cHUDCompassSpr.Hide();
        cHUDCompassFrameSpr.Hide();
        cHUDCompassDest.Hide();
        m_StaticTextInfo.Hide();
        m_ObjectTextInfo.Hide();
    }

    // funkcja ustawia kompas
    public void SetCompasPos(float degree) {
    	if(m_bDisableInNetGame) return;
        // Example: at 90 degrees the range is 0.33203 + 0.25 - 0.23438 = 0.34766 to 0.81641; at 0
        // it is 0.09766 to 0.56641. The texture scrolls one full width per full turn.
        float start_pos = fNPos + fOneDegreeNorm * degree - f60Pix;
        float end_pos = fNPos + fOneDegreeNorm * degree + f60Pix;
        cHUDCompassSpr.SetTextureCoords(new Rect(start_pos, 0, end_pos, 1));
    }

    // obsluga myszy
    void OnInputMouseAxis(int nAxis, int nDelta) {
    	// Axis and delta are both ignored; each input re-reads the player's vectors and rebuilds
    	// the heading from scratch.
    	if(m_bDisableInNetGame)		return;

        double kat = 0;

        // Without a player it logs and falls back to the fixed Vector.Up and Vector.Right
        // directions.
        if(cPlayer == null)
        {
            Log("[HUDCompass.OnInputMosueAxis]: Player == null !\n");
            PosVect  = new Vector(Vector.Up);
            RightPosVect = new Vector(Vector.Right);
        }
        else
        {
          PosVect  = cPlayer.GetForwardVector();
          RightPosVect = cPlayer.GetRightVector();
        }

        // Heading against north, NVect (0,0,1): acos gives 0 to 180 degrees, and the sign of the
        // right vector's dot product picks the side. Example: cos_alfa 0.5 gives 60; with cos_beta
        // negative the heading becomes 180 + (180 - 60) = 300.
        float cos_alfa = PosVect.Dot(NVect);    // cosinus miedzy wektorami kierunku patrzenia gracza i polnocy
        float cos_beta = RightPosVect.Dot(NVect);

        double kat_alfa = Math.acos((double)cos_alfa);
        double kat_degree = kat_alfa * 180f / Math.PI;

        if(cos_beta >= 0f)
            kat = kat_degree;
        else
        {
            kat = 180f + (180f - kat_degree);
        }

        SetCompasPos((float)kat);
        // Also refreshes the target marker so it moves with the needle instead of waiting for the
        // next timer tick.
        ComputeDestTexPos();
    }

    // funkcja ustawia pozycje celu wzgledem kompasa
    public void SetDestTexPos(float degr) {
    	if(m_bDisableInNetGame) 	return;
        // Does nothing while inactive, so calls arriving after deactivation leave the marker
        // untouched.
        if (!bActiveFlag)
            return;

        // zmienna pozytcja w pikselach
        float positionX = 0f;

         // Bearings 0 to 180 move the marker left from nMaxDist + 60, others move it right by 360
         // minus the bearing. With nMaxDist -1: 0 gives 59, 10 gives 44.94, 350 gives 73.06, 45
         // gives -4.28 and 300 gives 143.38.
         if(degr >= 0f && degr < 180f)
             positionX = (float)nMaxDist + 60f - degr * fOneDegreeToPix;
         else
             positionX = (float)nMaxDist + 60.0f + (360f - degr) * fOneDegreeToPix;

        // Positions left of nMaxDist or right of nMaxDist + nWindowSizeX pin the marker to that
        // edge; in the example, 45 degrees goes to the left edge and 300 to the right edge.
        if(positionX < (float)nMaxDist)
        {
            ShowArrowOnLeft();
        }
        else
        if(positionX > (float)(nMaxDist + nWindowSizeX))
        {
            ShowArrowOnRight();
        }
        else
        {
            cHUDCompassDest.SetRelativePos(new Vector((float)nWindowPosX + positionX, (float)nWindowPosY, 0));
            // The offset is remembered so PositionHUDComponent can put the marker back in place
            // when it repositions the frame.
            m_fLastCompassDestPos = positionX;
        }
    }

    // funkcja oblicza pozycje celu wzgledem kompasa
    public void ComputeDestTexPos() {
    	if(m_bDisableInNetGame) return;
        // With no target nothing is updated and the marker keeps its last position.
        if(DestPosition !=  null) {
            double kat = 0;
            Vector player_pos = null;

            if(cPlayer == null) // player NULL
            {
                Log("[HUDCompass.ComputeDestTexPos]: Player = null !\n");
                player_pos = new Vector(0,0,0);
                PosVect = new Vector(Vector.Up);
                RightPosVect = new Vector(Vector.Right);
            }
            else
            {
              player_pos = cPlayer.GetPosition();
              PosVect  = cPlayer.GetForwardVector();
              RightPosVect = cPlayer.GetRightVector();
            }

            // The Y difference is dropped, so only the horizontal direction to the target counts
            // and height does not change the bearing.
            DestVect.fX = DestPosition.fX - player_pos.fX;
            DestVect.fY = 0;
            DestVect.fZ =  DestPosition.fZ - player_pos.fZ;
            DestVect.Normalize();

            // Bearing relative to where the player faces, built like the heading. Example: facing
            // (0,0,1) with right (1,0,0), a target along (-1,0,1) gives 45 degrees, then 315,
            // which SetDestTexPos turns into 122.28 and pins to the right edge.
            float cos_alfa = PosVect.Dot(DestVect);    // cosinus miedzy wektorami kierunku patrzenia gracza i celu
            float cos_beta = RightPosVect.Dot(DestVect);

            double kat_alfa = Math.acos((double)cos_alfa);

            double kat_degree = kat_alfa * 180f / Math.PI;

            if(cos_beta >= 0f)
                kat = kat_degree;
            else
            {
                kat = 180f + (180f - kat_degree);
            }

            SetDestTexPos((float)kat);
        }
    }

    // pokazuje strzalke na prawym koncu kompasa
    void ShowArrowOnRight() {
    	if(m_bDisableInNetGame) return;

        // Right edge: window origin plus nMaxDist plus the window width, 196 - 1 + 121 = 316 with
        // the defaults.
        cHUDCompassDest.SetRelativePos(new Vector((float)nWindowPosX + (float)nMaxDist + (float)nWindowSizeX, (float)nWindowPosY, 0));
        m_fLastCompassDestPos = (float)nMaxDist + (float)nWindowSizeX;
    }

    // pokazuje strzalke na lewym kocu kompasa
    void ShowArrowOnLeft() {
    	if(m_bDisableInNetGame) return;

        // Left edge: window origin plus nMaxDist, 196 - 1 = 195 with the defaults.
        cHUDCompassDest.SetRelativePos(new Vector((float)nWindowPosX + (float)nMaxDist, (float)nWindowPosY, 0));
        m_fLastCompassDestPos = (float)nMaxDist;
    }

    // ustawia pozycje HUDCompassa
    public void PositionHUDComponent(int relX ,int relY) {
    	if(m_bDisableInNetGame) return;

        super.PositionHUDComponent(relX, relY);

        // Centres the frame horizontally and rests it on the screen bottom; on a 1024x768 screen
        // the default 512x64 frame lands at (256, 704) before the relative offset is added.
        nHUDCompPosX = (GetScreenWidth() - nFrameSizeX) / 2;
        nHUDCompPosY = GetScreenHeight() - nFrameSizeY;

        cHUDCompassFrameSpr.SetPos(new Vector(relX + nHUDCompPosX, relY + nHUDCompPosY, 0));

    	// Children are positioned relative to the frame, so only the frame depends on the screen
    	// size.
    	cHUDCompassSpr.SetRelativePos(new Vector((float)nWindowPosX, (float)nWindowPosY, 0));
    	// Uses the stored marker offset, which stays 0 until the first update places the marker.
    	cHUDCompassDest.SetRelativePos(new Vector((float)nWindowPosX + m_fLastCompassDestPos, (float)nWindowPosY, 0));

        // ustalenie pozycji tekstu
  	    m_StaticTextInfo.SetRelativePos(new Vector ( _STATIC_TEXT_POS_X,
  	   	                                         _TEXT_POS_Y,
    		                                          0));

        m_ObjectTextInfo.SetRelativePos(new Vector ( _OBJECT_TEXT_POS_X,
  	   	                                         _TEXT_POS_Y,
    		                                          0));

    }

    void SetRelativePosition(int relX, int relY) {
    	// Only stores the offset; it shows once PositionHUDComponent runs, as Activate and
    	// Deactivate do.
    	m_iRelX = relX;
    	m_iRelY = relY;
    }

	public void SGUpdate()
	{
		super.SGUpdate();

		// Forces the component off after every base update, whatever its state was.
		ForceDeactivate();
	}

}
