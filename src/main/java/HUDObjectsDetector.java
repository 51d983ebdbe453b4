/**
 * Draws a radar-style scanner at the bottom centre of the screen that marks nearby pawns, and
 * moving ChromeActors when that mode flag is set, as dots relative to the player. The background
 * sprite switches between a thin folded strip and the full field; Fold and UnFold swap its texture
 * and height and reposition it. While the component is active and fully active, OnPostUpdate
 * sweeps a range from zero toward m_fScanRange over each period and grows the scan line with it.
 * Each object is lit when the sweep passes its distance, using a shared, recycled pool of dot
 * sprites. ActivateSlow and DeactivateSlow slide the strip, and ComponentMoved then blinks it
 * before StopBlink enables scanning.
 */
public class HUDObjectsDetector extends HUDComponent
{
	static final int _MODE_AI   = 1;
	static final int _MODE_MOVE = 2;

	//Roznica polozenia w pionie. Wykrywacz nie pokaze obiektow przekraczajacych ta roznice
	float _MAX_VERTICAL_DISTANCE = 800;

	/**
	 * Played as a one-shot on the player for every dot shown, so several hits in one update give
	 * several sounds.
	 */
	public String m_sScanSound = "Data/Sounds/ObjectsDetectorScan.wav";

	/**
	 * Minimum growth of the sweep range, in world units, before an update repositions the scan
	 * line and tests objects again.
	 */
	float m_fGranularity = 10;

	boolean m_bFolded = false;

	/**
	 * OnPostUpdate scans only while this is true; ActivateSlow leaves it false until StopBlink
	 * sets it.
	 */
	boolean m_bFullyActive = false;

	//flagi trybu pracy
	int m_nMode = _MODE_AI;

	/**
	 * The reference is final but its components are scaled to the screen in OnCreate.
	 */
	final Vector _DOT_SIZE = new Vector( 10, 10.0f , 0.0f);

	float _FIELD_SIZE_X		= 332;
	float _FIELD_SIZE_Y		= 184;
	float _FIELD_SIZE_Y_SMALL	= 5;
	/**
	 * Distances from the screen bottom to the background top, unfolded and folded, filled in by
	 * OnCreate.
	 */
	int _POS_Y = -1;
	int _POS_Y_SMALL = -1;

	Sprite m_cBkg = null;

	//dynamic scan line
	Sprite m_cScanLine = null;

//nazwa jednej teksturki, w ktorej mamy wszytskie zasoby dla tego HUD
	String m_DotTexName = "CH_P_Skaner.png";
//numery textur kropek
	int[] m_iDotTexNos = null;
//referencja do spritow
	Sprite m_DotSprites[] = null;


	UITexture m_cBkgTexture		= null;
	UITexture m_cBkgTextureSmall= null;
	UITexture m_cScanLineTex	= null;

	UITexture m_cDotAiTex	= null;

	/**Kontener na kropki dynamiczne AI */
	java.util.Vector m_vDotsAi		= new java.util.Vector<>();

	boolean m_bRestoreComponent = false;

