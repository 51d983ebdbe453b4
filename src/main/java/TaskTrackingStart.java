/**
 * Starts the mesh tracking either an actor or a waypoint, then notifies 100 at once, so tracking
 * goes on after the task has finished until TaskTrackingStop or Cancel ends it. Each non-default
 * constructor sets only one target field plus the two flags. Both target references are saved
 * under chunk 1522.
 */
public class TaskTrackingStart extends Task
{
	// ChromeActor/Waypoint variables
	protected ChromeActor m_TrackedTarget = null;
	protected Waypoint m_TrackedTargetWaypoint = null;

	protected boolean m_bLookOnly = false;				// look at your target or also turn to it
	protected boolean m_bCanTurn = true;				// can turn during tracking

	public TaskTrackingStart() { }

	public TaskTrackingStart(ChromeActor cTarget)
	{
		// The chained defaults make look-only false and turning allowed.
		this(cTarget, false);
	}

	public TaskTrackingStart(Waypoint cTarget)
	{
		this(cTarget, false);
	}

	public TaskTrackingStart(ChromeActor cTarget, boolean bLookOnly)
	{
		this(cTarget, bLookOnly, true);
	}

	public TaskTrackingStart(Waypoint cTarget, boolean bLookOnly)
	{
		this(cTarget, bLookOnly, true);
	}

	public TaskTrackingStart(ChromeActor cTarget, boolean bLookOnly, boolean bCanTurn)
	{
		m_TrackedTarget = cTarget;
		m_bLookOnly = bLookOnly;
		m_bCanTurn = bCanTurn;
	}

	public TaskTrackingStart(Waypoint cTargetWaypoint, boolean bLookOnly, boolean bCanTurn)
	{
		m_TrackedTargetWaypoint = cTargetWaypoint;
		m_bLookOnly = bLookOnly;
		m_bCanTurn = bCanTurn;
	}

	public void Perform()
	{
		super.Perform();

		// The actor wins when set; otherwise the waypoint is passed, even if it too is null.
		if (m_TrackedTarget != null)
			m_cAI.GetMesh().StartTrackingObject(m_TrackedTarget, m_bLookOnly, m_bCanTurn);
		else
			m_cAI.GetMesh().StartTrackingObject(m_TrackedTargetWaypoint, m_bLookOnly, m_bCanTurn);
		m_cAI.Notify(100);
	}

	public void Cancel(boolean bQuick)
	{
		// Tracking is stopped before the base cancel runs.
		m_cAI.GetMesh().StopTrackingObject();
		super.Cancel(bQuick);
	}

	public String toString()
	{
		return "TrackingStart";
	}

    public void SGLoadChunk(FileChunk cParentFC)
    {
        FileChunk.Log("[TaskTrackingStart.SGLoadChunk]\n");

        FileChunk cFC = GameObject.LoadChunk(cParentFC);
        if(cFC.GetID() != 1522)
        {
            cFC.delete();
            return;
        }

        super.SGLoadChunk(cFC);

		// Both references are read back in save order, whether or not either was null when saved.
		m_TrackedTarget = (ChromeActor)cFC.LoadObjectRef();
		m_TrackedTargetWaypoint = (Waypoint)cFC.LoadObjectRef();
		m_bLookOnly = cFC.LoadBool();
		m_bCanTurn = cFC.LoadBool();

        cFC.delete();
    }

    public void SGSaveChunk(FileChunk cFCParent)
    {
        FileChunk.Log("[TaskTrackingStart.SGSaveChunk]\n");

        FileChunk cFC = GameObject.NewChunk(1522, cFCParent);

        super.SGSaveChunk(cFC);

		cFC.SaveObjectRef(m_TrackedTarget);
		cFC.SaveObjectRef(m_TrackedTargetWaypoint);
		cFC.SaveBool(m_bLookOnly);
		cFC.SaveBool(m_bCanTurn);

        cFC.delete();
    }

    public void SGUpdate()
    {
        FileChunk.Log("[TaskTrackingStart.SGUpdate]\n");
        super.SGUpdate();
    }
}
