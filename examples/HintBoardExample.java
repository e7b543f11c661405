/*
 * A short game on the hint board library.
 *
 * java -cp target/classes examples/HintBoardExample.java
 */
public class HintBoardExample {
	public static void main(String[] args) {
		Board board = new Board();
		String hint = board.generateNextHint();
		// Look for one cell that satisfies the hint and one that does not; all cells are empty.
		int[] good = null, bad = null;
		for (int x = 0; x < 10; x++) {
			for (int y = 0; y < 10; y++) {
				if (board.validMove(x, y)) {
					if (good == null) good = new int[] {x, y};
				} else if (bad == null) {
					bad = new int[] {x, y};
				}
			}
		}
		System.out.println("Hint: " + hint);
		if (bad != null) {
			System.out.println("Move (" + bad[0] + "," + bad[1] + ") answers "
					+ board.acceptMove(bad[0], bad[1], 1) + " (BAD_GUESS is " + Protocol.BAD_GUESS + ")");
		} else {
			System.out.println("Every empty cell satisfies this hint");
		}
		System.out.println("Move (" + good[0] + "," + good[1] + ") answers "
				+ board.acceptMove(good[0], good[1], 1) + " (SUCCESS is " + Protocol.SUCCESS + ")");
		System.out.println("Player 1 joins column 0 to column 9: " + board.isTherePath(1));
	}
}
