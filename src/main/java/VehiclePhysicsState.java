/**
 * Snapshot of a PhysicsVehicle so that its movement can be rolled back. Save and Restore must copy
 * the same set of fields.
 */
public class VehiclePhysicsState {
	//Essential physics data needed to restore the physics state of a vehicle

	//Physical state of vehicle
	Vector						m_vVehicleUpState = new Vector();
	Vector						m_vVehicleForwardState = new Vector();
	Vector						m_vVehiclePosState = new Vector();
	boolean						m_bUpdatingPathMap = false;

	float						m_fFrameTime = 0.0f;						//Current frame time [sec]
	float						m_fNowTime = 0.0f;								//Current time for movement [sec]
	float						m_fAccelerate = 0.0f;						//Acceleration (0 - no, 1 - max) [acceleration multiplier]
	float						m_fBrake = 0.0f;							//Deceleration (0 - no, 1 - max) [deceleration multiplier]
	float						m_fTurnRight = 0.0f;						//to the right (0 - no, 1 - max)
	float						m_fTurnLeft = 0.0f;							//to the left (0 - no, 1 - max)
	float						m_fFlyingTime = 0.0f;						//time, the vehicle spends without touching the ground
	float						m_fCurrSpeed = 0.0f;						//Current speed moving forward [units/sec]
	float						m_fCurrDirAngle = 0.0f;						//Current transmision angle [0; 360) [degrees]
	float						m_fMoveSpeed = 0.0f;						//Current speed moving along floor surface [units/sec]
	float						m_fCurrGravity = 0.0f;						//Current gravity acceleration [units/sec^2]
	float						m_fCurrVehicleVAngle = 0.0f;				//Current vertical angle
	float						m_fCurrVehicleHAngle = 0.0f;				//Current horizontal angle
	float						m_fLandingTime = 0.0f;						//Current landing time

	float						m_fFuel = 0.0f;								//Current amount of fuel

	//Current vehicle orientation
	Vector						m_vVehicleNormal = new Vector();				//Normal of the current surface (in local coord system)
	Vector						m_vVehicleRight = new Vector();					//east of the vehicle (in local coord system)
	Vector						m_vVehicleTForward = new Vector();				//Floor X Z
	Vector						m_vVehicleTNormal = new Vector();				//Floor Z Y
	Vector						m_vTurningSlide = new Vector();					//Floor Z Y
	Vector						m_vVehicleForward = new Vector();				//Floor Z – North
	Vector						m_vSlideVector = new Vector();
	Vector						m_vCollisionVector = new Vector();
	Vector						m_vMoveDir = new Vector();					//Movement direction
	Vector						m_vVehiclePosition = new Vector();

	boolean						m_bEnableBack = false;						//For resetting
	boolean						m_bIsFlyingOnFrame = false;
	boolean						m_bCheckCollision = false;					//Should vehicle check for collision against neighbour vehicles (used in MP)
	boolean						m_bRecalculateMove = false;

	//Used for temporary data storage 
	boolean						m_bLanding = false;
	boolean						m_bFlying = false;
	CollInfo					m_collInfo = new CollInfo();
	boolean						m_bWalkEnabled = false;
	float						m_fLastYPos = 0.0f;
   
