/**
 * Cannon controller that fires with a random aim deviation and turns each hit into an area blast.
 * Hit plays FX and sound, calls MakeBlastDamageAndCameraShake, shakes the cameras of the shooter's
 * vehicle passengers, and then defers to the base Hit. The blast damage queries actors around
 * m_cDummyBullet, so it needs the object created in OnCreate and released in OnDestroy. Damage
 * falls off linearly with distance, and actors farther out lose a quarter of it for each of four
 * blocked height samples.
 */
public class CannonControllerAPCNet extends CannonController
{
	/**
	 * These initial values are partly overridden in OnCreate, so fBlastRadius ends at 1000 and the
	 * player aim multiplier at 0.5.
	 */
	String	sSoundExplodeName = "Data/Sounds/Explosion/RocketExplosionFF";
	float	fBlastRadius = 500.0f;
	float	fMaxExplCameraShake = 200.0f;
	float	fPlayerNetAimDevMultiplier = 1.0f;
	
	ControlObject	m_cDummyBullet = null;
	/**
	 * Shared by all instances; 0 means the Actor class id has not been looked up yet, so the
	 * lookup happens only once.
	 */
	static int m_nActorClassId = 0;

	public void OnCreate()
	{
		if( m_nActorClassId == 0 )
			m_nActorClassId = GetClassID( "Actor" );
		super.OnCreate();
		// Placed at the hit point during each blast so that the radius query has an origin.
		m_cDummyBullet = (ControlObject)CreateObject( "ControlObject" );

		sSoundShoot = "Data/Sounds/Weapon/EnergyFire";
		sFXCombName = "FXGrzebienAPCNet";
		sFXHitName = "FXBlowBarrelSmall";
		fDamageMult = 1.0f;
		fBlastRadius = 1000.0f;
		fPlayerNetAimDevMultiplier = 0.5f;
	}

	public void OnDestroy()
	{
		super.OnDestroy();
		if( m_cDummyBullet != null )
		{
			m_cDummyBullet.delete();
			m_cDummyBullet = null;
		}
	}
	/**
	 * GetFireDir returns this very field, so each later call overwrites a direction a caller still
	 * holds.
	 */
	Vector	m_vTarget = new Vector();
	public Vector GetFireDir()
	{
		Vector vDir = null;
		m_vTarget.Set( m_fAimX, m_fAimY, m_fAimZ );
		if( m_vTarget != null )
		{
			vDir = m_vTarget;
			vDir.Sub( GetFireOrigin() );
			vDir.Normalize();
		}
		else
			vDir = m_OwnerMesh.GetElementForwardVector( m_nElementV );

		float fTempAimMult;
		// Players use the net multiplier scaled by their current accuracy, while AI users use
		// fAimMultiplier scaled by the game's cannon difficulty multiplier.
		if( m_CannonUser instanceof Player ) 
			fTempAimMult = fPlayerNetAimDevMultiplier * ((Player)m_CannonUser).fCurrentAccuracy;
		else
			fTempAimMult = fAimMultiplier * ChromeGame.GetCannonAimingDiffLevelMult();
		// Each axis gets (RandomFloat(1) - 0.5) * mult / 100; with mult 10 and a random value of
		// 0.8, the offset is 0.3 * 0.1 = 0.03.
		Vector vDev = new Vector( ( RandomFloat( 1.0f ) - 0.5f ) * fTempAimMult / 100.0f,
								  ( RandomFloat( 1.0f ) - 0.5f ) * fTempAimMult / 100.0f,
								  ( RandomFloat( 1.0f ) - 0.5f ) * fTempAimMult / 100.0f );
			
		vDir.Add( vDev );
		// Renormalizing keeps the deviation a change of direction only, not a change of length.
		vDir.Normalize();

		return vDir;	
	}


	void Hit( float fDistance, ControlObject cObstacle, int nObstacleElement, Vector vHitPoint, Vector vDir, 
					Vector vNormal, int nMaterial, int nMaterialFlags, boolean bWaterHit )
	{
		Vector vPos = vHitPoint;
		ExecuteFX( sFXHitName, vPos );			
		ExecuteParticleSystem( sFXHitName, vPos, Vector.Up );
		
		// play single explosion
		if( sSoundExplodeName != null )
		{
			PlaySound( sSoundExplodeName, vPos );
		}

		// An Actor that was hit directly is passed as the object to skip, so the blast does not
		// damage it as well.
		Actor cExcludeObj = cObstacle instanceof Actor ? (Actor)cObstacle : null;
		MakeBlastDamageAndCameraShake(
			fDamage * fDamageMult,
			fPhysicsSimDamage,
			vPos,
			fBlastRadius,
			false,
			cExcludeObj );

		PassengersCameraShake();

		super.Hit( fDistance, cObstacle, nObstacleElement, vHitPoint, vDir, vNormal, nMaterial, nMaterialFlags, bWaterHit );
	}

