// HUD tracker
public class HUDAITracker extends HUDComponent
{
	// Attributes

	// Size of active element
	Vector m_vActiveFieldSize = new Vector(128.0f, 128.0f, 0.0f);

	// Texture and source rectangles of tracker artifacts.
	String m_FocusFieldTexName = "CH_P_HUD.png";
	Sprite m_FocusField = null;
	Sprite m_FocusFieldInterior = null;
	int m_iFocusFieldTex = 0;
	Vector m_vFocusFieldSize = new Vector(128.0f, 128.0f, 0.0f);

	Sprite m_FocusFieldObjectives = null;

	// Active point of activation, in screen coordinates
	Vector m_vCurrWatchPoint = new Vector();
	Vector m_vCurrWatchPointObjective = new Vector();

	// Current time of update
	float m_fCurrTime = 0.0f;
	float m_fLastUpdateTime = 0.0f;
	float m_fLastUpdateTimeObjective = 0.0f;

	// If an object is tracked
	boolean m_bIsObjectTracked = false;
	boolean m_bIsObjectTrackedObjective = false;

	// Constants
	static float _POINT_MOVE_SPEED = 1.0f;

	static float _ROTATION_SPEED = 35.0f;

	// The smallest rotation
	static float _MIN_FOCUS_ROTATION = 5.0f;

	// The largest rotation
	static float _MAX_FOCUS_ROTATION = 30.0f;

	// The smallest speed 
	static float _MIN_FOCUS_ROTATION_SPEED = 20.0f;

	// The largest speed
	static float _MAX_FOCUS_ROTATION_SPEED = 80.0f;

	// Smallest time to stay stable
	static float _MIN_STOP_FOCUS_ROTATION_TIME = 2.0f;

	// Largest time to stay stable
	static float _MAX_STOP_FOCUS_ROTATION_TIME = 4.0f;

	// The current largest rotation
	float m_fCurrMaxFocusRotation = _MAX_FOCUS_ROTATION;

	// The current angle of focus rotation
	float m_fFocusRotation = 0.0f;

	// The current speed of focus rotation angular speed
	float m_fFocusRotationSpeed = 10.0f;
	int m_iFocusRotationDir = 1;

	float m_fStopRotationLen = 0.0f;

	boolean m_bStopRotation = false;
	float m_fStopRotationTime = 0.0f;

	AITrackerObject m_TrackerObject = null;
	ObjectivesTrackerObject m_TrackerObjectives = null;

	// Operations
	public void OnCreate()
	{
		super.OnCreate();

		if (m_bDisableInNetGame)
		{
			return;
		}

		CreateComponents();
		m_sFocusSound = null;
	}

	// Create all visual tracker elements
	void CreateComponents()
	{
		// Focus field
		m_FocusField = (Sprite) CreateObject("Sprite");

		// Focus field texture and rect, relative to texture
		m_iFocusFieldTex = m_FocusField.AddTexture(m_FocusFieldTexName, true, false);
		// Source rectangle in normalized texture coordinates, pixel bounds divided by the
		// 512-pixel texture size.
		m_FocusField.SetTexture(m_iFocusFieldTex, new Rect(316.5f / 512.0f, 344.0f / 512.0f, 380.0f / 512.0f, 471.0f / 512.0f));

		m_FocusField.ProcessMouse(false);
		m_FocusField.SetSize(m_vFocusFieldSize);

		AddSprite(m_FocusField);

		// Focus field interior
		m_FocusFieldInterior = (Sprite) CreateObject("Sprite");
		m_FocusFieldInterior.SetTexture(m_iFocusFieldTex, new Rect(381.0f / 512.0f, 344.0f / 512.0f, 444.5f / 512.0f, 471.0f / 512.0f));
		m_FocusFieldInterior.ProcessMouse(false);
		m_FocusFieldInterior.Show();
		m_FocusFieldInterior.SetName("FOCUS_FIELD_INTERIOR");
		m_FocusFieldInterior.SetAlpha(0.330f);

		// The interior takes the outer field's size and is attached as its child, so it is drawn
		// with the field.
		m_FocusFieldInterior.SetSize(m_FocusField.GetSize());

		m_FocusField.AddChild(m_FocusFieldInterior);

		// Also centers the watch points through InitWatchPoint, so the first update starts from
		// the screen center.
		PositionHUDComponent(0, 0);

		m_TrackerObject = (AITrackerObject) CreateObject("AITrackerObject");
		m_TrackerObject.SetHUDTracker(this);
	}


