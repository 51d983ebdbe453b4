/**
 * Abstract base for AI behaviours used as activities: every hook is an empty default except
 * StartActivity for a FlyingTransporter, which writes a crash log, and GetScenariosVector, which
 * returns this behaviour's own scenario bit vector.
 */
public abstract class ChromeBehavior extends Behavior implements IAIActivity
{
	BitVector		m_ValidScenarios	= new BitVector();

	ChromeBehavior()
	{
		super();
	}

	public void StartActivity(AIController ai)
	{
	}

	public void StopActivity(AIController ai)
	{
	}

	public void StartActivity(FlyingTransporter vehicle)
	{
		CrashLog("This vehicle doesn't support this kind of activity\n");
	}

	public void StopActivity(FlyingTransporter vehicle)
	{
	}

	public void SaveAdditionalData(FileChunk cFC)
	{
	}

	public void LoadAdditionalData(FileChunk cFC)
	{
	}

	public void UpdateAdditionalData(AIControllerHuman ai)
	{
	}

	public BitVector GetScenariosVector()
	{
		return m_ValidScenarios;
	}

}
