/*
 * Drives the evasion game end to end through its real windows: each test starts a game from an
 * application main, the GUI main or a hand-hosted applet, finds Swing labels and buttons by the
 * start of their text, and sends synthetic arrow and V key events. The helpers share no state.
 * Each test polls the live component tree with waitFor, so every wait is bounded only by the
 * test's timeout. Two tests steer the prey onto the hunter's diagonal and check the hunter's win
 * message; the other checks that a windowed game starts counting score.
 */
package noon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The java.applet types used below are deprecated for removal, and this silences those warnings.
 */
@SuppressWarnings("removal")
public class EvasionWindowTest {
	/**
	 * Polls found every 2 ms until it yields non-null, then returns that value. There is no limit
	 * of its own, so a condition that never holds ends only at the test timeout; boolean
	 * conditions therefore return true or null, never false.
	 */
	private static <T> T waitFor(Supplier<T> found) throws InterruptedException {
		T value;
		while ((value = found.get()) == null) {
			Thread.sleep(2);
		}
		return value;
	}

	/**
	 * Depth-first search for the first showing component of the given type whose text starts with
	 * textStart. Only JLabel and JButton supply text, so any other type never matches, though
	 * containers are still searched into. A match that is in the tree but not on screen does not
	 * count.
	 */
	private static <T extends Component> T find(Container in, Class<T> type, String textStart) {
		for (Component c : in.getComponents()) {
			String text = c instanceof JLabel ? ((JLabel) c).getText() : c instanceof JButton ? ((JButton) c).getText() : null;
			if (type.isInstance(c) && text != null && text.startsWith(textStart) && c.isShowing()) {
				return type.cast(c);
			}
			if (c instanceof Container) {
				T inner = find((Container) c, type, textStart);
				if (inner != null) return inner;
			}
		}
		return null;
	}

	/**
	 * Waits for and returns the first showing frame that is not in the snapshot taken before
	 * launch, so frames left by earlier tests are ignored.
	 */
	private static Frame newFrame(Set<Frame> before) throws InterruptedException {
		return waitFor(() -> {
			for (Frame f : Frame.getFrames()) {
				if (!before.contains(f) && f.isShowing()) return f;
			}
			return null;
		});
	}

	/**
	 * Reads the number after "Score: ", so "Score: 42" gives 42. With no such label, or nothing
	 * after the prefix, it returns -1, so a wait on score >= n keeps polling.
	 */
	private static int score(Container in) {
		JLabel score = find(in, JLabel.class, "Score: ");
		String number = score == null ? "" : score.getText().substring("Score: ".length());
		return number.isEmpty() ? -1 : Integer.parseInt(number);
	}

