/**
 * Shows a quit-confirmation window with no in, loop or out animation. On Show it opens yes/no
 * dialog 124 if the dialog doesn't exist or has no owner, and re-shows it if this window already
 * owns it. Yes exits the game through the module set in Init. No goes through Discard, which
 * closes the dialog via the base no-handler and returns to the main menu. Hide hides the dialog
 * only when this window owns it, so a dialog held by another window is left alone.
 */
public class ChromeMenuExit extends ChromeMenuWindow
{
    public ChromeMenuExit()
    {
        // brak animacji
        nMovieIn = -1;
        nMovieLoop = -1;
        nMovieOut = -1;
    }

	void Init(MenuBackground cBack)
	{
                MenuModule = (ChromeMenuModule)GetModule();
	}

        //wyswietlenie okna
	public void Show()
	{
                super.Show();

        //jesli dialog istnieje
	if(m_cYesNoDlg!=null)
		{
                // If another window owns the dialog, neither branch runs and nothing is shown.
                if(m_cYesNoDlg.GetOwner()==null)//jesli w nullu
                ShowYesNoDialog(124, "&QUIT GAME&", "&menu3&", "&BtnYes&", "&BtnNo&");//pokaz okno quit game
            
            else if(m_cYesNoDlg.GetOwner()== this)//jesli to ja
            m_cYesNoDlg.Show();//pokaz

        }
        else
            ShowYesNoDialog(124, "&QUIT GAME&", "&menu3&", "&BtnYes&", "&BtnNo&");//pokaz okno quit game

       
        }

        public void Hide()
        {
        	super.Hide();
        	if (m_cYesNoDlg != null && m_cYesNoDlg.GetOwner() == this)
        	{
        		m_cYesNoDlg.Hide();
        	}
        }
       
    void OnUICommand(UIWindow cSender, int nCommand)
    {
        super.OnUICommand(cSender, nCommand);
       	int nID = GetButtonId(cSender.m_sId);
       	if (nCommand == 0 || nCommand == 1)
       	{
       		switch (nID)
       		{
       		
       		}
       	}
    }

        void OnYesFromDlg(int nID)
        {
                super.OnYesFromDlg(nID);
                switch (nID)
                {
				case 124:
                    //jezeli tak to wyjscie z menu
					MenuModule.ExitMenuGame();
					break;
                }
        }

        void OnNoFromDlg(int nID)
        {
                super.OnNoFromDlg(nID);
                switch (nID)
                {
				case 124:
					Discard();
					break;
                }
        }

	//cofka do gtównego menu
	void Discard()
	{
    // If CanDiscard refuses, the window stays open and the dialog is left as it is.
    if (!CanDiscard())
            {
            return;
            }
   if (m_cYesNoDlg != null && m_cYesNoDlg.GetOwner() == this)
    {
        // This is reached only when the dialog belongs to this window; passing 124 lets the base
        // class close it before the menu switch.
        super.OnNoFromDlg(124);
    }
        MenuModule.SetMenu("ChromeMainMenu");
	}
};
