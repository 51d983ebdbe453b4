/**
 * Mesh object holding one Vehicle reference, which starts as null.
 */
public class VehicleWreck extends MeshObject{
	Vehicle		m_cOwner = null;
}
