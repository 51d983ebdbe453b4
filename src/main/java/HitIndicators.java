/**
 * Draws four hit-direction markers near the screen edges and two full-screen tint overlays, one
 * for overload and one for drowning, and fades them over time. Hit turns a shot position into
 * direction bit flags through CalculatePlace and shows each flagged marker at full alpha. OnFrame
 * passes the elapsed time to DecreaseAlphas, which fades the markers out, makes the overload tint
 * pulse back up for a few waves, and moves the drowning tint toward its target alpha. SetPlayer
 * must be called first: Hit does nothing until a player is set, and CalculatePlace reads that
 * player's position and facing. Only the drowning fade state is saved, and SGUpdate clears the
 * rest after a load.
 */
public class HitIndicators extends GameObject {
    static int _SPACE_SCREEN = 8;
    static int _SPACE_HUD = 62;
    static int _UP = 0x0001;
    static int _RIGHT = 0x0002;
    static int _DOWN = 0x0004;
    static int _LEFT = 0x0008;
    /**
     * Descending dot-product thresholds that split the horizontal directions around the player's
     * forward into front, front-diagonal, side and back-diagonal bands, with anything below the
     * fourth entry counted as back.
     */
    static float[] _DOT_TABLE = {.9238F, .3826F, 0, -.3826F, -.9238F};

    /**
     * Alpha lost per second, so a marker at alpha 1 is gone after 0.5 s; for example, a 0.1 s
     * frame removes 0.2.
     */
    static float _DISAPPEAR_SPEED = 2.0F;
    static float _DISAPPEAR_SPEED_OVERLOAD = .75F;
    /**
     * Used both to fade in and to fade out, so reaching the 0.6 drowning target from 0 takes 1 s.
     */
    static float _DISAPPEAR_SPEED_DROWNING = .6F;

    static int _NOF_HIT_IND = 4;

    PlayerHUD m_Player = null;
    String m_sHitTextureName = "CH_T_Cyber.png";

    Sprite[] m_HitIndSprites = new Sprite[_NOF_HIT_IND];
    Sprite m_cOverloadSprite = null;
    Sprite m_cDrowningSprite = null;

    int[] m_HitIndTextNo = new int[_NOF_HIT_IND];
    int m_nOverloadTexNo = 0;
    int m_nDrowningTexNo = 0;

    /**
     * Unrotated marker size, with a long side of 359 and a thickness of 24; the OnCreate positions
     * are computed from both.
     */
    Vector m_vHitSpriteSize = new Vector(359.0F, 24.0F, 0.0F);

    /**
     * Per-marker alpha indexed like the sprites (0 up, 1 right, 2 down, 3 left); a value of 0
     * means faded out, and DecreaseAlphas skips it.
     */
    float[] m_Alpha = new float[4];
    float m_fOverloadAlpha = 0.0F;
    static final int _OVERLOAD_WAVES = 7;
    float m_fOverloadAlphaCurWave = 0.0F;
    /**
     * Number of times the overload tint is bumped back up when it decays to
     * m_fOverloadAlphaCurWave.
     */
    int m_nOverloadAlphaWaves = 0;

    float m_fDrowningAlpha = 0.0F;
    /**
     * Drowning target: above 0 fades in, exactly 0 fades out, and -1 means idle, so the alpha is
     * left alone.
     */
    float m_fDrowningDestAlpha = -1.0F;

    /**
     * Time of the previous OnFrame, so that each frame fades by only the time since then.
     */
    float m_fLastUpdate = 0.0F;

