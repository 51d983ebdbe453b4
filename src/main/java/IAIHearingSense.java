/**
 * Bound to a controller, then told each noise's source, loudness and type.
 */
public abstract interface IAIHearingSense
{
    public abstract void Init(AIController controller);

    public abstract void OnHearNoise(Actor source, float fLoudness, int iNoiseType);
}
