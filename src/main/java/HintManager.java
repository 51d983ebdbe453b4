/**
 * Shows one text hint at a time from a list of Hint objects, driven by a repeating CheckHints call
 * that Start schedules. CheckHints waits until no movie, scene or other hint is showing and
 * m_fNextHintTime has passed. It then moves hints marked for removal into m_aRemovedHints and,
 * while active, shows the first due hint with a short blink. A scheduled DeactivateHint hides that
 * hint, either at once or by a fade, and sets the pause before the next one. Game events arrive as
 * message ids through IncomingMessage, which forwards them to every hint; OnCreate builds the
 * sprites, lists and call-method ids the rest relies on.
 */
public class HintManager extends GameObject{

	/**
	 * Interval in seconds at which Start and ClearTime schedule CheckHints.
	 */
	final static float _CHECK_TIME = 1;
	/**
	 * Default pause after a hint whose own m_fMinDisplayPause is -1; static and restored on load,
	 * so every instance shares the loaded value.
	 */
	static float _MIN_DISPLAY_PAUSE = 5;
	/**
	 * Delay before the first hint after Start or ClearTime.
	 */
	static float _TIME_START_DELAY = 5;
	
	/**
	 * Checked by CheckHints before choosing a new hint; Activate and Deactivate toggle it and show
	 * or hide the current text.
	 */
	boolean m_bActive = false;

	java.util.Vector m_aHints = null;
	/**
	 * Hints taken out of m_aHints by the removal sweep; kept rather than dropped, and saved with
	 * the game.
	 */
	java.util.Vector m_aRemovedHints = null;

	protected Hint m_cActiveHint = null;
	/**
	 * Game time before which CheckHints shows nothing new.
	 */
	float m_fNextHintTime = 0;

	
	protected Sprite m_cText = null; 
	protected Sprite m_cTextBkg = null;
	protected int m_nTextDownMargin = 150;

	/**
	 * When set, ShowText starts the hide/show blink cycles for each new hint.
	 */
	boolean m_bBlinking = true;
	final static float _BLINKING_ON_TIME = 0.15f;
	final static float _BLINKING_OFF_TIME = 0.15f;
	static int _BLINKING_CNT = 3;
	boolean m_bBlinkingOn = false;
	int m_nBlinkingCnt = 0;

	/**
	 * Chooses between fading out through BlendText and hiding at once when a hint ends.
	 */
	boolean m_bBlendingHide = false;
	final static float _BLEND_TIME = 5.0f;
	float m_fBlendStartTime = 0;

	/**
	 * Ids returned by RegisterCallMethod in OnCreate; zero until then, so the scheduling calls
	 * need OnCreate first.
	 */
	int METHOD_CheckHints = 0;
	int METHOD_DeactivateHint = 0;
	int METHOD_BlinkText = 0;
	int METHOD_BlendText = 0;
	

	ChromeModule cModule = null;

	boolean m_bTutorial = false;

	/**
	 * Message ids passed to IncomingMessage; values below _MSG_TUTORIAL are ordinary game events.
	 */
	final static int _MSG_MAPUSED = 0;
	final static int _MSG_BINOCULARSUSED = 1;
	final static int _MSG_JEEPUSED = 2;
	final static int _MSG_TAKENDAMAGE = 3;
	final static int _MSG_HEALTHEXUSED = 4;
	final static int _MSG_NOAMMO = 5;
	final static int _MSG_WEAPONRELOADED = 6;
	final static int _MSG_IMPLANTSUSED = 7;
	final static int _MSG_DEAD_BODY = 8;
	/**
	 * Tutorial ids equal HintTutorial ids (100 plus step), so the ended message for step n is what
	 * removes tutorial hint n.
	 */
	final static int _MSG_TUTORIAL = 101;
	final static int _MSG_TUTORIAL_STEP1_ENDED = 101;
	final static int _MSG_TUTORIAL_STEP2_ENDED = 102;
	final static int _MSG_TUTORIAL_STEP4_ENDED = 104;
	final static int _MSG_TUTORIAL_STEP5_ENDED = 105;
	final static int _MSG_TUTORIAL_STEP6_ENDED = 106;
	final static int _MSG_TUTORIAL_STEP7_ENDED = 107;
	final static int _MSG_TUTORIAL_STEP8_ENDED = 108;
	final static int _MSG_TUTORIAL_STEP9_ENDED = 109;
	final static int _MSG_TUTORIAL_STEP10_ENDED = 110;
	final static int _MSG_TUTORIAL_STEP11_ENDED = 111;
	final static int _MSG_TUTORIAL_STEP12_ENDED = 112;
	final static int _MSG_TUTORIAL_STEP13_ENDED = 113;
	final static int _MSG_TUTORIAL_STEP14_ENDED = 114;
	final static int _MSG_TUTORIAL_STEP15_ENDED = 115;

