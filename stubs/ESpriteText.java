/**
 * Stand-in for the engine's text placement flags of Sprite.SetTextPosFlags.
 */
public class ESpriteText
{
	static final int HORIZ_LEFT=1;
	static final int HORIZ_MIDDLE=2;
	static final int HORIZ_RIGHT=4;
	static final int VERT_TOP=8;
	static final int VERT_MIDDLE=16;
	static final int VERT_BOTTOM=32;
	static final int MULTILINE=64;
	static final int CENTER=HORIZ_MIDDLE | VERT_MIDDLE;
	static final int BOTTOM_RIGHT=HORIZ_RIGHT | VERT_BOTTOM;
}
