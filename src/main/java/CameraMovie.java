// Used as base for movie cameras. They don't move by themselves, so need to provide functions to set their position.

public class CameraMovie extends CameraExtended
{
	float					fLastTime = 0.0f;

	CameraParameterTarget	pPos = new CameraParameterTarget();
	CameraParameterTarget	pTar = new CameraParameterTarget();
	CameraParameterFloat   	pFOV = new CameraParameterFloat();

	/**
	 * Gives each interpolated parameter a starting point: a default Position for the camera and
	 * its target, and a field of view of 60.
	 */
	CameraMovie()
	{
		pPos.NewParameter( new Position(), 0.0f );
		pTar.NewParameter( new Position(), 0.0f );
		pFOV.NewParameter( new Float( 60.0f ), 0.0f );
	}
	
	public void OnActivate()
	{
		super.OnActivate();

		// Set default values.
		SetFOV( 60.0f );
		SetBaseFOV( 60.0f );
		SetClipNear( 30.0f );

		LogD( "camera activated\n" );
		// Resets the time base so the first delta in OnPostUpdate counts from activation.
		fLastTime = GetTime();

		// Applies the parameters once on activation, so the camera is placed before its first
		// frame.
		OnPostUpdate();
	}
	
	public void OnDeactivate(){
		super.OnDeactivate();
		
	}

	// position..
	void NextPosition( Vector vPos, float fTime )
	{
		Position cTarget = new Position();
		cTarget.Set( new Vector( vPos ) );
		// Turns the duration into a rate: 2 seconds gives 0.5, and zero or a negative time gives
		// 1000000, a value that CameraParameterTarget's speed conversion leaves unchanged.
		pPos.NewParameter( cTarget, fTime>0.0f? 1.0f/fTime : 1000000.0f );
	}
	
	void NextPosition( Vector vPos, float fTime, int nInterp )
	{
		Position cTarget = new Position();
		cTarget.Set( new Vector( vPos ) );
		// Same as above, but passes the nInterp mode on to the parameter.
		pPos.NewParameter( cTarget, fTime>0.0f? 1.0f/fTime : 1000000.0f, nInterp );
	}
	void NextPosition( MeshObject cMesh, float fTime )
	{
		Position cTarget = new Position();
		cTarget.Set( cMesh );
		pPos.NewParameter( cTarget, fTime>0.0f? 1.0f/fTime : 1000000.0f );
	}
	void NextPosition( MeshObject cMesh, int nElem, float fTime )
	{
		Position cTarget = new Position();
		cTarget.Set( cMesh, nElem );
		pPos.NewParameter( cTarget, fTime>0.0f? 1.0f/fTime : 1000000.0f );
	}

	// target..
	void NextTarget( Vector vPos, float fTime )
	{
		Position cTarget = new Position();
		cTarget.Set( new Vector( vPos ) );
		pTar.NewParameter( cTarget, fTime>0.0f? 1.0f/fTime : 1000000.0f );
	}
	void NextTarget( MeshObject cMesh, float fTime )
	{
		Position cTarget = new Position();
		cTarget.Set( cMesh );
		pTar.NewParameter( cTarget, fTime>0.0f? 1.0f/fTime : 1000000.0f );
	}
	void NextTarget( MeshObject cMesh, int nElem, float fTime )
	{
		Position cTarget = new Position();
		cTarget.Set( cMesh, nElem );
		pTar.NewParameter( cTarget, fTime>0.0f? 1.0f/fTime : 1000000.0f );
	}


	public void OnPostUpdate()
	{
		float fTime = GetTime();
		float fDt = fTime - fLastTime;

		// Clamps a negative time step to zero, so the parameters never get a negative delta.
		if( fDt < 0 ) fDt = 0;

		// Update parameters.
		SetFOV( (Float)pFOV.Calculate( fDt ) );		
		// Every parameter is advanced by the same fDt, so position, target and field of view stay
		// in step.
		Vector vPos = ((Position)pPos.Calculate( fDt )).Get();
		Vector vDir = new Vector( vPos );	
		Vector vTar = ((Position)pTar.Calculate( fDt )).Get();

		// Assign.
		vDir.Sub( vTar );

		// The forward vector is the position minus the target, the same convention
		// CameraTracking's Targetting state uses.
		FromForwardUpPos( vDir, Vector.Up, vPos );

		fLastTime = fTime;
	
	}	

}
