/**
 * An object that writes itself to a save game and reads itself back.
 */
public interface ISaveGame
{
	/**
	 * SGLoadChunk must read the values in the order this wrote them.
	 */
	void SGSaveChunk(FileChunk cFC);
	void SGLoadChunk(FileChunk cFC);
	// fix-up after every object of the save is loaded
	void SGUpdate();
}
