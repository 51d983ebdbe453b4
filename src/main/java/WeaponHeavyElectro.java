/**
 * Beam weapon that pierces. Fire traces repeatedly from the barrel, each trace starting at the
 * previous hit point and excluding the last obstacle, and damages every obstacle except the owner
 * until a trace finds nothing. While the weapon is in hands, UpdateChargeSounds runs every 0.01
 * and maps the time since the last shot, as a fraction of fDelay, to the charge loop's pitch and
 * the plasma hands' charge material. ChangeInvState defers Hands, Inventory or OnGround to frame
 * end; these start or stop that updater and find the first-person mesh.
 */
public class WeaponHeavyElectro extends Weapon
{
	boolean _bShowHitMeshes=false;	
	WeaponHeavyElectro()
	{
		MeshName="Data/Meshes/Equipment/TPPplasma.3DA";
		m_nFireMode=1;
		
		nType=EWeaponType._HEAVY;
		nInvIndex=15;
		sName="&W_N_ELECTRO&";
		sTexFileName=null;
		nOnTexPosX=0;
		nOnTexPosY=100;
		nTexSizeX=256;
		nTexSizeY=256;
		nCellsHeight=3;
		nCellsWidth=9; 
		
		fRecoilShiftChange=0.03F;
		vRecoilShift=new Vector(0,0.7F,0);
		m_bShowFXBeam=false;
		SetBaseAcc(0.9F);
		eBulletType=4;
		fDamage=250;
		fPhysicsSimDamage=50;
		fRange=3000;
		fBulletSpeed=100000;//szybko
		fRateOfFire=20;
		eBulletType=4;
		nCapacity=10; 
		fNoiseShot=1000;
		fNoiseHit=300;
		
		sSoundShoot="Data/Sounds/Weapon/EnergyFire";
		sSoundReload="Data/Sounds/Weapon/H03_Reload";
		fMinShootSound=1000;
		fMaxShootSound=9000;
		sFXCombName="FXGrzebienHeavyElectro";
		sFPPHandsClass="FPPHandsPlasma";
		fShootLightScale=1000;
		vShootLightColor=new Vector(0.5F,0.5F,1);
	}
	
	public String	sBeamName="FXBeamElectro";
	
	String	m_ChargeSoundName="Data/Sounds/Weapon/EnergyCharge";
	int	m_iChargeSoundId=0;
	float	m_fMinChargeFreq=0.7F;
	float	m_fMaxChargeFreq=2;
	
	float	m_fStartTime=0;
	
	void AttachChargeSound()
	{
		// Attaches at most one loop: a non-zero id means one is already playing.
		if (m_ChargeSoundName!=null&&m_iChargeSoundId==0&&Owner!=null)
			m_iChargeSoundId=Owner.AttachSound(m_ChargeSoundName,1000, 5000);
	}
	
	void DetachChargeSound()
	{
		if (m_iChargeSoundId!=0)
		{
			if (Owner!=null)
				Owner.DetachSound(m_iChargeSoundId);
			m_iChargeSoundId=0;
		}
	}
	
	FPPHandsPlasma m_cFppMesh=null;
	
