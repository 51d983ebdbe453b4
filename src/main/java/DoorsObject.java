/**
 * Door driven by pawns entering and leaving its trigger volume; open state, portal state and
 * indicator skins follow bDoorsOpened and bLock, and the server (Role 4) replicates changes to
 * clients.
 */
public class DoorsObject extends DoorableBase implements iact_LockUnlock, iact_LockOpened, iact_OpenClose {
	 public boolean bLock = false;
	 public boolean bCloseIgnoresOpenAnim = true;
	
	boolean bDoorsOpened		= false;
	float fSwitchTime			= 0;

	int nPortalIn, nPortalOut;

	int nAnimOpenID, nAnimCloseID;


	 public Action[] aOnDoorsOpening;
	 public boolean bOnDoorsOpeningRunOnce = true;
	 public boolean bOnDoorsOpeningOnlyPlayer = false;
	 public boolean bOnDoorsOpeningExecuted = false;

	 public Action[] aOnDoorsClosed;
	 public boolean bOnDoorsClosedRunOnce = true;
	 public boolean bOnDoorsClosedOnlyPlayer = false;
	 public boolean bOnDoorsClosedExecuted = false;
	
	 public TriggerObject[] cIndicators = null;
	TriggerObject[] aIndicators = null;
	
	 String[] m_sIndicatorElems = { "TerminalA", "Terminal" };

	/**
	 * Cached in OnCreate so the noise step can cast GetModule() without rechecking.
	 */
	protected boolean m_bSinglePlayerModule;

	// Dzwiek jako podglos dla NPC (szeroki zakres)
	 public boolean bMakeNoise = true; // Emituj podglos (np. dla NPC)
	 public float fNoiseRangeOpen = 2000;

	static final int MSG_CLIENT_INIT = 0;
	static final int MSG_CLIENT_STATE = 1;

	DoorsObject() {
		// Domyslnie
		nOpenStartFrame = 0;
		nOpenEndFrame = 30;
		nCloseStartFrame = 30;
		nCloseEndFrame = 60;
	}

	/**
	 * Splits the model's frames in half: first half opens, second half closes; with 60 frames,
	 * opening is 0 to 30 and closing 30 to 60.
	 */
	public void OnCreate() {
		// Statyczny obiekt
		bSG = true;
		
		// Znajdz portale i zamknij
		nPortalIn = GetPortalID("Portal01");
		nPortalOut = GetPortalID("Portal02");
		// Portals start closed to match the closed frame set below.
		ClosePortals();
		
		// Znajdz dlugosc animacji
		int nLastFrame = (int)GetNumFrames();
		
		nOpenStartFrame = 0;
		nOpenEndFrame = nLastFrame/2;
		
		nCloseStartFrame = nLastFrame/2;
		nCloseEndFrame = nLastFrame;
		
		InitAnimSeq("opening", nOpenStartFrame, nOpenEndFrame);
		InitAnimSeq("closing", nCloseStartFrame, nCloseEndFrame);

		nAnimOpenID = GetAnimID(0, "opening");
		nAnimCloseID = GetAnimID(0, "closing");
		
		// Inicjalizuj i nie animuj ich
		SetAnimMorphTime(0.0f);
		// Ustaw w klatke zamknieta
		SetFrame(nCloseEndFrame, 0);


		// Flagi obiektu i typ kolizji
		ClearFlag(4);
		ClearFlag(2);
		SetFlag(1);
		SetFlag(32);
		SetFlag(8);
		SetTraceCollType(5);

		SetFlag(4194304);
		ClearFlag(256);
		ClearFlag(33554432);
		
		
		m_bSinglePlayerModule = (GetModule() instanceof ChromeModuleSingle);
		
		// Indicator lookup and the initial lock/open state are deferred to Init, run through
		// CallMethodIn with zero delay instead of inline.
		CallMethodIn("Init", 0.0f);
	}

