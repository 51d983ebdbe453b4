/**
 * An editor scenario that moves an AI through a network of fight points. Each preparation ends the
 * activity when the end condition is missing or true. Otherwise, with a current fight point, the
 * AI runs to it while outside its radius. Inside the radius it starts a random stay timer, fights
 * there while time remains and the hideout allows, then switches to a random neighbour point.
 * FightInPoint builds the queue of hide, throw, fire, wait and reload tasks, and cleaning tasks
 * stop tracking and firing.
 */
public class EditorDTypeFight extends Scenario
{
	static int _ID = _NUM_OF_SCENARIOS++;
	static int init = _EDITOR_SCENARIOS.SetBit(_ID);
		
	void PrepareScenario(AIController ai)
	{
		FightPoint fightPoint = ai.m_CurrFightPoint;
		bhv_DTypeFight fightData = (bhv_DTypeFight)ai.GetCurrActivity();

		boolean bStopFight = false;
		if(	fightData.cEndCondition == null || fightData.cEndCondition.Evaluate())
		{
			bStopFight = true;
		}
		else if(fightPoint != null)
		{
			ChromeActor cEnemy = ai.GetActiveEnemy();
			boolean bHideoutOK = (fightPoint.cHideout != null && fightPoint.cHideout.IsActiveOnModule());
			// Only a hideout that is set but inactive ends the stay early; no hideout at all still
			// lets the AI wait.
			boolean bWait = (fightPoint.cHideout == null || bHideoutOK);

			if( fightPoint.bCanFire && cEnemy != null)
			{
				ai.AddTask(new TaskTrackingStart(cEnemy));
				ai.AddTask(new TaskStartFire());
			}

			// Squared distances avoid a square root: a radius of 3 compares against 9.
			if(ai.GetMesh().GetDistance2To(fightPoint) < fightPoint.fRadius * fightPoint.fRadius)
			{
				float fTime = ai.GetTime();
				// A negative leave time means the AI has not arrived yet; the first pass inside
				// the radius only sets the timer and look target, and fighting starts on the next
				// pass.
				if(ai.m_fFightPointLeaveTime < 0.0f)
				{
					ai.m_fFightPointLeaveTime = fTime + AIController.RandomFloat(fightPoint.fOverallTimeMin, fightPoint.fOverallTimeMax);
					if(fightPoint.cObjectToLoogAt != null)
					{
						ai.GetMesh().StartTrackingObject(fightPoint.cObjectToLoogAt, false, true);
					}
				}
				else if(!(fTime > ai.m_fFightPointLeaveTime) && bWait)
				{
					FightInPoint(ai);
				}
				else
				{
					// Reset so the next point starts a fresh timer; with no neighbours the same
					// point stays current and its stay starts over.
					ai.m_fFightPointLeaveTime = -1.0f;
					
					if(fightPoint.aNeighbours != null && fightPoint.aNeighbours.length > 0)
					{
						ai.m_CurrFightPoint = fightPoint.aNeighbours[GameObject.RandomInt(fightPoint.aNeighbours.length)];
					}
				}
			}
			else
			{
				// The motion-state 5 speed is saved before any change, and a cleaning task
				// restores it only if this call changed it.
				float fOldRunMotionSpeed = ai.GetMesh().GetMotionSpeedValue(5);
				boolean bSpeedSet = ai.GetMesh().IsSpeedSetForDTypeFight();
				if(!bSpeedSet)
					ai.GetMesh().SetSpeedForDTypeFight();

				ai.AddTask(new TaskMotionStateChange((byte)5));
				ai.AddTask(new TaskGoToObject(fightPoint, -1.0f, fightPoint.fRadius));

				if(!bSpeedSet) // restore old speed
					ai.AddCleaningTask(new TaskChangeMotionSpeed(5, fOldRunMotionSpeed));
			}
			
			if( fightPoint.bCanFire && cEnemy != null)
			{
				ai.AddCleaningTask(new TaskTrackingStop());			
				ai.AddCleaningTask(new TaskStopFire());			
			}			
		}

		// The end condition is checked again after tasks are queued, so it turning true in the
		// meantime also ends the activity.
		if((	bStopFight) || fightData.cEndCondition == null || fightData.cEndCondition.Evaluate())
		{
			ai.AddCleaningTask(new TaskEditorActivityEnd());
		}

		super.PrepareScenario(ai);
	}

