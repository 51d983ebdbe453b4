/**
 * Kończy misję
 */
public class act_MissionEnd extends Action
{
	public boolean bSuccess = false;	// określa czy misja zakończyła się sukcesem, czy są tez na niej misje drugie, trzecie itp
	public boolean bToBeContinue = false;	// false kończy naprawdę misję
	public boolean bGameEnd = false;
	public String sComment = "";		// Komentarz sukcesu, porażki itp
	public MeshObject cCameraTarget = null;	// (Opcjonalnie) obiekt kamery po zakoñczeniu (zostanie na nim ustawiona)
	public String sCameraTargetElement = "";	// (Opcjonalnie) nazwa elementu obiektu (jest potrzebna gdy w obiekcie jest wiêcej kamer)
	public boolean bFadeout = true;		// Czy ma byæ czarny ekran przy koñczeniu misji
	public float fFadeoutTime = 1.0f;	// Czas trwania fadeout'u w sekundach, bFadeout musi byæ w³¹czone
	

	/**
	 * With fadeout on, the module is handed this action instead of ending the mission here; with
	 * fadeout off, the end runs at once.
	 */
	void InvokeAction()
	{
		if (!bFadeout) DelayedMissionEnd();
		else ((ChromeModuleSingle)cModule).FadeoutBeforeMissionEnd(this);
	}
	
	public void DelayedMissionEnd()
	{
		((ChromeModuleSingle)cModule).cMissionEndCameraTarget = cCameraTarget;
		((ChromeModuleSingle)cModule).sMissionEndCameraTargetElement = sCameraTargetElement;
		// Priority is game end, then to be continued, then success, else failure. A null or empty
		// comment is replaced by the matching localized default and stored back into sComment.
		if (bGameEnd)
		{
			((ChromeModuleSingle)cModule).MissionEndGame();
		}
		else if (bToBeContinue)
		{
			if (sComment == null || sComment.length() == 0) sComment = Text.Get("&MISSION_TO_BE_CONTINUE_COMMENT&");
			((ChromeModuleSingle)cModule).MissionToBeContinue(sComment);
		}
		else if (bSuccess)
		{
			if (sComment == null || sComment.length() == 0) sComment = Text.Get("&MISSION_SUCCESS_COMMENT&");
			((ChromeModuleSingle)cModule).MissionSuccess(sComment);
		}
		else
		{
			if (sComment == null || sComment.length() == 0) sComment = Text.Get("&MISSION_FAILED_COMMENT&");
			((ChromeModuleSingle)cModule).MissionFailed(sComment);
		}
	}
}
