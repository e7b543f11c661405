/*
 * Checks the observer window that shows a board. One test launches its demo main and samples
 * screen pixels with Robot. The other calls start, update and over directly, then paints the
 * canvas into an image, reading the observer's frame and canvas fields directly. Both need a real
 * display.
 */
package noon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.image.BufferedImage;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Test;

import noon.Board.Parameter;

public class ObserverConnectorBakTest {
	/**
	 * Depth-first search for the first component of the type that is either a JLabel or has a
	 * black background. This is why a JPanel matches only if it is black.
	 */
	private static Component find(Container in, Class<?> type) {
		for (Component c : in.getComponents()) {
			if (type.isInstance(c) && (c instanceof JLabel || Color.BLACK.equals(c.getBackground()))) return c;
			Component inner = c instanceof Container ? find((Container) c, type) : null;
			if (inner != null) return inner;
		}
		return null;
	}

	@Test(timeout = 30000)
	public void demoWindowShowsANewBoard() throws Exception {
		// main returns once the board is drawn, and leaves the event thread free
		ObserverConnectorBak.main(new String[0]);
		// An empty task waits out every event queued before it, so the window is realized before
		// the frames are scanned.
		SwingUtilities.invokeAndWait(() -> {});
		Frame frame = null;
		// If several frames are showing, the last one listed wins.
		for (Frame f : Frame.getFrames()) {
			if (f.isShowing()) frame = f;
		}
		// Gives the board time to be painted on screen before Robot samples it.
		Thread.sleep(2000);
		assertEquals("Hunter: AAA", ((JLabel) find(frame, JLabel.class)).getText());
		Component canvas = find(frame, JPanel.class);
		assertNotNull(canvas);
		// the prey of a new board stands at (330, 200), drawn in blue on the black board
		Point at = canvas.getLocationOnScreen();
		assertEquals(Color.BLUE, new Robot().getPixelColor(at.x + 330, at.y + 200));
		// The pixel 30 to the left must be background, which shows the blue is the prey and not a
		// fill.
		assertEquals(Color.BLACK, new Robot().getPixelColor(at.x + 300, at.y + 200));
	}

	@Test(timeout = 30000)
	public void overShowsGameOverInTheWindow() throws Exception {
		ObserverConnectorBak o = new ObserverConnectorBak();
		o.start(0);
		o.update(new Board(new Parameter(20, 5)));
		o.over(null);
		JPanel shown = o.canvas;
		assertTrue(SwingUtilities.isDescendingFrom(shown, o.frame) && shown.isShowing());
		// Painting into an off-screen image tests the panel's own drawing, whatever else covers
		// the window on screen.
		BufferedImage seen = new BufferedImage(shown.getWidth(), shown.getHeight(), BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> shown.paint(seen.getGraphics()));
		// The frame is disposed before asserting, so the window closes whatever the result.
		o.frame.dispose();
		boolean text = false;
		// Any pixel in the top-left 100 by 25 area that differs from the pixel at (200, 200),
		// taken as background, counts as text.
		for (int x = 0; x < 100; x++) {
			for (int y = 0; y < 25; y++) text |= seen.getRGB(x, y) != seen.getRGB(200, 200);
		}
		assertTrue("the game-over text lies inside the panel", text);
	}
}
