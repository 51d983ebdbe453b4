/**
 * Stand-in for the engine behind Game's native methods: the timer calls stop and start every
 * module's clock, a screenshot (no picture is taken) is reported back through OnTakeScreenShot,
 * input recording writes the input that the boot delivers to a file and playing feeds it back
 * (Engine.Record, Engine.Play). The rest (screen, AVI capture, editor: IsGameInEditor is false)
 * return the default.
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

	static void EnableInputRecording(String sBackupFile,float fTime)
	{
		try
		{
			Engine.s_cRecord=new java.io.PrintStream(new java.io.FileOutputStream(sBackupFile),true);
		}
		catch(java.io.IOException e)
		{
			GameObject.CrashLog("EnableInputRecording: "+e+"\n");
		}
	}

	static void EnableInputPlaying(String sFile,float fSpeed)
	{
		try
		{
			for(String sLine:java.nio.file.Files.readAllLines(java.nio.file.Path.of(sFile)))
				Engine.s_aPlay.add(sLine.trim().split("\\s+"));
		}
		catch(java.io.IOException e)
		{
			GameObject.CrashLog("EnableInputPlaying: "+e+"\n");
		}
	}
}
