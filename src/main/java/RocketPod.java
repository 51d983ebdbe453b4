/**
 * Fires salvos of rockets at up to five configured targets in turn. Enable picks the salvo from
 * m_nCurrTarget, and Fire launches one RocketPodRocket per call, rescheduling itself every
 * m_fFireDelay until the salvo count is reached. It then advances the index and calls Disable, so
 * the next Enable takes the next salvo. RocketPodRocket reads this pod's public settings and
 * m_cCurrTarget at launch. Save and load keep the firing progress, and SGUpdate rebuilds the
 * target and resumes firing.
 */
class RocketPod extends MeshObject implements iact_EnableDisable {
	// Enabled
	public boolean		m_bEnabled = false;
	// Czas co jaki pozystyguje rakiety
	public float		m_fFireDelay = 0.5f;
	// Czy rakiety maja leciec po celu
	public boolean		m_bFollowers = false;
	
	// Ni¿ek na po³o¿enie wystrzeliwujacej przy wystrzale
	public String		sShootFX = "FXBarrelSmoke1";
	// Dym ci¹gniêty przez rakiety
	public String		sFXSmokeName = "FXRocketSmoke";
	// Efekt wybuchu rakiety
	public String		sFXHitName = "FXBlowGrenade";
	// Damage Fly
	public float		fDamage = 100.0f;
	// Damage blast
	public float		fBlastDamage = 1250.0f;
	// Promieñ blasta
	public float		fBlastRadius = 800.0f;
	// Liczby iloœci rakiet z danej salwy
	public int			m_nRocketBarage1 = 4;
	// Cele dla ka¿dej salwy
	public MeshObject	m_cTarget1 = null;
	public int			m_nRocketBarage2 = 4;
	public MeshObject	m_cTarget2 = null;
	public int			m_nRocketBarage3 = 4;
	public MeshObject	m_cTarget3 = null;
	public int			m_nRocketBarage4 = 4;
	public MeshObject	m_cTarget4 = null;
	public int			m_nRocketBarage5 = 4;
	public MeshObject	m_cTarget5 = null;
	// Klasa rakiety
	String				m_sRocketClass = "RocketPodRocket";
	// Liczba wystrzelonych rakiet
	int					m_nRocketsFired = 0;
	// Cel konkretnej salwy
	int					m_nCurrTarget = 0;
	int					m_nCurrBarage = 0;
	MeshObject			m_cCurrTarget = null;

	
	/**
	 * Each salvo after the first moves to the next target. When the index runs past the configured
	 * targets, it wraps back to salvo 0 as long as m_cTarget1 is set.
	 */
	public void Enable()
	{		
		ClearFlag( 32 );	
			
		ClearFlag( 8 );
		
		ClearFlag( 1 );		
		
		// Je¿eli ju¿ by³ enabled, bo coœ wywalimy 
		if( m_bEnabled )
		{
			// Enable arrived while a salvo was still running, so the pending Fire is cancelled and
			// the unfinished salvo is skipped by moving the index on.
			DisableCallMethod( "Fire" );
			// Od teraz strzela do nastêpnego celu
			m_nCurrTarget++;
			CrashLog( "Nie wyrabia tempa strzelania " + GetName() );
		}
		
		// Index 0 to 4 maps to target/count pairs 1 to 5. Any other index leaves no target, which
		// leads to the wrap-around below.
		switch( m_nCurrTarget )
		{
			case 0:
				m_cCurrTarget = m_cTarget1;
				m_nCurrBarage = m_nRocketBarage1;
				break;
			case 1:
				m_cCurrTarget = m_cTarget2;
				m_nCurrBarage = m_nRocketBarage2;
			break;
			case 2:
				m_cCurrTarget = m_cTarget3;
				m_nCurrBarage = m_nRocketBarage3;
			break;
			case 3:
				m_cCurrTarget = m_cTarget4;
				m_nCurrBarage = m_nRocketBarage4;
			break;
			case 4:
				m_cCurrTarget = m_cTarget5;
				m_nCurrBarage = m_nRocketBarage5;
			break;
			default:
				m_cCurrTarget = null;
		}
		
		if( m_cCurrTarget == null )
		{
			// Example: after salvo 5 the index is 5 and the target is null, so the index is reset
			// to 0 and Enable reruns with salvo 1.
			if( m_cTarget1 != null )
			{
				// Bez tego rekurencja znowu przesunie cel i zapetli sie
				m_bEnabled = false;
				m_nCurrTarget = 0;
				// Znowu handler i troche schodzi :(
				Enable();
			}			
			return;
		}	
		
		m_bEnabled = true;
		m_nRocketsFired = 0;
		// Strzelamy straight afterigghter		
		Fire();				
	}
	
