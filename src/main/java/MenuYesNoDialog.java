/**
 * A modal-style question dialog that reuses one window for yes/no, ok/cancel, ok-only and
 * cancel-only prompts. OnInit finds the buttons and static texts and hides the window. Each Init
 * variant then rewrites the button ids, visibility, focusability and labels before calling Init,
 * which stores the title and question and pushes all texts to the controls through ApplyTexts.
 * When a button fires, OnUICommand maps its id back to an answer and reports it either to the
 * owner window, with the dialog id, or, if there is no owner, to the callback object by method
 * name.
 */
public class MenuYesNoDialog extends ChromeMenuWindow
{
	/**
	 * Handed back to the owner's OnYesFromDlg, OnNoFromDlg, OnOKFromDlg or OnCancelFromDlg so one
	 * owner can tell which of its questions was answered; stays -1 until Init runs.
	 */
	int						m_nID = -1;
	String					m_sTitle = null;
	String					m_sQuestion = null;
	String					m_sBtnLeftText = null;
	String					m_sBtnRightText = null;
	String					m_sBtnCenterText = null;
	
	/**
	 * When set, the owner takes precedence: the callback object is only used while this is null.
	 */
	ChromeMenuWindow		m_cWndOwner = null;
	
	UIButton				m_cBtnLeft = null;
	UIButton				m_cBtnRight = null;
	UIButton				m_cBtnCenter = null;
	UIStatic				m_cQuestion = null;
	UIStatic				m_cTitle = null;
	
	/**
	 * Method 1 is called for YES and OK, method 2 for NO and CANCEL.
	 */
	GameObject				m_cCallbackObj = null;
	String					m_sCallbackMethod1 = null;
	String					m_sCallbackMethod2 = null;
	
	/**
	 * The Init variants write these ids onto the buttons, so OnUICommand routes by meaning rather
	 * than by which button was pressed.
	 */
	static final String		_ID_YES = "ID_YES";
	static final String		_ID_NO = "ID_NO";
	static final String		_ID_OK = "ID_OK";
	static final String		_ID_CANCEL = "ID_CANCEL";
	
