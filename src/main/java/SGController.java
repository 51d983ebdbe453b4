/**
 * Save game controller.
 *
 * A save file holds one chunk 100: the module's class name, the pre-object's chunk 101 (which
 * level), the objects table 105, the repository chunk 104, the module's own chunk, then chunk 106
 * with the data of the table's saved objects.
 *
 * The table names the engine objects of the save: every object of the level module that asks to
 * be saved (bSG), and every other engine object a saved object refers to. Each is kept by class,
 * name and place among the objects of that class and name, so that on load it is found again in
 * the level (kept, or loaded anew); a saved object that is missing is created again, and a saved
 * object of the level that the save does not hold (made after the save) is deleted. Only the
 * bSG objects of the level write their data.
 *
 * References: -1 null, 0 and up the objects table, -2 and below the repository (plain Java
 * objects, and engine objects already deleted in the engine, which SGObjectsRepository writes
 * whole in chunk 104 and creates again on load, without an engine part).
 * The table and the repository come before any data, so that every reference can be resolved
 * while the data is read.
 */
public class SGController
{
	static final int _CHUNK_SAVE = 100;
	static final int _CHUNK_PRE = 101;
	static final int _CHUNK_OBJECTS = 105;
	static final int _CHUNK_OBJECTS_DATA = 106;

	/**
	 * The save made silently when a level starts; restarting the mission loads it.
	 */
	static String _SG_RESTARTSAVELOAD_FILE = "Save/RestartLevel";

	boolean m_bLoading = false;

	/**
	 * The engine objects of the save being written or read, in table order.
	 */
	java.util.Vector m_vObjects = new java.util.Vector();
	/**
	 * Per table entry: whether the object's data is in the save (a bSG object of the level).
	 */
	java.util.Vector m_vObjectsFull = new java.util.Vector();
	Module m_cModule = null;

