/**
 * Native-backed handle to a parsed keyword, giving its name, indexed int, string, localized string
 * and float parameters, plus child and next keywords to walk.
 */
public class ParseKeyword {
    public int nID;

    public native String GetName();

    public native int GetIParam(int nIndex);

    public native String GetSParam(int nIndex);

    public native String GetSParamLocalized(int nIndex);

    public native float GetFParam(int nIndex);

    public native ParseKeyword GetChild();

    public native ParseKeyword GetNext();

    public native boolean Equals(String sName);

    public native void delete();
}
