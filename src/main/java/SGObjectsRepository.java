/**
 * Keeps a static registry of save-game objects, each paired with a 1-based ID, so that object
 * references can be stored as numbers and turned back into objects. AddObject registers an object
 * or returns its existing ID, and GetObject maps an ID back to its object. A real save writes
 * chunk 104 with the entry count, each entry's ID and class name, and then each object's own data;
 * SGLoadChunk reads these back in the same order. Reset has to run before AddObject or the save
 * methods, because the vector starts as null.
 */
public class SGObjectsRepository {
	/** wektor wszystkich stworzonych obiektów z możliwością zapisania ich w savegame'ie **/
	static java.util.Vector m_vObjects = null;
	static int m_nCounter = 0;

	public static void Reset() {
		m_vObjects = new java.util.Vector();
	}

	/**
	 * Matching uses reference identity, so an equal but distinct object gets a new entry. The ID
	 * is the list position plus one, so the third entry registered gets 3. A null argument returns
	 * -1 and adds nothing.
	 */
	public static int AddObject(ISaveGame ref) {
		FileChunk.Log("[SGObjectsRepository.AddObject] "+ref + "\n");
		if (ref == null)
			return -1;
		boolean bFound = false;
		int nRet = 0;
		for (int i = 0; i < m_vObjects.size(); i++) {
			SGSerializableObject obj = (SGSerializableObject) m_vObjects.elementAt(i);
			if (obj.m_oRef == ref) {
				bFound = true;
				nRet = i+1;
				break;
			}
		}
		if (bFound == false) {
			nRet = m_vObjects.size()+1;
			m_vObjects.add(new SGSerializableObject(nRet, ref));
		}
		return nRet;
	}

	public static ISaveGame GetObject(int nID) {
		for (int i = 0; i < m_vObjects.size(); i++) {
			SGSerializableObject soObject = (SGSerializableObject) m_vObjects.elementAt(i);
			if (soObject.m_nID == nID)
				return soObject.m_oRef;
		}

		return null;
	}

	public static void SGLoadChunk(FileChunk cFC) {
		FileChunk.Log("[SGObjectsRepository.SGLoadChunk]\n");

		if (cFC.GetID() == 104) {
			int nSize = cFC.LoadInt();
			FileChunk.Log("[SGObjectsRepository.SGLoadChunk] - SIZE = " + nSize + "\n");

			// The vector is replaced rather than cleared, so registrations made before loading are
			// dropped.
			m_vObjects = new java.util.Vector(nSize);
			for (int i = 0; i < nSize; i++) {
				// All headers are read before any object data, which matches the layout
				// SGSaveChunk writes: the count, then every ID and class name, then one data block
				// per entry.
				SGSerializableObject soObject = new SGSerializableObject(cFC.LoadInt(),cFC.LoadString());
				m_vObjects.addElement(soObject);
			}

			for (int i = 0; i < nSize; i++) {
				SGSerializableObject soObject = (SGSerializableObject) m_vObjects.elementAt(i);
				if (soObject == null)
					GameObject.CrashLog("[SGObjectsRepository] soObject == null \n");
				else if (soObject.m_oRef == null)
					GameObject.CrashLog("[SGObjectsRepository] soObject.m_oRef == null \n");

				soObject.m_oRef.SGLoadChunk(cFC);
			}
		}

		FileChunk.Log("[SGObjectsRepository.SGLoadChunk] - END\n");
	}

	public static void SGSaveChunk(FileChunk cFCParent, boolean bTrialSave) {
		FileChunk.Log("[SGObjectsRepository.SGSaveChunk]\n");

		if (bTrialSave)
			cFCParent.SetActive(false);

		FileChunk cFC = GameObject.NewChunk(104, cFCParent);

		int nSize = 0;
		int nTurn = 0;
		int nPos = 0;
		if (bTrialSave) {
			// Saving an object may register more objects, so the loop repeats passes until one
			// adds nothing. Each pass saves only the entries added since the previous pass, from
			// nPos to nSize. For example, with 5 entries where saving adds 2 more, the second pass
			// saves indices 5 and 6, and a third pass sees no growth and stops.
			while (nSize != m_vObjects.size()) {
				FileChunk.Log("[SGObjectsRepository.SGSaveChunk] - SIZE = " + nSize + "\n");
				FileChunk.Log("-----------   BEGIN REPOSITORY TURN  <" + nTurn+ "> --------------------------\n");
				nSize = m_vObjects.size();
				cFC.SetActive(false);
				for (int i = nPos; i < nSize; i++) {
					SGSerializableObject soObject = (SGSerializableObject) m_vObjects.elementAt(i);
					soObject.m_oRef.SGSaveChunk(cFC);
				}
				cFC.SetActive(true);
				nPos = nSize;
				FileChunk.Log("-----------   END REPOSITORY TURN  <" + nTurn+ "> --------------------------\n");
				nTurn++;
			}
			cFCParent.SetActive(true);
			return;
		}
		else {
			// The count comes first and the data last, because SGLoadChunk reads the count and all
			// headers before it calls any object's loader.
			nSize = m_vObjects.size();
			cFC.SaveInt(nSize);
			for (int i = 0; i < nSize; i++) {
				SGSerializableObject soObject = (SGSerializableObject) m_vObjects.elementAt(i);
				cFC.SaveInt(soObject.m_nID);
				cFC.SaveString(soObject.m_oRef.getClass().getName());
				FileChunk.Log("[SGObjectsRepository.SGSaveChunk] ID = <"+ soObject.m_nID + "> ClassName = <"+ soObject.m_oRef.getClass().getName() + ">\n");
			}

			for (int i = 0; i < nSize; i++) {
				SGSerializableObject soObject = (SGSerializableObject) m_vObjects.elementAt(i);
				soObject.m_oRef.SGSaveChunk(cFC);
			}
			cFC.delete();
		}

		FileChunk.Log("[SGObjectsRepository.SGSaveChunk] - END\n");
	}

	public static void SGUpdate() {
		int nSize = m_vObjects.size();
		for (int i = 0; i < nSize; i++) {
			SGSerializableObject soObject = (SGSerializableObject) m_vObjects.elementAt(i);
			soObject.m_oRef.SGUpdate();
		}
	}
}
