/**
 * Adds no members of its own; every behaviour comes from InvObject.
 */
public class InvObjectInst extends InvObject
{
} //class InvObjectInst
