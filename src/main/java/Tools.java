/**
 * Static helpers of the game: error logging, interpolation, a few geometry functions, laser
 * pointer and helper mesh factories, and developer aids (moving a point with the keys, a text
 * line at the top of the screen).
 */
public class Tools
{
	/**
	 * The sprite of ShowInfoTop, created on first use.
	 */
	static Sprite	g_cInfoSprite	= null;
	/**
	 * Step of MovePointByKeys; keypad + and - double and halve it.
	 */
	static float	g_fDelta		= 0.01f;

	//------------------------------------------------------------------ logging

	static void CrashLogError(String sText)
	{
		GameObject.CrashLog("ERROR: " + sText + "\n");
	}

	static void CrashLogWarning(String sText)
	{
		GameObject.CrashLog("WARNING: " + sText + "\n");
	}

	//------------------------------------------------------------------ math

	/**
	 * Where x lies between a and b, as 0..1 (clamped).
	 */
	static float InterpLinear(float fA, float fB, float fX)
	{
		if (fB == fA)
			return fX >= fB ? 1.0f : 0.0f;
		// a 2, b 6, x 3 gives 0.25; with a above b the range runs backwards.
		float fT = (fX - fA) / (fB - fA);
		if (fT < 0.0f) return 0.0f;
		if (fT > 1.0f) return 1.0f;
		return fT;
	}

	/**
	 * Arc cosine in radians; the argument is clamped to -1..1.
	 */
	static float acos(float fCos)
	{
		// A value just past 1 or -1 would make Math.acos give NaN.
		if (fCos > 1.0f) fCos = 1.0f;
		if (fCos < -1.0f) fCos = -1.0f;
		return (float) Math.acos(fCos);
	}

	/**
	 * Catmull-Rom spline: t runs 0..1 from k1 to k2, k0 and k3 are the neighbouring knots.
	 */
	static float spline(float t, float k0, float k1, float k2, float k3)
	{
		float t2 = t * t;
		float t3 = t2 * t;
		// Gives k1 at t 0 and k2 at t 1; knots 0, 1, 2, 3 at t 0.5 give 1.5.
		return 0.5f * ((2.0f * k1)
			+ (-k0 + k2) * t
			+ (2.0f * k0 - 5.0f * k1 + 4.0f * k2 - k3) * t2
			+ (-k0 + 3.0f * k1 - 3.0f * k2 + k3) * t3);
	}

	/**
	 * Writes to vOut the point of the section a-b nearest to p.
	 */
	static void findNearestPointOnSection(Vector vA, Vector vB, Vector vP, Vector vOut)
	{
		Vector vAB = vB.Sub2(vA);
		float fLen2 = vAB.Len2();
		// A zero-length section has only a as its point.
		if (fLen2 == 0.0f)
		{
			vOut.Set(vA);
			return;
		}
		// Projection of p as a fraction of a-b: a (0,0,0), b (10,0,0), p (4,5,0) gives t 0.4 and
		// the point (4,0,0).
		float fT = vP.Sub2(vA).Dot(vAB) / fLen2;
		if (fT <= 0.0f)
			vOut.Set(vA);
		else if (fT >= 1.0f)
			vOut.Set(vB);
		else
		{
			vAB.Mul(fT);
			vAB.Add(vA);
			vOut.Set(vAB);
		}
	}

	//------------------------------------------------------------------ factories

	static LaserPointer CreateLaserPointer(Module cModule, String sFXBeamName)
	{
		LaserPointer cLaser = (LaserPointer) cModule.CreateObject("LaserPointer");
		cLaser.m_sFXBeamName = sFXBeamName;
		return cLaser;
	}

	static LaserPointer CreateLaserPointer(Module cModule, String sFXBeamName, int nSize, float fRange, boolean bSingleBeam)
	{
		LaserPointer cLaser = CreateLaserPointer(cModule, sFXBeamName);
		cLaser.SetSize(nSize);
		cLaser.SetRange(fRange);
		cLaser.m_bSingleBeam = bSingleBeam;
		return cLaser;
	}

	/**
	 * A mesh shown for debugging, created in the owner's module.
	 */
	static ControlObject AddHelperMesh(GameObject cOwner, String sMeshFile)
	{
		// Created without init, so MeshName is set before InitObject uses it.
		MeshObject cMesh = (MeshObject) cOwner.CreateObjectNoInit("MeshObject");
		cMesh.MeshName = sMeshFile;
		cMesh.InitObject();
		return cMesh;
	}

	//------------------------------------------------------------------ developer aids

	/**
	 * Arrows move the point in X and Y, Page Up and Page Down in Z, by g_fDelta; keypad + and -
	 * double and halve the step. nMode 1 moves in X and Z instead of X and Y.
	 */
	static void MovePointByKeys(Vector v, int nKeyCode, int nMode)
	{
		float fUpDown = 0.0f;
		switch (nKeyCode)
		{
			case 203: v.fX -= g_fDelta; break;
			case 205: v.fX += g_fDelta; break;
			case 200: fUpDown = -g_fDelta; break;
			case 208: fUpDown = g_fDelta; break;
			case 201: v.fZ += g_fDelta; break;
			case 209: v.fZ -= g_fDelta; break;
			// The step persists between calls and doubles or halves without bound.
			case 78: g_fDelta *= 2.0f; break;
			case 74: g_fDelta *= 0.5f; break;
			default: break;
		}
		// Mode 1 flips the sign into Z: an fUpDown of -0.01 adds 0.01 to Z.
		if (nMode == 1)
			v.fZ -= fUpDown;
		else
			v.fY += fUpDown;
	}

	/**
	 * Shows the text at the top of the screen.
	 */
	static void ShowInfoTop(String sText, Module cModule)
	{
		// Created once; later calls only change the text and need no module.
		if (g_cInfoSprite == null)
		{
			// Without a sprite and a module nothing is shown.
			if (cModule == null)
				return;
			g_cInfoSprite = (Sprite) cModule.CreateObject("Sprite");
			g_cInfoSprite.SetPos(new Vector(0, 0, 0));
			// The screen size is read only once, at creation.
			g_cInfoSprite.SetSize(new Vector(GameObject.GetScreenWidth(), GameObject.GetScreenHeight(), 0));
			g_cInfoSprite.SetFont(Fonts.GetDefaultFont());
			g_cInfoSprite.SetTextPosFlags(ESpriteText.HORIZ_MIDDLE | ESpriteText.VERT_TOP);
			g_cInfoSprite.ProcessMouse(false);
			cModule.AddSprite(g_cInfoSprite);
		}
		g_cInfoSprite.DisplayText(sText);
		g_cInfoSprite.Show();
		// Brought above the other sprites on every call.
		g_cInfoSprite.MoveTop();
	}
}
