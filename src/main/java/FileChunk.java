////////////////////////////////////////////////////////////////////////////////
//
//  Klasa do zapisu i odczytu chunkow stanu gry
//
////////////////////////////////////////////////////////////////////////////////

public class FileChunk
{
	//------------------------------------------------------------------------
	//	KONSTRUKTOR / DESTRUKTOR
	//------------------------------------------------------------------------

	public int nCPPID; // identyfikator obiektu po stronie C++
	static SGController cSG = null; // referencja do controllera

	static final byte _LOGTYPE_NONE = 0;
	static final byte _LOGTYPE_LOGR = 1;
	static final byte _LOGTYPE_CRASHLOG = 2;

	static boolean bSaveActive = true;
	static byte nLogsActive = _LOGTYPE_NONE;

	///////////////////////
	// CZESC SYSTEMOWA
	///////////////////////

	public native void _SetActive(boolean bState);
	/**
	 * The static flag is shared by every chunk, so turning saving off here silences all FileChunk
	 * writers.
	 */
	public void SetActive(boolean bState) { bSaveActive = bState; _SetActive(bState); } // ustawianie stanu aktywnosci zapisu
	public native void delete(); // usuwanie obiektu JAVA i na C++

	//------------------------------------------------------------------------
	//	FUNKCJE SAVE
	//------------------------------------------------------------------------

	public native void _SaveString(String sValue);
	public void SaveString(String sValue)
	{
		// Every save wrapper returns early while saving is off, but loads have no such guard, so a
		// stream written while off is shorter than loads expect.
		if(!bSaveActive)
			return;
		// A presence flag goes before the value so a null string can round-trip; LoadString reads
		// the flag first.
		SaveBool(sValue != null);
		if(sValue != null)
			_SaveString(sValue);
	}
	public native void _SaveByte(byte nValue);
	public void SaveByte(byte nValue)
	{
		if(!bSaveActive)
			return;
		_SaveByte(nValue);
	}
	public native void _SaveInt(int nValue);
	public void SaveInt(int nValue)
	{
		if(!bSaveActive)
			return;
		_SaveInt(nValue);
	}
	public native void _SaveLong(long nValue);
	public void SaveLong(long nValue)
	{
		if(!bSaveActive)
			return;
		_SaveLong(nValue);
	}
	public native void _SaveBool(boolean bValue);
	public void SaveBool(boolean bValue)
	{
		if(!bSaveActive)
			return;
		_SaveBool(bValue);
	}
	public native void _SaveFloat(float fValue);
	public void SaveFloat(float fValue)
	{
		if(!bSaveActive)
			return;
		_SaveFloat(fValue);
	}

	native void _SaveVector(Vector vPos);
	public void SaveVector(Vector vPos)
	{
		if(!bSaveActive)
			return;
		// Same presence flag layout as SaveString, paired with LoadVector.
		SaveBool(vPos != null);
		if(vPos != null)
			_SaveVector(vPos);
	}

	public native void LockSave();

	//------------------------------------------------------------------------
	//	FUNKCJE LOAD
	//------------------------------------------------------------------------

	public native String _LoadString();
	public String LoadString()
	{
		return LoadBool() ? _LoadString() : null;
	}

	public native byte LoadByte();
	public native int LoadInt();
	public native long LoadLong();
	public native boolean LoadBool();
	public native float LoadFloat();

	public native Vector _LoadVector();
	public Vector LoadVector()
	{
		return LoadBool() ? _LoadVector() : null;
	}

	//------------------------------------------------------------------------
	//	FUNKCJE STATUSOWE
	//------------------------------------------------------------------------

	public native int GetDataToRead(); // ile danych pozostalo?
	public native void SkipToEnd(); // skok do konca obiektu (EOF)

	//------------------------------------------------------------------------
	//	OPERATORY
	//------------------------------------------------------------------------

	public native int GetID();

	//------------------------------------------------------------------------
	//	ZAPIS / ODCZYT OBIEKTOW
	//------------------------------------------------------------------------

	// ustawiam referencje miedzy obiektami JAVA
	// nie interesuje mnie co to za obiekt - wystarczy, zeby implementowal interface ISaveGame
	public void SaveObjectRef(ISaveGame cObject) { cSG.SaveObjectRef(this, cObject); }

	// odczytuje referencje miedzy obiektami JAVA
	// notatka -> obiekt moze byc nullem po odczytaniu
	public ISaveGame LoadObjectRef() { return cSG.LoadObjectRef(this); }

	// ustawiam referencje miedzy wektorami (listami) obiektow JAVA
	public void SaveObjectsVectorRef(java.util.Vector vObjects) { cSG.SaveObjectsVectorRef(this, vObjects); }

	// odczytuje referencje miedzy wektorami (listami) obiektow JAVA
	java.util.Vector LoadObjectsVectorRef() { return cSG.LoadObjectsVectorRef(this); }