	public void UpdateChargeSounds() 
	{
		// With no ammo, the charge material is reset to 0 and neither pitch nor sound is touched.
		if (nAmmo<=0)
		{
			if (m_cFppMesh!=null)
				m_cFppMesh.SetChargeMaterial(0);
			return;
		}
		
		// Elapsed time since the last shot. It is capped at fDelay below so the charge fraction
		// never exceeds 1.
		float fTime=GetTime()-fLastShotT;
		
		if (fLastShotT==0) //zabezpieczenie na pocz¹tek (gdy fLastShotT nie ustawilo sie jeszcze)
		{
			// Here fTime equals the current time, so fLastShotT becomes now minus fDelay and the
			// next call already sees a full charge.
			fLastShotT=fTime-fDelay;
			return;
		}
		else 
			if (fTime>fDelay) 
				fTime=fDelay;

		if (m_iChargeSoundId==0)
			AttachChargeSound();

		if (m_iChargeSoundId!=0)
		{
			// Linear pitch from 0.7 to 2. For example, at half of fDelay the value is 0.7 + 1.3 *
			// 0.5 = 1.35.
			float fFreq=m_fMinChargeFreq+(m_fMaxChargeFreq-m_fMinChargeFreq)*fTime/fDelay;
			
			if (Owner!=null)
				Owner.SetSoundFreq(m_iChargeSoundId,fFreq);
			else
				SetSoundFreq(m_iChargeSoundId,fFreq);
		}
		
		// Without the first-person plasma mesh, the charge loop is dropped and no material is set.
		if (m_cFppMesh==null)
		{
			DetachChargeSound();
			return;
		}
		
		// Truncated index over the charge materials. For example, with 5 materials and a fraction
		// of 0.6, (5 - 1) * 0.6 = 2.4 gives 2. The last index is only shown when GetState() is 32;
		// that case also stops the sound and the updater. In any other state the index is held one
		// below.
		int nMat=(int)((FPPHandsPlasma.nChargeMaterialsCount-1)*(fTime/fDelay));
		if (nMat==FPPHandsPlasma.nChargeMaterialsCount - 1)
		{
			if (GetState()!=32)
				nMat--;
			else		
			{
				DetachChargeSound();
				
				DisableCallMethod("UpdateChargeSounds");
			}
		}
		
		m_cFppMesh.SetChargeMaterial(nMat);
	}
	
	public void OnRemoveFromInventory()
	{
		DetachChargeSound();
		
		super.OnRemoveFromInventory();
	}
	
	void Reload(int nCount)
	{
		// Reloading from empty restarts the charge timer, so the charge builds up from zero after
		// the reload.
		if (nAmmo==0&&nCount>0)
			fLastShotT=GetTime();
		
		super.Reload(nCount);
	}
	
	void ChangeInvState(Pawn owner,int newState)
	{
		// Every handled state drops the charge sound first. The matching handler runs at frame
		// end, after the base class has changed state.
		switch (newState)
		{
		case 2:
			DetachChargeSound();			
			CallOnFrameEnd("Hands");
			break;
		case 1:
			DetachChargeSound();
			CallOnFrameEnd("Inventory");
			break;
		case 0:
			DetachChargeSound();
			CallOnFrameEnd("OnGround");
			break;
		}
		
		super.ChangeInvState(owner,newState);
	}
	
	void OnGround()
	{
		DisableCallMethod("UpdateChargeSounds");
		m_cFppMesh=null;
	}
	
	void Hands()
	{
		m_cFppMesh=null;
		
		// Only a player's hands mesh that is an FPPHandsPlasma is kept. Anything else leaves
		// m_cFppMesh null.
		if (Owner instanceof Player)
			if (((Player)Owner).HandsAnims!=null)
			{
				FPPHands cHands=(FPPHands)((Player)Owner).HandsAnims.cMesh;
				if (cHands instanceof FPPHandsPlasma)
					m_cFppMesh=(FPPHandsPlasma)cHands;
			}
		
		CallMethodEvery("UpdateChargeSounds",0.01F);
	}
	
	void Inventory()
	{
		DisableCallMethod("UpdateChargeSounds");		
		m_cFppMesh=null;
	}
	
