/**
 * Stand-in for the engine behind Game's native methods: the timer calls stop and start every
 * module's clock, a screenshot (no picture is taken) is reported back through OnTakeScreenShot.
 * The rest (screen, recording, editor: IsGameInEditor is false) return the default.
 */
class NativeGame
{
	static int s_nShots=0;

	static void TimersStop(Game self) {Engine.SetTimersStopped(true);}
	static void TimersStart(Game self) {Engine.SetTimersStopped(false);}

	static void TakeScreenshot(Game self)
	{
		TakeScreenshot(self,String.format("Screenshot%03d.tga",s_nShots));
	}

	static void TakeScreenshot(Game self,String sScreenshot)
	{
		s_nShots++;
		self.OnTakeScreenShot(sScreenshot);
	}
}
