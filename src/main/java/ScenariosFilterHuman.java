/**
 * Generator that limits a human's AI to a fixed list of scenario IDs, grouped as actions,
 * editor-driven and other behaviours, suspicion reactions, combat, general behaviours and
 * task-driven behaviours. The constructor sets each ID's bit in m_GenScenarios once.
 * UpdateScenarios then runs the base update and copies that set into m_CurrScenarios. To enable or
 * disable a behaviour for humans, add or remove its SetBit call here.
 */
public class ScenariosFilterHuman extends Generator
{
ScenariosFilterHuman(AIController controller)
	{ 
	super(controller);
	// wypelnie tablice jak ponizej

	// akcje
	m_GenScenarios.SetBit(FallDownToShoot._ID);
	m_GenScenarios.SetBit(FallDownToHide._ID);
	m_GenScenarios.SetBit(GotoHideoutShoot._ID);
	m_GenScenarios.SetBit(RunAway._ID);
	m_GenScenarios.SetBit(DuckHide._ID);
	m_GenScenarios.SetBit(DuckShoot._ID);
	
	// inne
	m_GenScenarios.SetBit(EditorAppear._ID);
	m_GenScenarios.SetBit(EditorDrive._ID);
	m_GenScenarios.SetBit(EditorCannon._ID);
	m_GenScenarios.SetBit(EditorDTypeFight._ID);
	m_GenScenarios.SetBit(EditorGoByLift._ID);
	m_GenScenarios.SetBit(EditorLead._ID);
	m_GenScenarios.SetBit(EditorLookAt._ID);
	m_GenScenarios.SetBit(EditorMove._ID);
	m_GenScenarios.SetBit(EditorMovieFight._ID);
	m_GenScenarios.SetBit(EditorPlayAnim._ID);
	m_GenScenarios.SetBit(EditorPlayRandomAnims._ID);
	m_GenScenarios.SetBit(EditorSnipe._ID);
	m_GenScenarios.SetBit(EditorThrowGrenade._ID);
	m_GenScenarios.SetBit(EditorUse._ID);
	m_GenScenarios.SetBit(EditorUseLift._ID);
	m_GenScenarios.SetBit(EditorGetInOut._ID);
	m_GenScenarios.SetBit(EditorBlindShooting._ID);
	m_GenScenarios.SetBit(EditorRoll._ID);
	m_GenScenarios.SetBit(EditorPatrol._ID);
	m_GenScenarios.SetBit(Unarmed._ID);
	m_GenScenarios.SetBit(EditorRopeRider._ID);
	m_GenScenarios.SetBit(LookAroundIdle._ID);
	m_GenScenarios.SetBit(LookAroundAlarmed._ID);
	m_GenScenarios.SetBit(RunStraightAhead._ID);
	m_GenScenarios.SetBit(RunZigZag._ID);
	m_GenScenarios.SetBit(StrafeShoot._ID);
	 
	// podejrzane zachowania
	m_GenScenarios.SetBit(ReactOnEnemyPresence._ID);
	m_GenScenarios.SetBit(ReactOnSuspectSpotted._ID);

	// walka
	m_GenScenarios.SetBit(AttackFromHideout._ID);
	m_GenScenarios.SetBit(ThrowGrenade._ID);

	// zachowania ogolne
	m_GenScenarios.SetBit(IdleWalk._ID);
	m_GenScenarios.SetBit(IdlePlayAnim._ID);
	m_GenScenarios.SetBit(LookForEnemy._ID);
	m_GenScenarios.SetBit(Reload._ID);

	// zachowania realizowane przez sie (poprzez task)
	m_GenScenarios.SetBit(GotoHideout._ID);
	m_GenScenarios.SetBit(RetreatShoot_W._ID);
	m_GenScenarios.SetBit(StandShoot._ID);
	m_GenScenarios.SetBit(WaitForEnemyAction._ID);
	};

void UpdateScenarios()
	{
	super.UpdateScenarios();
	
	// The copy runs after the base update, so m_CurrScenarios is made equal to the constructor's
	// set on every call, whatever the base update produced.
	m_CurrScenarios.Set(m_GenScenarios);
	};
}
