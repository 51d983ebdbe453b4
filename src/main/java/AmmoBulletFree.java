/**
 * Projectile actor that deals bullet damage on contact and explodes with radial blast damage.
 * OnCreate sets collision handling and precomputes the damage per unit of blast radius. Init
 * records the owner credited for hits, and Start sets the direction and enters Flying. In that
 * state, hits on Actors deal bullet damage, incoming damage lowers health, and Die triggers
 * Explode, which damages nearby Actors, deactivates the projectile and schedules its deletion.
 */
public class AmmoBulletFree extends Actor
{
	// Projectile statistics
	public float fStartSpeed = 1000;
	public float fDamage = 100;
	public float fPhysicsSimDamage = 100;
	public float fBlastDamage = 1000;
	public float fPhysicsSimBlastDamage = 1000;
	public float fBlastRadius = 100;
	public float fBlastSpeed = 1e7f;
	public float fSpeedUpdateTime = 0.1f;
	public GameObject cOwner = null;
	public boolean bExploded = false;
	public String sFXHitName = "FXAITakeDamage";
	public String sSoundExplodeName = "";
	float fBlastCoeff;
	
	// Initialization
	AmmoBulletFree() {
		sName = "Bulletus Freedomus";
		MeshName = "Data/Meshes/Equipment/Pocisk.3DA";
	}
	public void OnCreate() {
		super.OnCreate();
		
		// Initialize collision type
		SetCollType(1);
		SetCollAction(0);
		SetCollHandler(768);

		// Blast damage per unit of distance inside the radius: 1000 over 100 gives 10.
		fBlastCoeff = fBlastDamage / fBlastRadius;
		
		bActiveTrigger = false;
	}
	public void Init(GameObject cBulletOwner) {
		// Until this runs, cOwner is null, and hits carry no owner.
		cOwner = cBulletOwner;
	}
	
	void Start(float fForce, Vector vDirection) {
		SetDir(vDirection);
		SetState("Flying");
	}
	
	public class Flying extends State
	{
		float fSpeed = 0;
		public void OnEnter()
		{
			LogD("\n");
		}
		void OnFrame() {
		}
		void SpeedUpdate()
		{
			LogD("\n");
		}
		void CheckExtents() {
			
		}
		public void OnTakeDamage(float flocalDamage, float fPhSimDamage, GameObject Assassin, Vector vHitLocation, Vector vSpeed, 
				  int nMeshElementorBoneID, int nDamageType) {
			AmmoBulletFree.this.Damage(flocalDamage);
		}
		public void Die() {
			Explode();
		}
		public void OnCollisionFullInfo(ControlObject Col, Vector vPoint, Vector vNormal)
		{
			if(Col instanceof Actor)
		  {
		   	  // The contact normal is flipped in place before it is passed on as the hit
		   	  // direction.
		   	  vNormal.Negate();
		   	  Col.TakeDamage(fDamage, fPhysicsSimDamage, cOwner, vPoint, vNormal, -1, EnumDamageType._BULLET);
		  }
		}
		public void SGLoad(FileChunk cParentFC)
		{
			FileChunk.Log("[AmmoBulletFree$Flying] : SGLoad\n");
			FileChunk cFC = GameObject.LoadChunk(cParentFC);
			// State data is read only when the chunk ID matches, in the order SGSave writes it.
			if(cFC.GetID() == 0x667)
			  {
				super.SGLoad(cFC);
				fSpeed = cFC.LoadFloat();
			  }
			cFC.delete();
		}
		public void SGSave(FileChunk cParentFC)
		{
			FileChunk.Log("[AmmoBulletFree$Flying] : SGSave\n");
			FileChunk cFC = NewChunk(0x667, cParentFC);
			super.SGSave(cFC);
			cFC.SaveFloat(fSpeed);
			cFC.delete();
		}
	}
	
	void Explode() {
		// Explosion effects
		Vector vMyPos = GetPosition();
		ExecuteFX(sFXHitName, vMyPos);
		PlaySound(sSoundExplodeName, vMyPos);
		
		// Get objects in sphere
		GameObject[] aVictim = this.GetObjectsInRadiusFromClass(fBlastRadius, "Actor");
		if(aVictim != null) {
			for(int index = 0; index < aVictim.length; index++) {
				// Effect on entity
				Vector vVictimPos = ((ControlObject)(aVictim[index])).GetPosition();
				
				float fDis = vVictimPos.Distance(vMyPos);
				if (fDis < fBlastRadius) {
					
					// Effect direction and force
					Vector vFromCenter = new Vector(vVictimPos);
					vFromCenter.Sub(vMyPos);
					vFromCenter.Normalize();
					vFromCenter.Mul(fBlastSpeed);
	
					// Damage falls linearly to zero at the edge: a victim 40 from the centre, with
					// radius 100 and coefficient 10, takes 600.
					float fDam = (fBlastRadius - fDis) * fBlastCoeff;
					((ControlObject)(aVictim[index])).TakeDamage(fDam, fDam, cOwner, vVictimPos, vFromCenter, -1, EnumDamageType._BLAST);
				}
			}
		}
		DeactivateOnModuleAlways();
		bExploded = true;
		// Deletion is deferred through CallMethodIn instead of being done inside this method.
		CallMethodIn("delete", 0);
	}
}
