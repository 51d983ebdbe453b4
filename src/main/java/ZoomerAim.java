/**
 * Subclass of Zoomer with no members of its own, so it keeps all of the base zoom behaviour
 * unchanged.
 */
public class ZoomerAim extends Zoomer
{
}
