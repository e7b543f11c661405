/*
 * Tests the hunter-and-prey board: where a wall may be built, the wall cool-down and removal, when
 * the prey counts as caught, the hunter's diagonal bouncing step and the prey's steps along walls.
 * Every board is made with Parameter(2, 2), which here allows two walls and a two-tick cool-down.
 */
package noon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import noon.Board.HunterStep;
import noon.Board.Parameter;
import noon.Board.PreyStep;
import noon.Board.Wall;

public class BoardTest {
	private Board board(int hx, int hy, int px, int py) {
		Board b = new Board(new Parameter(2, 2));
		b.setHunterPosition(new XY(hx, hy));
		b.setPreyPosition(new XY(px, py));
		return b;
	}

	@Test
	public void wallMustPassThroughHunterAndMissThePreyAndOtherWalls() {
		Board b = board(100, 100, 300, 300);
		// A horizontal wall from (50, 100) of length 100 covers x 50 to 150 on the hunter's row.
		assertTrue(b.canCreateWall(new Wall(true, new XY(50, 100), 100)));
		assertFalse("not through the hunter", b.canCreateWall(new Wall(true, new XY(50, 101), 100)));
		// This one ends at x = 90, short of the hunter at x = 100.
		assertFalse("hunter beyond its end", b.canCreateWall(new Wall(true, new XY(20, 100), 70)));
		assertFalse("out of the board", b.canCreateWall(new Wall(true, new XY(100, 100), 401)));
		assertFalse("negative length", b.canCreateWall(new Wall(false, new XY(100, 100), -1)));
		// Covering y 50 to 200 reaches the prey at (300, 200), so an end point counts.
		assertFalse("covers the prey", board(300, 100, 300, 200).canCreateWall(new Wall(false, new XY(300, 50), 150)));

		b.addWall(new Wall(false, new XY(80, 50), 100));
		// The vertical wall x = 80, y 50 to 150, cuts through the middle of this one; starting at
		// x = 80 instead only touches it.
		assertFalse("crosses a wall", b.canCreateWall(new Wall(true, new XY(50, 100), 100)));
		assertTrue("T-junction", b.canCreateWall(new Wall(true, new XY(80, 100), 100)));
		b.addWall(new Wall(true, new XY(90, 100), 5));
		assertFalse("overlaps a collinear wall", b.canCreateWall(new Wall(true, new XY(80, 100), 100)));
		assertFalse("wall maximum reached", b.canCreateWall(new Wall(false, new XY(100, 0), 500)));
		assertEquals("border walls removed after each check", 2, b.getWalls().size());
	}

	@Test
	public void coolDownAndRemovingAWallByAskingForItAgain() {
		Board b = board(100, 100, 300, 300);
		b.applyHunterStep(new HunterStep(new Wall(false, new XY(100, 0), 200)));
		assertEquals(1, b.getWalls().size());
		assertEquals(2, b.getWallCountDown());
		// Any new wall is refused until the cool-down has passed.
		assertFalse("cool-down", b.canCreateWall(new Wall(true, new XY(101, 101), 10)));
		// an equal wall made anew is the same wall: asked for during the cool-down it stays
		b.applyHunterStep(new HunterStep(new Wall(false, new XY(100, 0), 200)));
		assertEquals(1, b.getWalls().size());
		// Two ticks end the cool-down; asking again for the standing wall then removes it and
		// starts a new cool-down.
		b.tick();
		b.tick();
		b.applyHunterStep(new HunterStep(new Wall(false, new XY(100, 0), 200)));
		assertEquals(0, b.getWalls().size());
		assertEquals(2, b.getWallCountDown());
	}

	@Test
	public void caughtWithinReachUnlessAWallIsBetween() {
		// A difference of (4, 4) is within reach, (5, 4) is not.
		assertTrue(board(100, 100, 104, 104).isCaught());
		assertFalse(board(100, 100, 105, 104).isCaught());
		Board b = board(100, 100, 104, 100);
		assertTrue(b.isCaught());
		b.addWall(new Wall(false, new XY(102, 98), 5));
		assertFalse(b.isCaught());
	}

	@Test
	public void hunterMovesDiagonallyAndBouncesOffWalls() {
		Board b = board(10, 10, 300, 300);
		b.applyHunterStep(new HunterStep(null));
		assertEquals(new XY(11, 11), b.getHunterPosition());

		Board edge = board(499, 200, 300, 300);
		edge.applyHunterStep(new HunterStep(null));
		// At x = 499 the x part is blocked, so the hunter slides in y, and the next step goes the
		// other way in x.
		assertEquals("slides along the wall", new XY(499, 201), edge.getHunterPosition());
		edge.applyHunterStep(new HunterStep(null));
		assertEquals("x direction flipped", new XY(498, 202), edge.getHunterPosition());

		Board corner = board(499, 499, 300, 300);
		corner.applyHunterStep(new HunterStep(null));
		assertEquals("reverses in a corner", new XY(499, 499), corner.getHunterPosition());
		corner.applyHunterStep(new HunterStep(null));
		assertEquals(new XY(498, 498), corner.getHunterPosition());
		assertEquals(0, corner.getWalls().size());
	}

	@Test
	public void preyStepsSlideAlongWallsAndTooLongStepsAreRefused() {
		Board b = board(300, 300, 1, 100);
		// x = 0 is blocked, so only the y part of (-1, -1) is taken; a wholly blocked step still
		// returns true.
		assertTrue(b.applyPreyStep(new PreyStep(-1, -1)));
		assertEquals(new XY(1, 99), b.getPreyPosition());
		assertTrue(b.applyPreyStep(new PreyStep(-1, 0)));
		assertEquals("a wall blocks the step", new XY(1, 99), b.getPreyPosition());
		// A step of 2 in x is too long: it is refused with no move.
		assertFalse(b.applyPreyStep(new PreyStep(2, 0)));
		assertEquals(new XY(1, 99), b.getPreyPosition());
		b.addWall(new Wall(true, new XY(0, 98), 10));
		// The wall at y = 98 blocks the y part, so only x moves.
		assertTrue(b.applyPreyStep(new PreyStep(1, -1)));
		assertEquals(new XY(2, 99), b.getPreyPosition());
		assertEquals(1, b.getWalls().size());
	}
}
