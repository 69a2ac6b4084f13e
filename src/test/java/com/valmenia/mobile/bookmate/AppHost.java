package com.valmenia.mobile.bookmate;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.valmenia.mobile.bookmate.database.DatabaseManager;
import com.valmenia.mobile.bookmate.easyreading.Bookmate;
import com.valmenia.mobile.bookmate.easyreading.Configuration;

import org.acra.ACRA;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import roboguice.RoboGuice;
import standin.StandInServer;

/**
 * The host's part for tests and the start: a fresh device, activities started as the system
 * starts them, and time passing on the main thread.
 */
public final class AppHost {

	private AppHost() {
	}

	private static int launches;

	private static StandInServer server;

	/**
	 * A device the app has not run on, in a new process: no files, none of the app's static state,
	 * and, as on Android, a default handler for uncaught exceptions. Starts the stand-in.
	 */
	public static StandInServer freshDevice() throws Exception {
		StandInServer server = StandInServer.start();
		if (server != AppHost.server) {
			// a stand-in taken over from another sandbox has seen none of the launches here
			AppHost.server = server;
			launches = 0;
		}
		// the start-up tasks of an app started before end with the dictionary check
		await(() -> server.syncChecks.get() >= launches, 15000);
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
		setStatic(Bookmate.class, "initialized", false);
		setStatic(ACRA.class, "mApplication", null);
		setStatic(ACRA.class, "errorReporterSingleton", null);
		Configuration.currentLoginMember = null;
		DatabaseManager.close();
		delete(new File(Configuration.getBookmateRoot()));
		RoboGuice.destroyInjector(RuntimeEnvironment.getApplication());
		RuntimeEnvironment.getApplication().onCreate();
		server.requests.clear();
		return server;
	}

	private static void setStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	/**
	 * Starts the activity and follows the activities that each finishing one starts instead.
	 */
	public static Activity start(Class<? extends Activity> activity, Intent intent) {
		Activity shown = Robolectric.buildActivity(activity, intent).setup().get();
		while (shown.isFinishing()) {
			Intent next = Shadows.shadowOf(shown).getNextStartedActivity();
			@SuppressWarnings("unchecked")
			Class<? extends Activity> nextClass = (Class<? extends Activity>) classOf(next);
			shown = Robolectric.buildActivity(nextClass, next).setup().get();
		}
		return shown;
	}

	public static Activity launch() {
		launches++;
		return start(com.valmenia.mobile.bookmate.easyreading.activity.ReadingActivity.class, new Intent(Intent.ACTION_MAIN));
	}

	/**
	 * Counts a start of the member environment's start-up tasks that is not a launch (another
	 * member registered or logged in), so that the next fresh device waits for them as well.
	 */
	public static void expectStartupTasks() {
		launches++;
	}

	public static Class<?> classOf(Intent intent) {
		try {
			return Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	public static Configuration config(Activity activity) {
		return RoboGuice.getInjector(activity).getInstance(Configuration.class);
	}

	/**
	 * Runs the main thread until the condition holds; false when it does not within the time.
	 */
	public static boolean await(BooleanSupplier condition, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		return true;
	}
}
