/**
 * Two callbacks, LateAppear and LateDisappear, each receiving the ControlObject involved.
 */
public interface iact_LateAppear
{
    void LateAppear(ControlObject cObject);
    void LateDisappear(ControlObject cObject);
}