    public void OnCreate() {
        int iRotation = 0;
        for (int i = 0; i < _NOF_HIT_IND; i++) {
            m_HitIndSprites[i] = (Sprite) CreateObject("Sprite");
            m_HitIndTextNo[i] = m_HitIndSprites[i].AddTexture(m_sHitTextureName);
            m_HitIndSprites[i].SetBlendingMode(25344);
            m_HitIndSprites[i].SetTexture(m_HitIndTextNo[i], Rect.WHOLE_TEX);
            m_HitIndSprites[i].SetSize(m_vHitSpriteSize);
            // Rotations 0, 90, 180 and 270 follow the index order up, right, down, left.
            m_HitIndSprites[i].SetRotation(iRotation);
            iRotation += 90;
            m_HitIndSprites[i].ProcessMouse(false);
            AddSprite(m_HitIndSprites[i]);
            m_HitIndSprites[i].MoveTop();
        }
        
        m_cOverloadSprite = (Sprite)CreateObject("Sprite");
		AddSprite(m_cOverloadSprite);
		m_cOverloadSprite.SetBlendingMode(25344);
		m_cOverloadSprite.SetSize(new Vector(GetScreenWidth(), GetScreenHeight(), 0));
		m_nOverloadTexNo = m_cOverloadSprite.AddTexture("er_t_black.png");
		m_cOverloadSprite.SetTexture(m_nOverloadTexNo, new Rect(0, 0, 1, 1));
		m_cOverloadSprite.MoveTop();

        // With a screen width of 800 this gives x = (800 - 359) / 2 = 220.5 and y = 8.
        m_HitIndSprites[0].SetPos(new Vector((GetScreenWidth() - m_vHitSpriteSize.fX) / 2.0F, _SPACE_SCREEN, 0.0F));

        // With a width of 800, x = 800 - 24 - 179.5 - 8 = 588.5.
        m_HitIndSprites[1].SetPos(new Vector(
                GetScreenWidth() - m_vHitSpriteSize.fY - m_vHitSpriteSize.fX / 2.0F - _SPACE_SCREEN,
                GetScreenHeight() / 2.0F - m_vHitSpriteSize.fY / 2.0F, 0.0F));

        // y = height - 24 - 62 - 8, which keeps an extra 62 units clear at the bottom edge.
        m_HitIndSprites[2].SetPos(new Vector((GetScreenWidth() - m_vHitSpriteSize.fX) / 2.0F,
                GetScreenHeight() - m_vHitSpriteSize.fY - _SPACE_HUD - _SPACE_SCREEN, 0.0F));

        // x = 8 - 179.5 = -171.5, the mirror of the right-hand marker.
        m_HitIndSprites[3].SetPos(new Vector(_SPACE_SCREEN - m_vHitSpriteSize.fX / 2,
                GetScreenHeight() / 2.0F - m_vHitSpriteSize.fY / 2.0F, 0.0F));
        
        m_cDrowningSprite = (Sprite)CreateObject("Sprite");
		AddSprite(m_cDrowningSprite);
		m_cDrowningSprite.SetSize(new Vector(GetScreenWidth(), GetScreenHeight(), 0));
		m_nDrowningTexNo = m_cDrowningSprite.AddTexture("er_t_purple.png");
		m_cDrowningSprite.SetTexture(m_nDrowningTexNo, new Rect(0, 0, 1, 1));
		m_cDrowningSprite.MoveTop();

    }

    boolean m_bDisableInNetGame = false;

    public void SetPlayer(PlayerHUD player) {
        m_Player = player;
    }

    public void Hit(Vector vShotPoint) {
        if (m_Player == null)
            return;
        if(!m_Player.HUD.m_bActivateAllowed)
        	return;
        if (m_bDisableInNetGame)
            return;

        // Diagonal directions set two bits, so one hit can light two adjacent markers.
        int iShow = CalculatePlace(vShotPoint);
        if ((iShow & _UP) > 0)
            ShowHit(0);
        if ((iShow & _RIGHT) > 0)
            ShowHit(1);
        if ((iShow & _DOWN) > 0)
            ShowHit(2);
        if ((iShow & _LEFT) > 0)
            ShowHit(3);
    }

    void ShowHit(int iNum) {
        m_HitIndSprites[iNum].Show();
        // Restarts at full alpha even if the marker was already fading.
        m_Alpha[iNum] = 1.0F;
        m_HitIndSprites[iNum].SetAlpha(m_Alpha[iNum]);
    }
    
    void ShowOverload() {
        m_cOverloadSprite.Show();
        m_fOverloadAlpha = 1 - RandomFloat(.1F); // .9 - 1.0
        m_cOverloadSprite.SetAlpha(m_fOverloadAlpha);
        m_nOverloadAlphaWaves = _OVERLOAD_WAVES;
        // The first wave threshold is 0.2 plus up to 0.33; the tint gets its first bump when it
        // decays to this value.
        m_fOverloadAlphaCurWave = 0.2F + RandomFloat(0.33F);
    }
    
