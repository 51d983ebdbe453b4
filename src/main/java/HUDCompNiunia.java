//####################################################################
//#  HUDCompNiunia
//####################################################################

public class HUDCompNiunia extends HUDComponent
{

	//################################################################
	//	Data members
	//################################################################

	TalkingHeadModule	cTalkingHead	= null;
	/**
	 * Text element fetched in OnInit. Every Message overload and MoveTop call methods on it, so
	 * OnInit must have run before they are used.
	 */
	UIStatic			cNiuniaTxtSpr	= null;

	/**
	 * Holds every head made by either CreateTalkingHead. Heads leave it through RemoveTalkingHead
	 * and are destroyed by DeleteTalkingHead or DeleteAllTalkingHeads. Savegames store the
	 * speaking head as an index into it, so its order matters.
	 */
	java.util.Vector	aTalkingHeads	= new java.util.Vector( 1 );

	/**
	 * Placement passed to each new head through SetParams. UpdateHeadSizeAndPos is called just
	 * before each SetParams, so an override can refresh these values first.
	 */
	int		nHeadPosX	= 0;
	int		nHeadPosY	= 0;
	int		nHeadSizeX	= 0;
	int		nHeadSizeY	= 0;
	
	//==========================================================
	//	GetTextureNumber
	//==========================================================

	public int GetTextureNumber( String sTexture )
	{
		// Portrait textures are no longer used; always the default one
		return 0;
	}

	//==========================================================
	//	OnInit
	//==========================================================

	public void OnInit()
	{
		// Base initialisation runs before the text element is looked up.
		super.OnInit();

		// The cast requires the element named ID_TEXT to be a UIStatic. The next two lines call it
		// without a null check.
		cNiuniaTxtSpr = (UIStatic) (GetElem( "ID_TEXT" ));
		
		// Colour comes from the component's font colour with alpha fixed at 1.0, so message text
		// is fully opaque.
		cNiuniaTxtSpr.SetTextColor( vFontColor.fX, vFontColor.fY, vFontColor.fZ, 1.0f );
		// Moves glyphs 4 units along the vertical axis relative to the sprite.
		cNiuniaTxtSpr.SetFontCharactersShiftV( -4.0f );
	}
		
	/*==========================================================
		UpdateHeadSizeAndPos
	 ============================================================*/
	public void UpdateHeadSizeAndPos()
	{
		// Head position and size keep their current values
	}
			
	//==========================================================
	//	ReleaseCharacter
	//==========================================================
	
	public void ReleaseCharacter( CharacterDescription cDesc )
	{
		// A null description is only logged, and nothing is released.
		if ( cDesc == null )
		{
			LogD( " cDesc == null\n" );
			return;
		}

		// Texture number 0 means none was assigned, so only nonzero numbers reach
		// ReleaseTextureNumber.
		if ( cDesc.nTexture != 0 )
			ReleaseTextureNumber( cDesc.nTexture );
		// DeleteTalkingHead returns at once on null, so a description without a head module is
		// accepted.
		DeleteTalkingHead( cDesc.cTalkingHeadModule );
	}
	
	//==========================================================
	//	ReleaseTextureNumber
	//==========================================================

	public void ReleaseTextureNumber( int nTexture )
	{
	}

	//################################################################
	//	Methods & Messages
	//################################################################

	//==========================================================
	//	Methods
	//==========================================================

	public void OnCreate()
	{
		super.OnCreate();
		
		// Loads the layout script that the ID_TEXT element is later looked up from.
		Load( GetModule(), "Data/HUD/HUDCommunicator.scr", false );
		
		cTalkingHead   = null;
		
		// The component is placed at the origin.
		PositionHUDComponent( 0, 0 );
	}

	/*==========================================================
		OnDestroy
	 ============================================================*/
	public void OnDestroy()
	{
		super.OnDestroy();
				
		// Unregisters from the module's sprite list before the heads are torn down.
		Remove();
		GetModule().RemoveSprite( this );
		
		// Deactivates, unlinks and deletes every owned head, so none outlives the component.
		DeleteAllTalkingHeads();
	}
	

