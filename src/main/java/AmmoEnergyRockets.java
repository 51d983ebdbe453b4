/**
 * Same settings as AmmoEnergy; its constructor adds nothing of its own.
 */
public class AmmoEnergyRockets extends AmmoEnergy
{
	AmmoEnergyRockets()
	{
	}
}
