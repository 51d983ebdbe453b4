/**
 * Configures a vehicle variant of ArmoredTransporter. The constructor sets the cannon's angles,
 * speeds, damage, rate of fire and controller class. CreatePhysics leaves it without a physics
 * object, and OnCreate replaces the inherited seats with a single seat at the element "DoorIn".
 */
public class SGP extends ArmoredTransporter
{
SGP()
	{
	m_fAIControlledCannonHAngle = 180f;
	m_iStampSize = 21;
	m_fCannonMinVAngle = -30f;
	m_fCannonMaxVAngle = 7f;

	m_fCannonHorizAngSpeed = 200f;
	m_fOverCannonHeightShoot = 650f;
	m_fFromCannonBackShoot = 950f;
	m_cCannonControllerClass = CannonControllerSGP.class;

	// These replace the -30/7 range assigned above, so the cannon ends up limited to -60 to 35.
	m_fCannonMinVAngle = -60f;
	m_fCannonMaxVAngle = 35f;
	fFireDamage = 200f;
	fRateOfFire = 300f;
	}

public void CreatePhysics()
	{
	m_Physics = null;
	}

void OnCreate()
	{
	super.OnCreate();
	DeleteAllSeatsInfos();
	SeatInfo seat = new SeatInfo(this, "DoorIn", 1, EGetInOutAnimType._UNKNOWN, new Vector(0, 0, 200));
	seat.m_fBeginPosRadius = 1000f;
	AddSeatInfo(seat);

	if(m_Physics !=null)
		m_Physics.m_Params._MAX_TURN_ANGLE = 50f;

	m_fAIControlledCannonVMaxAngle = 2f;
	if (cCannon != null)
		cCannon.SetShotSoundRange(1500f,3500f);
	}
}