	//--------------------------------------------------------------------------------------------
	public void MoveTop()
	{
		super.MoveTop();
		cNiuniaTxtSpr.MoveTop();
	}
	
	//--------------------------------------------------------------------------------------------
	//--------------------------------------------------------------------------------------------
	public void Message( int nTexture, String sMessage, float fDelayTime )
	{
		// Once a single-player mission has ended, messages are dropped: nothing is activated, no
		// text is set and no hide timer is started.
		if ( (GetModule() instanceof ChromeModuleSingle) && 
		     ((ChromeModuleSingle)GetModule()).m_bMissionEnded )
			 return; 
		
		if ( !bActiveFlag )
		{
			Activate();
		}

		// The new text replaces whatever message was showing.
		cNiuniaTxtSpr.DisplayText( sMessage );
		// Cancelling any pending HideNiunia before scheduling a new one restarts the timer.
		// Example: message A with 5 s, then message B 2 s later with 5 s, hides at 7 s after A
		// rather than 5.
		DisableCallMethod( "HideNiunia" );
		CallMethodIn( "HideNiunia", fDelayTime );
	}

	//--------------------------------------------------------------------------------------------
	public void Message( String sWave, String sMessage, float fDelayTime, TalkingHeadModule cTalkingModule, int nPlayingWave )
	{
		if ( (GetModule() instanceof ChromeModuleSingle) && 
		     ((ChromeModuleSingle)GetModule()).m_bMissionEnded )
			 return; 
		
		if ( !bActiveFlag )
		{
			Activate();
		}

		cNiuniaTxtSpr.DisplayText( sMessage );
		
		// Silences every head, then starts cTalkingModule speaking sWave. If the module is null,
		// this is only logged and the text still shows.
		ActivateTalkingHead( cTalkingModule, sWave, nPlayingWave );
		
		DisableCallMethod( "HideNiunia" );
		CallMethodIn( "HideNiunia", fDelayTime );
	}
	
	//--------------------------------------------------------------------------------------------
	//	HideNiunia
	//--------------------------------------------------------------------------------------------

	void HideNiunia()
	{
		// Runs from the timer set by Message and clears both the text and the talking heads
		// through Deactivate.
		Deactivate();
	}

	//--------------------------------------------------------------------------------------------
	//	Activate
	//--------------------------------------------------------------------------------------------

	public void Activate()
	{
		// The guard keeps repeated messages from re-running base activation while the component is
		// already shown.
		if ( bActiveFlag )
			return;
		
		super.Activate();
	}

	//--------------------------------------------------------------------------------------------
	//	Deactivate
	//--------------------------------------------------------------------------------------------

	public void Deactivate()
	{
		// Returns early when already inactive, so HideAll runs only on the change from active to
		// inactive.
		if ( !bActiveFlag )
			return;
		
		super.Deactivate();
		
		// After base deactivation, the sprite is hidden and every head is silenced.
		HideAll();
	}

	//--------------------------------------------------------------------------------------------
	//	HideAll
	//--------------------------------------------------------------------------------------------

	public void HideAll()
	{
		Hide();
		
		DeactivateTalkingHeads();
	}

	/*==========================================================
		CreateTalkingHead
	 ============================================================*/
	TalkingHeadModule CreateTalkingHead( String sClassName )
	{
		// The argument is overwritten before use, so the head created here is always of class
		// TalkingHeadModule, whatever the caller passes.
		sClassName = "TalkingHeadModule";
		if ( aTalkingHeads == null )
		{
			LogD( "ERROR aTalkingHeads == null\n" );
			return null;
		}
		
		if ( sClassName == null )
		{
			LogD( "ERROR: sTalkingHeadModuleClassName == null\n" );
			return null;
		}

		// Created without initialisation, so SetParams can give the owner and placement before
		// InitObject runs.
		TalkingHeadModule cHead = (TalkingHeadModule) CreateObjectNoInit( sClassName );

		UpdateHeadSizeAndPos();
		cHead.SetParams( this, nHeadPosX, nHeadPosY, nHeadSizeX, nHeadSizeY );
		cHead.InitObject();
		
		// The list keeps the head. The returned reference is for the caller to speak through or
		// delete later.
		aTalkingHeads.addElement( cHead );
		
		return cHead;
	}
	
