/**
 * Wall screen that keeps its linked doors locked from creation until used. Using it unlocks them,
 * or locks them open when bOpenAfterUnlock is set, then shows the second screen and disarms
 * itself.
 */
public class DoorsObjectButton extends AnimatedScreen {
	public Object cControlledDoors = null;
	public boolean bOpenAfterUnlock = false; 

	String sUseSound = "Data/Sounds/doors/LockSystemAccept.wav";
	
	DoorsObject cDoors = null;
	
    DoorsObjectButton() {
        sMaterialsList = "Ekran1GreenOff.mat;"+"Ekran1GreenOn.mat";
        nStartupScreenIdx = 0;
    }
    
	public void OnCreate() {
		super.OnCreate();

		// cControlledDoors must hold a DoorsObject; the doors start locked so that this button is
		// what releases them.
		cDoors = (DoorsObject) cControlledDoors;
		if(cDoors == null)
			CrashLog("[DoorsObjectButton.OnCreate] No controlled doors selected\n");
		else
			cDoors.Lock();
		
		SetScreen(0);
		
		// Uaktywnij trigger
		bActiveTrigger = true;
		
		// Bardzo duze zdrowie
		fHealth =1000 * 1000000;
	}
	
	String GetTip() {
		return "&OPEN_DOORS&";
	}
	
	void Execute(Actor executor) {
		if(cDoors == null)
			return;
		
		// Odblokuj
		if(bOpenAfterUnlock)
			cDoors.LockOpened();
		else
			cDoors.Unlock();
		
		// Ustaw drugi ekran i wylacz trigger
		SetScreen(1);
		PlaySound(sUseSound);
		bActiveTrigger = false;
	}
}
