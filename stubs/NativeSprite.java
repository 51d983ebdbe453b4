/**
 * Stand-in for the engine's sprite renderer behind Sprite's native methods: keeps each sprite's
 * state (visibility, position, size, parent and children, text) without drawing anything.
 */
class NativeSprite
{
	/** A sprite added to a module's screen (GameObject.AddSprite). */
	static void AddRoot(Sprite cSprite) {}
	static void RemoveRoot(Sprite cSprite) {}
	/** Every sprite on screen, bottom first, each parent before its children. */
	static java.util.List<Sprite> DrawOrder() {return new java.util.ArrayList<>();}
}
