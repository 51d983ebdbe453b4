/**
 * Throws a grenade in timed phases. Perform creates a hidden, inactive grenade in the thrower's
 * left hand and plays animation 20. The first notice 105 shows the grenade, and the second
 * detaches it and hands it to the controller's ThrowGrenade. Cancelling before the throw explodes
 * it in place. All fields, including the phase flags, are saved under chunk 1521 so a load
 * restores the phase reached.
 */
public class TaskThrowGrenade extends Task
{
	public static final float _SHOW_PHASE_TIME_PART = 0.2f;					// start time to show PT percent
	public static final float _THROW_PHASE_TIME_PART = 0.7f;				// throw time to throw PT percent

	Vector m_vDest = null;													// dest position
	float m_fMaxHeight = 0.0f;												// max. height
	Grenade m_cGrenade;														// grenade object
	boolean m_bGrenadeVisible = false;										// is grenade visible?
	boolean m_bGrenadeThrown = false;										// is grenade thrown?
	float m_fShowThrowInterval;												// time between show and throw phases
	boolean m_bAlreadyCancelled = false;									// task is already cancelled

	public TaskThrowGrenade() { }

	public TaskThrowGrenade(Vector vDest, float fMaxHeight)
	{
		m_vDest = new Vector(vDest);
		m_fMaxHeight = fMaxHeight;
	}

	public void Perform()
	{
		super.Perform();

		m_cAI.GetMesh().CallOrRemoveUpdateMotion();

		// create grenade
		m_cGrenade = (Grenade)m_cAI.CreateObject("Grenade");
		m_cGrenade.EnableRendering(false);
		m_cGrenade.SetPhysicsActive(false);
		m_cGrenade.ClearFlag(1);
		m_cGrenade.Init(null);
		m_cGrenade.Owner = m_cAI.GetMesh();

		// take over the thrower's conflict side
		m_cGrenade.ChangeConflictSide(m_cAI.GetMesh().GetConflictSide());

		// attach grenade and start throw animation
		NewAIHuman cThrower = (NewAIHuman)m_cAI.GetMesh();
		// The cast requires the mesh to be a NewAIHuman; any other mesh throws ClassCastException.
		cThrower.AttachChild(m_cGrenade, cThrower.m_nLeftHandID);
		cThrower.CallOrRemoveUpdateMotion();
		cThrower.PlayAIAnim(20);

		float fThrowAnimTime = cThrower.GetAIAnimLength(20);
		float fStartShowInterval = _SHOW_PHASE_TIME_PART * fThrowAnimTime;
		// With a 2 s animation, the grenade appears at 0.4 s and is thrown 1.0 s later, at 0.7 of
		// the animation.
		m_fShowThrowInterval = (_THROW_PHASE_TIME_PART * fThrowAnimTime) - fStartShowInterval;
		m_cAI.StartTaskTime(fStartShowInterval);
	}

	public void Cancel(boolean bFast)
	{
		// The flag keeps a repeated call from exploding the grenade twice.
		if (m_bAlreadyCancelled)
			return;

		m_bAlreadyCancelled = true;

		// Cancelling before the throw detaches and explodes the grenade.
		if (!m_bGrenadeThrown)
		{
			m_cGrenade.DetachFromParentAndKeepWorldPos();
			m_cGrenade.Explode();
		}

		super.Cancel(bFast);
	}

	public void ServeNotice(int nNotice)
	{
		super.ServeNotice(nNotice);

		switch(nNotice)
		{
			case 110:
				Cancel(false);						// NOTE: NO BREAK!
			case 101:
				m_cAI.Notify(100);
				break;

			case 105:
				// The first 105 makes the grenade visible and arms the timer for the remaining
				// interval; a later one performs the throw.
				if (!m_bGrenadeVisible)
				{
					m_bGrenadeVisible = true;
					m_cGrenade.EnableRendering(true);
					m_cAI.StartTaskTime(m_fShowThrowInterval);
				}
				else
				{
					// The start position is read while the grenade still hangs from the hand.
					Vector vStartPos = m_cGrenade.GetPosition();
					m_cGrenade.DetachFromParentAndKeepWorldPos();
					m_cGrenade.SetPhysicsActive(true);

					((AIControllerHuman)m_cAI).ThrowGrenade(
						m_cGrenade, vStartPos, m_vDest, m_fMaxHeight);
					// Set after the throw so a later Cancel leaves the grenade in flight.
					m_bGrenadeThrown = true;
				}
				break;
		}
	}

	public String toString()
	{
		return "ThrowGrenade";
	}

    public void SGLoadChunk(FileChunk cParentFC)
    {
        FileChunk.Log("[TaskThrowGrenade.SGLoadChunk]\n");

        FileChunk cFC = GameObject.LoadChunk(cParentFC);
        if(cFC.GetID() != 1521)
        {
            cFC.delete();
            return;
        }

        super.SGLoadChunk(cFC);

		// Fields load in exactly the order SGSaveChunk writes them; changing one side alone
		// misreads every later value.
		m_vDest = cFC.LoadVector();
		m_fMaxHeight = cFC.LoadFloat();
		m_cGrenade = (Grenade)cFC.LoadObjectRef();
		m_bGrenadeVisible = cFC.LoadBool();
		m_bGrenadeThrown = cFC.LoadBool();
		m_fShowThrowInterval = cFC.LoadFloat();
		m_bAlreadyCancelled = cFC.LoadBool();

        cFC.delete();
    }

    public void SGSaveChunk(FileChunk cFCParent)
    {
        FileChunk.Log("[TaskThrowGrenade.SGSaveChunk]\n");

        FileChunk cFC = GameObject.NewChunk(1521, cFCParent);

        super.SGSaveChunk(cFC);

		cFC.SaveVector(m_vDest);
		cFC.SaveFloat(m_fMaxHeight);
		cFC.SaveObjectRef(m_cGrenade);
		cFC.SaveBool(m_bGrenadeVisible);
		cFC.SaveBool(m_bGrenadeThrown);
		cFC.SaveFloat(m_fShowThrowInterval);
		cFC.SaveBool(m_bAlreadyCancelled);

        cFC.delete();
    }

    public void SGUpdate()
    {
        FileChunk.Log("[TaskThrowGrenade.SGUpdate]\n");
        super.SGUpdate();
    }
}
