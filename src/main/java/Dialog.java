/**
 * Plays a scripted sequence of spoken lines, one at a time, through a single-player module. Init
 * resolves each line's character through the module. Play sums the line durations, takes the
 * shared static cPlayingDialog slot and starts PlayLine, which presents the current line and
 * reschedules itself after the line time plus fWavePause. A dialog that finds the slot taken
 * retries when the other is due to end, unless bQueuing is off. ZeroPlayingDialog frees the slot
 * after the full duration, Stop ends playback early, and the save-game methods store progress and
 * replay the interrupted line on load.
 */
public class Dialog extends GameObject
{
	public float fWavePause;
	public DialogLine[] aLines;
	public boolean bQueuing;
	
	ChromeModuleSingle cModule;
  	
	int nCurrentLine;
	
	String sWavePath;
	
	float fDuration;
	float fStartTime;
	
	/**
	 * Allows one dialog at a time. Play and SGUpdate set it, and ZeroPlayingDialog clears it.
	 */
	static Dialog cPlayingDialog = null;

	Dialog()
	{
		cModule = null;
		nCurrentLine = -1;
		sWavePath = "";
		fWavePause = 0.5f;
		fDuration = 0.0f;
		fStartTime = 0.0f;
		bQueuing = true;
		bSG = true;
	}
	
	public void Init()
	{
		try
		{
			// A failed cast lands in the catch below and leaves cModule null.
			cModule = (ChromeModuleSingle) GetModule();
			
			if ( aLines != null )
			{
				for ( int i = 0; i < aLines.length; i++ )
				{
					aLines[i].cCharacter = cModule.UpdateCharacter( aLines[i].cCharacter );
				}
			}
			else
				LogR( "fucked up lines " + this + " id " + GetName() );
				
		}
		catch ( ClassCastException e )
		{
			CrashLog( "[Dialog.Init] Dialog on non single player module!\n" + e + "\n" + GetModule() );
		}
	}
	
	float fPlayDuration = 0.0f;
	public float GetPlayDuration()
	{
		return fPlayDuration;
	}

	public boolean IsActorInDialog( AnimActor cActor )
	{
		for ( int i = 0; i < aLines.length; i++ )
		{
			if ( aLines[i].cCharacter != null && aLines[i].cCharacter.cActor == cActor )
				return true;
		}
		return false;
	}
		
	public void Play()
	{
		if ( GetModule() instanceof ChromeModuleSingle )
		{
			if ( ((ChromeModuleSingle) GetModule()).m_bMissionEnded )
				return;
		}
    
		fPlayDuration = 0.0f;    
		    
		if ( cPlayingDialog != null )
		{
			if ( bQueuing )
			{	//if other dialog is playing, than postpone ourselves, untill it ends
				// The retry delay is the other dialog's remaining time, e.g. a 6 s dialog started
				// 4 s ago gives 2 s. A dialog with bQueuing off is simply dropped.
				float fCallInterval = cPlayingDialog.fDuration - ( GetTime() - cPlayingDialog.fStartTime );
				
				CallMethodIn( "Play", fCallInterval );
			}
			return;
		}
		
		if ( nCurrentLine > -1 )
		{
			CrashLog( "[Dialog.Play] Dialog already playing!\n" );
			return;
		}
		
		fStartTime = GetTime();
		
		cPlayingDialog = this;
				
		fDuration = 0.0f;
		for ( int i = 0; i < aLines.length; i++ )
		{
			fDuration += aLines[i].GetDuration();
		}
		// Pauses fall only between lines: 3 lines of 2 s with a 0.5 s pause give 6 + 1 = 7 s.
		fDuration += fWavePause * ( aLines.length - 1 );
		
		nCurrentLine = -1;
		PlayLine();
				
		CallMethodIn( "ZeroPlayingDialog", fDuration );
		
		fPlayDuration = fDuration;
	}
	
	void ZeroPlayingDialog()
	{
		cPlayingDialog = null;
	}
	
	void Stop()
	{
		// An out-of-range index means no line is showing, so only pending calls are cancelled and
		// the lock is freed, and only if this dialog holds it.
		if ( nCurrentLine < 0 || nCurrentLine >= aLines.length )
		{
			nCurrentLine = -1;
			DisableCallMethods();
			if ( cPlayingDialog == this )
				ZeroPlayingDialog();
			return;
		}
		
		DialogLine cLine = aLines[nCurrentLine];
		DialogCharacter cSpeaker = cLine.cCharacter;
		
		if ( cSpeaker != null )
		{
			if ( cSpeaker.nTexture != 0 )
			{
				cModule.cNiunia.Deactivate();
			}
			else
			{
				if ( cSpeaker.cTalkingHeadModule != null )
				{
	  				cModule.cNiunia.Deactivate();
				}
				if ( cSpeaker.cActor != null )
				{
					if ( cSpeaker.bSimpleText )
						cSpeaker.cActor.StopText();
					else
						cSpeaker.cActor.StopSpeak();
				}
			}
		}
			
		nCurrentLine = -1;
		DisableCallMethods();
		ZeroPlayingDialog();
	}
	
