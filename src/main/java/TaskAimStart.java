/**
 * Adds no members to Task, so it runs the base task behaviour.
 */
public class TaskAimStart extends Task
{
}