	public void OnCreate() 
	{
		super.OnCreate();
		// All sizes are authored for an 800x600 screen; on 1600x1200 each is doubled.
		_DOT_SIZE.fX *= GetResCoefX();
		_DOT_SIZE.fY *= GetResCoefY();
		
		vScanLineSize.fX *= GetResCoefX();
		vScanLineSize.fY *= GetResCoefY();
		
	
		_FIELD_SIZE_X  *= GetResCoefX();
		_FIELD_SIZE_Y  *= GetResCoefY();

		_FIELD_SIZE_Y_SMALL *= GetResCoefX();

		_POS_Y = (int)_FIELD_SIZE_Y ;

		// On 800x600 this is 5 + 62 = 67, so the folded strip sits at y = 533.
		_POS_Y_SMALL = (int)_FIELD_SIZE_Y_SMALL + (int)( 62 * GetResCoefY());

		bSG = false;
		
		nPawnClass = GetClassID("Pawn");

		//texturki tworze 
		m_cBkgTexture		= new UITexture(m_DotTexName, 512.0f , 256.0f, 1, 70, 333, 254);
		// The small background uses the bottom rows of the same texture. Its top is moved down by
		// the height difference, measured in texture pixels before scaling.
		m_cBkgTextureSmall	= new UITexture(m_DotTexName, 512.0f , 256.0f, 1, 70 + (_FIELD_SIZE_Y / GetResCoefY() - _FIELD_SIZE_Y_SMALL / GetResCoefX()) , 333, 254);
		
		//tlo mapy
		m_cBkg = (Sprite) CreateObject("Sprite");
		// Both backgrounds come from the same file, so they share one texture id.
		m_cBkgTexture.m_nId = m_cBkgTextureSmall.m_nId = m_cBkg.AddTexture(m_cBkgTexture.m_sFileName);
		m_cBkg.SetTexture(m_cBkgTextureSmall.m_nId, m_cBkgTextureSmall.GetLogicRect());
		m_cBkg.SetSize(new Vector(_FIELD_SIZE_X * GetResCoefX() , _FIELD_SIZE_Y_SMALL, 0 ) );
		m_cBkg.ProcessMouse(false);
		AddSprite(m_cBkg);

		//linia skanujaca
		m_cScanLineTex = new UITexture(m_DotTexName, 512.0f , 256.0f, 337, 148, 511, 240);
		m_cScanLine = (Sprite) CreateObject("Sprite");
		
		m_cScanLineTex.m_nId = m_cScanLine.AddTexture(m_cScanLineTex.m_sFileName);
		m_cScanLine.SetTexture(m_cBkgTexture.m_nId, m_cScanLineTex.GetLogicRect());
		m_cScanLine.ProcessMouse(false);

		m_cBkg.AddChild(m_cScanLine);

		m_cScanLine.Show();

		m_cScanLine.SetRelativePos(new Vector());

//kropka dla npcow
		m_cDotAiTex	= new UITexture(m_DotTexName, 512.0f , 256.0f, 336, 245, 346, 255);
		m_cDotAiTex.m_nId = m_cBkg.AddTexture(m_cDotAiTex.m_sFileName);

		// Starts folded; Fold also sets the final background size and position.
		Fold();

		// Dots fade within 90% of a sweep period, using the period as it is here.
		_DOT_FADE_TIME = fOkres * 0.9f;
		
		ActivateOnModule();
	}

	/**Zwraca wspolczynnik rozdzielczosci w stosunku do standardowego ekranu 800x600 */
	float GetResCoefX()
	{
		return GetScreenWidth()/800.0f;
	}
	float GetResCoefY()
	{
		return GetScreenHeight()/600.0f;
	}

//typy kropek: _MODE_AI, _MODE_MOVE
	Sprite CreateDot( int nType  )
	{
		UITexture cTex = null;

		// Both kinds currently use the AI dot texture; only the two mode constants give a texture
		// here.
		switch( nType )
		{
			case _MODE_AI ://ai
				{
					cTex = m_cDotAiTex;
				}
			break;

			case _MODE_MOVE ://ruch
				{
					cTex = m_cDotAiTex;
				}
			break;

		}

//tworze kropke
		ObjectsDetectorDotSprite cDot = (ObjectsDetectorDotSprite) CreateObject("ObjectsDetectorDotSprite");

		cDot.m_fFadeTime = _DOT_FADE_TIME;

		cDot.SetTexture( cTex.m_nId, cTex.GetLogicRect() );
		// As children of the background, dots move with it and are placed in its coordinates.
		m_cBkg.AddChild(cDot);

		cDot.SetSize( _DOT_SIZE );

		return cDot;
	}

