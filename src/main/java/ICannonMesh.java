/**
 * Declares what a mesh of this kind must offer to the code that drives it: flag bits, sub-elements
 * with their own axes, position, rotation and animation, world-to-local conversion, segment
 * traces, effects, sounds and noise, a network id and firing notifications. Apart from the String
 * overload of SetAnimMorphTime, the element methods take an int ElementID, and GetElementID is the
 * one method that maps a name to such an int.
 */
public interface ICannonMesh

{

	abstract public void SetFlag(int Flag);

	abstract public void SetFlags(int Flags);

	abstract public void ClearFlag(int Flag);

	abstract public int GetFlags();

	abstract public int GetElementID(String Name);

	abstract public Vector GetElementForwardVector(int ElementID);

	abstract public Vector VectorWorldToLocal(Vector WorldVector);

	abstract public Vector PointWorldToLocal(Vector WorldPoint);

	abstract public Vector GetElementUpVector(int ElementID);

	abstract public void SetElementAnimType(int ElementID, byte nAnimType, boolean bRestart);

	abstract public void SetAnimMorphTime(float fTime);

	abstract public void SetAnimMorphTime(String Element, float fTime);

	/**
	 * Of the three SetAnimMorphTime overloads only this one takes bMorphContinue; the other two
	 * take no element or an element by name.
	 */
	abstract public void SetAnimMorphTime(int ElementID, float fTime, boolean bMorphContinue);

	abstract public Vector GetElementPos(int ElementID);

	abstract public void RotateElement(int ElementID, Vector Vec, float Angle);

	abstract public void RotateElementWithAnim(int ElementID, Vector Vec, float Angle);

	abstract public boolean CheckTraceAbsolute(ControlObject pCollideCandidate, Vector vStart, Vector vEnd);

	abstract public Vector GetForwardVector();

	abstract public Vector GetPosition();

	public abstract ControlObject[] GetObjectsInRadiusOfFlagsFromClass(Vector vCenter, float fRadius, int nFlagsToContain, String sClassName);

	abstract public int GetRole();

	/**
	 * ExecuteFX comes in three forms: on a target with an int flag and a position, on a target at
	 * a named dummy with an offset, or between a start and an end position; each returns an int.
	 */
	abstract public int ExecuteFX(ControlObject pTarget, int DFlag, String FXName, Vector Position);

	abstract public int ExecuteFX(ControlObject pTarget, String DummyName, String FXName, Vector Offset);

	abstract public int ExecuteFX(String FXName, Vector StartPos, Vector EndPos);

	abstract public void PlaySound(String SoundName, float Scale, float Delay);

	abstract public void MakeNoise(float fValue, int nFlags);

	/**
	 * The three Trace methods each return a Collision for the segment from Start to End; they
	 * differ in checking terrain, trees, or objects with one object passed in to exclude.
	 */
	abstract public Collision TraceTerrain(Vector Start, Vector End);

	abstract public Collision TraceTrees(Vector Start, Vector End);

	abstract public Collision TraceObjectsExclude(Vector Start, Vector End, ControlObject pExcludeObject);

	abstract public void MakeNoiseOnPosition(Vector vPosition, float fRadius, int nNoiseClass);

	abstract public void FromUpForwardPosElementWorld(int ElementID, Vector Up, Vector Forward, Vector Position);

	abstract public int GetNetId();

	abstract public void SetFXSizeX(float fSizeX);

	abstract public void SetFXSizeY(float fSizeY);

	abstract public void SetFXZero(float fValue);

	abstract public void SetFXPosY(float fPos);

	abstract public void FireStarted(byte nType);

	abstract public void FireStopped();

	abstract public Vector GetPositionVectorVolatile();

	abstract public void SetFireParams(int nCallbackFlags, float fRpmHg, float fTrLow, float fTrHigh,
										float fAmHigh);

	abstract public void GetRenderPosition(Vector vAbsPos, Vector vAbsHeading, Vector vAbsLocalVel);

}
