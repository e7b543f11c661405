package noon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.Test;

public class ObserverConnectorBakTest {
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
		new Thread(() -> ObserverConnectorBak.main(new String[0])).start();
		Frame frame = null;
		while (frame == null) {
			Thread.sleep(50);
			for (Frame f : Frame.getFrames()) {
				if (f.isShowing()) frame = f;
			}
		}
		Thread.sleep(2000);
		assertEquals("Hunter: AAA", ((JLabel) find(frame, JLabel.class)).getText());
		Component canvas = find(frame, JPanel.class);
		assertNotNull(canvas);
		// the prey of a new board stands at (330, 200), drawn in blue on the black board
		Point at = canvas.getLocationOnScreen();
		assertEquals(Color.BLUE, new Robot().getPixelColor(at.x + 330, at.y + 200));
		assertEquals(Color.BLACK, new Robot().getPixelColor(at.x + 300, at.y + 200));
	}
}
