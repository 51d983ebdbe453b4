/**
 * Stand-in for the engine's Module: a container of objects with its own clock and view cameras.
 */
public class Module extends GameObject
{
	void AcquireObjectModule(GameObject cObject) {}
	void ShowSprites(boolean bShow) {}
	Camera GetViewCamera(int nView) {return null;}
	void SetViewCamera(int nView,Camera cCamera) {}
}
