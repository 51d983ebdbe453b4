/**
 * Save game controller: references between saved objects go through the IDs of
 * SGObjectsRepository.
 *
 * A save file holds one chunk 100: the module's class name, the pre-object's
 * chunk 101 (which level), the repository chunk 104 (every object referenced, with its data),
 * then the module's own chunk. The repository comes before the module so that the module's
 * references can be resolved while it reads its chunk.
 */
public class SGController
{
	static final int _CHUNK_SAVE = 100;
	static final int _CHUNK_PRE = 101;

	/**
	 * The save made silently when a level starts; restarting the mission loads it.
	 */
	static String _SG_RESTARTSAVELOAD_FILE = "Save/RestartLevel";

	boolean m_bLoading = false;

	SGController()
	{
		GameObject.cSG = this;
		FileChunk.cSG = this;
	}

	/**
	 * True while a save is being read, until every object's SGUpdate has run.
	 */
	boolean IsLoading()
	{
		return m_bLoading;
	}

	public void SaveObjectRef(FileChunk cFC,ISaveGame cObject)
	{
		cFC.SaveInt(SGObjectsRepository.AddObject(cObject));
	}
	public ISaveGame LoadObjectRef(FileChunk cFC)
	{
		return SGObjectsRepository.GetObject(cFC.LoadInt());
	}
	public void SaveObjectsVectorRef(FileChunk cFC,java.util.Vector vObjects)
	{
		cFC.SaveInt(vObjects==null ? -1 : vObjects.size());
		if(vObjects!=null)
			for(int i=0;i<vObjects.size();i++)
				SaveObjectRef(cFC,(ISaveGame)vObjects.elementAt(i));
	}
	public java.util.Vector LoadObjectsVectorRef(FileChunk cFC)
	{
		int nSize=cFC.LoadInt();
		if(nSize==-1)
			return null;
		java.util.Vector vObjects=new java.util.Vector(nSize);
		for(int i=0;i<nSize;i++)
			vObjects.addElement(LoadObjectRef(cFC));
		return vObjects;
	}

	/**
	 * Writes the save file sName: the pre-object first, then the objects the module refers to,
	 * then the module.
	 */
	void Save(String sName,Module cModule,SGPreObject cPre)
	{
		FileChunk.Log("[SGController.Save] "+sName+"\n");
		SGObjectsRepository.Reset();

		FileChunk cRoot=NativeFileChunk.OpenWrite(sName);
		FileChunk cFC=GameObject.NewChunk(_CHUNK_SAVE,cRoot);
		cFC.SaveString(cModule.getClass().getName());

		FileChunk cPreFC=GameObject.NewChunk(_CHUNK_PRE,cFC);
		if(cPre!=null)
			cPre.PreSave(cPreFC);
		cPreFC.delete();

		// a silent pass over the module finds the objects it refers to
		cFC.SetActive(false);
		cModule.SGSaveChunk(cFC);
		cFC.SetActive(true);
		SGObjectsRepository.SGSaveChunk(cFC,true);
		SGObjectsRepository.SGSaveChunk(cFC,false);

		cModule.SGSaveChunk(cFC);
		cFC.delete();
		// deleting the root writes the file
		cRoot.delete();
	}

	/**
	 * Opens the save sName and reads its pre-object chunk into cPre, which decides which level the
	 * save needs (cActive is the level running, or null). Returns the save's chunk for LoadEnd, or
	 * null when there is no such save.
	 */
	FileChunk LoadBegin(String sName,SGPreObject cPre,Module cActive)
	{
		FileChunk.Log("[SGController.LoadBegin] "+sName+"\n");
		FileChunk cRoot=NativeFileChunk.OpenRead(sName);
		if(cRoot==null)
		{
			GameObject.CrashLog("[SGController] No save file <"+sName+">\n");
			return null;
		}
		FileChunk cFC=GameObject.LoadChunk(cRoot);
		cRoot.delete();
		if(cFC.GetID()!=_CHUNK_SAVE)
		{
			GameObject.CrashLog("[SGController] <"+sName+"> is not a save\n");
			cFC.delete();
			return null;
		}
		m_bLoading=true;
		String sModuleClass=cFC.LoadString();
		FileChunk.Log("[SGController.LoadBegin] module <"+sModuleClass+">\n");

		FileChunk cPreFC=GameObject.LoadChunk(cFC);
		if(cPreFC.GetID()==_CHUNK_PRE && cPre!=null)
			cPre.PreLoad(cPreFC,cActive);
		cPreFC.delete();
		return cFC;
	}

	/**
	 * Reads the rest of the save opened by LoadBegin into the level module cModule (null only
	 * closes the save), then lets every loaded object rebuild its runtime state.
	 */
	void LoadEnd(FileChunk cFC,Module cModule)
	{
		if(cModule!=null)
		{
			SGObjectsRepository.Reset();
			FileChunk cRepFC=GameObject.LoadChunk(cFC);
			SGObjectsRepository.SGLoadChunk(cRepFC);
			cRepFC.delete();

			cModule.SGLoadChunk(cFC);

			SGObjectsRepository.SGUpdate();
			cModule.SGUpdate();
		}
		cFC.delete();
		m_bLoading=false;
		FileChunk.Log("[SGController.LoadEnd]\n");
	}
}
