/**
 * Supplies inventory grid cell sizes and the grid dimensions of each slot. Texture cell sizes stay
 * fixed at 20, while on-screen cell sizes scale 20 by the current screen size relative to 800 by
 * 600.
 */
public class EHudInvParams
{
	static final float _P64 = 1f/64f;
	static final float _P128 = 1f/128f;
	static final float _P256 = 1f/256f;
	static final float _P512 = 1f/512f;
	static final float _P1024 = 1f/1024f;
	
	private static final int _CELL_TEX_WIDTH		= 20;
	private static final int _CELL_TEX_HEIGHT		= 20;
	private static final int _CELL_HEIGHT			= 20;
	private static final int _CELL_WIDTH			= 20;
	static int GetCellTexWidth()
	{
		return _CELL_TEX_WIDTH;
	}
	
	static int GetCellTexHeight()
	{
		return _CELL_TEX_HEIGHT;
	}
	
	static int GetCellHeight()
	{
		// The division happens in float and the cast then truncates, so a 768 height gives 20 *
		// 1.28 = 25.6, which becomes 25.
		return (int)(_CELL_HEIGHT * (GameObject.GetScreenHeight() / 600f));
	}
	
	static int GetCellWidth()
	{
		return (int)(_CELL_WIDTH * (GameObject.GetScreenWidth() / 800f));
	}
	
	/**
	 * Slot grids measured in cells: slot 01 is 4 by 2 = 8 cells and slot 07 is 10 by 7 = 70.
	 */
	static int _CELLS_X_SLOT_01 = 4;
	static int _CELLS_Y_SLOT_01 = 2;

	static int _CELLS_X_SLOT_02 = 2;
	static int _CELLS_Y_SLOT_02 = 2;

	static int _CELLS_X_SLOT_03 = 2;
	static int _CELLS_Y_SLOT_03 = 2;

	static int _CELLS_X_SLOT_04 = 3;
	static int _CELLS_Y_SLOT_04 = 2;

	static int _CELLS_X_SLOT_05 = 3;
	static int _CELLS_Y_SLOT_05 = 2;

	static int _CELLS_X_SLOT_06 = 2;
	static int _CELLS_Y_SLOT_06 = 2;

	static int _CELLS_X_SLOT_07 = 10;
	static int _CELLS_Y_SLOT_07 = 7;

	static int _CELLS_X_SLOT_MISSION = 10;
	static int _CELLS_Y_SLOT_MISSION = 2;
	
	static final int _CELLS_X_AI = 10;
	static final int _CELLS_Y_AI = 11;
}
