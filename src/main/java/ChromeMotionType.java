/**
 * A base motion type whose IAIActivity hooks do nothing, except starting an activity on a
 * FlyingTransporter, which logs a crash message. It also holds the scenario bit vector returned by
 * GetScenariosVector.
 */
public abstract class ChromeMotionType extends MotionType implements IAIActivity
{

    BitVector m_ValidScenarios = new BitVector();

    ChromeMotionType()
    {
    }

    public BitVector GetScenariosVector()
    {
        return m_ValidScenarios;
    }

    public void StartActivity(AIController ai)
    {
        return;
    }

    public void StopActivity(AIController ai)
    {
        return;
    }

    public void StartActivity(FlyingTransporter vehicle)
    {
        CrashLog("This vehicle doesn't support this kind of activity\n");
    }

    public void StopActivity(FlyingTransporter vehicle)
    {
        return;
    }
}