	public void InitWatchPoint()
	{
		m_vCurrWatchPoint.Set(GetScreenWidth() / 2.0f, GetScreenHeight() / 2.0f, 0.0f);
		m_vCurrWatchPointObjective.Set(GetScreenWidth() / 2.0f, GetScreenHeight() / 2.0f, 0.0f);
	}

	public void OnDestroy()
	{
		super.OnDestroy();

		if (m_FocusFieldInterior != null)
		{
			RemoveSprite(m_FocusFieldInterior);
			m_FocusFieldInterior.delete();
			m_FocusFieldInterior = null;
		}

		if (m_FocusField != null)
		{
			// Release texture
			if (m_iFocusFieldTex != 0)
			{
				// A texture index of 0 is treated as none, so nothing is released for it.
				m_FocusField.ReleaseTexture(m_iFocusFieldTex);
			}

			RemoveSprite(m_FocusField);
			m_FocusField.delete();
			m_FocusField = null;
		}

		if (m_FocusFieldObjectives != null)
		{
			// Release texture
			if (m_iFocusFieldTex != 0)
			{
				m_FocusFieldObjectives.ReleaseTexture(m_iFocusFieldTex);
			}

			RemoveSprite(m_FocusFieldObjectives);
			m_FocusFieldObjectives.delete();
			m_FocusFieldObjectives = null;
		}

		if (m_TrackerObject != null)
		{
			m_TrackerObject.DeactivateOnModule();
			m_TrackerObject.delete();
			m_TrackerObject = null;
		}

		if (m_TrackerObjectives != null)
		{
			m_TrackerObjectives.DeactivateOnModule();
			m_TrackerObjectives.delete();
			m_TrackerObjectives = null;
		}
	}


	public void Activate()
	{
		// If we're already active, then quit.
		if (this.bActiveFlag)
		{
			return;
		}

		// If we're disabled in a net game, then quit
		if (m_bDisableInNetGame)
		{
			return;
		}

		// If a user HUD is active, then quit
		if (cHUDManager.m_bIsUserHUDActive)
		{
			return;
		}

		// Fails when the HUD manager refuses activation, in which case the current menu is left
		// untouched.
		if (!cHUDManager.CanActivate(22))
		{
			CrashLog("Can't activate");
			return;
		}

		// Deactivate the current menu.
		cHUDManager.DeactivateCurMenu();
		super.Activate();

		// If we're supposed to have an object tracker, then activate it now.
		if (m_TrackerObject != null)
		{
			m_TrackerObject.ActivateOnModule();
		}

		// If we're supposed to have an objectives tracker, then activate it now.
		if (m_TrackerObjectives != null)
		{
			m_TrackerObjectives.ActivateOnModule();
		}

		Draw();
	}

	public void ActivateByHUD()
	{
		if (m_bDisableInNetGame)
		{
			return;
		}

		// quit if active
		if (bActiveFlag)
		{
			return;
		}

		// quit if another hud is active
		if (cHUDManager.m_bIsUserHUDActive)
		{
			return;
		}

		// Unlike Activate, this path neither deactivates the current menu nor calls
		// super.Activate.
		if (!cHUDManager.m_bActivateAllowed)
		{
			return;
		}

		if (m_TrackerObject != null)
		{
			m_TrackerObject.ActivateOnModule();
		}

		if (m_TrackerObjectives != null)
		{
			m_TrackerObjectives.ActivateOnModule();
		}

		Draw();
	}

	// Return the AI object tracker
	AITrackerObject GetTrackerObject()
	{
		return m_TrackerObject;
	}

	public void Draw()
	{
		super.Draw();
		cHUDManager.HintsMoveTop();
	}

