/*
 * Makes a scene object that can be damaged, demolished and blown up. OnCreate settles health and
 * the demolished mesh. Damage swaps to that mesh once health crosses fDemolishThreshold. Die then
 * uses bGreatHit or bDeleteAfterDestroy to decide whether the object is destroyed. Destruction
 * plays effects, greys or removes the object, spreads to Destroyable children and schedules a
 * delayed blast. bGreatHit, cAssassin and bDemolishedInDamage hold values only for the span of one
 * damage call, so Die can tell what happened. Save and load keep the mesh name and health, and a
 * demolished state is rebuilt on load.
 */
import java.io.File;

public class Destroyable extends ChromeActor
{
	//////////////////////////////////////////////////////////////////////
	//							Editor data								//
	//////////////////////////////////////////////////////////////////////
	// -------------------DESTROYABLE-------------------	
	public final boolean DEFAULT_BLOWS_UP     = true;
	public          boolean bBlowsUp            = DEFAULT_BLOWS_UP;
	
	public final boolean DEFAULT_DELETE_AFTER_DESTROY = false;
	public          boolean bDeleteAfterDestroy       = DEFAULT_DELETE_AFTER_DESTROY;
	
	public final float DEFAULT_BLAST_RANGE = 0.0f;
	public       float fBlastRange      = DEFAULT_BLAST_RANGE;
	
	public       String sDemolishedMesh = ""; 
	
	public final float DEFAULT_BLAST_DAMAGE = 0.0f;
	public       float fBlastDamage      = DEFAULT_BLAST_DAMAGE;
	
	public final String DEFAULT_FLOW_FX = "FXDemolishCrate";
	public         String sBlowFX         = DEFAULT_FLOW_FX;
	
	public final String DEFAULT_BLOW_SOUND = "Data/Sounds/_explosions/box";
	public         String sBlowSound      = DEFAULT_BLOW_SOUND;
	
	public final int DEFAULT_RANDOM_SOUNDS_NO = 3;
	public       int   nRandomSoundsNo   = DEFAULT_RANDOM_SOUNDS_NO;

	/**
	 * -1 marks the range as unset, and SpawnFX then calls PlaySound without a range.
	 */
	float fMinSoundRange = -1.0f;
	float fMaxSoundRange = -1.0f;
	
	public final float DEFAULT_BLOW_UP_SHAKE_STRENGTH = 0.0f;
	public float fBlowUpShakeStrength      = DEFAULT_BLOW_UP_SHAKE_STRENGTH;
	
	public final float DEFAULT_DEFAULT_BLOW_UP_SHAKE_DIST_MIN = 0.0f;
	public       float fBlowUpShakeDistMin = DEFAULT_DEFAULT_BLOW_UP_SHAKE_DIST_MIN;
	
	public final float DEFAULT_DEFAULT_BLOW_UP_SHAKE_DIST_MAX = 0.0f;
	public       float fBlowUpShakeDistMax = DEFAULT_DEFAULT_BLOW_UP_SHAKE_DIST_MAX;

	
	public final float DEFAULT_DELAY_TIME = 0.2f;
	public         float fDelayTime        = DEFAULT_DELAY_TIME;
	
	/**
	 * A single hit with damage above this is a great hit, and only a great hit or a forced delete
	 * lets Die destroy the object.
	 */
	public final float DEFAULT_BLOW_THRESHOLD = 50.0f;
	public         float fBlowThreshold      = DEFAULT_BLOW_THRESHOLD;
	
	public final float DEFAULT_DEMOLISH_THRESHOLD = 50.0f;
	/**
	 * OnCreate sets this to 0, which switches demolishing off, when there is no demolished mesh
	 * file.
	 */
	public       float fDemolishThreshold         = DEFAULT_DEMOLISH_THRESHOLD;
	
	GameObject cAssassin = null;
	boolean m_bSecondParticleSystem = false;
	boolean m_bNoParticleSystem = false;
	
	public final float DEFAULT_DESTROYABLE_HEALTH = -1.0f;
	/**
	 * Copied into fHealth by the constructor and, when not negative, again by OnCreate; a negative
	 * value keeps a subclass's own fHealth, else OnCreate falls back to 300.
	 */
	public       float m_fDestroyableHealth      = DEFAULT_DESTROYABLE_HEALTH;

