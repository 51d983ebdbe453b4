/**
 * A point for the movie camera: a fixed vector, or a mesh (optionally one of its elements)
 * followed while it moves.
 */
public class Position
{
	Vector		m_vPos		= new Vector();
	MeshObject	m_cMesh		= null;
	int			m_nElement	= -1;

	Position()
	{
	}

	void Set(Vector vPos)
	{
		// Copies the vector so later changes to the caller's vector do not move this point.
		m_vPos = new Vector(vPos);
		m_cMesh = null;
		m_nElement = -1;
	}

	void Set(MeshObject cMesh)
	{
		// The fixed vector is kept but unused while a mesh is set.
		m_cMesh = cMesh;
		m_nElement = -1;
	}

	void Set(MeshObject cMesh, int nElement)
	{
		m_cMesh = cMesh;
		m_nElement = nElement;
	}

	/**
	 * The current world position, always a new vector.
	 */
	Vector Get()
	{
		if (m_cMesh != null)
		{
			// A negative element means the mesh's own position.
			if (m_nElement >= 0)
				return new Vector(m_cMesh.GetElementPos(m_nElement));
			return new Vector(m_cMesh.GetPosition());
		}
		return new Vector(m_vPos);
	}
}
