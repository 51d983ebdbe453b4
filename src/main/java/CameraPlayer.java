/**
 * The player's view. Modes: 0 third person, 1 first person, 2/7 vehicle (observed from behind and
 * above), 3 sniper/zoom, 5 third person without weapon, 6 other seat. Adds zoom, eye height per
 * stance, leaning, shake springs and the view distance from the video options. When the player
 * dies the view follows the death camera dummy (Player.DieState).
 */
public class CameraPlayer extends CameraExtended
{
	// eye height per motion speed (0 idle, 1 swim, 2 crawl, 3 duck, 4 walk, 5 run, 6 jump)
	static float[] fFPPHeightDef = { 160.0f, 30.0f, 30.0f, 110.0f, 160.0f, 160.0f, 160.0f };
	/**
	 * Seconds over which SetTake blends the eye height; UpdateHeight divides the elapsed time by
	 * it.
	 */
	static float fHeightChangeTime = 0.5f;
	// set when the view distance option changes; applied on the next frame
	static boolean bVDUpdateNeeded = true;

	static final float MIN_VIEW_DISTANCE = 5000.0f;
	static final float MAX_VIEW_DISTANCE = 30000.0f;
	static final float BASE_FOV = 75.0f;

	Player m_cPlayer = null;
	byte m_nMode = -1;							// none until the player sets one

	// vertical aim (radians, up positive) and lean roll (degrees)
	float fAimAngleY = 0.0f;
	float m_fAngleChange = 0.0f;
	float m_fSlomoJumpToRollAngleRatio = 0.0f;
	float m_fLeanAngle = 15.0f;
	float m_fLeanSide = 30.0f;
	float m_fLeanSpeed = 60.0f;					// degrees per second
	float m_fDestAngleChange = 0.0f;
	int m_nExtMove = 0;

	// vehicle view, taken from the vehicle
	float m_fOverObservedHeight = 300.0f;
	float m_fOverObservedBack = 600.0f;
	float m_fObservedSightVAngle = 15.0f;		// degrees below the horizon

	// third person
	float m_fTPPDistance = 300.0f;
	float m_fTPPHeight = 40.0f;

	// zoom
	float m_fCurZoom = 1.0f;
	float m_fDestZoom = 1.0f;
	float m_fZoomSpeed = 4.0f;					// zoom factor change per second

	// eye height, blended to the stance height
	float m_fHeight = 160.0f;
	float m_fHeightFrom = 160.0f;
	float m_fHeightTo = 160.0f;
	float m_fHeightChangeStart = -1.0f;
	boolean m_bHeightForced = false;			// SetHeight this frame (rolls, jumps)

	// shakes: 0..4 impulse springs, the bump spring is separate
	CameraShakeSpring[] m_aShakes = null;
	CameraShakeSpringBump m_cBump = null;
	float m_fLastFrameTime = -1.0f;

	Vector l_vPos = new Vector();
	Vector l_vFwd = new Vector();

	void OnCreate()
	{
		super.OnCreate();
		// Eight springs, so valid spring indices are 0 to 7; ShakeImpulse sends any other index to
		// spring 0.
		m_aShakes = new CameraShakeSpring[8];
		for(int i = 0; i < m_aShakes.length; i++)
			m_aShakes[i] = new CameraShakeSpring(1.0f, 0.01f);
		m_cBump = new CameraShakeSpringBump(1.0f, 0.0f);
		// Zoom 1 gives BASE_FOV; zoom 3 gives 25 degrees.
		SetBaseFOV(BASE_FOV);
	}

	void SetPlayer(Player player)
	{
		m_cPlayer = player;
	}

// modes
/*#####################*/

	byte GetMode()
	{
		return m_nMode;
	}

	void SetMode(byte nMode)
	{
		// Setting the same mode again does not notify the player.
		if(nMode == m_nMode) return;
		m_nMode = nMode;
		if(m_cPlayer != null)
			m_cPlayer.CameraModeChanged(nMode);
	}

// zoom
/*#####################*/

	void SetZoom(float fZoom)
	{
		// Zoom below 1 would widen the view past BASE_FOV.
		if(fZoom < 1.0f) fZoom = 1.0f;
		m_fCurZoom = m_fDestZoom = fZoom;
		SetFarZoom(m_fCurZoom);
		SetFOV(BASE_FOV / m_fCurZoom);
	}

	void SetZoomSmooth(float fZoom)
	{
		if(fZoom < 1.0f) fZoom = 1.0f;
		// UpdateZoom moves toward this at m_fZoomSpeed per second; going from 1 to 3 takes 0.5 s.
		m_fDestZoom = fZoom;
	}

// height
/*#####################*/

