/*
 * Unit tests of LifeGrid on a grid resized to 10, which the wrap test shows to be 10 cells across.
 * They cover the standard rule with wrapping and with closed edges, an added birth count, where a
 * pattern may be placed, and the decoding of every stored motif. set marks cells by row and
 * column, and live lists the live cells as "row,col" in row order, so each expected grid reads as
 * one string.
 */
package simon.LiveWallpaper.LeJeuDeLaVie;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules of LifeGrid and the run-length motifs it places.
 */
@RunWith(RobolectricTestRunner.class)
public class LifeGridTest {

	private LifeGrid grid;

	@Before
	public void setUp() {
		// ratio is a shared static that other tests can change, so it is reset before resize.
		MyWallpaperService.ratio = 1;
		grid = new LifeGrid();
		grid.resize(10);
	}

	private void set(int[][] rowsAndCols) {
		for (int[] cell : rowsAndCols) {
			grid.cells[cell[0]][cell[1]] = true;
		}
	}

	private String live() {
		StringBuilder cells = new StringBuilder();
		for (int row = 0; row < grid.cells.length; row++) {
			for (int col = 0; col < grid.cells[0].length; col++) {
				cells.append(grid.cells[row][col] ? row + "," + col + " " : "");
			}
		}
		return cells.toString().trim();
	}

	@Test
	public void conwayRuleBirthAndSurvival() {
		set(new int[][] { { 4, 3 }, { 4, 4 }, { 4, 5 }, { 0, 5 }, { 0, 6 }, { 1, 5 }, { 1, 6 } });
		// The horizontal blinker at row 4, columns 3 to 5, becomes the vertical one at column 4,
		// rows 3 to 5. The block at rows 0 to 1, columns 5 to 6, keeps its cells.
		grid.step();
		// The blinker turns; the block beside it stays.
		assertEquals("0,5 0,6 1,5 1,6 3,4 4,4 5,4", live());
	}

	@Test
	public void stepWrapsTheEdges() {
		set(new int[][] { { 5, 9 }, { 5, 0 }, { 5, 1 } });
		// Across the edge, (5, 9), (5, 0) and (5, 1) form one row of three, centred on column 0,
		// so it turns into the column 4,0 5,0 6,0.
		grid.step();
		assertEquals("4,0 5,0 6,0", live());
	}

	@Test
	public void stepBoundedClosesTheEdges() {
		set(new int[][] { { 5, 9 }, { 5, 0 }, { 5, 1 } });
		// Without wrapping, (5, 9) is apart from the other two, and every cell has at most one
		// live neighbour, so all die. In the corner block, every cell then has three neighbours
		// and survives.
		grid.stepBounded();
		assertEquals("", live());
		// A block on the first row and column is a still life there too.
		set(new int[][] { { 0, 0 }, { 0, 1 }, { 1, 0 }, { 1, 1 } });
		grid.stepBounded();
		assertEquals("0,0 0,1 1,0 1,1", live());
	}

	@Test
	public void anotherRuleBirthsOnSixNeighbours() {
		// "36" adds birth on six. Cell (4, 4) has six live neighbours, in rows 3 and 5, columns 3
		// to 5, so under birth on three alone it would stay dead.
		grid.birthRules = GameOfLifeThread.parseDigits("36");
		set(new int[][] { { 3, 3 }, { 3, 4 }, { 3, 5 }, { 5, 3 }, { 5, 4 }, { 5, 5 } });
		grid.step();
		assertTrue(grid.cells[4][4]);
	}

	@Test
	public void placePatternRefusesAPlaceOutOfRange() {
		int[][] glider = { { 0, 1, 0 }, { 0, 0, 1 }, { 1, 1, 1 } };
		// The glider lands centred on the given cell (at 5, 5 it covers rows 4 to 6), so at (5, 0)
		// its first column would be -1 and at (9, 5) its last row would be 10. Both calls fail and
		// leave the grid empty.
		assertFalse(grid.placePattern(glider, 5, 0));
		assertFalse(grid.placePattern(glider, 9, 5));
		assertEquals("", live());
		assertTrue(grid.placePattern(glider, 5, 5));
		assertEquals("4,5 5,6 6,4 6,5 6,6", live());
	}

	@Test
	public void theMotifsDecodeToTheirCells() {
		Context context = RuntimeEnvironment.getApplication();
		// Rows are joined by "|" and 'O' marks a live cell; index i here is compared with motif id
		// i, so the order must follow the repository.
		String[] expected = {
				".O.|..O|OOO",
				".O..O|O....|O...O|OOOO.",
				"OOO",
				"..OOO...OOO..|.............|O....O.O....O|O....O.O....O|O....O.O....O|..OOO...OOO..|"
						+ ".............|..OOO...OOO..|O....O.O....O|O....O.O....O|O....O.O....O|"
						+ ".............|..OOO...OOO..",
				"........................O...........|......................O.O...........|"
						+ "............OO......OO............OO|...........O...O....OO............OO|"
						+ "OO........O.....O...OO..............|OO........O...O.OO....O.O...........|"
						+ "..........O.....O.......O...........|...........O...O....................|"
						+ "............OO......................" };
		assertEquals(expected.length, MotifRepository.getAll().size());
		for (int id = 0; id < expected.length; id++) {
			String[] rows = expected[id].split("\\|");
			// The width comes from the first row, so every row of a motif must have the same
			// length.
			int[][] cells = new int[rows.length][rows[0].length()];
			for (int row = 0; row < rows.length; row++) {
				for (int col = 0; col < rows[0].length(); col++) {
					cells[row][col] = rows[row].charAt(col) == 'O' ? 1 : 0;
				}
			}
			String pattern = context.getString(MotifRepository.get(id).patternId);
			// The motif's name is the assertion message, so a failure names the motif.
			assertArrayEquals(context.getString(MotifRepository.get(id).nameId), cells,
					ApiClient.parseGrid(ApiClient.decodePattern(pattern)));
		}
		// The id one past the last motif gives null.
		assertEquals(null, MotifRepository.get(expected.length));
		// An empty line after the two header lines is skipped.
		assertArrayEquals(new int[][] { { 1, 1, 1 } }, ApiClient.parseGrid(ApiClient.decodePattern("3\n1\n\n3o")));
	}
}