	/**
	 * Picks up to two TriggerObjects within 300 units that carry an indicator element, closest
	 * first; leaves aIndicators null when none qualify.
	 */
	void GetNearestDoorsIndicators() {
		Vector vPos = GetPosition();
		GameObject[] aLampkas = this.GetObjectsInRadiusFromClass(vPos, 300.0f, "TriggerObject");
		
		float fMinDist = 100000000000.0f;
		float fMinDist2 = 100000000000.0f;
		int nMinLampka = -1;
		int nMinLampka2 = -1;
		
		//Loop through detected objects:
		for(int i=0; i < aLampkas.length; i++) {
			if( IsIndicator((MeshObject)aLampkas[i]) ) {
				// Squared distance is enough here because it is only compared, never used as a
				// length.
				float fDist = vPos.Distance2(((ControlObject)aLampkas[i]).GetPosition());
			
				if(fDist < fMinDist) {
					// A new nearest pushes the old nearest into second place, so both slots stay
					// ordered.
					if(nMinLampka != -1) {
						nMinLampka2 = nMinLampka;
						fMinDist2 = fMinDist;
					}
					
					fMinDist = fDist;
					nMinLampka = i;
				}
				else if(fDist < fMinDist2) {
					fMinDist2 = fDist;
					nMinLampka2 = i;
				}
			}
		}
		if(nMinLampka != -1 && nMinLampka2 != -1) {
			aIndicators = new TriggerObject[2];
			aIndicators[0] = (TriggerObject)aLampkas[nMinLampka];
			aIndicators[1] = (TriggerObject)aLampkas[nMinLampka2];
		}
		else if(nMinLampka != -1) {
			aIndicators = new TriggerObject[1];
			aIndicators[0] = (TriggerObject)aLampkas[nMinLampka];
		}
		else if (nMinLampka2 != -1){
			aIndicators = new TriggerObject[1];
			aIndicators[0] = (TriggerObject)aLampkas[nMinLampka2];
		}
	}
	
	boolean IsIndicator(MeshObject cObj) {
		for(int i=0; i<m_sIndicatorElems.length; i++) {
			if(cObj.GetElementID(m_sIndicatorElems[i]) != -1)
				return true;
		}
		return false;
	}
	
	/**
	 * Explicit cIndicators take priority over the radius search; the array is copied element by
	 * element.
	 */
	void Init() {
		if(cIndicators != null) {
			int nObjects = cIndicators.length;
			
			aIndicators = new TriggerObject[nObjects];
			for(int i=0; i<nObjects; i++) {
				aIndicators[i] = cIndicators[i];
			}
		}
		else {
			GetNearestDoorsIndicators();
		}
		
		if(bLock == true && bDoorsOpened) // Jesli zablokowane kiedy otwarte
			LockOpened(); 
		else if(bLock == true && !bDoorsOpened) 
			Lock();
		// Jesli nie rozczytuje stanu zapisanego to zaladuj stan otwarty
		// Jak rozczytuje stan savea to nie rob nic na tym etapie
		else {
			// While loading a save, closed doors are left as restored and only opened ones are
			// reapplied.
			if(!bLoading || bDoorsOpened) // Jesli nie rozczytuje stanu zapisanego lub drzwi otwarte
				OpenDoors();
		}

		UpdateIndicators();
	}
	
	void UpdateIndicators() {
		if(aIndicators == null)
			return;
		
		for(int i=0; i<aIndicators.length; i++) {
			if(bLock == true && !bDoorsOpened)
				aIndicators[i].SetSkin("Locked");
			else
				aIndicators[i].SetSkin("Unlocked");
		}
	}

	void OpenDoors() {
		// Only the server role changes state and broadcasts it; other roles ignore the call.
		if (Role == 4 && OpenDoorsDo(GetTime())) {
			MsgSendClientState();
		}
	}