	/**
	 * Eye height for this frame only (rolls, slomo jumps).
	 */
	void SetHeight(float fHeight)
	{
		m_fHeight = fHeight;
		m_bHeightForced = true;
	}

	/**
	 * Eye height of the stance, blended over fHeightChangeTime when smooth.
	 */
	void SetTake(MotionState motion, boolean bSmooth)
	{
		int nSpeed = motion.iSpeed;
		// Unknown speeds fall back to the walk height, 160.
		if(nSpeed < 0 || nSpeed >= fFPPHeightDef.length) nSpeed = 4;
		// The blend starts from the current height, so a stance change in mid-blend continues
		// smoothly from where the eyes are.
		m_fHeightFrom = m_fHeight;
		m_fHeightTo = fFPPHeightDef[nSpeed];
		if(bSmooth)
			m_fHeightChangeStart = GetTime();
		else
		{
			m_fHeight = m_fHeightTo;
			m_fHeightChangeStart = -1.0f;
		}
	}

// leaning and extended moves
/*#####################*/

	void StartExtMove(int nExtMove)
	{
		m_nExtMove = nExtMove;
		if(nExtMove == 1) m_fDestAngleChange = -m_fLeanAngle;		// left
		else if(nExtMove == 2) m_fDestAngleChange = m_fLeanAngle;	// right
		else if(nExtMove >= 3) m_fSlomoJumpToRollAngleRatio = 0.5f;	// rolls and slomo jumps turn faster
	}

	void StopExtMove(int nExtMove)
	{
		if(nExtMove == 1 || nExtMove == 2) m_fDestAngleChange = 0.0f;
		m_fSlomoJumpToRollAngleRatio = 0.0f;
		m_nExtMove = 0;
	}

	void ForceStopLeaning()
	{
		m_nExtMove = 0;
		m_fAngleChange = m_fDestAngleChange = 0.0f;
		m_fSlomoJumpToRollAngleRatio = 0.0f;
	}

// shakes
/*#####################*/

	/**
	 * Kick to shake spring nSpring (2 cannons/explosions, 3 hits, 4 heavy steps, 7 grenade cannon).
	 */
	void ShakeImpulse(float fX, float fY, float fZ, int nSpring)
	{
		if(nSpring < 0 || nSpring >= m_aShakes.length) nSpring = 0;
		m_aShakes[nSpring].AddVelocity(fX, fY, fZ);
	}

	/**
	 * Kick given as a vector: added to the spring's motion, or replacing it.
	 */
	void ShakeImpulse(Vector vImpulse, int nSpring, boolean bAdd)
	{
		if(nSpring < 0 || nSpring >= m_aShakes.length) nSpring = 0;
		if(bAdd) m_aShakes[nSpring].AddVelocity(vImpulse);
		else m_aShakes[nSpring].SetVelocity(vImpulse);
	}

	/**
	 * Landing bump: the view dips and comes back once.
	 */
	void StartCameraBump(float fCoeff)
	{
		// Negative Y kicks the view down first; fCoeff scales the dip.
		m_cBump.AddVelocity(0.0f, -100.0f * fCoeff, 0.0f);
	}

	/**
	 * The aim's pitch (radians, up positive): the view's, with the shakes' angle added.
	 */
	float AimAngleCameraToWeapon()
	{
		// Negated because a positive fAimAngleY looks down (the forward's Y is -sin of it), while
		// this returns the pitch as up positive.
		float fAngle = -fAimAngleY;
		for(int i = 0; i < m_aShakes.length; i++)
			fAngle += m_aShakes[i].GetShakeAngle().fY;
		return fAngle;
	}

// frame
/*#####################*/

	public void OnFrame()
	{
		super.OnFrame();

		float fTime = GetTime();
		// The first frame after creation or a load gets a zero delta, so zoom, lean and springs do
		// not jump.
		float fDelta = (m_fLastFrameTime < 0.0f) ? 0.0f : fTime - m_fLastFrameTime;
		m_fLastFrameTime = fTime;

		if(bVDUpdateNeeded)
		{
			// The view range option is a percentage: 0 gives 5000, 50 gives 17500 and 100 gives
			// 30000.
			SetClipFar(MIN_VIEW_DISTANCE + (MAX_VIEW_DISTANCE - MIN_VIEW_DISTANCE) * ChromeVideoMenu.fViewRange / 100.0f);
			bVDUpdateNeeded = false;
		}

		// Zoom, lean, height and springs are updated before PlaceCamera so it uses this frame's
		// values.
		UpdateZoom(fDelta);
		UpdateLean(fDelta);
		UpdateHeight(fTime);
		for(int i = 0; i < m_aShakes.length; i++)
			m_aShakes[i].Update(fDelta);
		m_cBump.Update(fDelta);

		if(m_cPlayer != null)
			PlaceCamera();
	}

