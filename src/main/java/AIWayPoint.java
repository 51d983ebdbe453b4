/*
 * Holds a navigation point: a position plus a growable list of neighbour indices stored as shorts.
 * Neighbours are added one at a time, and duplicates are dropped. Two points count as equal when
 * Distance2 between their positions is below a threshold, not when they match exactly. Saving is
 * split in two. Save/Load handle the position, and SaveReferences/LoadReferences handle the
 * neighbours as an int count followed by one int per index. A reader must call the load pair in
 * the same order the save pair was written.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class AIWayPoint
{
	Vector m_vPos;
								
	/**
	 * Shared threshold used by all three Equals overloads; a Distance2 result of 1.9 matches, 2.0
	 * does not.
	 */
	static float _IDENTITY_DIST_2 = 2.0f; 	
	
	
	/**
	 * Null until the first AddNeighbour; afterwards holds unique indices in insertion order.
	 */
	short[] m_Neighbours;


	AIWayPoint(Vector vPos)
	{
		m_vPos = null;
		m_vPos = new Vector(vPos);
		m_Neighbours = null;
	}
	
	AIWayPoint()
	{
		m_vPos = new Vector();
		m_Neighbours = null;
	}
							


	
	
	/**
	 * Grows the array by exactly one copy per new index. With {3,7}, adding 7 leaves it unchanged
	 * and adding 5 gives {3,7,5}.
	 */
	void AddNeighbour(short iWaypoint)
	{
		
		if (m_Neighbours == null)
		{
			m_Neighbours = new short[1];
			m_Neighbours[0] = iWaypoint;
			return;
		}


		for (int i = 0;i < m_Neighbours.length;i++)
		{
			if (iWaypoint == m_Neighbours[i])
				return;
		}

		
		short[] tab = new short[m_Neighbours.length+1];
		for (int i = 0;i < m_Neighbours.length;i++)
		{
			tab[i] = m_Neighbours[i];
		}
		tab[m_Neighbours.length] = iWaypoint;
		m_Neighbours = tab;
		tab = null;
						
	}



	/**
	 * Throws if no neighbours were added, because the array is still null, or if iNdx is outside
	 * 0..length-1.
	 */
	short GetNeighbour(int iNdx)
	{
		return m_Neighbours[iNdx];
	}


	
	boolean Equals(AIWayPoint pt)
	{
		if (pt == null)
			return false;

		if (m_vPos.Distance2(pt.m_vPos) < _IDENTITY_DIST_2)
			return true;

		return false;
	}


	
	boolean Equals(Vector vPos)
	{
		if (vPos == null)
			return false;
		
		if (m_vPos.Distance2(vPos) < _IDENTITY_DIST_2)
			return true;

		return false;
	}


	
	static boolean Equals(Vector v1,Vector v2)
	{
		if ((v1 == null) || (v2 == null))
			return false;

		if (v1.Distance2(v2) < _IDENTITY_DIST_2)
			return true;

		return false;
	}





	
    void Save(DataOutputStream output)
    {
		m_vPos.WriteToDisk(output);
    }

	

	
    void SaveReferences(DataOutputStream output) throws IOException
    {
		int iNeighbours;

		if (m_Neighbours != null)
		{
			iNeighbours = m_Neighbours.length;
			output.writeInt(iNeighbours);

			for (int i = 0;i < m_Neighbours.length;i++)
			{
				output.writeInt(m_Neighbours[i]);
			}
		}
		else
			output.writeInt(0);
    }




	
    void Load(DataInputStream input)
    {
		m_vPos.ReadFromDisk(input);
    }




	
    /**
     * Routes each read index through AddNeighbour, so repeated indices collapse and each value is
     * cast to short.
     */
    void LoadReferences(DataInputStream input) throws IOException
    {
		int iNeighbours;

		iNeighbours = input.readInt();
		for (int i = 0;i < iNeighbours;i++)
		{
			int iTableNdx = input.readInt();
			AddNeighbour( (short) iTableNdx);
		}
    }


};
