public class ImplantModule extends Module {

	
	static float	_CAM_MOVE_TIME = 0.5f;
	static float	_CAM_TURN_HORIZ = 30;
	static float	_CAM_TURN_VERT = -30;
	static Vector	_CAM_POS = new Vector( 0, 90, 240 );
	/**
	 * The look-at point is level with the camera height, so the starting view is horizontal.
	 */
	static Vector	_CAM_LOOK_AT = new Vector( 0, _CAM_POS.fY, 0 );
	static float	_CAM_DIST_FROM_POINT = 20;
	
	int			m_iViewID = -1;
	MeshObject	m_Logan = null;
	MeshObject	[]m_Implants = null;
	Camera		m_Camera = null;
	
	float		m_fDestCamAngleH = _CAM_TURN_HORIZ;
	float		m_fDestCamAngleV = _CAM_TURN_VERT;
	float		m_fDistFromPoint = _CAM_DIST_FROM_POINT;
	Vector		m_vDestCamPos = new Vector();
	
	float		m_fStartMoveTime = 0;
	float		m_fMoveTime = 0;
	
	static final int _NO_IMPLANT = -1;
	/**
	 * _NO_IMPLANT (-1) means nothing is shown. Every index into m_Implants must first be checked
	 * against it.
	 */
	int				m_iCurrImplant = -1;  // im implants menu there can be a situation when there is an implant displayed but not activated
	int				m_iNextImplant = -1;  // implant to be displayed as a result of moved cursor
	String			m_AnimName = "animation";
	
	// anim & looping sound stuff
	int m_iNofImplantToStopAnim = -1;  // nof implant whose animation and sound should be stopped
	int m_iCurrAttachedSound = 0;
	ControlObject m_SoundSource = null;
	
	ImplantSystem m_cImplantSystem = null;
	
	public void OnCreate(){
		
		TimerStart();
		
		m_Camera = (Camera) CreateObject( "Camera" );
		FogSetColor( 0, 0, 0 );
		SkySetSunDir( 0, -1, -1 );
		SetCameraPos( 0 );
		// set the start state of the module
		SetState( "StartState" );
		m_Camera.SetFOV( 40 );
		m_Camera.SetClipFar( 1000 );
		m_Camera.SetClipNear( 1 );
 
		SetRenderAfterSprites( true );
	}
	
	void InitImplantModule( ImplantSystem cSystem ){
		
		m_cImplantSystem = cSystem;
		InitVisibleObjects();
		
	}
	
	void SetSoundSource( ControlObject source ){  // to attach sounds

		m_SoundSource = source;

	}
	
	public void InitVisibleObjects(){
		
		m_Logan = (MeshObject) CreateObjectNoInit( "MeshObject" );
		m_Logan.MeshName = "Data/Meshes/Implants/kosciec.3da"; 
		m_Logan.LoadMesh( m_Logan.MeshName );
		m_Logan.InitObject();
		m_Logan.ActivateOnModule();
		
		// The array is sized to GetImplant indices. A slot stays null when GetImplant returns
		// null, so every use checks for null.
		m_Implants = new MeshObject[ ImplantSystem._IMPLANTS_NUM + 1 ];  // one slot dummy
		// here we load implants' animations and we set them to first frame
		for ( int i = 0; i < ImplantSystem._IMPLANTS_NUM; i++ ) {
			
			Implant cImplant = m_cImplantSystem.GetImplant( i );
			if ( cImplant == null ) continue;
			m_Implants[ i ] = (MeshObject)CreateObjectNoInit( "MeshObject" );
			m_Implants[ i ].MeshName = cImplant.m_sMeshName; 
			m_Implants[ i ].LoadMesh( cImplant.m_sMeshName );
			m_Implants[ i ].InitObject();
			m_Implants[ i ].SetLighting( true );
			m_Implants[ i ].ActivateOnModule();
			// to have his first frame shown:
			m_Implants[ i ].InitAnimSeq( m_AnimName, 0, 100 );
			m_Implants[ i ].ClearFlag( 4 );
			m_Implants[ i ].ClearFlag( 2 );
			m_Implants[ i ].PlayAnim( "", m_AnimName, -1 );
			m_Implants[ i ].StopAnim( "");
			m_Implants[ i ].SetFlag( 512 );
			
		}
		
	}
	
	// *********************************** camera states definition ***********************
	public class CameraState extends State {
		
