/**
 * Stand-in for the engine's save stream behind FileChunk's native methods.
 */
class NativeFileChunk
{
	static FileChunk NewChunk(int nID,FileChunk cParent) {return new FileChunk();}
	static FileChunk LoadChunk(FileChunk cParent) {return new FileChunk();}
}