	public void OnDestroy()
	{
		super.OnDestroy();

		// The dot texture was added to the background sprite, so it is released through it.
		m_cBkg.ReleaseTexture( m_cDotAiTex.m_nId );

		//zwalniam kontener
		for( int i = 0 ; i < m_vDotsAi.size() ; i ++ )
		{
			Sprite cDot = (Sprite)  m_vDotsAi.elementAt(i)  ;	
			RemoveSprite(cDot);
			cDot.delete();
		}
		m_vDotsAi.clear();

		//linia skanu
		if ( m_cScanLineTex.m_nId != 0 )
		{
			m_cScanLine.ReleaseTexture( m_cScanLineTex.m_nId );
		}
		RemoveSprite(m_cScanLine);
		m_cScanLine.delete();
		m_cScanLine = null;

		//bkg
		if( m_cBkgTexture .m_nId != 0 )
		{
			m_cBkg.ReleaseTexture(m_cBkgTexture.m_nId);
		}
		RemoveSprite(m_cBkg);
		m_cBkg.delete();
		m_cBkg = null;
	}

	public void Activate()
	{
		if (bActiveFlag)
		{
			return;
		}
		// Nothing happens while a user HUD is open or activation is blocked.
		if (cHUDManager.m_bIsUserHUDActive)
			return;
		
		if (!cHUDManager.m_bActivateAllowed)
		{
			return;
		}
		
//chciana aktywacja skanerka.
		m_bFullyActive	= true;

		UnFold();
		super.Activate();

		Draw();
	}

	public void ActivateSlow()
	{
		if (bActiveFlag)
		{
			return;
		}
		if (cHUDManager.m_bIsUserHUDActive)
			return;
		
		if (!cHUDManager.m_bActivateAllowed)
		{
			return;
		}
		// Unlike Activate, this leaves m_bFullyActive false, so no scanning runs until StopBlink.
		super.Activate();

		Draw();

		m_cScanLine.Hide();

		Fold();
		// Slides the folded strip up from one strip height below its place over half a second.
		MoveComponent(new Vector( 0.0f, _FIELD_SIZE_Y_SMALL, 0.0f), new Vector( 0.0f, 0.0f , 0.0f), 0.5f);
	}

	public void DeactivateSlow()
	{
		//gdy juz jest wylaczony.
		if (!bActiveFlag)
		{
			return;
		}

		super.Deactivate();
		m_bFullyActive	= false;

		Fold();
		// Slides the strip down by its own height; ComponentMoved then hides the background
		// because the component is no longer active.
		MoveComponent( new Vector( 0.0f, 0.0f , 0.0f), new Vector( 0.0f, _FIELD_SIZE_Y_SMALL, 0.0f), 0.5f );
	}

	/**Wylacza componenet zupelnie */
	public void Deactivate()
	{
		if( ! bActiveFlag )
		{
			return;
		}
		Fold();

		m_bFullyActive	= false;

		super.Deactivate();

		HideAll();
	}

	public void DrawDo()
	{
		m_cBkg.Show();
	}

	public void HideAll()
	{
		m_cBkg.Hide();
	}

	public void PositionHUDComponent(int relX, int relY)
	{
		LogD(new StringBuffer("pos ").append(relX).append(", ").append(relY).toString());
		
		super.PositionHUDComponent(relX, relY);
		
		if( m_bFolded )
		{
			// Centred horizontally: on 800x600 a 332-wide background gets x = 400 - 166 = 234; y
			// is measured up from the screen bottom by the folded or unfolded height.
			m_cBkg. SetPos( new Vector(  relX + GetScreenWidth()/2f - m_cBkg.GetSize().fX/2f , relY + GetScreenHeight() - _POS_Y_SMALL, 0 ) );
		}else{
			m_cBkg. SetPos( new Vector(  relX + GetScreenWidth()/2f - m_cBkg.GetSize().fX/2f , relY + GetScreenHeight() - _POS_Y, 0 ) );
		}
	}

	/**okres skanowania*/
	float fOkres = 1.0f;

	/**
	 * Full scan line size for the 800x600 layout, scaled in OnCreate; it also defines the area
	 * dots are mapped into.
	 */
	Vector vScanLineSize = new Vector( 324.0f, 168, 0);

	/**
	 * World radius of a full sweep, used both for the object search and for mapping distances onto
	 * the field.
	 */
	float m_fScanRange = 6000;
	
	/**Czas startu skanowania */
	float fStartTime = 0;
	/**
	 * Sweep range reached at the last processed update; objects are lit when their distance falls
	 * between this and the new range.
	 */
	float fLastScanRange = 0;


