/**
 * Weapon rack the player sets up, hangs a mountable weapon on and controls from its own camera;
 * bSet is true only while the rack stands assembled.
 */
public class WeaponRackPawn extends Pawn {

	CameraAttachedSlave camera = null;
	Weapon ActiveWeapon = null;
	WeaponRackController controller = null;
	WeaponRack rack = null;
	PlayerHUD user = null;
	int	nElemHorizRot = -1;
	int	nElemVertRot = -1;
	Zoomer cZoomer = null;
	boolean	bControlled = false;
	boolean	bSet = false;
	boolean	bAssembling = false;
	
	WeaponRackPawn()
	{
		MeshName = "Data/Meshes/Equipment/stojak.3DA";
	}

	public void OnCreate()
	{
		super.OnCreate();

		fHealth = 50.0f;
		SetPhysicsType( 0 );
		nElemHorizRot = GetElementID( "Zaczep" );
		nElemVertRot = GetElementID( "ZaczepPion" );
		// Both mesh elements are required: horizontal rotation, vertical rotation, camera mount
		// and fire direction all use these IDs.
		if ( nElemHorizRot < 0 || nElemVertRot < 0 )
			CrashLog( "[WeaponRack:OnCreate] Nie ma takiego obiektu\n" );
		
		cZoomer = (ZoomerSniperSmooth)CreateObject( "ZoomerSniperSmooth" );

		camera = (CameraAttachedSlave)CreateObject( "CameraAttachedSlave" );
		camera.Target = this;
		camera.nElement = nElemVertRot;
		// The camera starts at the zoomer's current zoom so mouse sensitivity and view agree from
		// the first frame.
		camera.SetZoom( cZoomer.GetZoom() );
		camera.SetClipNear( 10.0f );


		ClearFlag( 4 );
		ClearFlag( 2 );
		SetFlag( 8 );
		
		InitAnimSeq( "assemble"   , 0  , 64 );
		// The disassemble sequence runs frames 64 down to 0, the assemble clip played in reverse.
		InitAnimSeq( "disassemble", 64 , 0 );

		SetState( "InactiveState" );
	}
	
	/**
	 * Returns the clip length so callers can wait for it; bSet stays false until the timed
	 * Assembled call.
	 */
	float Assemble( )
	{
		bSet		= false;
		bAssembling = true;
		
		PlayAnim( "", "assemble", 1 );
		CallMethodIn( "Assembled", GetAnimLength( "assemble" ) );
		return GetAnimLength( "assemble" );
	}

	void Assembled( )
	{
		bSet		= true;
		bAssembling = false;

		// Pionowa sluzka
		RotateElement( nElemVertRot, new Vector( 1.0f, 0.0f, 0.0f ), -90.0f );
	}
	
	/**
	 * bSet stays true through the animation, and Disassembled clears it when the clip ends.
	 */
	float Disassemble( )
	{
		bSet		= true;
		bAssembling = true;

		// Pionowa sluzka
		RotateElement( nElemVertRot, new Vector( 1.0f, 0.0f, 0.0f ), 90.0f );

		Disassemble2( );

		return GetAnimLength( "disassemble" );
	}
	
	void Disassemble2( )
	{
		PlayAnim( "", "disassemble", 1 );
		CallMethodIn( "Disassembled", GetAnimLength( "disassemble" ) );
	}

	void Disassembled( )
	{
		bSet		= false;
		bAssembling = false;
	}
	
	Actor cExecutorGlobal = null;

	private void Wrap( )
	{
		// Jesli ktos juz zdazyl odejsc, to rack zostaje tutaj wiec niech sobie lezy
		Vector vDiff = GetPosition( );
		// Packing up happens only if the user is still within 150 units; otherwise the rack stays
		// where it stands.
		if ( vDiff.Distance( user.GetPosition( ) ) < 150.0f )
		{
			rack.Execute( cExecutorGlobal );
			// When the user's Execute puts the rack in inventory state 1, this pawn is
			// deactivated.
			if ( rack.nInvState == 1 )
				DeactivateOnModuleAlways( );
		}
	}
	
	void DetachWeapon( )
	{
		DetachChild( ActiveWeapon );
		ActiveWeapon.EnableRendering( false );
	}

