/**
 * Free camera for screenshots and debugging: flies by the movement keys and turns with the mouse;
 * looks at target when one is set. Its forward vector points back to the eye.
 */
public class FreeCamera extends Camera
{
	public MeshObject target=null;

	float fSpeed = 600.0f;					// units per second
	float fMouseTurn = 0.004f;				// radians per mouse unit
	boolean[] abMove = new boolean[4];		// held: forward, backward, right, left

	void OnCreate()
	{
		RegisterKeyRequest();
		RegisterMouseAxisRequest();
		ActivateOnModule();
	}

	void OnInputKey(int nKeyCode, boolean bKeyState, char nKeyAscii)
	{
		if(nKeyCode == EGameControl.FORWARD) abMove[0] = bKeyState;
		else if(nKeyCode == EGameControl.BACKWARD) abMove[1] = bKeyState;
		else if(nKeyCode == EGameControl.STRAFE_RIGHT) abMove[2] = bKeyState;
		else if(nKeyCode == EGameControl.STRAFE_LEFT) abMove[3] = bKeyState;
	}

	/**
	 * Axis 0 counts to the left, axis 1 upwards.
	 */
	void OnInputMouseAxis(int nAxis, int nDelta)
	{
		if(nAxis == 0)
			Rotate(0, 1, 0, nDelta * fMouseTurn);
		else
		{
			Vector vRight = GetRightVector();
			// Looking up or down turns about the camera's own right axis.
			Rotate(vRight.fX, vRight.fY, vRight.fZ, nDelta * fMouseTurn);
		}
	}

	void OnFrame()
	{
		Vector vPos = GetPosition();
		Vector vMove = new Vector();
		// The forward vector points back to the eye, so moving forward subtracts it.
		if(abMove[0]) vMove.Sub(GetForwardVector());
		if(abMove[1]) vMove.Add(GetForwardVector());
		if(abMove[2]) vMove.Add(GetRightVector());
		if(abMove[3]) vMove.Sub(GetRightVector());
		// The frame time is divided by 1000, so it is taken in milliseconds: 600 units/s over 16
		// ms moves 9.6.
		vMove.Mul(fSpeed * GetLastFrameTime() / 1000.0f);
		vPos.Add(vMove);
		if(target != null)
			FromForwardUpPos(vPos.Sub2(target.GetPosition()), Vector.Up, vPos);
		else
			SetPosition(vPos);
	}
}
