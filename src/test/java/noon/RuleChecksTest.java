/*
 * Runs two console mains and compares all they print with fixed text.
 */
package noon;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class RuleChecksTest {
	/**
	 * Swaps System.out for a buffer while main runs and restores it in finally even if main
	 * throws. Platform line separators become \n so the expected text matches on any OS.
	 */
	private static String printedBy(Runnable main) {
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		PrintStream stdout = System.out;
		System.setOut(new PrintStream(printed, true));
		try {
			main.run();
		} finally {
			System.setOut(stdout);
		}
		return printed.toString().replace(System.lineSeparator(), "\n");
	}

	@Test
	public void wallCheckPrintsThatTheWallCanBeBuilt() {
		// Fully qualified, because org.junit.Test is imported under the same simple name.
		assertEquals("true\n", printedBy(() -> noon.Test.main(new String[0])));
	}

	@Test
	public void preyTraceStaysInsideTheWalls() {
		String[] expected = {"1,1", "1,1", "1,2", "1,3", "2,3", "3,3", "3,2", "3,1", "2,1", "1,1", "1,1", "1,1",
				"1,2", "1,3", "1,4", "1,5", "1,6", "2,7", "3,8", "4,7", "5,6", "6,5", "7,4", "8,5", "9,6"};
		StringBuilder trace = new StringBuilder();
		// Builds lines such as "1. preyPosition = 1,1", numbered from 1.
		for (int i = 0; i < expected.length; i++) {
			trace.append(i + 1).append(". preyPosition = ").append(expected[i]).append('\n');
		}
		assertEquals(trace.toString(), printedBy(() -> Zhuoheng.main(new String[0])));
	}
}
