import java.util.ArrayList;

/**
 * Passes the scenario targets' objects to the controller as recognized enemies when the activity
 * starts.
 */
public class bhv_Snipe extends ChromeBehavior {
	public EnumMotionSpeeds cStance = new EnumMotionSpeeds(EnumMotionSpeeds._CRAWL);	// itemek:
										// ustalenie stance, ktory ma
										// utrzymac bohatewr;
	public ControlObject cObservedPoint = null;	// obserwowany punkt, gdzie ma np.
											// patrzec snajper (ew. kierunek);

	public Condition cStartFireCondition = null;	// opcjonalny warunek, ktorego
											// spelnienie spowoduje, ze snajper
											// zacznie strzelac

	public boolean bCanThrowGrenades = true;	// czy moze miotac granatami (ma
										// granaty);

	public Condition cEndCondition = null;		// warunek, ktorego spelnienie
										// spowoduje zakonczenie behavioura

	// pola zalezne od designera
	public IDestroyTarget cTarget = null;	// cel snajpera
	/**
	 * Combined with cTarget into allTargets. A target set in both places is listed twice.
	 */
	public IDestroyTarget[] aTargets = null;

	public boolean bForgetAboutPreviousTargets = false;		// czy mamy zignorowac
								// info o przeciwnikach przypisanych
								// aktorze
	protected ArrayList allTargets = null;
	
	public bhv_Snipe() {
		// Marked for saving. allTargets itself is not written and is rebuilt in SGUpdate.
		bSG = true;
		m_ValidScenarios.SetBit(EditorSnipe._ID);
		
	}

	public void OnCreate() {
		super.OnCreate();
		bCritical = true;
	}

	public void StartActivity(AIController ai) {
		// The list is built only once, on the first start, unless SGUpdate rebuilds it.
		if(allTargets==null)
		FindAllTargets();
		
		// Editor enemies are cleared before the new ones are added, so the old ones do not remain.
		if (bForgetAboutPreviousTargets)
			ai.RemoveAllEditorEnemies(false);

		for(int i = 0; i < allTargets.size(); i++) {
			if(allTargets.get(i)==null)
				continue;
			AddObjectsToDestroy(ai, (IDestroyTarget) allTargets.get(i));
		}
	}
	
	protected void FindAllTargets()
	{
		// cTarget comes first and null entries are skipped.
		allTargets = new ArrayList();
		if (cTarget != null)
			allTargets.add(cTarget);
		if (aTargets != null) {
			for(int i = 0; i < aTargets.length; i++) {
				if (aTargets[i] != null)
					allTargets.add(aTargets[i]);
			}
		}
	}

	protected void AddObjectsToDestroy(AIController ai, IDestroyTarget clocalTarget) {
		if (clocalTarget == null)
			return;

		ChromeActor[] objects = clocalTarget.GetObjectsToDestroy();

		if (objects != null) {

			for (int i = 0; i < objects.length; i++)// wrzucamy obiekty od przeciwnikow
				if (objects[i] != null) {
					// AddEnemy may return null, and only a returned entry is recognized.
					EnemyInfo enemyInfo = ai.AddEnemy(objects[i], true);
					if (enemyInfo != null)
						ai.RecognizeEnemy(enemyInfo);
				}
		}
	}

	public void SGUpdate() {
		super.SGUpdate();
		// Rebuilt from the scenario fields after loading.
		FindAllTargets();
	}
}
