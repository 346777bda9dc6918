package simon.LiveWallpaper.LeJeuDeLaVie;

import android.util.Log;

import java.util.ArrayList;

/**
 * Grid stored as cells[row][column]. All methods touching it are synchronized because they share
 * the scratch fields row, col, neighbors, neighborCount, dRow and dCol.
 */
public final class LifeGrid 
{
	//An array of booleans that denotes whether each cell is alive
	public boolean[][] cells;
	//An array which temporarily contains the changes to be made to the grid in the next generation
	public boolean[][] nextCells;
	/*An array which contains the numbdr of neighbors which causes a birth
	For example, if birthRules contains 3, then 3 neighbors is enough to birth a cell
	*/
	public ArrayList birthRules = new ArrayList();
	/*An array which contains the number of neighbors which causes life to survive 
	For example, if survivalRules contains 3, then 3 neighbors is enough to keep a cell alive
	*/
	public ArrayList survivalRules = new ArrayList();
	public int neighborCount = 0;
	
	public LifeGrid()
	{
		// Stays 1x1 until resize; there every wrapped offset hits the same cell, so a live cell
		// counts 8 neighbours.
		this.cells = new boolean[1][1];
		this.nextCells = new boolean[1][1];
		
		//Set up the rules for life : 2,3 - 3
		birthRules.add(3);
		// Birth on 3, survival on 2 or 3; step matches counts against these boxed Integers with
		// contains.
		survivalRules.add(2);
		survivalRules.add(3);
	}

	/**
	 * Counts the 8 neighbours on a torus: offsets past an edge wrap to the opposite side.
	 */
	private synchronized int countNeighborsWrapped(int columnX, int rowY)
	{
		neighborCount = 0;
		for (dRow = -1;dRow<2;dRow++)
		{
			for (dCol = -1;dCol<2;dCol++)
			{
				if (!((dRow == 0) && (dCol == 0)))
				{
					if(cells[wrapRow(rowY+dRow)][wrapColumn(columnX + dCol)])
					{
						neighborCount++;
					}
				}
			}
		}
		//Return the number of neighbors
		return neighborCount;
	}
	
	private int wrapRow(int rowIndex)
	{
		// Java's % keeps the dividend's sign, so negatives are shifted up; e.g. length 10 maps -1
		// to 9 and 10 to 0.
		int temp = rowIndex;
		if (temp < 0)
		{
			temp = (cells.length + (rowIndex % cells.length)) % cells.length;
		}
		else
		{
			temp = rowIndex % cells.length;
		}
		return temp;
	}
	
	/**
	 * Neighbours failing the range test count as dead; those passing are already in range, so the
	 * wrap calls leave them unchanged.
	 */
	private synchronized int countNeighborsBounded(int columnX, int rowY)
	{
		neighborCount = 0;
		for (dRow = -1;dRow<2;dRow++)
		{
			for (dCol = -1;dCol<2;dCol++)
			{
				if (!((dRow == 0) && (dCol == 0)))
				{
					if((rowY+dRow>=0) && (rowY+dRow<cells.length) && (columnX+dCol>=0) && (columnX+dCol<cells[0].length))
					{
						if(cells[wrapRow(rowY+dRow)][wrapColumn(columnX + dCol)])
						{
							neighborCount++;
						}
					}
				}
			}
		}
		//Return the number of neighbors
		return neighborCount;
	}
	int neighbors;
	int row, col;
	public final synchronized void step()
	{
		try {
			// All of nextCells is computed before any copy back, so no cell sees a neighbour's new
			// state within the same generation.
			for (row = 0; row<this.cells.length; row++)
			{
				for (col = 0; col<this.cells[0].length; col++)
				{
					neighbors = countNeighborsWrapped(col, row);
					if (cells[row][col]) // If cell is alive, the survival rules decide whether it stays alive
					{
						
						if (survivalRules.contains(neighbors)) {
							nextCells[row][col] = true;
						} else {
							nextCells[row][col] = false;
						}
					} else {
						if (birthRules.contains(neighbors)) {
							nextCells[row][col] = true;
						} else {
							nextCells[row][col] = false;
						}
					}
				}
			}
			for (row = 0; row<this.cells.length; row++)
			{
				for (col = 0; col<this.cells[0].length; col++)
				{
					cells[row][col] = nextCells[row][col];
				}
			}
		} catch (Exception e) {
			Log.e("", e.toString());
		}
	}