	/*==========================================================
		CreateTalkingHead
	 ============================================================*/
	TalkingHeadModule CreateTalkingHead( DialogCharacter cCharacter )
	{
		if ( aTalkingHeads == null )
		{
			return null;
		}
		
		// Same two-phase creation as the class-name overload, with the character's look configured
		// in between.
		TalkingHeadModule cHead = (TalkingHeadModule) CreateObjectNoInit( "TalkingHeadModule" );

		UpdateHeadSizeAndPos();
		cHead.SetParams( this, nHeadPosX, nHeadPosY, nHeadSizeX, nHeadSizeY );
		
		// Mesh, animation, skin, background, camera and light settings are copied from the
		// character before InitObject, so initialisation sees them.
		cHead.m_sTHMeshName 	= cCharacter.sTHMeshName;
		cHead.m_sTHHeadAnimName = cCharacter.sTHHeadAnimName;
		cHead.m_sTHSkin    		= cCharacter.sTHSkin;
		cHead.m_sBackMeshName   = cCharacter.sBackMeshName;
		cHead.m_vBackPos		= cCharacter.vBackPos;
		cHead.m_fCameraFOV		= cCharacter.fCameraFOV;
		cHead.m_vCamPos			= cCharacter.vCamPos;
		cHead.m_vCamLookAt		= cCharacter.vCamLookAt;
		cHead.m_vLightPos		= cCharacter.vLightPos;

		cHead.InitObject();
		
		aTalkingHeads.addElement( cHead );
		
		return cHead;
	}
	
	/*==========================================================
		ActivateTalkingHead
	 ============================================================*/
	void ActivateTalkingHead( TalkingHeadModule cNewModule, String sWave, int nPlayingWave )
	{
		// Only one head speaks at a time. Every listed head, including the current one, is
		// deactivated before the new one is recorded.
		DeactivateTalkingHeads();
		
		cTalkingHead = cNewModule;
		if ( cTalkingHead != null )
		{
			cTalkingHead.ActivateAndSpeak( sWave, nPlayingWave );
		}else
		{
			LogD( "ERROR: Talking head for wave '" + sWave + "' not found\n" );
		}
	}

	/*==========================================================
		ActivateTalkingHead
	 ============================================================*/
	void ActivateTalkingHead( TalkingHead cHead, String sWave )
	{
	}
	
	/*==========================================================
		DeactivateTalkingHeads
	  ============================================================*/
	void DeactivateTalkingHeads()
	{
		if ( cTalkingHead != null )
		{
			cTalkingHead.Deactivate();
			// Clearing the reference makes SGSaveChunk store -1 as the speaking-head index after a
			// hide.
			cTalkingHead = null;
		}
		
		if ( aTalkingHeads == null )
		{
			LogD( "ERROR aTalkingHeads == null\n" );
			return;
		}
		
		// Deactivates every listed head, not just the current one; null entries are skipped.
		for ( int i=0; i<aTalkingHeads.size(); i++ )
		{
			TalkingHeadModule cMod = (TalkingHeadModule) aTalkingHeads.elementAt(i);
			if ( cMod != null )
			{
				cMod.Deactivate();
			}
		}
	}

	/*==========================================================
		GetTalkingHead
	  ============================================================*/
	TalkingHeadModule GetTalkingHead( int i )
	{
		if ( aTalkingHeads == null )
		{
			LogD( "ERROR aTalkingHeads == null\n" );
			return null;
		}
		
		// Valid indices run from 0 to size-1. For example, with 3 heads, index 3 is logged and
		// returns null.
		if ( i >= 0 && i < aTalkingHeads.size() )
		{
			return (TalkingHeadModule) aTalkingHeads.elementAt( i );
		}
		
		LogD( "ERROR i " + i + " out of rande (0.." + aTalkingHeads.size() + "\n" );
		return null;
	}
	
