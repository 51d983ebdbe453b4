/**
 * Makes a button blink. StartBlink toggles visibility every fTickTime through the registered Blink
 * method. EndBlink, scheduled fTime later, stops the toggling and sets the final visibility.
 */
public class UIButtonHack extends UIButton
{
	void OnCreate()
	{
		super.OnCreate();
		
		METHOD_Blink	= RegisterCallMethod ("Blink");
		METHOD_EndBlink	= RegisterCallMethod ("EndBlink");
	}
	
	int METHOD_Blink	= 0;
	int METHOD_EndBlink	= 0;

	boolean m_bShowAfterBlinking = true;
	
	void StartBlink (float fTime, float fTickTime, boolean bShow)
	{
		m_bShowAfterBlinking = bShow;
		
		// Stops any blink already running, so restarting does not add a second toggle timer.
		DisableCallMethod (METHOD_Blink);
		CallMethodEvery (METHOD_Blink, fTickTime);
		CallMethodIn (METHOD_EndBlink, fTime);
	}
	
	void Blink ()
	{
		SetVisible (!m_bVisible);
	}
	
	void EndBlink ()
	{
		DisableCallMethod (METHOD_Blink);
		
		SetVisible (m_bShowAfterBlinking);
	}
}
