/**
 * Tracks one inventory grid as rows and columns of cells, holding each cell's top-left screen
 * point and whether the cell is free. InitializeGrid(int) picks the size for a slot type,
 * allocates both arrays, computes the points and frees every cell. The UIWindow-based methods
 * later move the origin to the slot's grid element and recompute points without reallocating, so
 * they rely on that earlier call. Placement scans candidate top-left cells with IsSpaceInPlace and
 * claims or releases blocks through MarkCells, while save and load write the size and one flag per
 * cell in chunk 1131.
 */
public class InvGrid implements ISaveGame
{
	/**
	 * Column count (X) and row count (Y); both arrays are indexed [row][col].
	 */
	int							nCellsAmountX		= 0;
	int							nCellsAmountY		= 0;
	/**
	 * Screen origin of cell [0][0], taken from the slot's grid element plus any offset.
	 */
	int							nGridPosX			= 0;
	int							nGridPosY			= 0;

	/**
	 * Top-left point of each cell; null until InitializeGrid(int) allocates it.
	 */
	Vector[][]					aCellPoints			= null;
	/**
	 * true means free.
	 */
	boolean[][]					aFreeCells			= null;

	public InvGrid()
	{
		
	}
	
	/**
	 * Reads the slot's grid position from cInvWindow and sets the size for grid_type, but
	 * allocates nothing, so the arrays must already match that size; a grid_type outside 0 to 8
	 * leaves the position and size unchanged.
	 */
	public void InitializeGrid(int grid_type,UIWindow cInvWindow)
	{
		Vector												vPos						= null;
		
		switch(grid_type)
		{
			case	0		:
				vPos					= GetSlotPos(0, cInvWindow);
				nGridPosY				= (int)vPos.fY;
				nCellsAmountX			= EHudInvParams._CELLS_X_SLOT_01;
				nCellsAmountY			= EHudInvParams._CELLS_Y_SLOT_01;
				nGridPosX				= (int)vPos.fX;
				break;
			case	1		:
				vPos					= GetSlotPos(1, cInvWindow);
				nGridPosY				= (int)vPos.fY;
				nCellsAmountX			= EHudInvParams._CELLS_X_SLOT_02;
				nCellsAmountY			= EHudInvParams._CELLS_Y_SLOT_02;
				nGridPosX				= (int)vPos.fX;
				break;
			case	2		:
				vPos					= GetSlotPos(2, cInvWindow);
				nGridPosY				= (int)vPos.fY;
				nCellsAmountX			= EHudInvParams._CELLS_X_SLOT_03;
				nCellsAmountY			= EHudInvParams._CELLS_Y_SLOT_03;
				nGridPosX				= (int)vPos.fX;
				break;
			case	3		:
				vPos					= GetSlotPos(3, cInvWindow);
				nGridPosY				= (int)vPos.fY;
				nCellsAmountX			= EHudInvParams._CELLS_X_SLOT_04;
				nCellsAmountY			= EHudInvParams._CELLS_Y_SLOT_04;
				nGridPosX				= (int)vPos.fX;
				break;
			case	4		:
				vPos					= GetSlotPos(4, cInvWindow);
				nGridPosY				= (int)vPos.fY;
				nCellsAmountX			= EHudInvParams._CELLS_X_SLOT_05;
				nCellsAmountY			= EHudInvParams._CELLS_Y_SLOT_05;
				nGridPosX				= (int)vPos.fX;
				break;
			case	5		:
				vPos					= GetSlotPos(5, cInvWindow);
				nGridPosY				= (int)vPos.fY;
				nCellsAmountX			= EHudInvParams._CELLS_X_SLOT_06;
				nCellsAmountY			= EHudInvParams._CELLS_Y_SLOT_06;
				nGridPosX				= (int)vPos.fX;
				break;
			case	6		:
				vPos					= GetSlotPos(6, cInvWindow);
				nGridPosY				= (int)vPos.fY;
				nCellsAmountX			= EHudInvParams._CELLS_X_SLOT_07;
				nCellsAmountY			= EHudInvParams._CELLS_Y_SLOT_07;
				nGridPosX				= (int)vPos.fX;
				break;
			case	7	:
				vPos					= GetSlotPos(7, cInvWindow);
				nGridPosY				= (int)vPos.fY;
				nCellsAmountX			= EHudInvParams._CELLS_X_SLOT_MISSION;
				nCellsAmountY			= EHudInvParams._CELLS_Y_SLOT_MISSION;
				nGridPosX				= (int)vPos.fX;
				break;
			case	8		:
				vPos					= GetSlotPos(8, cInvWindow);
				nGridPosY				= (int)vPos.fY;
				nCellsAmountX			= 10;
				nCellsAmountY			= 11;
				nGridPosX				= (int)vPos.fX;
				break;
			default							: break;
		}
		
		ComputeCellPoints();
	}
	
