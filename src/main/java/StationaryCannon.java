/**
 * Mounted gun on a fixed stand. Its gunner's seat is taken by a player (through the editor's
 * StationaryCannonController: manual control) or by an AI (mt_GetIn and TaskSetInCannon: the gun
 * hunts the AI's enemies). The aiming and firing are done by its cannon controller.
 */
public class StationaryCannon extends ChromeActor implements ICannonMesh, ISeatVehicle
{
	// PARAMS ================================================

	public float	fFireDamage = 60.0f;				// damage of each bullet
	/**
	 * At 600 a minute a shot leaves every 0.1 s, so a 20-shot series lasts about 2 s before the
	 * 0.5 s pause.
	 */
	public float	fRateOfFire = 600.0f;				// shots per minute
	public int		nRoundShots = 20;					// shots per series
	public float	fLongDelay = 0.5f;					// pause between series
	public float	fFireRange = 5000.0f;
	public float	m_fBaseAccuracy = 1.5f;
	public float	m_fAimAccuracy = 1.0f;

	/**
	 * The horizontal limit is also handed to the controller as its target finding angle.
	 */
	public float	m_fMaxHAngle = 60.0f;				// turret limits (degrees)
	public float	m_fMinVAngle = -20.0f;
	public float	m_fMaxVAngle = 30.0f;
	public float	m_fRotationSpeedHoriz = 90.0f;
	public float	m_fRotationSpeedVert = 60.0f;

	// camera of a player at the gun: over and behind it, and closer when aiming
	public float	m_fOverCannonHeight = 80.0f;
	public float	m_fFromCannonBack = 150.0f;
	public float	m_fOverCannonHeightAim = 40.0f;
	public float	m_fFromCannonBackAim = 60.0f;
	public float	m_fOverCannonFOV = 70.0f;
	public float	m_fOverCannonAimFOV = 40.0f;

	String	m_cMeshName = "Data/Meshes/ai/ckm.3da";
	String	m_cAnimSeqFile = null;
	String	m_sWreckMeshName = "Data/Meshes/ai/ckmwreck.3da";
	String	m_sSeatElement = "Seat";

	// PRIVATE ===============================================

	ICannonController			m_Cannon = null;
	StationaryCannonController	m_Controller = null;
	SeatInfo					m_Seat = null;
	byte						m_iMode = 0;

	public StationaryCannon()
	{
		fHealth = 1000.0f;
		fDamageThreshold = 50.0f;
		bIsAITarget = true;
	}

	void OnCreate()
	{
		if( m_cMeshName != null )
			LoadMesh( m_cMeshName );
		if( m_cAnimSeqFile != null )
			InitAnimSeqFile( m_cAnimSeqFile );

		super.OnCreate();
		bSG = true;

		SetTraceCollType( 5 );
		SetCollType( 2 );
		SetLighting( true );

		// The gunner sits behind the gun.
		m_Seat = new SeatInfo( this, m_sSeatElement, EPassengerRole._VEHICLE_DRIVER, EGetInOutAnimType._UNKNOWN, new Vector( 0.0f, 0.0f, -m_fFromCannonBack ) );

		// CreateObject may give null; m_Cannon then stays null, and every method below checks it
		// before use.
		InitCannonController( (ICannonController)CreateObject( "CannonController" ) );
	}

	/**
	 * Hands the gun's settings to a new controller.
	 */
	void InitCannonController( ICannonController cNewCannon )
	{
		// Set even when null, so any former controller is dropped.
		m_Cannon = cNewCannon;
		if( m_Cannon == null ) return;

		// The settings are copied once: changing the fields later does not reach the controller,
		// except fire settings through SetFireParams.
		m_Cannon.InitController( this );
		m_Cannon.SetHorizAngSpeed( m_fRotationSpeedHoriz );
		m_Cannon.SetVertAngSpeed( m_fRotationSpeedVert );
		m_Cannon.SetFireParams( nRoundShots, fRateOfFire, fLongDelay, fFireRange, fFireDamage );
		m_Cannon.SetAccuracy( m_fBaseAccuracy, m_fAimAccuracy );
		m_Cannon.SetTargetFindingAngle( m_fMaxHAngle );
		m_Cannon.SetMaxHorizAngle( m_fMaxHAngle );
		m_Cannon.SetMinVertAngle( m_fMinVAngle );
		m_Cannon.SetMaxVertAngle( m_fMaxVAngle );
	}

