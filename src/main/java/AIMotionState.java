/**
 * MotionState subclass adding a default and a copy constructor plus a getter and setter for the
 * inherited byte iSpeed.
 */
public class AIMotionState extends MotionState
{

    public AIMotionState()
    {
        super();
    }

    public AIMotionState( AIMotionState cMotion )
    {
        super( cMotion );
    }

    public byte GetSpeed()
    {
        return iSpeed;
    }

    public void SetSpeed( byte ilocalSpeed )
    {
        iSpeed = ilocalSpeed;
    }
};
