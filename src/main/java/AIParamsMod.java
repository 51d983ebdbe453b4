/**
 * Base type whose Apply writes tuning values into a given NewAI.
 */
public abstract class AIParamsMod
{
    public abstract void Apply( NewAI ai );
}
