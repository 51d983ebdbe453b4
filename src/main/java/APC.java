/**
 * Configures an armoured transporter with its own wreck mesh and cannon limits of -30 to 7
 * degrees. On creation it runs the parent setup first, then replaces the inherited seats with one
 * driver and one passenger. It also caps turning at 50 and sets the cannon's shot sound range.
 */
public class APC extends ArmoredTransporter
{
	APC()
	{
		m_fAIControlledCannonHAngle = 180.0f;

		m_iStampSize = 21;
		m_fCannonMinVAngle = -30.0f;
		m_fCannonMaxVAngle = 7.0f;
		m_sWreckMeshName = "Data/Meshes/_Vehicles/APC_Wreck.3da";
		m_fCannonHorizAngSpeed = 200.0f;
	}


	
	void OnCreate()
	{
		super.OnCreate();

		DeleteAllSeatsInfos();
		AddSeatInfo(new SeatInfo(this,"Driver",0,EGetInOutAnimType._UNKNOWN,new Vector(200.0f,0.0f,-400.0f)));		
		AddSeatInfo(new SeatInfo(this,"Passenger",1,EGetInOutAnimType._UNKNOWN,new Vector(-200.0f,0.0f,-400.0f)));
		if (m_Physics != null)
			m_Physics.m_Params._MAX_TURN_ANGLE = 50.0f;

		m_fAIControlledCannonVMaxAngle = 2.0f;
		
		if (cCannon != null)
			cCannon.SetShotSoundRange(1000.0f,15000.0f);
	}
}