		public void ViewImplant( int iImplantNo ) { }
		public void Move() { }
	}

	
	public class StartState extends CameraState {
		
		public void OnEnter() {
			
			if ( m_iCurrImplant != _NO_IMPLANT ) {
				ViewImplant( m_iCurrImplant );
			}
			
		}
		
		public void ViewImplant( int iImplantNo ) {
			
			if ( iImplantNo == _NO_IMPLANT ) return;
			Implant cImplant = m_cImplantSystem.GetImplant( iImplantNo );
			Vector vCamParams = cImplant.m_vCamParams;
			m_fDistFromPoint = vCamParams.fX;
			m_fDestCamAngleH = vCamParams.fY;
			m_fDestCamAngleV = vCamParams.fZ;
			m_iCurrImplant = iImplantNo;
			m_fStartMoveTime = GetTime();
			m_vDestCamPos.Set( cImplant.m_vMeshPos );
			SetState( "ToImplantState" );  
		
		}
	}
	
	public class ToImplantState extends CameraState {
		
		public void OnEnter() {
			
			m_iNextImplant = m_iCurrImplant;
			Move();
			
		}
		
		public void ViewImplant( int iImplantNo ) {
			
			// remembers the implant to show once the destination is reached
			m_iNextImplant = iImplantNo;
			
		}
		
		public void Move() {
			
			m_fMoveTime = GetTime() - m_fStartMoveTime;
			// Elapsed time is scaled to the range 0..1 over _CAM_MOVE_TIME. For example 0.25 s
			// elapsed gives 0.5.
			m_fMoveTime /= _CAM_MOVE_TIME;  
			if ( m_fMoveTime >= 1 ) {  // if we got here then it means we reached destination
				m_fMoveTime = 1;
				SetState( "ImplantState" ); // after we get to the implant we might go only to the main position
			}
			SetCameraPos( GetFunctionValue( m_fMoveTime ) );

		}
		
		public void OnFrame() {
			
			Move();
			
		}
	}
	
	public class ToStartState extends CameraState {
	
		public void ViewImplant( int iImplantNo ) {
			if ( iImplantNo == m_iCurrImplant ) return;
			m_iCurrImplant = iImplantNo;
		}
		
		public void Move() {
			
			m_fMoveTime = GetTime() - m_fStartMoveTime;
			m_fMoveTime /= _CAM_MOVE_TIME;  
			if ( m_fMoveTime >= 1 ) {  // if we got here then it means we reached destination
				// Setting this to 0 places the camera exactly at the start pose. Otherwise the
				// eased path runs in reverse.
				m_fMoveTime = 0;
				SetState( "StartState" );
				SetCameraPos( m_fMoveTime );
			} else  SetCameraPos( 1 - GetFunctionValue( m_fMoveTime ) );

		} 
		
		public void OnFrame() {
			
			Move();
			
		}
	}
	
	public class ImplantState extends CameraState {
		
		public void OnEnter() {
			
			if ( ( m_iNextImplant == m_iCurrImplant ) && 
				 ( m_iCurrImplant != _NO_IMPLANT ) ) {
				
				if ( m_Implants[m_iCurrImplant] != null ) {
				
					m_Implants[m_iCurrImplant].StartAnim( "" );
					
				}
					
				// attach new sound when everything is set up
				if ( m_iCurrAttachedSound == 0 ) m_iCurrAttachedSound = m_SoundSource.AttachSound( m_cImplantSystem.GetImplant( m_iCurrImplant ).m_sMenuSound );
				
			}
			ViewImplant( m_iNextImplant );
			
		}
		
		public void ViewImplant( int iImplantNo ) {
			
			if ( iImplantNo == m_iCurrImplant ) return;
			// The call above has already returned for _NO_IMPLANT equal to the current implant. A
			// current value of -1 would still index out of range here.
			if ( m_Implants[m_iCurrImplant] != null ) {
			
				m_Implants[m_iCurrImplant].StopAnim( "" );
				
			}
			// if new sound is be played we detach prev one
			if ( m_iCurrAttachedSound != 0 ) {

				m_SoundSource.DetachSound( m_iCurrAttachedSound );
				m_iCurrAttachedSound = 0;
				
			}
			
			m_iCurrImplant = iImplantNo;
			m_fStartMoveTime = GetTime();
			SetState( "ToStartState" );
			
		}
		
	}
	// ********************************* definitions of facilities used by camera states *********************
	
