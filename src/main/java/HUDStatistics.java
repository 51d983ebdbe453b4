/**
 * Mission-end statistics screen: the result (or the failure comment), enemies killed, the best
 * weapon, injuries taken and the score, read from the player. A failed mission plays its music
 * while the screen is up; Space (57) closes it in ChromeModuleSingle.
 */
public class HUDStatistics extends HUDComponent
{
	Sprite m_BackSprite = null;		// darkened background
	Sprite m_TextSprite = null;		// statistics text

	boolean m_bMissionFailed = false;
	boolean m_bPlayerDied = false;
	String m_sComment = null;
	Music m_cMusicFailed = null;

	public void OnCreate()
	{
		super.OnCreate();
		// In a net game no sprite is made; every method below checks the sprites for null before
		// using them.
		if(m_bDisableInNetGame) return;

		m_BackSprite = (Sprite)CreateObject("Sprite");
		m_BackSprite.SetNoTexture();
		m_BackSprite.ProcessMouse(false);
		m_BackSprite.SetSize(new Vector(GetScreenWidth(), GetScreenHeight(), 0));
		m_BackSprite.SetPos(new Vector());
		m_BackSprite.SetColor(0.0f, 0.0f, 0.0f);
		m_BackSprite.SetAlpha(0.6f);
		AddSprite(m_BackSprite);

		m_TextSprite = (Sprite)CreateObject("Sprite");
		m_TextSprite.SetNoTexture();
		m_TextSprite.ProcessMouse(false);
		// the text block takes the middle half of the screen
		m_TextSprite.SetSize(new Vector(GetScreenWidth() / 2, GetScreenHeight() / 2, 0));
		// Example: on a 1024 x 768 screen the text block is 512 x 384 at (256, 192).
		m_TextSprite.SetPos(new Vector(GetScreenWidth() / 4, GetScreenHeight() / 4, 0));
		m_TextSprite.SetTextPosFlags(ESpriteText.MULTILINE | ESpriteText.HORIZ_MIDDLE | ESpriteText.VERT_TOP);
		m_TextSprite.SetTextColor(186f/255f, 201f/255f, 234f/255f, 1.0f);
		m_TextSprite.SetFont(ChromeFonts.FONT_HUD_BIGGER);
		AddSprite(m_TextSprite);

		// Created hidden; DrawDo shows both sprites while the screen is up.
		HideAll();
	}

	public void OnDestroy()
	{
		super.OnDestroy();
		if (m_TextSprite != null)
		{
			RemoveSprite(m_TextSprite);
			m_TextSprite.delete();
			m_TextSprite = null;
		}
		if (m_BackSprite != null)
		{
			RemoveSprite(m_BackSprite);
			m_BackSprite.delete();
			m_BackSprite = null;
		}
	}

	/**
	 * The mission failed: by the player's death (bPlayerDied) or for the given reason. The music
	 * plays when the screen comes up.
	 */
	public void SetMissionFailed(boolean bPlayerDied, String sComment, Music cMusicFailed)
	{
		m_bMissionFailed = true;
		m_bPlayerDied = bPlayerDied;
		m_sComment = sComment;
		m_cMusicFailed = cMusicFailed;
	}

	public void Activate()
	{
		// A second Activate would rebuild the text and start the music again.
		if (bActiveFlag)
			return;
		// The text is built on each activation, so it shows the numbers of that moment.
		if (m_TextSprite != null)
			m_TextSprite.DisplayText(GetStatisticsText());
		super.Activate();
		// Music plays only for a failed mission; Deactivate stops it in any case.
		if (m_bMissionFailed && m_cMusicFailed != null)
			m_cMusicFailed.Start();
	}

	public void Deactivate()
	{
		if (!bActiveFlag)
			return;
		super.Deactivate();
		HideAll();
		if (m_cMusicFailed != null)
			m_cMusicFailed.Stop();
	}

	public void DrawDo()
	{
		if (m_BackSprite == null)
			return;
		m_BackSprite.Show();
		// Background first, then text, so the text ends up above the darkened background.
		m_BackSprite.MoveTop();
		m_TextSprite.Show();
		m_TextSprite.MoveTop();
	}

	public void HideAll()
	{
		if (m_BackSprite != null)
			m_BackSprite.Hide();
		if (m_TextSprite != null)
			m_TextSprite.Hide();
	}

	/**
	 * Title, reason, then the player's numbers; the last line tells how to go on.
	 */
	String GetStatisticsText()
	{
		String sText;
		if (m_bMissionFailed)
			sText = Text.Get("&MISSION_FAILED&") + "\n";
		else
			sText = Text.Get("&MISSION_COMPLETED&") + "\n";
		// The comment is a text key; null or empty leaves out the reason line.
		if (m_sComment != null && m_sComment.length() > 0)
			sText += Text.Get(m_sComment) + "\n";
		sText += "\n";

		// Without a player only the title, reason, score and last line are shown.
		if (cPlayer != null)
		{
			int nKilled = 0;
			for (int i = 0; i < cPlayer.aEnemyDeceased.length; i++)
				nKilled += cPlayer.aEnemyDeceased[i];
			sText += Text.Get("&STATS_ENEMIES_KILLED&") + " " + nKilled + "\n";
			// The best weapon line appears only when that weapon killed at least one enemy.
			if (cPlayer.nBestWeaponDeceased > 0)
				sText += Text.Get("&STATS_BEST_WEAPON&") + " " + Text.Get(cPlayer.sBestWeapon) + " (" + cPlayer.nBestWeaponDeceased + ")\n";
			// Injuries are cut to a whole number: 12.7 shows as 12.
			sText += Text.Get("&STATS_INJURIES&") + " " + (int)cPlayer.fInjuries + "\n";
		}
		sText += Text.Get("&STATS_SCORE&") + " " + Player.nScore + "\n";
		sText += "\n" + Text.Get("&STATS_PRESS_SPACE&");
		return sText;
	}

	public void SGLoadChunk(FileChunk cParentFC)
	{
		FileChunk.Log("[HUDStatistics.SGLoadChunk]\n");
		FileChunk cFC = GameObject.LoadChunk(cParentFC);
		// Read order must match SGSaveChunk.
		if (cFC.GetID() == 1178)
		{
			// Only a chunk with id 1178, as SGSaveChunk writes it, is read; any other leaves the
			// fields as they were.
			super.SGLoadChunk(cFC);
			m_bMissionFailed = cFC.LoadBool();
			m_bPlayerDied = cFC.LoadBool();
			m_sComment = cFC.LoadString();
			m_cMusicFailed = (Music)cFC.LoadObjectRef();
		}
		cFC.delete();
	}

	public void SGSaveChunk(FileChunk cFCParent)
	{
		FileChunk.Log("[HUDStatistics.SGSaveChunk]\n");
		FileChunk cFC = NewChunk(1178, cFCParent);
		super.SGSaveChunk(cFC);
		cFC.SaveBool(m_bMissionFailed);
		cFC.SaveBool(m_bPlayerDied);
		cFC.SaveString(m_sComment);
		cFC.SaveObjectRef(m_cMusicFailed);
		cFC.delete();
	}
}