	void UpdateZoom(float fDelta)
	{
		if(m_fCurZoom == m_fDestZoom) return;
		float fStep = m_fZoomSpeed * fDelta;
		if(Math.abs(m_fDestZoom - m_fCurZoom) <= fStep)
			m_fCurZoom = m_fDestZoom;
		else
			m_fCurZoom += (m_fDestZoom > m_fCurZoom) ? fStep : -fStep;
		SetFarZoom(m_fCurZoom);
		SetFOV(BASE_FOV / m_fCurZoom);
	}

	void UpdateLean(float fDelta)
	{
		float fStep = m_fLeanSpeed * fDelta;
		if(Math.abs(m_fDestAngleChange - m_fAngleChange) <= fStep)
			m_fAngleChange = m_fDestAngleChange;
		else
			m_fAngleChange += (m_fDestAngleChange > m_fAngleChange) ? fStep : -fStep;
	}

	void UpdateHeight(float fTime)
	{
		// A forced height holds only for the frame in which SetHeight was called; PlaceCamera
		// clears the flag, so rolls and jumps must set it every frame.
		if(m_bHeightForced) return;
		if(m_fHeightChangeStart < 0.0f)
		{
			m_fHeight = m_fHeightTo;
			return;
		}
		// For example, 0.25 s into a 0.5 s blend from 110 to 160 gives 135.
		float f = (fTime - m_fHeightChangeStart) / fHeightChangeTime;
		if(f >= 1.0f)
		{
			f = 1.0f;
			m_fHeightChangeStart = -1.0f;
		}
		m_fHeight = m_fHeightFrom + (m_fHeightTo - m_fHeightFrom) * f;
	}

	/**
	 * Puts the view at the player for the mode: the eyes (first person, sniper), behind the player
	 * (third person) or behind and above the vehicle. The world is right-handed with Y up, and a
	 * camera's forward vector points from what it looks at back to the eye (FromForwardUpPos, as
	 * CameraAI and TalkingHeadModule set it); fAimAngleY is the pitch with down positive, as the
	 * recoil kick (Player.MessageWeapon) and the hands (SetHandsPos) take it.
	 */
	void PlaceCamera()
	{
		Vector vPlayerPos = m_cPlayer.GetPosition();
		Vector vFace = new Vector(m_cPlayer.GetForwardVector());
		// The player's pitch is dropped so the view's pitch comes only from fAimAngleY.
		vFace.fY = 0.0f;
		vFace.Normalize();
		// the player's right hand side: facing +Z it is -X
		Vector vRight = new Vector(-vFace.fZ, 0.0f, vFace.fX);

		// where the view looks
		float fCos = (float)Math.cos(fAimAngleY), fSin = (float)Math.sin(fAimAngleY);
		// vFace is flat and of unit length, so this forward is of unit length too.
		l_vFwd.Set(vFace.fX * fCos, -fSin, vFace.fZ * fCos);
		l_vPos.Set(vPlayerPos);

		// death camera: the view rides the dummy that DieState drifts to the eyes of the body
		MeshObject cDeathDummy = m_cPlayer.m_cDeathCameraEyeDummy;
		// A dead player whose dummy is missing or inactive still gets the normal placement for the
		// mode.
		boolean bDeathView = m_cPlayer.bDead && cDeathDummy != null && cDeathDummy.IsActiveOnModule();

		if(bDeathView)
		{
			l_vPos.Set(cDeathDummy.GetPosition());
			l_vFwd.Set(cDeathDummy.GetForwardVector());
		}
		else
		switch(m_nMode)
		{
			case 0:
			case 5:
				l_vPos.fY += m_fHeight + m_fTPPHeight;
				// The camera moves back along the view, so looking down (negative forward Y)
				// raises it: at 300 units and a 30 degree downward pitch it rises 150.
				l_vPos.fX -= l_vFwd.fX * m_fTPPDistance;
				l_vPos.fY -= l_vFwd.fY * m_fTPPDistance;
				l_vPos.fZ -= l_vFwd.fZ * m_fTPPDistance;
				break;
			case 2:
			case 6:
			case 7:
			{
				ControlObject cVehicle = (m_cPlayer.cSeatInfo != null) ? m_cPlayer.cSeatInfo.GetOccupiedObject() : null;
				// With no occupied vehicle the view stays at the player's position, looking along
				// the aim.
				if(cVehicle != null)
				{
					Vector vVehFwd = new Vector(cVehicle.GetForwardVector());
					vVehFwd.fY = 0.0f;
					vVehFwd.Normalize();
					l_vPos.Set(cVehicle.GetPosition());
					l_vPos.fX -= vVehFwd.fX * m_fOverObservedBack;
					l_vPos.fZ -= vVehFwd.fZ * m_fOverObservedBack;
					l_vPos.fY += m_fOverObservedHeight;
					// At the default 15 degrees, cos is about 0.966 and sin about 0.259.
					float fVAngle = m_fObservedSightVAngle * (float)Math.PI / 180.0f;
					l_vFwd.Set(vVehFwd.fX * (float)Math.cos(fVAngle), -(float)Math.sin(fVAngle), vVehFwd.fZ * (float)Math.cos(fVAngle));
				}
				break;
			}
			default:
				// first person: lean moves the eyes sideways (left negative)
				l_vPos.fY += m_fHeight;
				// This guards the division below against a zero lean angle.
				if(m_fLeanAngle != 0.0f)
				{
					// Full lean (an angle change equal to m_fLeanAngle) shifts the eyes
					// m_fLeanSide units; half lean, 7.5 of 15, shifts them 15 of 30.
					float fLean = m_fAngleChange / m_fLeanAngle * m_fLeanSide;
					l_vPos.fX += vRight.fX * fLean;
					l_vPos.fZ += vRight.fZ * fLean;
				}
				break;
		}

		for(int i = 0; i < m_aShakes.length; i++)
			l_vPos.Add(m_aShakes[i].GetShakePos());
		l_vPos.Add(m_cBump.GetShakePos());

		// up square to the view, tilted to the right by the lean (degrees)
		Vector vSide = l_vFwd.Cross(Vector.Up);
		// Looking straight up or down, the cross product with Up vanishes, so the player's right
		// is used as the side.
		if(vSide.Len() < 0.001f) vSide.Set(vRight);
		vSide.Normalize();
		Vector vUp = vSide.Cross(l_vFwd);
		vUp.Normalize();
		if(m_fAngleChange != 0.0f)
		{
			float fRoll = m_fAngleChange * (float)Math.PI / 180.0f;
			vUp.Mul((float)Math.cos(fRoll));
			vUp.Add(vSide.Mul2((float)Math.sin(fRoll)));
		}
		// FromForwardUpPos takes the forward pointing from the target back to the eye, hence the
		// negation.
		FromForwardUpPos(l_vFwd.Negate2(), vUp, l_vPos);

		// The forced height has now been used, and the next frame blends again unless SetHeight is
		// called.
		m_bHeightForced = false;
	}

// SG
/*#####################*/

