/*
 * Tests the hint board, a 10 by 10 grid of cells (x, y): each drawn hint allows some cells, one
 * allowed empty cell may be taken per hint, and a path links opposite sides, player 1 from y = 0
 * to y = 9 and player 2 from x = 0 to x = 9.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HintBoardTest {
	/** Draws hints until one lets player take the cell, then takes it. */
	private static void claim(Board board, int player, int[]... cells) {
		for (int[] cell : cells) {
			do {
				board.generateNextHint();
			} while (!board.validMove(cell[0], cell[1]));
			// An empty cell is expected to read as player 4 until it is taken.
			assertEquals(4, board.getPlayer(cell[0], cell[1]));
			assertEquals(Protocol.SUCCESS, board.acceptMove(cell[0], cell[1], player));
		}
	}

	private static int[][] line(int fixed, boolean row) {
		int[][] cells = new int[10][];
		for (int i = 0; i < 10; i++) cells[i] = row ? new int[] {fixed, i} : new int[] {i, fixed};
		return cells;
	}

	@Test
	public void aHintAnswersOneMoveAndPathsAreFound() {
		Board board = new Board();
		int[] bad;
		int[] good;
		// Hints are drawn until one refuses some cell; good ends as the last allowed cell in scan
		// order and bad as the last refused one.
		do {
			board.generateNextHint();
			bad = null;
			good = null;
			for (int i = 0; i < 100; i++) {
				if (board.validMove(i / 10, i % 10)) good = new int[] {i / 10, i % 10};
				else bad = new int[] {i / 10, i % 10};
			}
		} while (bad == null);
		assertEquals(Protocol.BAD_GUESS, board.acceptMove(bad[0], bad[1], 1));
		assertEquals(Protocol.SUCCESS, board.acceptMove(good[0], good[1], 1));
		assertEquals(1, board.getPlayer(good[0], good[1]));
		// A success uses up the hint, so any further move, even a refused cell by another player,
		// gets INVALID_MOVE rather than BAD_GUESS.
		assertEquals("one move a hint", Protocol.INVALID_MOVE, board.acceptMove(bad[0], bad[1], 2));
		assertFalse(board.validMove(bad[0], bad[1]));
		board.generateNextHint();
		assertEquals("a taken cell", Protocol.INVALID_MOVE, board.acceptMove(good[0], good[1], 2));

		Board rows = new Board();
		claim(rows, 1, line(3, true));
		assertTrue(rows.isTherePath(1));
		assertFalse(rows.isTherePath(2));
		Board columns = new Board();
		claim(columns, 2, line(5, false));
		assertTrue(columns.isTherePath(2));
		assertFalse(columns.isTherePath(1));
	}

	@Test
	public void hintsAreSatisfiedByTheirProducts() {
		Hint odd = new Hint(Hint.ODD, 0, 0, 0), even = new Hint(Hint.EVEN, 0, 0, 0);
		assertTrue(odd.satisfy(21));
		assertFalse(odd.satisfy(20));
		assertTrue(even.satisfy(20));
		assertFalse(even.satisfy(21));
		Hint zero = new Hint(Hint.CONTAINS, 0, 0, 0), three = new Hint(Hint.CONTAINS, 3, 0, 0);
		assertTrue(zero.satisfy(30));
		assertFalse("a one-digit product has no tens digit", zero.satisfy(5));
		assertTrue(three.satisfy(37));
		assertTrue(three.satisfy(73));
		assertFalse(three.satisfy(47));
		Hint range = new Hint(Hint.MORE_LESS, 0, 5, 10);
		assertTrue(range.satisfy(5));
		assertTrue(range.satisfy(10));
		assertFalse(range.satisfy(4));
		assertFalse(range.satisfy(11));
		assertEquals("The product is at least 5 and at most 10", range.toString());
	}

	@Test
	public void aPathMayTurnBackButNotJumpAGap() {
		// The path steps diagonally from (2, 5) to (3, 6) to (4, 5), so diagonal neighbours link,
		// and y falls from 6 to 4 before rising again.
		int[][] winding = {{2, 0}, {2, 1}, {2, 2}, {2, 3}, {2, 4}, {2, 5}, {3, 6}, {4, 5}, {5, 4},
				{6, 5}, {7, 6}, {8, 7}, {8, 8}, {8, 9}};
		Board board = new Board();
		claim(board, 1, winding);
		assertTrue(board.isTherePath(1));

		Board gap = new Board();
		for (int[] cell : winding) {
			// Leaving out (5, 4) leaves (4, 5) and (6, 5) with nothing at x = 5 between them, too
			// far apart to link.
			if (cell[0] != 5) claim(gap, 1, cell);
		}
		assertFalse(gap.isTherePath(1));
	}
}
