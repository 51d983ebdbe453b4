/**
Screen showing the state of a door: unlocked or locked.
	*/
public class DoorsIndicator extends AnimatedScreen	{

	DoorsIndicator() {
		sOriginalMaterial	= "Ekran2.mat";
		sMaterialsList		= "Ekran2Unlocked.mat;Ekran2Locked.mat";
	}

	//////////////////////////////////////////////////////////////////////
	void DoorOpen() {
		// Indices follow the order of sMaterialsList: 0 is unlocked, 1 locked.
		SetScreen(0);
	}

  //////////////////////////////////////////////////////////////////////
	void DoorClose() {
		SetScreen(1);
	}
}
