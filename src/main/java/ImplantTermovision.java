/**
 * Runs a thermal-vision implant for the owning player. Activate saves the module's fog and
 * tree-visibility settings, then narrows them to the blend range. It also hides the sky and the
 * normal rendering of registered actors, shows a full-screen masked sprite, and schedules the
 * implant system's "UpdateTermovision" call every 0.1 s. Update switches each registered actor's
 * thermal mode by distance, and Deactivate restores the saved settings. The actor registry is two
 * static vectors kept index-aligned, plus a static mesh pool, and all of them are shared by every
 * instance. DeactivateToSave and ActivateAfterSave wrap a save so an active implant comes back on
 * afterwards.
 */
public class ImplantTermovision extends Implant
{
	public ImplantTermovision()
	{
		m_nHint = 15;
		
		m_fBlendDistance			= 0.0f;
		m_fFadeDistance				= 0.0f;
		m_fTreesVisRange			= 0.0f;
		m_fTreesVisBlendRange		= 0.0f;
		m_fCamFar					= 0.0f;
		m_fFogNear					= 0.0f;
		m_fFogFar					= 0.0f;
		m_nScreenTex				= 0;
		// Fog and tree values start as placeholders; Activate overwrites them with the module's
		// current values, and Deactivate writes them back.
		m_nFogType					= -1;
		m_fFogDensity				= -1;
		
		m_cScreen	 			= null;
		
		m_bActiveSG = false;
	}
	
	/**
	 * These statics are shared by all instances, and the setters below change them globally.
	 * CreateTermoMesh reads the range only when a mesh is built, so existing meshes keep their old
	 * range.
	 */
	static float _TERMOVISION_BLEND_START 	= 500.0f;
	static float _TERMOVISION_BLEND_END 	= 3500.0f;
	static float _TERMOVISION_MARGIN 		= 1000.0f;
/*!Frame:0!*/void SetBlendStart( int nBlendStart ) 	{ _TERMOVISION_BLEND_START = nBlendStart; }
/*!Frame:0!*/void SetBlendEnd( int nBlendEnd ) 		{ _TERMOVISION_BLEND_END = nBlendEnd; }
	
	float 			m_fBlendDistance;
	float 			m_fFadeDistance;
	float			m_fTreesVisRange;
	float			m_fTreesVisBlendRange;
	float			m_fCamFar;
	float			m_fFogNear;
	float			m_fFogFar;
	int				m_nScreenTex;
	int				m_nFogType;
	float			m_fFogDensity;
	Sprite			m_cScreen;

	// Thermovision meshes
	private static java.util.Vector g_vTermoMeshes = new java.util.Vector();
	/**
	 * Released meshes are moved to the front, so only index 0 is checked. For example, with pool
	 * [A inactive, B active], A is returned and the pool becomes [B, A]. If the front mesh is
	 * active or the pool is empty, a new mesh is created and placed at the front.
	 */
	static MeshObject GetTermoMesh() // reuses the first mesh if it is inactive, otherwise creates a new one
	{
		MeshObject cMesh = null;
		
		if ( g_vTermoMeshes.size() > 0 )
			cMesh = (MeshObject)g_vTermoMeshes.elementAt(0);
		
		if ( cMesh != null && cMesh.IsActiveOnModule() == false )
		{
			g_vTermoMeshes.removeElementAt( 0 );
			g_vTermoMeshes.addElement( cMesh );
		}
		else
			cMesh = CreateTermoMesh( ObjectivesManager.m_Module );
		
		return cMesh;
	}
	/**
	 * The mesh is deactivated and moved to index 0 so the next GetTermoMesh reuses it. A mesh not
	 * already in the pool is still inserted.
	 */
	static void ReleaseTermoMesh( MeshObject cMesh )
	{
		cMesh.DeactivateOnModuleAlways();
		g_vTermoMeshes.removeElement( cMesh );
		g_vTermoMeshes.insertElementAt( cMesh, 0 );
	}
	
	static MeshObject CreateTermoMesh( GameObject cParent )
	{
		// The object is created without init so MeshName can be set before InitObject loads it.
		MeshObject cMesh = (MeshObject)cParent.CreateObjectNoInit( "MeshObject" );
		cMesh.MeshName = "Data/Meshes/ai/Termowizja.3DA";
		cMesh.InitObject();
		cMesh.DeactivateOnModuleAlways();
		cMesh.SetFacingTowardsObserver( true );
		cMesh.ClearFlag( 1 );
		cMesh.ClearFlag( 8 );
		cMesh.SetFlag( 2048 );
		cMesh.ClearFlag( 8192 );
		cMesh.ClearFlag( 1048576 );
		// Uses the blend statics as they are at creation time, 500 to 3500 by default.
		cMesh.SetMeshVisibilityRange( _TERMOVISION_BLEND_START, _TERMOVISION_BLEND_END );
	
		// Either branch leaves the new mesh at index 0.
		if ( g_vTermoMeshes.size() > 0 )
			g_vTermoMeshes.insertElementAt( cMesh, 0 );
		else
			g_vTermoMeshes.addElement( cMesh );
		
		return cMesh;
	}
	
