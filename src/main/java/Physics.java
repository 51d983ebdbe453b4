/**
 * Starts a physics reaction on a pawn whose health has reached zero. Damage is capped, scaled by
 * fStrength, and scaled much harder when the pawn has just died than when it is already dead. The
 * pawn's flags are reset and one of four explosion calls is chosen, based on whether a bone or
 * element ID, a hit location or a direction was given. Durations, radii and corrections come from
 * the static tuning fields at the end.
 */
public class Physics extends GameObject
{
	//----------------------------------------------------------------------
	//----------------------------------------------------------------------
	
	static void Simulate( Pawn who, Vector vHitLocation, Vector vDir, float fDamage, int nMeshElementorBoneID )
	{
		// Caps damage by default.
		Simulate(who, vHitLocation, vDir, fDamage, nMeshElementorBoneID, true);
	}

	//____________________________________________________________________________________________________
	//____________________________________________________________________________________________________
	//____________________________________________________________________________________________________
	
	static void Simulate( Pawn who, Vector vHitLocation, Vector vDir, float fDamage, int nMeshElementorBoneID, boolean bClampDamage) {

		if(bClampDamage) {
			// Caps damage at 200: a hit of 350 becomes 200.
			fDamage = (fDamage<200*1.0f)?fDamage:200*1.0f;
		}
		// Living pawns are ignored, so this only acts once health is 0 or less.
		if( who.fHealth > 0.0f) {
			return;
		}
		
		if( !who.bDead ) {		// just died now
			
			// With damage 100 and fStrength 500000, a fresh death gives 25,000,000, while a hit on
			// a pawn that is already dead (below) gives 500,000.
			fDamage = fDamage * fStrength / 2.0f;
			
			Vector vPos = who.GetPosition();
			vPos.Add( new Vector(0,7.5f,0) );				// not to touch floor
			who.SetPositionWorld( vPos );
			
		} else {				// just got another hit 
			
			fDamage = fDamage * fStrength / 100.0f;
			
		}
			
		who.ClearFlag( 32 );
		who.ClearFlag( 64 );
		who.SetFlag( 2 );
		who.ClearFlag( 4 );	// this will enforce "player touch for the first time" event

		// A known bone or element gets a directional push at the hit point. With
		// fHitAngleCorrection at 0, tan(0) adds nothing to the direction.
		if( nMeshElementorBoneID != -1 ) {
			
			LogD( "Explosion 1" );
			vDir.Normalize();
			vDir.Add( new Vector( 0, (float)Math.tan(fHitAngleCorrection), 0 ));
			who.PhysicsDirExplosion( vHitLocation, vDir,  fDamage, fHitDuration, fHitRadius );

		} else {

			if ( vHitLocation != null ) {
				
				vHitLocation.Add( new Vector( 0, fExplosionPosCorrection, 0 ));
				// Further scaling for a location-only hit: 25,000,000 becomes 400,000.
				fDamage *= 0.016f;
				LogD( "Explosion 2" );
				who.PhysicsExplosion( vHitLocation, fDamage, fExplosionDuration, fExplosionRadius  );

			} else {
				
				if ( vDir == null ) {
					LogD( "Explosion 3" );
					// Without a location, a fixed force pushes from bone joint 5 along the pawn's
					// forward vector. vDir only chooses the duration: 3.0 when it is null, 0.1
					// otherwise.
					who.PhysicsDirExplosion( who.GetBoneJointPos( (byte) 5 ), who.GetForwardVector(),  200000.0f, 3.0f, fHitRadius  );
				} else {
					LogD( "Explosion 4" );
					who.PhysicsDirExplosion( who.GetBoneJointPos( (byte) 5 ), who.GetForwardVector(),  200000.0f, 0.1f, fHitRadius  );
				}
			}
		}
	}
	
	
	//____________________________________________________________________________________________________
	//____________________________________________________________________________________________________
	//____________________________________________________________________________________________________
	

//----------------------------------------------------------------------
	static float fExplosionPosCorrection        = 0.0f;
	static float fHitAngleCorrection			= 0;
	public static float fHitDuration            = 0.2f;
	public static float fHitRadius              = 25.0f;
	static float fExplosionDuration             = 0.25f;
	static float fExplosionRadius               = 100;
	
	//-----------------------------------------------
	
	public static float fStrength                                    = 500000.00f;
	
	//-----------------------------------------------
 }
