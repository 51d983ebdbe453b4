/**
 * Drives the minimap markers: each tracked enemy in m_cEnemies is paired by index with a compass
 * element in m_cPointers, and the enemy's m_nPointerIndex records which element it owns.
 */
public class EnemyTracer extends UserInterface
{
	java.util.Vector	m_cEnemies	= new java.util.Vector();	// Reference to the enemies;
	java.util.Vector	m_cPointers	= new java.util.Vector();	// Empty pointers
	boolean				m_bFlashing	= true;

	public static EnemyTracer cSingleton = null;

	Sprite	m_TexturkaRed	= null;
	Sprite	m_TexturkaBlue	= null;
	Sprite	m_TexturkaGreen	= null;

	int		m_nRed, m_nBlue, m_nGreen;

	// constructor////////////////////////////////////////////////////////////////////////////
	EnemyTracer()
	{
		// The last constructed tracer becomes the shared instance reached through cSingleton.
		cSingleton = this;
	}

public void Dump()
{
	// Walks the pointer count; a pointer past the last enemy has no enemy.
	for(int i=0; i<m_cPointers.size(); i++)
	{
		UIStatic cPointer = (UIStatic)m_cPointers.get(i);
		NewAI cEnemy = i<m_cEnemies.size() ? (NewAI)m_cEnemies.get(i) : null;

		if(cPointer != null && cEnemy == null)
		{
			if(cPointer.IsVisible())
				CrashLog("Pointer no."+i+"(exists,visible) no enemy!   -error");
			else
				CrashLog("Pointer no."+i+"(exists,not visible) no enemy  -ok");
		}
	}
}
	// --------------------------------------------
	// Function: It fills table of pointers
	// --------------------------------------------
	public void FillPointersTable(HUDCompass cMiniMap)
	{
		boolean bEnough = false;

		if(m_cPointers.size()>0)
			m_cPointers.clear();

		// Collects ID_ENEMY_1, ID_ENEMY_2 and so on until the first missing id, so a gap in the
		// numbering cuts the table short.
		do
		{
			String szBuffer = "ID_ENEMY_"+(m_cPointers.size()+1);
			UIStatic cPointer = (UIStatic) cMiniMap.GetElem(szBuffer);

			if(cPointer == null)
				bEnough = true;
			else
				m_cPointers.add(cPointer);
		}while ( bEnough==false );

		// The marker textures are created once and reused by every later refill.
		if (m_cPointerFriendTexture==null)
			m_cPointerFriendTexture  = new UITexture ("Data/Textures/friend_point.png",16.0f, 16.0f, 0.0f, 0.0f, 15.0f, 15.0f);

		if (m_cPointerNeutralTexture==null)
			m_cPointerNeutralTexture = new UITexture ("Data/Textures/neutral_point.png",16.0f, 16.0f, 0.0f, 0.0f, 15.0f, 15.0f);

		if (m_cPointerEnemyTexture==null)
			m_cPointerEnemyTexture   = new UITexture ("Data/Textures/enemy_point.png",16.0f, 16.0f, 0.0f, 0.0f, 15.0f, 15.0f);
	}

	// --------------------------------------------------
	// Function: It removes all enemies from enemyTracer
	// Parameters:
	// ChromeModuleSingle cMod = 	if not null, the tracer ids
	// of all NewAIHumans in the active level are reset too.
	// --------------------------------------------------
	public void ClearAll(ChromeModuleSingle cMod)
	{
		// Resets each enemy's index and flag so a later AddAIPointer treats it as new.
		for(int i=0; i<m_cEnemies.size(); i++)
		{
			if(m_cEnemies.get(i) != null)
			{
				((NewAI)m_cEnemies.get(i)).m_nPointerIndex = -1;
				((NewAI)m_cEnemies.get(i)).m_bAddedToTracer = false;
			}
		}
		m_cEnemies.clear();
		// With no pointers left, the next AddAIPointer or UpdateAIPositions rebuilds the table
		// from the compass.
		m_cPointers.removeAllElements();
		if(cMod != null)
			ReinitializeAIs();
		else
		{
			CrashLog("ChromeModuleSingle ktore to zawolalo == null LOLOLOLOL");
		}
	}

