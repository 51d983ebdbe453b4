/**
 * Provides static native methods that look up strings by key and load or unload string files by
 * path.
 */
public class Text extends GameObject {
    public static native String Get(String sKey);

    public static native boolean FromFile(String strPath);

    public static native boolean UnloadFromFile(String strPath);
}
