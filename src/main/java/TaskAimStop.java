/**
 * Adds no members to Task, so it runs the base task behaviour.
 */
public class TaskAimStop extends Task
{
}