	public void Deactivate()
	{
		// If we're already deactivated, then quit.
		if (!this.bActiveFlag)
		{
			return;
		}

		super.Deactivate();

		RestoreElements();

		// If we're supposed to have an object tracker, deactivate it now.
		if (m_TrackerObject != null)
		{
			m_TrackerObject.DeactivateOnModule();
		}

		// If we're supposed to have an objectives tracker, deactivate it now.
		if (m_TrackerObjectives != null)
		{
			m_TrackerObjectives.DeactivateOnModule();
		}

		if (nFocusSound != 0)
		{
			cPlayer.DetachSound(nFocusSound);
			nFocusSound = 0;
		}
	}


	public void DeactivateByHUD()
	{
		// If we're already deactivated, then quit.
		if (!this.bActiveFlag)
		{
			return;
		}

		// This path hides the elements and stops the trackers but does not call super.Deactivate.
		RestoreElements();

		// If we're supposed to have an object tracker, deactivate it now.
		if (m_TrackerObject != null)
		{
			m_TrackerObject.DeactivateOnModule();
		}

		// If we're supposed to have an objectives tracker, deactivate it now.
		if (m_TrackerObjectives != null)
		{
			m_TrackerObjectives.DeactivateOnModule();
		}

		if (nFocusSound != 0)
		{
			cPlayer.DetachSound(nFocusSound);
			nFocusSound = 0;
		}
	}


	public void DrawDo()
	{
		super.DrawDo();
	}

	public void RestoreElements()
	{
		if (m_FocusField != null)
		{
			m_FocusField.Hide();
		}

		if (m_FocusFieldObjectives != null)
		{
			m_FocusFieldObjectives.Hide();
		}

	}


	int nFocusSound = 0;

	String m_sTargetDistance = Text.Get("&BINOCULARS_TARGET_DIST&");
	String m_sDistanceUnit = Text.Get("&BINOCULARS_DIST_UNIT&");

	String m_sTargetSize = Text.Get("&BINOCULARS_TARGET_SIZE&");

	// Moves the focus field toward the currently focused AI and handles the focus sound
	public void UpdateHUD()
	{
		if (GetTrackerObject() == null || this.m_bDisableInNetGame)
		{
			return;
		}

		if (!bActiveFlag)
		{
			return;
		}

		m_fCurrTime = this.GetTime();

		java.util.Vector aSecObjs = this.GetTrackerObject().GetIdentifiedObjects();

		// Both checks are needed because element 0 is read and cast just below.
		if (GetTrackerObject().IsFirstObjectInFocus() && aSecObjs.size() > 0)
		{
			// The sound is attached only once per focus; nFocusSound stays nonzero until it is
			// detached when focus is lost.
			if (nFocusSound == 0 && m_sFocusSound != null)
			{
				nFocusSound = cPlayer.AttachSound(m_sFocusSound);
			}

			this.PositionActive((ChromeActor) aSecObjs.elementAt(0));

			Vector vTemp = this.GetTrackerObject().GetTrackedObject().GetPosition();
			vTemp.Sub(cPlayer.GetPosition());

			// The cast to int drops the fractional part before the unit conversion, so the result
			// is whole centimeters.
			float fDist = (int) vTemp.Len();

			// convert from centi - meters to meters
			fDist *= 0.01f;

			Vector vAnotherTemp = new Vector();

			GetTrackerObject().GetTrackedObject().GetMeshExtentsInWorld(vTemp, vAnotherTemp);

			// Height in the Y axis between the two mesh extents, truncated to whole units like the
			// distance above.
			float fSize = (int) Math.abs(vTemp.fY - vAnotherTemp.fY);

			// convert from centi - meters to meters
			fSize *= 0.01f;
		}
		else
		{

			if (nFocusSound != 0)
			{
				cPlayer.DetachSound(nFocusSound);
				nFocusSound = 0;
			}

			this.PositionActive((ChromeActor) null);
		}

		// Must run after PositionActive, which reads m_fLastUpdateTime to get this frame's time
		// delta.
		m_fLastUpdateTime = m_fCurrTime;
	}

	void UpdateHUDObjectives()
	{

	}

