/**
 * Gives game objects health, typed damage and a death that runs one of two action chains, plus
 * blast damage that shrinks with distance and blocked line-of-sight samples. Two optional features
 * run on periodic engine callbacks: hot spot checks that detect the actor crossing into or out of
 * a hot spot radius, and a name sprite that shows GetInfoText near the camera. OnCreate must run
 * first, because it registers both callbacks and builds the hot spot list and the sprite.
 */
public class Actor extends TriggerObject
{
	static final int _NOISE_UNKNOWN = 0;
	
	public Action[] aOnDie = null;
	public Action[] aOnZombieDie = null;
	public int m_nZombieLives = -1;
	public boolean m_bZombie = false;
	
	boolean bDeathFall = false;
	
	public Waypoint cFallDirection = null;
	public float fFallForce = 1.0f;
	
	public float fHealth = 100;
	/**
	 * Starts from the field default; OnCreate only ever raises it to the current fHealth and never
	 * lowers it.
	 */
	protected float m_fStartingHealth = fHealth;
	
	boolean bDead = false;
	
	public float fMaxHealth = 1000;
	
// will place here CallMethod index of repetitive methods not mapped by engine
/*#########################*/	
	int METHOD_UpdateNameSpritePos = 0;
	int METHOD_CheckHotSpots = 0;
	float fCheckHotSpotsInterval = 0.1f;
	String sHotSpotClass = null;
	CheckHotSpot[] aCheckHotSpots = null;
// Constructor
/*#####################*/		
	Actor()
	{
		bActiveTrigger = false;
	}
	void OnCreate()
	{
		bSG = true;
		super.OnCreate();
		
		if(m_fStartingHealth < fHealth) m_fStartingHealth = fHealth;
		
		InitializeMeshNameSprite();
		
		METHOD_CheckHotSpots = RegisterCallMethod("CheckHotSpots");
		InitHotSpotSystem();
	}
	
	
// Methods
/*#####################*/	
	
	public void Damage(float fDamage)
	{
		// Once health is clamped to zero, further damage is ignored, so Die is called only once.
		if(fHealth > 0.0f)
		{
		   fHealth-=fDamage;
		   // For example, 100 health taking 30 leaves 70; a further 80 would give -10, which is
		   // clamped to 0 before Die.
		   if(fHealth<=0.0f)
		   {
		      fHealth = 0.0f;
		      Die();
		   }
		}
	}
	
	public void Damage(float fDamage, int nDamageType)
	{
		if(!GetsDamageIfType(nDamageType)) return;
		Damage(fDamage);
	}
	
	public EnumDamageType cDamagingType = new EnumDamageType(EnumDamageType._ALL);
	boolean GetsDamageIfType(int nDamageType)
	{
		// With the _ALL setting every type passes; otherwise only a type equal to the configured
		// one deals damage.
		if((cDamagingType.GetValue() != EnumDamageType._ALL) && (nDamageType != cDamagingType.GetValue()))
			return false;
		return true;
	}
	
	public void Die()
	{
		bDead = true;
		// Zombie state picks which chain runs; bDead is already set, so blast damage skips this
		// actor from here on.
		if ( m_bZombie )
			InvokeActionChain(aOnZombieDie);
		else
			InvokeActionChain(aOnDie);
	}
	
	public native void MakeNoise(float fLoudness, int nNoiseType);
	public native void MakeNoiseOnPosition(Vector vPosition, float fLoudness, int nNoiseType);
	
	Vector m_vActorMin = new Vector(), m_vActorMax = new Vector(), m_vTemp = new Vector();
	
