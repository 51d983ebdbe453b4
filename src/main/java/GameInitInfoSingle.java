/*
 * Single-player start data that loads the current level's module and saves script name, level
 * index, difficulty and a level file CRC32. PreSave writes these four values and PreLoad reads
 * them in the same order. On load, a different script or index reinitialises the level list and
 * checks the CRC32 against the file on disk.
 */
import java.io.File;

public class GameInitInfoSingle extends GameInitInfo
{
	GameInitInfoSingle()
	{
		cLevels.Init("LevelsSingle.scr");
	}
	GameInitInfoSingle(String sFileName)
	{
		cLevels.Init(sFileName);
	}
	Module cActiveModule=null;
	boolean bLoadLevel=true;
	Module LoadCurrentLevel(GameObject cObject)
	{
		LevelContent cCurLevel=cLevels.GetCurrent();
		// Texture paths are added only while the module is built and removed afterwards.
		cCurLevel.AddTexturePaths();

		Module cSomeModule=null;
		// Type 0 loads a module file; type 1 creates an object of class sLevelName; types 2 and 3
		// create the same fixed class. Any other type returns null, which is also stored in
		// cActiveModule.
		switch (cCurLevel.nLevelType)
		{
			case 0:
				GameObject.CrashLog("/----------------------------------------------\\");
				GameObject.CrashLog("[Level Loading] <"+cCurLevel.sLevelName+">\n");
				cSomeModule=cObject.LoadModule(cCurLevel.sLevelName);
				GameObject.CrashLog("[Level Loaded] <"+cCurLevel.sLevelName+">\n");
				GameObject.CrashLog("\\----------------------------------------------/");
				break;
			case 1:
				cSomeModule=(Module)cObject.CreateObject(cCurLevel.sLevelName);
				break;
			case 2:
				cSomeModule=(Module)cObject.CreateObject("ChromeModulePreMission");
				break;
			case 3:
				cSomeModule=(Module)cObject.CreateObject("ChromeModulePreMission");
				break;
		}
		cCurLevel.RemoveTexturePaths();
		cActiveModule=cSomeModule;
		return cSomeModule;
	}
	public void PreLoad(FileChunk cFC,Module cModule)
	{
		FileChunk.Log("[GameInitInfoSingle.PreLoad]\n");
		super.PreLoad(cFC,cModule);
		String sLoadingScript=cFC.LoadString();
		int nCurrent=cFC.LoadInt();
		ChromeGame.SetDiffLevel(cFC.LoadInt());
		FileChunk.Log("[GameInitInfoSingle.PreLoad] nCurrent : <"+nCurrent+"> cLevels.nCurrent : <"+cLevels.nCurrent+">\n");
		FileChunk.Log("[GameInitInfoSingle.PreLoad] Level : <"+cLevels.sConfigFileName+" -> "+sLoadingScript+">\n");
		
		int nCRC32FromSave=cFC.LoadInt();
		// Same script and index means the loaded level stays as it is: bLoadLevel is cleared and
		// no CRC check happens.
		if( cLevels.sConfigFileName.equals(sLoadingScript) && cLevels.nCurrent==nCurrent )
		{
			bLoadLevel=false;
		}
		else
		{
			FileChunk.Log("[GameInitInfoSingle.PreLoad] Reload\n");
			cLevels.nCurrent=nCurrent;
			bLoadLevel=true;
			cLevels.Destroy();
			cLevels.Init(sLoadingScript);
			File file=new File(cLevels.GetCurrent().sLevelName);
			// Covers bytes 0 through length-1, which is the whole file. A mismatch is only logged
			// and loading continues.
			int nCRC32=GameObject.FileCRC32(cLevels.GetCurrent().sLevelName, 0, (int)file.length() - 1 );
			if( nCRC32!=nCRC32FromSave )
			{
				GameObject.CrashLog("[SG-ERROR] Not valid CRC32 for map file <"+cLevels.GetCurrent().sLevelName+
								">. You've changed map file in editor. \n");
			}
		}	
	}
	
	public void PreSave(FileChunk cFC)
	{
		FileChunk.Log("[GameInitInfoSingle.PreSave] Level : <"+cLevels.sConfigFileName+">\n");
		super.PreSave(cFC);
		cFC.SaveString(cLevels.sConfigFileName);
		cFC.SaveInt(cLevels.nCurrent);
		cFC.SaveInt(ChromeGame.GetDiffLevel());
		File file=new File(cLevels.GetCurrent().sLevelName);
		int nCRC32=GameObject.FileCRC32(cLevels.GetCurrent().sLevelName, 0, (int)file.length() - 1 );
		cFC.SaveInt(nCRC32);
		FileChunk.Log("[GameInitInfoSingle.PreSave] nCurrent : <"+cLevels.nCurrent+">\n");
	}

	void SetNextLevel()
	{
		cLevels.NextLevel();
	}
}
