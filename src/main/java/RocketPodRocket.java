/**
 * Rocket launched by RocketPod. StartFlight takes its FX, target and homing setting from the pod
 * and places it at the pod with a small vertical spread. It also schedules arming, a timed
 * explosion and a repeating trail effect. When homing, UpdateDir steers it toward m_cTarget every
 * 0.02 seconds and explodes it once it is within 500 units and moving away. OnCreate must run
 * before StartFlight so the call handles exist.
 */
class RocketPodRocket extends Rocket 
{
	float fFXFireUpdateTime = 0.05f;
	int METHOD_UpdateDir = 0;
	int METHOD_UpdateFire = 0;
	
	RocketPodRocket()
	{
		super();
		
		MeshName = "Data/Meshes/_Weapons/PodRocket.3da";
		fFXUpdateTime = 0.02f;
	}
	
	public void OnCreate()
	{
	   super.OnCreate();	  
	   METHOD_UpdateDir = RegisterCallMethod( "UpdateDir" );
	   METHOD_UpdateFire = RegisterCallMethod( "UpdateFire" );
	}
	
	boolean bArmed = false;
		
	// Czy rakiety maja leciec po celu
	boolean		m_bFollowers = false;
	MeshObject	m_cTarget = null;

	
	public void StartFlight( RocketPod cPod )
	{
		 int ARMING_DELAY = 1;
		 int FLY_DIST = 1000;
		 
		 // 1000 * 10000 gives a range of 10,000,000.
		 fRange = FLY_DIST * 10000.0f;
		 
		 sFXSmokeName = cPod.sFXSmokeName;
		 
		 RegisterInInteractionMap();
		 SetOwner( null );		  
		 sFXHitName = cPod.sFXHitName;
		 
		 Vector vDir = new Vector( Vector.Zero );
		 if( cPod.m_bFollowers )
		 {
		 	// Czy najpierw w g³¹b i od razu w kogo trzeba
		 	vDir.Set( cPod.GetForwardVectorVolatile() );
		 } else {
			// W kierunku do przodu	
			vDir.Set( cPod.GetForwardVectorVolatile() );
		 }
		 
		 
		 
		 Vector vPos = new Vector( cPod.GetPosition() );
		 // Vertical offset spreads the rockets of one salvo; with RandomFloat(40) giving 0 to 40,
		 // it lies between -20 and 20.
		 vPos.fY += RandomFloat( 40.0f ) - 20.0f;
		 
		 ActionStart( null, 0.0f, vPos, vDir );
		 if( cPod.sShootFX != null )
		    ExecuteFX( cPod.sShootFX, cPod.GetPosition() );
		 			  		 
		 // These collision flags stay set from launch until Armed clears them 0.2 seconds later
		 // (ARMING_DELAY 1 times 0.2).
		 SetCollFlags( 28672 );
		 
		 // Raket po celu	
		 m_bFollowers = cPod.m_bFollowers;
		 m_cTarget = cPod.m_cCurrTarget;
		 
		 CallMethodIn( "Armed", ARMING_DELAY * 0.2f );
		 
		 if( cPod.m_bFollowers )
		 {
		 	CallMethodIn( METHOD_UpdateDir, 0.02f );
		 }
		 
		 // Lecz maksymalnie przez 6-11 sekund
		 DisableCallMethod( "Explode" );
		 // The DisableCallMethod just before drops any pending Explode, so this random timer is
		 // the only one.
		 CallMethodIn( "Explode", 6.0f + RandomFloat( 5.0f ) );
		 
		 CallMethodIn( METHOD_UpdateFire, fFXFireUpdateTime );
	}
	
