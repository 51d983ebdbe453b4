/**
 * A Vehicle subclass whose constructor only sets nVehicleType to 1.
 */
public class VehicleCar extends Vehicle
{
	VehicleCar()
	{
		nVehicleType = 1;
	}
}