	float _DOT_FADE_TIME = 0;
	float _MARGINY = 6;
	float _MARGINX = 5;

	Vector m_vTempScanLinePos = new Vector ();
	Vector m_vTempScanLineSize = new Vector ();
	/**
	 * Taken from the background on the first scanning update and kept afterwards.
	 */
	Vector m_vTempBkgSize = null;

	int nPawnClass = 0;

	void OnPostUpdate()
	{
		if (Precache.bPrecaching)
		{
			return;
		}

		if( !m_bFullyActive )
		{
			return;
		}

		if( ! bActiveFlag )
		{
			return;
		}

		// Zero means no sweep is running; SGUpdate sets this to force a fresh start.
		if( fStartTime == 0.0f )
		{
			fStartTime = GetTime();
		}

//zwykly okres
		float fTimeNow = GetTime(); 
		float fTime = fTimeNow - fStartTime;

		// Equivalent to fTime >= fOkres, so each sweep lasts one period and then restarts from
		// zero.
		if( fTime / (fOkres * 2.0f ) >= 0.5f )
		{
			fTime = 0;
			fStartTime = GetTime();
		}
//wartosc sinusa z czasu/okresu
		float fFrac = (fTime/( fOkres * 2.0f ))*3.1415927f;
		// fFrac runs from 0 to just under pi/2; with fOkres 1 and fTime 0.5 it is pi/4, sin is
		// 0.707 and the range is about 4243.
		float fSin = Math.abs( (float) Math.sin(fFrac ) );
		float fRange	= m_fScanRange * fSin;

		//zasieg przyrosl za malo od ostatniego skanu
		if( fRange - fLastScanRange < m_fGranularity && fRange - fLastScanRange > 0 )
		{
			return;
		}

		m_vTempScanLineSize.Set( vScanLineSize );
		m_vTempScanLineSize.Mul(fSin);
		m_cScanLine.SetSize( m_vTempScanLineSize );
		

		m_vTempScanLinePos.Set( 0, 0, 0 );

		if( m_vTempBkgSize == null )
		{
			m_vTempBkgSize = m_cBkg.GetSize();
		}
		// Centres the line horizontally and keeps its bottom a margin above the background bottom,
		// so it grows upward.
		m_vTempScanLinePos.fX = ( m_vTempBkgSize.fX - m_vTempScanLineSize.fX) / 2.0f + 1;
		m_vTempScanLinePos.fY = m_vTempBkgSize.fY - m_vTempScanLineSize.fY - _MARGINY;
		m_vTempScanLinePos.fZ = 0;
		m_cScanLine.SetRelativePos( m_vTempScanLinePos );

		//Rysuje kropki.
		//w zaleznosci od trybu pracy
		if ((m_nMode & _MODE_AI) == _MODE_AI) 
		{
			// Searches the full radius; the distance band below decides which objects are lit in
			// this update.
			ControlObject[] tab = GetObjectsInRadiusFromClass( cPlayer.GetPosition(), m_fScanRange, nPawnClass );
			
//znalazl 
			if( tab != null && tab.length > 0 )
			{
				// New dots go to the front so they are used first; the pool then holds at least
				// one dot per found object.
				while( tab.length > m_vDotsAi.size() )
				{
					m_vDotsAi.insertElementAt( CreateDot( _MODE_AI ), 0 );
				}
				
				for (int i = 0; i < tab.length; i++) 
				{
					float fObjDist = cPlayer.GetDistanceTo(tab[i]);
					
					//jesli raz juz byl w obrebie, to tez by sie powtarzal drugi raz!
					if ( (fObjDist > fLastScanRange) && (fObjDist <=fRange) && (Math.abs(cPlayer.GetPositionVectorVolatile().fY - tab[i].GetPositionVectorVolatile().fY) < _MAX_VERTICAL_DISTANCE) ) 
					{
						if (((Pawn) tab[i]).CanBeShowOnMoveDetector() == true)
						{
							Vector v1 = cPlayer.PointWorldToLocal(tab[i].GetPosition());

							// Negative local z means behind the player.
							if( v1.fZ	< 0 )
							{
								//kropki za graczem nie pokaze
							}else
							{
									// Index 0 holds the least recently shown dot because ShowDot
									// moves each shown dot to the end.
									SetDotPosition(( Sprite ) m_vDotsAi.elementAt(0), v1);
									
										ShowDot( m_vDotsAi , 0 );
										
										//one-shocik dzwieku
										cPlayer.AttachOneShotSound(m_sScanSound);
							}
						}
					}
				
				}// foreach obiekty
			}// if jest co pokazac
		}// MODE_AI


		// Uses the same dot pool as the AI mode, has no vertical limit and only marks objects with
		// speed above 1.
		if ((m_nMode & _MODE_MOVE) == _MODE_MOVE) 
		{
			ControlObject[] tab = GetObjectsInRadiusFromClass( cPlayer.GetPosition(), m_fScanRange, "ChromeActor" );
			
//znalazl 
			if( tab != null && tab.length > 0 )
			{
				while( tab.length > m_vDotsAi.size() )
				{
					m_vDotsAi.insertElementAt( CreateDot( _MODE_MOVE ), 0 );
				}
				
				for (int i = 0; i < tab.length; i++) 
				{
					float fObjDist = cPlayer.GetDistanceTo(tab[i]);

					if ( (fObjDist > fLastScanRange) && (fObjDist <=fRange) && (tab[i].GetSpeedValue()>1) )
					{
						Vector v1 = cPlayer.PointWorldToLocal(tab[i].GetPositionVectorVolatile());

						if( v1.fZ	< 0 )
						{
							//kropki za graczem nie pokaze
						}else
						{
								SetDotPosition(( Sprite ) m_vDotsAi.elementAt(0), v1);
								ShowDot( m_vDotsAi , 0 );
								cPlayer.AttachOneShotSound(m_sScanSound);
						}
					}



				}
			}


		}

		fLastScanRange = fRange;
	}