	/**
	 * Keeps m_nCurrTarget, so the next Enable continues with the following salvo rather than
	 * restarting.
	 */
	public void Disable()
	{
		DisableCallMethod( "Fire" );
		m_bEnabled = false;
		m_nRocketsFired = 0;
	}
	
	/**
	 * Cancelling first leaves at most one Fire pending. The count check runs after the launch, so
	 * a salvo count of 0 still fires one rocket. Example: count 4 with delay 0.5 launches at 0,
	 * 0.5, 1.0 and 1.5 seconds after Enable.
	 */
	public void Fire()
	{		
		DisableCallMethod( "Fire" );
		RocketPodRocket cRocket = (RocketPodRocket)CreateObject( "RocketPodRocket" );
		
		cRocket.fDamage = fDamage;
		cRocket.fPhysicsSimDamage = fDamage;
		cRocket.fBlastDamage = fBlastDamage;
		cRocket.fDirectHitDamage = fBlastDamage;
		// Physics-sim blast damage is a tenth of the blast damage, so 1250 gives 125.
		cRocket.fPhysicsSimBlastDamage = fBlastDamage / 10.0f;
		cRocket.fBlastRadius = fBlastRadius;
		// StartFlight copies m_cCurrTarget and the FX names from this pod, so they must be set
		// before this call.
		cRocket.StartFlight( this );
				    
	    m_nRocketsFired++;
	    if( m_nRocketsFired < m_nCurrBarage )
	    {
	    	// Nastêpny strza³
			CallMethodIn( "Fire", m_fFireDelay );
	    } else {
	    	// Od teraz strzela do nastêpnego celu
	    	m_nCurrTarget++;
			Disable();	
	    }    	
   	
	}
	
	public boolean IsEnabled()
	{
		return m_bEnabled;
	}
   
   public void SGLoadChunk(FileChunk cParentFC) {
   	FileChunk cFC;
   	FileChunk.Log("[RocketPod.SGLoadChunk]\n");
   	
   	// Only a chunk tagged 1661, as written by SGSaveChunk, is read, with fields in the saved order
   	// after the base data. Targets are not stored; SGUpdate restores them from the index.
   	cFC = GameObject.LoadChunk(cParentFC);
   	switch(cFC.GetID()){
   		case 1661:
   			super.SGLoadChunk(cFC);
   			
   			m_bEnabled = cFC.LoadBool();
   			m_nRocketsFired = cFC.LoadInt();
   			m_nCurrTarget = cFC.LoadInt();
   			m_nCurrBarage = cFC.LoadInt();
			
			break;
   	}
   	cFC.delete();
   }

   //-----------------------------------------------------------------------------------

   public void SGSaveChunk(FileChunk cFCParent) {
   	FileChunk cFC;
   	FileChunk.Log("[RocketPod.SGSaveChunk]\n");
   
   	cFC = NewChunk(1661,cFCParent);
   	
   	super.SGSaveChunk(cFC);
	
		cFC.SaveBool(m_bEnabled);
		cFC.SaveInt(m_nRocketsFired);  
		cFC.SaveInt(m_nCurrTarget);
		cFC.SaveInt(m_nCurrBarage);
		
		cFC.delete();
   }

   
   public void SGUpdate()
   {     
      FileChunk.Log("[RocketPod.SGUpdate]\n");
      // Wznawiamy strzelanie po wczytaniu stanu
      if( m_bEnabled )
      {
         // Resumes after one delay; the loaded m_nRocketsFired means only the rest of the salvo is
         // fired.
         CallMethodIn( "Fire", m_fFireDelay );
         // Rebuilds target and count from the index, and the configured count replaces the loaded
         // m_nCurrBarage.
         switch( m_nCurrTarget )
         {
            case 0:
               m_cCurrTarget = m_cTarget1;
               m_nCurrBarage = m_nRocketBarage1;
               break;
            case 1:
               m_cCurrTarget = m_cTarget2;
               m_nCurrBarage = m_nRocketBarage2;
               break;
            case 2:
               m_cCurrTarget = m_cTarget3;
               m_nCurrBarage = m_nRocketBarage3;
               break;
            case 3:
               m_cCurrTarget = m_cTarget4;
               m_nCurrBarage = m_nRocketBarage4;
               break;
            case 4:
               m_cCurrTarget = m_cTarget5;
               m_nCurrBarage = m_nRocketBarage5;
               break;
            default:
               m_cCurrTarget = null;
         }
         if( m_cCurrTarget == null )
         {
            CrashLog( " NULL TARGET for " + GetName() );
            return;
         }
      }
      DetachAllSounds();
      super.SGUpdate();
   }
	
}
