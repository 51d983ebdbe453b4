/**
 * APC variant whose constructor runs after APC's, so only the wreck mesh really changes. Its
 * OnCreate runs the APC setup, then swaps the driver and passenger seats for three passenger
 * seats, all with index 2.
 */
public class APC_NoGunNoDriver extends APC
{
	APC_NoGunNoDriver()
	{
		m_fAIControlledCannonHAngle = 180.0f;

		m_iStampSize = 21;
		m_fCannonMinVAngle = -30.0f;
		m_fCannonMaxVAngle = 7.0f;
		m_sWreckMeshName = "Data/Meshes/_Vehicles/APCGunless_Wreck.3da";
		m_fCannonHorizAngSpeed = 200.0f;
	}


	
	void OnCreate()
	{
		super.OnCreate();

		DeleteAllSeatsInfos();
		AddSeatInfo(new SeatInfo(this,"Passenger",2,EGetInOutAnimType._UNKNOWN,new Vector(300.0f,0.0f,-400.0f)));		
		AddSeatInfo(new SeatInfo(this,"Passenger",2,EGetInOutAnimType._UNKNOWN,new Vector(-300.0f,0.0f,-400.0f)));
		AddSeatInfo(new SeatInfo(this,"Passenger",2,EGetInOutAnimType._UNKNOWN,new Vector(0.0f,0.0f,-910.0f)));

		if (m_Physics != null)
			m_Physics.m_Params._MAX_TURN_ANGLE = 50.0f;

		m_fAIControlledCannonVMaxAngle = 2.0f;
	}
}