	public void MakeBlastDamage(float fBlastDamage, float fPhSimDamage, Vector vPos, float fBlastRange, boolean bExcludeActor, Actor cExcludeObj)
	{
		Actor cActor = null;
		ControlObject[] aObjects = GetObjectsInRadiusFromClass(fBlastRange, "Actor");
		Vector vSpeed = null;
		for(int i=0; i<aObjects.length; i++)
		{
			cActor = (Actor)(aObjects[i]);
			if(cExcludeObj == cActor) continue;
			if(bExcludeActor && (cActor == this)) continue;
			if(cActor.bDead) continue;
			float fRange = vPos.Distance(cActor.GetPosition());
			if(fRange < fBlastRange)
			{
			   // Damage falls linearly to zero at the edge: with range 100 and distance 40 the
			   // factor is 0.6, so a 50-point blast deals 30, pushing away from the centre with
			   // length 100000.
			   float fDamage = (fBlastRange - fRange) / fBlastRange;
			   float fPhDamage = fDamage;
			   fDamage *= fBlastDamage;
			   fPhDamage *= fPhSimDamage;
			   vSpeed = cActor.GetPosition();
			   vSpeed.Sub(vPos);
			   vSpeed.Normalize();
			   vSpeed.Mul(100000);

			   // Actors within 30% of the range take full damage; farther ones are traced at four
			   // heights, and each blocked trace removes a quarter, 7.5 in the example above.
			   if ( fRange > fBlastRange * 0.3f )
			   {
				   cActor.GetMeshExtents(m_vActorMin, m_vActorMax);
				   m_vActorMin.fX = 0; m_vActorMin.fZ = 0;


				   int nSamples = 4;
				   float fStep = (m_vActorMax.fY - m_vActorMin.fY) / nSamples;
				   float fDamageStep = fDamage / nSamples;
				   float fPhDamageStep = fPhDamage / nSamples;

				   for ( int j = 0; j < nSamples; j++ )
				   {
					   if ( !CheckTrace(cActor,  m_vTemp, m_vActorMin ) )
					   {
						   fDamage -= fDamageStep;
						   fPhDamage -= fPhDamageStep;
					   }

					   m_vActorMin.fY += fStep;
				   }
			   }

			   cActor.TakeDamage(fDamage, fPhDamage, this, Vector.Up, vSpeed, 5);
			}
		}
	}
		
	
	/*
	 *  HotSpot system, can cause Actors to do something when they stand at HotSpot
	 */
	public void InitHotSpotSystem()
	{
		// With no class configured, aCheckHotSpots stays null and the check is never scheduled, so
		// CheckHotSpots and DeleteHotSpot need a configured class.
		if(sHotSpotClass == null) return;
		GameObject[] apJunctions = this.GetObjectsFromClass(sHotSpotClass);
		aCheckHotSpots = new CheckHotSpot[apJunctions.length];
		for(int i=0; i<aCheckHotSpots.length; i++)
		{
			HotSpot cHot = (HotSpot)(apJunctions[i]);
			aCheckHotSpots[i] = new CheckHotSpot();
			aCheckHotSpots[i].cHotSpot = cHot;
			// A huge previous distance makes the first check treat the actor as outside, so
			// starting inside a hot spot still fires an enter.
			aCheckHotSpots[i].fLastDistance2 = 1e30f;
			aCheckHotSpots[i].nHotSpotID = cHot.GetUniqueID();
			cHot.fRadius2 = cHot.fRadius * cHot.fRadius;
			cHot.DeactivateOnModule();
			cHot.EnableRendering(false);
			cHot.SetFlags(4);
		}
		if(Role == 4) CallMethodEvery(METHOD_CheckHotSpots, fCheckHotSpotsInterval);
	}
	public void DeleteHotSpot(HotSpot cHotSpotToDel)
	{
		for(int i=0; i<aCheckHotSpots.length; i++)
			if(aCheckHotSpots[i].cHotSpot == cHotSpotToDel)
			{
				cHotSpotToDel.delete();
				aCheckHotSpots[i].cHotSpot = null;
			}
	}
	public void DeleteHotSpot(String sHotSpotToDel)
	{
		for(int i=0; i<aCheckHotSpots.length; i++)
			{
			HotSpot cHot = aCheckHotSpots[i].cHotSpot;
			if(cHot != null)
			if(cHot.GetName().compareTo(sHotSpotToDel) == 0)
			{
				// Only clears matching entries by name; unlike the overload above, it does not
				// delete the hot spot object.
				aCheckHotSpots[i].cHotSpot = null;
			}
			}
	}
	public void CheckHotSpots()
	{
		Vector vPos = GetPosition();
		for(int i=0; i<aCheckHotSpots.length; i++)
		{
			if(aCheckHotSpots[i].cHotSpot == null) continue;
			float fDistance2 = vPos.Distance2(aCheckHotSpots[i].cHotSpot.GetPosition());
			// An enter fires only on the crossing: with radius 10 (squared 100), a previous 1e30
			// and a current 64 trigger it.
			if((aCheckHotSpots[i].fLastDistance2 > aCheckHotSpots[i].cHotSpot.fRadius2) && (fDistance2 <= aCheckHotSpots[i].cHotSpot.fRadius2))
			{
				EnteredHotSpot(i);
				CallEnterHotSpot(this, aCheckHotSpots[i].cHotSpot);
			}
			// The enter callbacks may clear this entry, in which case the leave test and the
			// distance update are skipped.
			if(aCheckHotSpots[i].cHotSpot == null) continue;
			{
			if((aCheckHotSpots[i].fLastDistance2 <= aCheckHotSpots[i].cHotSpot.fRadius2) && (fDistance2 > aCheckHotSpots[i].cHotSpot.fRadius2))
			{
				LeftHotSpot(i);
				CallLeaveHotSpot(this, aCheckHotSpots[i].cHotSpot);
			}
			aCheckHotSpots[i].fLastDistance2 = fDistance2;
			}
		}
	}
	/**
	 * Empty hook taking the index into aCheckHotSpots; LeftHotSpot below is its leave counterpart.
	 */
	void EnteredHotSpot(int nHotSpot)
	{
		
	}
	void LeftHotSpot(int nHotSpot)
	{
		
	}
	
// SG
/*#######################*/	
	public void SGLoadChunk(FileChunk cParentFC)
	{
		FileChunk.Log("[Actor.SGLoadChunk]\n");
		FileChunk cFC = GameObject.LoadChunk(cParentFC);
		// Fields are read only when the chunk ID matches, in exactly the order SGSaveChunk writes
		// them, with mesh and parent data present under the same flags.
		if(cFC.GetID() == 0x73)
		{
		   bDead = cFC.LoadBool();
		   
		   bDeletedInEngine = cFC.LoadBool();
		   if(!bDeletedInEngine)
		   {
			   if(bDead) LoadMeshElements(cFC);
			   super.SGLoadChunk(cFC);
		   }
		   
		   fHealth = cFC.LoadFloat();
		   fMaxHealth = cFC.LoadFloat();
		   m_nZombieLives = cFC.LoadInt();
		   m_bZombie = cFC.LoadBool();
		   cDamagingType = new EnumDamageType(cFC.LoadInt());
		}
		cFC.delete();
	}