	void OnCreate(){
		m_cTextBkg = (Sprite)CreateObject("Sprite");
			m_cTextBkg.SetTexture(m_cTextBkg.AddTexture("er_t_black.png"),new Rect(0, 0, 1, 1));
			m_cTextBkg.SetAlpha(0.4f);
		m_cTextBkg.ProcessMouse(false);
	    m_cTextBkg.SetSize(new Vector(1024f, 768f, 0));
	    m_cTextBkg.SetPos(new Vector(10f, 455f, 0));
		AddSprite(m_cTextBkg);
		m_cTextBkg.MoveTop();


		
		m_cText = (Sprite)CreateObject("Sprite");
		m_cText.ProcessMouse(false);
		m_cText.SetTextColor(1,1,1,1);
	    m_cText.SetSize(new Vector(1024f, 768f, 0));
	    m_cText.SetPos(new Vector(10f, 455f, 0));
	    m_cText.Show();
		AddSprite(m_cText);
		m_cText.MoveTop();

		// Both sprites start hidden; ShowText sizes, places and shows them for each hint.
		m_cTextBkg.Hide();
		m_cText.Hide();
		

	// INIT HINTS ARRAY
		m_aHints = new java.util.Vector(0, 8);
	// INIT REMOVED HINTS ARRAY
		m_aRemovedHints = new java.util.Vector(0, 8);

		// Registers the callbacks by name; every CallMethodIn, CallMethodEvery and
		// DisableCallMethod below uses these ids.
		METHOD_CheckHints = RegisterCallMethod("CheckHints");
		METHOD_DeactivateHint = RegisterCallMethod("DeactivateHint");
		METHOD_BlinkText = RegisterCallMethod("BlinkText");
		METHOD_BlendText = RegisterCallMethod("BlendText");
	    
		cModule = (ChromeModule)GetModule();
	}

	void OnDestroy(){
		
		// Stops scheduled callbacks first so none of them runs against the sprites deleted next.
		DisableCallMethods();

		if (m_cText != null){
			RemoveSprite(m_cText);
			m_cText.delete();
			m_cText = null;
		}
		if (m_cTextBkg != null){
			RemoveSprite(m_cTextBkg);
			m_cTextBkg.delete();
			m_cTextBkg = null;
		}

	}


	void Start(boolean bTutorialOn){
		m_bTutorial = bTutorialOn;

		// For example, Start at game time 20 makes 25 the earliest time a hint can appear.
		m_fNextHintTime = GetTime()+_TIME_START_DELAY;
		CallMethodEvery(METHOD_CheckHints, _CHECK_TIME);
		
	}

	void Stop(){
		DisableCallMethod(METHOD_CheckHints);
		Deactivate();

	}

	void CheckHints(){
	  // Hints wait while a movie or a single-player scene is playing, or while another hint is on
	  // screen.
	  if (cModule.cMoviePlaying != null){ return; }
	  if ( (cModule instanceof ChromeModuleSingle) && ((ChromeModuleSingle)cModule).m_bPlayingScene) { return; }
	  if (m_cActiveHint != null) { return; }

	  if (GetTime() < m_fNextHintTime) { return; }
		
	  // The sweep runs even while inactive, so hints marked for removal leave the list before any
	  // selection.
	  CheckHintsToRemove();
	  if (m_bActive) { CheckHintsToActivate(); }
	}

	
	void ActivateHint(Hint hint){
	  LogD("\n");
	  if (hint == null) return;

	  // Set before ShowText so that its log line, and a later Activate, can use it.
	  m_cActiveHint = hint;

	  ShowText(m_cActiveHint.GetText());

	  // Clears any pending DeactivateHint before scheduling one for this hint's duration, so only
	  // the newest timer ends it.
	  DisableCallMethod(METHOD_DeactivateHint);
	  CallMethodIn(METHOD_DeactivateHint, m_cActiveHint.GetTimeDuration());

	  m_cActiveHint.DisplayStarted();

	}

