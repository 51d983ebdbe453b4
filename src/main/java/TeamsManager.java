//The TeamManager
//Contains all teams
public class TeamsManager {
	//Team IDs from specified range
	static final int _MIN_TEAM_ID = 1900;
	static final int _MAX_TEAM_ID = 1999;

	//Messages
	static final int _ATTACK_PLAYER = 0;
	static final int _ACTIVATE_AI = 1;
	static final int _DEACTIVATE_AI = 2;

	java.util.Vector m_Teams = new java.util.Vector();

	// This function sends given message to all team members
	void SendTeamMessage(AIBase sender, int nTeamID, int nMessage) {
		Team team = FindTeam(nTeamID);
		if (team != null) {
			team.SendTeamMessage(sender, nMessage);
		}
	}

	void AddTeamMember(AIBase ai) {
		// AddTeam returns null for IDs outside the team ranges, so such AIs join no team.
		Team team = AddTeam(ai.nTeamID);
		if (team != null) {
			team.AddMember(ai);
		}
	}

	Team AddTeam(int nTeamID) {
		Team team = FindTeam(nTeamID);
		if (team == null) {
			team = new Team(nTeamID);
		}
		// The team is appended even when it was already found, so the same team may appear several
		// times in m_Teams.
		m_Teams.addElement(team);
		return team;
	}

	boolean IsIDTeamID(int nTeamID) {
		if (nTeamID >= _MIN_TEAM_ID && nTeamID <= _MAX_TEAM_ID) {
			return true;
		}
		// negated IDs are accepted as well
		if (nTeamID >= -_MAX_TEAM_ID && nTeamID <= -_MIN_TEAM_ID) {
			return true;
		}
		return false;
	}

	Team FindTeam(int nTeamID) {
		if (!IsIDTeamID(nTeamID)) {
			return null;
		}
		Team team = null;
		// Returns the first team with a matching ID.
		for (int i = 0; i < m_Teams.size(); i++) {
			team = (Team) m_Teams.elementAt(i);
			if (team.m_iTeamID == nTeamID) {
				return team;
			}
		}
		return null;
	}

}