	public void MakeBlastDamageAndCameraShake(
		float fInBlastDamage,
		float fPhSimDamage,
		Vector vPos,
		float fBlastRange,
		boolean bExcludeActor,
		Actor cExcludeObj )
	{
		m_cDummyBullet.SetPosition( vPos );
		// Only objects of the Actor class within fBlastRange of the hit point are considered.
		ControlObject[] aObjects = m_cDummyBullet.GetObjectsInRadiusFromClass( fBlastRange, m_nActorClassId );
		Actor cActor = null;
		Vector vSpeed = null;
		for( int i = 0; i < aObjects.length; ++i )
		{
			// The value is reset for each actor because the vehicle-occupant multiplier below
			// changes it per actor.
			float fBlastDamage = fInBlastDamage;
			cActor = (Actor)aObjects[ i ];

			//shake camera
			if( cActor instanceof Player )
			{
				Player cPlayer = (Player)cActor;
				// Every player in range gets camera shake, including dead or excluded ones,
				// because this happens before the damage test.
				ShakeCameraPlayer( cPlayer );

				// occupants of a vehicle take scaled blast damage
				if( cPlayer.cSeatInfo != null && cPlayer.cSeatInfo.GetOccupiedObject() instanceof Vehicle )
				{
					fBlastDamage *= ((Vehicle)cPlayer.cSeatInfo.GetOccupiedObject()).GetOccupantsBlastDamageMul() ;
				}
			}

			if( Role >= 4
			    && cExcludeObj != cActor
				&& ( !bExcludeActor || cActor != this )
				&& !cActor.bDead )
			{
				float flocalRange = vPos.Distance( cActor.GetPosition() );
				
				if( flocalRange < fBlastRange )
				{
					// Linear falloff: with range 1000 and distance 250 the factor is 0.75, applied
					// to both the normal and the physics damage.
					float flocalDamage = ( fBlastRange - flocalRange ) / fBlastRange;
					float fPhDamage = flocalDamage;
					flocalDamage *= fBlastDamage;
					fPhDamage *= fPhSimDamage;

					// The push vector points from the blast toward the actor and has a length of
					// 100000.
					vSpeed = cActor.GetPosition();
					vSpeed.Sub( vPos );
					vSpeed.Normalize();
					vSpeed.Mul( 100000f );

					// Actors within 30% of the range, for example 300 of 1000, skip the cover test
					// and take the full falloff damage.
					if( flocalRange > fBlastRange * 0.3f )
					{
						Vector vActorMin = new Vector();
						Vector vActorMax = new Vector();
						cActor.GetMeshExtents( vActorMin, vActorMax );
						vActorMin.fX = 0.0f;
						vActorMin.fZ = 0.0f;

						// Four traces step up the actor's height by a quarter of its extent each;
						// every failed CheckTrace removes a quarter, so all four failing leaves
						// zero damage.
						int nSamples = 4;
						float fStep = ( vActorMax.fY - vActorMin.fY ) / nSamples;
						float fDamageStep = flocalDamage / nSamples;
						float fPhDamageStep = fPhDamage / nSamples;
						for( int j = 0; j < nSamples; j++ )
						{
							if( !CheckTrace( cActor, new Vector(), vActorMin ) )
							{
								flocalDamage -= fDamageStep;
								fPhDamage -= fPhDamageStep;
							}
							vActorMin.fY += fStep;
						}
					}

					cActor.TakeDamage( flocalDamage, fPhDamage, Owner, Vector.Up, vSpeed, 1, EnumDamageType._BULLET );
				}
			}
		}
	}

	/**
	 * Returns early unless the cannon user is a Player seated in a Vehicle that reports occupants;
	 * then it shakes every Player occupant's camera.
	 */
	void PassengersCameraShake()
	{
		if( !(m_CannonUser instanceof Player ) )
			return;

		Player cPlayer = (Player)m_CannonUser; 
		SeatInfo cSeat = cPlayer.cSeatInfo;
		if( cSeat == null )
			return;

		TriggerObject cOccupiedObject = cSeat.GetOccupiedObject();
		if( !( cOccupiedObject instanceof Vehicle ) )
			return;

		Vehicle cVehicle = (Vehicle)cOccupiedObject; 
		Pawn[] aPawns = cVehicle.GetAllOccupants();
		if( aPawns == null )
			return;

		for( int i = 0; i < aPawns.length; ++i )
		{
			if( aPawns[ i ] instanceof Player )
				ShakeCameraPlayer( (Player)aPawns[ i ] );
		}
	}

	private void ShakeCameraPlayer( Player cPlayer )
	{
		if( cPlayer != null && cPlayer.Camera != null )
		{
			// The distance is measured from this controller, not from the hit point. The shake
			// shrinks from fMaxExplCameraShake as the squared distance moves through 0 to
			// fBlastRadius squared, and values of 1 or less are skipped.
			float dist2 = GetDistance2To( cPlayer );
			
			float fShakeVal = fMaxExplCameraShake *
							 ( 1.0f - Tools.InterpLinear( 0.0f, fBlastRadius * fBlastRadius, dist2 ) );

			if( fShakeVal > 1.0f )
				cPlayer.Camera.ShakeImpulse( fShakeVal, fShakeVal, fShakeVal, 2 );
		}
	}
}