	/**
	 * g_vObjectsRenderable holds one Boolean per actor at the same index in g_vObjects. Every add
	 * and remove updates both vectors to keep them aligned.
	 */
	private static java.util.Vector g_vObjects = new java.util.Vector();
	private static java.util.Vector g_vObjectsRenderable = new java.util.Vector();
	
	static void AddToSystem( ChromeActor cActor )
	{
		// A duplicate actor is not added again; its renderable flag is refreshed in place instead.
		int nActorIndex = g_vObjects.indexOf( cActor );
		boolean bActive = true;
		
		// Non-NewAI actors count as active, so their flag depends only on IsRenderable.
		if ( cActor instanceof NewAI )
			bActive = ((NewAI)cActor).m_bIsActive;
		
		if ( nActorIndex == -1 )
		{
			g_vObjects.addElement( cActor );
			g_vObjectsRenderable.addElement( new Boolean( cActor.IsRenderable() && bActive ) );
		}
		else
			g_vObjectsRenderable.setElementAt( new Boolean( cActor.IsRenderable() && bActive ), nActorIndex );
	}
	
	static void RemoveFromSystem( ChromeActor cActor )
	{
		// The index is taken before removal so the matching slot can be removed from the parallel
		// flag vector.
		int nIdx = g_vObjects.indexOf( cActor );
		
		if ( nIdx != -1 )
		{
			g_vObjects.removeElement( cActor );
			if ( cActor.IsTermovisionOn() )
				cActor.TermovisionOff();
			
			g_vObjectsRenderable.removeElementAt( nIdx );
		}
	}
	
/*!Frame:1!*/public void OnCreate()
	{
		super.OnCreate();
				
		// The overlay sprite covers the full screen and is hidden until Activate shows it.
		m_cScreen = (Sprite)cModule.CreateObject( "Sprite" );
		m_cScreen.SetSize( new Vector( GameObject.GetScreenWidth(), GameObject.GetScreenHeight(), 0 ) );
		cModule.AddSprite( m_cScreen );
		m_cScreen.SetSpriteMaterial( "heatvis_mask.mat" );
		m_nScreenTex 		= m_cScreen.AddTexture( "CH_T_VisionSpirte.png" );
		m_cScreen.SetMask( 0, new Rect( 0.0f, 0.0f, 1.0f, 1.0f ) ); 
		m_cScreen.SetTexture( m_nScreenTex, new Rect( 0.0f, 0.0f, 1.0f, 1.0f ) );
	}
	
	public boolean Activate()
	{
		if( super.Activate() )
		{
			ChromeModule module = cModule;
			// Effects apply only for the owning player with a valid view. The method still returns
			// true otherwise, so the implant is active without visual changes.
			if( m_Player.bNetIsOwner && module != null && module.iViewID != -1 )
			{
				m_cScreen.MoveTop();
				m_cScreen.Show();
				
				m_Player.SetTermovision( true );

				// The current values are captured before being overridden so Deactivate can
				// restore them.
				m_fTreesVisRange 		= module.GetTreesVisibilityRange();
				m_fTreesVisBlendRange 	= module.GetTreesVisibilityBlendRange();
				// With default statics this passes 2500 and 3500.
				module.SetTreesVisibilityRange( _TERMOVISION_BLEND_END - 1000.0f, _TERMOVISION_BLEND_END );
				m_fFogNear 				= module.FogGetNear();
				m_fFogFar 				= module.FogGetFar();
				m_nFogType 				= module.FogGetType();
				m_fFogDensity 			= module.FogGetDensity();				
				
				module.FogSetType( 1 );
				// Fog is set to span the blend range, 500 to 3500 by default.
				module.FogSetNear( _TERMOVISION_BLEND_START );
				module.FogSetFar( _TERMOVISION_BLEND_END );

				module.ViewRenderSky( module.iViewID, false );
				// Only actors whose stored flag is true are hidden.
				ObjectsEnableRendering( false );
	
				// Runs once right away so thermal modes apply before the first scheduled tick.
				Update();
				
				ImplantSystem cImplantSystem = m_Player.GetImplantSystem();
				cImplantSystem.CallMethodEvery("UpdateTermovision", 0.1f);
			}
			return true;
		}
		else
			return false;
	}
	
	void ObjectsEnableRendering( boolean bEnable )
	{
		for ( int i=0; i<g_vObjects.size(); i++ )
		{
			ChromeActor cActor = (ChromeActor)g_vObjects.elementAt( i );
			// Actors registered as not renderable are skipped both here and when rendering is
			// re-enabled.
			if ( ((Boolean)g_vObjectsRenderable.elementAt( i )).booleanValue() == true )
				ActorEnableRendering( cActor, bEnable );
		}
	}
	