	/**
	 * Hangs the executor's mountable weapon on a set-up rack, or else returns the hung weapon and
	 * packs the rack. A dead rack only releases its weapon.
	 */
	void Execute( Actor executor )
	{
		Pawn cPawn;
		try
		{
			cPawn = (Pawn)executor;
		}
		catch ( ClassCastException e )
		{
			LogD( "can be executed only by Pawn\n" );
			return;
		}
		
		if ( !bDead )
		{
			if ( cPawn.ActiveWeapon != null && cPawn.ActiveWeapon.bMountable && ActiveWeapon == null)
			{
				if ( bSet )
				{
					try
					{
						Player player = (Player)cPawn;
		
						ActiveWeapon = player.ActiveWeapon;
		
						// The player switches to another weapon before the mounted one leaves
						// inventory.
						player.WeaponToUse = player.GetBestWeapon( player.ActiveWeapon );
						player.SetState( "ChangeWeaponState" );
						player.cInventory.RemoveInvObject( ActiveWeapon );
		
						ActiveWeapon.ChangeInvState( null, 0 );
						ActiveWeapon.ClearFlag( 8 );
						ActiveWeapon.StopFallingDown();
						ActiveWeapon.Owner = this;
		
						// powiesic na wieszaku
						AttachChild( ActiveWeapon, "ZaczepPion" );
						// Placed at the origin of the vertical mount, pointing along -Z.
						ActiveWeapon.SetPosition( new Vector( 0.0f, 0.0f, 0.0f ) );
						ActiveWeapon.SetDirLocal( new Vector( 0.0f, 0.0f, -1.0f ) );
					}
					catch ( ClassCastException e ) {
					}
				}
			}
			else
			{
				if ( ActiveWeapon != null )
				{
					// musi byc przywrocony do normalnego systemu parentow
					DetachChild( ActiveWeapon );
		
					ActiveWeapon.Owner = null;
					ActiveWeapon.Execute( executor );
		
					// State 0 means the executor did not pick the weapon up, so it is dropped near
					// them instead.
					if ( ActiveWeapon.nInvState == 0 )
					{
						ActiveWeapon.SetFlag( 8 );
						ActiveWeapon.DropOnTerrain( ((Pawn)executor).ComputeDroppingPosition( ) );
					}

					ActiveWeapon = null;
				}

				if ( bSet )
				{
					// Executor is kept in a field because Wrap runs later through CallMethodIn,
					// after the disassemble clip.
					cExecutorGlobal = executor;
					CallMethodIn( "Wrap", Disassemble( ) );
				}
				else
				{
					cExecutorGlobal = executor;
					Wrap( );
				}
			}
		}
		else
		{
			if ( ActiveWeapon != null )
			{
				// musi byc przywrocony do normalnego systemu parentow
				DetachChild( ActiveWeapon );
				ActiveWeapon.Owner = null;
				ActiveWeapon.Execute( executor );
				if ( ActiveWeapon.nInvState == 0 )
				{
					ActiveWeapon.SetFlag( 8 );
					ActiveWeapon.DropOnTerrain( ((Pawn)executor).ComputeDroppingPosition( ) );
				}
				ActiveWeapon = null;
			}
		}
	}

	public boolean IsActive( ControlObject Activator )
	{
		return true;
	}
	
	public String GetTip( )
	{
		String result = null;
		
		// Casts the user to PlayerHUD; user must be set before a tip is requested.
		if ( ActiveWeapon == null && user.ActiveWeapon != null )
			result = "[Weapon Rack] Attach weapon";
		else
			result = "[Weapon Rack] Disassemble";
		
		return result;
	}
	
	public void Die()
	{
		LogD( "died\n" );
		super.Die( );
		SetState( "CrashedState" );
	}

	public class AssembledState extends State
	{
		public void OnEnter( )
		{
			LogD( "\n" );
			Assemble( );
		}
	}

	public class DisassembledState extends State
	{
		public void OnEnter( )
		{
			LogD( "\n" );
			Disassemble( );
		}
	}

	WeaponRackPawn This( )
	{
		return this;
	}

	Camera oldCamera = null;
	int nPlayerCameraMode;
	void GetIn( )
	{
		// Control is possible only while the rack is fully assembled.
		if ( !bSet )
			return;

		user.InGameMovieStart( );

		// Saves the player's camera mode and active camera so GetOut can restore both.
		nPlayerCameraMode = user.Camera.GetMode();
		user.CameraModeChanged( (byte)0 );
		
		RegisterKeyRequest( );
		RegisterMouseAxisRequest( );
		RegisterMouseButtonRequest( );
		
		oldCamera = user.GetModule().GetActiveCamera();
		user.GetModule().ActivateCamera( camera );
		
		// Hides the mounted weapon, which would otherwise block the rack camera view.
		if ( ActiveWeapon != null )
			ActiveWeapon.EnableRendering( false );

		( (HUDCompRack)user.HUD.aHUDComponent[13] ).cRack = This( );
		user.HUD.Activate( 13 );
		user.HUD.Activate( 1 );
		bControlled = true;
	}

