/*
CameraTracking::State{
	Directional:		The camera keeps its direction.
	Targetting:			The camera stays in place and turns to face the target.
	Satellite:			The camera moves along vDirection, looking in a fixed direction.
	Rotating:			The camera circles horizontally around the target.
}
*/
public class CameraTracking extends CameraExtended
{
	/**
	 * The mesh the camera follows; nElementID -1 means the mesh's own position is used instead of
	 * one of its elements.
	 */
	MeshObject		cTarget = null;
	int				nElementID = -1;
	/**
	 * Satellite copies this vector on every update, so it must be set before that state is
	 * entered.
	 */
	Vector			vDirection = null;

	Module			cModule = null;
	void OnCreate()
	{
		cModule = GetModule();
		SetState( "Directional" );
	}

	void ChangeTarget( MeshObject target )
	{
		ChangeTarget( target, null );
	}
	void ChangeTarget( MeshObject target, String element )
	{
		cTarget = target;
		nElementID = -1;
		if( cTarget != null )
		{
			// An element name is resolved to an id once here, not on every frame.
			if( element != null ) nElementID = cTarget.GetElementID( element );
			// Any non-null target switches to Targetting, and a null target switches back to
			// Directional.
			SetState( "Targetting" );
		}
		else 
		{
			SetState( "Directional" );
		}
	}

	// moves the camera without changing its direction
	void Move( Vector move )
	{
		Vector vPos = GetPosition();
		vPos.Add( move );
		FromForwardUpPos( GetForwardVector(), Vector.Up, vPos );
	}

	public class Targetting extends State{
		void OnPostUpdate()
		{
			if( cTarget != null ){
				// The forward vector is the camera position minus the target point, following the
				// same convention as CameraMovie.
				Vector vDir = new Vector( GetPosition() );
				if( nElementID == -1 ) vDir.Sub( cTarget.GetPosition() );
				else vDir.Sub( cTarget.GetElementPos( nElementID ) );
				FromForwardUpPos( vDir, Vector.Up, GetPosition() );
			}
		}
	}

	public class Satellite extends State{
	
		Vector vDir = new Vector( 0.1f, 1.f, 0.1f );
		void OnPostUpdate()
		{
			Vector vPos = GetPosition();
			// Each update moves the camera 100 units along vDirection, whatever the length of
			// vDirection, while keeping the fixed look vector vDir.
			Vector vMoveDir = new Vector( vDirection );
			vMoveDir.Normalize();
			vMoveDir.Mul( 100.0f );
			vPos.Add( vMoveDir );
			FromForwardUpPos( vDir, Vector.Up, vPos );
		}
	}

	public class Directional extends State{
		public void OnEnter(){
		}
	}

	public class Rotating extends State{
		float				fAngle;
		float				fRotationSpeed;
		float				fRadius;
		float				fHeight;
		float				fLastTime;

		Vector			vTargetPos = new Vector( 0.0f, 0.0f, 0.0f );
		Vector			vCameraDir = new Vector( 0.0f, 0.0f, 0.0f );

		public void OnEnter()
		{
			fAngle = 0.0f;
			fRotationSpeed = 0.5f;
			fRadius = 400.0f;
			fHeight = 175.0f;

			if( cTarget != null )
			{
				// The default radius of 400 and height of 175 are replaced by values based on the
				// target's size: size 100 gives radius 300 and height 75.
				float fTargetSize = cTarget.GetMeshSize();
				fRadius = fTargetSize + 200.0f;
				fHeight = fTargetSize * 0.75f;
			}

			fLastTime = GetTime();
		}

		Vector			vPrevCamPos = new Vector();
		void OnPostUpdate()
		{
			// Without a target, the camera orbits the last stored target position, which is the
			// origin at first.
			if( cTarget != null )
			{
				if( nElementID == -1 ) vTargetPos = cTarget.GetPosition();
				else vTargetPos = cTarget.GetElementPos( nElementID );
			}

			// Places the camera on a horizontal circle; angle 0 puts it fRadius away along +Z.
			vCameraDir.fX = (float)Math.sin( fAngle ) * fRadius;
			vCameraDir.fZ = (float)Math.cos( fAngle ) * fRadius;

			float fTargetTerrainY = TerrainHeight( vTargetPos.fX, vTargetPos.fZ );
			// A target below the terrain gets a fixed height; otherwise the camera height follows
			// the ground under the camera relative to the ground under the target, so the camera
			// rises over hills.
			if( vTargetPos.fY < fTargetTerrainY )
				vCameraDir.fY = fHeight;
			else vCameraDir.fY = TerrainHeight( vCameraDir.fX + vTargetPos.fX, vCameraDir.fZ + vTargetPos.fZ ) - fTargetTerrainY + fHeight;

			Vector vCameraPos = new Vector( vTargetPos );
			vCameraPos.Add( vCameraDir );
			TraceForCollision( vTargetPos, vCameraPos, cTarget );

			// move the camera 10 units back toward the target
			Vector vDir = new Vector( vCameraDir );
			vDir.Normalize();
			vDir.Mul( 10.0f );
			vCameraPos.Sub( vDir );

			FromForwardUpPos( vCameraDir, Vector.Up, vCameraPos );

			float fTime = GetAbsoluteTime();
			// The angle grows by elapsed time multiplied by fRotationSpeed, in radians: 0.2
			// elapsed at speed 0.5 adds 0.1.
			fAngle += ( fTime - fLastTime ) * fRotationSpeed;
			fLastTime = fTime;
		}
	}
}