	/**
	 * Sets the size for grid_type, then allocates fresh arrays, so any marked cells are lost; an
	 * unknown grid_type keeps the previous size, which is zero on a new grid.
	 */
	public void InitializeGrid(int grid_type)
	{
		switch(grid_type)
		{
			case	0		:
				nCellsAmountX			= EHudInvParams._CELLS_X_SLOT_01;
				nCellsAmountY			= EHudInvParams._CELLS_Y_SLOT_01;
				break;
			case	1		:
				nCellsAmountX			= EHudInvParams._CELLS_X_SLOT_02;
				nCellsAmountY			= EHudInvParams._CELLS_Y_SLOT_02;
				break;
			case	2		:
				nCellsAmountX			= EHudInvParams._CELLS_X_SLOT_03;
				nCellsAmountY			= EHudInvParams._CELLS_Y_SLOT_03;
				break;
			case	3		:
				nCellsAmountX			= EHudInvParams._CELLS_X_SLOT_04;
				nCellsAmountY			= EHudInvParams._CELLS_Y_SLOT_04;
				break;
			case	4		:
				nCellsAmountX			= EHudInvParams._CELLS_X_SLOT_05;
				nCellsAmountY			= EHudInvParams._CELLS_Y_SLOT_05;
				break;
			case	5		:
				nCellsAmountX			= EHudInvParams._CELLS_X_SLOT_06;
				nCellsAmountY			= EHudInvParams._CELLS_Y_SLOT_06;
				break;
			case	6		:
				nCellsAmountX			= EHudInvParams._CELLS_X_SLOT_07;
				nCellsAmountY			= EHudInvParams._CELLS_Y_SLOT_07;
				break;
			case	7	:
				nCellsAmountX			= EHudInvParams._CELLS_X_SLOT_MISSION;
				nCellsAmountY			= EHudInvParams._CELLS_Y_SLOT_MISSION;
				break;
			case	8		:
				nCellsAmountX			= 10;
				nCellsAmountY			= 11;
				break;
			default							: break;
		}
		
		aCellPoints					= new Vector[nCellsAmountY][nCellsAmountX];
		ComputeCellPoints();
		// A new boolean array starts all false, meaning taken, so ClearGrid is needed to mark
		// every cell free.
		aFreeCells					= new boolean[nCellsAmountY][nCellsAmountX];
		ClearGrid();
	}
	
	/**
	 * Maps slots 0 to 8 to the ID_GRID element inside the matching slot window; any other slot
	 * gives null, which the position-updating methods dereference.
	 */
	Vector GetSlotPos(int nSlot, UIWindow cInvWindow)
	{
		switch(nSlot)
		{
			case 0			: return cInvWindow.GetElem("ID_SLOT_01").GetElem("ID_GRID").GetPos();
			case 1			: return cInvWindow.GetElem("ID_SLOT_02").GetElem("ID_GRID").GetPos();
			case 2			: return cInvWindow.GetElem("ID_SLOT_03").GetElem("ID_GRID").GetPos();
			case 3			: return cInvWindow.GetElem("ID_SLOT_04").GetElem("ID_GRID").GetPos();
			case 4			: return cInvWindow.GetElem("ID_SLOT_05").GetElem("ID_GRID").GetPos();
			case 5			: return cInvWindow.GetElem("ID_SLOT_06").GetElem("ID_GRID").GetPos();
			case 6			: return cInvWindow.GetElem("ID_SLOT_07").GetElem("ID_GRID").GetPos();
			case 7		: return cInvWindow.GetElem("ID_SLOT_MISSION").GetElem("ID_GRID").GetPos();
			case 8			: return cInvWindow.GetElem("ID_SLOT_AI").GetElem("ID_GRID").GetPos();
			default								: return null;
		}
	}
	
	public void Activate()
	{
	}
	
	public void Deactivate()
	{
	}
	
