/*
 * Tests the evasion server and its line protocol: a whole game between two socket clients, the
 * scripted clients against a server, parsing of hunter and prey step lines, the board line sent to
 * the hunter, and the end-of-game messages sent to players and printed by the observer. Players
 * talk over localhost sockets, and printed output is read by swapping System.out or System.err for
 * a buffer that restoreStreams undoes after each test.
 */
package noon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

import alroTra.PseudoClient;
import noon.Board.HunterStep;
import noon.Board.Parameter;
import noon.Board.PreyStep;
import noon.Board.Wall;
import noon.Game.Result;

public class EvasionServerTest {
	/** A client of the text protocol: answers each board line with the next of its moves. */
	static class Client extends Thread {
		final Scanner in;
		final PrintWriter out;
		final String name;
		final ArrayList<String> lines = new ArrayList<String>();
		volatile String greeting, last;

		Client(int port, String name) throws Exception {
			Socket socket = new Socket("localhost", port);
			in = new Scanner(socket.getInputStream());
			out = new PrintWriter(socket.getOutputStream(), true);
			this.name = name;
		}

		String move(int n) {
			// "0" is read as a hunter step with no wall, as the parsing test shows.
			return "0";
		}

		public void run() {
			// The server's first line is the role greeting, such as "Hunter 20 5"; the client
			// answers with its name.
			greeting = in.nextLine();
			out.println(name);
			int n = 0;
			while (in.hasNextLine()) {
				last = in.nextLine();
				lines.add(last);
				// Only lines starting with "H " ask for a move; others, such as the "# " JSON line
				// and the final result, are just kept.
				if (last.startsWith("H ")) out.println(move(n++));
			}
		}
	}

	private final PrintStream stdout = System.out, stderr = System.err;

	@After
	public void restoreStreams() {
		System.setOut(stdout);
		System.setErr(stderr);
	}

	/** Sends what the code prints to standard output, or to standard error, into a buffer. */
	private static ByteArrayOutputStream capture(boolean err) {
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		if (err) System.setErr(new PrintStream(printed, true)); else System.setOut(new PrintStream(printed, true));
		return printed;
	}

