/**
 * Base game start data holding a levels manager and the inventories; level loading and advancing
 * do nothing here. Destroy nulls cLevels, so it must not be used afterwards.
 */
public abstract class GameInitInfo implements SGPreObject
{
	LevelsManager cLevels=new LevelsManager();
	private InventoryPlayer cInventory=null;

	void SetInventory(InventoryPlayer clocalInventory){cInventory=clocalInventory;}
	InventoryPlayer GetInventory(){return cInventory;}
	InventoryRoom cInventoryRoom=new InventoryRoom();

	Module LoadCurrentLevel(GameObject cObject)
	{
		GameObject.Log("[GameInitInfo.LoadCurrentLevel]\n");
		return null;
	}
	void SetNextLevel()
	{
	}
	void Destroy()
	{
		cLevels.Destroy();
		cLevels=null;
	}

	public void PreLoad(FileChunk cFC,Module cModule)
	{
		FileChunk.Log("[GameInitInfo.PreLoad]\n");
	}
	public void PreSave(FileChunk cFC)
	{
		FileChunk.Log("[GameInitInfo.PreSave]\n");
	}
}
