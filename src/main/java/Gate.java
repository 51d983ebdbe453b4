/**
 * Interactive gate that opens and closes by playing one of two frame ranges and can be locked.
 * Execute plays an accept sound and then calls Open or Close after that sound's duration. Open and
 * Close play their animation and run an action chain once it ends. At creation the gate finds up
 * to two nearby indicator objects and sets their skin from the lock state. The save chunk stores
 * the animation-playing flags and the lock and open state.
 */
public class Gate extends TriggerObject implements iact_OpenClose,iact_LockUnlock,iact_LockOpened
{
	public boolean bCanAIOpenIt=true;
	public boolean bFenceGateType=false;
	public float fMinSound=2000.0f;
	public float fMaxSound=5000.0f;
	public String sOpenSound="Data/Sounds/_others/gate_fence_open";
	public String sCloseSound="Data/Sounds/_others/gate_fence_close";
	public String sLockSystemAccept="Data/Sounds/doors/LockSystemAccept";
	public String sLockSystemReject="Data/Sounds/_others/gate_fence_locked";
	TriggerObject aIndicatorsFound[]=null;
	/**
	 * An object counts as an indicator if it has an element with either of these names.
	 */
	String m_sIndicatorElems[]=new String[]{"TerminalA","Terminal"};

	public boolean bMultipleUse=true;
	public boolean bOpened=false;
	public boolean bLocked=false;
	public Action aOnOpen[]=null;
	public Action aOnClose[]=null;

	int nOpenStartFrame=0;
	int nOpenEndFrame=0;
	int nCloseStartFrame=0;
	int nCloseEndFrame=0;
	int nAnimOpenID=-1;
	int nAnimCloseID=-1;

	Gate()
	{
		ActiveElement="zamek_elektroniczny";
	}

	void OnCreate()
	{
		bSG=true;
		super.OnCreate();

		int nLastFrame=(int)GetNumFrames();
		// Unset ranges (both 0) split the animation in two. Example: 100 frames gives open 0–50
		// and close 50–100, with frame 50 shared.
		if(nOpenStartFrame==nOpenEndFrame && nOpenStartFrame==0)
		{
			nOpenStartFrame=0;
			nOpenEndFrame=nLastFrame/2;
		}
		if(nCloseStartFrame==nCloseEndFrame && nCloseStartFrame==0)
		{
			nCloseStartFrame=nLastFrame/2;
			nCloseEndFrame=nLastFrame;			
		}

		InitAnimSeq("open",nOpenStartFrame,nOpenEndFrame);
		InitAnimSeq("close",nCloseStartFrame,nCloseEndFrame);
		nAnimOpenID= GetAnimID(0,"open");
		nAnimCloseID= GetAnimID(0,"close");
		SetAnimMorphTime(0.0f);
		SetFlag(8);
		ClearFlag(6);
		if(bFenceGateType)
			ClearFlag(8);

		// A gate that starts opened is shown at its final open frame without animating.
		if(bOpened) SetFrame(nOpenEndFrame,0);

		GetNearestDoorsIndicators();
		UpdateIndicators();
	}
	public void OnDestroy()
	{
	}
	void Execute(Actor executor)
	{
		// A locked gate plays the reject sound and skips the base Execute.
		if(bLocked)
		{
			PlaySound(sLockSystemReject,fMinSound,fMaxSound);
			return;
		}

		super.Execute(executor);
		if(!bOpened)
		{
			// Open or Close is delayed by the accept sound's duration, so the gate moves after the
			// sound.
			float fTime=GetWaveDuration(sLockSystemAccept);
			PlaySound(sLockSystemAccept,GetElementPos(GetElementID(ActiveElement)),fMinSound, fMaxSound);
			CallMethodIn("Open",fTime);
		}
		else
		{
			float fTime=GetWaveDuration(sLockSystemAccept);
			PlaySound(sLockSystemAccept,GetElementPos(GetElementID(ActiveElement)),fMinSound, fMaxSound);
			CallMethodIn("Close",fTime);
		}
	}
	String GetTip()
	{
		return (!bOpened) ? ("[&GateOpen&]") : ("[&GateClose&]");
	}

	//iact_OpenClose
	public void Open()
	{
		// The lock also blocks calls coming from action chains or LockOpened's Open.
		if(bLocked) return;
		// Single-use gates deactivate their trigger on their first Open or Close.
		if(!bMultipleUse) bActiveTrigger=false;
		bOpened=true;
		PlayAnim(nAnimOpenID,1);
		CallMethodIn("AfterOpen",GetAnimLength(nAnimOpenID));
		PlaySound(sOpenSound,fMinSound, fMaxSound);
	}
	void AfterOpen()
	{
		InvokeActionChain(aOnOpen);
	}
	public void Close()
	{
		if(bLocked) return;
		if(!bMultipleUse) bActiveTrigger=false;
		bOpened=false;
		PlayAnim(nAnimCloseID,1);
		CallMethodIn("AfterClose",GetAnimLength(nAnimCloseID));
		PlaySound(sCloseSound,fMinSound, fMaxSound);
	}
	public void ToggleOpenClose()
	{
		if(bOpened) Close();else
		Open();
	}
	void AfterClose()
	{
		InvokeActionChain(aOnClose);
	}

