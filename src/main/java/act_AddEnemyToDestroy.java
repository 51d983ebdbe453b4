/*
 * Makes the controller of each AI in cAIs add, as enemies, the objects that each target reports
 * for destruction, and recognize each one. On the first call InvokeAction combines the single
 * target and the non-null array entries into allTargets and keeps that list. It can first clear
 * each AI's editor enemies, then passes every target to AddObjectsToDestroy for each AI.
 */
import java.util.ArrayList;

public class act_AddEnemyToDestroy extends Action
{
	public IDestroyTarget		cTarget;		// single target
	public IDestroyTarget[]	aTargets;		// multiple target
	public boolean		bForgetAboutPreviousTargets;
	
	public ArrayList allTargets;
	
	public NewAI[] 	cAIs;
	
	public act_AddEnemyToDestroy()
	{
		sEditorComment = "Action of setting one or more AIs their enemy to destroy";
		
		cTarget = null;
		aTargets = null;
		bForgetAboutPreviousTargets = false;
		allTargets = null;
		cAIs = null;
	}

  public void InvokeAction()
  {
  	if( cAIs == null || cAIs.length == 0 ) return;
  	
  	// The combined list is built only once, so changes to cTarget or aTargets after the first call
  	// have no effect.
  	if ( allTargets == null )
  	{
  		allTargets = new ArrayList();
	  	if( cTarget != null )
	  		allTargets.add( cTarget );
	  	if( aTargets != null )
	  	for( int i = 0; i < aTargets.length; i++ )
	  	{
	  		if( aTargets[i] != null ) allTargets.add(aTargets[i]);
	  	}
  	}
  	
  	if( bForgetAboutPreviousTargets )
  	{
  		// The clearing is done before any target is added, so the targets added by this call are
  		// kept.
  		for( int i = 0; i < cAIs.length; i++ )
  			cAIs[i].GetController().RemoveAllEditorEnemies(false);
  	}
  	
  	for( int i = 0; i < cAIs.length; i++ )
  	{
  		for (int j = 0; j < allTargets.size(); j++)
  			AddObjectsToDestroy( cAIs[i].GetController(), ((IDestroyTarget)allTargets.get(j)));
  	}
  }
  
  void AddObjectsToDestroy( AIController ai, IDestroyTarget clocalTarget )
  {
  	if( clocalTarget == null ) return;
  	
  	ChromeActor[] objectsToDestroy = clocalTarget.GetObjectsToDestroy();

  	if( objectsToDestroy != null )
  	{
  		EnemyInfo enemyInfo;
  		for( int i = 0; i < objectsToDestroy.length; i++ )
  		{
  			if( objectsToDestroy[i] != null )
  			{
  				enemyInfo = ai.AddEnemy( objectsToDestroy[i], true );
  				// Recognition happens only when AddEnemy returns an info; a null result is
  				// skipped.
  				if( enemyInfo != null )
  				{
  					ai.RecognizeEnemy( enemyInfo );
  				}
  			}
  		}
  	}  	
  }
}
