/**
 * Loads a user interface from a parsed definition file, registers it as a sprite in its module and
 * acts as the supervisor of its member windows. Load walks the top-level keywords, reads each
 * "Interface" block's id and cursor/edit parameters, then loads its elements, frees the parse tree
 * and finishes with AddToInterface, ReloadSizeAndPos, OnInit and Reload. AddToInterface replaces
 * the interface's own cursor, and Show, Hide, ShowCursor and OnChangeResolution forward to it
 * while it exists. The editor enters through LoadEmpty or EditorLoad, which set the static
 * s_bInEditor flag that all instances share.
 */
public class UserInterface extends UIControlObject{  
    /**
     * File passed to GameObject.ParseFile by Load; set through SetFileName or through Load's sName
     * argument.
     */
    String m_sFileName;
    UIEdAppInterface m_cEdInterface=null;
    
    /**
     * Static, so shared by every instance; LoadEmpty and EditorLoad set it to true and nothing
     * here sets it back.
     */
    static boolean s_bInEditor=false;//Czy edytor czy gra
    
	/**
	 * The root acts as its own supervisor and takes focus; the editor cursor textures set here are
	 * defaults that the EditCursor, EditCursorSize and EditCursorMove keys in Load can override.
	 */
	void OnCreate(){
    	super.OnCreate();
    	m_nFocusSelectorUp=-1;
    	m_nFocusSelectorDown=15;    
    	m_cSupervisor=this;
    	m_bFocus=true;
    	
    	//Domyslne textury w edytorze
		m_sCursorMoveTex="c_move.png";
		m_sCursorOutsideEditTex="c_arrow.png";
		m_sCursorSizeTex="c_resize.png";
		m_sEditTexName="er_t_red.png";
		m_bUnrolling=false;
    }

	void SetFileName(String sFileName){
		m_sFileName=sFileName;
	}
	
	void SetEditorInterface(UIEdAppInterface cI){
		m_cEdInterface=cI;
	}		
	
	String GetFileName(){
		return m_sFileName;
	}
	
	void UpdateParentPos(){
		//Defaultowo nic nie rob
	}
	
	
	
	/**
	 * Editor path without a file: registers the sprite, creates the cursor and calls OnInit, with
	 * no parsing and no Reload.
	 */
	boolean LoadEmpty(Module mod){
		//Edytor
		s_bInEditor=true;
		mod.AddSprite(this);	
		m_sClassName="UserInterface";			
		AddToInterface();			
		OnInit();	
		return true;		
	}
	
	/**
	 * Loads from the current m_sFileName; m_cEdInterface must already be set through
	 * SetEditorInterface, because a successful load ends by calling its LoadFinished.
	 */
	boolean EditorLoad(){
		//Edytor
		s_bInEditor=true;
		if(!Load(GetModule())){
			return false;
		}
		SetActive(false);
		Reload();
		MoveTop();
		Hide();
		m_cEdInterface.LoadFinished();
		return true;
	}
		
	
	boolean Load(Module mod){
		return Load(mod,null,true);
	}
	
	boolean Load(Module mod,String sName){
		return Load(mod,sName,true);
	}	
	
	/**
	 * A null sName keeps the previously set file name. The sprite is added to the module before
	 * the null-root check, so a missing file still leaves it registered while false is returned.
	 */
	boolean Load(Module mod,String sName,boolean bShow){
		if(sName!=null){
			SetFileName(sName);
		}
		
		ParseKeyword cRoot=GameObject.ParseFile(m_sFileName);
		ParseKeyword cKey=cRoot;
		
		mod.AddSprite(this);	
        m_sClassName="UserInterface";
        		
        		
        
		if(cKey==null){		    
		    LogLine("Glowny Key z parsera == null !!!");	
		    Tools.CrashLogError("UserInterface:: No file "+m_sFileName+"!");
		    return false;    
		}
		
		//Na poczatku tego typu mam sie znajdowac
		while(cKey!=null){
			// Every "Interface" block overwrites m_sId and whichever parameters it contains, so
			// with several blocks the last value read wins.
			if(cKey.Equals("Interface")){
				//Zapisuje jego nazwe to jego Id
				m_sId= cKey.GetSParam(0);				
				//Wczytuje jego skladowe (parametry interfejsu)
				ParseKeyword cPar=cKey.GetChild();
				while(cPar!=null){
					// Separate if statements rather than else-if; keywords that match none are
					// skipped.
					if(cPar.Equals("EditTexture"))
						CreateEditBorder(cPar.GetSParam(0));
					if(cPar.Equals("EditBorderWidth"))
						m_fEditBorderWidth=cPar.GetFParam(0);
					if(cPar.Equals("EditBorderSens"))
						m_fEditBorderSens=cPar.GetFParam(0);
					if(cPar.Equals("EditCursor"))
						m_sCursorOutsideEditTex=cPar.GetSParam(0);
					if(cPar.Equals("EditCursorSize"))
						m_sCursorSizeTex=cPar.GetSParam(0);
					if(cPar.Equals("EditCursorMove"))
						m_sCursorMoveTex=cPar.GetSParam(0);
					if(cPar.Equals("Cursor"))
						m_sCursorTex=cPar.GetSParam(0);		
					
					cPar=cPar.GetNext();
				}
				//Wczytuje elementy
				Load(cKey);
			}
			cKey=cKey.GetNext();
		}
		// The tree can be freed here because every value needed was already copied into fields.
		cRoot.delete();
		
		SetVisible(bShow);
		SetMembersEditState();
		
		// m_sCursorTex must already be read from the "Cursor" key, because AddToInterface applies
		// it when it creates the cursor.
		AddToInterface();
		ReloadSizeAndPos();
		OnInit();
		Reload();
		return true;
	}
	