	Destroyable()
	{
		fHealth = m_fDestroyableHealth;
	}
	public void OnCreate()
	{
		super.OnCreate();
		bSG = true;
		if ( m_fDestroyableHealth >= 0.0f )
			fHealth = m_fDestroyableHealth;
		// A subclass that leaves fHealth at the -1 default gets 300.
		if ( fHealth < 0.0f )
			fHealth = 300.0f;
		sDemolishedMesh = GetDemolishedMesh();
		// without a demolished mesh file the demolish threshold is switched off
		if ( sDemolishedMesh != "" )
		{
			// A relative path is resolved against the working directory, as java.io.File does.
			File cCheckFile = new File( sDemolishedMesh );
			if ( !cCheckFile.exists() )
			{
				fDemolishThreshold = 0.0f;
				sDemolishedMesh = "";
			}
			else
			{
				Precache.AddMeshToPrecache( sDemolishedMesh );
			}
		}
		else
		{
			fDemolishThreshold = 0.0f;
		}
	}
	
	boolean bGreatHit = false;
	boolean bDemolishedInDamage = false;
	
	public void OnTakeDamage( float fDamage, float fPhSimDamage, 
								  GameObject Assassin, Vector vHitLocation, Vector vSpeed, 
								  int nMeshElementorBoneID, int nDamageType )
	{
		if ( bDead == true )
			return; //somebody already detonate it - wait for end
		
		// Die reads bGreatHit and cAssassin only while Damage runs. Both are reset right after, so
		// a Die reached any other way sees no great hit.
		bGreatHit = fDamage > fBlowThreshold;
		cAssassin = Assassin;
		
		Damage( fDamage, nDamageType );

		cAssassin = null;
		bGreatHit = false;
	}
	
	public void Damage( float fDamage, int nDamageType )
	{
		if ( GetsDamageIfType( nDamageType ) == false )
			return;
		
		// Fires only on the hit that takes health from at or above the threshold to below it.
		// Example: with fHealth 60 and threshold 50, a 20 hit leaves 40 and demolishes; a later
		// hit starting from 40 does not.
		if ( fDemolishThreshold != 0.0f && 
			 fHealth - fDamage < fDemolishThreshold &&
			 fHealth >= fDemolishThreshold )
		{
			Demolish();
			// Set before super.Damage so that a Die reached from there skips a second Demolish,
			// and cleared afterwards.
			bDemolishedInDamage = true;
		}

		super.Damage( fDamage, nDamageType );
		bDemolishedInDamage = false;
	}
	
	String GetDemolishedMesh()
	{
		String sBaseMesh;
		
		// An explicit name gets '.3da' appended when its lower-cased form lacks it, e.g. 'Box'
		// gives 'Box.3da'.
		if ( sDemolishedMesh != "" )
		{
			String sLowerName = sDemolishedMesh.toLowerCase();
			int nExt = sLowerName.indexOf( ".3da" );
			if ( nExt < 0 )
				return sDemolishedMesh + ".3da";
			else
				return sDemolishedMesh;
		}
		
		if ( MeshName.length() <= 0 )
		{
			CrashLog( "->Destroyable::GetDemolishedMesh: MeshName:" + MeshName );
			return MeshName;
		}
		
		// Example: 'Crate.3da' gives 'CrateDem00.3da'. A name that already contains dem00.3da, in
		// any case, is returned unchanged.
		String sLowerName = MeshName.toLowerCase();
		int nExt = sLowerName.indexOf( ".3da" );
		sBaseMesh = MeshName.substring( 0, nExt );
		
		if ( sLowerName.indexOf( "dem00.3da" ) != -1 )
			return MeshName;
		else
			return sBaseMesh + "Dem00.3da";
	}
	public void Demolish()
	{
		// While a save game loads, effects, sound and queued cleanup are skipped, and only the
		// mesh state changes.
		if ( bLoadingSG == false )
			CallMethodIn( "DeleteAttachedFXes", 0.0f );
		if ( bLoadingSG == false && sDemolishedMesh != "" )
			CallMethodIn( "DieAllDestroyableChildren", 0.0f );

		if ( bLoadingSG == false )
		SpawnFX();

		// With a demolished mesh, the object stays and is reloaded with that mesh at 30 percent
		// grey. Without one, it is detached, deactivated and its Destroyable children die at once.
		if ( sDemolishedMesh != "" )
		{
			MeshName = sDemolishedMesh;
			LoadMesh();
			SetMeshColor( new Vector( 0.3f, 0.3f, 0.3f ) );
		}
		else
		{
			DeleteAttachedFXes();
			DetachFromParentAndKeepWorldPos();
			DeactivateOnModuleAlways();
	
			DieAllDestroyableChildren();
		}
	}
	