	public void ReinitializeAIs()
	{
		if(ChromeGame.cSingleton == null)
			CrashLog("ChromeGame.cSingleton == null");
		if(((ChromeGame)ChromeGame.cSingleton).Menu == null)
			CrashLog("((ChromeGame)ChromeGame.cSingleton).Menu == null");

		ChromeModule cMod = ((ChromeGame)ChromeGame.cSingleton).Menu.ActiveLevelModule;
		if(cMod == null)
			CrashLog("cMod == null");

		// A 1000000 radius around the origin is meant to reach every NewAIHuman in the level.
		ControlObject []cAIs = cMod.GetObjectsInRadiusOfClass(new Vector(0,0,0), 1000000.0f, "NewAIHuman");
		if(cAIs != null)
		{
			for(int i=0;i<cAIs.length;i++)
			{
				if(cAIs[i] != null && cAIs[i] instanceof NewAIHuman)
				{
					((NewAI)cAIs[i]).m_bAddedToTracer = false;
					((NewAI)cAIs[i]).m_nPointerIndex = -1;
				}
			}
		}
		else
		{
			CrashLog("No AIs to clear id's from EnemyTracer");
		}
	}


	// --------------------------------------------------
	// Function: It adds pointer of new enemy.
	// Parameters:
	// the enemy, in this moment visible or not.
	// Explanation: First - enemy, than pointer...
	// --------------------------------------------------
	public void AddAIPointer(NewAI cAI)
	{
		// The table is built lazily on the first add; this also caches the main player used by
		// later updates.
		if(m_cPointers.size()==0)
		{
			Player cPlayer = ((ChromeGame)ChromeGame.cSingleton).Menu.ActiveLevelModule.GetMainPlayer();
			m_cPlayer = cPlayer;
			// Slot 4 of the HUD component array is taken to be the compass.
			HUDCompass cHud = (HUDCompass) ((PlayerHUD)cPlayer).HUD.aHUDComponent[4];
			FillPointersTable(cHud);
		}

		// A full table drops the new enemy, even one already tracked that would only be re-added.
		if(m_cEnemies.size()>=m_cPointers.size())
		{
			CrashLog("WARNING: Not enough EnemyTracer Pointers.");
			return;
		}

		// check if this enemy was already added
		for(int i=0; i< m_cEnemies.size(); i++)
			if( (NewAI)m_cEnemies.get(i) == cAI)
			{
				// Removing a duplicate shifts later enemies down one place; their
				// m_nPointerIndex values follow, so list position and pointer index stay the same.
				m_cEnemies.remove(i);
				RenumberPointers(i);
				break;
			}

		//Enemy is Temporary ID for pointer
		cAI.m_nPointerIndex = m_cEnemies.size();
		m_cEnemies.add(cAI);

		UIStatic cPointer = (UIStatic)m_cPointers.get(cAI.m_nPointerIndex);

		cPointer.SetVisible(true);
		// A side outside these three leaves the pointer visible with whatever texture it had
		// before.
		switch(cAI.GetConflictSide())
		{
			case EnumConflictSide._PRO_PLAYER:
			{
				cPointer.SetNoTexture();
				cPointer.m_vFrameCornerSize = new Vector(0,0,0);
				cPointer.LoadTexture(m_cPointerFriendTexture);
				cPointer.SetNormalTexture(m_cPointerFriendTexture);
				cPointer.m_bInited = true;
				cPointer.OnTextureChange();
				break;
			}
			case EnumConflictSide._NEUTRAL:
			{
				cPointer.SetNoTexture();
				cPointer.m_vFrameCornerSize = new Vector(0,0,0);
				cPointer.LoadTexture(m_cPointerNeutralTexture);
				cPointer.SetNormalTexture(m_cPointerNeutralTexture);
				cPointer.m_bInited = true;
				cPointer.OnTextureChange();
				break;
			}
			case EnumConflictSide._COUNTER_PLAYER:
			{
				cPointer.SetNoTexture();
				cPointer.m_vFrameCornerSize = new Vector(0,0,0);
				cPointer.LoadTexture(m_cPointerEnemyTexture);
				cPointer.SetNormalTexture(m_cPointerEnemyTexture);
				cPointer.m_bInited = true;
				cPointer.OnTextureChange();
				break;
			}
		}
	}