	/**
	 * Removing the old cursor first means repeated calls leave only one cursor. The new cursor is
	 * shown even when the interface is hidden.
	 */
	void AddToInterface(){
		m_cSupervisor=this;
		//Do interfejsu tez musze dac cursor, zeby cos mogl robic
		RemoveCursor();		
				
		m_currCursor = CreateCursor();
		if(Game._bDbg){
			CrashLog("Creating cursor for "+this);
		}
		m_currCursor.Init(GetModule());
		if(m_sCursorTex!=null){			
			SetCursor(m_sCursorTex);		            	
		}	
		m_currCursor.Show();
		super.AddToInterface(m_vMembers);
	}
	
	
	
	UICursor CreateCursor(){
	    UICursor cCursor =  (UICursor)CreateObject("UICursor");
	    cCursor.SetName("CursorFor"+getClass().getName());	
	    return cCursor;
	}
	
	/**
	 * Destroys the cursor, takes it out of its module's sprites, schedules delete with zero delay
	 * and nulls the field, so the cursor checks in Show, Hide and ShowCursor then skip it.
	 */
	void RemoveCursor(){
		if(m_currCursor!=null){
			m_currCursor.Destroy();
			m_currCursor.GetModule().RemoveSprite(m_currCursor);
			m_currCursor.CallMethodIn("delete", 0.0f);
			m_currCursor=null;
		}	
	}
		
	void Remove(){
		RemoveCursor();
		ReleaseTextures();		
		super.Remove();						
	}
	
	void ShowElems(){
		int cnt=m_vMembers.size();
		for(int i=0;i<cnt;i++){
		}				
	}
	
	void ShowElem(String sId){
		UIWindow wnd=GetElem(sId);
		if(wnd!=null){
			wnd.Show();
		}
	}
	
	void HideElem(String sId){
		UIWindow wnd=GetElem(sId);
		if(wnd!=null){
			wnd.Hide();
		}
	}
		
	boolean m_bProcessedMouse=true;
	boolean m_bProcessedKb=true;
	
	 
	/**
	 * The cursor is hidden unconditionally, but Show only brings it back when m_bCursorVisible is
	 * set.
	 */
	public void Hide(){
		
		super.Hide();
		if(m_currCursor!=null){
			m_currCursor.Hide();
		}		
	}
	
	public void Show(){
		super.Show();
		if(m_currCursor!=null && m_bCursorVisible){
			m_currCursor.Show();
		}		
	}
	void ChangeState(){
	}
	void ChangeCursor(){
	}		
	
	/**
	 * The root window itself never accepts focus; every other window is decided by the supertype.
	 */
	boolean CanFocus(UIWindow wnd){
		if(wnd!=this){
			return super.CanFocus(wnd);
		}else{
			return false;
		}
	}
	
	void OnUICommand(UIWindow cSender,int nCommand){
		super.OnUICommand(cSender,nCommand);
	}
	
	void OnUINotify(UIWindow cSender,int nEvent){	
		super.OnUINotify(cSender,nEvent);
	}
	
	
	
	void Copy(UIWindow cWndDest,UIWindow cWndSrc){
		UserInterface cDest=(UserInterface)cWndDest;
		UserInterface cSrc=(UserInterface)cWndSrc;		
		super.Copy(cDest,cSrc);
	}
	
	void OnChangeResolution(){			
		Reload();
		if(m_currCursor!=null){				
			m_currCursor.OnChangeResolution();				
		}		
	}
	
	/**
	 * Does nothing while m_bCursorVisible is false, so this cannot override a cursor that is
	 * turned off.
	 */
	void ShowCursor(boolean bShow){
		if(m_currCursor!=null && m_bCursorVisible){	
			if(bShow){
				m_currCursor.Show();
			}else{
				m_currCursor.Hide();
			}				
		}	
	}	
	
	public void SGUpdate(){
		// Effect timers are reset through the whole tree before the supertype's update runs.
		ResetEffectTimeRecursive();
		super.SGUpdate();
	}	
}
