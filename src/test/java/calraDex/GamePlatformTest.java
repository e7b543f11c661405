/*
 * Tests the drag-and-draw platform shown in a frame as an applet host would show it: a press, drag
 * and release sent on the event thread move a piece, and painting into an image shows where
 * outlines lie. It also checks that a DiskPiece's 20 outline points lie on the ellipse inside its
 * bounds.
 */
package calraDex;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Applet is deprecated for removal, and the suppression silences that warning.
 */
@SuppressWarnings("removal")
public class GamePlatformTest {
	/** Shows the platform the way the applet host does. */
	private static GamePlatform show(GamePlatform platform) throws Exception {
		Frame frame = new Frame();
		frame.add(platform);
		frame.setSize(900, 800);
		SwingUtilities.invokeAndWait(platform::init);
		frame.setVisible(true);
		SwingUtilities.invokeAndWait(platform::start);
		return platform;
	}

	private static void drag(GamePlatform platform, int fromX, int fromY, int toX, int toY) throws Exception {
		// Release repeats the drop point, so a drag moves a piece by exactly (toX - fromX, toY -
		// fromY).
		int[][] points = {{fromX, fromY}, {toX, toY}, {toX, toY}};
		int[] ids = {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_DRAGGED, MouseEvent.MOUSE_RELEASED};
		for (int i = 0; i < 3; i++) {
			MouseEvent e = new MouseEvent(platform, ids[i], System.currentTimeMillis(), MouseEvent.BUTTON1_DOWN_MASK,
					points[i][0], points[i][1], 1, false, MouseEvent.BUTTON1);
			SwingUtilities.invokeAndWait(() -> platform.dispatchEvent(e));
		}
	}

	private static BufferedImage painted(GamePlatform platform) {
		// The image starts black and its graphics draw in white, so a white pixel marks a drawn
		// outline or label.
		BufferedImage image = new BufferedImage(900, 800, BufferedImage.TYPE_INT_RGB);
		platform.paint(image.getGraphics());
		return image;
	}

	@Test(timeout = 30000)
	public void helpPieceIsDrawnAndStaysPut() throws Exception {
		GamePlatform platform = show(new calraDex.Test());
		BufferedImage image = painted(platform);
		assertEquals(Color.WHITE.getRGB(), image.getRGB(50, 580));
		assertEquals(Color.WHITE.getRGB(), image.getRGB(80, 610));
		drag(platform, 70, 570, 300, 300);
		image = painted(platform);
		assertEquals(Color.WHITE.getRGB(), image.getRGB(50, 580));
		assertEquals(Color.BLACK.getRGB(), image.getRGB(270, 300));
	}

	@Test(timeout = 30000)
	public void piecesAreDraggedOnAnEmptyPlatform() throws Exception {
		GamePlatform platform = show(new Digthat());
		Piece square = new Piece().setBounds(100, 100, 40, 40);
		Piece disk = new DiskPiece().setBounds(300, 100, 40, 20);
		platform.addPiece(square);
		platform.addPiece(disk);
		// The press lands in the square, which moves by (100, 50): its centre goes from (120, 120)
		// to (220, 170) and its first corner from x 100 to 200.
		drag(platform, 110, 110, 210, 160);
		assertEquals(220, square.x, 0);
		assertEquals(170, square.y, 0);
		assertEquals(200, square.X[0], 0);
		drag(platform, 320, 110, 320, 410);
		assertEquals(320, disk.x, 0);
		assertEquals(410, disk.y, 0);
		// A press at (5, 5) hits no piece, so nothing moves.
		drag(platform, 5, 5, 500, 500);
		assertEquals(220, square.x, 0);
		BufferedImage image = painted(platform);
		assertEquals(Color.WHITE.getRGB(), image.getRGB(200, 160));
		assertEquals(Color.WHITE.getRGB(), image.getRGB(340, 410));
	}

	@Test
	public void diskOutlineFollowsTheEllipseInItsBounds() {
		Piece disk = new DiskPiece().setBounds(10, 20, 40, 20);
		assertEquals(30, disk.x, 0);
		assertEquals(30, disk.y, 0);
		for (int i = 0; i < 20; i++) {
			double dx = (disk.X[i] - 30) / 20, dy = (disk.Y[i] - 30) / 10;
			assertEquals(1, dx * dx + dy * dy, 1e-9);
		}
		// Point 0 lies at angle 0, x = 30 + 20, and point 5, a quarter of the 20 points on, at y =
		// 30 + 10.
		assertEquals(50, disk.X[0], 1e-9);
		assertEquals(40, disk.Y[5], 1e-9);
	}
}
