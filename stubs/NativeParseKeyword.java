/**
 * Stand-in for the engine's script parser behind ParseKeyword's native methods.
 */
class NativeParseKeyword
{
	static ParseKeyword ParseFile(String sFile) {return null;}
}
