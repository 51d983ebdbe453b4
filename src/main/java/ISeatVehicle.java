/**
 * Seat-based vehicle: find a free seat of a type, get a checked exit position for a seat, list
 * seats, receive a Pawn getting in or out, toggle passenger collisions, and report a network id.
 */
public interface ISeatVehicle

{

	abstract public SeatInfo GetFirstFreeSeat(int nSeatType);

	abstract public Vector GetCheckedPosToGetOut(SeatInfo siSeat);

	abstract public SeatInfo[] GetSeats();

	abstract public void PawnGotIn(SeatInfo siSeat, Pawn pPawn);

	abstract public void PawnGotOut(SeatInfo siSeat, Pawn pPawn);

	abstract public void TurnOffPassengersCollisions();

	abstract public void TurnOnPassengersCollisions();

	abstract public int GetNetId();

}