	//**************************************************************************
	//**************************************************************************
	public void OnInit()
	{
		super.OnInit();	
		
		// These lookups must run before any Init variant or ApplyTexts, which dereference the
		// buttons and statics without null checks.
		m_cBtnLeft = (UIButton)GetElem("ID_LEFT");
		m_cBtnRight = (UIButton)GetElem("ID_RIGHT");
		m_cBtnCenter = (UIButton)GetElem("ID_CENTER");
		m_cTitle = (UIStatic)GetElem("ID_FRAME");	
		m_cQuestion = (UIStatic)GetElem("ID_QUESTION");
		
		Hide();
	}
	//**************************************************************************
	//**************************************************************************
	void SetOwner(ChromeMenuWindow cNewOwner)
	{
		m_cWndOwner = cNewOwner;
	}
	//**************************************************************************
	//**************************************************************************
	ChromeMenuWindow GetOwner()
	{
		return m_cWndOwner;
	}
	//**************************************************************************
	//**************************************************************************
	void Init(int nID, String sTitle, String sQuestion)
	{			
		// Leaves buttons untouched, so calling it directly keeps whatever labels and ids an
		// earlier Init variant set.
		m_nID = nID;
		m_sTitle = sTitle;
		m_sQuestion = sQuestion;
		
		ApplyTexts();
	}
	//**************************************************************************
	//**************************************************************************
	void InitYesNo(int nID, String sTitle, String sQuestion, String sYesBtn, String sNoBtn)
	{
		// Left becomes YES and right NO; the hidden centre button is also made unfocusable so
		// keyboard focus cannot land on it.
		m_cBtnLeft.m_sId = new String(_ID_YES);
		m_cBtnRight.m_sId = new String(_ID_NO);
		
		m_cBtnLeft.m_bCanFocus = true;
		m_cBtnLeft.Show();
		m_cBtnRight.m_bCanFocus = true;
		m_cBtnRight.Show();
		m_cBtnCenter.Hide();
		m_cBtnCenter.m_bCanFocus = false;

		// A null label falls back to the localised text for the key, so callers pass null for the
		// default wording.
		if (sYesBtn!=null)
		{
			m_sBtnLeftText = sYesBtn;
		}
		else
		{
			m_sBtnLeftText = Text.Get("&BtnYes&");
		}
		
		if (sNoBtn!=null)
		{
			m_sBtnRightText = sNoBtn;
		}
		else
		{
			m_sBtnRightText = Text.Get("&BtnNo&");
		}
		
		Init(nID, sTitle, sQuestion);
	}
	//**************************************************************************
	//**************************************************************************
	void InitOkCancel(int nID, String sTitle, String sQuestion, String sOkBtn, String sCancelBtn)
	{
		m_cBtnLeft.m_sId = new String(_ID_OK);
		m_cBtnRight.m_sId = new String(_ID_CANCEL);
		
		m_cBtnLeft.m_bCanFocus = true;
		m_cBtnLeft.Show();
		m_cBtnRight.m_bCanFocus = true;
		m_cBtnRight.Show();
		m_cBtnCenter.Hide();
		m_cBtnCenter.m_bCanFocus = false;

		
		if (sOkBtn!=null)
		{
			m_sBtnLeftText = sOkBtn;
		}
		else
		{
			m_sBtnLeftText = Text.Get("&OK&");
		}
		
		if (sCancelBtn!=null)
		{
			m_sBtnRightText = sCancelBtn;
		}
		else
		{
			m_sBtnRightText = Text.Get("&CANCEL&");
		}
		
		Init(nID, sTitle, sQuestion);
	}
	//**************************************************************************
	//**************************************************************************
	void InitOk(int nID, String sTitle, String sQuestion, String sOkBtn)
	{
		// Only the centre button is shown here; left and right keep their old labels but are
		// hidden and unfocusable.
		m_cBtnCenter.m_sId = new String(_ID_OK);
		
		m_cBtnLeft.Hide();
		m_cBtnLeft.m_bCanFocus = false;
		m_cBtnRight.Hide();
		m_cBtnRight.m_bCanFocus = false;
		m_cBtnCenter.m_bCanFocus = true;
		m_cBtnCenter.Show();

		
		if (sOkBtn!=null)
		{
			m_sBtnCenterText = sOkBtn;
		}
		else
		{
			m_sBtnCenterText = Text.Get("&OK&");
		}
				
		Init(nID, sTitle, sQuestion);
	}
	//**************************************************************************
	//**************************************************************************
	void InitCancel(int nID, String sTitle, String sQuestion, String sCancelBtn)
	{
		m_cBtnCenter.m_sId = new String(_ID_CANCEL);
		
		m_cBtnLeft.Hide();
		m_cBtnLeft.m_bCanFocus = false;
		m_cBtnRight.Hide();
		m_cBtnRight.m_bCanFocus = false;
		m_cBtnCenter.m_bCanFocus = true;
		m_cBtnCenter.Show();

		
		if (sCancelBtn!=null)
		{
			m_sBtnCenterText = sCancelBtn;
		}
		else
		{
			m_sBtnCenterText = Text.Get("&CANCEL&");
		}
				
		Init(nID, sTitle, sQuestion);
	}
	//**************************************************************************
	//**************************************************************************
	void SetCallback(GameObject cObject, String sMethod1, String sMethod2)
	{
		// Names are only used when no owner is set; a null name clears that slot.
		m_cCallbackObj = cObject;
		
		if (sMethod1!=null)
		{
			m_sCallbackMethod1 = new String(sMethod1);
		}
		else
		{
			m_sCallbackMethod1 = null;
		}
		
		if (sMethod2!=null)
		{
			m_sCallbackMethod2 = new String(sMethod2);
		}
		else
		{
			m_sCallbackMethod2 = null;
		}
	}
	//**************************************************************************
	//**************************************************************************
	void SetQuestionText(String sText)
	{
		// Changes the shown text only, so a later Init or ApplyTexts restores the stored question.
		m_cQuestion.SetText(sText);
	}
	//**************************************************************************
	//**************************************************************************
	void ApplyTexts()
	{
		// Question and title are always written, while each button label is written only when
		// non-null, so a null keeps the label already on the control.
		m_cQuestion.SetText(m_sQuestion);
		
		if (m_sBtnLeftText!=null)
		{
			m_cBtnLeft.SetText(m_sBtnLeftText);
		}
		
		if (m_sBtnRightText!=null)
		{
			m_cBtnRight.SetText(m_sBtnRightText);
		}
		
		if (m_sBtnCenterText!=null)
		{
			m_cBtnCenter.SetText(m_sBtnCenterText);
		}
		
		m_cTitle.SetText(m_sTitle);
	}
	//**************************************************************************
	//**************************************************************************
	void OnUICommand(UIWindow cSender, int nCommand)
    {           
        super.OnUICommand(cSender, nCommand);
        
        // Only command code 0 is acted on; ids are distinct, so at most one of the checks below
        // matches.
        if (nCommand==0)
        {                       
            // YES
            if  (cSender.m_sId.equals(_ID_YES))
            {  
            	if (m_cWndOwner!=null)
            	{
            		m_cWndOwner.OnYesFromDlg(m_nID);    
            	}
            	else if (m_cCallbackObj!=null)
            	{
            		m_cCallbackObj.CallOnFrameEnd(m_sCallbackMethod1);
            	}
            }           

            // NO
            if  (cSender.m_sId.equals(_ID_NO))
            {              	
            	if (m_cWndOwner!=null)
            	{
            		m_cWndOwner.OnNoFromDlg(m_nID);    
            	}   
            	else if (m_cCallbackObj!=null)
            	{
            		m_cCallbackObj.CallOnFrameEnd(m_sCallbackMethod2);
            	}
            }
            
            // OK
            if  (cSender.m_sId.equals(_ID_OK))
            {
            	if (m_cWndOwner!=null)
            	{
            		m_cWndOwner.OnOKFromDlg(m_nID);
            	}
            	else if (m_cCallbackObj!=null)
            	{
            		m_cCallbackObj.CallOnFrameEnd(m_sCallbackMethod1);
            	}
            }
            
            // CANCEL
            if  (cSender.m_sId.equals(_ID_CANCEL))
            {
            	if (m_cWndOwner!=null)
            	{
            		m_cWndOwner.OnCancelFromDlg(m_nID);
            	}
            	else if (m_cCallbackObj!=null)
            	{
            		m_cCallbackObj.CallOnFrameEnd(m_sCallbackMethod2);
            	}
            }
        }
    }
	//**************************************************************************
	//**************************************************************************
	public void Show()
	{		
		// Raised above other windows first, then shown, then the default button is focused: left
		// (YES or OK) when visible, otherwise the centre one.
		MoveTop();		
		super.Show();	
		
		// Guards a Show that comes before OnInit has looked up the buttons.
		if (m_cBtnLeft!=null)
		{
			if (m_cBtnLeft.IsActuallyVisible())
			{
				m_cBtnLeft.SetFocus(true);
			}
			else if (m_cBtnCenter.IsActuallyVisible())
			{
				m_cBtnCenter.SetFocus(true);
			}
		}
			
		// The shared cursor is raised after the dialog so it is drawn over it.
		ChromeMenuModule.cCursor.Show();
		ChromeMenuModule.cCursor.MoveTop();
	}	
	//**************************************************************************
	//**************************************************************************
	public void Hide()
	{
		super.Hide();
	}
}
