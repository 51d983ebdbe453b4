/**
 * Drives the 3D menu scene. OnCreate enters StartFadeState, which forces the screen black and
 * fades in over three seconds, and OnPostCreate then runs the cStartAction chain. The two
 * characters get animation lists with per-animation frequencies over a Menu_Breath base, so
 * m_cNiunia and m_cLogan must be set before SartPlayingAnims runs. PlayMovie creates a one-shot
 * movie that keeps its last frame and deletes any loop movie, while PlayMovieLoop replays itself
 * through LoopMovieEnded as long as cMovieLoop is set. StopMovie raises m_bMovieStopped, so the
 * next OnEndMovie only clears that flag and skips the end handling.
 */
public class Chrome3DSceneModule extends ChromeModule
{
    static final String _3DSCENEMAP_FILE	= "Data/Films/Menu/Menu.map";
    static final String[] aNiuniaAnims =
    {
        "Menu_PressButton",
        "Menu_BodyTurnRight",
        "Menu_HeadTurnRight",
        "Menu_LookLeft_OneTime",
        "Menu_LookLeftUp"
    }
    ;
    static final int[] iNiuniaAnimsFreq =
    {
        4, 1, 2, 5, 6
    }
    ;
    static final String[] aLoganAnims =
    {
        "Menu_Press",
        "Menu_Talk01",
        "Menu_Talk03"
    }
    ;
    static final int[] iLoganAnimsFreq =
    {
        4, 5, 3
    }
    ;
    Movie cMovieLoop=null;
    Movie cMovie=null;
    
    boolean m_bMovieStopped=false;

    Movie cStartMovie=null;
    MeshAnimatedObject m_cNiunia=null;
    MeshAnimatedObject m_cLogan=null;
    ControlObject m_cHoloCenter=null;
    public Action[] cStartAction;

    public void OnCreate()
    {       
        super.OnCreate(); 
        SetState("StartFadeState");       
        m_cHoloCenter =(ControlObject) GetObjectByName("HOLO_CENTER");        
        m_cHoloCenter.DeactivateOnModuleAlways();
        TimerStart();
        ChromeModulePreMission.PumpObjectsExtents( this );
    }
    
       
    public void OnPostCreate()
    {
        super.OnPostCreate();
        InvokeActionChain( cStartAction );        
    }

	void SartPlayingAnims()
	{
		RunCarrieAnims();
		RunLoganAnims();
	}

	void RunCarrieAnims()
	{
		m_cNiunia.ClearAnimsList();
		for ( int i = 0 ; i < aNiuniaAnims.length; i++ )
		{
			m_cNiunia.AddAnimToPlay(aNiuniaAnims[i], iNiuniaAnimsFreq[i]);		
		}
		m_cNiunia.StartPlayingAnims("Menu_Breath");
	}

	void RunLoganAnims()
	{
		m_cLogan.ClearAnimsList();
		for ( int i = 0 ; i < aLoganAnims.length; i++ )
		{
			m_cLogan.AddAnimToPlay(aLoganAnims[i], iLoganAnimsFreq[i]);		
		}
		m_cLogan.StartPlayingAnims("Menu_Breath");
	}

	void PlayAnimTest()
	{
		m_cLogan.PlayAnim(m_cLogan.GetAnimID("","Menu_Breath"), -1 );
		m_cNiunia.PlayAnim(m_cNiunia.GetAnimID("","Menu_BodyTurnRight"), -1 );
	}

	void DeleteLaterHoloMesh()
	{
		CallMethodIn("DeleteHoloMesh",  3f);
	}


	public void OnActivate()
	{
	
		
	}
	
	boolean CanStopMovie()
    {
        if ( cMovieLoop==null ) return true;
        return false;
    }

    
	public void OnDeactivate()
    {        
    }
	
	protected void MovieCreateSubtitles()
	{
	}
	protected void MovieDestroySubtitles()
	{
	}
	
	void OnChangeResolution()
	{
		super.MovieDestroyView();
		MovieCreateView();
	}
	
	
    public void PlayMovie(int nMovie, GameObject cObj, String sMethod )
    {
        if ( IsMoviePlaying() ) StopMovie();    
        if ( cMovie!=null ) cMovie.delete();        
        cMovie = (Movie)CreateObject( "Movie" );                        // create the object
        cMovie.fWorldFadeIn = 0;
        cMovie.fWorldFadeOut = 0;
        cMovie.fMovieFadeIn = 0;
        cMovie.fMovieFadeOut = 0;
        cMovie.nMovie = nMovie;
        cMovie.Play(cObj, sMethod );
        cMovie.bLeaveLastFrame = true;                
        if ( cMovieLoop!=null ) cMovieLoop.delete();
        cMovieLoop =null;
        
    }
    
    public void PlayMovieLoop(int nMovie )
    {            
        if ( IsMoviePlaying() ) StopMovie();
        if ( cMovieLoop!=null ) cMovieLoop.delete();                
        if ( cMovie!=null ) cMovie.delete();
        cMovieLoop = (Movie)CreateObject( "Movie" );                        // create the object
        cMovieLoop.fWorldFadeIn = 0;
        cMovieLoop.fWorldFadeOut = 0;
        cMovieLoop.fMovieFadeIn = 0;
        cMovieLoop.fMovieFadeOut = 0;
        cMovieLoop.nMovie = nMovie;
        cMovieLoop.Play(this, "LoopMovieEnded" );
    }
    
    public void LoopMovieEnded()
    {    	
        if ( cMovieLoop!=null ) cMovieLoop.Play(this, "LoopMovieEnded" );        
    }
    
    protected void MovieCreateView()
    { 
       if ( iMovieViewID == 0 )
       iMovieViewID = AddView(null, 0, 0, 1, 1 );

       ForceClearView( iMovieViewID, true );
       ListenerOnViewActive(iMovieViewID, true);
    
       SetMovieView( iMovieViewID );
    }

    protected void MovieDestroyView()
    { 
    }


    public void OnEndMovie()
    {
        if ( !m_bMovieStopped )
        {
        	TimerSetSmoothing( 0 );
        	super.SuperOnEndMovie();
        	bMoviePlaying = false;
        	if ( cMoviePlaying!=null )
        	{
        		cMoviePlaying.OnMovieEnd();
        		cMoviePlaying=null;
        	}
        }
        else m_bMovieStopped = false;
    }  
    
    public void StopMovie()
    {
    	m_bMovieStopped = true;
    	super.StopMovie();
    }
    
    
    
	void InitBlackMovieBelts()
    {
		
    }

	void ShowBlackMoviesBelts()
    {
		
    }

    void HideBlackMoviesBelts()
    {
		
    }

    void ReleaseBlackMoviesBelts()
    {
		
    }

	public class StartFadeState extends FadeScene
	{
		public StartFadeState()
		{
		}
		public void OnEnter()
		{
			super.OnEnter(); 
			Chrome3DSceneModule.this.FadeForceBlack();
			FadeIn( 3.0f );
		}
	}
	
	public void Show()
	{
		SetRenderFlag( true );
	}
	public void Hide()
	{
		SetRenderFlag( false );
	}
	
   
}