	private int wrapColumn(int columnIndex)
	{
		int temp = columnIndex;
		if (temp < 0)
		{
			temp = (cells[0].length + (columnIndex % cells[0].length)) % cells[0].length;
		}
		else
		{
			temp = columnIndex % cells[0].length;
		}
		return temp;
	}

	public final synchronized void resize(int width)
	{
		// Rows are width times ratio, truncated; e.g. width 40 at 1.5 gives 60 rows of 40
		// columns. Previous cells are lost.
		this.cells = new boolean[(int) (width * MyWallpaperService.ratio)][width];
		this.nextCells = new boolean[(int) (width * MyWallpaperService.ratio)][width];
	}	
	
	/**
	 * Centres the pattern on (col, row) and only sets cells alive. Returns false, changing
	 * nothing, when out of range; e.g. a 3-row pattern on 10 rows accepts row 1 to 8.
	 */
	public final synchronized boolean placePattern(int[][] pattern, int col, int row)
	{
		if (row > cells.length - pattern.length / 2 - 1)
		{
			Log.i("", "1");
			return false;
		}
		else if (row < pattern.length / 2)
		{
			Log.i("", "2");
			return false;
		}
		else if (col > cells[0].length - pattern[0].length / 2 - 1)
		{
			Log.i("", "3");
			return false;
		}
		else if (col < pattern[0].length / 2)
		{
			Log.i("", "4");
			return false;
		}
		// At this point, we can guarantee that the pattern will fit in the grid in the specified location
		for (int y = 0; y < pattern.length; y++)
		{
			for (int x = 0; x < pattern[0].length; x++)
			{
				if (pattern[y][x] == 1) //If the given position must be a living cell
				{
					cells[y + row - pattern.length / 2][x + col - pattern[0].length / 2] = true;
				}
			}
		}
		return true;
	}
	
	public final synchronized void stepBounded()
	{	
			for (row = 0; row<this.cells.length; row++)
			{
				for (col = 0; col<this.cells[0].length; col++)
				{
					neighbors = countNeighborsBounded(col, row);
					if (cells[row][col]) // If cell is alive, the survival rules decide whether it stays alive
					{
						
						if (survivalRules.contains(neighbors)) {
							nextCells[row][col] = true;
						} else {
							nextCells[row][col] = false;
						}
					} else {
						if (birthRules.contains(neighbors)) {
							nextCells[row][col] = true;
						} else {
							nextCells[row][col] = false;
						}
					}
				}
			}
			for (row = 0; row<this.cells.length; row++)
			{
				for (col = 0; col<this.cells[0].length; col++)
				{
					cells[row][col] = nextCells[row][col];
				}
			}
	}
	
	public final synchronized void randomize()
	{
		int rand;
		for (int row = 0; row < this.cells.length; row++)
		{
			for (int column = 0; column < this.cells[0].length; column++)
			{
				// Only rand 1 out of 0 to 5 gives life, so about one cell in six starts alive.
				rand = (int)(Math.random() * 6);
				if (rand == 1)
					this.cells[row][column] = true;
				else this.cells[row][column] = false;
			}
		}
	}

	public final synchronized void clear()
	{
		for (int row = 0; row < this.cells.length; row++)
		{
			for (int column = 0; column < this.cells[0].length; column++)
			{
				this.cells[row][column] = false;
			}
		}
	}
	int dRow;
	int dCol;
}
