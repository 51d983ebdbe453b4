/**
 * HUD sprite that shows 1000 divided by the last frame time on every OnFrame. Show and Hide set
 * bOnScreen and module activation, and Toggle reads bOnScreen to switch between them.
 */
public class FPSCounter extends Sprite {
	boolean bOnScreen = false;

	public void OnCreate() {
		SetFont(ChromeFonts.FONT_HUD);
	}

	public void Show() {
		bOnScreen = true;
		SetPos(Vector.Zero);
		ActivateOnModule();
		super.Show();
	}

	public void Toggle() {
		if (bOnScreen)
			Hide();
		else
			Show();
	}

	public void Hide() {
		bOnScreen = false;
		DeactivateOnModuleAlways();
		super.Hide();
	}

	public void OnFrame() {
		// A frame time of 20 gives 1000 / 20 = 50.0.
		float fFPS = 1000.0f / GetLastFrameTime();
		DisplayText(Float.toString(fFPS));
	}
}
