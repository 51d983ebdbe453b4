/**
 * Invisible beam volume for LaserMine. SetLength scales the mesh along Z by the requested length
 * over its current Z extent, and each collision is forwarded to the parent set by Init, which
 * explodes the mine. Init must run first, since the callback uses that parent.
 */
public class LaserMineCollision extends MeshObject
{
	LaserMine	m_cParent = null;
	
	public void OnCreate()
	{
		// load new mesh
		LoadMesh("Data/Meshes/Equipment/LaserCollision.3da");
		
		// set flags
		SetFlag(1);
		SetFlag(1048576);
		SetCollHandler(768);
		SetCollType(2);
		ClearFlag(8);
		SetCollFlags(131072);
		
		// hide
		EnableRendering(false);
	}
	
	
	void Init(LaserMine cParent)
	{
		m_cParent = cParent;
		
		DeactivateOnModuleAlways();
	}
	
	
	public void OnCollisionFullInfo(ControlObject Col, Vector vPoint, Vector vNormal)
	{
		m_cParent.LaserCollision(Col, vPoint);
		
		ClearFlag(32);
	}
	
	
	boolean bSet = false;
	void SetLength(float fLen)
	{
		Vector vMin = new Vector();
		Vector vMax = new Vector();
		GetMeshExtents(vMin, vMax);
		
		float fCurLen = vMax.fZ;
		SetScale(1.0f, 1.0f, fLen / fCurLen);
	}
}