    void HideOverload() {
        // Only hides the sprite, while m_fOverloadAlpha keeps decaying and being applied in
        // DecreaseAlphas.
        m_cOverloadSprite.Hide();
    }
    
    void HideForMovie() {
        m_cOverloadSprite.Hide();
        // Alphas and the drowning target are left unchanged, and DecreaseAlphas never calls Show,
        // so both overlays stay hidden until ShowOverload or ShowDrowning runs.
        m_cDrowningSprite.Hide();
    }
    
    void ShowDrowning() {
        m_cDrowningSprite.Show();
        // Fades in from the current alpha at 0.6 per second and stops at the target.
        m_fDrowningDestAlpha = .6F;
    }
    
    void HideDrowning() {
        // The sprite stays visible while it fades out and is hidden once the alpha reaches 0.
        m_fDrowningDestAlpha = 0.0F;
    }

    public void OnFrame() {
        float fCurrTime = GetTime();
        // m_fLastUpdate starts at 0, so the first call after creation passes the whole of GetTime
        // as the delta.
        DecreaseAlphas(fCurrTime - m_fLastUpdate);
        m_fLastUpdate = fCurrTime;
    }

    void DecreaseAlphas(float fTime) {
        for (int i = 0; i < _NOF_HIT_IND; i++) {
            if (m_Alpha[i] > 0.0F) {
                m_Alpha[i] -= fTime * _DISAPPEAR_SPEED;
                // Clamps any overshoot below zero and hides the marker, so later frames skip it.
                if (m_Alpha[i] < 0.0F) {
                    m_Alpha[i] = 0.0F;
                    m_HitIndSprites[i].Hide();
                }
                m_HitIndSprites[i].SetAlpha(m_Alpha[i]);
            }
        }
        
        if(m_fOverloadAlpha > 0) {
        	m_fOverloadAlpha -= fTime * _DISAPPEAR_SPEED_OVERLOAD;
        	// Example: alpha 0.95 with threshold 0.3 decays at 0.75 per second and reaches 0.3
        	// about 0.87 s later. The threshold is then re-rolled to between 0.5 and 0.83, and the
        	// alpha jumps to that threshold plus up to 0.5. Once the waves run out, the tint
        	// decays to 0 without bumps.
        	if(m_nOverloadAlphaWaves > 0 && m_fOverloadAlpha <= m_fOverloadAlphaCurWave) {
        		--m_nOverloadAlphaWaves;
        		m_fOverloadAlphaCurWave = 0.5F + RandomFloat(.33F);
        		m_fOverloadAlpha = m_fOverloadAlphaCurWave + RandomFloat(.5F);
        	}
        	// A bump can push the alpha above 1 and a large delta can push it below 0, so it is
        	// clamped to 0..1.
        	if(m_fOverloadAlpha < 0)
        		m_fOverloadAlpha = 0;
        	if(m_fOverloadAlpha > 1)
        		m_fOverloadAlpha = 1;
        	m_cOverloadSprite.SetAlpha(m_fOverloadAlpha);
        }
        
        if(m_fDrowningDestAlpha > 0) {
        	m_fDrowningAlpha += fTime * _DISAPPEAR_SPEED_DROWNING;
        	if(m_fDrowningAlpha >= m_fDrowningDestAlpha)
        		m_fDrowningAlpha = m_fDrowningDestAlpha;
        	m_cDrowningSprite.SetAlpha(m_fDrowningAlpha);
        }
        else if(m_fDrowningDestAlpha == 0) {
        	m_fDrowningAlpha -= fTime * _DISAPPEAR_SPEED_DROWNING;
        	// On reaching 0 the target returns to -1, which stops both branches until the next
        	// ShowDrowning.
        	if(m_fDrowningAlpha <= m_fDrowningDestAlpha) {
        		m_fDrowningAlpha = m_fDrowningDestAlpha;
        		m_fDrowningDestAlpha = -1.0F;
        		m_cDrowningSprite.Hide();
        	}
        	m_cDrowningSprite.SetAlpha(m_fDrowningAlpha);
        }
    }