	protected void PlayLine()
	{
		if ( GetModule() instanceof ChromeModuleSingle )
		{
			if ( ((ChromeModuleSingle) GetModule()).m_bMissionEnded )
				return;
			
			// While precaching, or while the black loading screen is visible, the line is retried
			// every 0.1 s without advancing.
			if ( Precache.bPrecaching || ((ChromeModuleSingle) GetModule()).m_cBlackLoading.IsActuallyVisible() )
			{
				CallMethodIn( "PlayLine", 0.1f );
				return;
			}
		}
		
		// Going past the last line resets the index. The lock is freed separately by the scheduled
		// ZeroPlayingDialog.
		nCurrentLine++;
		if ( nCurrentLine >= aLines.length )
		{
			nCurrentLine = -1;
			return;
		}
	
		DialogLine cLine = aLines[nCurrentLine];
		float fTime = cLine.PlayWave();
		String sText = cLine.GetText();
		String sWave = cLine.GetWave();
		sText = Text.Get( sText );
  		
		DialogCharacter cSpeaker = cLine.cCharacter;
		if ( cSpeaker != null )
		{
  			// A speaker with a texture gets only the message box. Otherwise a talking head module
  			// and an actor can both be used.
  			if ( cSpeaker.nTexture != 0 )
  			{
  				String sToShowText = sText;
  					
  				cModule.cNiunia.Message( cSpeaker.nTexture, sToShowText, fTime );
  			}
  			else
	  		{	
	  			if ( cSpeaker.cTalkingHeadModule != null )
	  			{
	  				String sToShowText = sText;
	  				
	  				cModule.cNiunia.Message( sWave, sToShowText, fTime, 
	  						cSpeaker.cTalkingHeadModule, cLine.nPlayingWave );
	  			}
	  		
	  			if ( cSpeaker.cActor != null )
	  			{
	  				if ( cSpeaker.bSimpleText )
	  					cSpeaker.cActor.SpeakText( sText, fTime );
	  				else
	  				{
	  					// PlayWave above has already started the sound. The actor only receives
	  					// the line's nPlayingWave, with bPlayWave off.
	  					cSpeaker.cActor.bPlayWave = false;
	  					cSpeaker.cActor.Speak( sWave );
	  					cSpeaker.cActor.SetExternalPlayingWave( cLine.nPlayingWave );
	  				}
	  			}
	  		}

  			if ( cModule.MainPlayer.HUD.GetHUDLogs() != null )
				cModule.MainPlayer.HUD.GetHUDLogs().InputText( sText );

		}
		
		// Always true after the check above, so the next line is queued after this line's time
		// plus the pause.
		if ( nCurrentLine < aLines.length )
			CallMethodIn( "PlayLine", fTime + fWavePause );
	}
	
	//-----------------------------SAVE GAME-----------------------------
	public void SGLoadChunk( FileChunk cParentFC )
	{
		FileChunk.Log( "[Dialog.SGLoadChunk]\n" );
		FileChunk cFC = GameObject.LoadChunk( cParentFC );
		
		switch ( cFC.GetID() )
		{
			case 1535:
			{
				super.SGLoadChunk( cFC );
				
				// 1535 is the ID SGSaveChunk writes, and these reads follow its write order.
				// LoadObjectsTable fills the existing aLines.
				nCurrentLine = cFC.LoadInt();
				sWavePath = cFC.LoadString();
				fDuration = cFC.LoadFloat();
				fStartTime = cFC.LoadFloat();
				fPlayDuration = cFC.LoadFloat();
				cFC.LoadObjectsTable( aLines );
				break;
			}	
		}
		cFC.delete();
	}
	
	//-----------------------------SAVE GAME-----------------------------
	public void SGSaveChunk( FileChunk cFCParent )
	{
		FileChunk.Log( "[Dialog.SGSaveChunk]\n" );
		FileChunk cFC = NewChunk( 1535, cFCParent );
				
		super.SGSaveChunk( cFC );
		
		cFC.SaveInt( nCurrentLine );
		cFC.SaveString( sWavePath );
		cFC.SaveFloat( fDuration );
		cFC.SaveFloat( fStartTime );
		cFC.SaveFloat( fPlayDuration );
		cFC.SaveObjectsTable( aLines );
		
		cFC.delete();
	}
	
	//-----------------------------SAVE GAME-----------------------------
	public void SGUpdate()
	{
		FileChunk.Log( "[Dialog.SGUpdate]\n" );
		super.SGUpdate();

		if ( aLines == null )
			return;
		
		// Waves from before the load are broken off, and pending Play and PlayLine calls are
		// cancelled before resuming.
		for ( int i = 0; i < aLines.length; i++ )
			aLines[i].BreakWave();
			
		DisableCallMethod( "Play" );
		DisableCallMethod( "PlayLine" );
		// Only this dialog's own lock is cleared, so a dialog resumed earlier in the load keeps it.
		if ( cPlayingDialog == this )
			ZeroPlayingDialog();
		// A dialog that wasn't playing stays idle.
		if ( nCurrentLine == -1 )
			return;
		
		cPlayingDialog = this;
		// replay the line that was playing when the game was saved
		nCurrentLine--;
		CallMethodIn( "PlayLine", 0.0f );
		
		// The lock is held for the full fDuration from now, not for the time that was left when
		// the game was saved.
		CallMethodIn( "ZeroPlayingDialog", fDuration );
		
		fPlayDuration = fDuration;
		
		for ( int i = 0; i < aLines.length; i++ )
		{
			aLines[i].SGUpdate();
		}
		
	} 
	
}
