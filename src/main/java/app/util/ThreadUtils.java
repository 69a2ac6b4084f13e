package app.util;

public class ThreadUtils {

	/**
	 * Sleeps; an interruption ends the sleep early and keeps the thread's interrupt flag.
	 */
	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
