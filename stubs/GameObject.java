/**
 * Stand-in for the engine's GameObject: the root of every script object the engine creates.
 */
public class GameObject implements ISaveGame
{
	static SGController cSG=null;
	boolean bSGLoaded=false;

	static GameObject CreateObject(String sClass)
	{
		return Engine.CreateObject(sClass);
	}
	static Object CreateJavaObject(String sClass)
	{
		return Engine.NewInstance(sClass);
	}
	void OnCreate() {}
	void OnFrame() {}
	void OnInputKey(int nKeyCode,boolean bKeyState,char nKeyAscii) {}

	boolean IsCreatedFromEngine() {return true;}
	Module GetObjectNameModule() {return null;}

	void RegisterKeyRequest() {}
	static void ResetRandom() {}
	static float GetAbsoluteTime() {return System.nanoTime()/1e9f;}

	static void CrashLog(String sText) {Engine.Log(sText);}
	static void Log(String sText) {Engine.Log(sText);}
	static void LogR(String sText) {Engine.Log(sText);}

	void SetLowestDisplayFreq(boolean bSet) {Engine.bLowestDisplayFreq=bSet;}
	void ForceNoEAX() {Engine.bNoEAX=true;}
	void SetSafeMode(boolean bSet) {Engine.bSafeMode=bSet;}
	void StartAVIRecording() {}
	void StopAVIRecording() {}

	// the save stream and the script parser: see NativeFileChunk and NativeParseKeyword
	static FileChunk NewChunk(int nID,FileChunk cParent) {return NativeFileChunk.NewChunk(nID,cParent);}
	static FileChunk LoadChunk(FileChunk cParent) {return NativeFileChunk.LoadChunk(cParent);}
	static ParseKeyword ParseFile(String sFile) {return NativeParseKeyword.ParseFile(sFile);}
	public void SGSaveChunk(FileChunk cFC) {}
	public void SGLoadChunk(FileChunk cFC) {}
	public void SGUpdate() {}
}