	void ShowDot( java.util.Vector vDots , int nIdx )
	{
		if (nIdx<0 || nIdx >= vDots.size())
		{
			// Out-of-range indices are logged and ignored.
			Tools.CrashLogError("HUDObjectsDetector.ShowDot idx out of range");
			return;
		}

		Sprite cDot = (Sprite) vDots.elementAt(nIdx);

		cDot.Show();

//przesuwam kropke na koniec kolejki
		vDots.removeElementAt( nIdx );
		// Rotates the shown dot to the back, making the pool a least-recently-used queue.
		vDots.addElement
		( cDot );
	}

	void SetDotPosition( Sprite cDot, Vector vLocalPos )
	{
		if( vLocalPos.fX != 0 )
		{
			// Maps local x onto the field: x = 3000 with width 324 and range 6000 gives 162 - 81 -
			// 5 + 5 = 81; x equal to the range lands at the left edge, minus the range at the
			// right.
			vLocalPos.fX	= vScanLineSize.fX /  2.0f  - ( vScanLineSize.fX / ( 2.0f * ( m_fScanRange / vLocalPos.fX ) ) ) - _DOT_SIZE.fX / 2.0f + _MARGINX;
		}else //nie widac zmiany, jesli x=0, wiec nie ma potrzeby dzielic
		{
			// Avoids dividing the range by zero.
			vLocalPos.fX	= vScanLineSize.fX /  2.0f  - _DOT_SIZE.fX / 2.0f + _MARGINX;
		}
		
		if( vLocalPos.fZ != 0 )
		{
			// Distance ahead maps upward from the bottom: z = 3000 with height 168 gives 168 - 84
			// + 5 + 6 = 95; z equal to the range gives 11.
			vLocalPos.fY	= vScanLineSize.fY - ( vScanLineSize.fY  / ( ( m_fScanRange / vLocalPos.fZ ) )) + _DOT_SIZE.fY / 2.0f + _MARGINY;
		}else
		{
			vLocalPos.fY	= vScanLineSize.fY + _DOT_SIZE.fY / 2.0f + _MARGINY;
		}

		// The vector passed in is overwritten and reused as the sprite position.
		vLocalPos.fZ = 0;

		cDot.SetRelativePos( vLocalPos );
		cDot.Show();
	}


