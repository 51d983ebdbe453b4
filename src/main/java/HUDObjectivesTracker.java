// HUD Tracker 


public class HUDObjectivesTracker extends HUDAITracker
{

	// Puste nadpisania metod HUDAITracker.

	public void UpdateHUD(){ }
	public void PositionActive(ChromeActor actor){ }

	/**
	 * Size given to the focus sprite in CreateComponents; it matches m_vActiveFieldSizeObjective,
	 * so the centring offset at 621 lands the sprite's middle on the watch point.
	 */
	Vector			m_vObjectivesFieldSize = new Vector(44.0f, 44.0f, 0.0f);
	Vector			m_vActiveFieldSizeObjective = new Vector(44,44,0);


	////////////////////////////////////////////
	//
	//	Name:		CreateComponents()
	//
	//
	//	Description:Tworzy pole fokusu objectives i obiekt trackera.
	//
	//////////////////////////////////////////////////////////////////////
	void CreateComponents( )
	{

		m_FocusFieldObjectives = (Sprite)CreateObject("Sprite");

		// The returned texture handle is kept in m_iFocusFieldTex and is then used to pick the
		// sub-rectangle shown by the sprite.
		m_iFocusFieldTex = m_FocusFieldObjectives.AddTexture(m_FocusFieldTexName, true, false);

		m_FocusFieldObjectives.SetTexture( m_iFocusFieldTex, new Rect(
				0.8701171875f, 0.671875f, 0.9169921875f, 0.765625f) );

		m_FocusFieldObjectives.ProcessMouse(false);

		m_FocusFieldObjectives.SetSize(m_vObjectivesFieldSize);

		AddSprite(m_FocusFieldObjectives);

		// Called before m_TrackerObjectives exists, so positioning here cannot depend on the
		// tracker object.
		PositionHUDComponent(0, 0);

		m_TrackerObjectives = (ObjectivesTrackerObject)CreateObject( "ObjectivesTrackerObject" );

		// Back-reference so the tracker object can reach this HUD.
		m_TrackerObjectives.SetHUDTracker(this);
	}

	////////////////////////////////////////////
	//
	//	Name:		UpdateHUDObjectives
	//
	//
	//	Description:Aktualizuje pozycje pola fokusu objectives.
	//
	//////////////////////////////////////////////////////////////////////


	void UpdateHUDObjectives( )
	{

		//-------------------------------------------------------------------
		// Koordynuje i oblicza calosc operacji zwiazanych z location
		// trackerem chroma.
		//
		//-------------------------------------------------------------------

		if(m_TrackerObjectives == null || m_bDisableInNetGame || !bActiveFlag)
			return;


		// Stamped before PositionActive so the elapsed time at 571 and 602 is measured against
		// m_fLastUpdateTimeObjective, which is advanced only at 530.
		m_fCurrTime = GetTime();

		java.util.Vector aSecObjs = m_TrackerObjectives.GetIdentifiedObjects();

		if(m_TrackerObjectives.IsFirstObjectInFocus() && aSecObjs.size()>0)
		{
			// The cast selects the Location overload instead of the empty ChromeActor one.
			PositionActive((Location)aSecObjs.elementAt(0));
		}
		else
		{
			if(nFocusSound!=0)
			{
				// Zeroing the handle after detaching keeps later frames from detaching the same
				// sound again.
				cPlayer.DetachSound(nFocusSound);
				nFocusSound = 0;
			}

			// The cast is needed so null resolves to the Location overload.
			PositionActive((Location)null);
		}

		m_fLastUpdateTimeObjective = m_fCurrTime;
	}

	////////////////////////////////////////////////////////////////////////
	//
	//	Name:		PositionActive()
	//
	//
	//	Description:Metoda obliczajaca pozycje pola aktywnego.
	//
	//	Arguments:
	//				Location cLocation - Location ktory bedzie sledzony przez
	//								  obiekt trackera.
	//
	//	Return:	  void
	//
	//	Remark:
	//////////////////////////////////////////////////////////////////////////


	void PositionActive( Location cLocation )
	{
		// Oblicza pozycje watch pointa wzgledem tracked objectu.

		// Objectives.

		float fScreenWidth = GetScreenWidth();
		float fScreenHeight = GetScreenHeight();

		if( cLocation == null )
		{
			m_bIsObjectTrackedObjective = false;

			// With nothing tracked, the watch point eases back towards the screen centre.
			Vector vTemp = new Vector(fScreenWidth/2.0f, fScreenHeight/2.0f,0);

			vTemp.Sub( m_vCurrWatchPointObjective );

			float fDistanceToDest = vTemp.Len();

			vTemp.Normalize();

			float fCoef = m_fCurrTime - m_fLastUpdateTimeObjective;

			//scale the motion for cases of low framerates
			vTemp.fX *= (fScreenWidth * fCoef * _POINT_MOVE_SPEED);
			// Step length scales with screen size and elapsed time; for example, a width of 800
			// and 0.05 s elapsed gives 40 times _POINT_MOVE_SPEED pixels on X.
			vTemp.fY *= (fScreenHeight * fCoef * _POINT_MOVE_SPEED);

			// If the step is longer than the remaining distance, it is trimmed to that distance so
			// the point stops on the target instead of overshooting.
			if(vTemp.Len()>fDistanceToDest)
			{
				vTemp.Normalize();
				vTemp.Mul(fDistanceToDest);
			}

			m_vCurrWatchPointObjective.Add( vTemp );

			m_FocusFieldObjectives.Hide();


		}
		else
		{

			m_bIsObjectTrackedObjective = true;
			// The target is the location's tracked position projected into screen space through
			// the player's camera.
			Vector vMin = PointToScreen(cPlayer.Camera,cLocation.GetTrackedPosition());


			vMin.Sub( m_vCurrWatchPointObjective );

			float fDistanceToDest = vMin.Len();

			vMin.Normalize();

			float fCoef = m_fCurrTime - m_fLastUpdateTimeObjective;

			//scale the motion for cases of low framerates
			vMin.fX *= (fScreenWidth * fCoef * _POINT_MOVE_SPEED);
			vMin.fY *= (fScreenHeight * fCoef * _POINT_MOVE_SPEED);

			if(vMin.Len()>fDistanceToDest)
			{
				vMin.Normalize();
				vMin.Mul(fDistanceToDest);
			}

			m_vCurrWatchPointObjective.Add( vMin );

			m_FocusFieldObjectives.Show();

		}


		Vector vPos = new Vector(m_vCurrWatchPointObjective.fX-m_vActiveFieldSizeObjective.fX/2.0f,
			                     m_vCurrWatchPointObjective.fY-m_vActiveFieldSizeObjective.fY/2.0f, 0);

		// When nothing is tracked, the sprite is hidden and left in place while the watch point
		// keeps drifting.
		if(m_bIsObjectTrackedObjective)
			m_FocusFieldObjectives.SetPos( vPos );

	}

}