	private static int freePort() throws Exception {
		// Port 0 lets the system choose a free port, which is released again when the try closes
		// the socket so the server can bind it.
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	@Test(timeout = 60000)
	public void serverPlaysAGameBetweenTwoSocketPlayers() throws Exception {
		int port = freePort();
		ByteArrayOutputStream printed = capture(false);
		Thread server = new Thread(() -> EvasionServer.main(new String[] {"20", "5", "-1", "" + port}));
		server.start();
		Client hunter = null;
		// The server may not be listening yet, so connecting is retried every 50 ms, giving up
		// after about a hundred tries.
		for (int i = 0; hunter == null; i++) {
			try {
				hunter = new Client(port, "Tester_H");
			} catch (java.net.ConnectException e) {
				if (i > 100) throw e;
				Thread.sleep(50);
			}
		}
		hunter.start();
		// the prey walks onto the hunter's diagonal, then towards the hunter
		Client prey = new Client(port, "Tester_P") {
			String move(int n) {
				return n < 65 ? "-1 1" : "-1 -1";
			}
		};
		prey.start();
		// main returns once the game is over; the clients stop at end of stream, each waited for
		// at most 5 seconds.
		server.join();
		hunter.join(5000);
		prey.join(5000);
		assertEquals("Hunter 20 5", hunter.greeting);
		assertEquals("Prey 20 5", prey.greeting);
		assertTrue(hunter.lines.get(0).startsWith("# "));
		JSONObject json = new JSONObject(hunter.lines.get(0).substring(2));
		assertEquals(330, json.getJSONObject("preyPosition").getInt("x"));
		// The first board line puts the hunter at (0, 0) and the prey at (330, 200).
		assertEquals("H 0 0 P 330 200 W 0", hunter.lines.get(1));
		assertTrue(hunter.last, hunter.last.startsWith("Game Over: Hunter won, score: "));
		assertEquals(hunter.last, prey.last);
		String out = printed.toString();
		assertTrue(out.contains("Connected. Hunter=Tester_H Prey=Tester_P"));
		assertTrue(out, out.contains("Game Over: Congratulations Hunter! ^O^ Score: "));
	}

	@Test(timeout = 60000)
	public void scriptedClientsPlayAgainstTheServer() throws Exception {
		ByteArrayOutputStream printed = capture(true);
		// With no arguments the server uses its defaults; the one-second pause gives it time to
		// listen before the scripted clients connect.
		new Thread(() -> EvasionServer.main(new String[0])).start();
		Thread.sleep(1000);
		PseudoClient.main(new String[0]);
		// the scripted hunter builds its first wall on its eleventh move
		while (!printed.toString().contains("H11 receive: H 11 11 P 335 205 W 10 10 400 10")) {
			Thread.sleep(100);
		}
		assertTrue(printed.toString().contains("Message Received: Noon_H"));
		assertTrue(printed.toString().contains("Message Received: Noon_P"));
	}

	/** A hunter and a prey connected to this test through sockets, after their greeting. */
	private static Object[] connect() throws Exception {
		// Closing the listening socket leaves the accepted ones open; the backlog holds both
		// connections until accept, hunter first.
		try (ServerSocket server = new ServerSocket(0)) {
			Socket hunterSide = new Socket("localhost", server.getLocalPort());
			Socket preySide = new Socket("localhost", server.getLocalPort());
			new PrintWriter(hunterSide.getOutputStream(), true).println("H");
			new PrintWriter(preySide.getOutputStream(), true).println("P");
			Parameter param = new Parameter(20, 5);
			return new Object[] {new PlayerConnector.Hunter(server.accept(), param),
					new PlayerConnector.Prey(server.accept(), param), hunterSide, preySide};
		}
	}

	private static void send(Object socket, String... lines) throws Exception {
		PrintWriter out = new PrintWriter(((Socket) socket).getOutputStream(), true);
		for (String line : lines) out.println(line);
	}

	@Test(timeout = 20000)
	public void stepLinesAreParsedAndBadLinesGiveNull() throws Exception {
		Object[] players = connect();
		// A line gives two end points in either order, and the wall starts at the smaller:
		// horizontal from (2, 3) of length 3, vertical from (7, 4) of length 5; the comment line
		// is skipped, "0" gives no wall and "1 2 3" no step.
		send(players[2], "# a comment", "5 3 2 3", "7 9 7 4", "0", "1 2 3");
		// "1 -1" is a step of (1, -1); "1" and "a b" give null.
		send(players[3], "1 -1", "1", "a b");
		PlayerConnector.Hunter hunter = (PlayerConnector.Hunter) players[0];
		PlayerConnector.Prey prey = (PlayerConnector.Prey) players[1];
		Board board = new Board(new Parameter(20, 5));
		Wall wall = hunter.getHunterStep(board, null).wall;
		assertEquals(new Wall(true, new XY(2, 3), 3), wall);
		assertEquals(new Wall(false, new XY(7, 4), 5), hunter.getHunterStep(board, null).wall);
		assertNull(hunter.getHunterStep(board, null).wall);
		assertNull(hunter.getHunterStep(board, null));

		PreyStep step = prey.getPreyStep(board, null);
		assertEquals(1, step.dx);
		assertEquals(-1, step.dy);
		assertNull(prey.getPreyStep(board, null));
		assertNull(prey.getPreyStep(board, null));

		board.addWall(wall);
		board.addWall(new Wall(false, new XY(4, 5), 6));
		// Each wall is written as its two end points, joined by commas: horizontal (2, 3) of
		// length 3 gives 2 3 5 3 and vertical (4, 5) of length 6 gives 4 5 4 11.
		assertEquals("H 0 0 P 330 200 W 2 3 5 3,4 5 4 11", hunter.toString(board));
	}

	private static Result result(boolean hunterTimeout, boolean preyTimeout, boolean hunterInvalid, boolean preyInvalid) {
		Board board = new Board(new Parameter(20, 5));
		board.tick();
		return new Result(1, hunterTimeout, preyTimeout, hunterInvalid, preyInvalid, board,
				new ArrayList<HunterStep>(), new ArrayList<PreyStep>());
	}

	private static String sentOnClose(Result result) throws Exception {
		Object[] players = connect();
		((PlayerConnector.Hunter) players[0]).close(result);
		Scanner in = new Scanner(((Socket) players[2]).getInputStream());
		in.nextLine();
		return in.nextLine();
	}

	@Test(timeout = 20000)
	public void resultMessagesFollowTheirPrecedence() throws Exception {
		// A double time-out asks for a replay; otherwise a prey time-out outweighs a hunter's
		// invalid move, which alone hands the prey the win; with neither flag set the hunter wins
		// with its score.
		assertEquals("Game Over: Time exceeded for both. Replay needed..", sentOnClose(result(true, true, false, false)));
		assertEquals("Game Over: Hunter won, prey lost..", sentOnClose(result(false, true, true, false)));
		assertEquals("Game Over: Prey won, hunter lost..", sentOnClose(result(false, false, true, false)));
		assertEquals("Game Over: Hunter won, score: 1", sentOnClose(result(false, false, false, false)));

		ByteArrayOutputStream printed = capture(false);
		ObserverConnector observer = new ObserverConnector();
		observer.start(-1, null);
		// A null result prints "No result."; a prey's invalid move is reported before the hunter's
		// time-out.
		observer.over(null);
		observer.over(result(true, true, false, false));
		observer.over(result(true, false, false, true));
		observer.over(result(true, false, false, false));
		observer.over(result(false, false, true, false));
		observer.over(result(false, false, false, false));
		assertEquals(String.join(System.lineSeparator(),
				"No result.",
				"Game Over: Time exceeded for both. Replay needed..",
				"Game Over: Congratulations Hunter! Your opponent did some wierd move..",
				"Game Over: Congratulations Prey! Your opponent has run out of time..",
				"Game Over: Congratulations Prey! Your opponent did some wierd move..",
				"Game Over: Congratulations Hunter! ^O^ Score: 1", ""), printed.toString());
	}
}
