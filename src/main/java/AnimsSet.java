/**
 * Abstract base whose subclasses return their selected animation ID.
 */
public abstract class AnimsSet extends GameObject
{
	public abstract int GetSelectedAnimID();
}