	/*==========================================================
		RemoveTalkingHead
	  ============================================================*/
	void RemoveTalkingHead( TalkingHeadModule cHeadToRemove )
	{
		if ( cHeadToRemove != null && aTalkingHeads != null )
		{
			// Vector.remove(Object) drops the first equal entry and does nothing if the head is
			// absent. The head is only unlinked here, not deactivated or deleted.
			aTalkingHeads.remove( cHeadToRemove );
		}
	}
	
	/*==========================================================
		RemoveTalkingHead
	  ============================================================*/
	TalkingHeadModule RemoveTalkingHead( int i )
	{
		// An out-of-range index yields null from GetTalkingHead, so nothing is removed.
		TalkingHeadModule cHeadToRemove = GetTalkingHead( i );
		if ( cHeadToRemove != null )
		{
			if ( aTalkingHeads != null )
			{
				aTalkingHeads.remove( cHeadToRemove );
				return cHeadToRemove;
			}
		}
		
		return null;

	}
	
	/*==========================================================
		DeleteTalkingHead
	  ============================================================*/
	void DeleteTalkingHead( TalkingHeadModule cHeadToDelete )
	{
		if ( cHeadToDelete == null )
		{
			return;
		}
			
		// The head is unlinked from the list and from the current-speaker reference before it is
		// destroyed, so neither keeps pointing at a deleted object.
		RemoveTalkingHead( cHeadToDelete );
		if ( cTalkingHead == cHeadToDelete )
		{
			cTalkingHead = null;
		}
		
		cHeadToDelete.Deactivate();
		cHeadToDelete.delete();
		cHeadToDelete = null;
		
	}
	
	/*==========================================================
		DeleteAllTalkingHeads
	  ============================================================*/
	void DeleteAllTalkingHeads()
	{
		if ( aTalkingHeads == null )
		{
			LogD( "ERROR aTalkingHeads == null\n" );
			return;
		}
			
		// Always takes index 0. Each RemoveTalkingHead shrinks the list by one, and the loop ends
		// when it is empty.
		while ( aTalkingHeads.size() > 0 )
		{
			int i = 0;
			TalkingHeadModule cHeadToDelete = RemoveTalkingHead( i );
			DeleteTalkingHead( cHeadToDelete );
		}
	}
		
	/*==========================================================
		PropagatedFlash
	  ============================================================*/
	void PropagatedFlash( int nId, float fDuration, float fValue, float fMaxValue )
	{
		// The flash is forwarded only to heads that currently have a camera.
		for ( int i=0; i<aTalkingHeads.size(); i++ )
		{
			TalkingHeadModule cMod = (TalkingHeadModule) aTalkingHeads.elementAt(i);
			if ( cMod != null )
			{
				CameraExtended camera = cMod.GetCamera();
				if ( camera != null )
				{
					camera.PropagatedFlash( nId, fDuration, fValue, fMaxValue );
				}
			}
		}
	}
	
	/**
	 * Last render mode given to the heads. SetActiveModuleSingle compares new values against it,
	 * and SGSaveChunk stores it.
	 */
	boolean m_bActiveModuleSingle = false;
	
	/*==========================================================
		SetActiveModuleSingle
	 ============================================================*/
	 
	void SetActiveModuleSingle( boolean bActive )
	{
		// A value that has not changed skips the loop over the heads.
		if ( m_bActiveModuleSingle == bActive ) return;
		
		for ( int i=0; i<aTalkingHeads.size(); i++ )
		{
			TalkingHeadModule cMod = (TalkingHeadModule) aTalkingHeads.elementAt(i);
			if ( cMod != null )
			{
				// The mode is applied to each head that exists at the time of the call.
				cMod.SetRenderAfterSprites( bActive );
			}
		}
		
		m_bActiveModuleSingle = bActive;
	}
	
	/*==========================================================
		GetActiveModuleSingle
	 ============================================================*/
	boolean GetActiveModuleSingle()
	{
		return m_bActiveModuleSingle;
	}
		
	//################################################################
	//	Savegames
	//################################################################