	/**
	 * Each point is the origin plus col cell widths and row cell heights; e.g. with origin (100,
	 * 50) and cells 20 wide and 20 high, row 2 col 3 is (160, 90). Does nothing before the arrays
	 * are allocated.
	 */
	public void ComputeCellPoints()
	{
		if(aCellPoints!=null)
		{
			Vector base				= new Vector((float)nGridPosX,(float)nGridPosY,0.0f);
			for(int row=0; row < nCellsAmountY;row++)
			{
				for(int col=0; col < nCellsAmountX; col++)
				{
					aCellPoints[row][col]	= new Vector(base.fX+col*EHudInvParams.GetCellWidth(),base.fY+row*EHudInvParams.GetCellHeight(),0.0f);
				}
			}
		}
	}
		
	public void ClearGrid()
	{
		if(aFreeCells!=null)
		{
			for(int i=0; i < nCellsAmountY;i++)
			{
				for(int j=0;j < nCellsAmountX; j++) aFreeCells[i][j] = true;
			}
		}
	}
	
	/**
	 * Returns false only when the object's box overlaps the grid on both axes, so a partly
	 * overlapping object counts as inside; a null object or sprite counts as outside.
	 */
	public boolean IsOutOfGrid(InvObject	InvObj)
	{
		boolean x = true;
		boolean y = true;
		float nPosSpriteX,nPosSpriteY;
		
		if(InvObj==null) return true;
		if(InvObj.cInvObjSprite == null) return true;
		nPosSpriteX	= InvObj.cInvObjSprite.cActualSpritePos.fX;
		nPosSpriteY	= InvObj.cInvObjSprite.cActualSpritePos.fY;
		
		// The grid spans from cell [0][0] to the far edge of the last cell; e.g. for a grid from x
		// 100 to 300, an object two 20-wide cells across placed at x 90 reaches 130 and overlaps.
		if (nPosSpriteX+InvObj.nCellsWidth*EHudInvParams.GetCellWidth() < aCellPoints[0][0].fX ||
			nPosSpriteX > aCellPoints[nCellsAmountY-1][nCellsAmountX-1].fX+EHudInvParams.GetCellWidth())
			x = true;
		else	
			x = false;
	
		if (nPosSpriteY+InvObj.nCellsHeight*EHudInvParams.GetCellHeight() < aCellPoints[0][0].fY||
			nPosSpriteY > aCellPoints[nCellsAmountY-1][nCellsAmountX-1].fY+EHudInvParams.GetCellHeight())
			y = true;
		else 
				y = false;
				
		if(x == false && y == false) return false;
		return true;
	}
	
	/**
	 * Scans rows top to bottom and columns left to right and returns the first top-left cell where
	 * the block fits, as (column, row, 0); fX is -1 when nothing fits, including when the block is
	 * larger than the grid.
	 */
	public Vector FindFreeCell(int sizeX,int sizeY)// sizes in cells
	{
		boolean free = false;
		Vector retVect	= new Vector(-1.0f,0.0f,0.0f);
		for(int y=0;y <= nCellsAmountY - sizeY;y++)
		{
			for(int x=0;x <= nCellsAmountX - sizeX; x++)
			{
				free = IsSpaceInPlace(y,y+sizeY-1,x,x+sizeX-1);
				if(free == true)
				{
					retVect = new Vector((float)x,(float)y,0.0f);
					return retVect;
				}
			}
		}
		return retVect;
	}
	