	void DeactivateHint(){
		LogD("\n");

		if (m_cActiveHint == null) return;

		// Trace: a hint with pause -1 ending at time 40 with blending on gives 40 + 5 + 5 = 50.
		if (m_cActiveHint.m_fMinDisplayPause != -1){
			m_fNextHintTime = GetTime() + m_cActiveHint.m_fMinDisplayPause;
		} else {
			m_fNextHintTime = GetTime() + _MIN_DISPLAY_PAUSE;
		}
		
		if (m_bBlendingHide){
			HideTextBlend();
			m_fNextHintTime += _BLEND_TIME;
		} else {
			HideText();
		}

		// One-shot hints are marked and later moved out by CheckHintsToRemove; repeating hints get
		// a new check time instead.
		if (m_cActiveHint.DisplayOnce()){
			m_cActiveHint.SetToRemove();
		} else {
			m_cActiveHint.ResolveNextCheckTimeAfterActivate(GetTime());
		}

		m_cActiveHint.DisplayFinished();

		m_cActiveHint = null;

	}
	/**
	 * Ends the active hint early, as IncomingMessage does when a message marked it for removal; it
	 * always uses the default pause and reports DisplayCanceled instead of DisplayFinished.
	 */
	void CancelHint(){
		LogD("\n");

		if (m_cActiveHint == null) return;


			m_fNextHintTime = GetTime() + _MIN_DISPLAY_PAUSE;

		if (m_bBlendingHide){
			HideTextBlend();
			m_fNextHintTime += _BLEND_TIME;
		} else {
			HideText();
		}

		m_cActiveHint.ResolveNextCheckTimeAfterActivate(GetTime());

		m_cActiveHint.DisplayCanceled();

		m_cActiveHint = null;

	}

	

	/**
	 * Hides the current text but keeps m_cActiveHint, so Activate can show the same hint again.
	 */
	void Deactivate(){
	LogD("\n");
	  if (!m_bActive) return;
	  m_bActive = false;

	  
	  if (m_cActiveHint == null) return;
	  HideText();

	}

	void Activate(){
		LogD("\n");
	  if (m_bActive) return;
	  m_bActive = true;

	  
	  if (m_cActiveHint == null) return;
	  ShowText(m_cActiveHint.GetText());

	}

	protected void ShowText(String sText){
		LogR("HintManager.ShowText <"+sText+"> hint "+m_cActiveHint+"\n");
		if (m_cText == null) return;

		m_cText.SetFont(Module.fonts.GetProperFont(ChromeFonts.FONT_HINT));
	    m_cText.SetTextPosFlags(ESpriteText.MULTILINE);

	    // The text is first laid out a third of the screen wide so MULTILINE wraps at that width;
	    // the sprite is then shrunk to the measured extent.
	    int nSizeX = GetScreenWidth() / 3;
	    int nSizeY = GetScreenHeight();
	    
	    m_cText.SetSize(new Vector(nSizeX, nSizeY, 0));
	    m_cText.DisplayText(Text.Get(sText) );


	    Vector vMargin = new Vector(15,10, 0);

	    Vector vTextSize = m_cText.GetTextExtent(Text.Get(sText));

	    m_cText.SetSize(vTextSize);
	    m_cText.DisplayText(Text.Get(sText) );

		//position
	    Vector vPos = new Vector(30, GetScreenHeight()*2.0f/3 - m_cText.GetSize().fY/2f,0 );
	    // vPos centres the text block vertically on two thirds of the screen height, 30 from the
	    // left edge.
	    m_cText.SetPos(vPos);

		//background
	   Vector vBkSize = vTextSize.Add2(vMargin.Mul2(2));
	   // The background is the text extent plus the margin on every side; a 300 by 40 text at (30,
	   // 300) gets a 330 by 60 box at (15, 290).
	   Vector vBkPos = vPos.Sub2(vMargin);

	   m_cTextBkg.SetSize(vBkSize);
	   m_cTextBkg.SetPos(vBkPos);

		// The background is raised before the text so the text ends up above it.
		m_cTextBkg.MoveTop();
		m_cTextBkg.Show();

		m_cText.MoveTop();
		m_cText.Show();

		if (m_bBlinking){
			InitBlinking();
		}

	}

	/**
	 * With _BLINKING_CNT 3, the text is hidden and re-shown three times at 0.15 s per phase,
	 * ending visible.
	 */
	void InitBlinking(){
		m_nBlinkingCnt = _BLINKING_CNT;
	    m_bBlinkingOn = true;

	    if (m_nBlinkingCnt > 0){
		  CallMethodIn(METHOD_BlinkText, _BLINKING_ON_TIME);
	    }
	}

	void BlinkText(){
		if (m_bBlinkingOn){
			m_cTextBkg.Hide();
			m_cText.Hide();
			CallMethodIn(METHOD_BlinkText, _BLINKING_ON_TIME);
		} else {
			m_cTextBkg.Show();
			m_cText.Show();

			// The count drops only on show phases, so at zero no further call is scheduled and the
			// text stays shown.
			m_nBlinkingCnt--;
			if (m_nBlinkingCnt > 0){
			  CallMethodIn(METHOD_BlinkText, _BLINKING_OFF_TIME);
			}
		}
		m_bBlinkingOn = !m_bBlinkingOn;
	}