	public void ViewImplant( int iImplantNo ) {
		
		((CameraState)CurrentState).ViewImplant( iImplantNo );
		
	}

	public void Move() {
		
		((CameraState)CurrentState).Move();
		
	}
	/**
	 * fTime runs from 0 (start pose) to 1 (framing m_vDestCamPos at m_fDistFromPoint). The view
	 * angles are scaled linearly by fTime.
	 */
	void SetCameraPos( float fTime ) {
		// calculates new position and forward vectors in given time
		
		Vector vNewCamPos = new Vector();
		Vector vNewCamForward = new Vector( _CAM_POS );
		vNewCamForward.Sub( _CAM_LOOK_AT );
		vNewCamForward.Normalize();
		Vector vBackward = RotateVector( vNewCamForward, m_fDestCamAngleV * fTime, Vector.Right ); // rotate distance vector
		vBackward = RotateVector( vBackward, m_fDestCamAngleH * fTime, Vector.Up );
		
		vNewCamForward.Set( vBackward );  // camerea should look paralelly to distance vector
		Vector vMove = new Vector( vBackward );
		vMove.Mul( m_fDistFromPoint );
		
		vNewCamPos.Set( m_vDestCamPos );  // the closer fTime is to 1 the more influence DestCamPos has
		vNewCamPos.Sub( _CAM_LOOK_AT );
		vNewCamPos.Mul( fTime );
		vNewCamPos.Add( _CAM_LOOK_AT );  // we have to move look at point
		vNewCamPos.Add( vMove );  // now move dest point to the center
		
		// Pulls the camera back toward _CAM_POS, with a pull that fades to zero at fTime 1.
		vBackward.Mul( vNewCamPos.Distance( _CAM_POS ) * ( 1 - fTime) );
		vNewCamPos.Add( vBackward );
			
		m_Camera.FromForwardUpPos( vNewCamForward, Vector.Up, vNewCamPos );
		
	}
	
	/**
	 * Ease-out curve 1-(x-1)^2. For example 0 gives 0, 0.5 gives 0.75, and 1 gives 1.
	 */
	float GetFunctionValue ( float fArgument ) {
		
		fArgument -= 1;
		fArgument *= fArgument;
		return 1 - fArgument;
		
	}
	
	void Activate() {
		
		super.Activate();
		// Reattaches the menu sound that Deactivate detached, but only when an implant is current.
		if ( ( m_iCurrAttachedSound == 0 ) &&
			 ( m_iCurrImplant != _NO_IMPLANT ) ) {
			
			m_iCurrAttachedSound = m_SoundSource.AttachSound( m_cImplantSystem.GetImplant( m_iCurrImplant ).m_sMenuSound );
			
		}
		
	}
	
	void Deactivate() {
		
		super.Deactivate();
		if ( m_iCurrAttachedSound != 0 ) {

			m_SoundSource.DetachSound( m_iCurrAttachedSound );
			m_iCurrAttachedSound = 0;
			
		}

	}
	
	
	UIWindow m_ImplantWindow = null;
	
	void SetImplantWindow( UIWindow window ) {  // to create view for output
		
		m_ImplantWindow = window;
		InitView();
		
	}
	
	void InitView() {
		
		Vector vPos = m_ImplantWindow.GetPos();
		Vector vSize = m_ImplantWindow.GetSize();
		m_iViewID = AddView( m_Camera, (int)vPos.fX, (int)vPos.fY, (int)vSize.fX, (int)vSize.fY );
		ForceClearViewIndependent( m_iViewID, false, true );
		ListenerOnViewActive( m_iViewID, false );  // no listener then
		// Must run after SetImplantWindow, because the view copies the window's position and size.
		InitGrid( 2000, 2000, -1000, 1000, -1000, 1000, -1000, 1000 );
		
	}
	

	void ForceClearViewIndependent( boolean b1, boolean b2 ) {

		ForceClearViewIndependent( m_iViewID, b1, b2 );

	}
	
	void OnInputKey( int nKeyCode, boolean bKeyState, char nKeyAscii ) {
		
		if ( bKeyState ) Tools.MovePointByKeys( _CAM_POS, nKeyCode, 0 );
		Tools.ShowInfoTop( "" + _CAM_POS + " " + " fDelta " + Tools.g_fDelta, this.GetModule() );
		
	}
}
