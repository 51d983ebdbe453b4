public class Movie extends GameObject
{
	//Parameters
	public boolean	bLeaveLastFrame				= true;		//leave last frame on screen;
	public boolean	bFreezeGame						= false;	//freeze rest of the game when the movie is playing
	public boolean	bNoSubtitles					= false;	//no subtitles on this movies
	public boolean	bBreakable						= true;		//can we press space and skip the movie ?
	public boolean	bLockPlayer						= true;		//lock player input while playing movie
	public boolean	bUpdateToEndOnBreak		= false;	//update the game during movie to the end if the movie was broken
	public boolean	bForceBlackOnEnd 			= false;	//the coloring to black at the end of the sequence is permament			
	public float	fWorldFadeIn					= 0.5f;		//time for world fade in
	public float	fWorldFadeOut					= 0.5f;		//time for world fade out
	public float	fMovieFadeIn					= 0.5f;		//time for movie fade in
	public float	fMovieFadeOut					= 0.5f;		//time for movie fade out
	public Action	aPreActions[]					= null;		//before movie actions
	public Action	aPostActions[]				= null;		//after movie actions
	public int		nMovie								= -1;		//movie player index

	public Music	cMusic								= null;		//before moviestart - play this music

	public String	sComment							= null;		//comment for tracking by developers

	//disable AI radio communication during the movie
	public boolean bDisableAIRadioCommunication = true;
	
	//If specified will make sure special gun will be visible during movie
	public EnumMovieGun cGun = new EnumMovieGun( EnumMovieGun._DONT_CARE );			
	
	//Stored during movie playahead
	private GameObject cBackObject	= null;				//backlink
	private String		sBackMethod	= null;				//backlink

	Movie()
	{
		bSG = true;
	}
	
	public void Play(GameObject cBackObj, String sBackMth) 	//play the movie
	{
		// The callback target is stored even if the mission has ended and the movie is not played.
		cBackObject	= cBackObj;
		sBackMethod	= sBackMth;
	    ChromeModule cModule = (ChromeModule)GetModule();
	    if( cModule instanceof ChromeModuleSingle )
	    {
	    	if( ((ChromeModuleSingle)cModule).m_bMissionEnded )
	    		return;
	    }
		cModule.PlayMovie(this);
	};
		
	boolean bMovieStarted = false;

	void OnMovieStart()	//called from ChromeModule when movie is really being staged
	{
		ChromeModule cModule = (ChromeModule)GetModule();

		// Guards against a second start call running the pre-actions and gun swap twice.
		if( bMovieStarted )
			return;

		InvokeActionChain(aPreActions);

		ShowPlayerGun( cModule.GetMainPlayer() );

		//start music
		if (cMusic!=null)
			cMusic.Start();

		bMovieStarted = true;
	}

	void OnMovieEnd()	//called from ChromeModule when movie really ends
	{
		// The callback is invoked with a delay of zero through CallMethodIn.
		if (cBackObject!=null)
			cBackObject.CallMethodIn(sBackMethod, 0.f);

		if(cMusic != null)
			cMusic.Stop();

		ChromeModule cModule = (ChromeModule)GetModule();
		HidePlayerGun( cModule.GetMainPlayer() );

		// Post-actions are skipped during loading so they are not run again on restored state.
		if(!Game.cSG.IsLoading())							//are we in loading?
			InvokeActionChain(aPostActions);

		bMovieStarted = false;
	}

	public void OnDestroy()
	{
		//stop music on destroy
		if (cMusic!=null)
			cMusic.Stop();
	}

	Weapon	cMovieCAFS = null,								//weapons used around the movie
				cGameWeapon = null,
				cMovieWeapon = null;

	/**
	 * Remembers the player's current weapon in cGameWeapon so HidePlayerGun can hand it back; with
	 * binoculars active the weapon used before them counts.
	 */
	void ShowPlayerGun( Player cPlayer )
	{
		//Do nothing if gun parameter is set to don't care
		if( cGun.GetValue() == EnumMovieGun._DONT_CARE )
			return;

		//Get active weapon
	 	if( cPlayer.ActiveWeapon == null && cPlayer.cBinoculars != null)
	 		cGameWeapon = cPlayer.PreviousActiveWeapon;
	 	else
	 		cGameWeapon = cPlayer.ActiveWeapon;

	 	//Tell the game weapon that the movie starts
	 	if( cGameWeapon != null )
	 	{
	 		cGameWeapon.InGameMovieStart();
	 	}
		//Add a gun for the movie

	 	if( cGun.GetValue() == EnumMovieGun._CAFS )
	 	{
			// The movie rifle is created once and reused by later showings; it is hidden, locked
			// and left out of save games.
			if( cMovieCAFS == null )
			{
				cMovieCAFS = (Weapon)CreateObject("WeaponRifle");
				cMovieCAFS.bHidden = true;
				cMovieCAFS.bLocked = true;
				cMovieCAFS.bSG = false;
			}
			cMovieCAFS.ActivateOnModule();
			cMovieWeapon = cMovieCAFS;
	 		cMovieWeapon.AddToInventory( cPlayer );
	 	}
	 	if( cGun.GetValue() == EnumMovieGun._HANDS )
	 	{
	 		//Get the first weapon of the player
	 		cMovieWeapon = cPlayer.GetNextWeapon( (byte) 0 );
	 	}

		//Use the gun !
	 	cPlayer.StopAiming();
		cPlayer.UseWeapon( cMovieWeapon );
	}

	void HidePlayerGun( Player cPlayer )
	{
		//If parameter was defined as do not care then return
		if( cGun.GetValue() == EnumMovieGun._DONT_CARE )
			return;

		switch(cGun.GetValue())
		{

		}

		//Stop using gameweapon
		cPlayer.UseWeapon( cGameWeapon );  //maybe hands

		//Tell the game weapon that the movie ends
		if( cGameWeapon != null )
			cGameWeapon.InGameMovieEnd();

		//For CAFS remove the movie gun
		if( cGun.GetValue() == EnumMovieGun._CAFS )
		{
			// The rifle added for the movie is taken back out and deactivated so it does not stay
			// with the player.
			if( cMovieCAFS != null )
			{
				cPlayer.cInventory.RemoveInvObject( cMovieCAFS );
				cMovieCAFS.DeactivateOnModuleAlways();
			}
		}

		//Clear weapon references
		cMovieWeapon	= null;
		cGameWeapon	= null;
	}

	@Override
	public void SGLoadChunk(FileChunk cParentFC) 
	{
		FileChunk.Log("[Movie.SGLoadChunk]\n");
		FileChunk	cFC = GameObject.LoadChunk(cParentFC);
		if (cFC.GetID() == 1656 )
		{
			super.SGLoadChunk(cFC);
			// Field order must match SGSaveChunk; only the callback, game weapon and start flag
			// survive a save, and the movie weapon refs are not restored.
			cBackObject = (GameObject) cFC.LoadObjectRef();
			sBackMethod = cFC.LoadString();
			cGameWeapon = (Weapon) cFC.LoadObjectRef();
			bMovieStarted = cFC.LoadBool();
		}
	    cFC.delete();
	}

	@Override
	public void SGSaveChunk(FileChunk cFCParent) 
	{
			FileChunk.Log("[Movie.SGSaveChunk]\n");
			FileChunk	cFC = NewChunk(1656, cFCParent);
			
			super.SGSaveChunk(cFC);
			
			cFC.SaveObjectRef(cBackObject);
			cFC.SaveString(sBackMethod);
			cFC.SaveObjectRef(cGameWeapon);
			cFC.SaveBool(bMovieStarted);
		    cFC.delete();
	}

	public void SGUpdate() 
	{
		FileChunk.Log("[Movie.SGUpdate]\n");
		super.SGUpdate();
	}

}