	protected void TryToReload(AIController ai)
	{
		// A reload is queued only when a weapon is active, its magazine is at 0 and the mesh still
		// has spare ammo.
		if(	ai.GetActiveWeapon() != null &&
			ai.GetActiveWeaponAmmo() == 0 && 
			ai.GetMesh().m_nAmmoForActiveWeapon > 0)
		{
			ai.AddTask(new TaskMotionStateChange((byte)3));
			ai.AddTask(new TaskReload());
		}
	}

	protected void FightInPoint(AIController ai)
	{
		FightPoint fightPoint = ai.m_CurrFightPoint;
		ChromeActor cEnemy = ai.GetActiveEnemy();
		boolean bHideoutOK = fightPoint.cHideout != null && fightPoint.cHideout.IsActiveOnModule();
		// Hideout phase: stop firing, switch to motion state 3, then throw a grenade if allowed or
		// else fire, then wait a random hide time.
		if(bHideoutOK)
		{
			ai.AddTask(new TaskStopFire());
			ai.AddTask(new TaskMotionStateChange((byte)3));

			if(	fightPoint.bCanThrowGrenades && cEnemy != null && ai.CanThrowGrenadeToPlayer(cEnemy))
			{
				// Hit reactions stay off during the throw, and a cleaning task turns them back on.
				ai.AddTask(new TaskEnableHitReaction(false));
				ai.AddTask(new TaskStopFire());
				ai.AddTask(new TaskThrowGrenade(cEnemy.GetPosition(), ((AIControllerHuman)ai).GetLastCheckedGrenadeTrajectoryHeight()));
				ai.AddCleaningTask(new TaskEnableHitReaction(true));
				ai.AddTask(new TaskWait(GameObject.RandomFloat(0.5f, 2.0f), TaskWait._STOP_CND_RELOAD));
			}
			else if( fightPoint.bCanFire && cEnemy != null)
			{
				ai.AddTask(new TaskStartFire());
			}
		}
		
		TryToReload(ai);
		
		if(bHideoutOK)
			ai.AddTask(new TaskWait(AIController.RandomFloat(fightPoint.fHideTimeMin, fightPoint.fHideTimeMax), TaskWait._STOP_CND_RELOAD));

		TryToReload(ai);

		// Exposed phase in motion state 5, again throwing when allowed or else firing.
		ai.AddTask(new TaskStopFire());
		ai.AddTask(new TaskMotionStateChange((byte)5));
		if(	fightPoint.bCanThrowGrenades && cEnemy != null && ai.CanThrowGrenadeToPlayer(cEnemy))
		{
			ai.AddTask(new TaskEnableHitReaction(false));
			ai.AddTask(new TaskStopFire());
			ai.AddTask(new TaskThrowGrenade(cEnemy.GetPosition(), ((AIControllerHuman)ai).GetLastCheckedGrenadeTrajectoryHeight()));
			ai.AddCleaningTask(new TaskEnableHitReaction(true));
			ai.AddTask(new TaskWait(GameObject.RandomFloat(0.5f, 2.0f), TaskWait._STOP_CND_RELOAD));
		}
		else if( fightPoint.bCanFire && cEnemy != null)
		{
			ai.AddTask(new TaskStartFire());
		}

		TryToReload(ai);
		
		// Being shot within the last 3 time units adds an extra wait of fShootTimeMin after the
		// main one.
		boolean bWasHitLately = ai.GetTime() - ai.m_fLastGotShotTime < 3.0f;

		// The main wait takes a random value between fHideTimeMax and fShootTimeMax and is cut
		// short by a reload or by damage.
		ai.AddTask(new TaskWait(GameObject.RandomFloat(fightPoint.fHideTimeMax, fightPoint.fShootTimeMax), TaskWait._STOP_CND_RELOAD | TaskWait._STOP_CND_TAKE_DAMAGE));
		if(bWasHitLately)
			ai.AddTask(new TaskWait(fightPoint.fShootTimeMin));

		TryToReload(ai);
	}
	public String toString()
	{
		return "EDTF";
	}

	int GetID()
	{
		return _ID;
	}
}
