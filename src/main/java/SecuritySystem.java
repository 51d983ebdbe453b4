/*
 * Groups security components so they can be switched on, switched off and moved to another
 * conflict side together. Components join through RegisterComponent; SecurityCannon does this in
 * its OnCreate instead of enabling itself. OnPostCreate then applies bEnabledOnStart and
 * cConflictSide to every component registered by that point. Enable, Disable and
 * ChangeConflictSide walk the set and forward the call to each member. The set and the enabled
 * flag are written to save chunks and read back in the same order, and SGUpdate re-applies the
 * enabled state afterwards.
 */
import java.util.HashSet;
import java.util.Iterator;

/*
 * This class controls a number of
 * security components. This is needed
 * to change settings in a chain of security
 * components.
 */
public class SecuritySystem extends GameObject implements iact_EnableDisable, ipar_ConflictSide
{
	// PARAMS ================================================

	public boolean bEnabledOnStart = true;
	public EnumConflictSide cConflictSide = new EnumConflictSide( 3 );
	
	// PRIVATE ===============================================
	
	protected HashSet aComponents = new HashSet();
	
	boolean bEnabled = false;
	

	public void OnCreate()
	{
		super.OnCreate();
		
		bSG = true;
	}
	
	/**
	 * Runs after creation, so components that registered in their own OnCreate receive the start
	 * state and side.
	 */
	public void OnPostCreate()
	{
		if ( bEnabledOnStart )
			Enable();
		else
			Disable();
			
		ChangeConflictSide( cConflictSide.GetValue() );
	}
	
	
	public void RegisterComponent( ISecuritySystemComponent cComponent )
	{
		aComponents.add( cComponent );
	}
	
	/**
	 * Each member must implement ipar_ConflictSide, or the cast fails.
	 */
	public void ChangeConflictSide( int nNewConflictSide )
	{
		Iterator iter = aComponents.iterator();
		
		while ( iter.hasNext() )
		{
			ipar_ConflictSide cComponent = (ipar_ConflictSide)iter.next();
			cComponent.ChangeConflictSide( nNewConflictSide );
		}
	}
	
	
	public void Enable()
	{
		bEnabled = true;
		
		Iterator iter = aComponents.iterator();
		
		while ( iter.hasNext() )
		{
			// Every member is also cast to iact_EnableDisable, so components must implement both
			// interfaces.
			iact_EnableDisable cComponent = (iact_EnableDisable)iter.next();
			
			cComponent.Enable();
		}
	}
	
	public void Disable()
	{
		bEnabled = false;
		
		Iterator iter = aComponents.iterator();
		
		while ( iter.hasNext() )
		{
			iact_EnableDisable cComponent = (iact_EnableDisable)iter.next();
			
			cComponent.Disable();
		}
	}
	
	public boolean IsEnabled()
	{
		return bEnabled;
	}
	

	// ===== SERIALIZATION ===================================================
	
	static final int ChunkClassID                     = 1538;
	

	public void SGLoadChunk( FileChunk cParentFC )
	{
		FileChunk.Log("[SecuritySystem.SGLoadChunk]\n");
		FileChunk cFC = GameObject.LoadChunk( cParentFC );
		
		switch( cFC.GetID() )
		{	
		  case ChunkClassID:
			super.SGLoadChunk( cFC );

			// Must read in the order SGSaveChunk writes: side, count, component references, then
			// the enabled flag.
			cConflictSide = new EnumConflictSide( cFC.LoadInt() );
				
			int nSize = cFC.LoadInt();
			aComponents.clear();
			
			for ( int i = 0; i < nSize; i++ )
			{
				aComponents.add( cFC.LoadObjectRef() );
			}
			
			bEnabled = cFC.LoadBool();
			
			break;
		}
		cFC.delete();
	}
	//------------------------------------------------------------------------
	public void SGSaveChunk( FileChunk cFCParent )
	{
		FileChunk.Log("[SecuritySystem.SGSaveChunk]\n");
		FileChunk cFC = NewChunk( ChunkClassID, cFCParent );
		super.SGSaveChunk( cFC );
		
		cFC.SaveInt( cConflictSide.GetValue() );
		
		Iterator iter = aComponents.iterator();
		
		// The count is written before the references so the loader knows how many to read.
		cFC.SaveInt( aComponents.size() );
		
		while ( iter.hasNext() )
		{
			GameObject cComponent = (GameObject)iter.next();
			
			cFC.SaveObjectRef( cComponent );
		}
		
		cFC.SaveBool( bEnabled );
		
		cFC.delete();
	}
	//------------------------------------------------------------------------
	public void SGUpdate()
	{
		// Pushes the restored state back onto each component after loading.
		FileChunk.Log("[SecuritySystem.SGUpdate]\n");
		super.SGUpdate();
		
		// reenable
		if ( bEnabled )
			Enable();
		else
			Disable();
	}

};
