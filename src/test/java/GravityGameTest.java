/*
 * Tests the gravity game: a full round played through its fields and buttons in a frame, one
 * projectile step with its best distance, the NaN-skipping minimum and the winner, and the range
 * checks on typed inputs. Each AWT change goes through invokeAndWait, so a helper returns only
 * after the event thread has handled it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Button;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class GravityGameTest {
	/**
	 * invokeAndWait blocks until the Runnable has run on the event dispatch thread; calling it
	 * from that thread throws an Error.
	 */
	private static void onEdt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	private static void click(Button button) throws Exception {
		onEdt(() -> button.dispatchEvent(new ActionEvent(button, ActionEvent.ACTION_PERFORMED, button.getLabel())));
	}

	private static void fill(PlanetInputs inputs, String... values) throws Exception {
		// The values line up with these five fields in order: planet 1 x, y and weight, then
		// planet 2 x and y.
		TextField[] fields = {inputs.planet1_x, inputs.planet1_y, inputs.planet1_weight, inputs.planet2_x, inputs.planet2_y};
		onEdt(() -> {
			for (int i = 0; i < fields.length; i++) fields[i].setText(values[i]);
		});
	}

	/** Enters an angle and fires; once the projectile has flown a little, ends the shot. */
	private static void shoot(GravityGame game, String angle) throws Exception {
		onEdt(() -> game.seekerInputs.angle.setText(angle));
		click(game.seekerInputs.fire);
		// The pause lets the shot run a while; stopGame is only called while game.game is still
		// set.
		Thread.sleep(300);
		onEdt(() -> {
			if (game.game != null) game.stopGame();
		});
	}

	@Test(timeout = 60000)
	public void wholeGameInTheAppletHost() throws Exception {
		GravityGame game = new GravityGame();
		Frame frame = new Frame();
		frame.add(game);
		frame.setSize(900, 800);
		onEdt(game::init);
		frame.setVisible(true);
		onEdt(game::start);

		// The first planet's weight is left empty, so the click must be refused with the input
		// panel still inside the game.
		fill(game.planet_inputs, "0.4", "0.5", "", "0.7", "0.2");
		click(game.planet_inputs.button);
		assertSame("an empty field keeps the screen", game, game.planet_inputs.contents.getParent());
		fill(game.planet_inputs, "0.4", "0.5", "0.3", "0.7", "0.2");
		click(game.planet_inputs.button);
		assertNull(game.planet_inputs.contents.getParent());
		// No weight is typed for the second planet; with 0.3 for the first, w2 is expected to be
		// 0.7, the rest of 1.
		assertEquals(0.7, game.planet_inputs.w2, 1e-12);

		// 91 lies past the largest accepted angle, 90, so the shot is refused and none of the five
		// is used.
		onEdt(() -> game.seekerInputs.angle.setText("91"));
		click(game.seekerInputs.fire);
		assertSame("a bad angle keeps the screen", game, game.seekerInputs.getParent());
		assertEquals(5, game.seekerShotsRemaining);

		for (int shot = 0; shot < 5; shot++) {
			shoot(game, "" + (10 + 15 * shot));
		}
		assertEquals(0, game.seekerShotsRemaining);
		assertFalse(Double.isNaN(game.seekerBestScore));
		// 1.0607 is just above sqrt(2 × 0.75²) ≈ 1.06066, the starting distance seen in the
		// one-step test below.
		assertTrue(game.seekerBestScore < 1.0607);
		assertTrue(labels(game.seekerInputs).contains("Placer's turn"));
		shoot(game, "45");
		assertEquals(0, game.placerShotsRemaining);

		// Labels come in component order, depth first, so the first three are the two scores and
		// the winner.
		List<String> result = labels(game);
		assertEquals("Placer score: " + Formats.scoreFormat.format(game.placerBestScore), result.get(0));
		assertEquals("Seeker score: " + Formats.scoreFormat.format(game.seekerBestScore), result.get(1));
		assertEquals("Winner: " + (game.seekerBestScore < game.placerBestScore ? "Seeker" : "Placer"), result.get(2));
	}

	private static List<String> labels(java.awt.Container in) {
		List<String> texts = new ArrayList<String>();
		for (Component c : in.getComponents()) {
			if (c instanceof Label) texts.add(((Label) c).getText());
			if (c instanceof java.awt.Container) texts.addAll(labels((java.awt.Container) c));
		}
		return texts;
	}

	@Test
	public void oneStepOfGravityAndTheScore() {
		GameStateDisplay display = new GameStateDisplay(new PlanetInputs(),
				new Projectile(new Vector2(0, 0), new Vector2(0.0003, 0)), new Vector2(0.75, 0.75));
		assertEquals(Math.sqrt(2 * 0.75 * 0.75), display.bestScore, 1e-12);
		display.do_step();
		// planets (0.4, 0.1) of weight 0.2 and (0.8, 0.2) of weight 0.8, worked out by hand
		assertEquals(0.00030000011413441175, display.projectile.velocity.x, 1e-20);
		assertEquals(2.853360294545094e-11, display.projectile.velocity.y, 1e-24);
		// Each expected position is 0.005 times the mean of the old and new velocities, for x
		// 0.005 × (0.0003 + 0.00030000011413441175) / 2 = 1.5000002853e-06.
		assertEquals(1.5000002853360293e-06, display.projectile.position.x, 1e-18);
		assertEquals(7.133400736362735e-14, display.projectile.position.y, 1e-26);
		assertTrue(display.bestScore < Math.sqrt(2 * 0.75 * 0.75));
		assertFalse(display.projectileLeftScreen);

		// From (0.7, 0.8) to the target (0.75, 0.75) both differences are 0.05, so the distance is
		// sqrt(0.0025 + 0.0025) = sqrt(0.005).
		display.projectile = new Projectile(new Vector2(0.7, 0.8), new Vector2(0, 0));
		display.maybeUpdateScore();
		assertEquals(Math.sqrt(0.005), display.bestScore, 1e-12);
		display.projectile = new Projectile(new Vector2(1.01, 0.5), new Vector2(0, 0));
		display.maybeUpdateScore();
		assertEquals("a worse distance keeps the best", Math.sqrt(0.005), display.bestScore, 1e-12);
		assertTrue(display.projectileLeftScreen);
	}

	@Test
	public void noShotIsIgnoredAndTiesGoToThePlacer() {
		GravityGame game = new GravityGame();
		// NaN marks a player without a score, so the other value is taken; only two NaNs give NaN.
		assertEquals(0.2, game.minIgnoreNan(Double.NaN, 0.2), 0);
		assertEquals(0.2, game.minIgnoreNan(0.2, Double.NaN), 0);
		assertEquals(0.1, game.minIgnoreNan(0.2, 0.1), 0);
		assertTrue(Double.isNaN(game.minIgnoreNan(Double.NaN, Double.NaN)));

		// Each pair is seeker then placer score; in the last, 0.1 < NaN is false, so the placer is
		// named.
		double[][] scores = {{0.1, 0.2}, {0.2, 0.2}, {0.3, 0.2}, {0.1, Double.NaN}};
		String[] winners = {"Seeker", "Placer", "Placer", "Placer"};
		for (int i = 0; i < scores.length; i++) {
			GravityGame ended = new GravityGame();
			ended.seekerBestScore = scores[i][0];
			ended.placerBestScore = scores[i][1];
			ended.doScoreDisplay();
			assertEquals("Winner: " + winners[i], labels(ended).get(2));
		}
	}

	@Test
	public void inputsMustLieInTheirRanges() throws Exception {
		TextField field = new TextField();
		for (String good : new String[] {"0", "1", "0.25"}) {
			field.setText(good);
			assertEquals(Double.parseDouble(good), Formats.getDouble0To1(field), 0);
		}
		for (String bad : new String[] {"", "abc", "-0.01", "1.01", "NaN", "Infinity"}) {
			field.setText(bad);
			try {
				Formats.getDouble0To1(field);
				fail(bad);
			} catch (Exception expected) {
			}
		}

		GravityGame game = new GravityGame();
		game.doSeekerInputs();
		game.seekerInputs.angle.setText("90");
		assertEquals(90, game.endSeekerInputs(), 0);
		for (String bad : new String[] {"-1", "90.5", "x"}) {
			game.doSeekerInputs();
			game.seekerInputs.angle.setText(bad);
			try {
				game.endSeekerInputs();
				fail(bad);
			} catch (Exception expected) {
				assertSame(game, game.seekerInputs.getParent());
			}
		}
	}
}
