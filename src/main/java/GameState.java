/*
 * Groups one shot's display and its two timers so they advance or stop together.
 */
import javax.swing.Timer;

class GameState {
	public Timer displayUpdate, endGame;
	public GameStateDisplay display;
	
	public void step(int step_size) {
		display.step(step_size);
	}
	
	public void stop() {
		displayUpdate.stop();
		endGame.stop();
	}
}