	// zapisuje caly wektor (liste) obiektow JAVA
	// zapisuje liczbe elementow wektora
	// zapisuje fakt NULLa na i-tym miejscu w wektorze
	// dla elementow nie bedacych NULLem zapisuje nazwe klasy,
	// informacje czy obiekt utworzyl silnik oraz jego pola

	public void SaveObjectsVectorFull(java.util.Vector vObjects)
	{
		if(vObjects == null)
		{
			// A size of -1 marks a null vector; the loader checks for exactly this value.
			SaveInt(-1);

			Log("[FileChunk.SaveObjectsVector] Vector is null. \n");

			return;
		}

		SaveInt(vObjects.size());

		Log("[FileChunk.SaveObjectsVector] Size <"+vObjects.size()+">\n");

		for(int i=0; i<vObjects.size(); i++)
		{
			// Per element: presence flag, then class name, engine-created flag and fields, in the
			// order LoadObjectsVectorFull reads them.
			SaveBool(vObjects.elementAt(i) != null);

			if(vObjects.elementAt(i) != null)
			{
				SaveString(vObjects.elementAt(i).getClass().getName()); // zapis nazwy klasy
				// Only GameObjects can be engine-created; any other object stores false here.
				SaveBool((vObjects.elementAt(i) instanceof GameObject) && ((GameObject)vObjects.elementAt(i)).IsCreatedFromEngine());

				// Every non-null element must implement ISaveGame or this cast throws.
				ISaveGame cISG = ((ISaveGame)vObjects.elementAt(i));

				cISG.SGSaveChunk(this); // zapis pol klasy
			}
		}
	}

	// odczytuje caly wektor obiektow JAVA, tworzac obiekty na nowo
	public void LoadObjectsVectorFull(java.util.Vector vObjects, GameObject cCreator)
	{
		int iSize = LoadInt();

		if(iSize == -1)
		{
			Log("[FileChunk.LoadObjectVector] Vector is null.\n");

			// Assigning the parameter only changes the local copy, so the caller's vector is not
			// replaced by this method.
			vObjects = null;

			return;
		}

		// The caller's vector is emptied and refilled, so the loaded objects reach the caller.
		if(vObjects == null)
			vObjects = new java.util.Vector<Object>();
		else
			vObjects.removeAllElements();
		vObjects.setSize(iSize);

		Log("[FileChunk.LoadObjectVector] Size <"+iSize+">\n");

		ISaveGame cLoadedObject;

		String sClass;
		boolean bCreatedByCreator;

		for(int i=0; i<vObjects.size(); i++)
		{
			// pusty element wektora
			if(!LoadBool())
				continue;

			sClass = LoadString();
			bCreatedByCreator = LoadBool();

			// obiekt JAVA
			if(!bCreatedByCreator)
			{
				// Plain Java objects are built by class name; engine objects need the creator, so
				// cCreator must be non-null when that flag was saved.
				vObjects.setElementAt(GameObject.CreateJavaObject(sClass), i);

				cLoadedObject = ((ISaveGame)vObjects.elementAt(i));
			}
			// obiekt tworzony przez silnik
			else
			{
				vObjects.setElementAt(cCreator.CreateObject(sClass), i);

				cLoadedObject = ((ISaveGame)vObjects.elementAt(i));
			}

			// Fields are read after the object exists, matching SGSaveChunk order on the save
			// side.
			cLoadedObject.SGLoadChunk(this);
		}
	}

	// zapisuje wektor (liste) obiektow JAVA
	// zapisuje liczbe elementow wektora
	// -----------------------------------------------
	// dla zrownoleglenia z LoadObjectsVector - OBIEKTY MUSZA BYC CALKOWICIE UTWORZONE

	public void SaveObjectsVector(java.util.Vector vObjects)
	{
		if(vObjects == null)
		{
			SaveInt(-1);

			Log("[FileChunk.SaveObjectsVector] Vector is null. \n");

			return;
		}

		SaveInt(vObjects.size());

		Log("[FileChunk.SaveObjectsVector] Size <"+vObjects.size()+">\n");

		for(int i=0; i<vObjects.size(); i++)
		{
			((ISaveGame)vObjects.elementAt(i)).SGSaveChunk(this); // zapis pol klasy
		}
	}

	// odczytuje wektor obiektow JAVA do istniejacych obiektow
	public void LoadObjectsVector(java.util.Vector vObjects)
	{
		int iSize = LoadInt();

		if(iSize == -1)
		{
			Log("[FileChunk.LoadObjectVector] Vector is null.\n");

			vObjects = null;

			return;
		}

		// CrashLog does not stop this method, so a null vector still reaches the size check below
		// and throws.
		if(vObjects == null)
		{
			GameObject.CrashLog("[FileChunk.LoadObjectsVector] ERROR! : Vector is null !\n");
		}

		// A size mismatch is logged, but the loop then uses the existing vector size, not the
		// saved one.
		if(iSize != vObjects.size())
		{
			GameObject.CrashLog("[FileChunk.LoadObjectsVector] ERROR! : Size is not the same like this during saving !");
		}

		Log("[FileChunk.LoadObjectVector] Size <"+iSize+">\n");

		for(int i=0; i<vObjects.size(); i++)
		{
			((ISaveGame)vObjects.elementAt(i)).SGLoadChunk(this);
		}
	}