	void HideText(){
	LogD("\n");
		m_cTextBkg.Hide();
	    m_cText.Hide();

		// Cancels pending blink and fade calls so that neither touches the text after it is
		// hidden.
		DisableCallMethod(METHOD_BlinkText);
		DisableCallMethod(METHOD_BlendText);
	}

	void HideTextBlend(){
		  m_fBlendStartTime = GetTime();
		  // A zero delay runs BlendText at the next scheduling pass; each run re-schedules itself
		  // until the fade time has passed.
		  CallMethodIn(METHOD_BlendText, 0);
	}

	void BlendText(){
		// Text alpha falls linearly from 1 to 0.5 over _BLEND_TIME; at 2.5 s fCoeff is 0.5 and
		// alpha is 0.75, and past 5 s HideText hides it.
		float fCoeff = (GetTime() - m_fBlendStartTime) / _BLEND_TIME;
		if (fCoeff < 1.0f){

			float fAlpha =  (1.0f - fCoeff * (1.0f - (0.5f)) );

			LogD(" "+GetTime()+" "+ fAlpha +"\n");
			if (m_cText != null){
				m_cText.SetAlpha(fAlpha);
			}

		// Disabling first leaves a single pending BlendText call.
		DisableCallMethod(METHOD_BlendText);
		CallMethodIn(METHOD_BlendText, 0);
		} else {
			HideText(); 
		}

	}

	void AddHint(Hint hint){
		if (hint == null) return;
		if (m_aHints == null) return;

		m_aHints.addElement(hint);
		hint.SetHintManager(this);
		
	}
	void RemoveHint(Hint hint){
		if (hint == null) return;
		if (m_aHints == null) return;

		m_aHints.remove(hint);
	}
	/**
	 * An out-of-range index leaves the list unchanged; if m_aRemovedHints is null, the hint is
	 * removed and kept nowhere.
	 */
	void MoveHintToRemoved(int nIndex){
		if (m_aHints == null) return;
		if (m_aHints.size() <= nIndex) return;

		Hint hint = (Hint)m_aHints.elementAt(nIndex);
		m_aHints.remove(nIndex);

		if (m_aRemovedHints == null) return;
		m_aRemovedHints.addElement(hint);

	}

	void CheckHintsToActivate(){
	  if (m_aHints == null) return;

	  float fTimeNow = GetTime();

	  Hint cHint = null;

	  // Hints are scanned in list order, skipping null, unavailable and not-yet-due ones; each due
	  // hint gets ResolveNextCheckTime before ShouldBeActivated, and the first accepted hint is
	  // resolved again and shown.
	  for (int i = 0; i < m_aHints.size(); i++){
	    Hint hint = (Hint)m_aHints.elementAt(i);
	    if ( (hint == null) || (!hint.Available()) || (fTimeNow < hint.GetNextCheckTime()) ) continue;

	    hint.ResolveNextCheckTime(fTimeNow);
	    if (!hint.ShouldBeActivated(fTimeNow)){ continue; }

	    if (cHint == null){
	      cHint = hint;
	      break;
	    } else if (cHint.GetId() > hint.GetId()){
	      cHint = hint;
	    }
	  }

	  if (cHint != null){
		  cHint.ResolveNextCheckTime(fTimeNow);
	    ActivateHint(cHint);
	  }
	}

	void CheckHintsToRemove(){
	  if (m_aHints == null) return;
	  if (m_aRemovedHints == null) return;

	  for (int i = 0; i < m_aHints.size(); i++){
	    Hint hint = (Hint)m_aHints.elementAt(i);
	    if ( (hint != null) && hint.GetToRemove()){
	   	  MoveHintToRemoved(i);
		  // Steps back because the removal shifts the next hint into index i.
		  i--;
	    }
	 }
	}
	
	/**
	 * Broadcasts to all hints, cancels the active hint if the message marked it for removal, then
	 * checks at once; after a cancel, the new pause keeps that check from showing anything.
	 */
	void IncomingMessage(int nId){
		// in tutorial mode only tutorial messages are passed on
		if (m_bTutorial && (nId < _MSG_TUTORIAL)) return;
		
		for (int i = 0; i < m_aHints.size(); i++){
			Hint hint = (Hint)m_aHints.elementAt(i);
			if (hint != null) hint.IncomingMessage(nId);
		}
		if (m_cActiveHint != null) if (m_cActiveHint.GetToRemove()){
			CancelHint();
		}
		CheckHints();
	}
	