	/**
	 * Builds a key event with no modifiers and calls the game's listener directly on the event
	 * thread, bypassing focus and the AWT queue. invokeAndWait makes the call finish before the
	 * next step.
	 */
	private static void key(KeyListener keys, Component source, int code, boolean pressed) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			KeyEvent e = new KeyEvent(source, pressed ? KeyEvent.KEY_PRESSED : KeyEvent.KEY_RELEASED,
					System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED);
			if (pressed) keys.keyPressed(e); else keys.keyReleased(e);
		});
	}

	/** Holds left and down: the prey walks onto the hunter's diagonal, ahead of the hunter. */
	private static int startPrey(Container window, KeyListener keys, Component source) throws Exception {
		int start = score(window);
		key(keys, source, KeyEvent.VK_LEFT, true);
		key(keys, source, KeyEvent.VK_DOWN, true);
		return start;
	}

	/** After 65 prey steps, two ticks each, the prey stands still on the diagonal at (265, 265). */
	private static void stopPreyOnDiagonal(Container window, KeyListener keys, Component source, int start) throws Exception {
		waitFor(() -> score(window) >= start + 130 ? true : null);
		key(keys, source, KeyEvent.VK_LEFT, false);
		key(keys, source, KeyEvent.VK_DOWN, false);
	}

	@Test(timeout = 60000)
	public void keyboardGameInAWindowEndsWithItsMessage() throws Exception {
		Set<Frame> before = new HashSet<Frame>(Arrays.asList(Frame.getFrames()));
		// The game is launched on a separate thread so this thread can keep polling whether or not
		// main returns.
		new Thread(() -> EvasionApplication.main(new String[] {"20", "5"})).start();
		Frame frame = newFrame(before);
		// The frame can be showing before its key listener is attached, so the first listener is
		// read only once one exists.
		waitFor(() -> frame.getKeyListeners().length > 0 ? true : null);
		KeyListener keys = frame.getKeyListeners()[0];
		stopPreyOnDiagonal(frame, keys, frame, startPrey(frame, keys, frame));
		JLabel over = waitFor(() -> find(frame, JLabel.class, "Game Over"));
		assertTrue(over.getText(), over.getText().startsWith("Game Over: Congratulations Hunter! ^O^ Score: 2"));
		// The pause lets layout finish, so the width check shows the message was actually laid out
		// and not just added.
		Thread.sleep(1000);
		assertTrue(over.getWidth() > 0);
	}

	@Test(timeout = 60000)
	public void evasionGuiStartsTheWindowedGame() throws Exception {
		Set<Frame> before = new HashSet<Frame>(Arrays.asList(Frame.getFrames()));
		// Launched with no arguments; the test then only waits for the score to pass 5 and reads
		// the wall count label.
		new Thread(() -> EvasionGUI.main(new String[0])).start();
		Frame frame = newFrame(before);
		waitFor(() -> score(frame) > 5 ? true : null);
		assertEquals("WallLeft: 5", find(frame, JLabel.class, "WallLeft").getText());
	}

	@Test(timeout = 60000)
	public void appletGameStartsWithItsButtonAndShowsTheResult() throws Exception {
		// The applet is hosted by hand. The stub answers only wallMaximum, with "3", and null for
		// every other parameter, and a plain frame plays the host, calling init before showing and
		// start after.
		EvasionApplet applet = new EvasionApplet();
		applet.setStub(new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return null; }
			public URL getCodeBase() { return null; }
			public String getParameter(String name) { return name.equals("wallMaximum") ? "3" : null; }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int width, int height) { }
		});
		Frame frame = new Frame();
		frame.add(applet);
		frame.setSize(900, 800);
		applet.init();
		frame.setVisible(true);
		applet.start();
		// The game does not begin until Start is clicked, and doClick runs on the event thread
		// like a real click.
		JButton button = waitFor(() -> find(applet, JButton.class, "Start"));
		SwingUtilities.invokeAndWait(button::doClick);
		// Keys go to the applet's own listener, not the frame's.
		KeyListener keys = applet.getKeyListeners()[0];
		int start = startPrey(applet, keys, applet);
		// the hunter puts a vertical wall through itself, left of the prey's way
		waitFor(() -> score(applet) >= 10 ? true : null);
		key(keys, applet, KeyEvent.VK_V, true);
		// Waiting for WallLeft to drop from 3 to 2 confirms the V press was taken before it is
		// released.
		waitFor(() -> find(applet, JLabel.class, "WallLeft: 2"));
		key(keys, applet, KeyEvent.VK_V, false);
		stopPreyOnDiagonal(applet, keys, applet, start);
		JLabel over = waitFor(() -> find(applet, JLabel.class, "Game Over"));
		assertTrue(over.getText(), over.getText().startsWith("Game Over: Congratulations Hunter! ^O^ Score: 2"));
		// the page is left and revisited: no second game and no second Start button
		applet.stop();
		applet.start();
		Thread.sleep(1000);
		// After stop and start, the Start button must stay gone and the wall count must stay at 2,
		// showing that the finished game was kept and not replaced.
		assertNull(find(applet, JButton.class, "Start"));
		assertTrue("the result is laid out in the applet", over.getWidth() > 0);
		assertEquals("WallLeft: 2", find(applet, JLabel.class, "WallLeft").getText());
	}
}
