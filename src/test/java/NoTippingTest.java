/*
 * Tests the No Tipping game through its real start window: each test opens it with NoTipping.main,
 * drives the component with mouse drags, item events and Restart actions dispatched on the event
 * thread, and reads its private turn, phase, loser, grass count and weight places by reflection.
 * The scenarios cover placing every weight, removing until the disc tips, refused drops,
 * three-player turn order, when a new player count applies, and a resized game.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class NoTippingTest {
	private Frame frame;
	private NoTippingComponent game;

	/** Opens the start window and finds the game in it. */
	private void open() throws Exception {
		// Frames open before the call are remembered, so the one left over afterwards is the
		// window main built.
		Set<Frame> before = new HashSet<Frame>(Arrays.asList(Frame.getFrames()));
		SwingUtilities.invokeAndWait(() -> NoTipping.main(new String[0]));
		for (Frame f : Frame.getFrames()) {
			if (!before.contains(f)) frame = f;
		}
		while (!frame.isShowing()) Thread.sleep(10);
		game = find(frame, NoTippingComponent.class);
	}

	private static <T> T find(Container in, Class<T> type) {
		for (Component c : in.getComponents()) {
			if (type.isInstance(c)) return type.cast(c);
			T inner = c instanceof Container ? find((Container) c, type) : null;
			if (inner != null) return inner;
		}
		return null;
	}

	private int field(String name) throws Exception {
		Field f = NoTippingComponent.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.getInt(game);
	}

	@SuppressWarnings("unchecked")
	private int placeOf(int weight, int whose) throws Exception {
		Field f = NoTippingComponent.class.getDeclaredField("weights");
		f.setAccessible(true);
		for (Weight w : (List<Weight>) f.get(game)) {
			if (w.w == weight && w.whose == whose) return w.place;
		}
		throw new AssertionError();
	}

	private void mouse(int id, int x, int y) throws Exception {
		SwingUtilities.invokeAndWait(() -> game.dispatchEvent(
				new MouseEvent(game, id, System.currentTimeMillis(), MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1)));
	}

	/**
	 * A single dragged event carries the piece straight from the press point to the drop point.
	 */
	private void drag(int fromX, int fromY, int toX, int toY) throws Exception {
		mouse(MouseEvent.MOUSE_PRESSED, fromX, fromY);
		mouse(MouseEvent.MOUSE_DRAGGED, toX, toY);
		mouse(MouseEvent.MOUSE_RELEASED, toX, toY);
	}

	private Choice choice(boolean players) {
		for (Component c : frame.getComponents()) {
			for (Component d : c instanceof Container ? ((Container) c).getComponents() : new Component[0]) {
				// Only the children of top-level containers are searched, where the control panel
				// keeps the Choices; players picks the one named "Num Players", otherwise the
				// unnamed one.
				if (d instanceof Choice && "Num Players".equals(d.getName()) == players) return (Choice) d;
			}
		}
		throw new AssertionError();
	}

	private void choose(boolean players, String item) throws Exception {
		Choice c = choice(players);
		SwingUtilities.invokeAndWait(() -> {
			// Choice.select changes the selection without firing an ItemEvent, so the event is
			// dispatched by hand to reach the game's listener.
			c.select(item);
			c.dispatchEvent(new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, item, ItemEvent.SELECTED));
		});
	}

	private void restart() throws Exception {
		Button b = find(frame, Button.class);
		SwingUtilities.invokeAndWait(() -> b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getActionCommand())));
	}

	// supply places of weight 1: red at (35, 31), blue at (590, 31), green at (35, 81)
	private static final int[] RED = {40, 38}, BLUE = {595, 38}, GREEN = {40, 88};

	@Test(timeout = 30000)
	public void gamePlaysUntilTheDiscTips() throws Exception {
		open();
		// One weight each keeps the game short: with two players, two drops end the adding phase.
		choose(false, "1");
		restart();
		drag(RED[0], RED[1], 300, 400);
		assertEquals(1, placeOf(1, 0));
		assertEquals(1, field("whose_turn"));
		assertEquals(0, field("phase"));
		drag(BLUE[0], BLUE[1], 390, 230);
		assertEquals(1, placeOf(1, 1));
		assertEquals("every weight placed: removing phase", 1, field("phase"));
		assertEquals(0, field("whose_turn"));
		assertFalse(game.game_over);

		// red takes its own weight off; blue's weight, alone, tips the disc
		drag(300, 398, 100, 600);
		assertEquals(2, placeOf(1, 0));
		assertTrue(game.game_over);
		assertEquals(0, field("who_lost"));
		assertEquals(1, game.who_won);

		// The new player count applies at Restart, which also puts green's weight back in its
		// supply.
		choose(true, "3");
		restart();
		assertFalse(game.game_over);
		assertEquals(0, field("phase"));
		assertEquals(0, placeOf(1, 2));
	}

	@Test(timeout = 30000)
	public void refusedDropsAndTurnsWrapAround() throws Exception {
		open();
		choose(true, "3");
		choose(false, "1");
		restart();
		drag(RED[0], RED[1], 100, 600);
		assertEquals("no grass while adding", 0, placeOf(1, 0));
		drag(RED[0], RED[1], 335, 355);
		assertEquals("on another weight", 0, placeOf(1, 0));
		drag(RED[0], RED[1], 380, 420);
		assertEquals("inside the balance triangle", 0, placeOf(1, 0));
		drag(BLUE[0], BLUE[1], 390, 230);
		assertEquals("not blue's turn", 0, placeOf(1, 1));
		assertEquals(0, field("whose_turn"));

		drag(RED[0], RED[1], 300, 400);
		drag(BLUE[0], BLUE[1], 390, 230);
		// Turns go red, blue, green, then wrap back to red, and the removing phase starts once all
		// three weights are on the disc.
		assertEquals(2, field("whose_turn"));
		drag(GREEN[0], GREEN[1], 440, 540);
		assertEquals(1, placeOf(1, 2));
		assertEquals(0, field("whose_turn"));
		assertEquals(1, field("phase"));
		assertFalse(game.game_over);
	}

	@Test(timeout = 30000)
	public void countsWaitForRestartAndOnlyDiscWeightsAreRemoved() throws Exception {
		open();
		choose(false, "1");
		restart();
		drag(RED[0], RED[1], 300, 400);
		// The count changed mid-game is not applied, so the game still has two players and blue's
		// drop ends the adding phase.
		choose(true, "3");
		drag(BLUE[0], BLUE[1], 390, 230);
		assertEquals("two players until Restart", 1, field("phase"));
		assertEquals(0, field("whose_turn"));

		// red takes blue's weight off without tipping; blue moving it on the grass is no move
		drag(390, 230, 100, 600);
		assertFalse(game.game_over);
		assertEquals(1, field("whose_turn"));
		drag(15, 730, 200, 600);
		assertEquals(1, field("whose_turn"));
		// Only red's removal put a weight on the grass; blue dragging it there is not counted as a
		// move.
		assertEquals(1, field("num_on_grass"));
	}

	@Test(timeout = 30000)
	public void aResizedGameTakesItsSizeAndKeepsItsDisc() throws Exception {
		open();
		// After a resize on the event thread, the game is expected to report the new width and
		// draw its disc for that size.
		SwingUtilities.invokeAndWait(() -> game.setSize(1000, 750));
		assertEquals(1000, game.getWidth());
		BufferedImage seen = new BufferedImage(1000, 750, BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> game.paint(seen.getGraphics()));
		// (160, 400) lies 290 left of the disc centre: off the drawn disc, so no drop there
		assertEquals(0xF5F5DC, seen.getRGB(160, 400) & 0xFFFFFF);
		// The drop off the drawn disc is refused, so red's weight stays in its supply.
		drag(RED[0], RED[1], 160, 400);
		assertEquals(0, placeOf(1, 0));
	}
}
