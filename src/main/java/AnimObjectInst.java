/**
 * Instantiable subclass of AnimObject that adds no members.
 */
public class AnimObjectInst extends AnimObject { }
