/**
 * Shows the briefing screen before a level loads. Show reads the current level from the module's
 * game init info, if there is any. It puts only the first line of the title in the episode field
 * and also sets the description. It then shows the press-space prompt and registers a key request.
 * StartGame switches the prompt to please-wait and fades the music. DelayedStartGame runs once the
 * fade time has passed; it puts the module into the LoadLevel state and force-stops the music.
 * Each setter shows its element with the text, or hides it when given null.
 */
public class ChromeMenuBriefing extends ChromeMenuWindow
{                                      

	void SetEpisode(String sDescription)
	{
		if (sDescription != null)
		{
			((UIStatic)GetElem("ID_EPISODE")).Show();
			((UIStatic)GetElem("ID_EPISODE")).SetText(sDescription);
		}
		else
		{
			((UIStatic)GetElem("ID_EPISODE")).Hide();
		}
	}
    void SetDescription(String sDescription)
    {
        // The visibility toggle acts on the container ID_LEVEL_DESCRIPTION, but the text goes to
        // its child ID_LEVEL_DESCRIPTION_TEXT.
        if (sDescription != null)
        {
            ((UIStatic)GetElem("ID_LEVEL_DESCRIPTION")).Show();
            ((UIStatic)GetElem("ID_LEVEL_DESCRIPTION_TEXT")).SetText(sDescription);
        }
        else
        {
            ((UIStatic)GetElem("ID_LEVEL_DESCRIPTION")).Hide();
        }
    }

	public void SetLoadingText(String sDescription)
	{
		if (sDescription != null)
		{
			((UIStatic)GetElem("ID_PLEASE_WAIT")).Show();
			((UIStatic)GetElem("ID_PLEASE_WAIT")).SetText(sDescription);
		}
		else
		{
			((UIStatic)GetElem("ID_PLEASE_WAIT")).Hide();
		}
	}
	public void OnInit()
	{
        super.OnInit();
	}

    public void Show() {

        super.Show();

        //pobranie info o levelu
        ChromeMenuModule cMod = (ChromeMenuModule)GetModule();
        if (cMod.cGameInitInfo != null) {
            String sTitle = Text.Get(cMod.cGameInitInfo.cLevels.GetCurrent().sDescriptionTitleLevel);

            //potnij na jednolinijkowce
            int nIndex = sTitle.indexOf('\n');
            // The cut happens only at a newline after position 0, so "Episode 1\nSubtitle" becomes
            // "Episode 1", while a title starting with a newline is kept whole.
            if (nIndex > 0) {
                sTitle = sTitle.substring(0, nIndex);
            }

            SetEpisode(sTitle);

            String sDescription = cMod.cGameInitInfo.cLevels.GetCurrent().sDescriptionLevel;
            SetDescription(sDescription);
        }
        SetLoadingText(Text.Get("&PRESS_SPACE_TO_START&"));
        cMod.RegisterKeyRequest();
    }
	public void StartGame() {
        SetLoadingText(Text.Get("&MENU_MAIN_PLEASE_WAIT&"));
                
                //zatrzymaj muzyczke
                ChromeMenuModule cMod = (ChromeMenuModule)GetModule();

                float fFadeTime = 1.0f;
                cMod.FadeOutMusic(fFadeTime);
                // The delay equals the fade time, so the level state changes only after the
                // one-second fade has run.
                CallMethodIn("DelayedStartGame", fFadeTime);
	}
        

	public void DelayedStartGame()
	{
            ChromeMenuModule cMod = (ChromeMenuModule)GetModule();
            cMod.SetState("LoadLevel");
            cMod.MusicFadeForceStop();
	}

}