	/**
	 * Checks the inclusive rectangle of rows y_p to y_k and columns x_p to x_k; the indices must
	 * lie inside the grid, as nothing here catches an out-of-range access.
	 */
	public boolean IsSpaceInPlace(int y_p,int y_k,int x_p,int x_k)
	{
		for(int yy=y_p;yy <= y_k;yy++)
		{
			for(int xx=x_p;xx <= x_k;xx++)
			{
				if(aFreeCells[yy][xx] == false)
				{
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * Same scan as FindFreeCell, but only reports whether any position fits; inv_obj must not be
	 * null.
	 */
	public boolean IsSpaceForInvObj(InvObject inv_obj)// sizes in cells
	{
		int sizeX= inv_obj.nCellsWidth;
		int sizeY= inv_obj.nCellsHeight;
		boolean free = false;
		
		for(int y=0;y <= nCellsAmountY - sizeY;y++)
		{
			for(int x=0;x <= nCellsAmountX - sizeX; x++)
			{
				free = IsSpaceInPlace(y,y+sizeY-1,x,x+sizeX-1);
				if(free == true)
				{
					return true;
				}
			}
		}
		return false;
	}
	
	public void SetTakenCells(int y,int sizeY,int x,int sizeX)
	{
		MarkCells(y,sizeY,x,sizeX,false);
	}
	
	public void	SetFreeCells(int y,int sizeY,int x,int sizeX)
	{
		MarkCells(y,sizeY,x,sizeX,true);
	}

	/**
	 * Arguments are row, height, column, width, and the block is inclusive; e.g. (1, 2, 3, 1)
	 * marks rows 1 and 2 of column 3.
	 */
	void MarkCells(int y,int sizeY,int x,int sizeX,boolean bFree)
	{
		for(int yy=y;yy <= y+sizeY-1;yy++)
			for(int xx=x;xx <= x+sizeX-1;xx++)
				aFreeCells[yy][xx] = bFree;
	}
	
	
	/**
	 * An out-of-range index is logged and the method returns true, so the result then reflects
	 * only the in-range cells checked before it.
	 */
	boolean AreCellsFree(int y,int sizeY,int x,int sizeX)
	{
		try
		{
			for(int yy=y;yy <= y+sizeY-1;yy++)
			{
				for(int xx=x;xx <= x+sizeX-1;xx++)
				{
					if(aFreeCells[yy][xx] == false) return false;
				}
			}
		}
	 	catch (ArrayIndexOutOfBoundsException e)
		{ 
			GameObject.CrashLog("[InvGrid.AreCellsFree] Index out of bounds y="+y+" sizeY="+sizeY+" x="+x+" sizeX"+sizeX); 
		} 
		return true;
	}
	
	/**
	 * Finds the free position whose top-left point is nearest to pos, considering only distances
	 * below range_max; returns (column, row, distance), with fX -1 when none qualifies.
	 */
	Vector FindNearestCell(Vector pos,InvObject Iobj,float range_max)
	{
		boolean bIsFree	= false;
		float range			= 0.0f;
		float range_min	= range_max;
		Vector retVect		= new Vector(-1.0f,0.0f,0.0f);
		
		for(int row=0; row <= nCellsAmountY-Iobj.nCellsHeight;row++)
		{
			for(int col=0; col <= nCellsAmountX - Iobj.nCellsWidth; col++)
			{
				// Straight-line distance; e.g. pos (105, 52) against point (100, 50) gives about
				// 5.39.
				range = (float)Math.sqrt((aCellPoints[row][col].fX - pos.fX)*(aCellPoints[row][col].fX - pos.fX) + (aCellPoints[row][col].fY - pos.fY)*(aCellPoints[row][col].fY - pos.fY));
				// Only a free cell that is closer than the best one so far replaces it.
				if(range < range_min)
				{
					bIsFree				= IsSpaceInPlace(row,row+Iobj.nCellsHeight-1,col,col+Iobj.nCellsWidth-1);
					if(bIsFree)
					{
						range_min 	= range;
						retVect = new Vector((float)col,(float)row,range_min);
					}
				}
			}
		}
		return retVect;
	}
	
	/**
	 * Moves the origin to the slot's grid position shifted by rel_pos_x and rel_pos_y and resets
	 * the size; the arrays are not reallocated, so the size must match the one they were created
	 * with.
	 */
	public void UpdateInventoryGridsPos(int grid_type,int rel_pos_x,int rel_pos_y,UIWindow cInvWindow)
	{
		Vector	vPos = null;
		vPos = GetSlotPos(grid_type, cInvWindow);
		
		nGridPosY				= rel_pos_y+(int)vPos.fY;
		nGridPosX				= rel_pos_x+(int)vPos.fX;
			
		switch(grid_type)
		{
			case	0			:nCellsAmountX = EHudInvParams._CELLS_X_SLOT_01;nCellsAmountY = EHudInvParams._CELLS_Y_SLOT_01;break;
			case	1		:nCellsAmountX = EHudInvParams._CELLS_X_SLOT_02;nCellsAmountY = EHudInvParams._CELLS_Y_SLOT_02;break;
			case	2		:nCellsAmountX = EHudInvParams._CELLS_X_SLOT_03;nCellsAmountY = EHudInvParams._CELLS_Y_SLOT_03;break;
			case	3		:nCellsAmountX = EHudInvParams._CELLS_X_SLOT_04;nCellsAmountY = EHudInvParams._CELLS_Y_SLOT_04;break;
			case	4		:nCellsAmountX = EHudInvParams._CELLS_X_SLOT_05;nCellsAmountY = EHudInvParams._CELLS_Y_SLOT_05;break;
			case	5		:nCellsAmountX = EHudInvParams._CELLS_X_SLOT_06;nCellsAmountY = EHudInvParams._CELLS_Y_SLOT_06;break;
			case	6		:nCellsAmountX = EHudInvParams._CELLS_X_SLOT_07;nCellsAmountY = EHudInvParams._CELLS_Y_SLOT_07;break;
			case	7	:nCellsAmountX = EHudInvParams._CELLS_X_SLOT_MISSION;nCellsAmountY = EHudInvParams._CELLS_Y_SLOT_MISSION;break;
			// As in InitializeGrid, type 8 uses a fixed size of 10 by 11 cells.
			case	8			:nCellsAmountX = 10;nCellsAmountY = 11;break;
			default			: break;
		}
		ComputeCellPoints();
	}
	
	/**
	 * Moves the origin back to the slot's grid position with no offset; the size stays as it is.
	 */
	public void SetInventoryGridsInGamePos(int grid_type,UIWindow cInvWindow)
	{
		Vector	vPos = null;
		
		vPos					= GetSlotPos(grid_type, cInvWindow);
		nGridPosY				= (int)vPos.fY;
		nGridPosX				= (int)vPos.fX;

		ComputeCellPoints();
	}

	public void PrintCellPoints()
	{
	}
	
	/**
	 * Logs one line per row with " 0" for a free cell and " 1" for a taken one; e.g. free, taken,
	 * free gives " 0 1 0".
	 */
	public void PrintFreeCells()
	{
		String	row = new String("");
		
		for(int i=0;i < nCellsAmountY;i++)
		{
			row = "";
			for(int j=0;j < nCellsAmountX;j++)
			{
				if(aFreeCells[i][j] == true)
				{
					row+=" 0";
				}
				else
				{
					row+=" 1";
				}
			}
			GameObject.Log(row+"\n");
		}
	}

	/**
	 * Restores the cell flags from chunk 1131; a chunk with another ID is skipped and the flags
	 * are left as they were.
	 */
	public void SGLoadChunk(FileChunk cParentFC)
	{
		FileChunk.Log("[InvGrid.SGLoadChunk]\n");

		FileChunk				cFC = GameObject.LoadChunk(cParentFC);
		if (cFC.GetID() == 1131)
		{
			int nCellsX	= cFC.LoadInt();
			int nCellsY	= cFC.LoadInt();
			// On a size mismatch the grid is cleared first; all saved cells are read, but only
			// those inside the current grid are kept.
			if((nCellsX != nCellsAmountX)||(nCellsY != nCellsAmountY))
			{
				GameObject.CrashLog("InvGrid read=<"+nCellsAmountX+","+nCellsAmountY+"> expected=<"+nCellsX+","+nCellsY+">\n");
				ClearGrid();
			}
			for(int i=0; i < nCellsY; i++)
			{
				for(int j=0; j < nCellsX; j++)
				{
					boolean bCell = cFC.LoadBool();
					if((i < nCellsAmountY)&&(j < nCellsAmountX)) aFreeCells[i][j] = bCell;
				}
			}
		}
		cFC.delete();
	}
	
	/**
	 * Writes the column count, the row count, then every flag row by row, the layout SGLoadChunk
	 * reads back; the loops follow the array's own dimensions, which equal the stored counts
	 * unless the size changed after allocation.
	 */
	public void SGSaveChunk(FileChunk cFCParent)
	{
		FileChunk.Log("[InvGrid.SGSaveChunk]\n");

		FileChunk	cFC = GameObject.NewChunk(1131, cFCParent);
		cFC.SaveInt(nCellsAmountX);
		cFC.SaveInt(nCellsAmountY);
		for(int i=0; i < aFreeCells.length; i++)
		{
			for(int j=0; j < aFreeCells[i].length; j++)
			{
				cFC.SaveBool(aFreeCells[i][j]);
			}
		}
		cFC.delete();
	}
	
	public	void	SGUpdate()
	{
	}
}