	public UITexture m_cPointerFriendTexture = null;
	public UITexture m_cPointerNeutralTexture = null;
	public UITexture m_cPointerEnemyTexture = null;

	// ------------------------------
	// Function: It removes ai pointer
	// ------------------------------
	public void RemoveAIPointer(NewAI cAI)
	{
		int i=0;
		// The search also stops at the first null entry, so an enemy listed after a null is never
		// found.
		while( i<m_cEnemies.size() && (m_cEnemies.get(i) != null) && (((NewAI)m_cEnemies.get(i)).equals(cAI) == false))
			i++;

		// The index is cleared even when the enemy is not in the list.
		int nPointerToHide = cAI.m_nPointerIndex;

		cAI.m_nPointerIndex = -1;

		if(i>=m_cEnemies.size())
			return;

		if(m_cEnemies.get(i) != null)
		{
			if(nPointerToHide>=0 && nPointerToHide<m_cPointers.size() )
			{
				((UIStatic)m_cPointers.get(nPointerToHide)).SetVisible(false);
			}

			m_cEnemies.remove(i);
			RenumberPointers(i);
		}
	}

	/** Gives the enemies from list position nFrom on the pointer index of their position. */
	void RenumberPointers(int nFrom)
	{
		for(int i=nFrom; i<m_cEnemies.size(); i++)
			if(m_cEnemies.get(i) != null)
				((NewAI)m_cEnemies.get(i)).m_nPointerIndex = i;
	}

