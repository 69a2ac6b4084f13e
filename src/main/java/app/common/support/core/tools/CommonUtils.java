package app.common.support.core.tools;

import java.util.regex.Pattern;

public class CommonUtils {

	private static final Pattern EMAIL = Pattern.compile("[\\w.%+-]+@[\\w-]+(\\.[\\w-]+)+");

	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * True for an address such as name@host.example; false for null.
	 */
	public static boolean isEmail(String text) {
		return text != null && EMAIL.matcher(text).matches();
	}
}