	void MoveTop(){
		m_cTextBkg.MoveTop();
		m_cText.MoveTop();
	}
	

	/**
	 * Marks the active hint removed, empties both lists, resets the start delay through ClearTime
	 * and finally disables all scheduled calls.
	 */
	void Clear(){

		HideText();

		if (m_cActiveHint != null){
			m_cActiveHint.SetToRemove();
			m_cActiveHint.DisplayFinished();
			m_cActiveHint = null;
		}

		
		if (m_aRemovedHints != null)m_aRemovedHints.removeAllElements();
		if (m_aHints != null) m_aHints.removeAllElements();

		ClearTime();
		
		DisableCallMethods();

	}
	void ClearTime(){

		m_fNextHintTime = GetTime() + _TIME_START_DELAY;
		
		DisableCallMethod(METHOD_CheckHints);
		CallMethodEvery(METHOD_CheckHints, _CHECK_TIME);
		
		// When called from Clear, the list is already empty, so this loop only matters for direct
		// calls.
		for (int i = 0; i < m_aHints.size(); i++){
			Hint hint = (Hint)m_aHints.elementAt(i);
			if (hint != null) hint.ResolveNextCheckTime(GetTime());
		}
		
	}
	
	boolean m_bActiveSG = false;
	Hint m_cActiveHintSG = null;
	/**
	 * Fields must be read in exactly the order SGSaveChunk writes them inside chunk 1002; any
	 * other chunk id loads nothing.
	 */
	public void SGLoadChunk(FileChunk cParentFC){
		FileChunk.Log("[HintManager.SGLoadChunk]\n");
		// Deactivate runs first so m_bActive is false, letting the Activate in SGUpdate re-show a
		// restored active hint.
		Deactivate();
		FileChunk cFC = LoadChunk(cParentFC);
		if (cFC.GetID() == 1002){
			super.SGLoadChunk(cFC);
			
			// The saved active flag goes into m_bActiveSG and is applied in SGUpdate, not here.
			m_bActiveSG = cFC.LoadBool();
			m_aHints = cFC.LoadObjectsVectorRef();
			m_aRemovedHints = cFC.LoadObjectsVectorRef();
			
		    // Reloaded hints are linked back to this manager, which HintTutorial needs to compare
		    // itself with the active hint.
		    for (int i = 0; i < m_aHints.size(); i++){
		    	((Hint)m_aHints.elementAt(i)).SetHintManager(this);
		    }
		    	
		    
		    for (int i = 0; i < m_aRemovedHints.size(); i++){
		    	((Hint)m_aRemovedHints.elementAt(i)).SetHintManager(this);
		    }
			   
			m_cActiveHint = (Hint)cFC.LoadObjectRef();
			
			m_fNextHintTime = cFC.LoadFloat();
			m_bBlinking = cFC.LoadBool();
			m_bBlinkingOn = cFC.LoadBool();
			m_nBlinkingCnt = cFC.LoadInt();
			m_bBlendingHide = cFC.LoadBool();
			m_fBlendStartTime = cFC.LoadFloat();
			m_bTutorial = cFC.LoadBool();

			// These statics are overwritten for every HintManager, not just this one.
			_MIN_DISPLAY_PAUSE = cFC.LoadFloat();
			_TIME_START_DELAY = cFC.LoadFloat();
			
			
		}
		cFC.delete();
	}

		public void SGSaveChunk(FileChunk cFCParent){
			FileChunk.Log("[HintManager.SGSaveChunk]\n");
			FileChunk cFC = NewChunk(1002, cFCParent);
			super.SGSaveChunk(cFC);
			
			cFC.SaveBool(m_bActive);
			cFC.SaveObjectsVectorRef(m_aHints);
			cFC.SaveObjectsVectorRef(m_aRemovedHints);
			
			cFC.SaveObjectRef(m_cActiveHint);
			
			cFC.SaveFloat(m_fNextHintTime);
			cFC.SaveBool(m_bBlinking);
			cFC.SaveBool(m_bBlinkingOn);
			cFC.SaveInt(m_nBlinkingCnt);
			cFC.SaveBool(m_bBlendingHide);
			cFC.SaveFloat(m_fBlendStartTime);
			cFC.SaveBool(m_bTutorial);			

			cFC.SaveFloat(_MIN_DISPLAY_PAUSE);
			cFC.SaveFloat(_TIME_START_DELAY);

			cFC.delete();
		}

	public void SGUpdate(){
		super.SGUpdate();
		if (m_bActiveSG){
			Activate();
		}
	}
	
	
	
}
