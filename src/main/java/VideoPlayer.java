/**
 * Loads the native video library when the class initialises and exposes native calls that act on
 * the long handle returned by open.
 */
public abstract class VideoPlayer
{
	static {
		System.loadLibrary("video");
	}

	public final static native long open(String filename);
	public final static native void close(long handle);
	public final static native void moveWindow(long handle, int x, int y, int w, int h);
	public final static native boolean update(long handle);
	public final static native int getSystemMetrics(int indexCode);
}