    int CalculatePlace(Vector vFrom) {
        int iReturn = 0;
        Vector vDir = new Vector(vFrom);
        vDir.Sub(m_Player.GetPosition());
        // Both vectors are flattened to the horizontal plane, so height differences don't change
        // the direction.
        vDir.fY = 0;
        vDir.Normalize();
        Vector vPlayerFwd = m_Player.GetForwardVector();
        vPlayerFwd.fY = 0;
        vPlayerFwd.Normalize();
        float fDot = vPlayerFwd.Dot(vDir);
        // The sign of the cross product's Y picks the side: negative means right, otherwise left.
        float fCross = vPlayerFwd.Cross(vDir).fY;
        // Example: dot 0.5 with a negative cross falls between 0.3826 and 0.9238 and returns
        // UP|RIGHT.
        if (fDot > _DOT_TABLE[0])
            iReturn |= _UP;
        else if (fDot > _DOT_TABLE[1]) {
            if (fCross < 0.0F)
                iReturn |= _UP | _RIGHT;
            else
                iReturn |= _UP | _LEFT;
        } else if (fDot > _DOT_TABLE[2]) {
            if (fCross < 0.0F)
                iReturn |= _RIGHT;
            else
                iReturn |= _LEFT;
        } else if (fDot > _DOT_TABLE[3]) {
            if (fCross < 0.0F)
                iReturn |= _DOWN | _RIGHT;
            else
                iReturn |= _DOWN | _LEFT;
        } else
            iReturn |= _DOWN;

        return iReturn;

    }

    public void OnDestroy() {
        for (int i = 0; i < m_HitIndSprites.length; i++) {
            // Texture index 0 is skipped for the markers; the two overlays release theirs without
            // that check.
            if (m_HitIndTextNo[i] != 0)
                m_HitIndSprites[i].ReleaseTexture(m_HitIndTextNo[i]);
            RemoveSprite(m_HitIndSprites[i]);
            m_HitIndSprites[i].delete();
            m_HitIndSprites[i] = null;
        }
        m_HitIndSprites = null;
        
        m_cOverloadSprite.ReleaseTexture(m_nOverloadTexNo);
		RemoveSprite(m_cOverloadSprite);
		m_cOverloadSprite.delete();
		m_cOverloadSprite = null;
		
		m_cDrowningSprite.ReleaseTexture(m_nDrowningTexNo);
		RemoveSprite(m_cDrowningSprite);
		m_cDrowningSprite.delete();
		m_cDrowningSprite = null;
    }
    
    public void SGSaveChunk(FileChunk cFCParent)
    {
        // Base-class data is written inside this chunk before the drowning fields.
        FileChunk cFC = NewChunk(1171, cFCParent);
        
        super.SGSaveChunk(cFC);
        
        // These two floats must be read back in the same order in SGLoadChunk.
        cFC.SaveFloat(m_fDrowningAlpha);
        cFC.SaveFloat(m_fDrowningDestAlpha);
        
        cFC.delete();
    }
    
    public void SGLoadChunk(FileChunk cParentFC)
    {
        FileChunk cFC = GameObject.LoadChunk(cParentFC);
        
        super.SGLoadChunk(cFC);
        
        // Reads the drowning alpha, then the target, matching SGSaveChunk.
        m_fDrowningAlpha = cFC.LoadFloat();
        m_fDrowningDestAlpha = cFC.LoadFloat();
        
        cFC.delete();
    }
    
    public void SGUpdate()
    {
        super.SGUpdate();
        
        // Restarts the frame timer so the first OnFrame after a load sees only a small delta.
        m_fLastUpdate = GetTime();
        
        for(int i = 0; i < _NOF_HIT_IND; ++i) {
        	m_Alpha[i] = 0;
        	m_HitIndSprites[i].SetAlpha(m_Alpha[i]);
        	m_HitIndSprites[i].Hide();
        }
        
        if(m_cOverloadSprite != null){
            m_cOverloadSprite.SetAlpha(0);
            m_cOverloadSprite.Hide();
        }
        if(m_cDrowningSprite != null){
        	// The overlay is shown only if the loaded alpha is above 0; the loaded target lets an
        	// unfinished fade continue.
        	if(m_fDrowningAlpha > 0) {
	            m_cDrowningSprite.Show();
        	}
        	else {
	            m_cDrowningSprite.Hide();
        	}
            m_cDrowningSprite.SetAlpha(m_fDrowningAlpha);
        }
    }
}
