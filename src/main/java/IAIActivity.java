/**
 * Starts and stops an AI activity on an AI controller or flying transporter, and reports its
 * scenario bits.
 */
public abstract interface IAIActivity extends ICritical
{
    public abstract void StartActivity(AIController controller);

    public abstract void StopActivity(AIController controller);

    public abstract void StartActivity(FlyingTransporter transporter);

    public abstract void StopActivity(FlyingTransporter transporter);

    public abstract BitVector GetScenariosVector();
}
