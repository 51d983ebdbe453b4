/**
 * Starts the timer, sets up fonts and the FX system, creates a FreeCamera shown fullscreen, and
 * hands this module's view to ChromeGame for screenshots. OnPostCreate is empty and does not call
 * the base method.
 */
public class TestRenderModule extends ChromeModule {
	void OnCreate() {
		TimerStart();
		fonts = new Fonts();
		fonts.Init(this);
		InitFXSystem();

		iViewID = -1;
		cFreeCamera = (FreeCamera) CreateObject("FreeCamera");
		SetViewFullscreen(cFreeCamera);
		
		ChromeGame.cSingleton.SetScreenshotView(this,iViewID);
	}

	@Override
	public void OnPostCreate() {

	}
}