	public void SGSaveChunk(FileChunk cFCParent)
	{
		FileChunk.Log("[Actor.SGSaveChunk]\n");
		FileChunk cFC = NewChunk(0x73, cFCParent);
		cFC.SaveBool(bDead);
		
		cFC.SaveBool(bDeletedInEngine);
		if(!bDeletedInEngine)
		{
		  if(bDead) SaveMeshElements(cFC);
		  super.SGSaveChunk(cFC);
		}
		
		cFC.SaveFloat(fHealth);
		cFC.SaveFloat(fMaxHealth);
		cFC.SaveInt(m_nZombieLives);
		cFC.SaveBool(m_bZombie);
		cFC.SaveInt(cDamagingType.GetValue());
		cFC.delete();
	}
	
	
// will show info text above mesh taken from GetInfoText() string:
/*#####################*/	
	Sprite cNameSpr = null; // text with name over the actor
	boolean bIsNameSprVisible = false;
	float fNameSprUpdateTime = 0.3f;
	float fNameSprMinDistance = 5000;
	float fNameSprMaxAngle = 40.0f; 
	float fNameSprMinDistance2, fNameSprMaxAngleCos;
	
	int nSprSizeX = 100, nSprSizeY = 50;
	String sName = null;
	
	void InitializeMeshNameSprite()
	{
		// Zero means not yet registered, so repeated calls register the callback only once.
		if(METHOD_UpdateNameSpritePos == 0) METHOD_UpdateNameSpritePos = RegisterCallMethod("UpdateNameSpritePos");
		
		if(bIsNameSprVisible)
		{
			// Precomputed for IsInCameraNameSprRange: 5000 gives 25000000, and 40 degrees gives a
			// cosine of about 0.766.
			fNameSprMinDistance2 = fNameSprMinDistance * fNameSprMinDistance;
			fNameSprMaxAngleCos = (float)Math.cos(fNameSprMaxAngle * Math.PI / 180.0);
			bIsNameSprVisible = false;
			cNameSpr = (Sprite)CreateObject("Sprite");
				cNameSpr.SetNoTexture();
					cNameSpr.ProcessMouse(false);
			m_vTemp.Set(nSprSizeX, nSprSizeY, 0);
			  cNameSpr.SetSize(m_vTemp);
			cNameSpr.SetPos(m_v2002000);
			  cNameSpr.SetTextColor(1,1,1,1);
			cNameSpr.SetFont("MSSansSerif8");
			  cNameSpr.SetTextPosFlags(ESpriteText.MULTILINE);
			AddSprite(cNameSpr);
			
			CrashLog("METHOD_UpdateNameSpritePos activated\n");
			CallMethodEvery(METHOD_UpdateNameSpritePos, fNameSprUpdateTime);
		}
	}
	