	SGController()
	{
		// Registers itself as the controller GameObject and FileChunk use.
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

	int AddGameObject(GameObject cObject)
	{
		// Each object gets one table index; a repeat reference returns the first one.
		int nIndex = m_vObjects.indexOf(cObject);
		if (nIndex != -1)
			return nIndex;
		m_vObjects.addElement(cObject);
		// Data is saved only for bSG objects of the level module; others are only named.
		m_vObjectsFull.addElement(Boolean.valueOf(cObject.bSG && cObject.GetModule() == m_cModule));
		return m_vObjects.size() - 1;
	}

	public void SaveObjectRef(FileChunk cFC,ISaveGame cObject)
	{
		if (cObject == null)
			cFC.SaveInt(-1);
		else if (cObject instanceof GameObject && !((GameObject) cObject).bDeletedInEngine)
			cFC.SaveInt(AddGameObject((GameObject) cObject));
		else
			cFC.SaveInt(-1 - SGObjectsRepository.AddObject(cObject));
	}
	public ISaveGame LoadObjectRef(FileChunk cFC)
	{
		int nRef = cFC.LoadInt();
		if (nRef == -1)
			return null;
		if (nRef >= 0)
			return nRef < m_vObjects.size() ? (ISaveGame) m_vObjects.elementAt(nRef) : null;
		return SGObjectsRepository.GetObject(-1 - nRef);
	}
	public void SaveObjectsVectorRef(FileChunk cFC,java.util.Vector vObjects)
	{
		// -1 marks a null vector, distinct from an empty one (0).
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
	 * The objects of the level that ask to be saved, in the order the engine made them.
	 */
	static java.util.Vector GetSavedObjects(Module cModule)
	{
		java.util.Vector vObjects = new java.util.Vector();
		GameObject[] aObjects = Module.GetObjectsFromClassModule("GameObject", cModule);
		for (int i = 0; i < aObjects.length; i++)
			if (aObjects[i] != cModule && aObjects[i].bSG && !aObjects[i].bDeletedInEngine)
				vObjects.addElement(aObjects[i]);
		return vObjects;
	}

	/**
	 * The place of cObject among the objects of its class and name in cModule (null: in every
	 * module).
	 */
	static int GetObjectPlace(GameObject cObject,Module cModule)
	{
		GameObject[] aObjects = FindObjects(cObject.getClass().getName(), cObject.GetName(), cModule);
		for (int i = 0; i < aObjects.length; i++)
			if (aObjects[i] == cObject)
				return i;
		// An object that is not found counts as place 0.
		return 0;
	}

	/**
	 * The live objects of exactly class sClass named sName in cModule (null: every module).
	 */
	static GameObject[] FindObjects(String sClass,String sName,Module cModule)
	{
		GameObject[] aObjects = cModule != null ? Module.GetObjectsFromClassModule(sClass, cModule) : GameObject.GetObjectsOfClass(sClass);
		java.util.Vector vFound = new java.util.Vector();
		for (int i = 0; i < aObjects.length; i++)
			if (aObjects[i].getClass().getName().equals(sClass) && sName.equals(aObjects[i].GetName()))
				vFound.addElement(aObjects[i]);
		GameObject[] aFound = new GameObject[vFound.size()];
		vFound.copyInto(aFound);
		return aFound;
	}

	/**
	 * Writes the save file sName: the pre-object first, then the tables of the objects the save
	 * holds, the module, then the objects' data.
	 */
	void Save(String sName,Module cModule,SGPreObject cPre)
	{
		FileChunk.Log("[SGController.Save] "+sName+"\n");
		SGObjectsRepository.Reset();
		m_cModule = cModule;
		// Starts from the bSG objects of the level, all with data.
		m_vObjects = GetSavedObjects(cModule);
		m_vObjectsFull = new java.util.Vector();
		for (int i = 0; i < m_vObjects.size(); i++)
			m_vObjectsFull.addElement(Boolean.TRUE);

		FileChunk cRoot=NativeFileChunk.OpenWrite(sName);
		FileChunk cFC=GameObject.NewChunk(_CHUNK_SAVE,cRoot);
		cFC.SaveString(cModule.getClass().getName());

		FileChunk cPreFC=GameObject.NewChunk(_CHUNK_PRE,cFC);
		if(cPre!=null)
			cPre.PreSave(cPreFC);
		cPreFC.delete();

		// silent passes over the module and the saved objects find the objects they refer to,
		// until a pass adds none
		int nObjects = -1;
		int nRepository = -1;
		while (nObjects != m_vObjects.size() || nRepository != SGObjectsRepository.m_vObjects.size())
		{
			nObjects = m_vObjects.size();
			nRepository = SGObjectsRepository.m_vObjects.size();
			cFC.SetActive(false);
			cModule.SGSaveChunk(cFC);
			SaveObjectsData(cFC);
			cFC.SetActive(true);
			SGObjectsRepository.SGSaveChunk(cFC,true);
		}

		// Written after the passes, when the last pass added no entry.
		SaveObjectsTable(cFC);
		SGObjectsRepository.SGSaveChunk(cFC,false);
		cModule.SGSaveChunk(cFC);
		SaveObjectsData(cFC);
		cFC.delete();
		// deleting the root writes the file
		cRoot.delete();
		FileChunk.Log("[SGController.Save] objects : <"+m_vObjects.size()+"> repository : <"+SGObjectsRepository.m_vObjects.size()+">\n");
		// Reset so the table holds no objects of the level after the save.
		m_vObjects = new java.util.Vector();
		m_vObjectsFull = new java.util.Vector();
		m_cModule = null;
	}

	/**
	 * Chunk 105: per object its class, name, place, whether it lives in the level module and
	 * whether its data is saved.
	 */
	void SaveObjectsTable(FileChunk cParentFC)
	{
		FileChunk cFC = GameObject.NewChunk(_CHUNK_OBJECTS, cParentFC);
		cFC.SaveInt(m_vObjects.size());
		for (int i = 0; i < m_vObjects.size(); i++)
		{
			GameObject cObject = (GameObject) m_vObjects.elementAt(i);
			cFC.SaveString(cObject.getClass().getName());
			cFC.SaveString(cObject.GetName());
			// Objects outside the level module are looked up by place across all modules on load.
			boolean bInModule = cObject.GetModule() == m_cModule;
			cFC.SaveInt(GetObjectPlace(cObject, bInModule ? m_cModule : null));
			cFC.SaveBool(bInModule);
			cFC.SaveBool(((Boolean) m_vObjectsFull.elementAt(i)).booleanValue());
		}
		cFC.delete();
	}

	/**
	 * Chunk 106: the data of every saved object of the table.
	 */
	void SaveObjectsData(FileChunk cParentFC)
	{
		FileChunk cFC = GameObject.NewChunk(_CHUNK_OBJECTS_DATA, cParentFC);
		// saving may add objects to the table: they are saved on the next pass
		int nSize = m_vObjects.size();
		cFC.SaveInt(nSize);
		for (int i = 0; i < nSize; i++)
			if (((Boolean) m_vObjectsFull.elementAt(i)).booleanValue())
				((GameObject) m_vObjects.elementAt(i)).SGSaveChunk(cFC);
		cFC.delete();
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
		// Set only after the file is found and is a save; a failed open leaves it false.
		m_bLoading=true;
		String sModuleClass=cFC.LoadString();
		FileChunk.Log("[SGController.LoadBegin] module <"+sModuleClass+">\n");

		FileChunk cPreFC=GameObject.LoadChunk(cFC);
		if(cPreFC.GetID()==_CHUNK_PRE && cPre!=null)
			cPre.PreLoad(cPreFC,cActive);
		cPreFC.delete();
		// The caller must pass this chunk to LoadEnd, which deletes it.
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
			m_cModule = cModule;
			// Read in the order Save wrote them: table, repository, module, data.
			FileChunk cTableFC=GameObject.LoadChunk(cFC);
			LoadObjectsTable(cTableFC);
			cTableFC.delete();

			// Reset before reading so repository indices match those in the save.
			SGObjectsRepository.Reset();
			FileChunk cRepFC=GameObject.LoadChunk(cFC);
			SGObjectsRepository.SGLoadChunk(cRepFC);
			cRepFC.delete();

			cModule.SGLoadChunk(cFC);
			LoadObjectsData(cFC);

			// Runs only after all data is read, so every reference is resolved: repository, then
			// the table's objects with data, then the module.
			SGObjectsRepository.SGUpdate();
			for (int i = 0; i < m_vObjects.size(); i++)
				if (m_vObjects.elementAt(i) != null && ((Boolean) m_vObjectsFull.elementAt(i)).booleanValue())
					((GameObject) m_vObjects.elementAt(i)).SGUpdate();
			cModule.SGUpdate();
			FileChunk.Log("[SGController.LoadEnd] objects : <"+m_vObjects.size()+"> repository : <"+SGObjectsRepository.m_vObjects.size()+">\n");
		}
		cFC.delete();
		m_vObjects = new java.util.Vector();
		m_vObjectsFull = new java.util.Vector();
		m_cModule = null;
		// Cleared last, so the SGUpdate calls above still see IsLoading true.
		m_bLoading=false;
		FileChunk.Log("[SGController.LoadEnd]\n");
	}

	/**
	 * Finds the objects of the table in the level, creates those of the level that are missing
	 * and deletes the saved objects of the level that the save does not hold.
	 */
	void LoadObjectsTable(FileChunk cFC)
	{
		m_vObjects = new java.util.Vector();
		m_vObjectsFull = new java.util.Vector();
		if (cFC.GetID() != _CHUNK_OBJECTS)
		{
			GameObject.CrashLog("[SGController] no objects table\n");
			return;
		}
		// Every saved object now in the level; those matched by the table are removed, the rest
		// are deleted below.
		java.util.Vector vLeft = GetSavedObjects(m_cModule);
		int nSize = cFC.LoadInt();
		for (int i = 0; i < nSize; i++)
		{
			String sClass = cFC.LoadString();
			String sName = cFC.LoadString();
			int nPlace = cFC.LoadInt();
			boolean bInModule = cFC.LoadBool();
			boolean bFull = cFC.LoadBool();

			GameObject[] aFound = FindObjects(sClass, sName, bInModule ? m_cModule : null);
			// A place beyond the objects found counts as missing.
			GameObject cObject = nPlace < aFound.length ? aFound[nPlace] : null;
			// Only objects with data are created again; a missing reference-only object stays
			// null.
			if (cObject == null && bFull)
			{
				FileChunk.Log("[SGController] creating <"+sClass+"> <"+sName+">\n");
				cObject = m_cModule.CreateObject(sClass);
				// The name is set only when it differs from the class name.
				if (cObject != null && !sName.equals(sClass))
					cObject.SetName(sName);
			}
			else if (cObject == null)
				GameObject.CrashLog("[SGController] no object <"+sClass+"> <"+sName+"> ("+nPlace+")\n");
			if (cObject != null)
				cObject.bSGLoaded = bFull;
			vLeft.removeElement(cObject);
			m_vObjects.addElement(cObject);
			// Null entries are kept so table indices stay aligned with the saved references.
			m_vObjectsFull.addElement(Boolean.valueOf(bFull));
		}
		for (int i = 0; i < vLeft.size(); i++)
		{
			GameObject cObject = (GameObject) vLeft.elementAt(i);
			// An object matched under another entry is kept.
			if (m_vObjects.indexOf(cObject) == -1 && !cObject.bDeletedInEngine)
			{
				FileChunk.Log("[SGController] deleting <"+cObject.getClass().getName()+"> <"+cObject.GetName()+">\n");
				cObject.delete();
			}
		}
	}

	void LoadObjectsData(FileChunk cParentFC)
	{
		FileChunk cFC = GameObject.LoadChunk(cParentFC);
		if (cFC.GetID() == _CHUNK_OBJECTS_DATA)
		{
			int nSize = cFC.LoadInt();
			// Bounded by both sizes, so a short table cannot be overrun.
			for (int i = 0; i < nSize && i < m_vObjects.size(); i++)
				if (((Boolean) m_vObjectsFull.elementAt(i)).booleanValue())
				{
					// an object that could not be made again still has its chunk: it is skipped
					if (m_vObjects.elementAt(i) != null)
						((GameObject) m_vObjects.elementAt(i)).SGLoadChunk(cFC);
					else
						GameObject.LoadChunk(cFC).delete();
				}
		}
		cFC.delete();
	}
}
