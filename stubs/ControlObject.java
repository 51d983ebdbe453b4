/**
 * Stand-in for the engine's ControlObject: an object placed in the world.
 */
public class ControlObject extends GameObject
{
}