	void Update()
	{
		// Only the active owning instance updates actors.
		if ( m_bActiveFlag == false || bNetIsOwner == false )
			return;
		
		ChromeActor cActor = null;
		for ( int i=0; i<g_vObjects.size(); i++ )
		{
			cActor = (ChromeActor)g_vObjects.elementAt( i );
			
			// Actors that became renderable after registration are marked true here, so Deactivate
			// later re-enables them.
			if ( cActor.IsRenderable() == true )
			{
				g_vObjectsRenderable.setElementAt( new Boolean( true ), i );
				ActorEnableRendering( cActor, false );
			}
			
			// The threshold is blend end plus margin, 4500 by default. An active actor at 4000
			// gets thermal on; one at 5000 gets it off. Each toggle happens only when the state
			// differs.
			if ( cActor.GetDistanceTo( m_Player ) < (_TERMOVISION_BLEND_END + _TERMOVISION_MARGIN) && cActor.IsActiveOnModule() == true )
			{
				if ( cActor.IsTermovisionOn() == false )
					cActor.TermovisionOn();
			}
			else if ( cActor.IsTermovisionOn() == true )
				cActor.TermovisionOff();
		}
	}
	
	static void ActorEnableRendering( ChromeActor cActor, boolean bEnable )
	{
		// store objects flags
		boolean bNoAnimRefresh	= cActor.IsSetFlag( 2 );
		// Flag 4 is read before EnableRendering and written back after it, so any change the call
		// makes to it is undone.
		boolean bNoAnim			= cActor.IsSetFlag( 4 );
		
		// perform operation on object
		if ( bNoAnimRefresh == true )
			cActor.SetFlag( 2 );
		else
			cActor.ClearFlag( 2 );
		
		cActor.EnableRendering( bEnable );
		
		// restore object's flags
		if ( bNoAnim == true )
			cActor.SetFlag( 4 );
		else
			cActor.ClearFlag( 4 );
	}
	
	public void Deactivate()
	{
		// A non-owner or a stopped implant system returns here without calling super.Deactivate.
		if( !m_bImplantSystemWorking || !bNetIsOwner )
			return;
	
		if( m_bActiveFlag )
		{
			ChromeModule module = cModule;
			if( m_Player.bNetIsOwner && module != null && module.iViewID != -1 )
			{
				m_Player.SetTermovision( false );
				
				// A value of zero means Activate never captured a range, because the constructor
				// sets it to 0, so the tree range is left untouched.
				if ( m_fTreesVisRange != 0 )
					module.SetTreesVisibilityRange( m_fTreesVisBlendRange, m_fTreesVisRange );

				if ( m_Player != null && m_Player.Camera != null ) {}
				
				module.ViewRenderSky( module.iViewID, true );
				module.FogSetType( m_nFogType );
				module.FogSetNear( m_fFogNear );
				module.FogSetFar( m_fFogFar );
				module.FogSetDensity( m_fFogDensity );
				
				// Rendering is restored first, then thermal mode is forced off for every
				// registered actor, whatever its distance.
				ObjectsEnableRendering( true );
				for ( int i=0; i<g_vObjects.size(); i++ )
					((ChromeActor)g_vObjects.elementAt( i )).TermovisionOff();
				
				ImplantSystem cImplantSystem = m_Player.GetImplantSystem();
				// Stops the periodic call scheduled in Activate.
				cImplantSystem.DisableCallMethod("UpdateTermovision");
				m_cScreen.Hide();
			}
		}
		// Reached even when the implant was not active.
		super.Deactivate();
	}

	
	/**
	 * Records whether the implant was active before a save so ActivateAfterSave can restore it.
	 */
	boolean m_bActiveSG; 
	void DeactivateToSave()
	{
		if( IsActive())
			m_bActiveSG = true;
		else
			m_bActiveSG = false;
		
		Deactivate();
	}
	
	void ActivateAfterSave()
	{
		if ( m_bActiveSG )
			Activate();
		// Cleared so a second ActivateAfterSave call does not activate again.
		m_bActiveSG = false;
	}
	
/*!Frame:0!*/public void SGUpdate()
	{
		super.SGUpdate();
	}
	
/*!Frame:0!*/public void OnDestroy()
	{
		if(bNetIsOwner)
		{
	        m_cScreen.ReleaseTexture( m_nScreenTex );
	        m_Player.GetModule().RemoveSprite( m_cScreen );
			m_cScreen.delete();

			// These vectors are static, so clearing them drops registrations and pooled meshes for
			// every instance.
			g_vTermoMeshes.removeAllElements();
			g_vObjects.removeAllElements();
			g_vObjectsRenderable.removeAllElements();
		}
	}
}