	static String GetStringFromFloat(float fValue, int iDigitsAfterDot)
	{
		// The cast truncates toward zero, so a negative value keeps its sign on the whole part
		// while the fraction below turns negative.
		int iBeforeDot = (int) fValue;

		if (iDigitsAfterDot == 0)
		{
			return "" + iBeforeDot;
		}

		fValue -= iBeforeDot;

		// Scale the fraction to the wanted number of digits
		fValue *= (float) Math.pow(10.0f, iDigitsAfterDot);

		// keep the leading zeros of the fraction
		String sAfterDot = "" + ((int) fValue);
		// Left-pad the fraction with zeros, e.g. 3.05 with 2 digits gives fraction 5 and becomes
		// "3.05", not "3.5".
		while (sAfterDot.length() < iDigitsAfterDot)
		{
			sAfterDot = "0" + sAfterDot;
		}

		// don't forget the dot
		return "" + iBeforeDot + "." + sAfterDot;
	}

	public void PositionActive(ChromeActor actor)
	{
		float fCoef;

		float fScreenWidth = this.GetScreenWidth();
		float fScreenHeight = this.GetScreenHeight();
		Vector vMin = new Vector();
		Vector vPos = null;
		Vector vTemp = null;

		// No object is viewable - drift back to the screen center
		if (actor == null)
		{
			m_bIsObjectTracked = false;

			vTemp = new Vector(GetScreenWidth() / 2.0f, GetScreenHeight() / 2.0f, 0.0f);
			vTemp.Sub(m_vCurrWatchPoint);

			float fDistanceToDest = vTemp.Len();
			// When the point already sits at the center the difference has zero length; the clamp
			// below then reduces the step to zero.
			vTemp.Normalize();

			fCoef = m_fCurrTime - m_fLastUpdateTime;
			// Each axis moves at most one screen dimension per second times _POINT_MOVE_SPEED,
			// scaled by the frame delta; e.g. a 1024-wide screen and a 0.05 s delta give up to
			// 51.2 pixels in X.
			vTemp.fX *= fScreenWidth * fCoef * _POINT_MOVE_SPEED;
			vTemp.fY *= fScreenHeight * fCoef * _POINT_MOVE_SPEED;

			// Clamp the step to the remaining distance so the watch point lands on the target
			// instead of overshooting and oscillating around it.
			if (vTemp.Len() > fDistanceToDest)
			{
				vTemp.Normalize();
				vTemp.Mul(fDistanceToDest);
			}

			m_vCurrWatchPoint.Add(vTemp);

			m_FocusField.Hide();
		}
		else
		{
			m_bIsObjectTracked = true;

			// get the object's mesh point in screen space
			vMin = PointToScreen(cPlayer.Camera, Binoculars.GetMeshPoint(actor));

			vMin.Sub(m_vCurrWatchPoint);

			float fDistanceToDest = vMin.Len();
			vMin.Normalize();

			fCoef = m_fCurrTime - m_fLastUpdateTime;
			// Same per-axis speed rule as the untracked branch, so the field follows the target at
			// the same rate it returns to center.
			vMin.fX *= fScreenWidth * fCoef * _POINT_MOVE_SPEED;
			vMin.fY *= fScreenHeight * fCoef * _POINT_MOVE_SPEED;

			if (vMin.Len() > fDistanceToDest)
			{
				vMin.Normalize();
				vMin.Mul(fDistanceToDest);
			}

			m_vCurrWatchPoint.Add(vMin);

			// tint the interior by the actor's conflict side
			switch (actor.GetConflictSide())
			{
				case 1:
					m_FocusFieldInterior.SetColor(0.0f, 1.0f, 0.0f);
					break;
				case 2:
					m_FocusFieldInterior.SetColor(1.0f, 1.0f, 1.0f);
					break;
				case 3:
					m_FocusFieldInterior.SetColor(1.0f, 0.0f, 0.0f);
					break;
				default:
					break;
			}

			m_FocusField.Show();
		}

		// The field's position is its top-left corner, so half of m_vActiveFieldSize is subtracted
		// to center it on the watch point.
		vPos = new Vector(m_vCurrWatchPoint.fX - m_vActiveFieldSize.fX / 2.0f, m_vCurrWatchPoint.fY - m_vActiveFieldSize.fY / 2.0f, 0.0f);

		// Only a tracked object moves the field; while untracked the watch point keeps drifting
		// but the hidden field stays where it was.
		if (m_bIsObjectTracked)
		{
			m_FocusField.SetPos(vPos);
		}

	} // PositionActive()

