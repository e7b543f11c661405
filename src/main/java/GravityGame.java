/*
 * Runs a two-player applet game: planet parameters are entered first, then the seeker fires up to
 * five shots and the placer one, each as an angle from the origin. The state field routes the
 * shared button handler: state 0 parses the planets, state 1 parses an angle and starts a shot. A
 * shot ends when its timer expires or the projectile leaves the screen; stopGame then keeps the
 * role's best (smallest) distance and opens the next input panel or the final scores.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BoxLayout;
import javax.swing.Timer;

public class GravityGame extends Applet implements MouseListener, ActionListener {
	String text = "Hello Worldb";

	// User can be in one of 2 states:
	// 0 - entering planet inputs
	// 1 - seeker or placer entering angle, then shooting
	int state = 0;

	PlanetInputs planet_inputs = new PlanetInputs();
	GameState game;

	Label scoreDisplay = new Label("");

	SeekerInputs seekerInputs;

	/**
	 * NaN stands for no shot taken yet; minIgnoreNan treats it as absent.
	 */
	double seekerBestScore = Double.NaN;
	int seekerShotsRemaining = 5;
	boolean seekerIsShooting = true;
	double placerBestScore = Double.NaN;
	int placerShotsRemaining = 1;

	int gameLength = 10000; // milliseconds
	double initialVelocity = 0.0003;
	Vector2 defaultTarget = new Vector2(0.75, 0.75);
	Projectile defaultProjectile = new Projectile(new Vector2(0, 0), new Vector2(
			0, 0));

	void doScoreDisplay() {
		add(new Label("Placer score: "
				+ Formats.scoreFormat.format(placerBestScore)));
		add(new Label("Seeker score: "
				+ Formats.scoreFormat.format(seekerBestScore)));

		String winner = "Seeker";
		// Any comparison with NaN is false, so ties and a missing seeker score both name the
		// Placer.
		if (seekerBestScore < placerBestScore) {
		} else {
			winner = "Placer";
		}
		add(new Label("Winner: " + winner));
		validate();
	}

	public void doPlacerSeekerInputs(double bestScore, int shotsRemaining,
			String which) {
		seekerInputs = new SeekerInputs(planet_inputs, defaultProjectile,
				defaultTarget, bestScore, shotsRemaining, which);
		state = 1;
		add(seekerInputs);
		// The applet is the fire button's listener, so the click arrives in actionPerformed while
		// state is 1.
		seekerInputs.fire.addActionListener(this);
		validate();
	}

	public void doPlacerInputs() {
		seekerIsShooting = false;
		doPlacerSeekerInputs(placerBestScore, placerShotsRemaining, "Placer");
	}

	public void doSeekerInputs() {
		doPlacerSeekerInputs(seekerBestScore, seekerShotsRemaining, "Seeker");
	}

	double endSeekerInputs() throws Exception {
		Double value = Double.valueOf(seekerInputs.angle.getText());
		if (value.isNaN() || value.isInfinite() || value < 0 || value > 90) {
			// The check runs before remove, so bad input leaves the panel up for another try.
			throw new Exception("Input must be finite between 0 and 90 inclusive");
		}
		remove(seekerInputs);
		validate();
		return value;
	}

	/**
	 * One NaN argument yields the other value; two NaNs yield NaN.
	 */
	double minIgnoreNan(double a, double b) {
		if (Double.isNaN(a)) {
			return b;
		} else if (Double.isNaN(b)) {
			return a;
		} else {
			return Math.min(a, b);
		}
	}

	public void stopGame() {
		remove(game.display);
		remove(scoreDisplay);
		validate();
		game.stop();
		// Only doPlacerInputs clears seekerIsShooting, so every shot after the placer's turn
		// begins counts for the placer.
		if (seekerIsShooting) {
			seekerBestScore = minIgnoreNan(seekerBestScore, game.display.bestScore);
		} else {
			placerBestScore = minIgnoreNan(placerBestScore, game.display.bestScore);
		}
		game = null;

		// Counts were already lowered when each shot was fired, so after the seeker's fifth shot
		// this moves on to the placer.
		if (seekerShotsRemaining > 0) {
			doSeekerInputs();
		} else if (placerShotsRemaining > 0) {
			doPlacerInputs();
		} else {
			doScoreDisplay();
		}
	}

	public void startGame(int num_milliseconds, Projectile projectile) {
		game = new GameState();

		game.display = new GameStateDisplay(planet_inputs, projectile,
				defaultTarget);
		add(game.display);
		add(scoreDisplay);
		validate();

		ActionListener end_game = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				stopGame();
			}
		};

		game.endGame = new Timer(num_milliseconds, end_game);
		// Non-repeating, so it fires once, gameLength (10000 ms) after the shot starts.
		game.endGame.setRepeats(false);
		game.endGame.start();

		ActionListener display_update = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Each tick advances the simulation by exactly delay units, whatever wall time
				// actually passed.
				game.step(GameStateDisplay.delay);
				scoreDisplay.setText("Score: "
						+ Formats.scoreFormat.format(game.display.bestScore));
				scoreDisplay.repaint();
				validate();
				repaint();
				if (game.display.projectileLeftScreen) {
					stopGame();
				}
			}
		};

		game.displayUpdate = new Timer(GameStateDisplay.delay, display_update);
		game.displayUpdate.start();
	}

	public void init() {
		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));

		scoreDisplay.setAlignment(Label.CENTER);

		planet_inputs.init();
		add(planet_inputs.contents);
		planet_inputs.button.addActionListener(this);
		validate();
	}

	/**
	 * Parse errors are caught and ignored, leaving the current panel in place for a retry.
	 */
	public void actionPerformed(ActionEvent e) {
		switch (state) {
		case 0:
			try {
				planet_inputs.parse();
				state = 1;
				remove(planet_inputs.contents);
				doSeekerInputs();
			} catch (Exception e2) {
			}
			break;
		case 1:
			try {
				double angleDegrees = endSeekerInputs();
				double angleRadians = Math.toRadians(angleDegrees);
				// A unit direction scaled by 0.0003: 45° gives about (0.000212, 0.000212).
				Vector2 initial_velocity = new Vector2(Math.cos(angleRadians),
						Math.sin(angleRadians)).scale(initialVelocity);

				if (seekerIsShooting) {
					// Decremented before the shot starts so stopGame sees this shot as used when
					// choosing what comes next.
					--seekerShotsRemaining;
				} else {
					--placerShotsRemaining;
				}

				startGame(gameLength,
						new Projectile(new Vector2(0, 0), initial_velocity));
			} catch (Exception e2) {
			}
			break;
		}
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void paint(Graphics g) {
		setBackground(Color.gray);
	}
}