	void SavePhysicsState(PhysicsVehicle physics)
	{
		m_bUpdatingPathMap = physics.m_Vehicle.IsUpdatingPathMap();
		// The vehicle's stamp is taken out of the path map before the snapshot, with false passed
		// here, and Restore puts it back with true. Without this pairing the stamp could be
		// applied twice or left behind. It is skipped when the stamp size is 0.
		if(m_bUpdatingPathMap && physics.m_Vehicle.m_iStampSize > 0)
		{
			physics.m_Vehicle.UpdatePathMap(false, physics.m_Vehicle.m_iStampSize, true);
		}

		// Orientation and position are read back from the vehicle object itself.
		// RestorePhysicsState rebuilds them with FromUpForwardPos.
		physics.m_Vehicle.GetUpVector(m_vVehicleUpState);
		physics.m_Vehicle.GetForwardVector(m_vVehicleForwardState);
		physics.m_Vehicle.GetPosition(m_vVehiclePosState);
	   
		m_fFrameTime = physics.m_fFrameTime;
		m_fNowTime = physics.m_fNowTime;
		m_fAccelerate = physics.m_fAccelerate;
		m_fBrake = physics.m_fBrake;
		m_fTurnRight = physics.m_fTurnRight;
		m_fTurnLeft = physics.m_fTurnLeft; 
		m_fFlyingTime = physics.m_fFlyingTime;
		m_fCurrSpeed = physics.m_fCurrSpeed;
		m_fCurrDirAngle = physics.m_fCurrDirAngle;
		m_fMoveSpeed = physics.m_fMoveSpeed;
		m_fCurrGravity = physics.m_fCurrGravity;
		m_fCurrVehicleVAngle = physics.m_fCurrVehicleVAngle;
		m_fCurrVehicleHAngle = physics.m_fCurrVehicleHAngle;
		m_fLandingTime = physics.m_fLandingTime;

		// Fuel lives on the vehicle, not on the physics object, yet it is still part of the
		// rolled-back state.
		m_fFuel = physics.m_Vehicle.fFuel;
	   
		// Vectors are copied with Set into this object's own instances, so later changes to the
		// physics vectors do not affect the snapshot.
		m_vVehicleNormal.Set(physics.m_vVehicleNormal);
		m_vVehicleRight.Set(physics.m_vVehicleRight);
		m_vVehicleTForward.Set(physics.m_vVehicleTForward);
		m_vVehicleTNormal.Set(physics.m_vVehicleTNormal);
		m_vTurningSlide.Set(physics.m_vTurningSlide);
		m_vVehicleForward.Set(physics.m_vVehicleForward);
		m_vSlideVector.Set(physics.m_vSlideVector);
		m_vCollisionVector.Set(physics.m_vCollisionVector);
		m_vMoveDir.Set(physics.m_vMoveDir);
		m_vVehiclePosition.Set(physics.m_vVehiclePosition);

		m_bEnableBack = physics.m_bEnableBack;
		m_bIsFlyingOnFrame = physics.m_bIsFlyingOnFrame;
		m_bCheckCollision = physics.m_bCheckCollision;
		m_bRecalculateMove = physics.m_bRecalculateMove;
		m_bLanding = physics.m_bLanding;
		m_bFlying = physics.m_bFlying;

		// A new CollInfo is built from the current one so the snapshot does not share that object.
		// A null is kept as null.
		if(physics.m_collInfo != null)
		{
			m_collInfo = new CollInfo(physics.m_collInfo);
		}
		else
		{
			m_collInfo = null;
		}
		m_fLastYPos = physics.m_fLastYPos;
	}
   
	void RestorePhysicsState(PhysicsVehicle physics)
	{
		// The transform is restored before the path map update, so the stamp is re-applied at the
		// restored position.
		physics.m_Vehicle.FromUpForwardPos(m_vVehicleUpState, m_vVehicleForwardState, m_vVehiclePosState);
		if(m_bUpdatingPathMap && physics.m_Vehicle.m_iStampSize > 0)
		{
			physics.m_Vehicle.UpdatePathMap(true, physics.m_Vehicle.m_iStampSize, true);
		}
		
		physics.m_fFrameTime = m_fFrameTime;
		physics.m_fNowTime = m_fNowTime;
		physics.m_fAccelerate = m_fAccelerate;
		physics.m_fBrake = m_fBrake;
		physics.m_fTurnRight = m_fTurnRight;
		physics.m_fTurnLeft = m_fTurnLeft;
		physics.m_fFlyingTime = m_fFlyingTime;
		physics.m_fCurrSpeed = m_fCurrSpeed;
		physics.m_fCurrDirAngle = m_fCurrDirAngle;
		physics.m_fMoveSpeed = m_fMoveSpeed;
		physics.m_fCurrGravity = m_fCurrGravity;
		physics.m_fCurrVehicleVAngle = m_fCurrVehicleVAngle;
		physics.m_fCurrVehicleHAngle = m_fCurrVehicleHAngle;
		physics.m_fLandingTime = m_fLandingTime;

		physics.m_Vehicle.fFuel = m_fFuel;

		physics.m_vVehicleNormal.Set(m_vVehicleNormal);
		physics.m_vVehicleRight.Set(m_vVehicleRight);
		physics.m_vVehicleTForward.Set(m_vVehicleTForward);
		physics.m_vVehicleTNormal.Set(m_vVehicleTNormal);
		physics.m_vTurningSlide.Set(m_vTurningSlide);
		physics.m_vVehicleForward.Set(m_vVehicleForward);
		physics.m_vSlideVector.Set(m_vSlideVector);
		physics.m_vCollisionVector.Set(m_vCollisionVector);
		physics.m_vMoveDir.Set(m_vMoveDir);
		physics.m_vVehiclePosition.Set(m_vVehiclePosition);

		physics.m_bEnableBack = m_bEnableBack;
		physics.m_bIsFlyingOnFrame = m_bIsFlyingOnFrame;
		physics.m_bCheckCollision = m_bCheckCollision;
		physics.m_bRecalculateMove = m_bRecalculateMove;
		physics.m_bLanding = m_bLanding;
		physics.m_bFlying = m_bFlying;

		// A new CollInfo is built from the snapshot's one, so the physics object does not share it.
		// Later changes to the physics object's CollInfo do not show up in this snapshot.
		if(m_collInfo != null)
		{
			physics.m_collInfo = new CollInfo(m_collInfo);
		}
		else
		{
			physics.m_collInfo = null;
		}
		physics.m_fLastYPos = m_fLastYPos;
	}
}
