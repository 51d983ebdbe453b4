/**
 * Adds nothing to Task; every behavior is inherited unchanged.
 */
public class TaskSmoke extends Task
{
}
