/**
 * Written to a save ahead of the module, so that on load it can decide which level to load
 * before the module's own chunk is read.
 */
public interface SGPreObject
{
	/**
	 * PreLoad must read back exactly what this writes, in the same order.
	 */
	void PreSave(FileChunk cFC);
	void PreLoad(FileChunk cFC,Module cModule);
}
