/**
 * Group of AI characters (AIGroup), the type editor fields take for a group: its members and the
 * place of each member in the group's formation.
 */
public abstract interface IGroup
{
	/**
	 * All members of the group; GetMemberFormationPosition places each of them.
	 */
	public abstract ControlObject[] GetAllMembers();

	/**
	 * Where a member stands when the group goes to groupDestPos facing groupDestDir.
	 */
	public abstract Vector GetMemberFormationPosition(NewAI member, Vector groupDestPos, Vector groupDestDir);
}
