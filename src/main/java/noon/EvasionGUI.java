package noon;

public class EvasionGUI
{
	/**
	 * Starts the windowed keyboard game, as EvasionApplication does.
	 */
	public static void main(String[] args)
	{
		EvasionApplication.main(args);
	}
}