	void PositionActive(Location cLocation)
	{

	} // PositionActive()

	// Rotate the focus field back and forth, pausing now and then
	void SetFocusRotation(float fBaseRotation)
	{
		if (m_FocusField == null)
		{
			return;
		}

		// While paused the angle is not advanced or reapplied; StartRotatingFocus only clears the
		// pause once its time has run out.
		if (m_bStopRotation)
		{
			StartRotatingFocus();
			return;
		}

		// m_iFocusRotationDir defines whether rotation speed should be negative or pozitive
		m_fFocusRotation += m_iFocusRotationDir * (m_fCurrTime - m_fLastUpdateTime) * m_fFocusRotationSpeed;

		if (m_iFocusRotationDir < 0)
		{
			// Once past the current limit the angle is clamped, a new random limit and speed are
			// picked for the opposite swing, and a pause may start.
			if (m_fFocusRotation < -m_fCurrMaxFocusRotation)
			{
				// clamp and rotate in the opposite direction
				m_fFocusRotation = -m_fCurrMaxFocusRotation;
				ReverseTurn();
				StopRotatingFocus();
			}
		}
		else if (m_iFocusRotationDir > 0)
		{
			if (m_fFocusRotation > m_fCurrMaxFocusRotation)
			{
				m_fFocusRotation = m_fCurrMaxFocusRotation;
				ReverseTurn();
				StopRotatingFocus();
			}
		}

		m_FocusField.SetRotation(m_fFocusRotation);
	}

	void ReverseTurn()
	{
		// Each reversal picks a new swing limit between 5 and 30 degrees and a speed between 20
		// and 80 degrees per second.
		m_fCurrMaxFocusRotation = GameObject.RandomFloat(_MIN_FOCUS_ROTATION, _MAX_FOCUS_ROTATION);
		m_fFocusRotationSpeed = GameObject.RandomFloat(_MIN_FOCUS_ROTATION_SPEED, _MAX_FOCUS_ROTATION_SPEED);
		m_iFocusRotationDir *= -1;
	}

	// Decide whether we should stop the rotation for a couple of secs
	void StopRotatingFocus()
	{
		if (m_bStopRotation)
		{
			return;
		}

		// A pause lasts between 2 and 4 seconds, measured from the current time.
		if (GameObject.RandomFloat(1.0f) < .30f) // 30% chance of stopping
		{
			// Setting the flag here means a second call during the same pause returns early
			// without starting a new one.
			m_bStopRotation = true;
			m_fStopRotationLen = GameObject.RandomFloat(_MIN_STOP_FOCUS_ROTATION_TIME, _MAX_STOP_FOCUS_ROTATION_TIME);
			m_fStopRotationTime = m_fCurrTime;
		}
	}

	void StartRotatingFocus()
	{
		if (!m_bStopRotation)
		{
			return;
		}

		// has the rotation length expired?
		if (m_fStopRotationTime + m_fStopRotationLen < m_fCurrTime)
		{
			m_bStopRotation = false;
		}

	}

	public void PositionHUDComponent(int relX, int relY)
	{
		super.PositionHUDComponent(relX, relY);
		InitWatchPoint();
	}

	public void SGUpdate()
	{
		super.SGUpdate();

		m_fCurrTime = GetTime();

		// Resetting the last update time makes the next delta equal the full game time, so the
		// first positioning step after this is large and mostly clamped by the distance to the
		// target.
		m_fLastUpdateTime = 0.0f;
		m_fLastUpdateTimeObjective = 0.0f;

		if (nFocusSound != 0)
		{
			cPlayer.DetachSound(nFocusSound);
			nFocusSound = 0;
		}

		// Any active tracker is shut down here, after the sound handle was already cleared above.
		ForceDeactivate();
	}

	public void OnAudioReinitialize()
	{
		// Reattaches only when a handle was held before the audio reset; the old handle value is
		// overwritten with the new one.
		if (nFocusSound != 0 && m_sFocusSound != null)
		{
			nFocusSound = cPlayer.AttachSound(m_sFocusSound);
		}
	}

}
