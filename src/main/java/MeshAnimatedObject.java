/**
 * Plays a standard animation and, after a random delay, a weighted random one-shot animation, then
 * returns to the standard one. AddAnimToPlay builds the weighted list and keeps a running
 * frequency total; StartPlayingAnims sets the standard animation and starts the cycle. DrawAnim
 * plays the standard animation and schedules PlayRandomAnim, which picks and plays one entry and
 * records its handle, and OnAnimEnd restarts the cycle when that handle ends.
 */
public class MeshAnimatedObject extends MeshObject
{
	private java.util.Vector	m_aAnimsToPlay = new java.util.Vector();	
	int						m_iLastRandomAnim = -1;
	int						m_iStandardAnimID = 0;
	int						m_iTotalFreqPoints = 0;
	
	float					m_fMinTime = 4.0f;
	float					m_fMaxTime = 8.0f;
	//**************************************************************************
	//**************************************************************************	
	class MeshAnimToPlay
	{
		/**
		 * One candidate animation: its name, the id resolved from that name, and its weight in the
		 * random pick.
		 */
		MeshAnimToPlay(String cAnim, int iAnimApperFrequency, int iAnimID)
		{
			m_cAnim = cAnim;
			m_iAnimID = iAnimID;
			m_iAnimApperFrequency = iAnimApperFrequency;
		}
		
		String  m_cAnim = null;
		int		m_iAnimID = 0;
		int		m_iAnimApperFrequency = 5;
	}	
	//**************************************************************************
	//**************************************************************************
	void ClearAnimsList()
	{
		// The list and the total must be cleared together, since PlayRandomAnim draws against the
		// total.
		m_aAnimsToPlay.clear();
		m_iTotalFreqPoints = 0;
	}
	//**************************************************************************
	//**************************************************************************
	void AddAnimToPlay(String sAnimName, int iAppearFrequency)
	{		
		int iAnimIndex = GetAnimID("", sAnimName);
		MeshAnimToPlay cMeshAnimToPlay = new MeshAnimToPlay(sAnimName, iAppearFrequency, iAnimIndex);
		m_aAnimsToPlay.addElement(cMeshAnimToPlay);
		
		// The total is the sum of all weights; for weights 2 and 3 it becomes 5.
		m_iTotalFreqPoints += iAppearFrequency;
	}
	//**************************************************************************
	//**************************************************************************
	public void OnCreate()
	{
		super.OnCreate();		
		
		ClearFlag(2);
	}
	//**************************************************************************
	//**************************************************************************
	void StartPlayingAnims(String sStandardAnim)
	{
		m_iStandardAnimID = GetAnimID("", sStandardAnim);
		
		DrawAnim();
	}
	//**************************************************************************
	//**************************************************************************
	void PlayRandomAnim()
	{		
		if (m_aAnimsToPlay.size()>0)
		{
			// Weighted pick by appear frequency
			int iFreqPointsToActivate = RandomInt(m_iTotalFreqPoints);
			// With weights 2 and 3, a draw of 0 or 1 goes negative on the first entry, 2 to 4 on
			// the second; a draw not below the total leaves the loop with the last entry chosen.
			MeshAnimToPlay cMeshAnimToPlay = null;
			
			for (int i=0; i<m_aAnimsToPlay.size(); i++)
			{
				cMeshAnimToPlay = (MeshAnimToPlay) m_aAnimsToPlay.elementAt(i);
				
				iFreqPointsToActivate -= cMeshAnimToPlay.m_iAnimApperFrequency;
				
				if (iFreqPointsToActivate<0)
				{
					break;
				}
			}
			
			m_iLastRandomAnim = PlayAnim(cMeshAnimToPlay.m_iAnimID, 1);
		}
	}
	//**************************************************************************
	//**************************************************************************
	void OnAnimEnd(int nIndex)
	{
		// Other animations ending are ignored; only the tracked random one restarts the cycle.
		if (nIndex==m_iLastRandomAnim)
		{
			m_iLastRandomAnim = -1;			
			DrawAnim();
		}
	}
	//**************************************************************************
	//**************************************************************************
	void DrawAnim()
	{
		// Cancels any pending pick so only one is ever scheduled; with the defaults the delay is 4
		// plus RandomInt(4), the cast truncating the span to an int.
		DisableCallMethod("PlayRandomAnim");
		CallMethodIn("PlayRandomAnim", m_fMinTime + RandomInt((int)(m_fMaxTime - m_fMinTime)));
		PlayAnim(m_iStandardAnimID, -1);
	}
}
