/**
 * Limits movement scenarios for a guard. The constructor builds a mask of all scenarios minus the
 * moving ones listed, and UpdateScenarios uses that mask only when the mesh guards an object
 * within a radius of 100 or less. Otherwise it allows every scenario.
 */
public class CanMove extends Generator
{
	CanMove( AIController controller )
	{
		super( controller );

		m_GenScenarios.SetAllBits();
		m_GenScenarios.ClearBit( GotoHideout._ID );
		m_GenScenarios.ClearBit( GotoHideoutShoot._ID );
		m_GenScenarios.ClearBit( IdleWalk._ID );
		m_GenScenarios.ClearBit( LookForEnemy._ID );
		m_GenScenarios.ClearBit( ReactOnSuspectSpotted._ID );
		m_GenScenarios.ClearBit( RetreatShoot_W._ID );
		m_GenScenarios.ClearBit( RunAway._ID );
		m_GenScenarios.ClearBit( RunToExamineBody._ID );
		m_GenScenarios.ClearBit( RunZigZag._ID );
		m_GenScenarios.ClearBit( RunStraightAhead._ID );
		m_GenScenarios.ClearBit( StrafeShoot._ID );
	}

	void UpdateScenarios()
	{
		super.UpdateScenarios();

		NewAI mesh = m_Controller.GetMesh();
		// A radius of exactly 100 still counts as a close guard and restricts movement.
		if( mesh.m_GuardedObject != null && mesh.m_fGuardedAreaRadius <= 100.0f )
		{
			m_CurrScenarios.Set( m_GenScenarios );
		}
		else m_CurrScenarios.SetAllBits();
	}
}
