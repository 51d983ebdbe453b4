// ______________________________________________________________________________________________
//
// 			PhysicsVehicle6Wheels
// ______________________________________________________________________________________________			
				
public class PhysicsVehicle6Wheels extends PhysicsVehicle
{
	//_________________________________________//

	PhysicsVehicle6Wheels() { }
	
	//_________________________________________//

	PhysicsVehicle6Wheels( Vehicle vehicle) {	
		super( vehicle);

		// initialisation of rotation vectors.. it is not a rule !!!
		
		m_vShiftUp.Set(-1.0f,0,0);
		m_vShiftForward.Set(0,1.0f,0);
		m_vRotateTurn.Set(0,0,1.0f);
		m_vRotateRevolution.Set(0,1.0f,0);
		
	}
	
	//_________________________________________//
	public void InitWheelsElements() {     // dla truckow elementy szukane do 6 wheel
		// The base sets up the first four wheels; this adds the middle pair as slots 4 and 5.
		super.InitWheelsElements();

		m_Wheels[4]	    = m_Vehicle.GetElementID("kolo_PS");		// wheels element number
		m_Wheels[5]    	= m_Vehicle.GetElementID("kolo_LS");	
	
		m_WheelsBase[4]	    = m_Vehicle.GetElementID("kolobase_PS");		// wheel base element number
		m_WheelsBase[5]    	= m_Vehicle.GetElementID("kolobase_LS");	

		// Counts are set after the extra slots are filled, so they cover all six wheels.
		m_nWheelCnt = 6;
		m_nWheelBaseCnt = 6;
	}
	
}   // end PhysicsVehicle6Wheels
