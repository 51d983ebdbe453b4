/**
 * Implemented by anything that can be switched into an alarmed state.
 */
public abstract interface IAlarmTarget
{
    public abstract void SetAlarmed();
}