	float fBlinkTime = 0.25f;

	public void ComponentMoved()
	{
		// Cancels a pending Blink first so repeated moves do not start several blink chains.
		DisableCallMethod("Blink");

		super.ComponentMoved();

		if( bActiveFlag )
		{
			CallMethodIn("Blink", RandomFloat(fBlinkTime));
			// Blinking lasts between 1 and 1.5 time units.
			CallMethodIn("StopBlink", 1.0f + RandomFloat(0.5f));
		}else
		{
			m_cBkg.Hide();
		}
	}

	void Blink()
	{
		if( m_bFolded )
		{
			UnFold();
		}else
		{
			Fold();
		}
		
		
	
		// Reschedules itself, so blinking runs until StopBlink or ComponentMoved cancels it.
		CallMethodIn("Blink", RandomFloat(fBlinkTime));
	}
	void StopBlink()
	{
		if( m_bFolded )
		{
			UnFold();
		}

		DisableCallMethod("Blink");
		// Scanning starts only after the blink ends.
		m_bFullyActive = true;
		m_cScanLine.
		Show();
	}


	void UnFold()
	{
		m_bFolded = false;
		m_cBkg.SetTexture( m_cBkgTexture.m_nId, m_cBkgTexture.GetLogicRect() );
		m_cBkg.SetSize( new Vector( _FIELD_SIZE_X , _FIELD_SIZE_Y, 0) );
		// Recomputes the position, since the folded and unfolded layouts use different offsets
		// from the bottom.
		PositionHUDComponent(0, 0);
	}
	void Fold()
	{
		m_bFolded = true;
		m_cBkg.SetTexture( m_cBkgTextureSmall.m_nId, m_cBkgTextureSmall.GetLogicRect()  );
		m_cBkg.SetSize( new Vector( _FIELD_SIZE_X , _FIELD_SIZE_Y_SMALL, 0) );
		PositionHUDComponent(0, 0);
	}

//------------------------------------------------------------------------------
//---------------------------SAVEGAME------------------------------
//------------------------------------------------------------------------------
    public void SGLoadChunk(FileChunk cParentFC)
    {
      FileChunk.Log("[HUDObjectsDetector.SGLoadChunk]\n");
      FileChunk cFC = GameObject.LoadChunk( cParentFC );

      // Only chunk 1630, written by SGSaveChunk, is read; its fields must be read in the order
      // they were saved.
      if( cFC.GetID() == 1630 )
      {
        super.SGLoadChunk( cFC );
        m_bFolded			= cFC.LoadBool();
        m_bFullyActive			= cFC.LoadBool();

//czas, reszta rzeczy
        fStartTime		= cFC.LoadFloat();
        fLastScanRange		= cFC.LoadFloat();


	for(int i = 0; i < m_vDotsAi.size();i++)
	{
		Sprite cDot = (Sprite) m_vDotsAi.elementAt(i);
		RemoveSprite(cDot);
		cDot.delete();
	}	
        // Dots are discarded; the pool grows again on the next scan.
        m_vDotsAi.clear();

      }

      cFC.delete();
    }
//------------------------------------------------------------------------------
    public void SGSaveChunk(FileChunk cFCParent)
    {
      FileChunk.Log("[HUDObjectsDetector.SGSaveChunk]\n");
      // The chunk holds the base data, then the fold and active flags, then the two timing floats.
      FileChunk cFC = NewChunk( 1630 , cFCParent );
      super.SGSaveChunk( cFC );
        cFC.SaveBool(m_bFolded );
        cFC.SaveBool(m_bFullyActive );

        cFC.SaveFloat(fStartTime);
        cFC.SaveFloat(fLastScanRange);


      cFC.delete();
    }
//------------------------------------------------------------------------------

    public void SGUpdate()
    {
				//resetowanie czasu skanu
				fStartTime = 0;
				// Restarts the sweep from zero on the next update instead of keeping the loaded
				// timing.
				fLastScanRange = 0;
        FileChunk.Log("[HUDObjectsDetector.SGUpdate]\n");

		super.SGUpdate();
    }
}
