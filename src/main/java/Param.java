/**
 * Abstract GameObject whose ChangeParam applies its own stored values to a target.
 */
public abstract class Param extends GameObject {
    public abstract void ChangeParam();
}
