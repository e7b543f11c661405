/*
 * Shared constants: board side length, the default wall cooldown and wall limit, and the default
 * ports.
 */
package noon;

public class Config {
	public static final int BOARD_SIZE = 500;
	public static final int DEFAULT_COOLDOWN = 20;
	public static final int DEFAULT_MAXIMUM = 5;
	public static final int DEFAULT_PLAYER_PORT = 51103;
	public static final int DEFAULT_OBSERVER_PORT = -1;
}
