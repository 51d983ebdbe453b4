/**
 * Subclass of Binoculars that adds no members, so it behaves exactly like Binoculars.
 */
public class BinocularsExtended extends Binoculars
{
}