	public void Die()
	{
		super.Die();
		
		// Otherwise bDead is forced to false whatever super.Die left it as, so OnTakeDamage keeps
		// accepting hits.
		if ( bGreatHit == true || bDeleteAfterDestroy == true )
		{
			bDead = true;		
			if ( bDemolishedInDamage == false )
				Demolish();
	
			// The delay is fDelayTime plus RandomFloat(fDelayTime / 10). With the default 0.2, the
			// random part is drawn with 0.02.
			if ( bBlowsUp )
				CallMethodIn( "DelayedBlow", fDelayTime + RandomFloat(fDelayTime / 10.0f) );
		}
		else
		{
			bDead = false;
		}
	}
	
	void DieAllDestroyableChildren()
	{
		GameObject[] aChildren = GetChildren();
		if ( aChildren == null )
			return;
		
		for ( int i = 0; i < aChildren.length; i++ )
		{
			// Each Destroyable child is flagged for deletion so its Die takes the destroy branch
			// without a great hit. Its own Demolish repeats this for its children, so the whole
			// subtree goes. Other children are left alone.
			if ( aChildren[i] instanceof Destroyable )
			{
				Destroyable cDestroyable = (Destroyable)aChildren[i];
				cDestroyable.bDeleteAfterDestroy = true;
				cDestroyable.Die();
			}
		}
	}
	
	void DelayedBlow()
	{
		// Both default to 0, so without editor values no blast happens.
		if ( fBlastRange > 0.0f || fBlastDamage > 0.0f )
			Blast();
	}
	public void SpawnFX()
	{
		//FX		
		if ( sBlowFX != null )
		{
			// One name drives both the FX and the particle system. The optional second system uses
			// the same name with '2' appended.
			ExecuteFX( sBlowFX, GetPosition(), Vector.Up );
			
			if ( m_bNoParticleSystem == false )
			{
				ExecuteParticleSystem( sBlowFX, GetPosition(), Vector.Up );
				if ( m_bSecondParticleSystem )
					ExecuteParticleSystem( sBlowFX + "2", GetPosition(), Vector.Up );
			}
			if ( bBlowsUp && fBlowUpShakeStrength > 0.0f )
				ShakePlayersCamera( fBlowUpShakeStrength, fBlowUpShakeDistMin, fBlowUpShakeDistMax );
				
		}
	
		//Sound
		if ( sBlowSound != null )
		{
			String sSound;
			// With the default count of 3, a RandomInt draw of 1 gives
			// 'Data/Sounds/_explosions/box2.wav'. A count of 0 or less plays the base name plus
			// '.wav'.
			if ( nRandomSoundsNo > 0)
			{
				int nSoundNo = 1 + RandomInt(nRandomSoundsNo);
				sSound = sBlowSound + nSoundNo + ".wav";
			}
			else
				sSound = sBlowSound + ".wav";
				
			if ( fMinSoundRange != -1.0f )
			{
				PlaySound( sSound, fMinSoundRange, fMaxSoundRange );
			}
			else
				PlaySound( sSound );
		}
	}
	void Blast()
	{
		// fBlastDamage goes into both damage arguments. The attacker is passed only when it is an
		// Actor, otherwise null.
		MakeBlastDamage( fBlastDamage, fBlastDamage, GetPosition(), 
						 fBlastRange, true, 
						 ( cAssassin instanceof Actor ) ? (Actor) cAssassin : null, 
					     EnumDamageType._BLAST );
	}
		
	public Vector GetPointToLookAt( int nPoint )
	{
	    // Only point 0 is defined, half the mesh size above the position; any other index returns
	    // null.
	    if ( nPoint == 0 )
	    {
	    	Vector vRet = GetPosition();
	    	vRet.fY += GetMeshSize() * 0.5f;
	        return vRet;
	    }
	    return null;
	}
	//////////////////////////////////////////////////////////////////////////////////////
	
