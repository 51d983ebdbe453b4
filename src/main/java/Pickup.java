/**
 * Declares an empty Pickup class with no fields or methods.
 */
public class Pickup
{
}