	//========================================================================
	// use

	/**
	 * A pawn at the gun takes the seat (an AI through its execution steps).
	 */
	void Execute( Actor executor )
	{
		// super.Execute runs first, even for a dead gun or an executor that is no pawn.
		super.Execute( executor );
		if( bDead || !( executor instanceof Pawn ) ) return;
		Pawn pawn = (Pawn)executor;
		// Only a free seat is taken; PrepareToGetIn may reserve it, and only the reserver gets in.
		if( m_Seat.GetOccupant() == null )
		{
			pawn.PrepareToGetIn( m_Seat );
			if( m_Seat.GetReserver() == pawn )
				pawn.GetIn( m_Seat );
		}
	}

	/**
	 * The player takes the seat and aims and fires by hand.
	 */
	void StartControllingCannonByPlayer( Pawn cPawn )
	{
		if( bDead || m_Cannon == null || cPawn == null ) return;
		// A player already seated skips getting in and only restarts manual control.
		if( m_Seat.GetOccupant() != cPawn )
		{
			// The seat is held by someone else: the player gets nothing.
			if( m_Seat.GetOccupant() != null ) return;
			cPawn.PrepareToGetIn( m_Seat );
			// The reservation went to another pawn, so the player stays out.
			if( m_Seat.GetReserver() != cPawn ) return;
			cPawn.GetIn( m_Seat );
		}
		// Any AI hunting stops first, so the player takes over the controller alone.
		m_Cannon.StopAutonomicHunting();
		m_Cannon.StartManualControl( cPawn, m_fOverCannonHeight, m_fFromCannonBack, m_fOverCannonHeightAim,
									 m_fFromCannonBackAim, m_fOverCannonFOV, m_fOverCannonAimFOV, true );
	}

	void StopControllingCannonByPlayer()
	{
		if( m_Cannon != null )
			m_Cannon.StopManualControl();
		// Only a player is made to get out; an AI occupant stays seated.
		Pawn cPawn = m_Seat.GetOccupant();
		if( cPawn instanceof Player )
			cPawn.GetOut();
	}

	/**
	 * A seated AI lets the gun hunt its enemies.
	 */
	void StartControllingByAI( NewAI ai )
	{
		// The AI is not seated here; it must already sit at the gun.
		if( bDead || m_Cannon == null || ai == null ) return;
		m_Cannon.StartAutonomicHuntingByUser( ai );
	}

	void StopControllingByAI()
	{
		if( m_Cannon != null )
			m_Cannon.StopAutonomicHunting();
	}

	/**
	 * An AI mounts the gun: it swings back to the front and plays its mount animation.
	 */
	void Mount()
	{
		if( m_Cannon != null )
		{
			// Aims 1000 units straight ahead: forward (0,0,1) at (100,0,0) gives the point
			// (100,0,1000).
			Vector vFront = GetForwardVector();
			vFront.Mul( 1000.0f );
			vFront.Add( GetPosition() );
			m_Cannon.AimAtPoint( vFront );
		}
		// No animation file by default, so by default the gun only swings.
		if( m_cAnimSeqFile != null )
			PlayAnim( "", "Mount", 1 );
	}

	//========================================================================
	// ISeatVehicle