	//----------------------------------------------------------------------------
	//	zapis tablicy obiektow
	//----------------------------------------------------------------------------
	public void SaveObjectsTable(ISaveGame[] cObjects)
	{
		// Each slot gets an int marker, 1 for present and -1 for null, unlike the boolean flags
		// used elsewhere.
		SaveInt((cObjects == null) ?-1 :cObjects.length);

		if(cObjects == null)
			return;

		for(int i=0; i<cObjects.length; i++)
		{
			if(cObjects[i] != null)
			{
				SaveInt(1);
				cObjects[i].SGSaveChunk(this);
			}
			else
			{
				SaveInt(-1);
			}

		}
	}

	// odczytuje pojedynczy obiekt; gdy cObject jest nullem, obiekt zostaje utworzony
	public ISaveGame LoadObject(ISaveGame cObject, GameObject cCreator)
	{
		// Reads the layout written by SaveObject: presence, is-GameObject, optional engine flag,
		// class name, then fields.
		if(LoadBool())
		{
			boolean bGameObject = LoadBool();
			boolean bCreatedFromEngine = false;

			// The engine flag is only in the stream for GameObjects, so it is read only when
			// bGameObject is set.
			if(bGameObject)
				bCreatedFromEngine = LoadBool();

			String sClassName = LoadString();

			if(cObject == null)
			{
				if(bGameObject)
				{
					if(cCreator == null)
						GameObject.CrashLog("[FileChunk.LoadObject] Creator is null. I can not create object <"+sClassName+">\n");
					else if(bCreatedFromEngine)
						cObject = cCreator.CreateObject(sClassName);
					else
						cObject = (ISaveGame)GameObject.CreateJavaObject(sClassName);
				}
				else
				{
					cObject = (ISaveGame)GameObject.CreateJavaObject(sClassName);
				}
			}

			// A passed-in object of a different class is only logged; its fields are still read
			// from the stream.
			if(cObject.getClass().getName().compareTo(sClassName) != 0)
			{
				GameObject.CrashLog("[FileChunk.LoadObject] ERROR! Expected class <"+sClassName+">\n");
				Thread.dumpStack();
			}

			// Marks the object as loaded before its fields are read.
			if(bGameObject && cObject != null)
				((GameObject)cObject).bSGLoaded = true;

			cObject.SGLoadChunk(this);

			return cObject;
		}

		return null;
	}

	// zapisuje pojedynczy obiekt wraz z informacja o jego klasie
	public void SaveObject(ISaveGame cObject)
	{
		// Field order here must match LoadObject exactly.
		SaveBool(cObject != null);

		if(cObject != null)
		{
			SaveBool(cObject instanceof GameObject);

			if(cObject instanceof GameObject)
				SaveBool(((GameObject)cObject).IsCreatedFromEngine());

			SaveString(cObject.getClass().getName());
			cObject.SGSaveChunk(this);
		}
	}

	// odczytuje tablice obiektow do istniejacych obiektow
	void LoadObjectsTable(ISaveGame[] cObjects)
	{
		int iSize = LoadInt();

		if(iSize == -1)
		{
			if(cObjects != null)
				GameObject.CrashLog("[FileChunk.LoadObjectsTable] ERROR! Table should be null but has some elements!");

			return;
		}

		// A null table with a non-negative saved size reaches this length check and throws.
		if(cObjects.length != iSize)
			GameObject.CrashLog("[FileChunk.LoadObjectsTable] ERROR! Incorrect size of table");

		for(int i=0; i<cObjects.length; i++)
		{
			// A marker of -1 leaves the slot alone; a slot that exists where null was saved is
			// only logged.
			if(LoadInt() == 1)
				cObjects[i].SGLoadChunk(this);
			else if(cObjects[i] != null)
				GameObject.CrashLog("[FileChunk.LoadObjectsTable] ERROR! Expected null");
		}
	}

	//------------------------------------------------------------------------
	//	LOGI
	//------------------------------------------------------------------------

	public static void SetActiveLog(byte nLogType) { nLogsActive = nLogType; }

	public static void Log(String sText)
	{
		// With _LOGTYPE_NONE or any unknown value, nothing is logged.
		switch(nLogsActive)
		{
			case _LOGTYPE_LOGR:
				GameObject.LogR(sText);
				break;
			case _LOGTYPE_CRASHLOG:
				GameObject.CrashLog(sText);
				break;
			default:
				break;
		}
	}
}
