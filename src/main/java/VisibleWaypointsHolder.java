/*
 * Pairs one NewAI with a list of waypoint meshes and skips null meshes on add.
 */
import java.util.ArrayList;

class VisibleWaypointsHolder
{
	NewAI			m_AI					= null;
	ArrayList		m_WaypointsMeshes		= null;

	VisibleWaypointsHolder( NewAI ai )
	{
		m_WaypointsMeshes = new ArrayList();
		m_AI = ai;
	}

	void AddMesh( MeshObject obj )
	{
		if ( obj != null )
			m_WaypointsMeshes.add( obj );
	}

	NewAI GetAI()
	{
		return m_AI;
	}

	int GetMeshesNum()
	{
		return m_WaypointsMeshes.size();
	}

	MeshObject GetMesh( int iNum )
	{
		return ( MeshObject )m_WaypointsMeshes.get( iNum );
	}

	/**
	 * After delete the list is null, so any later call to AddMesh, GetMeshesNum or GetMesh throws
	 * NullPointerException.
	 */
	void delete()
	{
		m_WaypointsMeshes.clear();
		m_WaypointsMeshes = null;

		m_AI = null;
	}

}