	void DeleteMeshNameSprite()
	{
		if(cNameSpr != null)
		{
		RemoveSprite(cNameSpr);
		cNameSpr.delete(); cNameSpr = null;
		
		// Stops the periodic update, which would otherwise use the deleted sprite.
		DisableCallMethod(METHOD_UpdateNameSpritePos);
		}
	}
	
	
	boolean bNameSprIsShown = false;
	String sNameSprDisplayedTxt = new String();
	void UpdateNameSpritePos()
	{
		if(IsInCameraNameSprRange())
		{
			m_vTemp.Set(0, -nSprSizeY, 0);
			cNameSpr.SetPos(m_vTemp);
			String sTxt = GetInfoText();
			// Text is pushed only when it changes, and Show or Hide only on a transition, not on
			// every update.
			if(sTxt.compareTo(sNameSprDisplayedTxt) != 0) {cNameSpr.DisplayText(sTxt); sNameSprDisplayedTxt = sTxt;};
			if(!bNameSprIsShown) {cNameSpr.Show();  bNameSprIsShown = true;}
		}else
		{if(bNameSprIsShown) {cNameSpr.Hide(); bNameSprIsShown = false;}
		}
	}
	
	boolean IsInCameraNameSprRange()
	{
		Camera cCamera = GetModule().GetActiveCamera();
		Vector vCameraPos = cCamera.GetPosition();
		Vector vMeshPos = GetPosition();
		
		// klip odleglosci 1
		if(vCameraPos.Distance2(vMeshPos) < fNameSprMinDistance2)
		{
			// Built in place on the camera position vector, pointing from mesh to camera, then
			// compared with the forward vector against the precomputed cosine.
			Vector vMeshCamVect = vCameraPos; vMeshCamVect.Sub(vMeshPos); vMeshCamVect.Normalize();
			// klip kata widzenia 2
			if(vMeshCamVect.Dot(cCamera.GetForwardVector()) > fNameSprMaxAngleCos) return true;
		}
		return false;
	}
	
	static Vector m_v2002000 = new Vector(200,200,0);
	String GetInfoText()
	{
		String txt = new String("nazwa_AI : \n"); txt+=GetName();
		return txt;
	}
	

// Triggering
/*#######################*/	
	public void TriggerObjectNotification(TriggerObject trigger, ExecutionInfo currentExecutionInfo)
	{
		// Reports the step done at once, so the trigger chain goes on without waiting on this
		// actor.
		trigger.ExecutionStepDone(this, currentExecutionInfo );
	}

	boolean ServerVerifyActionExecute(TriggerObject cTrigger)
	{
		return true;
	}
	

}