	// SG
	boolean m_bActiveModuleSingleSG = false;
	/**
	 * SGLoadChunk fills these fields with the loaded speaking head and render flag instead of the
	 * live cTalkingHead and m_bActiveModuleSingle.
	 */
	TalkingHeadModule cTalkingHeadSG = null;
	
	public void SGLoadChunk( FileChunk cParentFC )
	{
		FileChunk.Log( "[HUDCompNiunia.SGLoadChunk]\n" );
		
		// Chunk id 0x496 must match the one SGSaveChunk writes. With any other id nothing is read
		// and the chunk is simply released.
		FileChunk cFC = GameObject.LoadChunk( cParentFC );
		
		if ( cFC.GetID() == 0x496 )
		{
			super.SGLoadChunk( cFC );
			
			// Heads are matched by index, so loading requires the same number of heads, in the
			// same order, as when the game was saved. A mismatch aborts the load with all heads
			// silenced.
			if ( cFC.LoadInt() != aTalkingHeads.size() )
			{
				CrashLog( "[HUDCompNiunia.SGLoadChunk] Error! Number of talking heads is diffrent than saved !\n" );

				HideAll();
				DeactivateTalkingHeads();
				cFC.delete();
				return;
			}
						
			for ( int i=0; i<aTalkingHeads.size(); i++ )
			{
				TalkingHeadModule cMod = (TalkingHeadModule) aTalkingHeads.elementAt(i);
				
				// Each saved slot has a presence flag. A head present on one side but not the
				// other also aborts the load.
				boolean b = cFC.LoadBool();				

				if ( (cMod == null && (b == true) ) ||
			  	     (b == false && cMod != null ) )
				{
					CrashLog( "[HUDCompNiunia.SGLoadChunk] Error! Number of talking heads is diffrent than saved !\n" );

					HideAll();
					DeactivateTalkingHeads();
					cFC.delete();
					return;
				}

				// The head's own chunk follows its flag only when the flag is true, matching the
				// save order.
				if ( b == true )
					cMod.SGLoadChunk( cFC );
			}
			
			// The currently speaking head is silenced. The saved speaker goes only to
			// cTalkingHeadSG, and -1 means none was speaking.
			if ( cTalkingHead != null )
			{
				cTalkingHead.Deactivate();
				cTalkingHead = null;
			}
			int nTalkingHead = cFC.LoadInt();
			if ( nTalkingHead != -1 )
				cTalkingHeadSG = (TalkingHeadModule) aTalkingHeads.elementAt( nTalkingHead );

			m_bActiveModuleSingleSG = cFC.LoadBool();
		}
		
		cFC.delete();
	}

	//--------------------------------------------------------------------------------------------
	
	public void SGSaveChunk( FileChunk cFCParent )
	{
		FileChunk.Log( "[HUDCompNiunia.SGSaveChunk]\n" );
		
		// Written in this order: base data, head count, a presence flag plus the head's chunk for
		// each slot, the speaking head's index or -1, and the render flag. SGLoadChunk reads them
		// in the same order.
		FileChunk cFC = NewChunk( 0x496, cFCParent );
		super.SGSaveChunk( cFC );
		
		cFC.SaveInt( aTalkingHeads.size() );
		TalkingHeadModule cMod = null;
		int num = -1;
		for ( int i=0; i<aTalkingHeads.size(); i++ )
		{
			cMod = (TalkingHeadModule) aTalkingHeads.elementAt(i);
			cFC.SaveBool( (cMod != null) );
			if ( cMod != null )
				cMod.SGSaveChunk( cFC );
			// Records the slot holding the current speaker. The value stays -1 when no listed head
			// matches.
			if ( cTalkingHead == cMod )
				num = i;
		}
		cFC.SaveInt( num );

		cFC.SaveBool( m_bActiveModuleSingle );
		
		// The chunk object is released once all fields are written.
		cFC.delete();
	}
	
	//--------------------------------------------------------------------------------------------

	public void SGUpdate()
	{
		FileChunk.Log( "[HUDCompNiunia.SGUpdate]\n" );
		super.SGUpdate();
	}

}
