package noon;

/**
 * Reports what goes wrong in code handed to the event thread, through an overridable log.
 */
public class DebugBase {
	/**
	 * The returned Runnable runs the given one; whatever it throws is logged and then passed on.
	 */
	public Runnable checkRun(final Runnable runnable) {
		return new Runnable() {
			public void run() {
				try {
					runnable.run();
				} catch (Throwable t) {
					log("error", t.toString());
					throw t;
				}
			}
		};
	}
	
	public void log(String header, String line) {
		System.err.println("["+header+"]"+line);
	}
}
