/**
 * Registers as valid for its editor scenario and holds a target control object and a height value.
 */
public class bhv_ThrowGrenade extends ChromeBehavior
{

	public ControlObject cTarget = null;
	public float fHeight = 200;

	
	public bhv_ThrowGrenade()
	{
		m_ValidScenarios.SetBit(EditorThrowGrenade._ID); 
	}

}