	boolean GetOut( )
	{
		// Stops firing first so a held fire button does not keep shooting after leaving.
		if ( ActiveWeapon != null )
			ActiveWeapon.StopFire( );
		
		UnregisterKeyRequest( );
		UnregisterMouseAxisRequest( );
		UnregisterMouseButtonRequest( );
		
		user.InGameMovieEnd( );
		user.GetModule().ActivateCamera( oldCamera );
		user.CameraModeChanged( (byte)nPlayerCameraMode );
		
		if ( ActiveWeapon != null )
			ActiveWeapon.EnableRendering( true );

		user.HUD.Deactivate( 13 );

		bControlled = false;

		SetState( "InactiveState" );
		return true;
	}
	
	public class ControlledState extends State
	{
		public void OnEnter( )
		{
			LogD( "\n" );
			GetIn( );
		}

		void OnInputKey( int nKeyCode, boolean bKeyState, char nKeyAscii )
		{
			if ( bKeyState )
			{
				if ( nKeyCode == EGameControl.ACTION )
				{
					LogD( "use pressed\n" );
					GetOut( );
				}
				if ( nKeyCode == EGameControl.FIRE )
				{
					if ( ActiveWeapon != null )
					{
						ActiveWeapon.StartFire( (byte)2 );
					}
				}
			}
			else if ( nKeyCode == EGameControl.FIRE && ActiveWeapon != null )
				ActiveWeapon.StopFire( );
		}

		void OnInputMouseAxis( int nAxis, int nDelta )		// in: dx, dy, wheel dz
		{
			float fZoomerModifier = 1.0f;
			if ( cZoomer != null )
				fZoomerModifier = 1.0f / cZoomer.GetZoom();

			switch ( nAxis )
			{
				case	0	: RotateElement( nElemHorizRot, new Vector( 0,0,-1 ), nDelta * ControlLoadSave.fMouseSensitivity * fZoomerModifier * 10.0f );
					break;
				case	1	: RotateElement( nElemVertRot, new Vector( 1,0,0 ), nDelta * ControlLoadSave.fMouseSensitivity * fZoomerModifier * 10.0f );
					break;
				case	2	:
					if ( cZoomer != null )
					{
						// Wheel delta is negated so that rolling one way zooms in; the camera
						// copies the zoomer's new zoom.
						cZoomer.AddZoom( -nDelta );
						if ( camera != null )
							camera.SetZoom( cZoomer.GetZoom() );
					}
					break;
			}
		}

		public void OnInputMouseButton( int nButton, int nState )
		{
			switch ( nButton )
			{
				case 61440:
					if ( ActiveWeapon != null )
					{
						if ( nState != 0 )
							ActiveWeapon.StartFire( (byte)2 );
						else
							ActiveWeapon.StopFire( );
					}
					break;
			}			
		}		
	}

	public Vector GetFireDir( )
	{
		Vector fwd = GetElementForwardVector( nElemVertRot );
		// Fire direction is the negated forward vector of the vertical mount.
		fwd.Negate();
		return fwd;
	}
	
	public Vector GetBarrelPos( )
	{
		// Requires a mounted weapon; no null check here.
		return ActiveWeapon.vBarrelElementPos;
	}
	
	public Vector GetFireOrigin( )
	{
		return GetElementPos( nElemVertRot );
	}
	
	void ExecuteFXBarrel( String sFXName )
	{
		ExecuteFX( ActiveWeapon, sFXName, ActiveWeapon.vBarrelElementPos );		
	}

	public void OnTakeDamage( float fDamage, float fPhSimDamage, GameObject Assassin, Vector vHitLocation, Vector vSpeed, int nMeshElementorBoneID, int nDamageType )
	{
		Damage( fDamage, nDamageType );
		// The HUD rack display is updated with remaining health after every hit.
		user.HUD.GetHudRack().SetDamage( fHealth );
		// Destroyed while controlled, the rack returns control to the player.
		if ( bDead && bControlled )
			GetOut();
	}
	
	
}
