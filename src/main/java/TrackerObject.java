/**
 * Base of the helper objects that a tracker HUD (HUDAITracker) creates to follow the objects it
 * marks; each subclass runs its own search in OnFrame while it is active on the module.
 */
public class TrackerObject extends GameObject
{
}