	/**
	 * Returns true only when an opening actually started: unlocked, active, closed, and neither
	 * animation running.
	 */
	boolean OpenDoorsDo(float fTime) {
		// Czy moge?
		if(bLock == false && IsActiveOnModule()) {
			if(bDoorsOpened==false && !IsPlaying(nAnimOpenID) && !IsPlaying(nAnimCloseID)) {
				// Odgrywaj animacje danymi funkcjami interpolacji
				PlayAnim(nAnimOpenID, 1);
				PlaySound(sOpenSound);

				// Dzwiek jako podglos dla NPC (szeroki zakres)
				if(m_bSinglePlayerModule && bMakeNoise) {
					Actor noisyActor = ((ChromeModuleSingle)GetModule()).DummyNoisyActor;
					noisyActor.SetPositionWorld(GetPositionVectorVolatile());
					noisyActor.MakeNoise(fNoiseRangeOpen, 8);
				}

				bDoorsOpened = true;
				fSwitchTime = fTime;
				OpenPortals();
				// Cancels a pending portal close from an earlier close, so portals stay open.
				DisableCallMethod("DelayedCloseDoors");

				return true;
			}
		}
		return false;
	}

	void CloseDoors() {
		if (Role == 4 && CloseDoorsDo(GetTime())) {
			MsgSendClientState();
		}
	}