	java.util.Vector vMeshes=new java.util.Vector();	
	void Fire(Vector	vBarrel,Vector	vDir)
	{	
		// Removes the hit markers left by the previous shot before tracing a new one.
		for (int i=0;i<vMeshes.size();i++)
			((ControlObject)vMeshes.elementAt(i)).CallMethodIn("delete",0);
		vMeshes.removeAllElements();
			
		super.Fire(vBarrel,vDir);
			
		Vector vBarrelDummyPos=null;
		
		// The beam FX starts at the player's barrel position, or at the barrel element transformed
		// to world space for non-players.
		if (Owner instanceof Player)
		{
			Player player=(Player)Owner;
			vBarrelDummyPos=player.GetWeaponBarrelPos();
		}
		else
			vBarrelDummyPos=this.PointLocalToWorld(vBarrelElementPos);
								
		ExecuteFX(sBeamName,vBarrelDummyPos,vDir);
		
		Vector vStart=new Vector(vBarrel);	
		Vector vTempEnd=new Vector();
		Vector vEnd=new Vector();
		ControlObject cExclude=Owner;			
		float fBeamLength=fRange;
		Collision stCollObjects=null;
		
		ControlObject cMesh=null;
		while(true)//projectile collision code
		{
			// The end point is fixed at vBarrel + vDir * fRange. For example, a unit direction
			// with fRange 3000 ends 3000 units out, while a longer vDir stretches it.
			vEnd.Set(vDir);
			vEnd.Mul(fBeamLength);
			vEnd.Add(vBarrel);
			
			// vTempEnd is reset to the full end before each trace. Afterwards the code uses it as
			// the hit point.
			vTempEnd.Set(vEnd);		
			stCollObjects=TraceObjectsExclude(vStart,vTempEnd,cExclude);
		
			if (stCollObjects==null)// nie znaleziono nic po drodze
				break;
			else
			{
				if (_bShowHitMeshes)
				{
					cMesh=Tools.AddHelperMesh(this,"Data/interface/KameraTarget.3da");
					vMeshes.addElement(cMesh);
					cMesh.SetPosition(vTempEnd);
				}
				
				vStart.Set(vTempEnd);
				// The next trace starts at this hit and skips only this obstacle. The loop ends
				// only when a trace returns null.
				cExclude=stCollObjects.Obstacle;
				
				// The owner is passed through but never damaged.
				if (stCollObjects.Obstacle!=Owner)
					Hit(
						stCollObjects.fDistance,
						stCollObjects.Obstacle, 
						stCollObjects.ObstacleElement,
						vTempEnd,
						vDir,
						stCollObjects.vNormal, 
						stCollObjects.nMaterial);				
			}
		}
		
		Owner.AttachOneShotSound(sSoundShoot,fMinShootSound,fMaxShootSound);
		
		Owner.ExecuteFXBarrel(sFXCombName);
		
		// Restarts the charge updater so the pitch and material climb again from the shot.
		CallMethodEvery("UpdateChargeSounds",0.01F);
	}
	
	// Tutaj nastepuje obsluga trafienia (zadanie damage)
	void Hit(float fDistance,ControlObject	cObstacle,int	nObstacleElement,Vector vHitPoint,Vector	vDir,Vector	vNormal,int	nMaterial)
	{
		Vector	vSpeed=new Vector(vDir);

		if (cObstacle!=null)
		{
			// The obstacle is cast to MeshObject to map the hit element to a bone. Damage is
			// fDamage scaled by fDamageMult, with vDir as the speed vector.
			int iBoneId=((MeshObject)cObstacle).GetBoneIDFromMeshElem(nObstacleElement);
			cObstacle.TakeDamage(fDamage*fDamageMult,fPhysicsSimDamage,Owner,
				vHitPoint,vSpeed,iBoneId,EnumDamageType._BULLET);
		}
	}
	
	public void SGUpdate()
	{
		FileChunk.Log("[WeaponHeavyElectro.SGUpdate]\n");		
		super.SGUpdate();
		// After the base update, any charge loop is detached and its id cleared, so the next
		// UpdateChargeSounds attaches a new one.
		if (m_iChargeSoundId!=0)
		{
			if (Owner!=null)
				Owner.DetachSound(m_iChargeSoundId);
			else DetachSound(m_iChargeSoundId);
			m_iChargeSoundId=0;
		}
	}
	
	public void OnAudioReinitialize()
	{
		if (m_iChargeSoundId!=0)
		{
			// The old id is discarded without detaching, then a new loop is attached and pitch and
			// material are applied at once.
			m_iChargeSoundId=0;
			AttachChargeSound();
			UpdateChargeSounds();
		}
	}
	
	void ApplyNetParams()
	{		
		// Replaces the constructor stats with a second set. For example, damage goes from 250 to
		// 210, range from 3000 to 5000 and rate of fire from 20 to 30.
		vRecoilShift=new Vector(0,0.7F,0);
		m_bShowFXBeam=false;		
		eBulletType=4;
		fDamage=210;
		fPhysicsSimDamage=50;
		fRange=5000;
		fBulletSpeed=100000;//szybko
		fRateOfFire=30;
		eBulletType=4;
		nCapacity=10; 
	}
}
