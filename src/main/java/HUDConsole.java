/**
 * Shows a small right-aligned console of up to five text rows, each drawn by its own untextured
 * sprite. AddText appends a line, or scrolls the oldest one out when all rows are full, and then
 * redraws. Every added line also schedules HideFirstRow, which later pops the top row, so text
 * fades out over time. Draw leads to DrawDo, which refreshes all sprite texts and shows only the
 * first nActualPos rows.
 */
public class HUDConsole extends HUDComponent
{
	String sTextureName = "Data/Textures/console.png";

	int nArraySize = 5;
	String []aTexts = null;
	int nActualPos = 0;
	
	int nSprSizeX = 120;
	int nSprSizeY = 20;

	Sprite []aSprites = null;
	
	int nYSpace = 2;
	int nStartPos = 5;

	int nHideTxtTime = 6;

	public void OnCreate()
	{
		Log ("[HUDConsole.OnCreate]: Creating HUDConsole \n");
		
		super.OnCreate();
	
		// Places the panel 120 pixels plus a 15-pixel margin from the right edge; on a 1024-wide
		// screen X is 889 and Y is 64+10=74.
		nHUDCompPosX = GetScreenWidth() - nSprSizeX - 15;
		nHUDCompPosY = 64 + nSprSizeY/2;
		
		nHUDCompWidth = 512;
		nHUDCompHeight = 128;
		
		aTexts = new String[nArraySize];
		aSprites = new Sprite[nArraySize];
		
		// Init sprite
		for (int i=0;i<nArraySize;i++)
		{
			aSprites[i] = (Sprite) CreateObject("Sprite");
			aSprites[i].SetNoTexture();
			
			aSprites[i].ProcessMouse(false);
			aSprites[i].SetTextColor(vFontColor.fX, vFontColor.fY, vFontColor.fZ, 1.0f);
			aSprites[i].SetSize(new Vector(nSprSizeX, nSprSizeY, 0.0f));
			// Rows stack downward one sprite height apart, so with Y at 74 row 0 sits at 79 and
			// row 4 at 159.
			aSprites[i].SetPos(new Vector(nHUDCompPosX+5, nHUDCompPosY + nStartPos + i*nSprSizeY, 0.0f));
			aSprites[i].MoveTop();
			AddSprite(aSprites[i]);

		}	
		
		// Set texts
		for (int j=0;j<nArraySize;j++)
		{
			aTexts[j] = "yo !";
		}
			
		ActivateOnModule();
		Log ("[HUDConsole.OnCreate]: Creating HUDConsole DONE. \n");
	}

	public void OnDestroy()
	{	
		super.OnDestroy();
		
		aTexts = null;
		
		for (int i=0;i<nArraySize;i++)
		{	
			RemoveSprite(aSprites[i]);
			aSprites[i].delete();
			aSprites[i] = null;
		}
		aSprites = null;
	}

	public void Activate()
	{
		super.Activate();
		Draw();
	}

	public void Deactivate()
	{
		super.Deactivate();
		
		// Hide all sprites
		for (int i=0;i<nArraySize;i++)
		{
			aSprites[i].Hide();
		}
	}

	/**
	 * Every sprite gets its text, but only the filled rows are shown, so unused rows stay hidden.
	 */
	public void DrawDo()
	{
		SetTexts();
		
		// Show needed sprites
		for (int i=0;i<nActualPos;i++)
			aSprites[i].Show();

	}

	public void SetTexts()
	{
		for (int i=0;i<nArraySize;i++)
		{
			aSprites[i].SetFont(ChromeFonts.FONT_HUD_BIGGER);
			aSprites[i].SetTextPosFlags(ESpriteText.HORIZ_RIGHT);
			aSprites[i].DisplayText(aTexts[i]);
		}
	}
	
	public void AddText(String txt)
	{						 
		if (bActiveFlag)
		{
			// When all rows are used, texts shift up one slot, the new text takes the last slot,
			// and nActualPos stays at the array size.
			if (nActualPos >= nArraySize)
			{
				String []temp = new String[nArraySize];
				for (int i=0;i<nArraySize-1;i++)
				{
					temp[i] = aTexts[i+1];
				}
								
				temp[nArraySize-1] = new String(txt);

				aTexts = null;
				aTexts = new String[nArraySize];
				for (int i=0;i<nArraySize;i++)
				{
					aTexts[i] = temp[i];
				}

				temp = null;
			}
			else
			{
				aTexts[nActualPos] = new String(txt);
				nActualPos ++;
			}
			
			Draw();
		}
		
		// Runs whether or not the console is active, so each call queues one more delayed row
		// removal.
		CallMethodIn("HideFirstRow", nHideTxtTime);


	}
	
	/**
	 * Moves each text up one row and blanks slot nActualPos-1 (slot 0 when empty), then lowers the
	 * count without going below zero.
	 */
	void HideFirstRow()
	{
		int i=0;
		for (i=0;i<nActualPos-1;i++)
		{
		 	aTexts[i] = aTexts[i+1];
		}
		
		aTexts[i] = "";
		
		if (nActualPos > 0)
			nActualPos--;
		
		Draw();
	}

	public void MoveTop()
	{
		super.MoveTop();

		for (int i=0;i<aSprites.length;i++)
			aSprites[i].MoveTop();
	}
	
	public void Clear()
	{
		for (int i=0;i<nArraySize;i++)
		{
			aTexts[i] = "";
		}
		Draw();
		LogR("Clearing console");
		nActualPos = 0;
	}	

	public void SGUpdate()
	{
		super.SGUpdate();
		// After a savegame update the console starts empty instead of restoring old text.
		Clear();
	}
};
