package noon;

public class EvasionGUI
{
	/**
	 * Empty entry point. Running this class does nothing.
	 */
	public static void main(String[] args)
	{
	}
}