	public SeatInfo GetFirstFreeSeat( int nSeatType )
	{
		// An empty seat that someone has reserved is not free.
		if( ( nSeatType == m_Seat.GetRole() || nSeatType == EPassengerRole._VEHICLE_ANY ) &&
			!m_Seat.IsOccupied() && m_Seat.GetReserver() == null )
			return m_Seat;
		return null;
	}

	public SeatInfo[] GetSeats()
	{
		// A new one-element array on each call.
		return new SeatInfo[] { m_Seat };
	}

	public Vector GetCheckedPosToGetOut( SeatInfo siSeat )
	{
		// The pawn leaves at the seat's start position; a null seat gives null.
		return ( siSeat != null ) ? siSeat.GetStartPos() : null;
	}

	public void PawnGotIn( SeatInfo siSeat, Pawn pPawn )
	{
	}

	/**
	 * Whoever leaves the seat leaves the gun.
	 */
	public void PawnGotOut( SeatInfo siSeat, Pawn pPawn )
	{
		if( m_Cannon == null ) return;
		// A player leaves manual control; any other pawn is taken as a hunting AI.
		if( pPawn instanceof Player )
			m_Cannon.StopManualControl();
		else
			m_Cannon.StopAutonomicHunting();
	}

	int GetNumOfAliveOccupants()
	{
		Pawn cPawn = m_Seat.GetOccupant();
		// A dead occupant still in the seat counts as 0.
		return ( cPawn != null && !cPawn.bDead ) ? 1 : 0;
	}

	public void TurnOffPassengersCollisions()
	{
		Pawn cPawn = m_Seat.GetOccupant();
		if( cPawn != null ) cPawn.ClearCollFlags( 0x1000000 );
	}

	public void TurnOnPassengersCollisions()
	{
		Pawn cPawn = m_Seat.GetOccupant();
		if( cPawn != null ) cPawn.SetCollFlags( 0x1000000 );
	}

	//========================================================================
	// ICannonMesh

	public int GetRole() { return Role; }

	public void SetFXSizeX( float fSizeX ) { fFXSizeX = fSizeX; }
	public void SetFXSizeY( float fSizeY ) { fFXSizeY = fSizeY; }
	public void SetFXZero( float fZero ) { fFXZero = fZero; }
	public void SetFXPosY( float fPosY ) { fFXPosY = fPosY; }

	/**
	 * The gun fires as soon as asked (subclasses charge or delay first).
	 */
	public void FireStarted( byte nMode )
	{
		// The mode is kept for the save until FireStopped clears it.
		m_iMode = nMode;
		if( m_Cannon != null )
			m_Cannon.SuperStartFire( m_iMode );
	}

	public void FireStopped()
	{
		// Only the mode is cleared; the controller is not told here.
		m_iMode = 0;
	}

	/**
	 * Only the controller gets these values; the gun's own fields, which the save writes, keep
	 * theirs.
	 */
	public void SetFireParams( int nShots, float flocalRateOfFire, float flocalLongDelay, float fRange, float fDamage )
	{
		if( m_Cannon == null )
			return;
		m_Cannon.SetFireParams( nShots, flocalRateOfFire, flocalLongDelay, fRange, fDamage );
	}

	//========================================================================
	// damage

	public void ChangeConflictSide( int nNewConflictSide )
	{
		super.ChangeConflictSide( nNewConflictSide );
		if( m_Cannon != null )
			m_Cannon.ChangeConflictSide( nNewConflictSide );
	}

	/**
	 * Destroyed: the gunner is thrown off, the controller and the editor's controller are told and
	 * the wreck is shown.
	 */
	public void Die()
	{
		// super.Die runs first; the seat is still read afterwards to remove the gunner.
		super.Die();

		ExecuteFX( "FXBlowBarrel", GetPosition() );
		PlaySound( "Data/Sounds/Weapon/GrenadeExplosion" );

		Pawn cPawn = m_Seat.GetOccupant();
		// A player is stopped and got out; an AI stays seated, but its controller leaves the
		// cannon state.
		if( cPawn instanceof Player )
			StopControllingCannonByPlayer();
		else if( cPawn instanceof NewAI )
		{
			StopControllingByAI();
			((NewAI)cPawn).GetController().SetInCannon( false );
		}

		if( m_Cannon != null )
			m_Cannon.Die();
		if( m_Controller != null )
			m_Controller.CannonDestroyed();

		// With no wreck mesh the intact mesh stays shown.
		if( m_sWreckMeshName != null )
			LoadMesh( m_sWreckMeshName );
	}

