/**
 * In this test single-player module, Init sets the player's health to 10e4, the water level to
 * -1000 and registers for keys. Pressing key codes 60 and 61 plays hand animations 17 and 1.
 */
public class TestChromeModule extends ChromeModuleSingle {
	void Init() {
		MainPlayer.fHealth = 10e4f;//invulnerability
		SetWaterLevel(-1000);
		RegisterKeyRequest();
	}

	@Override
	void OnInputKey(int nKeyCode, boolean bKeyState, char nKeyAscii) {
		super.OnInputKey(nKeyCode, bKeyState, nKeyAscii);
		if (nKeyCode == 60 && bKeyState) {
			MainPlayer.HandsAnims.Play(17);
		}
		if (nKeyCode == 61 && bKeyState) {
			MainPlayer.HandsAnims.Play(1);
		}
	}

}
