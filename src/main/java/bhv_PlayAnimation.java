/**
 * Holds an animation set, a name and a repeat count for the play-anim editor scenario.
 */
public class bhv_PlayAnimation extends ChromeBehavior
{
    public AnimsSet cAnimFromSet = null;
    public String sAnimName = null;
    public int nCount = 1;

    
    public bhv_PlayAnimation() {
    	super();
    	m_ValidScenarios.SetBit(EditorPlayAnim._ID);        
    }

}