	// ===== SERIALIZATION ===================================================

	public void SGLoadChunk( FileChunk cParentFC )
	{
		FileChunk.Log( "[StationaryCannon.SGLoadChunk]\n" );
		FileChunk cFC = GameObject.LoadChunk( cParentFC );
		// Must match the ID 1651 written by SGSaveChunk; any other ID skips every field, which
		// keep their values.
		if( cFC.GetID() == 1651 )
		{
			// The reads follow SGSaveChunk field by field; changing one side needs the same change
			// on the other.
			super.SGLoadChunk( cFC );
			fFireDamage = cFC.LoadFloat();
			fRateOfFire = cFC.LoadFloat();
			nRoundShots = cFC.LoadInt();
			fLongDelay = cFC.LoadFloat();
			fFireRange = cFC.LoadFloat();
			m_fBaseAccuracy = cFC.LoadFloat();
			m_fAimAccuracy = cFC.LoadFloat();
			m_fMaxHAngle = cFC.LoadFloat();
			m_fMinVAngle = cFC.LoadFloat();
			m_fMaxVAngle = cFC.LoadFloat();
			// The controller and seat are read into the existing objects; the editor's controller
			// is stored only as a reference.
			m_Cannon = (ICannonController)cFC.LoadObject( m_Cannon, this );
			m_Controller = (StationaryCannonController)cFC.LoadObjectRef();
			m_Seat = (SeatInfo)cFC.LoadObject( m_Seat, this );
			m_iMode = cFC.LoadByte();
		}
		// Deleted also when the ID does not match.
		cFC.delete();
	}

	public void SGSaveChunk( FileChunk cFCParent )
	{
		FileChunk.Log( "[StationaryCannon.SGSaveChunk]\n" );
		FileChunk cFC = NewChunk( 1651, cFCParent );
		super.SGSaveChunk( cFC );
		cFC.SaveFloat( fFireDamage );
		cFC.SaveFloat( fRateOfFire );
		cFC.SaveInt( nRoundShots );
		cFC.SaveFloat( fLongDelay );
		cFC.SaveFloat( fFireRange );
		cFC.SaveFloat( m_fBaseAccuracy );
		cFC.SaveFloat( m_fAimAccuracy );
		cFC.SaveFloat( m_fMaxHAngle );
		cFC.SaveFloat( m_fMinVAngle );
		cFC.SaveFloat( m_fMaxVAngle );
		cFC.SaveObject( m_Cannon );
		cFC.SaveObjectRef( m_Controller );
		cFC.SaveObject( m_Seat );
		cFC.SaveByte( m_iMode );
		cFC.delete();
	}

	/**
	 * Also called by the level after a load while the player sits at the gun: manual control is
	 * restored.
	 */
	public void SGUpdate()
	{
		super.SGUpdate();
		if( m_Cannon != null )
		{
			m_Cannon.SGUpdate();
			// Firing always stops after a load; only a seated player on a live gun regains manual
			// control, an AI does not resume hunting here.
			m_Cannon.StopFire();
			Pawn cPawn = m_Seat.GetOccupant();
			if( cPawn instanceof Player && !bDead )
				m_Cannon.StartManualControl( cPawn, m_fOverCannonHeight, m_fFromCannonBack, m_fOverCannonHeightAim,
											 m_fFromCannonBackAim, m_fOverCannonFOV, m_fOverCannonAimFOV, true );
		}
	}
}
