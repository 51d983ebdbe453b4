/**
 * Editor-placed node that holds an AI's entry condition, motion, behaviours, actions and event
 * action lists, and links to the next node through cNext. OnEditorObjectAdd points selected
 * waypoints, NewAI and FlyingTransporter objects at this one. OnCreate attaches the node to
 * m_cParrent when that is set. IsOneOfTargets treats an absence of targets as no restriction.
 * SuckPlayer moves every PlayerSingle object to this position.
 */
public class Waypoint extends EditorRenderableObject
{
	public Condition		cEnterCondition						= null;
	public MotionType		cMotion								= null;
	public Behavior[]		aBehaviors							= null;
	public Action[]			aActions							= null;

	public Waypoint			cNext								= null;

	public ControlObject	m_cParrent							= null;
	public boolean			m_bInverseTracking					= false;

	/**
	 * Gdy jkakas wartosc jest <b>null</b> oznacza to ze jest irrelevant
	 */

	public Actor			cTarget								= null;
	public Actor[]			aTargets							= null;

	/**
	 * Returns true when the actor equals cTarget or any element of aTargets, and also when no
	 * non-null target is set at all. For example, with cTarget null and aTargets {null, A}, it
	 * gives true for A and false for B, while all-null targets give true for any actor. A null
	 * cActor with a null cTarget returns true at once.
	 */
	public boolean IsOneOfTargets( Actor cActor )
	{
		boolean bAnyTargets = false;

		if ( cTarget == cActor )
			return true;
		else if ( cTarget != null )
			bAnyTargets = true;

		if ( aTargets != null )
		{
			for ( int i = 0; i < aTargets.length; i++ )
			{
				if ( aTargets[i] != null && aTargets[i] == cActor )
					return true;
				else if ( aTargets[i] != null )
					bAnyTargets = true;
			}
		}

		if ( bAnyTargets )
			return false;
		else
			return true;
	}

	public Action[]			aOnAlarmed							= null;
	public Action[]			aOnDamageFromEnemy					= null;
	public Action[]			aOnDamageFromFriend					= null;
	public Action[]			aOnDamageFromPlayer					= null;
	public Action[]			aOnEnemyDetected					= null;
	public Action[]			aOnGrenadeSpotted					= null;
	public Action[]			aOnRespawned						= null;

	Waypoint()
	{
		bSG = false;
		iRenderType = 0;
		EditorMeshName = "Data/interface/choragiewka.3da";
	}

	public void OnCreate()
	{
		super.OnCreate();
		// With a parent, the flag is set and the waypoint is attached while keeping its world
		// position; without one, the flag is cleared.
		if ( m_cParrent != null )
		{
			SetFlag( 1048576 );
			this.AttachAsChildToAndKeepWorldPos( m_cParrent );
		}
		else
		{
			ClearFlag( 1048576 );
		}
	}

	public void OnEditorObjectAdd( ControlObject aSelectedObject[] )
	{
		if ( aSelectedObject == null )
			return;
		CrashLog( "[Waypoint.OnEditorObjectAdd] aSelectedObject.length=" + aSelectedObject.length + "\n" );

		// Selected waypoints get cNext pointed at this one, and selected NewAI or
		// FlyingTransporter objects get cWaypoint pointed here; null entries are skipped.
		for ( int i = 0; i < aSelectedObject.length; i++ )
		{
			ControlObject cObj = aSelectedObject[i];
			if ( cObj != null )
			{
				CrashLog( "[Waypoint.OnEditorObjectAdd] cObj=" + cObj.GetName() + "\n" );
				if ( cObj.IsAssignable( "Waypoint" ) )
					cObj.SetEditorAttribute( "cNext", this );

				if ( cObj.IsAssignable( "NewAI" ) )
					cObj.SetEditorAttribute( "cWaypoint", this );

				if ( cObj.IsAssignable( "FlyingTransporter" ) )
					cObj.SetEditorAttribute( "cWaypoint", this );
			}
		}
	}

	public void OnEditorObjectDel()
	{}

	public boolean UpdateDataByMatrix()
	{
		return false;
	}

	public boolean UpdateMatrixByData()
	{
		return false;
	}

	public static void DefineVisualisation()
	{
		DefineDebugArrow( "cNext", new Vector( 1.0f, 0.0f, 0.0f ), true );
	}

	public Vector GetPosition()
	{
		return super.GetPosition();
	}

	public void GetPosition( Vector cVec )
	{
		super.GetPosition( cVec );
	}

	public Vector GetPositionVectorVolatile()
	{
		return super.GetPositionVectorVolatile();
	}

	public String GetPositionString()
	{
		return super.GetPositionString();
	}

	/**
	 * Suck player to this Waypoint.
	 */
	public void SuckPlayer()
	{
		// Each PlayerSingle object found is cast to ControlObject and placed at this waypoint's
		// position.
		GameObject[] aPlayers = GetObjectsOfClass( "PlayerSingle" );
		for ( int i = 0; i < aPlayers.length; i++ )
		{
			ControlObject cObj = ( ControlObject )aPlayers[i];
			cObj.SetPosition( this.GetPositionVectorVolatile() );
		}
	}
}
