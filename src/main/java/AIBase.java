/**
 * Base of the AI actors that belong to a team (nTeamID, from ChromeActor); TeamsManager and Team
 * pass the team messages (TeamsManager._ATTACK_PLAYER, _ACTIVATE_AI, _DEACTIVATE_AI) to each
 * member, which reacts in its own way.
 */
public abstract class AIBase extends ChromeActor
{
	/**
	 * Package access, so callers such as TeamsManager must share this class's package.
	 */
	abstract void GotMessage(int nMessage);
}
