//The Team
//Contains team ID and members of the team
class Team {
	int m_iTeamID = 0;
	java.util.Vector m_Members = new java.util.Vector();

	Team(int nTeamID) {
		m_iTeamID = nTeamID;
	}

	void AddMember(AIBase member) {
		m_Members.addElement(member);
	}

	void SendTeamMessage(AIBase sender, int nMessage) {
		AIBase ai = null;
		for (int i = 0; i < m_Members.size(); i++) {
			ai = (AIBase) m_Members.elementAt(i);
			// The sender is skipped so it does not receive its own message.
			if (ai != sender) {
				ai.GotMessage(nMessage);
			}
		}
	}

}