	/**
	 * Cancel-then-reschedule keeps one pending call. The loop runs until StopMakeFire cancels it,
	 * emitting the effect at offset (0, 0, -100) pointing along -Z.
	 */
	public void UpdateFire()
	{
		DisableCallMethod( METHOD_UpdateFire );
		ExecuteFX( this, "FXGrzebienM60", new Vector( 0.0f, 0.0f, -100.0f ), new Vector( 0.0f, 0.0f, -1.0f ) );
		CallMethodIn( METHOD_UpdateFire, fFXFireUpdateTime );	
	}
	
	
	/**
	 * Scratch vectors reused by UpdateDir on every step.
	 */
	Vector vTmpDir = new Vector();	
	Vector vDestDir = new Vector();	
	Vector vTmpDir1 = new Vector();
	Vector vTmpDir2 = new Vector();
	/**
	 * Starts at -1, so any distance counts as an increase: a rocket already within 500 units on
	 * its first homing step explodes at once.
	 */
	float	m_fLastDistance = -1.0f;
	
	
	/**
	 * m_cTarget must be non-null, since its position is read on every step.
	 */
	public void UpdateDir()
	{
		DisableCallMethod( METHOD_UpdateDir );		
		float MAX_FORCE = 0.5f;
		
		// Odleglosc od docelowego
		float fDist2;
		
		fDist2 = m_cTarget.GetPosition().Sub2( GetPosition() ).Len();
		
		// Docelowy kierunek lotu
		vDestDir.Set( m_cTarget.GetPosition().Sub2( GetPosition() ).Normalize2() );
		
		// Sila skretu
		vTmpDir.Set( GetSpeed().Normalize2().Mul2( MAX_FORCE * 40.0f ) );	
		
		// Czy dziób, ¿e tak powiem, jest przed czy za celowym kierunkiem lotu
		vTmpDir1.Set( GetSpeed().fX, 
		0.0f , GetSpeed().fZ );
		
		vTmpDir2.Set( vDestDir.fX, 
		0.0f , vDestDir.fZ );
		
		float fDot = vTmpDir1.Dot( vTmpDir2 );			
		// A dot of zero or less means the target is 90 degrees or more off the horizontal (X, Z)
		// heading. The rocket then turns along its right vector, with the side chosen by the sign
		// of the cross product's Y.
		if( fDot <= 0.0f )
		{
			// >= 90 stopni
			// Teraz, z której strony
			// Z lewej
			if( vTmpDir1.Cross( vTmpDir2 ).fY < 0.0f )
			{
				// To skrêæ w lewo
				vTmpDir.Add( GetRightVector().Mul2( -1.0f ) );
			} else {
				// Skrêæ w prawo
				vTmpDir.Add( GetRightVector() );
			}
		} else {
			// Mniej ni¿ 90 stopni wiêc dalej zwyczajnie
			vTmpDir.Add( vDestDir );
		}				
	
		// The base heading has length 20 (MAX_FORCE 0.5 times 40) against a unit target direction,
		// so each step bends the course only slightly.
		vTmpDir.Normalize();				
		SetSpeedDir( vTmpDir );
		SetDir( vTmpDir );
		
		// Explodes only inside 500 units when farther than on the previous step, that is, past its
		// closest point; otherwise the distance is kept for the next comparison.
		if( ( fDist2 < 500.0f ) && 
		( m_fLastDistance < fDist2 ) )
		{
			// The trail loop is stopped and its effects removed before the explosion.
			StopMakeFire();
			Explode();
		} else {
			m_fLastDistance = fDist2;
			CallMethodIn( METHOD_UpdateDir, 0.02f );
		}
	}
	
	public void StopMakeFire()
	{
		DisableCallMethod( METHOD_UpdateFire );
		DeleteAttachedFXes();
	}		
	
	public void Armed()
	{		
		ClearCollFlags( 28672 );
		bArmed = true;
	}	
	
	
	public void SGLoadChunk(FileChunk cParentFC) {
   	FileChunk cFC;
   	FileChunk.Log("[RocketPodRocket.SGLoadChunk]\n");
   	
   	// Reads only chunk 1662 from SGSaveChunk, in its order: base data, armed flag, homing flag,
   	// target reference.
   	cFC = GameObject.LoadChunk(cParentFC);
   	switch(cFC.GetID()){
   		case 1662:
   			super.SGLoadChunk(cFC);
   			
   			bArmed = cFC.LoadBool();
   			m_bFollowers = cFC.LoadBool();
   			m_cTarget = (MeshObject)cFC.LoadObjectRef();
   			
			break;
   	}
   	cFC.delete();
   }
   
   //-----------------------------------------------------------------------------------

   public void SGSaveChunk(FileChunk cFCParent) {
   	FileChunk cFC;
   	FileChunk.Log("[RocketPodRocket.SGSaveChunk]\n");
   
   	cFC = NewChunk(1662, cFCParent);
   	
   	super.SGSaveChunk(cFC);
   	
   	cFC.SaveBool(bArmed);
   	cFC.SaveBool(m_bFollowers);
   	cFC.SaveObjectRef(m_cTarget);
   	
   	cFC.delete();
   }
	   
   public void SGUpdate()
   {     	 	
 		FileChunk.Log("[RocketPodRocket.SGUpdate]\n");
 		// An armed rocket clears the flags; an unarmed one sets them and arms 0.1 seconds after
 		// loading.
 		if (bArmed)
 			ClearCollFlags( 28672 );
 		else 
 		{	
 			SetCollFlags( 28672 );
 			CallMethodIn( "Armed",	0.1f );
 		}
 		
 		// Restarts the homing loop after a load.
 		if( m_bFollowers )
		{
			CallMethodIn( METHOD_UpdateDir, 0.02f );
		}
 		
 		DetachAllSounds();
 		super.SGUpdate();
     }
}
