import java.util.StringTokenizer;

//----------------------------------------------------------------------------------------------------
// Klasa AnimatedScreen
// Replaces its original material with one chosen from sMaterialsList.
//----------------------------------------------------------------------------------------------------

public class AnimatedScreen extends Destroyable
{
	public int nScreenMaterial 	= 1;
	public String sMaterialsList = "";
	public int nStartupScreenIdx = 0;
	
	String sOriginalMaterial = "Ekran1.mat";
	
	//-------------------------------------------------------------------------------------------------------------
	AnimatedScreen()
	{
		fHealth = 	10000.0f;
	}
	
	//-------------------------------------------------------------------------------------------------------------
	int nOriginalMaterialID = -1;
	
	public void OnCreate()
	{
		super.OnCreate();
		
		// The ID of the mesh's own material is looked up once; SetScreen replaces this material
		// each time.
		nOriginalMaterialID = MaterialGetID(sOriginalMaterial);
		
		InitializeMaterials();
		SetScreen(nStartupScreenIdx);
		
		bActiveTrigger = false;
	}
	
	//-------------------------------------------------------------------------------------------------------------
	// splits sMaterialsList (separated by ',' or ';') into trimmed material names
	void InitializeMaterials()
	{
		aMaterials.removeAllElements();
		
		// Empty tokens are skipped, so ",," or ";;" add no entry, and an empty sMaterialsList
		// leaves aMaterials empty.
		StringTokenizer cMaterialsTokenizer = new StringTokenizer(sMaterialsList, ",;", false);
		while (cMaterialsTokenizer.hasMoreTokens())
		{
			String sMaterial = cMaterialsTokenizer.nextToken(); 
			sMaterial = sMaterial.trim();
			
			aMaterials.addElement(sMaterial);
		}
	}

	//-------------------------------------------------------------------------------------------------------------
	// Material names selectable by index in SetScreen
	java.util.Vector aMaterials = new java.util.Vector();

	//=============================================================================================================
	public int nCurrentMaterial = -1;
	public void SetScreen(int nMaterialIdx)
	{
		// The index is stored even when it is out of range, so a saved index is reapplied as given
		// after loading.
		nCurrentMaterial = nMaterialIdx;
		
		// Negative or too large indexes, including the initial -1, change nothing.
		if (nMaterialIdx >= 0 && nMaterialIdx < aMaterials.size())
			ReplaceOriginalMaterial(nOriginalMaterialID, (String) aMaterials.elementAt(nMaterialIdx) );
	}
	
	public void SGLoadChunk(FileChunk cParentFC)
	{
		FileChunk.Log("[AnimatedScreen.SGLoadChunk]\n");
				
		FileChunk cFC = GameObject.LoadChunk(cParentFC);
		// nCurrentMaterial follows the base state and is reapplied in SGUpdate.
		if (cFC.GetID() == 1154)
		{
			super.SGLoadChunk(cFC);
			nCurrentMaterial = cFC.LoadInt();
		}
		
		cFC.delete();
	}
	
	//-------------------------------------------------------------------------------------------------------------
	public void SGSaveChunk(FileChunk cFCParent)
	{
		FileChunk.Log("[AnimatedScreen.SGSaveChunk]\n");
				
		FileChunk cFC = NewChunk(1154, cFCParent);
		super.SGSaveChunk(cFC);
		cFC.SaveInt(nCurrentMaterial);
		
		cFC.delete();
	}
	
	//-------------------------------------------------------------------------------------------------------------
	public void SGUpdate()
	{
		FileChunk.Log("[AnimatedScreen.SGUpdate]\n");
				
		super.SGUpdate();
		
		// The material swap is reapplied after loading, since the replaced material itself is not
		// saved.
		SetScreen(nCurrentMaterial);
	}
}