	//-----------------------------SAVE GAME-----------------------------
    public void SGLoadChunk( FileChunk cParentFC )
    {
        FileChunk.Log( "[Destroyable.SGLoadChunk]\n" );
        FileChunk cFC = GameObject.LoadChunk( cParentFC );
        
        switch ( cFC.GetID() )
        {
            // 1103 is the ID SGSaveChunk writes. The reads must follow its write order: base data,
            // mesh name, then health.
            case 1103:
            {
                super.SGLoadChunk( cFC );
                
                String sMeshName = cFC.LoadString();
                
                if ( sMeshName == null )
                {
                	CrashLog( "[Destroyable.SGLoadChunk] ERROR! MeshName = NULL for <" + GetName() + "> \n" );
                }
                else
                {
	                // The mesh is reloaded only when the saved name differs, e.g. a demolished
	                // mesh saved for an object that was created with its intact one.
	                if ( sMeshName.compareTo( MeshName ) != 0 )
	                {
	                	FileChunk.Log( "[LoadMesh] : " + sMeshName + " from " + MeshName 
	                		    + " Name = <" + GetName() + "> ID = <" + GetUniqueID() + ">\n" );
	                    LoadMesh( sMeshName );
	                }            
                }
                fHealth = cFC.LoadFloat();
                
                // Health below the threshold means the object was demolished, so Demolish restores
                // that state. With the threshold at 0, only negative health triggers it.
                if ( fHealth < fDemolishThreshold )
                	Demolish();

                break;
            }
        }
        cFC.delete();
    }
    
    //-----------------------------SAVE GAME-----------------------------
    public void SGSaveChunk( FileChunk cFCParent )
    {
        FileChunk.Log( "[Destroyable.SGSaveChunk]\n" );
        FileChunk cFC = NewChunk( 1103, cFCParent );
        
        super.SGSaveChunk( cFC );
        
        if ( MeshName == null )
        {
        	FileChunk.Log( "[Destroyable.SGSaveChunk] MeshName = NULL for <" + GetName() + "> \n" );
        }
        // Mesh name then health, in the order SGLoadChunk reads them.
        cFC.SaveString( MeshName );
        cFC.SaveFloat( fHealth );
        
        cFC.delete();
    }
    
	public void RaportStats()
	{
		// Writes the editor parameters and effect settings to the crash log, one per line.
		CrashLog( "--- Stats raport: [" + this + "]" );
		CrashLog( "--- Editor params: MESH" );
		CrashLog( "--- MeshName: " + MeshName );
		CrashLog( "--- Editor params: DESTROYABLE" );
		CrashLog( "--- bBlowsUp: " + bBlowsUp );
		CrashLog( "--- bDeleteAfterDestroy: " + bDeleteAfterDestroy );
		CrashLog( "--- fBlastRange: " + fBlastRange );
		CrashLog( "--- fBlastDamage: " + fBlastDamage );
		CrashLog( "--- sBlowFX: " + sBlowFX );
		CrashLog( "--- sBlowSound: " + sBlowSound );
		CrashLog( "--- nRandomSoundsNo: " + nRandomSoundsNo );
		CrashLog( "--- fBlowUpShakeStrength: " + fBlowUpShakeStrength );
		CrashLog( "--- fBlowUpShakeDistMin: " + fBlowUpShakeDistMin );
		CrashLog( "--- fBlowUpShakeDistMax: " + fBlowUpShakeDistMax );
		CrashLog( "--- fDelayTime: " + fDelayTime );
		CrashLog( "--- fBlowThreshold: " + fBlowThreshold );
		CrashLog( "--- fDemolishThreshold: " + fDemolishThreshold );
		CrashLog( "--- m_fDestroyableHealth: " + m_fDestroyableHealth );
		CrashLog( "--- other:" );
		CrashLog( "--- fMinSoundRange: " + fMinSoundRange );
		CrashLog( "--- fMaxSoundRange: " + fMaxSoundRange );
		CrashLog( "--- m_bSecondParticleSystem: " + m_bSecondParticleSystem );
		CrashLog( "--- m_bNoParticleSystem: " + m_bNoParticleSystem );
	}
}
