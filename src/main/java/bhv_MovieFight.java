/**
 * Registers cTarget, if set, as an enemy of the owning controller when the activity starts, and
 * recognizes it when AddEnemy returns a record. It then refreshes the mesh's path map. Stopping
 * does nothing, and the other public fields are only held here.
 */
public class bhv_MovieFight extends ChromeBehavior
{
	public ChromeActor cTarget = null;
	public boolean bCanFire = true;
    public boolean bTrackTarget = true;
    public String sAnimName = null;
    public String sAnimatedElements = null;
	public Condition cEndCondition = null;

	public bhv_MovieFight() {
		super();
		
        m_ValidScenarios.SetBit(EditorMovieFight._ID);		
    }
	
    public void StartActivity(AIController cOwner) {
    	if (cTarget != null){
			EnemyInfo cEnemy = cOwner.AddEnemy(cTarget, true);
        	if(cEnemy != null) {
        	    cOwner.RecognizeEnemy(cEnemy);
        	}
        }

        cOwner.GetMesh().UpdatePathMap(false);
    }
    
    public void StopActivity(AIController cOwner) {
    }
}