	//iact_LockUnlock
	public void Lock(){bLocked=true;UpdateIndicators();}
	public void Unlock(){bLocked=false;UpdateIndicators();}
	public void ToggleLockUnlock()
	{
		if(bLocked) Unlock();else
		Lock();
	}
	public boolean IsLocked(){return bLocked;}
	public boolean IsOpened(){return bOpened;}

	public void LockOpened()
	{
		// Unlocks first because Open returns while locked; the gate then ends up open and locked.
		bLocked=false;
		Open();
		Lock();
	}
	void GetNearestDoorsIndicators()
	{
		Vector vPos=GetPosition();
		GameObject aLampkas[]=GetObjectsInRadiusFromClass(vPos,750,"TriggerObject");
		// Keeps the nearest and second-nearest indicator within radius 750; a closer hit moves the
		// old nearest to second place. If none is found, aIndicatorsFound keeps its previous
		// value.
		float fMinDist=100000000*1000.0f;
		float fMinDist2=100000000*1000.0f;
		int nMinLampka=-1;
		int nMinLampka2=-1;
		for(int i=0;i<aLampkas.length;i++)
		{
			if(IsIndicator((MeshObject)aLampkas[i]))
			{
				float fDist=vPos.Distance2(((ControlObject)aLampkas[i]).GetPosition());
				if(fDist<fMinDist)
				{
					fMinDist2=fMinDist;
					nMinLampka2=nMinLampka;
					fMinDist=fDist;
					nMinLampka=i;
				}
				else
				if(fDist<fMinDist2)
				{
					fMinDist2=fDist;
					nMinLampka2=i;
				}
			}
		}
		if(nMinLampka!=-1 && nMinLampka2!=-1)
		{
			aIndicatorsFound=new TriggerObject[2];
			aIndicatorsFound[0]=(TriggerObject)aLampkas[nMinLampka];
			aIndicatorsFound[1]=(TriggerObject)aLampkas[nMinLampka2];
		}else
		if(nMinLampka!=-1)
		{
			aIndicatorsFound=new TriggerObject[1];
			aIndicatorsFound[0]=(TriggerObject)aLampkas[nMinLampka];
		}else
		if(nMinLampka2!=-1)
		{
			aIndicatorsFound=new TriggerObject[1];
			aIndicatorsFound[0]=(TriggerObject)aLampkas[nMinLampka2];
		}
	}
	boolean IsIndicator(MeshObject cObj)
	{
		for(int i=0;i<m_sIndicatorElems.length;i++)
		{
			if(cObj.GetElementID(m_sIndicatorElems[i])!=-1)
				return true;
		}
		return false;
	}
	void UpdateIndicators()
	{
		if(aIndicatorsFound==null)
			return;
		for(int i=0;i<aIndicatorsFound.length;i++)
		{
			// Only a locked, closed gate shows "Locked"; a gate locked open through LockOpened
			// shows "Unlocked".
			if(IsLocked() && !IsOpened())
				aIndicatorsFound[i].SetSkin("Locked");
			else
				aIndicatorsFound[i].SetSkin("Unlocked");
		}
	}

	public void SGLoadChunk(FileChunk cParentFC)
	{
		FileChunk.Log("[Gate.SGLoadChunk]\n");
		FileChunk cFC=LoadChunk(cParentFC);

		// A chunk with any other ID is skipped but still deleted.
		if(cFC.GetID()==1163)
		{
			super.SGLoadChunk(cFC);
			boolean bPlayingAnim=false;
			// The two flags say whether the open or close animation was playing when saved. If
			// either was, no frame is forced here.
			if(cFC.LoadBool()) bPlayingAnim=true;
			if(cFC.LoadBool()) bPlayingAnim=true;
			bLocked=cFC.LoadBool();
			bOpened=cFC.LoadBool();

			if(!bPlayingAnim)
			{
				if(bOpened)
				{
					// An idle gate is snapped to the last frame of the animation that matches its
					// state.
					SetFrame(GetLastFrame(nAnimOpenID),-1);
				}
				else
				{
					SetFrame(GetLastFrame(nAnimCloseID),-1);
				}
			}
		}
		cFC.delete();
	}
	public void SGSaveChunk(FileChunk cFCParent)
	{
		FileChunk.Log("[Gate.SGSaveChunk]\n");
		FileChunk cFC=NewChunk(1163,cFCParent);
		super.SGSaveChunk(cFC);
		// This write order must match the read order in SGLoadChunk.
		cFC.SaveBool(IsPlaying(nAnimOpenID));
		cFC.SaveBool(IsPlaying(nAnimCloseID));
		cFC.SaveBool(bLocked);
		cFC.SaveBool(bOpened);
		cFC.delete();
	}
	public void SGUpdate()
	{
		FileChunk.Log("[Gate.SGUpdate]\n");
		super.SGUpdate();
		// Indicator skins are refreshed from the loaded lock and open state.
		UpdateIndicators();
	}
}