	public void SGLoadChunk(FileChunk cParentFC)
	{
		FileChunk.Log("[CameraPlayer.SGLoadChunk]\n");
		FileChunk cFC = GameObject.LoadChunk(cParentFC);
		if(cFC.GetID() == ESGChunksChrome._CHK_CAMERA_PLAYER)
		{
			super.SGLoadChunk(cFC);
			m_cPlayer = (Player)cFC.LoadObjectRef();
			// The fields must be read in exactly the order SGSaveChunk writes them.
			m_nMode = (byte)cFC.LoadInt();
			fAimAngleY = cFC.LoadFloat();
			m_fCurZoom = cFC.LoadFloat();
			m_fDestZoom = cFC.LoadFloat();
			m_fHeight = cFC.LoadFloat();
			m_fHeightTo = cFC.LoadFloat();
			m_fOverObservedHeight = cFC.LoadFloat();
			m_fOverObservedBack = cFC.LoadFloat();
			m_fObservedSightVAngle = cFC.LoadFloat();
		}
		cFC.delete();
		// Blend start, frame time and lean are not saved: after a load the height snaps to the
		// saved target, the first delta is zero and leaning is reset.
		m_fHeightChangeStart = -1.0f;
		m_fLastFrameTime = -1.0f;
		ForceStopLeaning();
		// The view distance is reapplied on the next frame.
		bVDUpdateNeeded = true;
	}

	public void SGSaveChunk(FileChunk cFCParent)
	{
		FileChunk.Log("[CameraPlayer.SGSaveChunk]\n");
		FileChunk cFC = NewChunk(ESGChunksChrome._CHK_CAMERA_PLAYER, cFCParent);
		super.SGSaveChunk(cFC);
		cFC.SaveObjectRef(m_cPlayer);
		cFC.SaveInt(m_nMode);
		cFC.SaveFloat(fAimAngleY);
		cFC.SaveFloat(m_fCurZoom);
		cFC.SaveFloat(m_fDestZoom);
		cFC.SaveFloat(m_fHeight);
		cFC.SaveFloat(m_fHeightTo);
		cFC.SaveFloat(m_fOverObservedHeight);
		cFC.SaveFloat(m_fOverObservedBack);
		cFC.SaveFloat(m_fObservedSightVAngle);
		cFC.delete();
	}
}
