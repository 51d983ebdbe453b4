//==================================================================
//	FIGHT POINT
//==================================================================
public class FightPoint extends EditorRenderableObject
{
	/**
	 * Neighbour links are drawn as debug arrows by DefineVisualisation, which looks this field up
	 * by its name string.
	 */
	public FightPoint[] aNeighbours = null; 					//Sasiednie punkty
	public MeshObject cHideout = null; 							//Kryjowka
	public boolean bCanFire = true; 							//Czy mozna strzelac?
	public boolean bCanThrowGrenades = true;					//Czy mozna rzucac?
	/**
	 * Min and max pairs below bound random times, so each max should stay at or above its min.
	 */
	public float fRadius = 70;										//Dozwolone odchylenie
	public float fOverallTimeMin = 2;								//Czas w punkcie
	public float fOverallTimeMax = 5;
	public float fHideTimeMin = 0.5f;								//Czas w ukryciu
	public float fHideTimeMax = 2;
	public float fShootTimeMin = 1;
	public float fShootTimeMax = 5;
	public ChromeActor cObjectToLoogAt = null;					//Obiekt, w ktory sie patrzymy

	FightPoint() { super(); iRenderType = 0; EditorMeshName = "Data/interface/choragiewkaY.3da"; }

	/**
	 * The flag is cleared after the base OnCreate so the base class cannot set it again.
	 */
	public void OnCreate() { super.OnCreate(); ClearFlag(1048576); }
	public void OnEditorObjectAdd (ControlObject aSelectedObject[]) {}
	public void OnEditorObjectDel() {}
	/**
	 * Both matrix hooks return false, so moving the point in the editor never triggers a data or
	 * matrix update.
	 */
	public boolean UpdateDataByMatrix() { return false; }									//Funkcja wywolywana, gdy pozycja w edytorze zostaje zmieniona,
	public boolean UpdateMatrixByData() { return false; }									//a funkcja zwraca informację, czy to faktycznie potrzebne

	public static void DefineVisualisation()
	{
		// The string must match the field name aNeighbours exactly or no arrows are drawn.
		DefineDebugArrowArray("aNeighbours", new Vector(1, 1, 0), true);
	}
}
