/**
 * Plays a sound like act_PlaySound but holds the chain until the file's length has passed. When
 * the condition holds, InvokeInternal schedules InvokeAction after fDelay, even a zero delay.
 * InvokeAction plays the sound and schedules InvokeNext after the declared wave duration.
 */
public class act_PlaySoundWait extends act_PlaySound
{
//----------------------------------------------------------------------------------------------------------------------------------------------------
	public act_PlaySoundWait()
	{
		sEditorComment = "Plays specified sound and stops next actions";
	}
//----------------------------------------------------------------------------------------------------------------------------------------------------
	void Invoke()
	{
		InvokeInternal();
	}
//----------------------------------------------------------------------------------------------------------------------------------------------------
	void InvokeInternal()
	{
		if (CheckCondition()) CallMethodIn("InvokeAction", fDelay);
		else InvokeNext();
	}
//----------------------------------------------------------------------------------------------------------------------------------------------------
	void InvokeAction()
	{
		// Returning here skips the InvokeNext scheduling below, so this action does not pass
		// control on.
		if (sSoundFile == null) return;
		
		PlaySoundInternal();
		
		// The wait uses the file's length, not fDuration. A 5 s file with fDuration 2 is cut after
		// 2 s, but the next action still waits 5 s.
		float fInterval = GetWaveDuration(sSoundFile.toString());
		CallMethodIn("InvokeNext",fInterval);
	}
//----------------------------------------------------------------------------------------------------------------------------------------------------
}
