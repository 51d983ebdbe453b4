// ______________________________________________________________________________________________
//
// 			PhysicsBoat
// ______________________________________________________________________________________________			
				
public class PhysicsBoat extends PhysicsVehicle
{
	/**
	 * Sets four wheels and four wheel bases, then turns on the pack, fly-over-water and motor-like
	 * alignment switches of the base vehicle physics.
	 */
	public PhysicsBoat(Vehicle vehicle){
		super(vehicle);

		m_nWheelBaseCnt = 4;
		m_nWheelCnt = 4;
		
		m_bPack = true;

		m_bFlyOverWater = true;
		m_bMotorLikeAlign = true;

	}
}
