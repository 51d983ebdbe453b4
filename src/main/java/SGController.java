/**
 * Save game controller: references between saved objects go through the IDs of
 * SGObjectsRepository.
 */
public class SGController
{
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
}