	boolean CloseDoorsDo(float fTime) {
		// Czy moge?
		if(bLock == false && IsActiveOnModule()) {
			if(bDoorsOpened == true) {
			
				boolean bNotPlayingOpenAnim = !IsPlaying(nAnimOpenID);
				// When set, closing may interrupt the opening animation.
				if (bCloseIgnoresOpenAnim) bNotPlayingOpenAnim = true;
				
				if(bNotPlayingOpenAnim==true && !IsPlaying(nAnimCloseID)) {
					// Odgrywaj animacje danymi funkcjami interpolacji
					PlayAnim(nAnimCloseID, 1);
					PlaySound(sCloseSound);

					bDoorsOpened = false;
					fSwitchTime = fTime;

					// Zamknij portale po czasie zamkniecia
					float fCloseAnimLen = GetAnimLength(nAnimCloseID);

					// Call method with delay DelayedCloseDoors
					CallMethodIn("DelayedCloseDoors", fCloseAnimLen);

					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Scheduled by CloseDoorsDo; cancelled by OpenDoorsDo if the doors reopen first.
	 */
	void DelayedCloseDoors() {
		ClosePortals();
	}

	boolean IsAnybodyNearDoor() {
		return true;
	}

	public void PawnInside(Pawn cPawn) {
		super.PawnInside(cPawn);
		if(IsAnybodyNearDoor()) {
			// Opening actions fire at most once when RunOnce is set, and never during precaching.
			if (		// Jestem odblokowany i sa drzwi zamkniete
				bLock == false && IsActiveOnModule() && bDoorsOpened == false &&
					// Nie jestem animowany
				!IsPlaying(nAnimOpenID) && !IsPlaying(nAnimCloseID) &&
				
					// Nie jestem wywolywany z Precachingu
				!Precache.bPrecaching &&
				
					// Czy jeszcze nie wykonalem?
				(!bOnDoorsOpeningRunOnce || bOnDoorsOpeningExecuted==false) &&
				
					// Czy tylko Player ma to wywolywac?
				(!bOnDoorsOpeningOnlyPlayer || cPawn instanceof Player)) {
			
				InvokeActionChain(aOnDoorsOpening);
				bOnDoorsOpeningExecuted = true;
			}

			// Called even when the actions were skipped; OpenDoorsDo does its own checks.
			OpenDoors();
		}
	}

	public void PawnOutside(Pawn cPawn) {
		super.PawnOutside(cPawn);
		// Closing only happens once the last visitor has left.
		if(aVisitors.size() == 0) {

			boolean bNotPlayingOpenAnim = !IsPlaying(nAnimOpenID);
			if (bCloseIgnoresOpenAnim) bNotPlayingOpenAnim = true;
			
			if (		// Jestem odblokowany i sa drzwi otwarte
				bLock == false && IsActiveOnModule() && bDoorsOpened == true &&
					// Nie jestem animowany
				bNotPlayingOpenAnim && !IsPlaying(nAnimCloseID) &&
				
					// Nie jestem wywolywany z Precachingu
				!Precache.bPrecaching &&
				
					// Czy jeszcze nie wykonalem?
				(!bOnDoorsClosedRunOnce || bOnDoorsClosedExecuted==false) &&
				
					// Czy tylko Player ma to wywolywac?
				(!bOnDoorsClosedOnlyPlayer || cPawn instanceof Player)) {

				InvokeActionChain(aOnDoorsClosed);
				bOnDoorsClosedExecuted = true;
			}

			CloseDoors();
		}
	}

	public void Lock() {
		// Zamknij drzwi a potem zablokuj
		bLock = false;
		CloseDoors();
		bLock = true;
		
		UpdateIndicators();
		
	}

	public void LockOpened() {
		// Odblokuj, otworz a potem zablokuj
		bLock = false;
		OpenDoors();
		bLock = true;
		
		UpdateIndicators();
	}

	public void Unlock() {
		// Zwolnij blokade
		bLock = false;
		
		UpdateIndicators();
	}

	public boolean IsLocked() {
		return bLock;
	}

	public void ToggleLockUnlock() {
		if(bLock)
			Unlock();
		else
			Lock();
	}

	/* Sieciowanie */
	public void ReplicationInit() {
	}

	public void OnReplicateServer() {
		if (bNetInit) {
			MsgSendClientState();
		}
	}

	public void OnMessage() {
		switch (MessageGetId()) {
			case MSG_CLIENT_INIT:
				LogD(" MSG_CLIENT_INIT\n");
				MsgRecvClientInit();
				break;
			case MSG_CLIENT_STATE:
				LogD(" MSG_CLIENT_STATE\n");
				MsgRecvClientState();
				break;
			default:
				MessageCancel();
		}
	}

	void MsgSendClientInit() {
		// Nowa wiadomosc typu MSG_CLIENT_INIT
		MessageNew(MSG_CLIENT_INIT);
		// Placeholder int; MsgRecvClientInit reads and discards it, so the field order must match.
		MessagePackInt(0); // TODO Spakuj to w packerze
		// Pozycja
		MessagePackVector(GetPosition());
		// Drzwi otwarte
		MessagePackBoolean(bDoorsOpened);
		// Czas animacji
		MessagePackFloat(fSwitchTime);
		// Wyslij wiadomosc
		MessageSend();
	}

	void MsgRecvClientInit() {
		// Odbierz wiadomosc
		// TODO Rozpakuj z packera
		MessageUnPackInt();
		Vector vPos = MessageUnPackVector();
		boolean bOpen = MessageUnPackBoolean();
		float fTime = MessageUnPackFloat();
		MessageEnd();

		// Przypisz stan
		SetPosition(vPos);

		if (bOpen) {
			OpenDoorsDo(fTime);
		} else {
			CloseDoorsDo(fTime);
		}
	}

	void MsgSendClientState() {
		// Nowa wiadomosc typu MSG_CLIENT_STATE
		MessageNew(MSG_CLIENT_STATE);
		// Drzwi otwarte
		MessagePackBoolean(bDoorsOpened);
		// Czas animacji
		MessagePackFloat(fSwitchTime);
		// Wyslij wiadomosc
		MessageSend();
	}

	void MsgRecvClientState() {
		// Odbierz wiadomosc
		boolean bOpen = MessageUnPackBoolean();
		float fTime = MessageUnPackFloat();
		MessageEnd();

		// Zmiana stanu
		if (bDoorsOpened != bOpen && fSwitchTime <= fTime) {
			if (bOpen) {
				OpenDoorsDo(fTime);
			} else {
				CloseDoorsDo(fTime);
			}
		}
	}

	void OpenPortals() {
		OpenPortal(nPortalIn);
		OpenPortal(nPortalOut);
	}

	void ClosePortals() {
		ClosePortal(nPortalIn);
		ClosePortal(nPortalOut);
	}
	
	// Interfejs iact_OpenClose
	public void Open() {
		OpenDoors();
	}

	public void Close() {
		CloseDoors();
	}

	public void ToggleOpenClose() {
		if(bDoorsOpened)
			CloseDoors();
		else
			OpenDoors();
	}

	public boolean IsOpened() {
		return bDoorsOpened;
	}
	
	public void SGLoadChunk(FileChunk cParentFC) {
		FileChunk.Log("[DoorsObject.SGLoadChunk]\n");

		// load chunk
		FileChunk cFC = GameObject.LoadChunk(cParentFC);
		
		if(cFC.GetID()==0x488) {
			// Wczytaj parenta (GameObject lub inne)
			super.SGLoadChunk(cFC);

			GetName();
			
			// Wczytaj drzwi
			bLock = cFC.LoadBool();
			bDoorsOpened = cFC.LoadBool();
			fSwitchTime = cFC.LoadFloat();
			boolean bPlayingAnim = false;
			// Either saved playing flag, open or close, counts as animating.
			if(cFC.LoadBool() == true) bPlayingAnim = true;
			if(cFC.LoadBool() == true) bPlayingAnim = true;
			
			// Set Portal based on savegamed doors state
			if(bDoorsOpened) {
				FileChunk.Log("[DoorsObject.SGLoadChunk] Portal Opened\n");
				OpenPortals();
				DisableCallMethod("DelayedCloseDoors");
			}
			else {
				FileChunk.Log("[DoorsObject.SGLoadChunk] Portal Closed\n");
				if(!bPlayingAnim)
					ClosePortals();
				else {
					// Doors saved mid-close keep portals open for the animation length plus
					// 100000.0f before closing.
					OpenPortals();
					
					float fCloseAnimLen = GetAnimLength(nAnimCloseID);
					CallMethodIn("DelayedCloseDoors", (fCloseAnimLen + 100000.0f));
				}
			}
			
			// Jesli drzwi nie odgrywaja animacji to sa juz otwarte lub zamkniete
			if(!bPlayingAnim) {
				// Snaps a settled door to the final frame of its current animation.
				if(bDoorsOpened) SetFrame(nAnimOpenID, GetLastFrame(nAnimOpenID), -1);
				else SetFrame(nAnimCloseID, GetLastFrame(nAnimCloseID), -1);
			}
				
			// Field order must match SGSaveChunk exactly, including the two animation flags.
			bOnDoorsOpeningExecuted = cFC.LoadBool();
			bOnDoorsClosedExecuted = cFC.LoadBool();
		}

		// free chunk
		cFC.delete();
	}

	boolean bLoading = false;
	public void SGSaveChunk(FileChunk cFCParent) {
		FileChunk.Log("[DoorsObject.SGSaveChunk]\n");

		// create new chunk
		FileChunk cFC = NewChunk(0x488, cFCParent);
		
		// Zapisz parenta
		super.SGSaveChunk(cFC);
		
		// Zapisz drzwi
		cFC.SaveBool(bLock);
		cFC.SaveBool(bDoorsOpened);
		cFC.SaveFloat(fSwitchTime);
		// Zapisz czy drzwi odgrywaly animacje
		cFC.SaveBool(IsPlaying(nAnimOpenID));
		cFC.SaveBool(IsPlaying(nAnimCloseID));
		
		cFC.SaveBool(bOnDoorsOpeningExecuted);
		cFC.SaveBool(bOnDoorsClosedExecuted);
		
		// free chunk
		cFC.delete();
	}

	public void SGUpdate() {
		FileChunk.Log("[DoorsObject.SGUpdate]\n");
		super.SGUpdate();
		
		GetName();
		
		// Mamy stan zapisany z savea, zaladuj drzwi
		bLoading = true;
		Init();
		bLoading = false;
	}
}