	/**
	 * Runs every frame: it recomputes the map centre and radii from the ID_PYR_0 element, hides
	 * pointers nobody alive uses, then places each enemy's marker.
	 */
	public void	UpdateAIPositions()
	{
		if(m_cEnemies.size() <= 0)
			return;

		if(m_cPointers.size()==0)
		{
			FillPointersTable((HUDCompass) ((PlayerHUD)m_cPlayer).HUD.aHUDComponent[4]);
		}

		m_vMapCenter.Set(m_cDisplay.GetElem("ID_PYR_0").GetPos());

		m_vMapCenter.Add( m_cDisplay.GetElem("ID_PYR_0").GetSize().Mul2(0.5f) );

		m_fMapXRadius		= m_cDisplay.GetElem("ID_PYR_0").GetSize().Mul2(0.5f).fX;
		m_fMapYRadius		= m_cDisplay.GetElem("ID_PYR_0").GetSize().Mul2(0.5f).fY;

		m_cDisplay.UpdateMapRadiusLength();

		// Gives a blink factor between 0 and 1 that peaks every pi/5 time units.
		m_fBlinkState = (float)Math.abs(Math.sin(m_cPlayer.GetTime()*5.0f));

		java.util.Vector aPointerEnemies = new java.util.Vector();

		aPointerEnemies.clear();
		int i=0;
		for(i=0;i<m_cPointers.size(); i++)
			aPointerEnemies.add(null) ;

		// Marks slots by list position, not by m_nPointerIndex, so this relies on the two
		// matching.
		for(i=0;i<m_cEnemies.size();i++)
		{
			if(m_cEnemies.get(i) != null)
			{
				NewAI cEnemy = (NewAI)m_cEnemies.get(i);

				if(cEnemy.IsDead()==false && cEnemy.m_bIsActive == true)	//Enemy is alive
				{
					// Replacing the element keeps aPointerEnemies the same length as m_cPointers.
					aPointerEnemies.remove(i);
					aPointerEnemies.insertElementAt(cEnemy,i);
				}
				else
				{
					// There is no check for a negative index here, so an enemy whose index was
					// reset to -1 makes get fail.
					if(cEnemy.m_nPointerIndex < m_cPointers.size() )
						((UIStatic)m_cPointers.get(cEnemy.m_nPointerIndex)).SetVisible(false);
				}
			}
		}

		////////////////////////////////////////////
		// hide pointers of dead or inactive ai's
		////////////////////////////////////////////
		for(i=0;i<aPointerEnemies.size();i++)
		{
			if(aPointerEnemies.get(i) == null)
				((UIStatic)m_cPointers.get(i)).SetVisible(false);
		}
		////////////////////////////////////////////

		// update the pointer of each enemy
		for(i=0;i<m_cEnemies.size();i++)
		{
			NewAI cEnemy = null;
			if(m_cEnemies.get(i) != null)
			{
				cEnemy = (NewAI)m_cEnemies.get(i);
				UpdateEnemy(cEnemy);
			}
		}
	}

Vector vLen = new Vector(Vector.Zero);
	public void UpdateEnemy(NewAI cEnemy)
	{
		// Return if there's no player or no enemy
		if((m_cPlayer == null)||(cEnemy == null)) return;

		if(cEnemy.m_nPointerIndex < 0 || cEnemy.m_nPointerIndex >= m_cPointers.size() )
			return;

		UIStatic cPointer = (UIStatic)m_cPointers.get(cEnemy.m_nPointerIndex);

		// A pointer with no size yet is taken as unready, so the table is rebuilt and the enemy
		// added again, which can change its index.
		if(cPointer.GetSize() == null)
		{
			FillPointersTable( (HUDCompass)((PlayerHUD)m_cPlayer).HUD.aHUDComponent[4]  );
			AddAIPointer(cEnemy);
			cPointer = (UIStatic)m_cPointers.get(cEnemy.m_nPointerIndex);
		}

			if(m_vDistance == null)
				m_vDistance = new Vector();


			if(cEnemy == null)
				return;

			if( cEnemy.GetPosition() == null)
				return;

			if(m_cPlayer == null)
				return;

			m_vDistance.Set( cEnemy.GetPosition().Sub2(m_cPlayer.GetPosition()) );

			// ignore the altitude distance
			m_vDistance.fY = 0.0f;

			float fDistanceToPlayer = m_vDistance.Len();
			m_vDistance.Normalize();

		// check if the enemy is within radar range
		if (fDistanceToPlayer > m_cDisplay.m_fMapRadius)
		{
			cPointer.SetVisible(false);
			return;
		}
		else	//enemy in radar range - we will display marker
		{
			cPointer.SetVisible(true);
		}

		// angle of the enemy relative to the player's forward direction
		m_vRight.fX = -m_cPlayer.GetForwardVector().fZ;
		m_vRight.fZ = m_cPlayer.GetForwardVector().fX;

			float fCosAlpha = m_vDistance.Dot(m_cPlayer.GetForwardVector());
			float fCosBeta = m_vDistance.Dot(m_vRight);
		// These camera modes take their direction from the camera, reversed, instead of from the
		// player.
		if( m_cPlayer.Camera.GetMode() == 5 ||
			m_cPlayer.Camera.GetMode() == 2 ||
			m_cPlayer.Camera.GetMode() == 7	)
		{
			// in these camera modes, use the inverted camera direction
			m_vRight.fX = -m_cPlayer.Camera.GetForwardVector().Mul2(-1.0f).fZ;
			m_vRight.fZ = m_cPlayer.Camera.GetForwardVector().Mul2(-1.0f).fX;

			fCosAlpha = m_vDistance.Dot(m_cPlayer.Camera.GetForwardVector().Mul2(-1.0f));
			fCosBeta = m_vDistance.Dot(m_vRight);
		}


		// acos only gives 0 to 180 degrees, so the right-vector sign picks the half: with cosBeta
		// negative, 60 degrees becomes 300.
		double kat_alfa = Tools.acos( fCosAlpha );

		kat_alfa = kat_alfa*180.0/3.141592653589793;

		float fWynik = 0;

		if(fCosBeta >= 0.0f)
			fWynik = (float)(kat_alfa);
		else
			fWynik = (float)(180.0 + (180.0 - kat_alfa) );

		// The arm vector below points at 45 degrees, so subtracting 135 rotates the result by a
		// further fixed offset; the wrap keeps it in 0 to 360.
		fWynik -= 135;


		if(fWynik >= 360)
			fWynik -= 360;

		if(fWynik < 0)
			fWynik += 360;

		// Scales with distance: an enemy at half the map radius sits at half the arm length from
		// the centre.
		float fLength = HUDCompass.GetArmLength()* (fDistanceToPlayer/m_cDisplay.m_fMapRadius) ;

		vLen.fX = HUDCompass.GetArmLength();
		vLen.fY = HUDCompass.GetArmLength();
		vLen.fZ = 0.0f;

		// Sets the diagonal (arm, arm) to length fLength, so each component becomes fLength
		// divided by the square root of 2.
		float fMulCoef = fLength/vLen.Len();

		vLen.Mul(fMulCoef);

		float m_fObjectPosX = vLen.fX;
		float m_fObjectPosY = vLen.fY;

		// great, we got the angle... let's rotate the map vector to the angle... use for this
		// 2D rotate transform in the XY plane
		m_vObjectPos.Set(m_vMapCenter);

		// rotate the vector
		float fDeg = (fWynik * 3.1415927f)/180.0f;
		float fCalcX =  (float)Math.cos(fDeg) * m_fObjectPosX - (float)Math.sin(fDeg) * m_fObjectPosY;
		float fCalcY =  (float)Math.sin(fDeg) * m_fObjectPosX + (float)Math.cos(fDeg) * m_fObjectPosY;
		m_vObjectPos.fX = m_vObjectPos.fX + fCalcX;
		m_vObjectPos.fY = m_vObjectPos.fY + fCalcY;

		// compute final position of the icon
		m_vObjectPos.fX -= cPointer.GetSize().fX/2;
		m_vObjectPos.fY -= cPointer.GetSize().fY/2;

		// update the position of the icon
		cPointer.SetPosition(m_vObjectPos);

		//	Calculating alpha value
		float fMaxAlfa = 0.0f;
		float fMinAlfa = 0.0f;
		float fCurrAlfa = 0.0f;
		// Within 0.4 of the radius the marker blinks between 0.5 and 1. Up to 0.8 it fades, so at
		// 0.5 max is 0.875 and min is 0.25. Beyond 0.8 alpha stays at 0 and the marker is not
		// seen.
		float fDist = fDistanceToPlayer / m_cDisplay.m_fMapRadius;

		if( fDist < 0.4 )
		{
			fMaxAlfa = 1.0f;
			fMinAlfa = 0.5f;
			fCurrAlfa = fMinAlfa + ( (fMaxAlfa - fMinAlfa) * m_fBlinkState );
		}
		else
		if(fDist < 0.8)
		{
			fMaxAlfa = 1.0f - ((fDist-0.4f)/0.8f);
			fMinAlfa = fDist < 0.6f ? (1.0f-((fDist-0.4f)/0.2f))*0.5f : 0.0f;
			fCurrAlfa = fMinAlfa + ( (fMaxAlfa - fMinAlfa) * m_fBlinkState );
		}


		cPointer.SetTextureAlpha(fCurrAlfa);
	}

	float m_fBlinkState = 0;

	HUDCompass m_cDisplay = null;

	Player m_cPlayer = null;

	Vector m_vObjectPos	= new Vector(Vector.Zero);

	Vector m_vMapCenter	= new Vector(Vector.Zero);

	Vector m_vRight = new Vector(Vector.Zero);

	Vector m_vDistance = new Vector(Vector.Zero);

	float m_fMapXRadius = 0.0f;
	float m_fMapYRadius = 0.0f;

	public void SetDisplay(HUDCompass compass)
	{
		m_cDisplay = compass;
	}
};
