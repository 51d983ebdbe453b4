/*
 ***********************************************************************************************************************
 SPECYFIKUJE WARUNKI
 l.Dialogi
 ~Aktywowane obiekty interaktywne
 ***********************************************************************************************************************
 */
public class cnd_TimePassed extends Condition
{
	public float		fInterval;
	public boolean		bRestartAfterTimePassed;

	/**
	 * A value of -1 means not started. The first evaluation stamps the current time and returns
	 * false instead of comparing.
	 */
	float				fStartTime;

	//konstruktor domyslny
	cnd_TimePassed()
	{
		sEditorComment = "Becomes true when specified time expires";
		fInterval = 0;
		bRestartAfterTimePassed = false;
		fStartTime = -1.0f;
		// Lets the interval and start time be stored with saved games through SGSaveChunk and
		// SGLoadChunk.
		bSG = true; // ten warunek ma savegame
	}

	boolean EvaluateInternal()
	{
		if(fStartTime == -1.0f)
		{
			fStartTime = GetTime();
			return false;
		}

		// Uses strictly greater. With an interval of 5 started at time 10, the result first
		// becomes true once GetTime exceeds 15.
		if(GetTime() - fStartTime > fInterval)
		{
			if(bRestartAfterTimePassed)
			{
				// Resetting to -1 makes the next evaluation restart the timer and return false. A
				// fresh interval is then counted from that moment.
				fStartTime = -1.0f;
			}

			return true;
		}

		return false;
	}

	//redefinicja metody z klasy Condition
	void Clear()
	{
		// Restarts from the current time without the -1 marker, so the very next evaluation
		// already measures elapsed time.
		fStartTime = GetTime();
	}

    public void SGLoadChunk(FileChunk cParentFC)
    {
        FileChunk.Log("[cnd_TimePassed.SGSaveChunk]\n");
        FileChunk cFC = GameObject.LoadChunk(cParentFC);

        // Loads only a chunk with ID 130, the same ID that SGSaveChunk writes. The read order
        // (parent data, interval, start time) must match the save order; any other ID leaves the
        // fields as they were.
        if(cFC.GetID() == 130)
        {            
            super.SGLoadChunk(cFC);
            fInterval = cFC.LoadFloat();
		    fStartTime = cFC.LoadFloat();
        }
        // The chunk is deleted whether or not its ID matched.
        cFC.delete();
    }

    public void SGSaveChunk(FileChunk cFCParent)
    {
        FileChunk.Log("[cnd_TimePassed.SGSaveChunk]\n");
        FileChunk cFC = NewChunk(130, cFCParent);
        super.SGSaveChunk(cFC);
		cFC.SaveFloat(fInterval);
		cFC.SaveFloat(fStartTime);
        // Written in the same order that SGLoadChunk reads back.
        cFC.delete();       
    }
}
