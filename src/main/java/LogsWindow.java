/**
 * Shows log messages as a scrolling list with one Button per wrapped line. AddText passes the text
 * through Text.Get and drops empty or &-wrapped results. It wraps the text with the list window's
 * multiline layout and adds each line, coloured by vColor or else by the colour flag, dropping the
 * oldest item past nMaxTexts. EnsureVisible puts an item on the last visible row: capacity 10 and
 * position 14 give first visible 5, clamped at 0. Init(UIWindow) must come before Init(), since
 * capacity is list height divided by ONE_LINE_HEIGHT, which is measured there from a space.
 */
class LogsWindow extends ListBoxWithUIWindows {

    float _TEXT_ELEM_SPACING   = 3f;
    float _LINE_SPACING = 0;

    static final int ID_LIST_ELEM_MSG   = 1020;
    static final int ID_LIST_LOGS       = 1021; 

    static UIElement List_msg = new UIElement(ID_LIST_ELEM_MSG, 0, new Vector(0,0,0), new Vector(0,0,0), "", "", "", "", 8, "");

    static final int COLOR_WHITE        = 0;
    static final int COLOR_BLUE         = 1;
    static final int COLOR_RED          = 2;
    static final int COLOR_GREEN        = 3;
    
    
    static int        ONE_LINE_HEIGHT   = -1;


    String   m_sFontId                  = null;
    int      nMaxTexts                  =      50;
    int      nFullCapacity              = 10;
    float    fWidth                     = 0.0f;
   
    void Init() {    
        InitListboxSize();
    }


    void AddText(String slocalText, Vector vColor) {
        AddText(slocalText, COLOR_WHITE, vColor);
    }
    void AddText(String slocalText) {
        AddText(slocalText, COLOR_WHITE, null);
    }

    void ClearLogs() {
    }

    void AddText(String sTextName, int nColorFlag, Vector vColor) {
        if (sTextName == null || sTextName.length() == 0)  return;
        sTextName = Text.Get(sTextName);
        if (sTextName.startsWith("&") && sTextName.endsWith("&"))  return;

        ((UIStatic)m_cListWindow).SetText(" ");
        m_cListWindow.SetTextPosFlags(ESpriteText.MULTILINE);
        String[] sTab = m_cListWindow.GetTextLines(sTextName);
        if (sTextName.length() == 0)  return;
        if (sTab.length == 0) {
            Button item = CreateListboxItem(nColorFlag);
            InitListboxItem(item, sTextName, vColor);
        } else {
            for (int i=0; i<sTab.length; ++i) {
                Button item = CreateListboxItem(nColorFlag);
                InitListboxItem(item, sTab[i], vColor);
            }            
        }
    }

    Button CreateListboxItem(int nColorFlag) {
        Button item = (Button)CreateObject("Button");
        item.Init(List_msg, module);
        item.nIDExtra = nColorFlag;
        item.sText = sText;
        item.SetFont(m_sFontId);
        
        return item;
    }

    void InitListboxItem(Button item, String slocalText, Vector vColor) {
        int nPos = AddItem(item);

        if ( GetItemCount() > nMaxTexts)  RemoveItem(0);

        if (vColor != null) {
            item.SetTextColorV(vColor);
        } else {
            switch(item.nIDExtra) {
                case COLOR_WHITE:
                    item.SetTextColor(1, 1, 1, 1);
                    break;
                case COLOR_BLUE:
                    item.SetTextColor(53.0f / 255f, 96.0f / 255f, 1, 1); 
                    break;
                case COLOR_RED:
                    item.SetTextColor(255.0f / 255f, 27.0f / 255f, 10.0f / 255f, 1);
                    break;
                case COLOR_GREEN:
                    item.SetTextColor(0, 1, 0, 1);
                    break;
            }        
        }

        item.SetTextPosFlags(ESpriteText.HORIZ_LEFT | ESpriteText.VERT_MIDDLE);
        item.sText = new String(slocalText);
        item.DisplayText(slocalText);

        EnsureVisible(nPos);
    }

    void InitListboxSize() {
        nFullCapacity = ((int)m_cListWindow.GetSize().fY) / ONE_LINE_HEIGHT;
        SetCapacity( nFullCapacity );
        ShowScroll(true);
        EnsureVisible(GetItemCount() - 1);
        UpdateList();
    }

    
    void OnButton(Button btnSender) {
        // If this is dummy message ignore further processing of it
        if(btnSender.nBtnType == 8) {
        	return;
        }
        switch(btnSender.nID) {
            case 1:
                OnScrollUp();
                break;
            case 2:
                OnScrollDown();
                break;
            case 100000001:
                LogLine("ID_SCROLLBAR");
                break;
        }
    }
	
	void EnsureVisible(int nPos) {
		if ( nPos < 0 || nPos >= nItemCount)  return;
		nFirstVisible = nPos - (nCapacity - 1);
		if (nFirstVisible < 0) 
      nFirstVisible = 0;
		UpdateList();
	}

    void Init(UIWindow cParent) {
        super.Init(cParent);
        
        ONE_LINE_HEIGHT = (int)(m_cListWindow.GetTextExtent(" ").fY + 2 * _LINE_SPACING);

        m_sFontId = ((UIStatic)m_cListWindow).m_sFontId;
        
        vItemsFirstPos = new Vector(_TEXT_ELEM_SPACING, 0, 0);
    }
    
    void SetCapacity(int nNewCapacity) {
        nCapacity = nNewCapacity;

        vElemSize.fY = vClientSize.fY / nNewCapacity;
        vElemSize.fX = vClientSize.fX - 2 * _TEXT_ELEM_SPACING;

        for(int i=0; i<nItemCount; i++)
            ((Window)vItems.elementAt(i)).SetSize(vElemSize);
    }    
}
